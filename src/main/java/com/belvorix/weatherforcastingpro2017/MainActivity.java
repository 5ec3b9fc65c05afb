/*
 * Shows weather pages in a ViewPager for a list of addresses: the device's current position first,
 * when one can be resolved, and then the addresses saved in Preference. Startup asks for fine
 * location. getLocation then polls GPSTracker on a Timer until latitude/longtitude leave 0.0,0.0,
 * and requestGPS turns that fix into an address through Utils.getAddressString or, failing that, a
 * geocoding request whose reply arrives in onSuccess. Each rebuild clears arrAddress, refills it,
 * registers every formatted address with HomeFragment, notifies AdapterPagerWeather and loads page
 * 0. The toolbar switches between a home mode and a search mode, where SearchLocationFragment is
 * added over the pager and typed text is sent as geocode queries.
 */
package com.belvorix.weatherforcastingpro2017;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.game.ads.lib.AppSelfLib;
import com.game.ads.lib.CoreService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belvorix.weatherforcastingpro2017.activities.BaseActivity;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterPagerWeather;
import com.belvorix.weatherforcastingpro2017.database.Preference;
import com.belvorix.weatherforcastingpro2017.fragments.HomeFragment;
import com.belvorix.weatherforcastingpro2017.fragments.NavigationDrawerFragment;
import com.belvorix.weatherforcastingpro2017.fragments.SearchLocationFragment;
import com.belvorix.weatherforcastingpro2017.models.CurrentLocation.AddressLocation;
import com.belvorix.weatherforcastingpro2017.models.CurrentLocation.CurrentLocation;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.models.Location.Geometry;
import com.belvorix.weatherforcastingpro2017.models.Location.Location;
import com.belvorix.weatherforcastingpro2017.models.Location.ResultSearch;
import com.belvorix.weatherforcastingpro2017.network.BaseRequestQueue;
import com.belvorix.weatherforcastingpro2017.network.GsonRequest;
import com.belvorix.weatherforcastingpro2017.network.TaskType;
import com.belvorix.weatherforcastingpro2017.service.GPSTracker;
import com.belvorix.weatherforcastingpro2017.service.ReceiverLockScreen;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.CirclePageIndicator;
import com.belvorix.weatherforcastingpro2017.weather.Const;
import com.belvorix.weatherforcastingpro2017.weather.ListenerSearch;
import com.belvorix.weatherforcastingpro2017.weather.OnSingleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static reference to the most recently created activity, set in onCreate. Utils calls and
     * listeners read it through getIntances as their context.
     */
    public static MainActivity instances;
    /**
     * The delayed check in onStop finishes the activity only while this is true. onCreate and
     * onResume set it true, and the settings dialog sets it false before opening the location
     * settings screen.
     */
    public static boolean clearIntance = true;
    /**
     * Static handle to the drawer fragment, looked up in init and used to set up the drawer with
     * the toolbar.
     */
    public static NavigationDrawerFragment mNavigationDrawerFragment;
    private Toolbar mToolbar;
    private ImageView ivLocation, ivBackGroundHome, ivEditSearch;
    private EditText etSearch;
    private LinearLayout llToolBarHome, llLocation, llEditSearch, llToolBarSeach, llTitleToolbar;
    private TextView tvTitle;
    private ViewPager viewPager;
    private AdapterPagerWeather adapterPagerWeather;
    /**
     * mNewText holds the latest trimmed search text. mTitle holds the last title given to
     * setTitleToolbar and is restored when the toolbar returns to home mode.
     */
    private String mNewText, mTitle;
    /**
     * isEditSearch is toggled by editSearch and chooses between the check and edit icons. isDelete
     * makes the next return to home rebuild the list. isCheckGPS holds the result of the latest
     * GPSTracker.canGetLocation check.
     */
    private boolean isEditSearch, isDelete, isCheckGPS;
    private CirclePageIndicator indicatorHome;
    /**
     * Page order is the resolved current position at index 0, when there is one, followed by the
     * saved addresses in Preference order.
     */
    private ArrayList<Address> arrAddress = new ArrayList<>();
    /**
     * Only one listener is held. onTouch wraps its call in try, while editSearch and onSuccess
     * call it directly, so one must be registered before those run.
     */
    private ListenerSearch listenerSearch;
    /**
     * 0.0 in both coordinates means no fix yet. The Timer thread writes these fields and the main
     * thread reads them.
     */
    private double latitude = 0.0;
    private double longtitude = 0.0;
    /**
     * A single object reused for the current position. Each rebuild overwrites its address and
     * geometry and inserts it again at index 0.
     */
    private Address address = new Address();
    /**
     * backGroundHome is 0 until setBackGroundHomeWeather is called, and chageUIToolbar then falls
     * back to bg1. deletedCount counts page removals since the last return to home.
     */
    private int backGroundHome, deletedCount;
    /**
     * Non-null only while the loading dialog is showing. closeLoadingView sets it back to null so
     * that showLoadingView can show a new one.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;
    /**
     * Registered in onStart for screen on/off broadcasts and unregistered by the delayed task in
     * onStop.
     */
    ReceiverLockScreen mReceiver = new ReceiverLockScreen();
    /**
     * Child views taken off the pager on return to home. updateViewPager puts them back one at a
     * time, oldest first.
     */
    private List<View> deletedViews = new ArrayList<>();
    /**
     * Set when permission is granted after startup. init has then already run without a fix, so
     * the polling tick calls setListAddressLocation once, when the fix arrives.
     */
    private boolean recallRequest = false;
    /**
     * At most one of each runs at a time; a new start cancels the previous Timer, and onDestroy
     * cancels both.
     */
    private Timer locationTimer, addressTimer;

    /**
     * Returns the last activity passed through onCreate, or null before any has been created.
     */
    public static MainActivity getIntances() {
        return instances;
    }

    /**
     * Replaces any earlier listener.
     */
    public void addSearchListener(ListenerSearch listenerSearch) {
        this.listenerSearch = listenerSearch;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables finishing for the next stop, after a return from the location settings
        // screen.
        clearIntance = true;
    }

    @Override
    protected void onStop() {
        // The check runs 800 ms after the stop, on the main thread's looper. It finishes the
        // activity only if ReceiverLockScreen.wasScreenOn and clearIntance are both still true
        // then, so a stop for the location settings screen leaves the activity alive.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ReceiverLockScreen.wasScreenOn && clearIntance) {
                    try {
                        // Wrapped in try because unregistering a receiver that is not registered
                        // throws, for example when registration failed in onStart.
                        unregisterReceiver(mReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every address is handed to HomeFragment.addLocationToRefresh before
                    // finishing, in the same way as after each rebuild of the list.
                    for (int i = 0; i < arrAddress.size(); i++) {
                        HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());
                    }
                    finish();
                }
            }
        }, 800);
        // Hides the soft keyboard right away, independent of the delayed check.
        Utils.showOrHideKeyboard(this, false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Polling for a fix or for its address ends with the activity.
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        if (addressTimer != null) {
            addressTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Marks the screen as on before registering, so the onStop check starts from true on
            // each start.
            ReceiverLockScreen.wasScreenOn = true;
            // SCREEN_ON and SCREEN_OFF are delivered only to receivers registered at runtime,
            // which is why this is done here and not in the manifest.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // This replaces the handler for every thread in the process: uncaught exceptions are
        // logged and then passed on to the handler it replaces. The tag uses a frame from the
        // current thread's stack, not from ex.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                                                      @Override
                                                      public void uncaughtException(Thread thread, Throwable ex) {
                                                          Log.e("ERROR zzz: " + Thread.currentThread().getStackTrace()[2], ex.getLocalizedMessage());
                                                          defaultHandler.uncaughtException(thread, ex);
                                                      }
                                                  }
        );
        // Set before the permission check and init, because the location and network helpers they
        // call take getIntances() as their context.
        instances = this;
        clearIntance = true;
        // Order matters. When permission is already granted, getLocation sets isCheckGPS before
        // init runs setListAddressLocation. Otherwise isCheckGPS stays false, init takes the
        // saved-list path, and a later grant restarts location through onRequestPermissionsResult.
        if (checkPermisstion()) {
            getLocation();
        } else {
            setPermissions();
        }
        init();
        // The rating helper is started only when a connection exists.
        if (Utils.isNetworkConnected(this)) {
            initRateLib();
        }
    }

    private boolean checkPermisstion() {
        int permissionCheckFINE = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Only fine location is checked; coarse location alone counts as not granted.
        return permissionCheckFINE == PackageManager.PERMISSION_GRANTED;
    }

    private void setPermissions() {
        // Request code 115 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 115);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 115: {
                // grantResults is empty when the request is interrupted, so a length check comes
                // before reading index 0. A denial does nothing further, and the list built in
                // init stays as it was.
                boolean isGranted = ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED));
                if (isGranted) {
                    // Set before getLocation so that its polling tick rebuilds the list once a fix
                    // exists.
                    recallRequest = true;
                    getLocation();
                }
            }
        }
    }

    /**
     * CoreService.initPackageName runs on a separate thread while showRateActivity is called on
     * the calling thread. Exceptions from either are printed and otherwise ignored.
     */
    private void initRateLib() {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        CoreService.initPackageName(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
            AppSelfLib.showRateActivity(this, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ViewPager getViewpager() {
        return viewPager;
    }

    /**
     * Refreshes only isCheckGPS. It starts no polling and leaves the coordinates unchanged.
     */
    private void checkLocationGPS() {
        GPSTracker gps = new GPSTracker(MainActivity.this);
        gps.getLocation();
        if (gps.canGetLocation()) {
            isCheckGPS = true;
        } else {
            isCheckGPS = false;
        }
    }

    /**
     * When GPS is usable it shows the loading dialog, only if a connection exists, and starts
     * polling if there is no fix yet. Either way it records in isCheckGPS whether location is
     * available. When GPS is not usable, no dialog or polling starts and isCheckGPS becomes false.
     */
    private void getLocation() {

        final GPSTracker gps = new GPSTracker(MainActivity.this);
        gps.getLocation();
        if (gps.canGetLocation()) {
            if (Utils.isNetworkConnected(MainActivity.this)) {
                showLoadingView(getString(R.string.alert_detecting_data));
            }
            // 0.0,0.0 means "no fix yet". Polling starts only in that case, with a first tick
            // after 1 s and then one every 1 s, on the Timer's own thread. A new call replaces the
            // polling of an earlier one.
            if (latitude == 0.0 && longtitude == 0.0) {
                if (locationTimer != null) {
                    locationTimer.cancel();
                }
                final Timer timer = locationTimer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        gps.getLocation();
                        latitude = gps.getLatitude();
                        longtitude = gps.getLongitude();
                        // Stops at the first tick where either coordinate is non-zero. For
                        // example, a first fix at 48.85, 2.35 on the third tick cancels the Timer
                        // after three reads.
                        if (latitude != 0.0 || longtitude != 0.0) {
                            timer.cancel();
                            if (recallRequest) {
                                // Runs on the Timer thread. With GPS usable and a connection, this
                                // only starts requestGPS, which does its list work on the main
                                // thread.
                                setListAddressLocation();
                                recallRequest = false;
                            }
                        }
                    }
                }, 1000, 1000);
            }
            isCheckGPS = true;
        } else {
            isCheckGPS = false;
        }
    }

    private void showLoadingView(String textToShow) {

        // Only one dialog at a time. A call while one is showing does nothing, and its text is not
        // updated.
        if (progressDialog == null) {

            progressDialog = ProgressDialog.show(MainActivity.this, "", textToShow);

            // Replaces the default progress layout, so the text must be set on the layout's own
            // TextView.
            progressDialog.setContentView(R.layout.dialog_location); // set content layout

            TextView tvShowloading = progressDialog.findViewById(R.id.tv_Loadding_Location);

            tvShowloading.setText(textToShow);

            // The dialog cannot be dismissed by the user and stays until closeLoadingView runs.
            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);
        }


    }

    /**
     * Refreshes the GPS state before returning it, so callers get the current availability, not
     * the cached one.
     */
    public boolean isCheckLocation() {
        checkLocationGPS();
        return isCheckGPS;
    }

    /**
     * Both buttons' paths open the same location settings screen, with request code 125 or 124.
     * onActivityResult handles the two codes alike.
     */
    private void showSettingsAlert(final boolean isGPSExits) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(R.string.title_gps_settings);
        alertDialog.setMessage(R.string.msg_gps_settings);
        alertDialog.setPositiveButton(R.string.button_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!isGPSExits) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 125);
                } else {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 124);
                }
                // Keeps the delayed onStop check from finishing the activity while the settings
                // screen covers it.
                clearIntance = false;
            }
        });

        alertDialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // When nothing is saved and no page exists, cancelling opens search mode with the
                // field focused, so a location can still be chosen by hand.
                if (Preference.getAndress(getContext()) == null || Preference.getAndress(getContext()).size() == 0) {
                    if (arrAddress.size() == 0) {
                        chageUIToolbar(true);
                        addFragment(new SearchLocationFragment(), true);
                        etSearch.requestFocus();
                    }
                }

            }
        });

        // The dialog can only be closed through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Chooses among three outcomes. With GPS usable and a connection, requestGPS fills the list
     * later. With GPS usable and no connection, the list becomes the saved addresses. With GPS
     * off, the settings alert appears when nothing is saved, and the list becomes the saved list
     * or a new empty one. For example, GPS off with two saved addresses gives no alert and two
     * pages.
     */
    private void setListAddressLocation() {
        if (isCheckGPS == true) {
            if (Utils.isNetworkConnected(MainActivity.getIntances())) {
                requestGPS();
            } else {
                // clear and addAll keep the same list object instead of assigning a new one.
                arrAddress.clear();
                if (Preference.getAndress(MainActivity.this) != null) {
                    arrAddress.addAll(Preference.getAndress(this));
                }
            }
        } else {
            if (Preference.getAndress(getContext()) == null || Preference.getAndress(getContext()).size() == 0) {
                showSettingsAlert(address == null);
            }
            // Assigns the saved list itself, or a new empty list when nothing is saved. In init
            // this runs before the adapter is built.
            arrAddress = Preference.getAndress(MainActivity.this);
            if (arrAddress == null)
                arrAddress = new ArrayList<>();
        }
    }

    // Polls every second until a position is known, then resolves it to an address
    private void requestGPS() {
        // A new call replaces the polling of an earlier one.
        if (addressTimer != null) {
            addressTimer.cancel();
        }
        final Timer timer = addressTimer = new Timer();
        // First tick runs at once, then one every second. The Timer is cancelled before the
        // address lookup, so each fix is resolved a single time.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (latitude != 0.0 || longtitude != 0.0) {
                    timer.cancel();
                    // Runs on the Timer thread, so the lookup does not block the UI. A null or
                    // empty result falls back to the geocoding request in sendRequest.
                    final String titleAddress = Utils.getAddressString(latitude, longtitude, MainActivity.getIntances());
                    if (titleAddress != null && !titleAddress.isEmpty()) {
                        // The list and the views change on the main thread, not on the Timer's.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeLoadingView();
                                // Example: two saved addresses give three pages, the current
                                // position at index 0 and the saved ones at 1 and 2.
                                arrAddress.clear();
                                address.setFormatted_address(titleAddress);
                                address.setGeometry(new Geometry(new Location(latitude, longtitude)));
                                arrAddress.add(0, address);
                                if (Preference.getAndress(getContext()) != null) {
                                    arrAddress.addAll(Preference.getAndress(getContext()));
                                }

                                for (int i = 0; i < arrAddress.size(); i++) {
                                    HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());

                                }

                                adapterPagerWeather.notifyDataSetChanged();
                                // Keeps every page alive off-screen. With three addresses the
                                // limit becomes 2, and with one page the default limit is left in
                                // place.
                                if (viewPager != null && arrAddress != null && arrAddress.size() > 1) {
                                    viewPager.setOffscreenPageLimit(arrAddress.size() - 1);
                                }
                                // setCurrentItem(0) reports no selection when page 0 is already
                                // current, so loadData(0) is called directly.
                                viewPager.setCurrentItem(0);
                                adapterPagerWeather.loadData(0);
                                // The edit button is shown only when at least one page exists.
                                if (arrAddress.size() != 0) {
                                    llEditSearch.setVisibility(View.VISIBLE);
                                } else {
                                    llEditSearch.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        sendRequest();
                    }
                }
            }
        }, 0, 1000);
    }

    private void sendRequest() {
        // The coordinates are written with Java's default double formatting, for example
        // latlng=21.0285,105.8542. The reply reaches onSuccess or an error callback tagged
        // CURRENT_LOCATION.
        String url = Const.apiHost(Const.GEOCODER_HOST) + "/maps/api/geocode/json?latlng="
                + latitude + "," + longtitude + "&key=YOUR_GOOGLE_API_KEY";
        final GsonRequest<AddressLocation> gsonRequest = new GsonRequest<>(Request.Method.GET,
                url, AddressLocation.class, MainActivity.this, TaskType.CURRENT_LOCATION, this);
        if (Utils.isNetworkConnected(MainActivity.this)) {
            // The queue's cache is cleared before each lookup, so a new position is sent to the
            // server.
            BaseRequestQueue.getInstance().clearCache();
            BaseRequestQueue.getInstance().addToRequestQueue(gsonRequest);
        } else {
            // Without a connection nothing is queued; only the loading dialog closes, and the list
            // stays as it was.
            closeLoadingView();
        }
    }

    private void init() {
        // Runs before the adapter is built, so the saved-list branches fill arrAddress in time for
        // the first pages. The GPS-with-network branch fills it later through a rebuild.
        setListAddressLocation();
        viewPager = findViewById(R.id.pager);
        if (arrAddress.size() > 1) {
            viewPager.setOffscreenPageLimit(arrAddress.size() - 1);
        }
        adapterPagerWeather = new AdapterPagerWeather(getSupportFragmentManager(), arrAddress);
        viewPager.setAdapter(adapterPagerWeather);


        indicatorHome = findViewById(R.id.indicatorHome);
        indicatorHome.setViewPager(viewPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is given in pixels, scaled from 5 dp. At density 2.0 it is 10 px.
        indicatorHome.setRadius(5 * density);
        indicatorHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page's data is loaded when it is selected, not when the adapter creates it.
                adapterPagerWeather.loadData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        llLocation = findViewById(R.id.llLocation);
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        View navigationDrawerFragment = findViewById(R.id.navigation_drawer);

        llEditSearch = findViewById(R.id.llEditSearch);
        llTitleToolbar = findViewById(R.id.llTitleToolbar);
        llToolBarHome = findViewById(R.id.llToolbarHome);
        llToolBarSeach = findViewById(R.id.llToolBarSeach);
        ivBackGroundHome = findViewById(R.id.ivHome);
        ivEditSearch = findViewById(R.id.ivEditSearch);
        etSearch = findViewById(R.id.etSearch);
        ivLocation = findViewById(R.id.ivLocation);
        mToolbar = findViewById(R.id.toolbar);
        assert mToolbar != null;
        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        tvTitle = mToolbar.findViewById(R.id.tvTitle);
        tvTitle.setSelected(true);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        assert navigationDrawerFragment != null;
        // The drawer takes 80% of the screen width; a 1080 px wide screen gives 864 px.
        navigationDrawerFragment.getLayoutParams().width = width * 8 / 10;

        mNavigationDrawerFragment.setUpNavigationDrawer(R.id.navigation_drawer, mDrawerLayout, mToolbar);
        setSupportActionBar(mToolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Each change with non-empty text sends a new geocode query and hides the edit button. A
        // field that becomes empty shows the button again and returns the search fragment to the
        // saved addresses.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mNewText = s.toString().trim();
                String et = etSearch.getText().toString().trim();
                // mNewText and et hold the same trimmed text, so this is true whenever the field
                // has non-blank content.
                if (!mNewText.isEmpty() || et.length() > 0) {
                    autocompleteLocationRequest(mNewText);
                    llEditSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    llEditSearch.setVisibility(View.VISIBLE);
                    clearDataLocationSearch();
                }
            }
        });
        // Prepares the field for typing and tells the listener editing is off. Returning false
        // lets the EditText still handle the touch for focus and cursor placement.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    etSearch.setHint("");
                    etSearch.setCursorVisible(true);
                    ivEditSearch.setImageResource(R.drawable.ic_edit);
                    listenerSearch.onTouchSeach(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationDrawClick();
            }
        });
        // Switches to search mode: it hides the pager, adds SearchLocationFragment on the back
        // stack and locks the drawer closed. The keyboard opens only when no addresses are saved.
        llTitleToolbar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setVisibility(View.GONE);
                indicatorHome.setVisibility(View.GONE);
                chageUIToolbar(true);
                addFragment(new SearchLocationFragment(), true);
                NavigationDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (Preference.getAndress(getContext()) != null && Preference.getAndress(getContext()).size() != 0) {
                    etSearch.setCursorVisible(false);
                } else {
                    etSearch.requestFocus();
                    Utils.showOrHideKeyboard(MainActivity.getIntances(), true);
                }
            }
        });
        assert llLocation != null;
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a fix this only refreshes the GPS flag; without one it starts polling.
                if (latitude != 0.0 && longtitude != 0.0) {
                    checkLocationGPS();
                } else {
                    getLocation();
                }
                if (!Utils.isNetworkConnected(MainActivity.getIntances())) {
                    Toast.makeText(getContext(), getString(R.string.network), Toast.LENGTH_LONG).show();
                }
                if (isCheckGPS) {
                    // A list longer than the saved one already holds the current position at index
                    // 0, so it only scrolls there. For example, two saved and three in the list
                    // jumps to page 0, while two and two rebuilds.
                    if (Preference.getAndress(getContext()) != null && arrAddress.size() > Preference.getAndress(getContext()).size()) {
                        viewPager.setCurrentItem(0);
                    } else {
                        setListAddressLocation();
                    }
                } else {
                    // With location unavailable, the settings alert is shown.
                    showSettingsAlert(address == null ? false : true);
                }
            }
        });

        llEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch();
                Utils.showOrHideKeyboard(MainActivity.getIntances(), false);
            }
        });
    }

    /**
     * Shows the saved addresses in the search fragment, or an empty list when nothing is saved. It
     * needs a SearchLocationFragment instance to exist.
     */
    public void clearDataLocationSearch() {
        ArrayList<Address> arrayList = new ArrayList<>();
        if (Preference.getAndress(getContext()) != null) {
            SearchLocationFragment.getInstance().upDateData(Preference.getAndress(getContext()));
        } else {
            SearchLocationFragment.getInstance().upDateData(arrayList);
        }
    }

    /**
     * Enables or disables taps on both the location and title areas together.
     */
    public void clickLocation(boolean isClick) {
        llLocation.setClickable(isClick);
        llTitleToolbar.setClickable(isClick);
    }

    public void defaultTextEditSearch() {
        // setText(null) fires the TextWatcher with empty text, which shows the edit button again
        // and restores the saved list in the search fragment.
        etSearch.setText(null);
        etSearch.setHint(R.string.search_location);
        // Turning focusability off and back on in touch mode drops the field's current focus,
        // while leaving it focusable by touch.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(true);

    }

    /**
     * Decides from the list passed in, not from arrAddress: the icon shows only for a non-empty
     * list.
     */
    public void goneIconEditSearch(ArrayList<Address> arrAddress) {
        if (arrAddress.size() != 0) {
            ivEditSearch.setVisibility(View.VISIBLE);
        } else {
            ivEditSearch.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles between edit mode, shown with the check icon, and normal mode, then reports the new
     * state to the listener.
     */
    private void editSearch() {
        if (isEditSearch == false) {
            ivEditSearch.setImageResource(R.drawable.ic_check);
            isEditSearch = true;
        } else {
            ivEditSearch.setImageResource(R.drawable.ic_edit);
            isEditSearch = false;
        }
        listenerSearch.onTouchSeach(isEditSearch);
    }

    private void autocompleteLocationRequest(String mNewText) {
        try {
            // Encodes the text for the query string, so "New York" becomes "New+York". The reply
            // is parsed as ResultSearch and handled in onSuccess under LOCATION_REQUEST.
            mNewText = URLEncoder.encode(mNewText, "UTF-8");
            String url = Const.apiHost(Const.GEOCODER_HOST) + "/maps/api/geocode/json?address=" + mNewText;
            GsonRequest<ResultSearch> request = new GsonRequest<>(Request.Method.GET,
                    url, ResultSearch.class, MainActivity.this, TaskType.LOCATION_REQUEST,
                    this);
            if (Utils.isNetworkConnected(this)) {
                BaseRequestQueue.getInstance().addToRequestQueue(request);
            } else {
                // Without a connection a toast appears for each keystroke and no query is sent.
                Toast.makeText(getContext(), getString(R.string.network), Toast.LENGTH_LONG).show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void changeToobarIcon(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    /**
     * Stores the title as well as showing it, so returning home restores it; changeTitleToolbar
     * shows a title without storing it.
     */
    public void setTitleToolbar(String title) {
        tvTitle.setText(title);
        mTitle = title;
    }

    public void changeTitleToolbar(String title) {
        tvTitle.setText(title);
        ivLocation.setVisibility(View.GONE);
    }

    /**
     * Used for screens other than home. It does not change backGroundHome, so the home background
     * comes back when the toolbar returns to home mode.
     */
    public void setBackground(int background) {
        ivBackGroundHome.setBackground(getResources().getDrawable(background));
        ivLocation.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        indicatorHome.setVisibility(View.GONE);
    }

    /**
     * false restores the home background, or bg1 when none is set, with the home toolbar. true
     * shows the search background and the search toolbar.
     */
    public void chageUIToolbar(boolean isSearch) {
        if (!isSearch) {
            if (backGroundHome != 0)
                ivBackGroundHome.setBackgroundResource(backGroundHome);
            else
                ivBackGroundHome.setBackgroundResource(R.drawable.bg1);
            llToolBarHome.setVisibility(View.VISIBLE);
            llToolBarSeach.setVisibility(View.GONE);
        } else {
            ivBackGroundHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_location));
            llToolBarHome.setVisibility(View.GONE);
            llToolBarSeach.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remembers the background so later returns to home mode restore it.
     */
    public void setBackGroundHomeWeather(int background) {
        backGroundHome = background;
        ivBackGroundHome.setBackgroundResource(background);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings refreshes the GPS state, or starts polling when there is no
        // fix yet.
        if (latitude != 0.0 && longtitude != 0.0) {
            checkLocationGPS();
        } else {
            getLocation();
        }
        // After either settings request, the list is rebuilt if location is now available;
        // otherwise the adapter is only notified.
        if (requestCode == 125 || requestCode == 124) {
            if (isCheckGPS) {
                setListAddressLocation();
            } else {
                adapterPagerWeather.notifyDataSetChanged();
            }
        }

        // Every result is passed on to every attached fragment, whatever its request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void closeLoadingView() {
        // Does nothing when no dialog is showing, so each response path may call it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onFailure(TaskType TAG, int code, String msg) {
        super.onFailure(TAG, code, msg);
        // Only current-location failures close the dialog, since search queries never open it.
        if (TAG.equals(TaskType.CURRENT_LOCATION)) {
            closeLoadingView();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        closeLoadingView();
    }

    @Override
    public void onError(TaskType TAG, int code, String msg) {
        super.onError(TAG, code, msg);
        // The server's message is shown only for current-location lookups.
        if (TAG.equals(TaskType.CURRENT_LOCATION)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            closeLoadingView();
        }
    }

    @Override
    public void onSuccess(TaskType TAG, String response) {
        super.onSuccess(TAG, response);
        // isSearch is true while the field holds text, and the edit icon is disabled for that
        // time. The listener is told even when parsing gives null, though the result list is then
        // left as it was.
        if (TAG.equals(TaskType.LOCATION_REQUEST)) {
            ResultSearch resultSearch = parseJson(response);
            boolean isSearch;
            if (etSearch.getText().toString().trim().length() != 0) {
                isSearch = true;
            } else {
                isSearch = false;
            }
            if (resultSearch != null) {
                SearchLocationFragment.getInstance().upDateData(resultSearch.getResults());
            }
            listenerSearch.searchLocation(isSearch);
            ivEditSearch.setEnabled(!isSearch);
        }

        // Uses only the first geocode result's formatted address, with the polled coordinates as
        // its geometry, then rebuilds the pages in the same order as requestGPS.
        if (TAG.equals(TaskType.CURRENT_LOCATION)){
            CurrentLocation currentLocation = Utils.parseJson(response);
            // The list is cleared even when the geocode has no results. In that case only the
            // saved addresses are shown.
            arrAddress.clear();
            if (currentLocation != null && currentLocation.getResults().size() != 0) {
                address.setFormatted_address(currentLocation.getResults().get(0).getFormatted_address());
                address.setGeometry(new Geometry(new Location(latitude, longtitude)));
                arrAddress.add(0, address);
            }
            closeLoadingView();

            if (Preference.getAndress(MainActivity.this) != null) {
                arrAddress.addAll(Preference.getAndress(this));
            }

            for (int i = 0; i < arrAddress.size(); i++) {
                HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());

            }
            adapterPagerWeather.notifyDataSetChanged();
            if (viewPager != null && arrAddress != null && arrAddress.size() > 1) {
                viewPager.setOffscreenPageLimit(arrAddress.size() - 1);
            }
            viewPager.setCurrentItem(0);
            adapterPagerWeather.loadData(0);
            if (arrAddress.size() != 0) {
                llEditSearch.setVisibility(View.VISIBLE);
            } else {
                llEditSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses in two steps, text to JsonObject and then to ResultSearch. Any exception returns
     * null.
     */
    private ResultSearch parseJson(String response) {
        ResultSearch resultSearch = null;


        try {
            Gson gson = new Gson();

            JsonObject jo = gson.fromJson(response, JsonObject.class);

            resultSearch = gson.fromJson(jo, ResultSearch.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return resultSearch;
    }

    /**
     * Adds the fragment over whatever the container holds. true puts the transaction on the back
     * stack so onBack can pop it, and false first pops the whole back stack.
     */
    public void addFragment(Fragment newFragment, Boolean callBack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.add(R.id.container, newFragment);
        if (callBack) {
            ft.addToBackStack(null);
        } else {
            clearBackStack();
        }

        ft.commit();
    }

    /**
     * Like addFragment but replaces the container's content and fades in and out, also when
     * popped.
     */
    public void pushFragment(Fragment newFragment, Boolean callBack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);

        ft.replace(R.id.container, newFragment);
        if (callBack) {
            ft.addToBackStack(null);
        } else {
            clearBackStack();
        }

        ft.commit();
    }

    /**
     * Pops back to and including the first entry, which empties the stack. The pop is queued and
     * runs after the current work.
     */
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public synchronized void back() {
        onBack();
    }

    /**
     * Pops one fragment when any is stacked, otherwise closes an open drawer, otherwise finishes.
     * Exceptions are printed and the method ends there.
     */
    public void onBack() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                viewPager.setVisibility(View.VISIBLE);
                indicatorHome.setVisibility(View.VISIBLE);
                Utils.showOrHideKeyboard(MainActivity.this, false);
                // popBackStack is queued, so this count is still the one from before the pop. More
                // than 1 means a fragment remains and the back icon stays; exactly 1 means the
                // screen returns to home mode.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    changeToobarIcon(getResources().getDrawable(R.drawable.ic_back));
                } else {
                    NavigationDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    defaultTextEditSearch();
                    chageUIToolbar(false);
                    isEditSearch = false;
                    ivEditSearch.setImageResource(R.drawable.ic_edit);
                    setTitleToolbar(mTitle);
                    changeToobarIcon(getResources().getDrawable(R.drawable.ic_menu));
                    ivLocation.setVisibility(View.VISIBLE);
                    indicatorHome.setVisibility(View.VISIBLE);
                    disableTextTitle(false);
                    // After deletions the pages are rebuilt: polling restarts, the list is cleared
                    // and refilled through setListAddressLocation or from the saved addresses, and
                    // page 0 is loaded.
                    if (isDelete) {
                        isDelete = false;
                        getLocation();
                        arrAddress.clear();
                        if (isCheckGPS) {
                            setListAddressLocation();
                            adapterPagerWeather.notifyDataSetChanged();
                            for (int i = 0; i < arrAddress.size(); i++) {
                                HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());
                            }
                            viewPager.setCurrentItem(0);
                            adapterPagerWeather.loadData(0);
                        } else {
                            arrAddress.addAll(Preference.getAndress(getContext()));
                            adapterPagerWeather.notifyDataSetChanged();
                            for (int i = 0; i < arrAddress.size(); i++) {
                                HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());
                            }
                            viewPager.setCurrentItem(0);
                            adapterPagerWeather.loadData(0);
                        }
                        // The last deletedCount child views are kept in deletedViews so that
                        // updateViewPager can add one back per new address. deletedCount is reset
                        // so that the next batch of deletions starts from zero.
                        for (int i = deletedCount; i >= 1; i--) {
                            deletedViews.add(viewPager.getChildAt(viewPager.getChildCount() - i));
                        }
                        viewPager.removeViews(viewPager.getChildCount(), deletedCount);
                        deletedCount = 0;
                    }
                }
            } else if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                NavigationDrawerFragment.mDrawerLayout.closeDrawer(NavigationDrawerFragment.mFragmentContainerView);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onBack, but it also restores the home background, and with nothing to pop and
     * the drawer closed it opens the drawer instead of finishing.
     */
    public void onNavigationDrawClick() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                viewPager.setVisibility(View.VISIBLE);
                indicatorHome.setVisibility(View.VISIBLE);
                ivBackGroundHome.setBackgroundResource(backGroundHome);
                Utils.showOrHideKeyboard(MainActivity.this, false);
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    changeToobarIcon(getResources().getDrawable(R.drawable.ic_back));
                } else {
                    NavigationDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    chageUIToolbar(false);
                    defaultTextEditSearch();
                    isEditSearch = false;
                    ivEditSearch.setImageResource(R.drawable.ic_edit);
                    changeToobarIcon(getResources().getDrawable(R.drawable.ic_menu));
                    setTitleToolbar(mTitle);
                    ivLocation.setVisibility(View.VISIBLE);
                    disableTextTitle(false);
                    indicatorHome.setVisibility(View.VISIBLE);
                    // Same rebuild after deletions as in onBack: page 0 is loaded, and the last
                    // deletedCount child views are moved into deletedViews.
                    if (isDelete) {
                        isDelete = false;
                        getLocation();
                        arrAddress.clear();
                        if (isCheckGPS) {
                            setListAddressLocation();
                            adapterPagerWeather.notifyDataSetChanged();
                            for (int i = 0; i < arrAddress.size(); i++) {
                                HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());
                            }
                            viewPager.setCurrentItem(0);
                            adapterPagerWeather.loadData(0);
                        } else {
                            arrAddress.addAll(Preference.getAndress(getContext()));
                            adapterPagerWeather.notifyDataSetChanged();
                            for (int i = 0; i < arrAddress.size(); i++) {
                                HomeFragment.addLocationToRefresh(arrAddress.get(i).getFormatted_address());
                            }
                            viewPager.setCurrentItem(0);
                            adapterPagerWeather.loadData(0);
                        }
                        for (int i = deletedCount; i >= 1; i--) {
                            deletedViews.add(viewPager.getChildAt(viewPager.getChildCount() - i));
                        }
                        viewPager.removeViews(viewPager.getChildCount(), deletedCount);
                        deletedCount = 0;
                    }
                }
            } else if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                NavigationDrawerFragment.mDrawerLayout.closeDrawer(NavigationDrawerFragment.mFragmentContainerView);
            } else {
                NavigationDrawerFragment.mDrawerLayout.openDrawer(NavigationDrawerFragment.mFragmentContainerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Only position 0 is handled; it opens search mode like a title tap but leaves the drawer
        // unlocked and shows the cursor.
        if (position == 0) {
            viewPager.setVisibility(View.GONE);
            indicatorHome.setVisibility(View.GONE);
            chageUIToolbar(true);
            addFragment(new SearchLocationFragment(), true);
            if (Preference.getAndress(getContext()) != null && Preference.getAndress(getContext()).size() != 0) {
                etSearch.setCursorVisible(false);

            } else {
                etSearch.requestFocus();
                etSearch.setCursorVisible(true);
                Utils.showOrHideKeyboard(MainActivity.getIntances(), true);
            }
        }

    }

    /**
     * Positions are counted as if the current position were at index 0. When the list has no such
     * entry, its size equals the saved count, and the index shifts down by one; for example,
     * position 2 with two saved and two listed shows page 1.
     */
    public void setCurrentPosition(int position) {
        if (arrAddress.size() == Preference.getAndress(getContext()).size()) {
            viewPager.setCurrentItem(position - 1);
            adapterPagerWeather.loadData(position - 1);
        } else {
            viewPager.setCurrentItem(position);
            adapterPagerWeather.loadData(position);
        }
    }

    /**
     * Appends the page, then puts back one child view kept from an earlier removal. With
     * deletedViews empty, get(0) throws and the catch skips that step.
     */
    public void updateViewPager(Address address) {
        arrAddress.add(address);
        adapterPagerWeather.notifyDataSetChanged();
        if (viewPager != null && arrAddress != null && arrAddress.size() > 1) {
            viewPager.setOffscreenPageLimit(arrAddress.size() - 1);
        }
        if (deletedViews != null) {
            try {
                viewPager.addView(deletedViews.get(0));
                deletedViews.remove(0);
                adapterPagerWeather.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    /**
     * true makes the next return to home rebuild the pages.
     */
    public void setOnDeleteListerner(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * position counts among saved addresses. When the list also holds the current position at
     * index 0, the index shifts up by one; for example, three saved, four listed and position 1
     * removes arrAddress[2]. Only the list in memory changes here.
     */
    public void removeItemViewPager(int position, boolean isDelete) {
        this.isDelete = isDelete;
        // deletedCount records how many pages were removed since the last return to home. onBack
        // then drops that many child views.
        deletedCount++;
        if (Preference.getAndress(getContext()).size() == arrAddress.size()) {
            arrAddress.remove(position);
        } else {
            arrAddress.remove(position + 1);
        }

    }

    /**
     * Passing true disables taps on the location and title areas, and false enables them.
     */
    public void disableTextTitle(boolean isDisabled) {
        // Same effect as clickLocation with the opposite flag.
        if (isDisabled == true) {
            llLocation.setClickable(false);
            llTitleToolbar.setClickable(false);
        } else {
            llLocation.setClickable(true);
            llTitleToolbar.setClickable(true);
        }
    }

}
