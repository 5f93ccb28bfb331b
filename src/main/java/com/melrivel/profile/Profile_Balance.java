/*
 * Fetches the user's account details from the server in the background, stores them in the static
 * Homepage.profile_mainview_list, then calls a listener on the UI thread. Building a
 * Profile_Balance starts the request at once through Thread_poolexec. doInBackground posts the
 * saved user email, reads the "response" array and maps it with Jackson to Accountdetail_pojo
 * objects. onPostExecute calls oncomplition whether or not data arrived, so the listener reads
 * whatever the static list holds at that point.
 */
package com.melrivel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Accountdetail_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Profile_Balance {

	public String GetAccount_detail_url = Config.Get_account_detail;
	private Setonprofilebalance listner;
	Context context;

	/**
	 * Callback run on the UI thread once the task ends, whether or not the fetch succeeded.
	 */
	public interface Setonprofilebalance {
		public void oncomplition();
	}

	public Profile_Balance(Context mycontext, Setonprofilebalance mylistner) {
		context = mycontext;
		listner = mylistner;
		// The task starts inside the constructor, so context and listener are assigned before this
		// line.
		Thread_poolexec.executeAsyncTask(new Profile_mainview_asynctask());
		
	}
	public class Profile_mainview_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "profile_mainview_asynctask";
		private List<NameValuePair> namevaluepair;
		private Intent intent;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Offline, no request is made and the static list keeps its earlier contents.
			if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
			
				ObjectMapper mapper = new ObjectMapper();
				// JSON fields not present in Accountdetail_pojo are ignored instead of failing the
				// mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				JSONArray mydata;
				try {

					namevaluepair = new ArrayList<NameValuePair>();

					namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + GetAccount_detail_url);

					// The reply must hold a "response" array; if the key is missing, JSONException
					// is thrown and the static list is not replaced.
					mydata = new Parser().post_data_using_heder(GetAccount_detail_url, namevaluepair).getJSONArray("response");

					Homepage.profile_mainview_list = mapper.readValue(mydata.toString(),
							new TypeReference<List<Accountdetail_pojo>>() {
							});
					Log.e("tag...", "" + Homepage.profile_mainview_list.size());
				}  catch (JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();

				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);
					e.printStackTrace();
				} catch (ConnectException e) {
					Log.e(TAG, "connection_exception==" + e);
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "IOException==" + e);
					e.printStackTrace();
				}
			}
			return null;
		}

	

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Reached in every case, including offline and failed parsing.
			listner.oncomplition();
			
		}
	}
}
