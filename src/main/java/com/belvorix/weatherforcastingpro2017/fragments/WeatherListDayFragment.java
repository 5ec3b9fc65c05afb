/*
 * Shows the daily forecast in a ListView, using the day list and time zone passed in the fragment
 * arguments. init runs from onCreateView after inflation: it schedules the ad banner, sets the
 * toolbar title and back icon on the host, then binds the adapter. updateTemperature and
 * updateDistance rebuild the adapter from the stored list and time zone, so they require init to
 * have run.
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
import com.belvorix.weatherforcastingpro2017.models.Weather.DataDay;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.Const;

import java.util.ArrayList;

public class WeatherListDayFragment extends BaseFragment {

    private View view;
    private ListView lvDay;
    /**
     * Replaced in init by the deserialized argument list, which the update methods then reuse.
     */
    private ArrayList<DataDay> arrDataDay = new ArrayList<>();
    private AdapterWeatherRootList adapter;
    private String mTimeZone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_list_day, container, false);
        // view has to be assigned before init, since every lookup in init goes through it.
        init();
        return view;
    }

    private void init() {
        lvDay = view.findViewById(R.id.lvDay);

        // Kept final so that the Runnable posted below can capture it.
        final AdView mAdview = view.findViewById(R.id.adView);

        // set the ad visibility after a short delay
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Visibility depends on Utils.willDisplayAds called with a fixed date string. If
                // it returns true the banner loads Const.AD_REQUEST; otherwise it is set to GONE.
                if (Utils.willDisplayAds("20/12/2016")) {
                    mAdview.setVisibility(View.VISIBLE);
                    mAdview.loadAd(Const.AD_REQUEST);

                } else {
                    mAdview.setVisibility(View.GONE);
                }
            }

        };
        // The Handler uses the UI thread's Looper here, so the banner update runs on that thread
        // after roughly 500 ms.
        handler.postDelayed(runnable, 500);

        mainActivity.changeTitleToolbar(getResources().getString(R.string.title_daily_weather));
        mainActivity.changeToobarIcon(getResources().getDrawable(R.drawable.ic_back));
        Bundle bundle = getArguments();
        // The caller must supply "KEY_DAY" and "KEY_TIMEZONE". A null list would fail at the
        // size() check below.
        arrDataDay = (ArrayList<DataDay>) bundle.getSerializable("KEY_DAY");
        mTimeZone = bundle.getString("KEY_TIMEZONE");
        // The first list slot is null and the day list takes the second, the mirror of the hourly
        // fragment. The temperature and distance flags are fixed when the adapter is built.
        adapter = new AdapterWeatherRootList(getActivity(), null, arrDataDay, mTimeZone, Const.TAG_WeatherListDayFragment, isStatusTemperature(), isStatusDistance());
        lvDay.setAdapter(adapter);
        // An empty day list hides the ListView and switches the host background to the
        // search-location image.
        if (arrDataDay.size() == 0) {
            lvDay.setVisibility(View.GONE);
            mainActivity.setBackground(R.drawable.bg_search_location);
        } else {
            lvDay.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTemperature() {
        super.updateTemperature();
        // The unit flags are constructor arguments, so the adapter is recreated and reattached to
        // show the current temperature setting.
        adapter = new AdapterWeatherRootList(getActivity(), null, arrDataDay, mTimeZone, Const.TAG_WeatherListDayFragment, isStatusTemperature(), isStatusDistance());
        lvDay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDistance() {
        super.updateDistance();
        // Recreated for the same reason, so that the current distance flag applies.
        adapter = new AdapterWeatherRootList(getActivity(), null, arrDataDay, mTimeZone, Const.TAG_WeatherListDayFragment, isStatusTemperature(), isStatusDistance());
        lvDay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
