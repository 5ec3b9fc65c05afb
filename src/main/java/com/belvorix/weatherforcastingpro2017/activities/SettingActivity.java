/*
 * Shows a one-time settings screen with two toggles for distance and temperature units, then hands
 * off to MainActivity. Once Done has been pressed, a stored remember flag makes later resumes skip
 * straight to MainActivity. The toggles only change an in-memory Settings object; nothing is saved
 * until Done writes the object and both flags to preferences and notifies the distance and
 * temperature publishers.
 */
package com.belvorix.weatherforcastingpro2017.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvorix.weatherforcastingpro2017.MainActivity;
import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.models.Settings;
import com.belvorix.weatherforcastingpro2017.weather.Const;

public class SettingActivity extends BaseActivity{

    private Settings settings = new Settings();


    // run auto when app resume to home
    @Override
    protected void onResume() {
        super.onResume();
        // parseBoolean yields true only for the text "true" in any letter case, so a missing key
        // or any other value keeps this screen open.
        boolean isSettings = Boolean.parseBoolean(PreferenceHelper.getStringKey("KEY_REMEMBER", this));
        if (isSettings) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Finishing before starting MainActivity, with both transition overrides set to zero,
            // swaps screens without a visible animation.
            finish();
            overridePendingTransition(0, 0);
            startActivity(i);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        TextView tvDone = findViewById(R.id.tvDone);
        ToggleButton tgDistanceSetting = findViewById(R.id.tgDistance_setting);
        ToggleButton tgTemperatureSetting = findViewById(R.id.tgTemperature_setting);

        assert tgTemperatureSetting != null;
        tgTemperatureSetting.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.isTemperature = isChecked;
            }
        });

        assert tgDistanceSetting != null;
        tgDistanceSetting.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.isDistance = isChecked;
            }
        });

        assert tvDone != null;
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.slidein_left, R.animator.slideout_left);
                // The flags are written as the strings "true" or "false" through the string
                // helper; the remember flag is the one onResume checks later.
                PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", getInstances());
                PreferenceHelper.saveObjectSPR(settings, "KEY_SETTINGS", getContext());
                PreferenceHelper.saveStringSPR("KEY_DISTANCE", "" + settings.isDistance, getInstances());
                PreferenceHelper.saveStringSPR("KEY_TEMPERATURE", "" + settings.isTemperature, getInstances());
                // Notifying only after the writes means any observer that reads these preferences
                // sees the new values.
                Const.publisherDistance.notifyObservers();
                Const.publisherTemPerature.notifyObservers();
                finish();
            }
        });
    }


    @Override
    protected synchronized void back() {
        // Runs the guarded finish from BaseActivity and then calls finish directly, so the screen
        // closes even when the guard flag is already set.
        super.back();
        finish();
    }


}
