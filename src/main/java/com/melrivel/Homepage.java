/*
 * Hosts the two-tab home screen and starts background work when it opens. onCreate binds views,
 * sizes text with ApplicationClass.dip and attaches listeners, then schedules a location upload,
 * starts GCM registration if no token is stored, and fetches the notification count. The adapter
 * supplies the Nearby and Trading fragments, and setNearby/setTrading restyle the header on page
 * selection. GetGCMId_Asyn stores the registration id, then RegisterDeviceToken posts it with the
 * email and device id. The badge is set from the server count and refreshed from the local
 * database in onResume.
 */
package com.melrivel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gcm.GCMRegistrar;
import com.melrivel.home.Nearby_fragment;
import com.melrivel.home.Trading_fragment;
import com.melrivel.notification.Notification_home;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Accountdetail_pojo;
import com.melrivel.pojo.General_pojo;
import com.melrivel.postachute.MediaActivity;
import com.melrivel.profile.Profile_main_view;
import com.melrivel.search.Search_venue;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.KeyBoardUtils;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Homepage extends FragmentActivity implements View.OnClickListener {

	private Button btn_nearby, btn_trading;
	private ImageButton imgbtn_profile;
	/**
	 * Static so that the Notification_count task and onResume can both reach it; the chat button
	 * and the notification frame are shown alternately.
	 */
	private static ImageButton imgbtn_chat;
	private ViewPager viewPager;
	private ViewPagerAdapter pageradapter;
	private ImageView imgview_setlineactivies, imgview_setlinepromotion;
	private Intent intent;
	public EditText edt_homepage_trandingsearch;
	private Button btn_homepage_search, btn_homepage_request,
			btn_homepage_postlocation;
	public static FrameLayout frm_homepage_notification;
	public static TextView txt_homepage_notificationbadge;
	/**
	 * Unread count from the last Notification_count response. It is static and is reset to 0 when
	 * the notification frame is tapped.
	 */
	public static int count = 0;
	double lattitude, longitude;
	LocationFinder loc_finder;

	// profile
	public static List<Accountdetail_pojo> profile_mainview_list;

	private String Device_token_url = Config.Device_token;
	String deviceID;
	GetGCMId_Asyn getGCMId_Asyn;
	String regId = "";
	/**
	 * Form fields for the token request. RegisterDeviceToken() appends four pairs to this list,
	 * and the RegisterDeviceToken task posts the whole list.
	 */
	List<NameValuePair> registerdevicetoke_nameValuePairs = new ArrayList<NameValuePair>();
	TelephonyManager telephonyManager;

	/**
	 * URL for fetching the notification count
	 **/
	public String notification_count_url = Config.Get_notification_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		// InitView must run first, since the later Init steps dereference the views it binds.
		// Initobject creates loc_finder, which is read just below.
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();

		// location finder
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();

			/**
			 * after one minute the user's latitude and longitude are sent to
			 * the server
			 */
			Timer timer = new Timer();
			// One-shot task that runs on the Timer's thread after 60000 ms. It sends the
			// coordinates read here in onCreate, not a fresh fix, turned into strings by
			// concatenation with an empty string.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.v("hander-->", "update_lat_lng data ");
					Thread_poolexec.executeAsyncTask(
							new Update_loacation_asynctask(Homepage.this, ""
									+ lattitude, "" + longitude));
				}
			}, 60000);
		}

		else {
			// Without a location, no upload is scheduled; the user is only prompted to change
			// settings.
			loc_finder.showSettingsAlert();
		}

		// adding the device token in the server
		if (TextUtils.isEmpty(ApplicationClass.preference
				.get_Gcmdevice_token())) {
			GetDeviceTokenfromGCM();
		}

		Thread_poolexec.executeAsyncTask(new Notification_count());

		// The adapter is attached only after Initobject has created it, and page 0 (Nearby) is
		// shown first.
		viewPager.setAdapter(pageradapter);
		viewPager.setCurrentItem(0);
		setTab();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the count from the local database for the stored user id, so the badge is
		// refreshed each time the screen returns to the foreground. A count of 0 or less hides the
		// badge and shows the chat button.
		int notification_count = ApplicationClass.databaseadepter
				.getall_notication_count(ApplicationClass.preference
						.get_user_id());
		Log.v("userid", "" + ApplicationClass.preference.get_user_id());
		Log.v("noticount-->", notification_count + "");

		if (notification_count > 0) {
			frm_homepage_notification.setVisibility(View.VISIBLE);
			imgbtn_chat.setVisibility(View.GONE);
			txt_homepage_notificationbadge.setText(String
					.valueOf(notification_count));
		} else {
			frm_homepage_notification.setVisibility(View.GONE);
			imgbtn_chat.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen instead of closing the activity
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Launching the home-screen intent and returning true keeps this activity from
			// finishing, so back behaves like the home button.
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// View initialization
	private void InitView() {
		btn_nearby = (Button) findViewById(R.id.btn_homepage_nearby);
		btn_trading = (Button) findViewById(R.id.btn_homepage_trading);
		viewPager = (ViewPager) findViewById(R.id.pager_homepage);
		imgbtn_chat = (ImageButton) findViewById(R.id.imgbtn_homepage_chat);
		imgview_setlineactivies = (ImageView) findViewById(R.id.imgview_selectionline_nearby);
		imgview_setlinepromotion = (ImageView) findViewById(R.id.imgview_selectionline_trading);
		imgbtn_profile = (ImageButton) findViewById(R.id.imgbtn_homepage_profile);
		btn_homepage_postlocation = (Button) findViewById(R.id.btn_homepage_postlocation);
		btn_homepage_search = (Button) findViewById(R.id.btn_homepage_search);
		edt_homepage_trandingsearch = (EditText) findViewById(R.id.edt_homepage_trandingsearch);
		btn_homepage_request = (Button) findViewById(R.id.btn_homepage_request);
		frm_homepage_notification = (FrameLayout) findViewById(R.id.frm_homepage_notification);
		txt_homepage_notificationbadge = (TextView) findViewById(R.id.txt_homepage_notificationbadge);

	}

	// Instaniate the object other than view
	private void Initobject() {
		pageradapter = new ViewPagerAdapter(getSupportFragmentManager());

		profile_mainview_list = new ArrayList<Accountdetail_pojo>();
		loc_finder = new LocationFinder(this);

	}

	// Initialization the text size
	private void InitViewTextSize() {
		// Pixel sizes are scaled by the width factor. On a 720-pixel-wide screen dip is 2.25, so
		// 12 * dip gives 27 px and 12.5f * dip about 28.1 px.
		btn_nearby.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12 * ApplicationClass.dip);
		btn_trading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12 * ApplicationClass.dip);
		btn_homepage_search.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12 * ApplicationClass.dip);
		edt_homepage_trandingsearch.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12 * ApplicationClass.dip);
		btn_homepage_request.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		btn_homepage_postlocation.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		txt_homepage_notificationbadge.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12.5f * ApplicationClass.dip);

	}

	// Initialization the text type
	private void InitViewTextType() {
		btn_nearby.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_trading.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_homepage_search.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_homepage_trandingsearch
				.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_homepage_request.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_homepage_postlocation
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_homepage_notificationbadge
				.setTypeface(ApplicationClass.proxima_nova_reg);

	}

	// Attached setOnClickListener to button
	private void InitListner() {
		btn_nearby.setOnClickListener(this);
		btn_trading.setOnClickListener(this);
		imgbtn_chat.setOnClickListener(this);
		imgbtn_profile.setOnClickListener(this);
		btn_homepage_search.setOnClickListener(this);
		btn_homepage_postlocation.setOnClickListener(this);
		frm_homepage_notification.setOnClickListener(this);

	}

	// Viewpager On page change call
	private void setTab() {
		viewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						// Only selection events restyle the header. Tapping the Nearby or Trading
						// button changes the page, and the resulting selection arrives here.
						switch (position) {
						case 0:
							setNearby();
							break;
						case 1:
							setTrading();
							break;

						default:
							break;
						}
					}

				});
	}

	// Set Nearby
	public void setNearby() {

		imgview_setlineactivies.setImageResource(R.drawable.selection_bar);
		imgview_setlineactivies.setVisibility(View.VISIBLE);
		imgview_setlinepromotion.setVisibility(View.GONE);
		btn_nearby.setTypeface(ApplicationClass.proxima_nova_bold,
				Typeface.BOLD);
		btn_trading.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_homepage_trandingsearch.setVisibility(View.GONE);
		btn_homepage_search.setVisibility(View.VISIBLE);

		// The search field is hidden on this tab, so the keyboard is dismissed as well.
		KeyBoardUtils.hideSoftKeyboard(viewPager, Homepage.this);
	}

	// Set Trading
	public void setTrading() {
		imgview_setlineactivies.setVisibility(View.GONE);
		imgview_setlinepromotion.setImageResource(R.drawable.selection_bar);
		imgview_setlinepromotion.setVisibility(View.VISIBLE);
		btn_trading
				.setTypeface(ApplicationClass.proxima_nova_bold, Typeface.BOLD);
		btn_nearby.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_homepage_trandingsearch.setVisibility(View.VISIBLE);
		btn_homepage_search.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_homepage_profile:
			intent = new Intent(Homepage.this, Profile_main_view.class);
			startActivity(intent);
			break;

		case R.id.imgbtn_homepage_chat:
			intent = new Intent(Homepage.this, Notification_home.class);
			startActivity(intent);
			break;

		case R.id.frm_homepage_notification:
			intent = new Intent(Homepage.this, Notification_home.class);
			startActivity(intent);
		    // Clears the stored count only. The badge views keep their state until onResume or
		    // Notification_count sets them again.
		    count = 0;
			break;

		case R.id.btn_homepage_search:
			intent = new Intent(Homepage.this, Search_venue.class);
			startActivity(intent);
			break;

		case R.id.btn_homepage_nearby:
			viewPager.setCurrentItem(0);
			break;

		case R.id.btn_homepage_trading:
			viewPager.setCurrentItem(1);
			break;

			
		case R.id.btn_homepage_postlocation:
			intent = new Intent(Homepage.this, MediaActivity.class);
			// Tells MediaActivity to accept both images and videos.
			intent.putExtra("file_type", "image,video");
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	public class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// getCount returns 2, so only positions 0 and 1 are requested; any other position
			// would yield an empty Fragment.
			Fragment f = new Fragment();

			switch (position) {
			case 0:
				f = Nearby_fragment.newInstance();
				break;
			case 1:
				f = Trading_fragment.newInstance();
				break;

			}
			return f;
		}

		@Override
		public int getCount() {
			// number of tab to be present
			return 2;
		}

	}

	public void GetDeviceTokenfromGCM() {

		Log.d("getFilesDir", "" + getApplicationInfo().dataDir);
		// Checked again so the method can also be called directly. With no stored token, the GCM
		// lookup runs in the background; otherwise the stored token is posted straight away.
		if (ApplicationClass.preference.get_Gcmdevice_token().equalsIgnoreCase(
				"")) {
			getGCMId_Asyn = new GetGCMId_Asyn();
			Thread_poolexec.executeAsyncTask(getGCMId_Asyn);
		} else {
			RegisterDeviceToken();
		}
	}

	/**
	 * @getRegistrationID method is for getting GCM id from google server
	 */
	private void getGCMRegistrationID() {
		/**
		 * @checkDevice method gives if device can connect to GCM server
		 */
		GCMRegistrar.checkDevice(Homepage.this);
		/**
		 * @check_for_manifest this will check manifest variable
		 */
		GCMRegistrar.checkManifest(Homepage.this);
		// The receiver is registered here, on the GetGCMId_Asyn background thread, before the id
		// is read. Broadcasts with DISPLAY_MESSAGE_ACTION, as sent by
		// CommonUtilities.displayMessage, then reach mHandleMessageReceiver.
		Homepage.this.registerReceiver(mHandleMessageReceiver,
				new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		/**
		 * @gcm_registerd_id the current GCM registration id, empty if not registered
		 */
		final String gcm_registerd_id = GCMRegistrar
				.getRegistrationId(Homepage.this);

		Log.v("GCM RegistrationId", gcm_registerd_id);
		// Copied into the field so that onPostExecute can read it on the UI thread. It stays empty
		// while the device has no registration id.
		regId = gcm_registerd_id;
		/**If no GCM registration id exists, register with GCM*/
		if (gcm_registerd_id.equals("")) {
			// This call only starts registration. regId remains empty in this run, so
			// onPostExecute stores nothing and sends no token.
			GCMRegistrar.register(Homepage.this, CommonUtilities.SENDER_ID);
			Log.v("GCM RegistrationId IF", regId);
		} else { 
			// Both branches only log; no server call is made here.
			if (GCMRegistrar.isRegisteredOnServer(Homepage.this)) {
				Log.v("if Device is already registered on GCM", regId);
			} else {
				Log.v("else Device is already registered on GCM", regId);
			}
		}
	}

	/**
	 * @mHandleMessageReceiver this will handle GCM message
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message can be null if the extra is absent, so it is logged through string
			// concatenation.
			String newMessage = intent.getExtras().getString(
					CommonUtilities.EXTRA_MESSAGE);
			Log.v("GCM MESSAGE", newMessage + "");
			/**
			 * acquire the wake lock and release it again
			 */
			WakeLocker.acquire(context);
			// The wake lock is acquired and then released right away, with no work between the two
			// calls.
			WakeLocker.release();
		}

	};

	public void RegisterDeviceToken() {

		Log.e("device_token->", ""
				+ ApplicationClass.preference.get_Gcmdevice_token());
		// Pairs are appended to the shared field list rather than to a fresh list, so each call
		// adds another four entries.
		registerdevicetoke_nameValuePairs.add(new BasicNameValuePair("email",
				ApplicationClass.preference.getuser_email()));
		registerdevicetoke_nameValuePairs.add(new BasicNameValuePair(
				"device_type", "android"));
		registerdevicetoke_nameValuePairs.add(new BasicNameValuePair(
				"device_token", ApplicationClass.preference
						.get_Gcmdevice_token()));
		registerdevicetoke_nameValuePairs.add(new BasicNameValuePair(
				"device_id", ApplicationClass.AndroidDeviceId));
		// This task runs on AsyncTask's default executor rather than through Thread_poolexec.
		new RegisterDeviceToken().execute();
	}

	/** @GETdeviceToken class for getting device token */
	public class GetGCMId_Asyn extends AsyncTask<String, String, Void> {

		public GetGCMId_Asyn() {
		}

		/**
		 * @getdeviceToken method is getting GCM id From Google Server
		 */
		@Override
		protected Void doInBackground(String... urls) {
			// When offline, registration is skipped entirely and regId stays empty.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Homepage.this)) {
				getGCMRegistrationID();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Homepage.this)) {
				System.out
						.println("postexecution=====> GETGCMid excute");
				// Whenever the device is online, it is marked as registered on the server, before
				// any check that an id was obtained.
				GCMRegistrar.setRegisteredOnServer(Homepage.this, true);
				Log.v("onPostExecute", regId + "");
				// Only a non-empty id is stored and posted. Once stored, the token makes onCreate
				// skip registration on later launches.
				if (regId.length() > 0) {
					ApplicationClass.preference.store_gcm_devicetoken(regId);
					RegisterDeviceToken();
				}
			}

		}

	}

	/** @RegisterDeviceToken class for sending the device token to the server */
	public class RegisterDeviceToken extends AsyncTask<Void, Void, Void> {

		JSONArray jsonarry;

		public RegisterDeviceToken() {

		}

		/**
		 * posts the device token data to the server
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Homepage.this)) {
				try {
					// Expects the reply to hold a "response" array; a reply without one throws
					// JSONException, which is only logged. The array is logged and not otherwise
					// used.
					jsonarry = new Parser().post_data_using_heder(
							Device_token_url,
							registerdevicetoke_nameValuePairs)
							.getJSONArray("response");
					Log.v("jsonarry", "" + jsonarry);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

	}

	/**
	 * Class for getting number of count of notification
	 * **/

	public class Notification_count extends AsyncTask<Void, Void, Void> {
		private String TAG;
		List<General_pojo> notification_count = new ArrayList<General_pojo>();

		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Homepage.this)) {

				List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
				try {
					HttpPost httppost = new HttpPost(notification_count_url);
					// The Authorization header carries the device token stored in preferences, and
					// the user's email is sent as a form field.
					httppost.addHeader("Authorization",
							ApplicationClass.preference.get_deviceToken());
					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));

					httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
					ResponseHandler<String> responseHandler = new BasicResponseHandler();

					DefaultHttpClient httpClient = new DefaultHttpClient();

					// BasicResponseHandler returns the body as a string and throws for an error
					// status; that exception lands in the IOException catch.
					String response = httpClient
							.execute(httppost, responseHandler);
					Log.e("Parser====", "===notiicationcount==response===="
							+ response);

					JSONObject jsonObject = new JSONObject(response);
					ObjectMapper mapper = new ObjectMapper();
					// Unknown JSON fields are ignored, so General_pojo only needs the fields it
					// maps.
					mapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					Log.v("=========>", namevaluepair + "");
					Log.v("=========>", notification_count_url + "");

					JSONArray entryArray = jsonObject.getJSONArray("response");
					// Only the first element's "count" is used. optInt yields 0 when the field is
					// missing or not numeric, and an empty array throws JSONException.
					count = entryArray.getJSONObject(0).optInt("count");

					notification_count = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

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
			Log.v("-->", count + "");
			// An empty list, whether from being offline, a failed request or an empty response,
			// leaves the badge untouched. This method only ever shows the badge and never hides
			// it.
			if (notification_count.isEmpty()) {

			} else {
				if (count > 0) {
					frm_homepage_notification.setVisibility(View.VISIBLE);
					imgbtn_chat.setVisibility(View.GONE);
					txt_homepage_notificationbadge.setText(String
							.valueOf(count));
				}
			}

		}
	}
}
