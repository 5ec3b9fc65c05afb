/*
 * Checks the first-run settings screen: it stores the units and the remember flag as strings,
 * starts MainActivity and finishes, and once KEY_REMEMBER is "true" a later launch finishes at
 * once and passes on to MainActivity.
 */
package com.belvorix.weatherforcastingpro2017;

import android.content.Intent;
import android.widget.ToggleButton;

import com.belvorix.weatherforcastingpro2017.activities.SettingActivity;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void firstRunStoresTheFlippedUnitsAndOpensHome() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        ((ToggleButton) activity.findViewById(R.id.tgTemperature_setting)).setChecked(true);
        activity.findViewById(R.id.tvDone).performClick();

        assertEquals("true", PreferenceHelper.getStringKey("KEY_REMEMBER", activity));
        assertEquals("true", PreferenceHelper.getStringKey("KEY_TEMPERATURE", activity));
        assertEquals("false", PreferenceHelper.getStringKey("KEY_DISTANCE", activity));
        // The shadow records the intent without starting MainActivity, so only its target class is
        // checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheSettings() {
        // The first activity is only created so there is a context to write the flag; the second
        // one, built after it, sees the flag during setup.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).create().get();
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", activity);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
