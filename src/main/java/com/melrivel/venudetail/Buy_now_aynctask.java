/*
 * Sends one purchase transaction to a caller-supplied URL on a background thread. The request
 * carries the gateway id, amount, post, answer, deduction, transaction type, the stored user email
 * and a fixed device type. The reply's "response" array is mapped with Jackson into General_pojo
 * objects stored in the static Venue_detail.Transection_list. Tranctioninterface brackets the
 * work: onpreexcute runs before the request and onposttransction after it. Construction alone
 * starts the task.
 */
package com.melrivel.venudetail;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Buy_now_aynctask {
	private Context context;
	private String url, gateway_transtion_id, amount, post_id, answer_id, deducation, transection_type;
	private Buy_post_asynctak buyposaynctask;
	private Tranctioninterface tansctioninterface;
	private List<NameValuePair> namevaluepair;

	/**
	 * payment_request is stored as the gateway transaction id. Every string argument must be
	 * non-null, since toString is called on each.
	 */
	public Buy_now_aynctask(Context context, String url, String payment_request, String amount, String post_id, String answer_id, String deduction, String Trancation_type, Tranctioninterface tran_interface) {
		this.context = context;
		this.url = url;
		this.gateway_transtion_id = payment_request;
		this.amount = amount;
		this.post_id = post_id;
		this.answer_id = answer_id;
		this.deducation = deduction;
		this.transection_type = Trancation_type;
		this.tansctioninterface = tran_interface;
		buyposaynctask = new Buy_post_asynctak();
		Thread_poolexec.executeAsyncTask(buyposaynctask);
	}

	public class Buy_post_asynctak extends AsyncTask<Void, Void, Void> {
		private String TAG = Buy_post_asynctak.class.getSimpleName();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background request begins.
			tansctioninterface.onpreexcute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When offline, nothing is posted and Transection_list keeps its previous value, but
			// both callbacks still run.
			if (ApplicationClass.connectivity.getConnectivityStatusString(context)) {
				ObjectMapper mapper = new ObjectMapper();
				// Unknown properties are ignored, so extra fields in the server reply do not make
				// the mapping fail.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					namevaluepair = new ArrayList<NameValuePair>();
					namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("gateway_transection_id", gateway_transtion_id.toString()));
					namevaluepair.add(new BasicNameValuePair("amount", amount.toString()));
					namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
					namevaluepair.add(new BasicNameValuePair("answer_id", answer_id.toString()));
					namevaluepair.add(new BasicNameValuePair("deduction", deducation.toString()));
					namevaluepair.add(new BasicNameValuePair("device_type", "android"));
					namevaluepair.add(new BasicNameValuePair("transection_type", transection_type.toString()));

					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + url);
					// A reply without a "response" array throws JSONException before
					// Transection_list is touched.
					JSONArray entryArray = new Parser().post_data_using_heder(url, namevaluepair).getJSONArray("response");
					// The list is replaced as a whole only when mapping succeeds. After any caught
					// exception it keeps its previous contents.
					Venue_detail.Transection_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {
					});
					Log.e("tag...", "" + Venue_detail.Transection_list.size());
				} catch (JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);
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
			// Always runs after doInBackground, so the caller must check Transection_list rather
			// than assume success.
			tansctioninterface.onposttransction();
		}
	}

	/**
	 * The caller's hooks around the transaction, both invoked on the UI thread.
	 */
	public interface Tranctioninterface {
		public void onpreexcute();

		public void onposttransction();
	}
}
