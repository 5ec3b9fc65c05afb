/*
 * The drawer's view: a tap on its search row closes the drawer and reports position 0 to the host
 * activity, and each of two toggles shows a stored unit setting, saves its new state and notifies
 * the matching publisher. The host activity must implement NavigationDrawerCallbacks, because
 * onAttach casts it. setUpNavigationDrawer must run before selectItem can close the drawer; until
 * then a tap is still reported but the drawer stays open.
 */
package com.belvorix.weatherforcastingpro2017.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.belvorix.weatherforcastingpro2017.weather.Const;

/**
 * The drawer: its first row (position 0) opens the search screen, and its two toggles change the
 * temperature and distance units as the settings screen does.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this fragment; both fields are set only
     * by setUpNavigationDrawer.
     */
    public static DrawerLayout mDrawerLayout;
    public static View mFragmentContainerView;
    private NavigationDrawerCallbacks mCallbacks;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        view.findViewById(R.id.tvSearchDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(0);
            }
        });
        setUpToggle(view.findViewById(R.id.tgTemperature_drawer), "KEY_TEMPERATURE", Const.publisherTemPerature);
        setUpToggle(view.findViewById(R.id.tgDistance_drawer), "KEY_DISTANCE", Const.publisherDistance);
        return view;
    }

    /**
     * Shows the stored unit, and on a flip stores it and tells the open screens.
     */
    private void setUpToggle(ToggleButton toggle, final String key, final Const.Publisher<?> publisher) {
        // A key that was never saved gives null, and Boolean.parseBoolean(null) is false, so the
        // toggle starts unchecked.
        toggle.setChecked(Boolean.parseBoolean(PreferenceHelper.getStringKey(key, getActivity())));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the text "true" or "false", the form that setUpToggle reads back when
                // the view is next built.
                PreferenceHelper.saveStringSPR(key, "" + isChecked, getActivity());
                // Saved before notifying, so an observer that reads the preference when told sees
                // the new value.
                publisher.notifyObservers();
            }
        });
    }

    public void setUpNavigationDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The id is looked up in the activity's views, so the container must already be in the
        // activity's layout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    private void selectItem(int position) {
        // Before setUpNavigationDrawer has run, this is skipped but the position is still
        // reported.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
