/*
 * Screen where the user adds a free-text description to a report about a post, then sends it in
 * the background and, on success, moves on to Submitted_report. onCreate reads the question, post
 * id, reason id and date from the launching intent, binds and styles the views, and shows the date
 * and question. Submit rebuilds the shared namevaluepair list, which Report_Post_asynctask then
 * reads on its background thread. The parsed reply goes into report_list, and onPostExecute uses
 * it to decide whether to leave the screen.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Tell_us_more extends Activity implements View.OnClickListener {
	/**
	 * Filled from intent extras in onCreate; post_id and reasion_id go into the request, while
	 * issue and datetime are only displayed.
	 */
	private String post_id, reasion_id,	datetime, issue;
	/**
	 * Request form fields, filled on the UI thread in onClick and read by
	 * Report_Post_asynctask.doInBackground.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Starts as an empty list so onPostExecute's isEmpty check works even when nothing was parsed;
	 * doInBackground replaces it with the parsed response.
	 */
	private List<General_pojo> report_list;
	private Intent intent;
	private TextView txt_tellusmore_date, txt_tellusmore_postquestion, txt_tellusmore_solutiuon, txt_titlebar_title;
	private Button btn_tellusmore_submit;
	private EditText edt_tellusmore_postdetail;
	private String resion_post_url = Config.Report_post;
	private ImageButton imgbtn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tell_us_more);
		issue = getIntent().getStringExtra("question");
		post_id = getIntent().getStringExtra("post_id");
		reasion_id = getIntent().getStringExtra("reason_id");
		datetime = getIntent().getStringExtra("datetime");
		// initview must run first, because every later setup call dereferences the view fields it
		// assigns.
		initview();
		initobject();
		settypeface();
		setfontsize();
		settitlebar();
		setlistner();

		txt_tellusmore_date.setText(datetime);
		txt_tellusmore_postquestion.setText(issue.toString());
	}

	private void initview() {
		txt_tellusmore_date = (TextView) findViewById(R.id.txt_tellusmore_date);
		txt_tellusmore_postquestion = (TextView) findViewById(R.id.txt_tellusmore_postquestion);
		txt_tellusmore_solutiuon = (TextView) findViewById(R.id.txt_tellusmore_solutiuon);
		btn_tellusmore_submit = (Button) findViewById(R.id.btn_tellusmore_submit);
		edt_tellusmore_postdetail = (EditText) findViewById(R.id.edt_tellusmore_postdetail);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
	}

	private void initobject() {
		namevaluepair = new ArrayList<NameValuePair>();
		report_list = new ArrayList<General_pojo>();
	}

	private void settypeface() {
		txt_tellusmore_date.setTypeface(ApplicationClass.proximanova_semibold);
		txt_tellusmore_postquestion.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_tellusmore_solutiuon.setTypeface(ApplicationClass.proximanova_semibold);
		edt_tellusmore_postdetail.setTypeface(ApplicationClass.proximanova_semibold);
		btn_tellusmore_submit.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void setfontsize() {
		// Sizes are raw pixels scaled by ApplicationClass.dip; for example, if dip were 2.0, the
		// date would be drawn at 20 px.
		txt_tellusmore_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10);
		txt_tellusmore_postquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
		txt_tellusmore_solutiuon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 13);
		edt_tellusmore_postdetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 13);
		btn_tellusmore_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 14);
	}

	private void settitlebar() {
		txt_titlebar_title.setText(getResources().getString(R.string.tell_us_more));
		imgbtn_back.setVisibility(View.VISIBLE);
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_tellusmore_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button and the submit button share this listener, and the view id tells them
		// apart.
		switch (v.getId()) {

		case R.id.btn_tellusmore_submit:
			// A submit after a failed one sends this attempt's fields alone.
			namevaluepair.clear();
			// The email comes from stored preferences; the description is whatever the edit text
			// holds at the moment of the click, possibly empty.
			namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("reason_id", reasion_id.toString()));
			namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
			namevaluepair.add(new BasicNameValuePair("description", edt_tellusmore_postdetail.getText().toString()));

			// A new task object is created on each click, since an AsyncTask instance can be
			// executed only once.
			new Report_Post_asynctask().execute();
			break;
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		}
	}

	/**
	 * Inner, non-static class, so it reads and writes the activity's namevaluepair, report_list
	 * and intent fields directly.
	 */
	public class Report_Post_asynctask extends AsyncTask<Void, Void, Void> {

		private String TAG = "Report_Post_asynctask";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a progress indicator that onPostExecute dismisses with
			// StaticData.isProgressCancle.
			StaticData.isProgressShow(Tell_us_more.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The request is posted only when the connectivity helper reports a connection;
			// otherwise report_list is left as it was.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Tell_us_more.this)) {

				ObjectMapper mapper = new ObjectMapper();
				// Keys in the reply that General_pojo lacks are ignored instead of making mapping
				// fail.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + String.valueOf(resion_post_url));
					// Posts the form fields to the report URL and takes the array under the
					// "response" key, each element of which becomes one General_pojo.
					JSONArray jsonarray = new Parser().post_data_using_heder(resion_post_url, namevaluepair).getJSONArray("response");
					report_list = mapper.readValue(jsonarray.toString(), new TypeReference<List<General_pojo>>() {});
					Log.e("tag...", "" + report_list.size());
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
			StaticData.isProgressCancle();
			// Connectivity is checked again here on the UI thread; when offline, the
			// network-problem toast is shown instead.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Tell_us_more.this)) {
				// Success needs the first element's status to be the string "true"; for example,
				// [{"status":"true"}] opens Submitted_report, and finish() removes this screen
				// from the back stack. Any other reply leaves the screen open with no message.
				if (!report_list.isEmpty() && report_list.get(0).getStatus().equals("true")) {
					intent = new Intent(Tell_us_more.this, Submitted_report.class);
					startActivity(intent);
					finish();
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
}
