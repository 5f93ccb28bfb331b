/*
 * Shows the stored username, email and password as read-only fields and links to purchase history
 * and the account statement. Logout posts the email and device details to Config.Logout on a
 * background task and parses the "response" array into Logout_list. On status "true", or status
 * "false" with screen code "10001", it clears preferences and the nearby place list, logs out of
 * Facebook and starts MainActivity. The Edit button opens a dialog that compares a typed password
 * with the stored one before opening MyAccount_submit.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Login_pojo;
import com.melrivel.referral.FacebookIntegration;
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

public class MyAccount extends Activity implements View.OnClickListener {

	private TextView txt_username, txt_password, txt_email, txt_title;
	private EditText edt_uname, edt_email, edt_password;
	/**
	 * The two dialog buttons stay null until showverifyaccount runs, and are replaced each time
	 * the dialog is rebuilt.
	 */
	private Button btn_mypurchasehistory, btn_viewaccountstatement,
			btn_logout, btn_dialog_cancle, btn_dialog_submit,
			btn_titlebar_right;
	private ImageButton imgbtn_titlebar_back;
	private Intent intent;
	/**
	 * Parameters for the logout request: appended on each Logout click and read by
	 * Logout_asynctask on its background thread.
	 */
	private List<NameValuePair> namevaluepair;
	private String Logout_url = Config.Logout;
	/**
	 * Holds the parsed logout reply; onPostExecute reads only its first entry.
	 */
	private List<Login_pojo> Logout_list;
	/**
	 * Reassigned each time the verify dialog opens. Both the text watcher and the submit listener
	 * read it.
	 */
	private EditText edt_verifyaccount_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		// initwidget must run before the listener, typeface, size and title bar steps, which all
		// dereference the views.
		initwidget();
		intobject();
		setlistner();
		settypeface();
		setfontsize();
		settitlebarvisiblity();
		
		// The fields are for display only; changes are made in MyAccount_submit after the password
		// check in the dialog.
		edt_uname.setEnabled(false);
		edt_email.setEnabled(false);
		edt_password.setEnabled(false);
	
	}

	private void initwidget() {
		txt_username = (TextView) findViewById(R.id.txt_myaccount_username);
		txt_password = (TextView) findViewById(R.id.txt_myaccount_password);
		txt_email = (TextView) findViewById(R.id.txt_myaccount_email);
		edt_uname = (EditText) findViewById(R.id.edt_myaccount_username);
		edt_email = (EditText) findViewById(R.id.edt_myaccount_email);
		edt_password = (EditText) findViewById(R.id.edt_myaccount_password);
		btn_mypurchasehistory = (Button) findViewById(R.id.btn_myaccount_mypurchasehistory);
		btn_viewaccountstatement = (Button) findViewById(R.id.btn_myaccount_viewaccountstatement);
		btn_logout = (Button) findViewById(R.id.btn_myprofile_logout);
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume, not just in onCreate, so that values saved on another screen
		// show up on return.
		edt_uname.setText(ApplicationClass.preference.getusername());
		edt_email.setText(ApplicationClass.preference.getuser_email());
		edt_password.setText(ApplicationClass.preference.get_password());
	}

	private void intobject() {

		Logout_list = new ArrayList<Login_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
	

	}

	private void setlistner() {
		imgbtn_titlebar_back.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		btn_titlebar_right.setOnClickListener(this);

		btn_mypurchasehistory.setOnClickListener(this);
		btn_viewaccountstatement.setOnClickListener(this);
	}

	private void settypeface() {
		txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_password.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_email.setTypeface(ApplicationClass.proxima_nova_reg);

		edt_uname.setTypeface(ApplicationClass.proximanova_semibold);
		edt_email.setTypeface(ApplicationClass.proximanova_semibold);
		edt_password.setTypeface(ApplicationClass.proximanova_semibold);
		btn_mypurchasehistory
				.setTypeface(ApplicationClass.proximanova_semibold);

		btn_viewaccountstatement
				.setTypeface(ApplicationClass.proximanova_semibold);
		btn_logout.setTypeface(ApplicationClass.proxima_nova_bold);

		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_titlebar_right.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_password.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void setfontsize() {
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f*ApplicationClass.dip);
		txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		txt_password.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		txt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		edt_uname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		edt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		edt_password.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		btn_mypurchasehistory.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);

		btn_viewaccountstatement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 14f);
		btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f*ApplicationClass.dip);
		btn_logout.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13f*ApplicationClass.dip);

	}

	private void settitlebarvisiblity() {
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.my_account));
		btn_titlebar_right.setVisibility(View.VISIBLE);
		btn_titlebar_right.setText(getResources().getString(R.string.edit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myaccount_mypurchasehistory:
			intent = new Intent(MyAccount.this, Purchase_history.class);
			startActivity(intent);
			break;

		case R.id.btn_myaccount_viewaccountstatement:
			intent = new Intent(this, Account_statement.class);
			intent.putExtra("setview", "from_myaccount");
			startActivity(intent);
			break;
		case R.id.btn_myprofile_logout:
			// The email comes from preferences, the device id from
			// ApplicationClass.AndroidDeviceId, and device_token is sent as an empty string.
			namevaluepair.add(new BasicNameValuePair("email",
					ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("device_type",
					"android"));
			namevaluepair.add(new BasicNameValuePair("device_id",
					ApplicationClass.AndroidDeviceId));
			namevaluepair
					.add(new BasicNameValuePair("device_token", ""));
			// A new task is made on each click because an AsyncTask instance runs only once.
			Thread_poolexec.executeAsyncTask(
					new Logout_asynctask());

			break;
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_titlebar_right:
			showverifyaccount();

			break;
		}

	}

	class Logout_asynctask extends AsyncTask<Void, Void, Void> {

		private static final String TAG = "Logout";
		/**
		 * Set by any caught JSON, mapping or IO failure; onPostExecute then shows network_problem
		 * instead of reading Logout_list. Each new task starts with it false.
		 */
		boolean exception = false;

		@Override
		protected Void doInBackground(Void... params) {
			// When offline, no request is made and the flag stays false. onPostExecute repeats the
			// check, so nothing is shown in that case.
			if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount.this)) {
				final ObjectMapper mapper = new ObjectMapper();
				// Turned off so that unknown keys in the reply do not abort the mapping into
				// Login_pojo.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					JSONObject jsonobject = new Parser()
							.post_data_using_heder(Logout_url, namevaluepair);
					JSONArray entryArray = jsonobject.getJSONArray("response");
					// Replaced only when parsing succeeds, so after an exception the list keeps
					// its earlier contents.
					Logout_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Login_pojo>>() {
							});
					Log.e("tag...", "" + Logout_list.size());

				} catch (final JSONException e) {
					exception = true;
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				} catch (final JsonParseException e) {
					exception = true;
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (final JsonMappingException e) {
					exception = true;
					Log.e(TAG, "JsonMappingException==" + e);

					e.printStackTrace();
				} catch (final IOException e) {
					exception = true;
					Log.e(TAG, "IOException==" + e);
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(MyAccount.this);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress indicator opened in onPreExecute is dismissed before any result
			// handling.
			StaticData.isProgressCancle();

			if (ApplicationClass.connectivity.getConnectivityStatusString(MyAccount.this)) {

				if (!exception) {

					// Only the first entry is consulted. A null status skips the navigation, but
					// the response_msg toast below still runs.
					if (Logout_list.get(0).getStatus() != null) {
						if (Logout_list.get(0).getStatus().equals("true")) {
							// The MainActivity intent is built first. Preferences and the nearby
							// place list are then cleared, Facebook is logged out, the place flag
							// and id are reset, and this screen finishes after MainActivity
							// starts.
							intent = new Intent(MyAccount.this,
									MainActivity.class);		
							ApplicationClass.preference.clearpref();
							StaticData.nearbayplacelist.clear();
							FacebookIntegration.callFacebookLogout(MyAccount.this);
							startActivity(intent);
							StaticData.is_userpalceavailable=false;
							StaticData.userplace_id="";
							finish();

						} else if (Logout_list.get(0).getStatus()
								.equals("false")) {
							// screen code "10001": session expired on the server
							if (Logout_list.get(0).getScreen_code().equals(
									"10001")) {
								// This branch clears preferences and the nearby place list, logs
								// out of Facebook, starts MainActivity and finishes.
								intent = new Intent(MyAccount.this,
										MainActivity.class);
								ApplicationClass.preference.clearpref();
								StaticData.nearbayplacelist.clear();
								startActivity(intent);
								FacebookIntegration.callFacebookLogout(MyAccount.this);
								finish();
							}
						}
					}
					// Runs whenever no exception occurred, whatever the status, so the server
					// message appears even while navigation to MainActivity is under way.
					ApplicationClass.toast.ShowMsg(Logout_list.get(0)
							.getResponse_msg());
				} else {
					// Any caught parse or IO failure lands here, so the network_problem text
					// covers malformed replies as well as transport errors.
					ApplicationClass.toast
							.ShowMsg(getResources().getString(R.string.network_problem));
				}
			}
		}
	}

	public void showverifyaccount() {
		// The dialog is created first; every view below is looked up on StaticData.dialog, so
		// these lookups depend on that call coming first.
		StaticData.Dialog(MyAccount.this, R.layout.verify_account);
		TextView txt_verifyaccount = (TextView) StaticData.dialog
				.findViewById(R.id.txt_verifyaccount_title);
		TextView txt_verifyaccount_enterpasstitle = (TextView) StaticData.dialog
				.findViewById(R.id.txt_verifyaccount_enterpasstitle);
		edt_verifyaccount_password = (EditText) StaticData.dialog
				.findViewById(R.id.edt_verifyaccount_password);

		btn_dialog_cancle = (Button) StaticData.dialog
				.findViewById(R.id.btn_verifyaccount_cancle);
		btn_dialog_submit = (Button) StaticData.dialog
				.findViewById(R.id.btn_verifyaccount_submit);
		btn_dialog_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_dialog_submit.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_verifyaccount.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_verifyaccount_enterpasstitle
				.setTypeface(ApplicationClass.proxima_nova_reg);

		btn_dialog_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 13f);
		btn_dialog_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ApplicationClass.dip * 13f);

		txt_verifyaccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f*ApplicationClass.dip);
		txt_verifyaccount_enterpasstitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, 10.5f*ApplicationClass.dip);
		// Recolors the submit text on each edit: blue_bg when the typed text exactly equals the
		// stored password, explore_melrivel otherwise. It is only a visual hint, and submit checks
		// again.
		edt_verifyaccount_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An exact, case-sensitive comparison against the password in preferences, which
				// Change_password replaces after a successful change.
				if (ApplicationClass.preference.get_password().equals(
						(edt_verifyaccount_password.getText().toString()))) {
					btn_dialog_submit.setTextColor(getResources().getColor(
							R.color.blue_bg));

				} else {
					btn_dialog_submit.setTextColor(getResources().getColor(
							R.color.explore_melrivel));

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog; the account fields stay as they were.
				StaticData.dialog.dismiss();
			}
		});
		btn_dialog_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A match dismisses the dialog and opens MyAccount_submit. A mismatch shows
				// invalid_pass and keeps the dialog open for another try.
				if (ApplicationClass.preference.get_password().equals(
						(edt_verifyaccount_password.getText().toString()))) {
					StaticData.dialog.dismiss();
					intent = new Intent(MyAccount.this, MyAccount_submit.class);
					startActivity(intent);
				} else {
					ApplicationClass.toast.ShowMsg(getResources().getString(
							R.string.invalid_pass));
				}

			}
		});

	}
}
