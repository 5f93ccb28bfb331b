/*
 * Sends the signed-in user's email and the given latitude and longitude to the location-update
 * endpoint off the main thread, then reads the reply. doInBackground builds the form pairs, posts
 * them through Parser, takes the "response" array from the returned JSON and lets Jackson map it
 * into a list of General_pojo. Parsing or I/O failures are logged and recorded in the exception
 * flag instead of being thrown. onPostExecute does nothing beyond the base call, so the parsed
 * list stays inside the task.
 */
package com.melrivel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.utilis.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Sends the user's current location to the server using an async task. 
 * 
 *
 */
public class Update_loacation_asynctask extends AsyncTask<Void, Void, Void> 
{
	private String latitude;	
	private String longitude;
	private  Context context;
	private List<General_pojo> updateuserlocationlist;
	private List<NameValuePair> namevalupair;
	/**
	 * Endpoint address copied from Config when the task object is created.
	 */
	private String Update_userlatlng=Config.Update_userlatlng;
	/**
	 * Becomes true when one of the four catch blocks ends doInBackground early; in that case
	 * updateuserlocationlist may still be null.
	 */
	private boolean exception = false;
	private String TAG="Update_loacation_asynctask";
	/**
	 * Keeps latitude and longitude as strings, and they are posted exactly as given.
	 */
	public Update_loacation_asynctask(Context con,String lat,String lng)
	{// Constructor of Update location 
		this.latitude=lat;
		this.longitude=lng;
		this.context=con;
	}
	@Override
	protected Void doInBackground(Void... params) 
	{// Post the user's email, lat and lng and parse the "response" array
		ObjectMapper mapper = new ObjectMapper();
		// With this feature off, fields in the reply that General_pojo does not declare are
		// skipped, so mapping does not fail on them.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try 
		{
			// The list is rebuilt on each run; the email comes from the app's stored preferences.
			namevalupair = new ArrayList<NameValuePair>();
			namevalupair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));				
			namevalupair.add(new BasicNameValuePair("lat",latitude.toString()));
			namevalupair.add(new BasicNameValuePair("lng",longitude.toString()));
			Log.v("upadateLocation=====>",""+ namevalupair);
			Log.v("Update_userlatlng=====>",""+ Update_userlatlng);	
			
			Parser parser = new Parser();
			// The reply must hold an array under "response"; if it doesn't, getJSONArray throws
			// JSONException and the first catch handles it.
			JSONObject json = parser.post_data_using_heder(Update_userlatlng,namevalupair);
		
			JSONArray getArray = json.getJSONArray("response");
			
			// The anonymous TypeReference keeps the generic element type, so Jackson builds
			// General_pojo objects rather than plain maps from the array's JSON text.
			updateuserlocationlist = mapper.readValue(getArray.toString(), new TypeReference<List<General_pojo>>() {});
			Log.e("tag...",""+updateuserlocationlist.size());
		}
		catch (JSONException e) {
			exception = true;
			Log.e(TAG, "JSONException==" + e);
			e.printStackTrace();
		} catch (JsonParseException e) {
			exception = true;
			Log.e(TAG, "JsonParseException==" + e);
			e.printStackTrace();
		} catch (JsonMappingException e) {
			exception = true;
			Log.e(TAG, "JsonMappingException==" + e);
			e.printStackTrace();
		} catch (IOException e) {
			exception = true;
			Log.e(TAG, "IOException==" + e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs on the UI thread after doInBackground, but does not use the list or the exception flag.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
	}
