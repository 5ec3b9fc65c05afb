package com.belvorix.weatherforcastingpro2017.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device's position from the GPS or network provider. getLocation may be called from
 * any thread: updates are delivered on the main looper.
 */
public class GPSTracker implements LocationListener {
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private boolean isListening;
    private Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Checks the providers and takes the last known position of the first one that is on, or asks
     * it for one fix. Without the location permission the position stays unknown.
     */
    public Location getLocation() {
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (canGetLocation) {
            String provider = isGPSEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            try {
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null) {
                    location = lastKnown;
                } else if (!isListening) {
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    isListening = true;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0.0 until a position is known.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
