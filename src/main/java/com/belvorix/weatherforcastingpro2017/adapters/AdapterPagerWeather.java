/*
 * Supplies one weather page fragment per address in the list it was given, creating each fragment
 * once and caching it by position so later reloads reach the same instance.
 */
package com.belvorix.weatherforcastingpro2017.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.belvorix.weatherforcastingpro2017.fragments.HomeFragment;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;

import java.util.ArrayList;

public class AdapterPagerWeather extends FragmentPagerAdapter {

    private ArrayList<Address> arrAddress;
    private HomeFragment homeFragment;
    SparseArray<HomeFragment> registeredFragments = new SparseArray<>();

    public AdapterPagerWeather(FragmentManager fm, ArrayList<Address> arrAddress) {
        super(fm);
        this.arrAddress = arrAddress;
    }

    @Override
    public Fragment getItem(int position) {
        // create fragment when not registered yet
        if (registeredFragments.get(position) == null) {
            // The second argument is false only for the first page and true for every later one.
            homeFragment = HomeFragment.newIntances(arrAddress.get(position),  position != 0);
            registeredFragments.put(position, homeFragment);
        }
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return arrAddress.size();
    }


    //---------------------reload data in fragment----
    public void loadData(int position) {
        // Positions whose fragment was never created are skipped; getItem builds them from the
        // current address when they are first needed.
        if (registeredFragments.get(position) != null) {
            registeredFragments.get(position).reLoadData(arrAddress.get(position));
        }
    }

}
