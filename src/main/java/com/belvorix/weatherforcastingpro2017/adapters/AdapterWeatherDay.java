/*
 * Binds a list of daily forecast entries into RecyclerView rows, each showing the date formatted
 * with the given time zone, a small weather icon and the rounded minimum and maximum temperatures.
 * The temperature flag set at construction applies to every row and has no setter, so a unit
 * change needs a new adapter.
 */
package com.belvorix.weatherforcastingpro2017.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.models.Weather.DataDay;
import com.belvorix.weatherforcastingpro2017.utils.Utils;

import java.util.ArrayList;

public class AdapterWeatherDay extends RecyclerView.Adapter<AdapterWeatherDay.ViewHolder> {

    protected Context mContext;
    private ArrayList<DataDay> arrDataDay;
    private String mTimeZone;
    private boolean isCheckTemperature;


    public AdapterWeatherDay(Context context, ArrayList<DataDay> arrDataDay, String mTimezone, boolean isCheckTemperature) {
        mContext = context;
        // The list is kept by reference, so changes the caller makes to it appear once the adapter
        // is notified.
        this.arrDataDay = arrDataDay;
        mTimeZone = mTimezone;
        this.isCheckTemperature = isCheckTemperature;
    }

    @Override
    public AdapterWeatherDay.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.item_day_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataDay mDataDay = arrDataDay.get(position);
        // Formatting uses the time zone string given at construction.
        String day = Utils.getDayAndMonth(mDataDay.getTime(), mTimeZone);
        holder.tvDay.setText(day);
        // Uses the small icon set, unlike the day icons shown on the home slider.
        holder.ivIcon.setImageResource(Utils.getIconWeatherMin(mDataDay.getIcon()));
        // When isCheckTemperature is false, both values go through Utils.convertFtoC before
        // rounding. This is the same rule AdapterSlideHome uses for its temperature flag.
        if (isCheckTemperature) {
            holder.tvMinTemperature.setText("" + Math.round(mDataDay.getTemperatureMin()));
            holder.tvMaxTemperature.setText("" + Math.round(mDataDay.getTemperatureMax()));
        } else {
            holder.tvMinTemperature.setText("" + Math.round(Utils.convertFtoC(mDataDay.getTemperatureMin())));
            holder.tvMaxTemperature.setText("" + Math.round(Utils.convertFtoC(mDataDay.getTemperatureMax())));
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return arrDataDay.size();
    }


    /**
     * Views are looked up once per holder and reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;
        public TextView tvMinTemperature;
        public TextView tvMaxTemperature;
        public ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tvDayItem);
            tvMinTemperature = view.findViewById(R.id.tvMinTemperature);
            tvMaxTemperature = view.findViewById(R.id.tvMaxTemperature);
            ivIcon = view.findViewById(R.id.ivIconDay);

        }


    }
}
