/*
 * Looks up the street address of a latitude/longitude in the background, then hands a place to
 * Post_venue. doInBackground leaves its results in the addressText and address fields, and
 * onPostExecute reads them on the UI thread. onPostExecute refills the shared
 * StaticData.create_customplace list with the place's name, address, coordinates and region
 * fields. It then opens Post_venue and finishes the calling Activity. When offline, or when no
 * address is found, it shows a toast and opens nothing.
 */
package com.melrivel.postachute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Post_venue;

import java.util.ArrayList;
import java.util.List;

public class Create_custom_place extends AsyncTask<Void, Void, Void> {
	Context context;

	Double mylat, mylng;
	/**
	 * Holds the address lines of every geocoded result in one buffer. Lines of one result are
	 * separated by commas, but one result is appended straight after the previous one with no
	 * separator.
	 */
	private StringBuilder addressText;
	private List<Address> from_move_address = new ArrayList<Address>();
	/**
	 * Ends as the last entry of the geocoder's list. It stays null when the device was offline or
	 * nothing was found, which onPostExecute tests for.
	 */
	private Address address;

	private boolean is_customPlace =true;
	String nearplace="",nearaddress="";
	 private Intent intent;

	public Create_custom_place(Context con, Double lat, Double lng,String placename,String address){
		this.context=con;
		this.mylat=lat;
		this.mylng=lng;	
		this.nearplace=placename;
		this.nearaddress=address;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
			addressText = new StringBuilder();
			from_move_address = StaticData.GetMarkerAddress(context, mylat, mylng);// get address from latlng
			for (int i = 0; i < from_move_address.size(); i++) {
				address = from_move_address.get(i);
				System.out.println("->"+address.getSubLocality()+"->"+address.getCountryName()+"->"+address.getLatitude()+"->"+address.getLongitude()+"->"+address.getSubAdminArea()+"->"+address.getPostalCode());
				for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
					addressText.append(address.getAddressLine(j));
					if (address.getMaxAddressLineIndex() != j) {
						addressText.append(",");
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Connectivity is checked again on the UI thread. If offline now, the network toast shows.
		// If online now but the background lookup produced no address, the null check below shows
		// the connection toast instead.
		if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
			// No address was found for the position: there is nothing to post the place with.
			if (address == null) {
				ApplicationClass.toast.ShowMsg(context.getResources().getString(R.string.connection_problem));
				return;
			}
			intent=  new Intent(context, Post_venue.class);
			StaticData.custom_place="yes";
			StaticData.create_customplace.clear();
			String 	cityname = address.getSubLocality();

			if (TextUtils.isEmpty(cityname)) {
				cityname = address.getLocality();
			}			
			cityname = address.getLocality();
			if(is_customPlace){
				intent.putExtra("location_name",ApplicationClass.preference.getusername()+"'s place");
				StaticData.create_customplace.add(ApplicationClass.preference.getusername()+"'s place");
				StaticData.create_customplace.add(addressText.toString());
			}
			else{
				intent.putExtra("location_name",nearplace.toString());//locationname
				intent.putExtra("address",nearaddress.toString());
				StaticData.create_customplace.add(nearplace.toString());
				StaticData.create_customplace.add(nearaddress.toString());
			}
			// Order after the name and address: latitude, longitude, city, admin area,
			// country, postal code, then the "1"/"0" flag. Concatenating with "" turns a null
			// field into the text "null".
			StaticData.create_customplace.add(address.getLatitude()+"");
			StaticData.create_customplace.add(address.getLongitude()+"");
			StaticData.create_customplace.add(cityname+"");
			StaticData.create_customplace.add(address.getAdminArea()+"");
			StaticData.create_customplace.add(address.getCountryName()+"");
			StaticData.create_customplace.add(address.getPostalCode()+"");

			if(is_customPlace){
				StaticData.create_customplace.add("1");
			}else{
				StaticData.create_customplace.add("0");
		    }
			// context must be an Activity, because it is cast to call finish(). Post_venue
			// therefore replaces the calling screen rather than stacking on it.
			context.startActivity(intent);
			((Activity) context).finish();
		} else {
			ApplicationClass.toast.ShowMsg(context.getResources().getString(R.string.network_problem));
		}
	}
	
}
