/*
 * Lets a user request a password-reset email. onCreate installs a custom action bar with a title
 * and a cancel button, then binds, sizes and styles the form views and wires clicks. Tapping send
 * validates the address and puts it as the single "email" parameter in the shared list. It then
 * runs forgotpass_asynctask, which posts to Config.forgot_pass on a background thread and reads
 * status and message from the JSON reply. On a true status the form is hidden and a success panel
 * with a login button is shown; otherwise the server message, if any, is shown as a toast.
 */
package com.melrivel.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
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

public class Forgotpassword extends AppCompatActivity implements OnClickListener {

	private TextView txt_title, txt_discription;
	private EditText edt_email;
	private Button btn_sendmail, btn_cancle;
	private LinearLayout ll_sendmailsuccess;
	private TextView txt_mailsend;
	private Button btn_loginnow;
	private Intent intent;
	/**
	 * Request parameters shared between onClick, which fills them, and the background task, which
	 * sends them.
	 */
	private List<NameValuePair> namevaluepair;
	private String Forgotpass_url = Config.forgot_pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpass);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater
				.inflate(R.layout.custom_actionbar, null);
		android.support.v7.app.ActionBar.LayoutParams param = new android.support.v7.app.ActionBar.LayoutParams(
				android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT);

		// The title and cancel button live in the inflated action-bar view, not the activity
		// layout, so they are looked up on mCustomView; btn_cancle must be found here before
		// InitViewTextSize and InitListner use it.
		txt_title = (TextView) mCustomView
				.findViewById(R.id.txt_cusactionbar_title);
		btn_cancle = (Button) mCustomView
				.findViewById(R.id.btn_cusactionbar_cancle);

		txt_title.setText(getResources().getString(R.string.forgot_pass));

		getSupportActionBar().setCustomView(mCustomView,param);
		// Color.parseColor throws IllegalArgumentException if the actionbarwhite string is not a
		// colour string such as #RRGGBB.
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(getResources().getString(
						R.string.actionbarwhite))));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		InitView();
		initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();

	}

	 private void initobject() {

		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void InitView() {
		edt_email = (EditText) findViewById(R.id.edt_forgotpass_email);
		txt_discription = (TextView) findViewById(R.id.txt_forgotpass_text);
		btn_sendmail = (Button) findViewById(R.id.btn_forgotpass_sendmail);

		ll_sendmailsuccess = (LinearLayout) findViewById(R.id.ll_forgotpass_successbg);
		txt_mailsend = (TextView) findViewById(R.id.txt_forgotpass_succesmsg);
		btn_loginnow = (Button) findViewById(R.id.btn_forgotpass_loginnow);
	}

	private void InitViewTextSize() {
		edt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		txt_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		btn_sendmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		// The cancel button is smaller than the other views, 9.5 times ApplicationClass.dip
		// against 13, for example 19 px against 26 px at a factor of 2.
		btn_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(9.5f) * ApplicationClass.dip);
		btn_loginnow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);
		txt_mailsend.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(13) * ApplicationClass.dip);

	}

	private void InitViewTextType() {
		edt_email.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_discription.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_sendmail.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_loginnow.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_mailsend.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void InitListner() {
		btn_sendmail.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_loginnow.setOnClickListener(this);
	}

	public boolean Validation() {
		boolean isValid = true;
		// The fill check comes first, so an empty field gets the vemail error and only a filled
		// field is checked for format; at most one error is set, and a false result stops the
		// request.
		if (!ApplicationClass.validation.isEditTextFilled(edt_email)) {
			edt_email.setError(getResources().getString(R.string.vemail));
			isValid = false;
		} else if (!ApplicationClass.validation.isEmailValid(edt_email)) {
			edt_email.setError(getResources().getString(R.string.valid_email));
			isValid = false;
		} 
		return isValid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cusactionbar_cancle:
			finish();
			break;
		case R.id.btn_forgotpass_sendmail:
			if (Validation()) {
				// Clearing first keeps exactly one email pair in the list, even after repeated
				// taps.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair(
						"email", edt_email.getText().toString()));
				// A new task is made on every tap because an AsyncTask instance can run only once;
				// this also means its status and message start at null.
				Thread_poolexec.executeAsyncTask(new forgotpass_asynctask());
			}
			break;
		case R.id.btn_forgotpass_loginnow:
			intent = new Intent(Forgotpassword.this, Login.class);
			startActivity(intent);
			// Finishing removes this screen, so Back from login does not return to the sent-mail
			// state.
			finish();
			break;

		default:
			break;
		}
	}
	
	
	class forgotpass_asynctask extends AsyncTask<Void, Void, Void> {
		private JSONArray entryArray;
		private String status, responce_msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Forgotpassword.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// With no connection nothing is sent, status stays null, and onPostExecute shows
			// neither the panel nor a toast.
			boolean connweb = ApplicationClass.connectivity.getConnectivityStatusString(Forgotpassword.this);
			try {
				if (connweb) {
					Log.v("param->", "" + String.valueOf(namevaluepair));
					JSONObject jobj = new Parser().post_data(Forgotpass_url,
							namevaluepair);
					// Each entry overwrites status and responce_msg, so with several entries the
					// last one decides the outcome; an empty array leaves both null.
					entryArray = jobj.getJSONArray("response");
					for (int i = 0; i < entryArray.length(); i++) {
						JSONObject jobject = entryArray.getJSONObject(i);
						if (jobject.getString("status").equals("true")) {
							status = jobject.getString("status");
							responce_msg = jobject.getString("response_msg");
						} else {
							status = jobject.getString("status");
							responce_msg = jobject.getString("response_msg");
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress indicator is dismissed before any result check, so it closes on every
			// outcome.
			StaticData.isProgressCancle();

			if ("true".equals(status)) {
				// Connectivity is checked again here, so the success panel appears only if the
				// device is still online when the reply is handled.
				if (ApplicationClass.connectivity
						.getConnectivityStatusString(Forgotpassword.this)) {
					txt_discription.setVisibility(View.GONE);
					edt_email.setVisibility(View.GONE);
					btn_sendmail.setVisibility(View.GONE);
					ll_sendmailsuccess.setVisibility(View.VISIBLE);
					btn_loginnow.setVisibility(View.VISIBLE);
				}
			} else if (responce_msg != null) {
				ApplicationClass.toast.ShowMsg(responce_msg.toString());
			}
		}
	}
}
