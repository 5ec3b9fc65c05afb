/*
 * Gives every fragment shared UI helpers: a toolbar title setter, a blocking loading dialog and a
 * toast that runs on the UI thread. It holds no-op bodies for the network, Volley-error and
 * temperature/distance callbacks, which subclasses override. Between onCreate and onDestroy the
 * fragment is registered as an observer on the two Const publishers. Back presses are handed to a
 * BackPressListener built around this fragment. The temperature and distance settings are read as
 * strings through PreferenceHelper and parsed as booleans.
 */
package com.belvorix.weatherforcastingpro2017.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvorix.weatherforcastingpro2017.MainActivity;
import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.activities.BaseActivity;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.network.RequestCallback;
import com.belvorix.weatherforcastingpro2017.network.TaskType;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.BackPressListener;
import com.belvorix.weatherforcastingpro2017.weather.Const;
import com.belvorix.weatherforcastingpro2017.weather.OnBackPressListener;
import com.belvorix.weatherforcastingpro2017.weather.UpdateDistance;
import com.belvorix.weatherforcastingpro2017.weather.UpdateTemperature;

import java.lang.ref.WeakReference;

public class BaseFragment extends Fragment implements OnBackPressListener, RequestCallback, Response.ErrorListener , UpdateTemperature, UpdateDistance {
    private BackPressListener backPressListener;
    /**
     * Weak so the fragment does not keep its activity alive; showLoadingView shows its dialog on
     * this activity.
     */
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Read once when the fragment object is constructed and never refreshed; onCreate skips the
     * toolbar lookup when it is null.
     */
    public MainActivity mainActivity = MainActivity.getIntances();
    /**
     * Holds the fragment whose onCreate ran most recently; each new fragment overwrites it, and
     * onDestroy does not clear it.
     */
    private static BaseFragment instances;
    private Toolbar mToolbar;
    private TextView tvToolbarTitle;
    private ProgressDialog progressDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores getActivity() rather than the activity parameter.
        mActivityWeakReference = new WeakReference<Activity>(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressListener = new BackPressListener(this);
        instances = this;
        if (mainActivity != null) {
            mToolbar =  mainActivity.findViewById(R.id.toolbar);
            assert mToolbar != null;
            tvToolbarTitle = mToolbar.findViewById(R.id.tvTitle);
        }
        // Each registration here is undone in onDestroy, so updateTemperature and updateDistance
        // calls reach this fragment only while it is created.
        Const.publisherTemPerature.registerObserver(this);
        Const.publisherDistance.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Const.publisherTemPerature.removeObserver(this);
        Const.publisherDistance.removeObserver(this);
    }

    /**
     * Returns BaseActivity's instance instead of the host context, and isStatusTemperature and
     * isStatusDistance use it to read preferences.
     */
    @Override
    public Context getContext() {
        return BaseActivity.getInstances();
    }

    /**
     * The empty callbacks in this block act as defaults, so a subclass overrides only the events
     * it handles.
     */
    @Override
    public void onSuccess(TaskType TAG, String respones) {
    }

    @Override
    public void onFailure(TaskType TAG, String msg) {
    }

    @Override
    public void onProgress(TaskType TAG, long transfered, int progress) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onFailure(TaskType TAG, int code, String msg) {
    }

    @Override
    public void onError(TaskType TAG, int code, String msg) {
    }

    @Override
    public void updateTemperature() {
    }

    @Override
    public void updateDistance() {

    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; for example "TRUE" gives
     * true, while "1", an empty string or null gives false.
     */
    public boolean isStatusTemperature() {
        return Boolean.parseBoolean(PreferenceHelper.getStringKey("KEY_TEMPERATURE", getContext()));
    }

    public boolean isStatusDistance() {
        return Boolean.parseBoolean(PreferenceHelper.getStringKey("KEY_DISTANCE", getContext()));
    }


    public WeakReference<Activity> getActivityWeakReference() {
        return mActivityWeakReference;
    }

    public static BaseFragment getInstances() {
        return instances;
    }

    /**
     * Does nothing when onCreate found no MainActivity, because mToolbar and tvToolbarTitle stay
     * null then.
     */
    public void setTitleScreen(String title) {
        if (mToolbar != null) {
            Utils.setFontsFromAsset(tvToolbarTitle);
            tvToolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onBackPressed() {
        return backPressListener.onBackPressed();
    }

    public void showLoadingView() {
        // The null check keeps a second call from stacking another dialog; closeLoadingView resets
        // the field so the next call builds a new one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(mActivityWeakReference.get(), "", super.getString(R.string.alert_loading_data));
            progressDialog.setContentView(R.layout.custom_dialog_view);
            // The dialog cannot be cancelled by the user, so every showLoadingView must be matched
            // by a closeLoadingView.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void closeLoadingView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Posts to the UI thread so network callbacks on background threads can call it; a null
     * message shows nothing.
     */
    public void showToast(final String message) {
        MainActivity.getIntances().runOnUiThread(new Runnable() {
            public void run() {
                if (message != null)
                    Toast.makeText(MainActivity.getIntances(),"" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
