/*
 * Supplies rows for a detailed weather list in one of two modes, chosen by comparing sTAG against
 * Const tags: hourly rows from arrHourly or daily rows from arrDay. getCount and getItem test only
 * for the day tag, so any other tag uses the hourly list. getView fills a row only when sTAG
 * exactly matches the hour tag or the day tag. Rows reuse convertView through a Viewholder kept in
 * the view's tag. The two flags passed at construction fix the units for the adapter's lifetime:
 * isCheckTemperature for temperatures, and isDistance for wind speed and visibility.
 */
package com.belvorix.weatherforcastingpro2017.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataDay;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataHour;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.Const;

import java.util.ArrayList;

public class AdapterWeatherRootList extends BaseAdapter {
    private Context mContext;
    /**
     * Which list is read depends on sTAG: the day tag reads only arrDay, and any other tag reads
     * only arrHourly.
     */
    private ArrayList<DataHour> arrHourly;
    private ArrayList<DataDay> arrDay;
    private String mTimeZone = "";
    /**
     * Must be non-null, because every method calls equals on it and a null value throws a
     * NullPointerException from getCount onward.
     */
    private String sTAG = "";
    private boolean isCheckTemperature = false;
    private boolean isDistance = false;

    /**
     * Caches every child view of item_list_details_wethear. Both modes share this one layout and
     * switch sections on or off through visibility instead of inflating separate layouts.
     */
    public class Viewholder {
        TextView tvDay;
        TextView tvTypeTemperature;
        TextView tvTemperature;
        TextView tvTimeHour;
        TextView tvHumidity;
        TextView tvPrecipitation;
        TextView tvWindSpeed;
        TextView tvWillChill;
        TextView tvDewPoit;
        TextView tvVisibility;
        TextView tvPressure;
        ImageView ivWeather;
        TextView tvWindDect;
        TextView tvMaxTemperature;
        TextView tvMinTemperature;
        LinearLayout llTemperature;
        LinearLayout llMinMaxTemperature;
    }

    public AdapterWeatherRootList(Context mContext, ArrayList<DataHour> arrHourly, ArrayList<DataDay> arrDay, String mTimezone, String sTAG, boolean isCheckTemperature, boolean isDistance) {
        this.mContext = mContext;
        this.arrHourly = arrHourly;
        this.arrDay = arrDay;
        this.mTimeZone = mTimezone;
        this.sTAG = sTAG;
        this.isCheckTemperature = isCheckTemperature;
        this.isDistance = isDistance;
    }

    @Override
    public int getCount() {
        // For example, the day tag with 7 entries in arrDay gives 7 rows, while any other tag
        // value falls back to arrHourly's size.
        return sTAG.equals(Const.TAG_WeatherListDayFragment) ? arrDay.size() : arrHourly.size();
    }

    @Override
    public Object getItem(int position) {
        return sTAG.equals(Const.TAG_WeatherListDayFragment) ? arrDay.get(position) : arrHourly.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a row only within the current data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Viewholder holder;
        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its views are cached. A non-null convertView was produced by this method earlier and
        // already carries its holder.
        if (convertView == null) {
            holder = new Viewholder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout's root layout_* attributes have no
            // parent to resolve against.
            convertView = inflater.inflate(R.layout.item_list_details_wethear, null);

            holder.tvTimeHour = convertView.findViewById(R.id.tvTimeHour);
            holder.tvHumidity = convertView.findViewById(R.id.tvHumidity);
            holder.tvPrecipitation = convertView.findViewById(R.id.tvPrecipitation);
            holder.tvWindSpeed = convertView.findViewById(R.id.tvWidSpeed);
            holder.tvWillChill = convertView.findViewById(R.id.tvWillChill);
            holder.tvDewPoit = convertView.findViewById(R.id.tvDewPoint);
            holder.tvVisibility = convertView.findViewById(R.id.tvVisibility);
            holder.tvPressure = convertView.findViewById(R.id.tvPressure);
            holder.ivWeather = convertView.findViewById(R.id.ivWeather);
            holder.tvTemperature = convertView.findViewById(R.id.tvTemperature);
            holder.tvMinTemperature = convertView.findViewById(R.id.tvMinTemperature);
            holder.tvMaxTemperature = convertView.findViewById(R.id.tvMaxTemperature);
            holder.tvWindDect = convertView.findViewById(R.id.tvWindDrect);
            holder.tvDay = convertView.findViewById(R.id.tvDay);
            holder.tvTypeTemperature = convertView.findViewById(R.id.tvTypeTemperature);
            holder.llTemperature = convertView.findViewById(R.id.llTemperature);
            holder.llMinMaxTemperature = convertView.findViewById(R.id.llMinMaxTemperature);
            // The tag is what lets the else branch recover the holder. Without it, getTag returns
            // null and every later holder access fails.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // The hour and day blocks are independent ifs on the same tag. If sTAG matches neither,
        // the row is returned with whatever the layout or a previous bind left in it.
        if (sTAG.equals(Const.TAG_WeartherListHourFragment)) {

            holder.tvDay.setVisibility(View.GONE);
            holder.llTemperature.setVisibility(View.VISIBLE);
            holder.llMinMaxTemperature.setVisibility(View.GONE);
            // The background is chosen from the hour's icon string on every bind, so a recycled
            // row never keeps the previous entry's background.
            convertView.setBackgroundResource(Utils.getBackGroundItemDetailsWeather(arrHourly.get(position).getIcon()));
            // When isCheckTemperature is true, raw values are shown with "F". When false, each
            // value goes through Utils.convertFtoC and is labelled "C". All three temperatures
            // switch together so the label fits every field.
            if (isCheckTemperature) {
                holder.tvDewPoit.setText("" + Math.round(arrHourly.get(position).getDewPoint()));
                holder.tvWillChill.setText("" + Math.round(arrHourly.get(position).getApparentTemperature()));
                holder.tvTemperature.setText("" + Math.round(arrHourly.get(position).getTemperature()));
                holder.tvTypeTemperature.setText("F");
            } else {
                holder.tvDewPoit.setText("" + Math.round(Utils.convertFtoC(arrHourly.get(position).getDewPoint())));
                holder.tvWillChill.setText("" + Math.round(Utils.convertFtoC(arrHourly.get(position).getApparentTemperature())));
                holder.tvTemperature.setText("" + Math.round(Utils.convertFtoC(arrHourly.get(position).getTemperature())));
                holder.tvTypeTemperature.setText("C");
            }
            // isDistance decides both the unit suffix and whether Utils.convertMitoKm runs. Wind
            // speed and visibility always switch together.
            if (isDistance) {
                holder.tvWindSpeed.setText(Math.round(Utils.convertMitoKm(arrHourly.get(position).getWindSpeed())) + " km/h");
                holder.tvVisibility.setText(Math.round(Utils.convertMitoKm(arrHourly.get(position).getVisibility())) + " km");
            } else {
                // Without conversion, the value is only rounded, e.g. a wind speed of 5.4 shows "5
                // mi/h".
                holder.tvWindSpeed.setText(Math.round(arrHourly.get(position).getWindSpeed()) + " mi/h");
                holder.tvVisibility.setText(Math.round(arrHourly.get(position).getVisibility()) + " mi");
            }

            holder.tvTimeHour.setText(Utils.getHourAndMutine(arrHourly.get(position).getTime(), mTimeZone));
            // Humidity is scaled by 100 before rounding, e.g. 0.63 becomes 63.0 and shows "63 %".
            holder.tvHumidity.setText(Math.round(arrHourly.get(position).getHumidity() * 100) + " %");
            // Precipitation is concatenated unrounded, so the double's own string form appears,
            // e.g. 0.0 shows "0.0 in".
            holder.tvPrecipitation.setText("" + arrHourly.get(position).getPrecipIntensity() + " in");
            // Pressure is rounded and joined with no space before the unit, e.g. 1013.4 shows
            // "1013mbar".
            holder.tvPressure.setText(Math.round(arrHourly.get(position).getPressure()) + "mbar");
            holder.ivWeather.setImageResource(Utils.getIconWeatherDay(arrHourly.get(position).getIcon()));
            holder.tvWindDect.setText(Utils.windDirectionFromDegress(arrHourly.get(position).getWindBearing(), mContext));
        }

        // Day mode shows the weekday label and the min/max section in place of the
        // single-temperature section.
        if (sTAG.equals(Const.TAG_WeatherListDayFragment)) {
            holder.tvDay.setVisibility(View.VISIBLE);
            holder.llTemperature.setVisibility(View.GONE);
            holder.llMinMaxTemperature.setVisibility(View.VISIBLE);
            // As in hour mode, the background follows the day's icon string on every bind.
            convertView.setBackgroundResource(Utils.getBackGroundItemDetailsWeather(arrDay.get(position).getIcon()));
            if (isCheckTemperature) {
                // The feels-like field shows the day's maximum apparent temperature, using the
                // same isCheckTemperature rule as the hourly rows.
                holder.tvWillChill.setText("" + Math.round(arrDay.get(position).getApparentTemperatureMax()));
                // The dew point follows the same flag as the min and max temperatures, so all four
                // temperature fields share one unit.
                holder.tvDewPoit.setText("" + Math.round(arrDay.get(position).getDewPoint()));
                holder.tvMaxTemperature.setText("" + Math.round(arrDay.get(position).getTemperatureMax()));
                holder.tvMinTemperature.setText("" + Math.round(arrDay.get(position).getTemperatureMin()));
            } else {
                holder.tvWillChill.setText("" + Math.round(Utils.convertFtoC(arrDay.get(position).getApparentTemperatureMax())));
                holder.tvDewPoit.setText("" + Math.round(Utils.convertFtoC(arrDay.get(position).getDewPoint())));
                holder.tvMaxTemperature.setText("" + Math.round(Utils.convertFtoC(arrDay.get(position).getTemperatureMax())));
                holder.tvMinTemperature.setText("" + Math.round(Utils.convertFtoC(arrDay.get(position).getTemperatureMin())));
            }
            // The same isDistance rule as hour mode, applied to the day's wind speed and
            // visibility.
            if (isDistance) {
                holder.tvWindSpeed.setText(Math.round(Utils.convertMitoKm(arrDay.get(position).getWindSpeed())) + " km/h");
                holder.tvVisibility.setText(Math.round(Utils.convertMitoKm(arrDay.get(position).getVisibility())) + " km");
            } else {
                holder.tvWindSpeed.setText(Math.round(arrDay.get(position).getWindSpeed()) + " mi/h");
                holder.tvVisibility.setText(Math.round(arrDay.get(position).getVisibility()) + " mi");
            }

            // tvDay receives the weekday with a " - " prefix, and tvTimeHour is reused to show the
            // day and month instead of a time.
            holder.tvDay.setText(" - " + Utils.getDayOfWeekString(arrDay.get(position).getTime(), mTimeZone, mContext));
            holder.tvTimeHour.setText(Utils.getDayAndMonth(arrDay.get(position).getTime(), mTimeZone));
            holder.tvHumidity.setText(Math.round(arrDay.get(position).getHumidity() * 100) + " %");
            holder.tvPrecipitation.setText("" + arrDay.get(position).getPrecipIntensity() + " in");
            holder.tvPressure.setText(Math.round(arrDay.get(position).getPressure()) + "mbar");
            // The single-temperature field is hidden because day rows show min and max instead.
            holder.tvTemperature.setVisibility(View.GONE);
            holder.ivWeather.setImageResource(Utils.getIconWeatherDay(arrDay.get(position).getIcon()));
            holder.tvWindDect.setText(Utils.windDirectionFromDegress(arrDay.get(position).getWindBearing(), mContext));
        }
        // The same view is returned whether it was just inflated or recycled, now bound to this
        // position.
        return convertView;
    }


}
