/*
 * Shows the hourly forecast in a ListView, using the list and time zone that the caller passes in
 * the fragment arguments. init runs from onCreateView after inflation: it schedules the ad banner,
 * sets the host toolbar title and back icon, then binds an adapter. updateTemperature and
 * updateDistance rebuild that adapter from the stored list and time zone, so they rely on init
 * having run first.
 */
package com.belvorix.weatherforcastingpro2017.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterWeatherRootList;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataHour;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.Const;

import java.util.ArrayList;

public class WeartherListHourFragment extends BaseFragment {
    private View view;
    private ListView lvHourly;
    /**
     * Starts empty, but init replaces it with the list from the arguments, and the update methods
     * reuse that list.
     */
    private ArrayList<DataHour> arrHourly = new ArrayList<>();
    private AdapterWeatherRootList adapter;
    private String mTimeZone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_list_hourly, container, false);
        // init must run after view is assigned, because it looks up its children through view.
        init();
        return view;
    }


    private void init() {
        lvHourly = view.findViewById(R.id.lvHour);


        // Declared final so that the delayed Runnable below can reach the banner.
        final AdView mAdview = view.findViewById(R.id.adView);

        // set the ad visibility after a short delay
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Utils.willDisplayAds decides from a fixed date string. When it returns true the
                // banner is shown and Const.AD_REQUEST is loaded; otherwise the banner takes no
                // space.
                if (Utils.willDisplayAds("20/12/2016")) {
                    mAdview.setVisibility(View.VISIBLE);
                    mAdview.loadAd(Const.AD_REQUEST);

                } else {
                    mAdview.setVisibility(View.GONE);
                }
            }

        };
        // The no-argument Handler binds to the current thread's Looper, which is the UI thread in
        // onCreateView, so the banner is changed there about 500 ms later.
        handler.postDelayed(runnable, 500);

        mainActivity.changeTitleToolbar(getResources().getString(R.string.title_hourly_weather));
        mainActivity.changeToobarIcon(getResources().getDrawable(R.drawable.ic_back));
        Bundle bundle = getArguments();
        // Both "KEY_HOURLY" and "KEY_TIMEZONE" must be present. The list must be non-null, because
        // size() is called on it below.
        arrHourly = (ArrayList<DataHour>) bundle.getSerializable("KEY_HOURLY");
        mTimeZone = bundle.getString("KEY_TIMEZONE");
        // The hourly list goes in the first list slot with null in the second, the reverse of the
        // daily fragment. The unit flags are read from BaseFragment at construction time.
        adapter = new AdapterWeatherRootList(getActivity(), arrHourly, null, mTimeZone, Const.TAG_WeartherListHourFragment, isStatusTemperature(), isStatusDistance());
        lvHourly.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With no hours the list is hidden and the host shows the search-location background
        // instead.
        if (arrHourly.size() == 0) {
            lvHourly.setVisibility(View.GONE);
            mainActivity.setBackground(R.drawable.bg_search_location);
        } else {
            lvHourly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTemperature() {
        super.updateTemperature();
        // The adapter takes the unit flags only in its constructor, so a new one is built and set
        // rather than just notified.
        adapter = new AdapterWeatherRootList(getActivity(), arrHourly, null, mTimeZone, Const.TAG_WeartherListHourFragment, isStatusTemperature(), isStatusDistance());
        lvHourly.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDistance() {
        super.updateDistance();
        // Same rebuild as for temperature, so the rows pick up the current distance flag.
        adapter = new AdapterWeatherRootList(getActivity(), arrHourly, null, mTimeZone, Const.TAG_WeartherListHourFragment, isStatusTemperature(), isStatusDistance());
        lvHourly.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
