/*
 * Presents a sign-in screen. On tap, the activity validates the email and password fields, then
 * fills the shared namevaluepair list with the credentials, the device id and the coordinates last
 * read in onResume, and runs Login_asynctask through Thread_poolexec. The task posts to
 * Config.signin off the main thread and maps the "response" array into login_list with Jackson.
 * onPostExecute reads only the first entry. On status "true" it saves the user's details in
 * ApplicationClass.preference and opens the next screen chosen by screen code; on "false" it shows
 * an alert or a retry dialog. The custom dialog's buttons and the action bar button all route
 * through this activity's onClick.
 */
package com.melrivel.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.melrivel.profile.Change_password;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.KeyBoardUtils;
import com.melrivel.utilis.LocationFinder;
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

public class Login extends AppCompatActivity implements View.OnClickListener {
	private EditText edt_username, edt_password;
	private Button btn_login, btn_cancle, btn_ok, btn_forgotpass;
	private TextView txt_title, txt_forgotpass;
	private Dialog dialog;
	/**
	 * Request body shared by the login click handler, Login_asynctask and Resend_email; the login
	 * branch clears it before refilling, so each login request carries only that attempt's fields.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Replaced wholesale by the mapped server response in doInBackground and read in
	 * onPostExecute; AsyncTask runs these in order, so the read sees the write.
	 */
	private List<Login_pojo> login_list;
	private Intent intent;
	private LocationFinder loc_finder;
	/**
	 * Both coordinates stay 0 until onResume gets a fix, and are sent as strings, so a login
	 * without a location fix sends "0.0" for "lat" and "lng".
	 */
	double longitude;
	double lattitude;

	/**
	 * Endpoint URLs are copied from Config once, when the activity is constructed.
	 */
	private String Login_url = Config.signin;
	private String Resend_email = Config.Resend_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		// Action Bar
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		// Inflated with no parent because setCustomView applies its own layout params, here
		// MATCH_PARENT in both directions.
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		ActionBar.LayoutParams param = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);

		txt_title = (TextView) mCustomView
				.findViewById(R.id.txt_cusactionbar_title);
		// The cancel button lives in the action bar view, not the content layout, so it is looked
		// up from mCustomView; onClick finishes the activity when it is tapped.
		btn_cancle = (Button) mCustomView
				.findViewById(R.id.btn_cusactionbar_cancle);

		txt_title.setText(getResources().getString(R.string.welcome_back));
		getSupportActionBar().setCustomView(mCustomView, param);
		// The colour comes from a string resource, so that string must be in a format
		// Color.parseColor accepts, or parseColor throws IllegalArgumentException.
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(getResources().getString(
						R.string.actionbarwhite))));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// Initlization
		initview();
		initobject();
		settypeface();
		settextsize();
		initlistner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the location settings screen refreshes the
		// coordinates; without a fix, the earlier values are kept.
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();
		} else {
			loc_finder.showSettingsAlert();
		}

	}

	private void initview() {
		edt_username = (EditText) findViewById(R.id.edt_login_username);
		edt_password = (EditText) findViewById(R.id.edt_login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		txt_forgotpass = (TextView) findViewById(R.id.txt_login_forgotpass);
	}

	private void initobject() {
		namevaluepair = new ArrayList<>();
		login_list = new ArrayList<>();
		loc_finder = new LocationFinder(this);
	}

	private void settypeface() {
		edt_username.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_password.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_login.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_forgotpass.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void settextsize() {
		// Sizes are raw pixels scaled by ApplicationClass.dip; for example, with dip at 2.0, 14 *
		// dip sets 28 px.
		edt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);
		edt_password.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);
		btn_login.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f * ApplicationClass.dip);
		btn_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f*ApplicationClass.dip);
		txt_forgotpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
	}

	private void initlistner() {
		btn_cancle.setOnClickListener(this);
		txt_forgotpass.setOnClickListener(this);
		btn_login.setOnClickListener(this);

	}

	// Sends the login request and handles the server response
	class Login_asynctask extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "Login";
		/**
		 * Set by any caught failure in doInBackground; when it is set, onPostExecute skips
		 * handling the response and resets it.
		 */
		boolean exception = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Login.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// If the device is offline no request is sent and login_list is left as it was;
			// onPostExecute checks connectivity again and shows the network message.
			boolean status = ApplicationClass.connectivity
					.getConnectivityStatusString(Login.this);
			if (status) {
				ObjectMapper mapper = new ObjectMapper();
				// Ignoring unknown properties lets the response carry fields that Login_pojo does
				// not declare without failing the mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					Log.v("=========>", "" + Login_url);
					// getJSONArray throws JSONException when "response" is missing or is not an
					// array, which sends control to the first catch.
					JSONArray entryArray = new Parser().post_data(Login_url,
							namevaluepair).getJSONArray("response");

					login_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Login_pojo>>() {
							});
					Log.e("tag...", "" + login_list.size());

				} catch (JSONException e) {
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
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses the progress shown in onPreExecute, whatever the outcome.
			StaticData.isProgressCancle();

			boolean status = ApplicationClass.connectivity
					.getConnectivityStatusString(Login.this);
			if (status) {
				if (!exception) {

					// Only the first response entry is read. Its status is compared as a string,
					// so "true" and "false" each pick a branch and any other value does nothing.
					if (login_list.get(0).getStatus() != null) {
						if (login_list.get(0).getStatus().toString().equals("true")) {

							// Saves the session fields from the response, plus the password still
							// typed in the edit text.
							ApplicationClass.preference
									.store_email(login_list.get(0).getEmail());
							ApplicationClass.preference.Store_device_token(login_list
									.get(0).getToken());
							ApplicationClass.preference
									.Store_username(login_list.get(0)
											.getUsername());
							ApplicationClass.preference.Store_password(edt_password
									.getText().toString());
							ApplicationClass.preference.Store_referalcode(login_list
									.get(0).getReferral_code());
							ApplicationClass.preference.store_user_id(login_list
									.get(0).getUser_id());
							ApplicationClass.preference
									.Store_notification(login_list.get(0)
											.getall_notificationstatus);
							ApplicationClass.preference.Store_placeid(login_list
									.get(0).getUser_place_id());
							// Screen code "000" opens Homepage and "222" opens Change_password
							// with "screencode" set to "222"; with any other code the user stays
							// here. The server's message is shown as a toast in every case.
							if (login_list.get(0).getScreen_code()
									.equalsIgnoreCase("000")) {
								intent = new Intent(Login.this, Homepage.class);
								startActivity(intent);
							}

							if (login_list.get(0).getScreen_code()
									.equalsIgnoreCase("222")) {
								intent = new Intent(Login.this,
										Change_password.class);
								intent.putExtra("screencode", "222");
								startActivity(intent);
							}
							ApplicationClass.toast.ShowMsg(login_list.get(0)
									.getResponse_msg());

						}
						// On "false", screen code "444" shows the server's message in a plain
						// alert and a missing code opens the custom retry dialog; any other code
						// shows nothing.
						if (login_list.get(0).getStatus().toString().equals("false")) {
							if (login_list.get(0).getScreen_code() != null) {
								if( login_list.get(0)
										.getScreen_code().equalsIgnoreCase("444")){

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											Login.this);
									alertDialog.setMessage(login_list.get(0).getResponse_msg());
									alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									alertDialog.show();


							}
							}else{
								showdialog();
							}


						}
					}


				} else {
					// After a caught failure no message is shown; the flag is simply cleared.
					exception = false;
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));
			}
		}
	}

	/**
	 * Posts the stored user email to Config.Resend_email and shows the message from a response
	 * entry whose status is "true". It adds "email" to the shared namevaluepair without clearing
	 * it, so the request also carries any pairs already in the list.
	 */
	class Resend_email extends AsyncTask<Void, Void, Void> {
		private JSONArray entryArray;
		private String responce_msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Login.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			boolean status = ApplicationClass.connectivity
					.getConnectivityStatusString(Login.this);

			try {

				if (status) {

					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));
					entryArray = new Parser().post_data(Resend_email, namevaluepair).getJSONArray(
							"response");

					// Every entry is scanned, so when several have status "true" the last entry's
					// message is the one shown.
					for (int i = 0; i < entryArray.length(); i++) {
						JSONObject jobject = entryArray.getJSONObject(i);
						if (jobject.getString("status").equals("true")) {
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
			StaticData.isProgressCancle();

			ApplicationClass.toast.ShowMsg(responce_msg.toString());
		}
	}

	// Shows the invalid login dialog
	private void showdialog() {
		// Builds a new dialog on each call and stores it in the dialog field, which onClick
		// dismisses. The user cannot dismiss it by touching outside or pressing back, only through
		// its two buttons, whose clicks are handled by this activity's onClick.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// A transparent window background lets the custom layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// btn_dialog_done becomes the forgot-password button and btn_dialog_cancle the OK button;
		// the cases in onClick follow these ids.
		btn_forgotpass = (Button) dialog.findViewById(R.id.btn_dialog_done);
		btn_ok = (Button) dialog.findViewById(R.id.btn_dialog_cancle);
		btn_forgotpass.setText(getResources().getString(R.string.login_forgotpass));
		btn_ok.setText(getResources().getString(R.string.ok));

		btn_ok.setTypeface(ApplicationClass.roboto_med);
		btn_forgotpass.setTypeface(ApplicationClass.roboto_reg);

		TextView title = (TextView) dialog
				.findViewById(R.id.txt_customdialog_title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(
				R.string.try_again));
		TextView discripation = (TextView) dialog
				.findViewById(R.id.txt_customdialog_disc);
		discripation.setText(getResources().getString(R.string.loginvalid));

		title.setTypeface(ApplicationClass.roboto_reg);
		discripation.setTypeface(ApplicationClass.roboto_reg);

		btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * ApplicationClass.dip);

		btn_forgotpass.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13
				* ApplicationClass.dip);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * ApplicationClass.dip);
		discripation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15
				* ApplicationClass.dip);

		btn_forgotpass.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		// One handler for the action bar, dialog and form clicks, dispatched by view id. The
		// dialog cases rely on showdialog having set the dialog field.
		switch (v.getId()) {
			case R.id.btn_cusactionbar_cancle:
				finish();
				break;
			case R.id.btn_dialog_done:
				dialog.dismiss();
				intent = new Intent(Login.this, Forgotpassword.class);
				startActivity(intent);
				break;

			case R.id.btn_dialog_cancle:
				dialog.dismiss();

				break;

			case R.id.btn_login:
				v.setFocusable(true);
				KeyBoardUtils.hideSoftKeyboard(v, Login.this);
				// Cleared before validation, so a failed attempt leaves no old fields behind and a
				// retry does not add them twice.
				namevaluepair.clear();
				if (Validation()) {
					namevaluepair.add(new BasicNameValuePair("email",
							edt_username.getText().toString()));
					namevaluepair.add(new BasicNameValuePair("password",
							edt_password.getText().toString()));
					// device_name, device_token and debug are sent empty, and device_type is
					// always "android".
					namevaluepair.add(new BasicNameValuePair("device_name",
							""));
					namevaluepair.add(new BasicNameValuePair("device_type",
							"android"));
					namevaluepair.add(new BasicNameValuePair("device_token",
							""));
					namevaluepair.add(new BasicNameValuePair("device_id",
							ApplicationClass.AndroidDeviceId));
					namevaluepair.add(new BasicNameValuePair("debug", ""));
					namevaluepair.add(new BasicNameValuePair("lat", String
							.valueOf(lattitude)));
					namevaluepair.add(new BasicNameValuePair("lng", String
							.valueOf(longitude)));

					// The task reads namevaluepair on its background thread, so the list should
					// not change until the request has been sent.
					Thread_poolexec.executeAsyncTask(new Login_asynctask());
				}
				break;

			case R.id.txt_login_forgotpass:
				intent = new Intent(Login.this, Forgotpassword.class);
				startActivity(intent);
				break;

			default:
				break;
		}

	}

	/* Validations */
	public boolean Validation() {
		boolean isValid = true;
		if (!ApplicationClass.validation.isEditTextFilled(edt_username)) {
			edt_username.setError(getResources().getString(
					R.string.vlogin_uname));
			isValid = false;
		} else if (!ApplicationClass.validation.isEditTextFilled(edt_password)) {
			edt_password.setError(getResources().getString(R.string.vpass));
			isValid = false;
		}
		return isValid;
	}
}
