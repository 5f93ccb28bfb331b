/*
 * Loads place details and posts for one place id and the stored user email from a fixed endpoint
 * on a background thread, then tells the caller through Post_chute_interface that the work is
 * done. Construction alone starts the request. Parsed places are appended to the list the caller
 * passed in, while parsed posts replace the shared StaticData.filter_list. Both lists are filled
 * before the callback runs, so they should be read only from postchute_post_excute.
 */
package com.melrivel.venudetail;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Place_detail_pojo;
import com.melrivel.pojo.Venue_detail_data_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class After_post_async {
	String place_id;
	/**
	 * The caller's list. Place entries are appended and never cleared here, so reusing one list
	 * across runs accumulates entries.
	 */
	public List<Place_detail_pojo> place_detail_array;
	private Context context;
	public Post_chute_interface postinterface;
	public Place_id_Filter_aync place_async;
	private List<NameValuePair> namevaluepair;

	public After_post_async(Context context, String place_id, List<Place_detail_pojo> place_detail, Post_chute_interface postinterface) {
		this.place_id = place_id;
		this.context = context;
		this.postinterface = postinterface;
		this.place_detail_array = place_detail;
		place_async = new Place_id_Filter_aync();
		Thread_poolexec.executeAsyncTask(place_async);
	}

	public class Place_id_Filter_aync extends AsyncTask<Void, Void, Void> {
		private String filter_listurl;
		private String TAG = After_post_async.class.getSimpleName();

		public Place_id_Filter_aync() {
			// The endpoint is fixed when the task is built, so each run posts to the same Config
			// URL.
			filter_listurl = Config.Post_listwith_and_without_place_id_filter;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When this check is false, no request is sent and neither list changes, yet
			// onPostExecute still fires the callback, so the callback does not guarantee new data.
			if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					namevaluepair = new ArrayList<NameValuePair>();
					// place_id must be non-null. toString throws NullPointerException, which the
					// JSONException handler below does not catch.
					namevaluepair.add(new BasicNameValuePair("place_id", place_id.toString()));
					namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + filter_listurl);
					// The reply must hold a "response" object with "place_details" and "post_list"
					// arrays. A missing key throws JSONException and skips the rest of the
					// parsing.
					JSONObject jobject = new Parser().post_data_using_heder(filter_listurl, namevaluepair).getJSONObject("response");
					JSONArray entryArray = jobject.getJSONArray("place_details");
					for (int i = 0; i < entryArray.length(); i++) {
						Place_detail_pojo placedetail = new Place_detail_pojo();
						JSONObject getplacedetail = entryArray.getJSONObject(i);
						// Each field is copied only when its key exists, so absent keys leave the
						// pojo's default value.
						if (getplacedetail.has("status")) {
							placedetail.setStatus(getplacedetail.getString("status"));
						}
						if (getplacedetail.has("place_name")) {
							placedetail.setPlace_name(getplacedetail.getString("place_name"));
						}
						if (getplacedetail.has("address")) {
							placedetail.setAddress(getplacedetail.getString("address"));
						}
						if (getplacedetail.has("lat")) {
							placedetail.setLat(getplacedetail.getString("lat"));
						}
						if (getplacedetail.has("lng")) {
							placedetail.setLng(getplacedetail.getString("lng"));
						}
						if (getplacedetail.has("total_request_count")) {
							placedetail.setTotal_request_count(getplacedetail.getString("total_request_count"));
						}
						if (getplacedetail.has("notification_status")) {
							placedetail.setNotification_status(getplacedetail.getString("notification_status"));
						}
						if (getplacedetail.has("request_notification_status")) {
							placedetail.setRequest_notification_status(getplacedetail.getString("request_notification_status"));
						}
						place_detail_array.add(placedetail);
					}
					JSONArray post_array = jobject.getJSONArray("post_list");
					// filter_list is replaced only after place_details has parsed. If that step
					// throws, the previous filter_list stays; if a post fails later, it holds only
					// the posts parsed before the error.
					StaticData.filter_list = new ArrayList<Venue_detail_data_pojo>();
					for (int j = 0; j < post_array.length(); j++) {
						Venue_detail_data_pojo postdetail = new Venue_detail_data_pojo();
						JSONObject postobject = post_array.getJSONObject(j);
						if (postobject.has("status")) {
							postdetail.setStatus(postobject.getString("status"));
						}
						if (postobject.has("username")) {
							postdetail.setUsername(postobject.getString("username"));
						}
						if (postobject.has("post_id")) {
							postdetail.setPost_id(postobject.getString("post_id"));
						}

						if (postobject.has("place_id")) {
							postdetail.setPlace_id(postobject.getString("place_id"));
						}
						if (postobject.has("title")) {
							postdetail.setTitle(postobject.getString("title"));
						}
						if (postobject.has("user_lat")) {
							postdetail.setUser_lat(postobject.getString("user_lat"));
						}
						if (postobject.has("user_lng")) {
							postdetail.setUser_lng(postobject.getString("user_lng"));
						}
						if (postobject.has("file")) {
							postdetail.setFile(postobject.getString("file"));
						}
						if (postobject.has("file_type")) {
							postdetail.setFile_type(postobject.getString("file_type"));
						}
						if (postobject.has("description")) {
							postdetail.setDescription(postobject.getString("description"));
						}
						if (postobject.has("date")) {
							postdetail.setDate(postobject.getString("date"));
						}
						if (postobject.has("rating_points")) {
							// This is the one field read with getInt. A numeric string still
							// parses, but a non-numeric value throws JSONException and stops the
							// loop.
							postdetail.setRating_points(postobject.getInt("rating_points"));
						}

						if (postobject.has("total_request_count")) {
							postdetail.setTotal_request_count(postobject.getString("total_request_count"));
						}
						if (postobject.has("notification_status")) {
							postdetail.setNotification_status(postobject.getString("notification_status"));
						}
						if (postobject.has("request_notification_status")) {
							postdetail.setRequest_notification_status(postobject.getString("request_notification_status"));
						}

						if (postobject.has("post_amount")) {
							postdetail.setPost_amount(postobject.getString("post_amount"));
						}

						if (postobject.has("purchesed")) {
							postdetail.setPurchesed(postobject.getString("purchesed"));
						}

						if (postobject.has("video_length")) {
							postdetail.setVideo_length(postobject.getString("video_length"));
						}

						if (postobject.has("thumb_name")) {
							postdetail.setThumb_name(postobject.getString("thumb_name"));
						}

						StaticData.filter_list.add(postdetail);
					}
				} catch (JSONException e) {
					// Entries added before the failure stay in both lists. No partial rollback is
					// done.
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, whether or not parsing succeeded or a
			// request was sent.
			postinterface.postchute_post_excute();
		}
	}
}
