/*
 * Builds a fixed two-page slider of current conditions for one WeatherEntity: the left page shows
 * humidity, precipitation, apparent temperature and sunrise, the right page dew point, pressure,
 * visibility and sunset. Both pages show the same icon from the current conditions. The two flags
 * passed in choose the display units: the temperature flag decides whether values pass through
 * Utils.convertFtoC, and the distance flag decides whether visibility is converted to kilometres.
 * Sunrise and sunset come from the first daily entry, formatted with the given time zone.
 */
package com.belvorix.weatherforcastingpro2017.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.models.Weather.Currently;
import com.belvorix.weatherforcastingpro2017.models.Weather.WeatherEntity;
import com.belvorix.weatherforcastingpro2017.utils.Utils;

public class AdapterSlideHome extends PagerAdapter {

    private String timezone;
    private boolean isStatusTemperature;
    private boolean isStatusDistance;
    private WeatherEntity weatherEntity;

    private LayoutInflater inflater;

    public AdapterSlideHome(Context context, WeatherEntity weatherEntity,boolean isStatusTemperature, boolean isStatusDistance,String timezone) {
        this.weatherEntity = weatherEntity;
        this.isStatusDistance = isStatusDistance;
        this.isStatusTemperature = isStatusTemperature;
        this.timezone = timezone;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always two pages; instantiateItem treats position 0 as the left page and any other
        // position as the right.
        return 2;
    }

    /**
     * A fresh holder is made per page and dropped after binding; it only groups the looked-up
     * views.
     */
    public class ViewHolder {
        ImageView ivWeather;
        TextView tvHumidity;
        TextView tvPrecipitation;
        TextView tvDewPoint;
        TextView tvPressure;
        TextView tvVisibility;
        TextView tvSunrise;
        TextView tvSunset;
        TextView tvWindChill;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertview = null;
        final Currently currently = weatherEntity.getCurrently();
        if (position == 0) {
            ViewHolder holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.item_home_left, container, false);
            assert convertview != null;
            holder.ivWeather = convertview.findViewById(R.id.iv_Weather_Left);
            holder.tvHumidity = convertview.findViewById(R.id.tvHumidity);
            holder.tvPrecipitation = convertview.findViewById(R.id.tvPrecipitation);
            holder.tvWindChill = convertview.findViewById(R.id.tvWill);
            holder.tvSunrise = convertview.findViewById(R.id.tvSunrise);

            holder.ivWeather.setImageResource(Utils.getIconWeatherDay(currently.getIcon()));
            // Humidity is scaled by 100 and rounded, so 0.634 shows as 63%.
            holder.tvHumidity.setText(Math.round(currently.getHumidity() * 100.0) + "%");
            holder.tvPrecipitation.setText(currently.getPrecipIntensity() + " in");
            // Index 0 of the daily data is read, so the daily list must not be empty.
            holder.tvSunrise.setText("" + Utils.getHourAndMutine(weatherEntity.getDaily().getData().get(0).getSunriseTime(), this.timezone));
            // True shows the value as received, rounded; false converts it with Utils.convertFtoC
            // before rounding.
            if (isStatusTemperature) {
                holder.tvWindChill.setText(""+ Math.round(currently.getApparentTemperature()));
            } else
                holder.tvWindChill.setText(""+ Math.round(Utils.convertFtoC(currently.getApparentTemperature())));

        } else {
            ViewHolder holder = new ViewHolder();
            assert convertview != null;
            convertview = inflater.inflate(R.layout.item_home_right, container, false);
            holder.ivWeather = convertview.findViewById(R.id.iv_Weather);
            holder.tvDewPoint = convertview.findViewById(R.id.tvDewPoint);
            holder.tvVisibility = convertview.findViewById(R.id.tvVisibility);
            holder.tvPressure = convertview.findViewById(R.id.tvPressure);
            holder.tvSunset = convertview.findViewById(R.id.tvSunset);


            holder.ivWeather.setImageResource(Utils.getIconWeatherDay(currently.getIcon()));
            holder.tvPressure.setText(Math.round(currently.getPressure()) + " mbar");
            holder.tvSunset.setText("" + Utils.getHourAndMutine(weatherEntity.getDaily().getData().get(0).getSunsetTime(), this.timezone));
            if (isStatusTemperature) {
                holder.tvDewPoint.setText(""+ Math.round(currently.getDewPoint()));
            } else
                holder.tvDewPoint.setText(""+ Math.round(Utils.convertFtoC(currently.getDewPoint())));

            // True converts visibility with Utils.convertMitoKm and rounds it; false prints the
            // raw value with a mile suffix, unrounded.
            if (isStatusDistance) {
                holder.tvVisibility.setText(Math.round(Utils.convertMitoKm(currently.getVisibility())) + " km");
            } else
                holder.tvVisibility.setText(currently.getVisibility() + " mi");
        }
        // The page view is both added to the container and returned as the page key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(convertview);
        return convertview;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * No pager state is saved or restored; pages are rebuilt from the current entity each time.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
