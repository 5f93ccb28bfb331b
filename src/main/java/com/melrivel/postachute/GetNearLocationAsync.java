/*
 * Runs a place search over the network and loads the matches, sorted by distance from a given
 * point, into a list owned by the caller. The request URL is built once in the constructor from
 * Config.Googlesearch, the search text, the point and a key resource. onPreExecute tells the
 * listener the search is starting and empties the list. doInBackground fetches the raw JSON text.
 * onPostExecute parses it on the UI thread, fills the list and calls the listener's completion
 * callback.
 */
package com.melrivel.postachute;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.SearchPlaceModel_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearLocationAsync extends AsyncTask<String, Void, Void> {
	private Context context;
	private List<SearchPlaceModel_pojo> search_array;
	private Parser parser;
	private String responce ;
	private SearchPlaceModel_pojo searchmodel;
	private SetOnSearchListner Listner;
	String responce_log,Description;
    String latitude,longitude;
	private String Url;
	String place_id;
	public GetNearLocationAsync(Context con,List<SearchPlaceModel_pojo> searcharray,String text,String lat,String lon,SetOnSearchListner listner) {
		this.Listner=listner;
		this.context=con;
		this.search_array=searcharray;
		this.latitude=lat;
		this.longitude=lon;
		parser = new Parser();
		// The search text is appended exactly as given. The location comes from the caller's
		// strings, so lat "12.9" and lon "77.6" add "location=12.9,77.6".
		Url = Config.Googlesearch+text+"&radius=40234&location="+lat+","+lon+"&sensor=true&key="+context.getResources().getString(R.string.google_server_key);
		Log.v("Google Search Url",Url+"");
	}
	
	@Override
	protected Void doInBackground(String... values) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
				responce = parser.getJSONFromUrl(Url);
			}
			Log.v("Google Search Responce",responce+"");
			return null;
		}	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Listner.onPreSearchResult();
		// The caller's list is emptied here and refilled only in onPostExecute, so it stays empty
		// while the fetch runs.
		search_array.clear();
		
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		try {
			// no response when offline
			if (responce == null) throw new JSONException("No response");
			try {
				URLDecoder.decode(responce, "UTF-8");
			} catch (IllegalArgumentException e) {
				// the decoded text is unused: a "%" in a place's name must not lose the results
			}
			JSONObject mainobj = new JSONObject(responce);
			// Only an "OK" status, in any letter case, adds results. ZERO_RESULTS only logs, and
			// any other status adds nothing, so the list stays empty in both cases.
			if (mainobj.getString("status").equalsIgnoreCase("Ok")) {	
				JSONArray jArray = mainobj.getJSONArray("results");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					searchmodel = new SearchPlaceModel_pojo();
					// These stay empty when a result has no location, and are passed to
					// StaticData.Getdistance as empty strings.
					String search_lat="",search_lng="";
					
					/**** lat lng ***/
					if(obj.has("geometry") && obj.getJSONObject("geometry").has("location")){
						if(obj.getJSONObject("geometry").getJSONObject("location").has("lat")) {
							searchmodel.setLat(obj.getJSONObject("geometry").getJSONObject("location").getString("lat"));
				             search_lat=obj.getJSONObject("geometry").getJSONObject("location").getString("lat");
						}
				        if(obj.getJSONObject("geometry").getJSONObject("location").has("lng")) {
							searchmodel.setLon(obj.getJSONObject("geometry").getJSONObject("location").getString("lng"));
				             search_lng=obj.getJSONObject("geometry").getJSONObject("location").getString("lng");
				        }
					}
		 
					if(obj.has("id"))
						searchmodel.setId(obj.getString("id"));
					
					if (obj.has("name")) 
				    	searchmodel.setName(obj.getString("name"));

					if(obj.has("vicinity")) 
						searchmodel.setSubName(obj.getString("vicinity"));
				
					/****Distance Between  ****/
					searchmodel.setDistance_in_mil(StaticData.Getdistance(latitude,longitude,search_lat,search_lng));
					
					search_array.add(searchmodel);
					// Sorting after every add keeps the whole list ascending by distance. For
					// example, distances "2.5" then "0.8" end in the order 0.8, 2.5.
					// Float.parseFloat throws NumberFormatException on a non-numeric distance, and
					// the catch clauses here do not handle that exception.
					Collections.sort(search_array, new Comparator<SearchPlaceModel_pojo>() {
						@Override
						public int compare(SearchPlaceModel_pojo p1, SearchPlaceModel_pojo p2) {
							
							return Float.compare(Float.parseFloat(p1.getDistance_in_mil()), Float.parseFloat(p2.getDistance_in_mil()));
						}
					});
				}

			} 
			else if (mainobj.getString("status").equalsIgnoreCase("ZERO_RESULTS")) {Log.e("Rsponce","Noresult Found");}
		} catch (JSONException je) {Log.e("jsonError", je.getMessage()+"");}
		catch (UnsupportedEncodingException e) {e.printStackTrace();}
		// This runs after a successful parse or after a caught JSON or encoding error. The
		// listener therefore learns the search ended even when there was no response.
		Listner.OnSearchCompleteListner();
	}
	
	/**
	 * Both callbacks run on the UI thread. onPreSearchResult fires before the list is cleared and
	 * the fetch starts. OnSearchCompleteListner fires once the results are in the list.
	 */
	public interface SetOnSearchListner{
		public void  onPreSearchResult();
		public void OnSearchCompleteListner();	
	}


	public interface Getlatlng {
		public void onbackground();
		public void onpostexcute();
	}
}
