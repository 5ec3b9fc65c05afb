/*
 * Binds a list of DataHour entries into RecyclerView rows. Each row shows a formatted hour, a
 * weather icon and a rounded temperature. The constructor stores the list reference as given,
 * along with the timezone string for time formatting and the temperature flag. onBindViewHolder
 * reads these for each position, and getItemCount sizes the row count from the same list.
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
import com.belvorix.weatherforcastingpro2017.models.Weather.DataHour;
import com.belvorix.weatherforcastingpro2017.utils.Utils;

import java.util.ArrayList;

public class AdapterWeatherHour extends RecyclerView.Adapter<AdapterWeatherHour.ViewHolder> {
    /**
     * The constructor replaces this initial list, so a null argument makes getItemCount throw a
     * NullPointerException.
     */
    private ArrayList<DataHour> arrData = new ArrayList<DataHour>();

    private String mTimeZone = "";
    /**
     * When true, getTemperature is shown as is; when false, it goes through Utils.convertFtoC
     * first.
     */
    boolean isCheckTemperature;
    public AdapterWeatherHour(Context context, ArrayList<DataHour> arrData, String timezone,boolean isCheckTemperature) {
        mContext = context;
        this.mTimeZone = timezone;
        this.arrData = arrData;
        this.isCheckTemperature=isCheckTemperature;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataHour mDataHourly = arrData.get(position);
        String hour = Utils.getHourAndMutine(mDataHourly.getTime(), mTimeZone);
        holder.tvHour.setText(hour);
        holder.ivIconHourly.setImageResource(Utils.getIconWeatherMin(mDataHourly.getIcon()));
        // Math.round yields a whole number with no unit label, e.g. a value of 71.6 shows "72";
        // the "" prefix turns the long into a String.
        if (isCheckTemperature)
        holder.tvTemperature.setText("" + Math.round(mDataHourly.getTemperature()));
        else
            holder.tvTemperature.setText("" + Math.round(Utils.convertFtoC(mDataHourly.getTemperature())));

    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    protected Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHour;
        public TextView tvTemperature;
        public ImageView ivIconHourly;

        /**
         * The three child views are looked up once per inflated row, so rebinding a recycled
         * holder skips findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            tvHour = view.findViewById(R.id.tvHourItem);
            tvTemperature = view.findViewById(R.id.tvTemperature);
            ivIconHourly = view.findViewById(R.id.ivIconHourly);

        }
    }
}
