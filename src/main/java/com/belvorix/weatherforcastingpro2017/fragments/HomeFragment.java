/*
 * Shows the forecast for one address. It gets the data from a network request or from a recent
 * copy in DataCache, and parses the JSON into a WeatherEntity. It then fills the
 * current-conditions views, horizontal hour and day lists, and a two-page slider that advances
 * itself every five seconds. Loading starts in onCreateView unless the arguments say to wait, or
 * later through reLoadData and pull-to-refresh. Each network path stamps requestTimeInMillis and
 * sets shouldUpdateCache, so updateUI stores the new answer under the formatted address. The
 * static locationToRefresh list marks addresses whose fresh cached data must still be redrawn.
 */
package com.belvorix.weatherforcastingpro2017.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterSlideHome;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterWeatherDay;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterWeatherHour;
import com.belvorix.weatherforcastingpro2017.database.DataCache;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.models.Weather.Currently;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataDay;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataHour;
import com.belvorix.weatherforcastingpro2017.models.Weather.WeatherEntity;
import com.belvorix.weatherforcastingpro2017.models.WeatherUpdate;
import com.belvorix.weatherforcastingpro2017.network.BaseRequestQueue;
import com.belvorix.weatherforcastingpro2017.network.GsonRequest;
import com.belvorix.weatherforcastingpro2017.network.TaskType;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.CirclePageIndicator;
import com.belvorix.weatherforcastingpro2017.weather.Const;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Replaced by the arguments in onCreateView and by reLoadData. Its formatted address is the
     * DataCache key and the toolbar title.
     */
    private Address mAddress = new Address();

    private Currently mCurrently = new Currently();
    /**
     * Holds the first entry of the daily forecast, which supplies today's min and max.
     * updateTemperature reuses it after a unit switch.
     */
    private DataDay dataDay = new DataDay();
    private ViewPager viewPager;
    private TextView tvDate, tvHour, tvTemperrature, tvTypeTemperrature, tvMaxTemperature, tvMinTemperature, tvWindSpeed, tvWind, tvSpeed,
            tvSummary;
    private ImageView ivPrecipType;

    private AdapterWeatherHour hourAdapter;
    private AdapterWeatherDay dayAdapter;

    /**
     * Replaced by updateUI with the lists from the latest forecast. onClick hands them to the
     * detail fragments.
     */
    private ArrayList<DataHour> arrDataHour = new ArrayList<>();
    private ArrayList<DataDay> arrDataDay = new ArrayList<>();

    private RecyclerView recyclerViewHour, recyclerViewDay;

    /**
     * Stops onCreateView from sending a second request when the same instance builds its view
     * again.
     */
    private boolean isDataLoaded = false;

    /**
     * Timezone string from the forecast. It is used to format every time shown here and in the
     * adapters.
     */
    private String mTimezone;

    private CirclePageIndicator circlePageIndicator;
    /**
     * currentPage is the next index the auto-scroll shows. It wraps to 0 on reaching NUM_PAGES,
     * which updateViewpager sets to 2.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so it is shared by every HomeFragment. It lists addresses whose cached weather
     * reLoadData must redraw even when the cache is fresh.
     */
    private static List<String> locationToRefresh = new ArrayList<>();

    /**
     * Packs the address and the load-later flag into the arguments. The keys "Load" and "Address"
     * must match the ones onCreateView reads.
     */
    public static HomeFragment newIntances(Address address, boolean isLoadLater) {
        HomeFragment f = new HomeFragment();
        Bundle b = new Bundle();
        b.putBoolean("Load", isLoadLater);
        b.putSerializable("Address", address);
        f.setArguments(b);
        return f;
    }

    private ScrollView scrollWeather;
    /**
     * Set right after each network request. updateUI pushes the parsed answer to DataCache only
     * while it is true, then clears it.
     */
    private boolean shouldUpdateCache = false;

    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        // init must run first, because the views it binds are needed by whatever request fills
        // them. A true flag leaves loading to a later reLoadData call.
        boolean isLoadLater = getArguments().getBoolean("Load");
        mAddress = (Address) getArguments().getSerializable("Address");
        if (!isLoadLater && !isDataLoaded) {
            // The request time, not the arrival time, is what updateUI stores with the cached
            // answer. reLoadData later compares that value against its five-minute limit.
            requestTimeInMillis = System.currentTimeMillis();
            request(true);
            shouldUpdateCache = true;
            isDataLoaded = true;
        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slider's auto-scroll, whose posted runnable would otherwise keep calling
        // setCurrentItem on a pager that is no longer shown.
        timer.cancel();
    }

    /**
     * Time of the latest request or reLoadData call, in milliseconds since the epoch.
     */
    private long requestTimeInMillis = 0;

    /**
     * Appends each name as given, duplicates included. reLoadData removes only one occurrence per
     * redraw.
     */
    public static void addLocationToRefresh(String... location) {
        for (int i = 0; i < location.length; i++) {
            locationToRefresh.add(location[i]);

        }
    }

    /**
     * Chooses between cache and network. Example: an entry stored 360000 ms ago exceeds 300000, so
     * a new request goes out. An entry stored 240000 ms ago is used as is: the title and
     * background are set, and the views are redrawn only if the address is in locationToRefresh.
     */
    public void reLoadData(Address address) {
        mAddress = address;
        // The old slider timer is stopped before anything else, whichever branch follows.
        timer.cancel();
        WeatherUpdate weatherInDb = null;
        try {
            // Any exception from the cache is treated like a missing entry, so a network request
            // follows.
            weatherInDb = (WeatherUpdate) DataCache.getInstance().get(mAddress.getFormatted_address());
        } catch (Exception e) {

        }
        requestTimeInMillis = System.currentTimeMillis();
        if (weatherInDb != null) {
            long timeMillisDatabase = weatherInDb.getTime();
            if (requestTimeInMillis - timeMillisDatabase > 300000) { // cached data is older than 5 minutes
                request(true);
                shouldUpdateCache = true;

            } else {
                String mTitle = mAddress.getFormatted_address();
                mainActivity.setTitleToolbar(mTitle);
                mainActivity.setBackGroundHomeWeather(Utils.getBackground(weatherInDb.getWeatherData().getCurrently().getIcon()));
                if (locationToRefresh.contains(mAddress.getFormatted_address())) {
                    updateUI(weatherInDb.getWeatherData());
                    updateViewpager(weatherInDb.getWeatherData());
                    locationToRefresh.remove(mAddress.getFormatted_address());
                }
            }

        } else {
            request(true);
            shouldUpdateCache = true;
        }
    }

    public Address getAddress() {
        return mAddress;
    }

    /**
     * isShowLoading only decides whether the loading view is shown. Nothing is requested unless the
     * address, geometry and location are all non-null.
     */
    private void request(boolean isShowLoading) {
        if (mAddress != null)
            if (mAddress.getGeometry() != null)
                if (mAddress.getGeometry().getLocation() != null) {
                    if (isShowLoading)
                        showLoadingView();
                    String mTitle = mAddress.getFormatted_address();
                    mainActivity.setTitleToolbar(mTitle);
                    double sLongitude = mAddress.getGeometry().getLocation().getLng();
                    double sLatitude = mAddress.getGeometry().getLocation().getLat();

                    // The path ends with latitude, then longitude, joined by a comma.
                    String url = Const.apiHost(Const.FORECAST_HOST) + "/forecast/YOUR_FORECAST_API_KEY/" + sLatitude + "," + sLongitude;

                    // The request is tagged WEATHER_REQUEST, which is the tag onError checks
                    // before restoring the screen.
                    GsonRequest gsonRequest = new GsonRequest<WeatherEntity>(Method.GET, url, WeatherEntity.class, this,
                            TaskType.WEATHER_REQUEST, this);
                    if (Utils.isNetworkConnected(getActivity())) {
                        BaseRequestQueue.getInstance().clearCache();
                        BaseRequestQueue.getInstance().addToRequestQueue(gsonRequest);
                    } else {
                        // Nothing is sent while offline, so the loading view is closed, location
                        // clicks are re-enabled and the default background is set here instead.
                        Toast.makeText(getContext(), getString(R.string.network), Toast.LENGTH_LONG).show();
                        closeLoadingView();
                        mainActivity.clickLocation(true);
                        mainActivity.setBackGroundHomeWeather(R.drawable.bg1);
                    }


                }
    }

    @Override
    public void onRefresh() {

        // The swipe spinner is hidden at once. Progress is shown by the loading view that request
        // opens.
        swipeRefreshLayout.setRefreshing(false);
        // Location clicks stay disabled while loading. Success, onFailure and onError for
        // WEATHER_REQUEST enable them again, and so does request when offline.
        mainActivity.clickLocation(false);
        requestTimeInMillis = System.currentTimeMillis();
        request(true);
        shouldUpdateCache = true;
    }

    /**
     * Binds views from the inflated layout, so it needs view to be set before it runs. After a 500
     * ms delay, Utils.willDisplayAds decides whether the ad is loaded or hidden.
     */
    public void init() {
        final AdView mAdview = view.findViewById(R.id.adView);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Utils.willDisplayAds("20/12/2016")) {
                    mAdview.setVisibility(View.VISIBLE);
                    mAdview.loadAd(Const.AD_REQUEST);
                } else {
                    mAdview.setVisibility(View.GONE);
                }
            }
        }, 500);
        viewPager = view.findViewById(R.id.viewPager);
        circlePageIndicator = view.findViewById(R.id.indicator);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);
        scrollWeather = view.findViewById(R.id.scrollWeather);
        mainActivity.chageUIToolbar(false);
        tvDate = view.findViewById(R.id.tvDate);
        tvHour = view.findViewById(R.id.tvHour);
        tvTemperrature = view.findViewById(R.id.tvTemperature);
        tvTypeTemperrature = view.findViewById(R.id.tvTypeTemperature);
        tvMaxTemperature = view.findViewById(R.id.tvMaxTemperature);
        tvMinTemperature = view.findViewById(R.id.tvMinTemperature);
        tvWindSpeed = view.findViewById(R.id.tvWindSpeed);
        tvWind = view.findViewById(R.id.tvWind);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        tvSummary = view.findViewById(R.id.tvSummary);

        ivPrecipType = view.findViewById(R.id.ivPrecipType);
        recyclerViewDay = view.findViewById(R.id.rvDay);
        recyclerViewHour = view.findViewById(R.id.rvHour);
        TextView tvMoreHour = view.findViewById(R.id.llMoreHour);
        TextView tvMoreDay = view.findViewById(R.id.llMoreDay);

        // Both labels share onClick, which tells them apart by view id.
        tvMoreHour.setOnClickListener(this);
        tvMoreDay.setOnClickListener(this);

    }

    /**
     * Cancelled in onDestroyView, reLoadData and onSuccess. A cancelled java.util.Timer cannot
     * schedule again, so updateViewpager creates a new one each time.
     */
    private Timer timer = new Timer();

    @Override
    public void onSuccess(final TaskType TAG, String respones) {
        super.onSuccess(TAG, respones);
        // A parse failure gives null, which is routed through onError with code 103.
        WeatherEntity weatherEntity = parseJsonData(respones);
        // An answer that is no forecast fails as an unparsable response does in GsonRequest.
        if (weatherEntity == null) {
            onError(TAG, 103, "Network Error");
            return;
        }
        // Stops the previous auto-scroll before updateViewpager starts a new one, so only one
        // timer advances the slider.
        timer.cancel();
        updateUI(weatherEntity);
        updateViewpager(weatherEntity);
        closeLoadingView();
        swipeRefreshLayout.setRefreshing(false);
        mainActivity.clickLocation(true);

    }

    /**
     * Parses in two steps, text to JsonObject and then JsonObject to WeatherEntity. Any exception,
     * such as malformed JSON, is printed and yields null.
     */
    private WeatherEntity parseJsonData(String reponse) {
        WeatherEntity entity = null;
        try {
            Gson gson = new Gson();

            JsonObject jsonObject = gson.fromJson(reponse, JsonObject.class);
            entity = gson.fromJson(jsonObject, WeatherEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    /**
     * Renders a parsed forecast and caches it when shouldUpdateCache is set. The daily list must
     * hold at least one entry, because its first day supplies the min and max.
     */
    private void updateUI(WeatherEntity obj) {

        mCurrently = obj.getCurrently();
        mTimezone = obj.getTimezone();

        // A cache entry bundles the forecast, the request time that reLoadData checks for age, and
        // the location name.
        WeatherUpdate weatherUpdate = new WeatherUpdate();
        weatherUpdate.setWeatherData(obj);
        weatherUpdate.setTime(requestTimeInMillis);
        weatherUpdate.setLocation_name(mAddress.getFormatted_address());
        if (shouldUpdateCache) {
            DataCache.getInstance().push(mAddress.getFormatted_address(), weatherUpdate);
            shouldUpdateCache = false;
        }
        // The day of the current conditions, shown in the forecast's timezone.
        String mDate = Utils.getDayOfWeekStringForDetailWeather(mCurrently.getTime() * 1000, mTimezone);
        tvDate.setText(mDate);
        // The forecast's time is in seconds. The day formatter above is given milliseconds, while
        // this hour formatter gets the raw seconds.
        String mHour = Utils.getHourAndMutine(mCurrently.getTime(), mTimezone);
        tvHour.setText(mHour);
        tvSummary.setText(Utils.getTextWeather(mCurrently.getSummary(), getContext()));
        arrDataHour = obj.getHourly().getData();
        arrDataDay = obj.getDaily().getData();

        dataDay = arrDataDay.get(0);

        // The forecast values are used as Fahrenheit. The else branch converts each one to Celsius
        // before rounding.
        if (isStatusTemperature()) {
            tvTemperrature.setText("" + Math.round(mCurrently.getTemperature()));
            tvMinTemperature.setText("" + Math.round(dataDay.getTemperatureMin()));
            tvMaxTemperature.setText("" + Math.round(dataDay.getTemperatureMax()));
            tvTypeTemperrature.setText("F");
        } else {

            // Rounded Celsius values from 1 to 9 get a leading zero, so 5 shows as "05". Zero,
            // negatives and values of 10 or more are shown as they are.
            if ((Math.round(Utils.convertFtoC(mCurrently.getTemperature())) < 10)
                    & (Math.round(Utils.convertFtoC(mCurrently.getTemperature())) > 0)) {
                tvTemperrature.setText("0" + Math.round(Utils.convertFtoC(mCurrently.getTemperature())));
            } else
                tvTemperrature.setText("" + Math.round(Utils.convertFtoC(mCurrently.getTemperature())));
            tvMinTemperature.setText("" + Math.round(Utils.convertFtoC(dataDay.getTemperatureMin())));
            tvMaxTemperature.setText("" + Math.round(Utils.convertFtoC(dataDay.getTemperatureMax())));
            tvTypeTemperrature.setText("C");
        }

        // A true distance flag shows wind in km via convertMitoKm. Otherwise the value is shown
        // unconverted, labelled in miles.
        if (isStatusDistance()) {
            tvWindSpeed.setText("" + Math.round(Utils.convertMitoKm(mCurrently.getWindSpeed())));
            tvSpeed.setText(R.string.distance_km);
        } else {
            tvWindSpeed.setText("" + Math.round(mCurrently.getWindSpeed()));
            tvSpeed.setText(R.string.distance_mi);
        }

        // Both adapters take the unit flag and timezone at construction, so they are rebuilt on
        // each render. Both lists use horizontal layout managers.
        hourAdapter = new AdapterWeatherHour(getContext(), arrDataHour, mTimezone, isStatusTemperature());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHour.setLayoutManager(mLayoutManager);
        recyclerViewHour.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHour.setAdapter(hourAdapter);
        hourAdapter.notifyDataSetChanged();

        dayAdapter = new AdapterWeatherDay(getContext(), arrDataDay, mTimezone, isStatusTemperature());
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDay.setLayoutManager(mLayoutManager2);
        recyclerViewDay.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDay.setAdapter(dayAdapter);
        dayAdapter.notifyDataSetChanged();

        tvWind.setText(Utils.windDirectionFromDegress(mCurrently.getWindBearing(), getContext()));
        ivPrecipType.setImageResource(Utils.getIconWeatherDay(mCurrently.getIcon()));
        mainActivity.setBackGroundHomeWeather(Utils.getBackground(mCurrently.getIcon()));

        // Asks the activity's outer pager not to intercept, so horizontal swipes scroll this list
        // instead of changing pages. Returning false lets the list handle the event itself.
        recyclerViewDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainActivity.getViewpager().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        recyclerViewHour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainActivity.getViewpager().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The slider also stops the enclosing ScrollView from intercepting, so vertical drift
        // during a swipe does not scroll the page.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainActivity.getViewpager().requestDisallowInterceptTouchEvent(true);
                scrollWeather.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Builds a new slider adapter and indicator for each forecast and starts the auto-scroll. Any
     * exception on the way is printed, and the slider is left as it was.
     */
    private void updateViewpager(WeatherEntity weatherEntity) {
        try {
            AdapterSlideHome slideAdapter = new AdapterSlideHome(getContext(), weatherEntity, isStatusTemperature(), isStatusDistance(),
                    mTimezone);
            slideAdapter.notifyDataSetChanged();
            viewPager.setAdapter(slideAdapter);
            circlePageIndicator.setViewPager(viewPager);
            final float density = getResources().getDisplayMetrics().density;
            // The radius is 5 dp converted to pixels; at density 2.0 this gives 10 px.
            circlePageIndicator.setRadius(5 * density);


            NUM_PAGES = 2;
            // The Handler binds to the thread that calls updateViewpager. The timer thread only
            // posts the runnable, so setCurrentItem runs on that thread.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // Because the check comes before use, only indexes 0 and 1 are ever requested:
                    // index 2 wraps to 0.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);

                }
            };
            timer = new Timer();
            // The first move comes 5000 ms after scheduling, then one every 5000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 5000, 5000);
            circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the auto-scroll index in step with the page just selected, including
                    // pages a user swipes to.
                    currentPage = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTemperature() {
        super.updateTemperature();
        if (isStatusTemperature()) {
            tvTemperrature.setText("" + Math.round(mCurrently.getTemperature()));
            tvMinTemperature.setText("" + Math.round(dataDay.getTemperatureMin()));
            tvMaxTemperature.setText("" + Math.round(dataDay.getTemperatureMax()));
            tvTypeTemperrature.setText("F");
        } else {
            tvTemperrature.setText("" + Math.round(Utils.convertFtoC(mCurrently.getTemperature())));
            tvMinTemperature.setText("" + Math.round(Utils.convertFtoC(dataDay.getTemperatureMin())));
            tvMaxTemperature.setText("" + Math.round(Utils.convertFtoC(dataDay.getTemperatureMax())));
            tvTypeTemperrature.setText("C");
        }

        hourAdapter = new AdapterWeatherHour(getContext(), arrDataHour, mTimezone, isStatusTemperature());
        dayAdapter = new AdapterWeatherDay(getContext(), arrDataDay, mTimezone, isStatusTemperature());

        recyclerViewHour.setAdapter(hourAdapter);
        recyclerViewDay.setAdapter(dayAdapter);
        hourAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateDistance() {
        super.updateDistance();
        if (isStatusDistance()) {
            tvWindSpeed.setText("" + Math.round(Utils.convertMitoKm(mCurrently.getWindSpeed())));
            tvSpeed.setText(R.string.distance_km);
        } else {
            tvWindSpeed.setText("" + Math.round(mCurrently.getWindSpeed()));
            tvSpeed.setText(R.string.distance_mi);
        }
    }

    @Override
    public void onFailure(final TaskType TAG, int code, String msg) {
        super.onFailure(TAG, code, msg);
        closeLoadingView();
        mainActivity.clickLocation(true);
        mainActivity.setBackGroundHomeWeather(R.drawable.bg1);
    }

    @Override
    public void onError(TaskType TAG, int code, String msg) {
        super.onError(TAG, code, msg);
        if (TAG.equals(TaskType.WEATHER_REQUEST)) {
            showToast(msg);
            closeLoadingView();
            mainActivity.clickLocation(true);
            mainActivity.setBackGroundHomeWeather(R.drawable.bg1);

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        closeLoadingView();
        mainActivity.setBackGroundHomeWeather(R.drawable.bg1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMoreHour:
                WeartherListHourFragment weartherListHourFragment = new WeartherListHourFragment();
                Bundle b = new Bundle();
                b.putSerializable("KEY_HOURLY", arrDataHour);
                b.putString("KEY_TIMEZONE", mTimezone);
                weartherListHourFragment.setArguments(b);
                mainActivity.disableTextTitle(true);
                NavigationDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mainActivity.pushFragment(weartherListHourFragment, true);
                break;
            case R.id.llMoreDay:
                WeatherListDayFragment weatherListDayFragment = new WeatherListDayFragment();
                Bundle b2 = new Bundle();
                b2.putSerializable("KEY_DAY", arrDataDay);
                b2.putString("KEY_TIMEZONE", mTimezone);
                weatherListDayFragment.setArguments(b2);
                mainActivity.disableTextTitle(true);
                NavigationDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mainActivity.pushFragment(weatherListDayFragment, true);
                break;

            default:
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
