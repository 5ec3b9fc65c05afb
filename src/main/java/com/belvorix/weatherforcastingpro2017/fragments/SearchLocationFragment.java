/*
 * Lists the saved addresses from Preference in a vertical RecyclerView and updates it when the
 * activity reports search results through ListenerSearch. One static instance is kept: getInstance
 * creates it on first use, onCreateView records the instance on screen, and the constructor
 * registers it with the activity. isListEmpty decides whether the keyboard opens when the view
 * appears. isSearch decides whether upDateData shows the given list or the saved one.
 */
package com.belvorix.weatherforcastingpro2017.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvorix.weatherforcastingpro2017.R;
import com.belvorix.weatherforcastingpro2017.adapters.AdapterSearchLocation;
import com.belvorix.weatherforcastingpro2017.database.Preference;
import com.belvorix.weatherforcastingpro2017.models.Location.Address;
import com.belvorix.weatherforcastingpro2017.utils.Utils;
import com.belvorix.weatherforcastingpro2017.weather.ListenerSearch;

import java.util.ArrayList;

public class SearchLocationFragment extends BaseFragment implements ListenerSearch {

	private View view;
	private AdapterSearchLocation adapter;
	private static SearchLocationFragment intances;
	private boolean isListEmpty;
	private boolean isSearch;
	public static SearchLocationFragment getInstance() {
		if (intances == null) {
			intances = new SearchLocationFragment();
		}
		return intances;
	}
	public SearchLocationFragment() {
		mainActivity.addSearchListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_search_location, container, false);
		intances = this;
		init();
		return view;
	}
	
	public void init(){
		mainActivity.changeToobarIcon(getResources().getDrawable(R.drawable.ic_back));
		ArrayList<Address> arrAddress;
		// A null or empty saved list gives an empty adapter and marks the list empty, so
		// onViewCreated opens the keyboard.
		if(Preference.getAndress(getActivity()) != null&& Preference.getAndress(getActivity()).size()!=0){
			arrAddress = Preference.getAndress(getActivity());
			isListEmpty = false;
		}else{
			arrAddress = new ArrayList<>();
			isListEmpty = true;
		}
		mainActivity.goneIconEditSearch(arrAddress);
		adapter = new AdapterSearchLocation(getActivity(),arrAddress);
		RecyclerView	rvLocation = view.findViewById(R.id.rvLocation);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
		rvLocation.setLayoutManager(mLayoutManager);
		rvLocation.setItemAnimator(new DefaultItemAnimator());
		rvLocation.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(isListEmpty)
		Utils.showOrHideKeyboard(getActivity(), true);
	}
	
	/**
	 * Does nothing until init has built the adapter. isListEmpty follows the given list even when
	 * the saved list is shown instead.
	 */
	public void upDateData(ArrayList<Address> arrAddress){
	if(adapter != null){
		if(!isSearch){
		adapter.upDateDataLocation(arrAddress);}
		else{
			adapter.upDateDataLocation(Preference.getAndress(getActivity()));
		}
		isListEmpty = arrAddress.size()==0;
	}
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.showOrHideKeyboard(getActivity(), false);
	}
	@Override
	public void searchLocation(boolean isSearch) {
		this.isSearch = isSearch;
	}
	
	@Override
	public void onTouchSeach(boolean isTouch) {
	}
}
