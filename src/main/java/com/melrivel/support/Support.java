/*
 * Fetches a list of support questions from a server for the stored user email, and opens LearnMore
 * when a question is tapped. onCreate builds the views and empty collections, adds the email
 * parameter and starts Support_asynctask on the shared pool. The task posts the parameters in the
 * background and maps the "response" array to Support_pojo objects. On the UI thread it then
 * either attaches the adapter or, on one failure status, sends the user to MainActivity and clears
 * stored data. The adapter reads the supportlist field on every call, so it sees the list the task
 * assigned.
 */
package com.melrivel.support;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Support_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Support extends Activity implements View.OnClickListener {

	private ImageButton imgbtn_back;
	private TextView txt_title, txt_howwehelp, txt_selecttopic;
	private ListView list_support;
	/**
	 * Created once in Intobject, but attached to the list only after a fetch whose first entry
	 * reports status "true".
	 */
	private support_adepter adepter;
	/**
	 * Holds the request parameters posted by the task; the email is added once, before the task
	 * starts.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Starts empty and is replaced as a whole by the background task with the parsed list.
	 */
	private List<Support_pojo> supportlist;

	private String support_url = Config.Support_url;
	private Intent intent;
	private String question, answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);

		Initview();
		Intobject();
		Initlistner();
		setTypeface();
		setFontsize();
		titlebarVisibility();

		// Intobject has just created an empty list, so this branch runs on every onCreate. The
		// email must be added before the task starts, because doInBackground reads namevaluepair.
		if (supportlist.size() == 0) {
			namevaluepair.add(new BasicNameValuePair("email",
					ApplicationClass.preference.getuser_email()));
			Thread_poolexec.executeAsyncTask(new Support_asynctask());
		}
		list_support.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes supportlist directly, as the adapter's getItem does, so the
				// extras match the tapped row.
				question = supportlist.get(position).getQuestion();
				answer = supportlist.get(position).getAnswer();

				intent = new Intent(Support.this, LearnMore.class);
				intent.putExtra("question", question.toString());
				intent.putExtra("answer", answer.toString());
				startActivity(intent);
			}
		});
	}

	private void Initview() {
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_title.setText(getResources().getString(R.string.support));
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_howwehelp = (TextView) findViewById(R.id.txt_support_title);
		txt_selecttopic = (TextView) findViewById(R.id.txt_support_selecttopic);
		list_support = (ListView) findViewById(R.id.list_support);
	}

	private void Intobject() {
		adepter = new support_adepter();
		namevaluepair = new ArrayList<NameValuePair>();
		supportlist = new ArrayList<Support_pojo>();
	}

	private void Initlistner() {
		imgbtn_back.setOnClickListener(this);
	}

	private void setTypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_howwehelp.setTypeface(ApplicationClass.proximanova_semibold);
		txt_selecttopic.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void setFontsize() {
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_howwehelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_selecttopic.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
	}

	private void titlebarVisibility() {
		imgbtn_back.setVisibility(View.VISIBLE);
	}

	public class Support_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Support";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress indicator is shown on the UI thread before the background work and is
			// cancelled in onPostExecute.
			StaticData.isProgressShow(Support.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When offline, no request is made and supportlist keeps its current contents.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Support.this)) {
				final ObjectMapper mapper = new ObjectMapper();
				// Unknown JSON fields are ignored, so extra fields sent by the server do not fail
				// the mapping.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				try {
					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + support_url);

					// Posts the parameters to support_url and takes the "response" array from the
					// returned JSON object.
					JSONArray entryArray = new Parser().post_data_using_heder(
							support_url, namevaluepair).getJSONArray(
							"response");
					// Assigns a new list to the field. On any caught exception below, the error is
					// only logged and the earlier list stays.
					supportlist = mapper.readValue(entryArray.toString(), new TypeReference<List<Support_pojo>>() {
							});
					Log.e("tag...", "" + supportlist.size());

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
			// Only the first entry's status is checked. If it is "true", the adapter is attached
			// and every entry, the first included, becomes a row.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Support.this)
					&& !supportlist.isEmpty()) {
				if (supportlist.get(0).getStatus() != null) {
					if (supportlist.get(0).getStatus().equals("true")) {
						list_support.setAdapter(adepter);
					} else if (supportlist.get(0).getStatus().equals("false")
							&& "10001".equals(supportlist.get(0).getScreen_code())) {
						intent = new Intent(Support.this, MainActivity.class);
						startActivity(intent);

						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Rows come straight from supportlist, with each item's position used as its id.
	 */
	class support_adepter extends BaseAdapter {

		@Override
		public int getCount() {
			return supportlist.size();
		}

		@Override
		public Object getItem(int position) {
			return supportlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given. Its TextView is cached in a
			// ViewHolder stored as the view's tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(Support.this).inflate(
						R.layout.support_row, parent, false);
				holder = new ViewHolder();
				holder.txt_supportquestion = (TextView) convertView
						.findViewById(R.id.txt_supportrow_question);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_supportquestion.setText(supportlist.get(position)
					.getQuestion());
			// The typeface and size are applied again on every bind, so recycled rows get the same
			// styling.
			holder.txt_supportquestion.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_supportquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15 * ApplicationClass.dip);
			return convertView;
		}

	}

	class ViewHolder {
		TextView txt_supportquestion;
	}

}
