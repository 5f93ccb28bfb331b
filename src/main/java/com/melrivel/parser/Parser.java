package com.melrivel.parser;

import com.melrivel.ApplicationClass;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Blocking HTTP calls for the async tasks. The post methods send the list as a form and give the
 * reply parsed as a JSON object, or null when the request fails.
 */
public class Parser {

	public JSONObject post_data(String url, List<NameValuePair> list) throws JSONException {
		return post(new HttpPost(url), list);
	}

	/** The same, with the session token signin/signup returned as the Authorization header. */
	public JSONObject post_data_using_heder(String url, List<NameValuePair> list) throws JSONException {
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Authorization", ApplicationClass.preference.get_deviceToken());
		return post(httppost, list);
	}

	private JSONObject post(HttpPost httppost, List<NameValuePair> list) throws JSONException {
		String response;
		try {
			httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			response = new DefaultHttpClient().execute(httppost, responseHandler);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new JSONObject(response);
	}

	/** GET; the body, or null when the request fails. */
	public String getJSONFromUrl(String url) {
		try {
			return new DefaultHttpClient().execute(new HttpGet(url), new BasicResponseHandler());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
