/*
 * Lets the signed-in user change their password. Validation checks the three fields, then the Save
 * button posts the stored email with the current and new passwords to Config.Change_pass on a
 * background task. That task parses the "response" array into changepasslist. onPostExecute reads
 * only the first entry: on status "true" it saves the confirmed password to preferences and leaves
 * the screen. screen_code, read from the launching intent, decides whether leaving goes to
 * Homepage or simply finishes.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Login_pojo;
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
import org.json.JSONObject;

public class Change_password extends Activity implements View.OnClickListener {

	private Button btn_titlebar_cancle, btn_titlebar_right;
	private TextView txt_title;
	private EditText edt_currnetpass, edt_newpassword, edt_confirmpass;
	/**
	 * Starts empty and is replaced only when a response parses. onPostExecute checks isEmpty, so a
	 * request that failed before any parse shows no message.
	 */
	private List<Login_pojo> changepasslist;
	private Intent intent;
	/**
	 * screen_code is "" only until onCreate reads the intent extra. From then on it may be null,
	 * so every check goes through TextUtils.isEmpty, which treats null and "" alike.
	 */
	private String Changepass_url = Config.Change_pass, screen_code = "";
	/**
	 * Rebuilt on each Save click and read by the background task while it posts.
	 */
	private List<NameValuePair> namevaluepair;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		// The views must be looked up first, because the typeface, size, title bar and listener
		// steps all dereference them.
		initview();
		initobject();
		settypeface();
		setfontsize();
		settitlebarvisibility();
		setlistner();
	
		// getStringExtra returns null when the caller sent no "screencode". That case takes the
		// plain finish path in both onClick and onPostExecute.
		screen_code = getIntent().getStringExtra("screencode");
	}

	private void initview() {
		edt_currnetpass = (EditText) findViewById(R.id.edt_changepassword_curpass);
		edt_newpassword = (EditText) findViewById(R.id.edt_changepassword_newpass);
		edt_confirmpass = (EditText) findViewById(R.id.edt_changepassword_confirmpass);
		
		txt_title =(TextView) findViewById(R.id.txt_titlebar_title);
	
		btn_titlebar_cancle = (Button) findViewById(R.id.btn_titlebar_cancleleft);
		btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
	}

	private void initobject() {
		changepasslist = new ArrayList<Login_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void settypeface() {
		edt_currnetpass.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_newpassword.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_confirmpass.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_titlebar_cancle.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_titlebar_right.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void setfontsize() {
		// Sizes are given in raw pixels as a factor times ApplicationClass.dip. If dip were 2.0,
		// the 14f fields would render at 28 px and the 9.5f buttons at 19 px.
		edt_currnetpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		edt_newpassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		edt_confirmpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
	
		
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f*ApplicationClass.dip);
		
	
		btn_titlebar_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f*ApplicationClass.dip);
		btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f*ApplicationClass.dip);

	}

	private void settitlebarvisibility() {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.password).toUpperCase());

		btn_titlebar_right.setVisibility(View.VISIBLE);
		btn_titlebar_right.setText(getResources().getString(R.string.save));
		btn_titlebar_cancle.setVisibility(View.VISIBLE);

	}

	private void setlistner() {
		btn_titlebar_cancle.setOnClickListener(this);
		btn_titlebar_right.setOnClickListener(this);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: current filled, new filled, new
	 * meets the minimum length, confirm filled, confirm matches new. Only one field shows an error
	 * at a time, and true comes back only when every check passes.
	 */
	public boolean Validation() {
		boolean isValid = true;
		if (!ApplicationClass.validation.isEditTextFilled(edt_currnetpass)) {
			edt_currnetpass.setError(getResources().getString(
					R.string.enter_curr_pass));
			isValid = false;
		} else if (!ApplicationClass.validation.isEditTextFilled(edt_newpassword)) {
			edt_newpassword.setError(getResources().getString(
					R.string.enter_new_pass));
			isValid = false;
		} else if (!ApplicationClass.validation
				.checkMinchar_pass(edt_newpassword)) {
			edt_newpassword.setError(getResources().getString(
					R.string.vpass_lenth));
			isValid = false;
		} else if (!ApplicationClass.validation.isEditTextFilled(edt_confirmpass)) {
			edt_confirmpass.setError(getResources().getString(
					R.string.enter_confirm_pass));
			isValid = false;
		} else if (!ApplicationClass.validation.isPasswordConfirm(
				edt_newpassword, edt_confirmpass)) {
			edt_confirmpass.setError(getResources()
					.getString(R.string.vconpass));
			isValid = false;
		}

		return isValid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_cancleleft:
			// Cancel has three outcomes. An empty or null code just finishes. "222", in any case,
			// opens Homepage and then finishes. Any other non-empty code leaves this screen open.
			if (!TextUtils.isEmpty(screen_code)) {
				// screen code "222": leave to the home page
				if (screen_code.equalsIgnoreCase("222")) {
					intent = new Intent(Change_password.this, Homepage.class);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.btn_titlebar_right:
			if (Validation()) {
				// Cleared first so that repeated Save taps send exactly one email, old_pass and
				// new_pass each.
				namevaluepair.clear();
				// The email comes from stored preferences, not from the form. The confirm field is
				// never sent because Validation has already matched it against the new password.
				namevaluepair.add(new BasicNameValuePair("email",
						ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("old_pass",
						edt_currnetpass.getText().toString()));
				namevaluepair.add(new BasicNameValuePair("new_pass",
						edt_newpassword.getText().toString()));

				// A new task is made on each click because an AsyncTask instance can only be
				// executed once.
				Thread_poolexec.executeAsyncTask(
						new Changepass_asynctask());
			}

			break;
		}
	}

	public class Changepass_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "change_pass_asyc";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress indicator shown here is cancelled at the start of onPostExecute.
			StaticData.isProgressShow(Change_password.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When the connectivity check fails, no request is made and changepasslist keeps
			// whatever it held before.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Change_password.this)) {
				final ObjectMapper mapper = new ObjectMapper();
				// Turned off so that extra keys in the server reply are ignored instead of failing
				// the mapping into Login_pojo.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					Log.v("=========>", "" + Changepass_url);
					// The reply is expected to be a JSON object whose "response" key holds an
					// array of Login_pojo-shaped objects.
					JSONObject jsonobject = new Parser()
							.post_data_using_heder(Changepass_url,
									namevaluepair);
					JSONArray entryArray = jsonobject
							.getJSONArray("response");
					// This assignment is reached only after a successful parse. On any caught
					// exception the list keeps its previous contents.
					changepasslist = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Login_pojo>>() {
							});

					Log.e("tag...", "" + changepasslist.size());

				} catch (final JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				} catch (final JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (final JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);

					e.printStackTrace();
				} catch (final IOException e) {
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
			// Connectivity is checked again on the main thread; when it is down, only the
			// network_problem message is shown.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Change_password.this)) {

				// Only the first entry matters. An empty list or a null status skips every message
				// and keeps the screen open.
				if (!changepasslist.isEmpty() && changepasslist.get(0).getStatus() != null) {
					// The status is compared as the string "true"; any other value only shows the
					// server's response_msg.
					if (changepasslist.get(0).getStatus().equals("true")) {
						ApplicationClass.toast.ShowMsg(changepasslist.get(0).getResponse_msg());
						// The confirm text is stored as the new local password; Validation
						// guarantees it equals the new password that was sent.
						ApplicationClass.preference
								.Store_password(edt_confirmpass
										.getText().toString());
						// Same routing as Cancel: "222" goes to Homepage, an empty code finishes,
						// and any other code stays on this screen.
						if (!TextUtils.isEmpty(screen_code)) {
							if (screen_code
									.equalsIgnoreCase("222")) {
								intent = new Intent(Change_password.this,
										Homepage.class);
								startActivity(intent);
								finish();

							}
						} else {
							finish();
						}

					} else {
						ApplicationClass.toast.ShowMsg(changepasslist.get(0).getResponse_msg());
					}
				}
			} else {
				ApplicationClass.toast
						.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}

}
