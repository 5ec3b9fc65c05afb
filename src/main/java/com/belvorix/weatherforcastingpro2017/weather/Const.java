package com.belvorix.weatherforcastingpro2017.weather;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Const {
    public static final String TAG_WeartherListHourFragment = "WeartherListHourFragment";
    public static final String TAG_WeatherListDayFragment = "WeatherListDayFragment";

    public static final String GEOCODER_HOST = "https://maps.googleapis.com";
    public static final String FORECAST_HOST = "https://api.forecast.io";

    public static final AdRequest AD_REQUEST = new AdRequest.Builder().build();

    /**
     * Tells the open screens that the temperature unit changed.
     */
    public static final Publisher<UpdateTemperature> publisherTemPerature = new Publisher<UpdateTemperature>() {
        @Override
        protected void notifyObserver(UpdateTemperature observer) {
            observer.updateTemperature();
        }
    };

    /**
     * Tells the open screens that the distance unit changed.
     */
    public static final Publisher<UpdateDistance> publisherDistance = new Publisher<UpdateDistance>() {
        @Override
        protected void notifyObserver(UpdateDistance observer) {
            observer.updateDistance();
        }
    };

    /**
     * Scheme and host of a web service: the system property api.host when set, else the
     * service's own.
     */
    public static String apiHost(String serviceHost) {
        return System.getProperty("api.host", serviceHost);
    }

    public abstract static class Publisher<T> {
        private final List<T> observers = new ArrayList<>();

        public void registerObserver(T observer) {
            observers.add(observer);
        }

        public void removeObserver(T observer) {
            observers.remove(observer);
        }

        public void notifyObservers() {
            // A copy, so an observer may register or leave while it is told.
            for (T observer : new ArrayList<>(observers)) {
                notifyObserver(observer);
            }
        }

        protected abstract void notifyObserver(T observer);
    }
}
