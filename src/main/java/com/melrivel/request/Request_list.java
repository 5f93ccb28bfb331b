/*
 * Shows the open requests for one place and lets the user answer one by recording a photo or
 * video. onCreate wires the views, reads the device location and starts Request_list_Asynctask,
 * which POSTs email and place_id to Config.Request_Listing and maps the "response" array with
 * Jackson into Request_Listing_pojo rows for the inner BaseAdapter. A pull-down and a single timer
 * run after 60 seconds both call referesh_request_asynctask, which replaces the rows. Tapping a
 * row checks distance and place kind, then opens a dialog whose answer button sets static fields
 * and starts MediaActivity. The toggle posts a notification status through
 * notification_setting_async, and all three tasks send the shared namevaluepair list.
 */
package com.melrivel.request;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Request_Listing_pojo;
import com.melrivel.postachute.MediaActivity;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its static fields outlive any one instance. They are written here when a list loads
 * (request_count) or when an answer starts (request_screen, Request_placename, Request_id).
 */
public class Request_list extends Activity implements View.OnClickListener {
	private LocationFinder loc_finder;
	private TextView txt_title, txt_subtitle, txt_requestlist_title,
			txt_requestlist_notify, txt_dialog_request, txt_requestdialog_title,
			txt_requestdialog_filetype;
	/**
	 * Device position, read once in onCreate. When location is unavailable both stay at the double
	 * default of 0.0.
	 */
	public double lattitude, longitude;
	/**
	 * Copied from the first row of the initial load only. Until then they are empty, so a tap
	 * before the load sees user_place "" and takes the branch with no distance check.
	 */
	String lat = "", lng = "", user_place = "";
	public static String request_count;
	public static String Request_placename;
	private ImageButton imgbtn_back, imgbtn_requestlist_toggle;
	private ListView list_requestlist;
	private Button btn_dialog_ansrequest, btn_requestdialog_cancle,
			btn_requestdialog_reportthis;
	private SwipeRefreshLayout refreshup;
	private SwipeRefreshLayoutBottom refreshlayout;

	private Intent intent;
	/**
	 * Set to true when an answer starts. No code in this class sets it back to false.
	 */
	public static Boolean request_screen = false;
	private Request_list_adepter adepter;
	/**
	 * Replaced as a whole rather than filled. The initial load assigns it on the background thread
	 * and the refresh assigns it in onPostExecute. The adapter reads this field on every call.
	 */
	private List<Request_Listing_pojo> request_list;
	/**
	 * Request parameters shared by all three tasks. After a toggle it still holds the "status"
	 * pair, so later list loads and refreshes send email, place_id and status.
	 */
	private List<NameValuePair> namevaluepair;

	private String Request_list_url = Config.Request_Listing;
	/**
	 * Set from the first row's user_place. In the answer flow, "0" sets StaticData.post_fromscreen
	 * to "venue_detail" and any other value, including "" before loading, sets it to "".
	 */
	private String place_id, place_title, is_customplace = "";
	/**
	 * Mirrors the toggle image: true when switch_on is shown. It is set from the server on the
	 * first load and flipped locally on each tap.
	 */
	private boolean bottonFlag = false;

	public static String Request_id;
	/**
	 * Static flag, set true when a pull-down refresh starts. The refresh task's onPostExecute sets
	 * it back to false.
	 */
	public static boolean isRefreshing = false;
	public String update_noti_reqlist_url = Config.Request_noti_setting;
	public List<General_pojo> req_notification_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_list);

		// place_title must not be null: initwidget calls toString on it and would throw a
		// NullPointerException.
		place_id = getIntent().getStringExtra("place_id");
		place_title = getIntent().getStringExtra("request_title");

		// initwidget must run first because settypeface, setfontsize and setlistner use the views
		// it finds. initobject must run before the location check and the request_list check
		// below.
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		settitlebar();
		setlistner();

		// Without location the coordinates stay 0.0, and the distance test later measures from
		// that point.
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();

		} else {
			loc_finder.showSettingsAlert();
		}

		// Timer.schedule(task, delay) runs the task once, 60000 ms later, on the timer's own
		// thread. There is no repeat period, so only one automatic refresh happens.
		Timer timer = new Timer();
		TimerTask refreshTask = new TimerTask() {
			@Override
			public void run() {
				Thread_poolexec.executeAsyncTask(
						new referesh_request_asynctask());

				Log.v("hander-->", "Referesh data ");
			}
		};

		timer.schedule(refreshTask, 60000);

		// The list was created empty in initobject just above, so this branch always runs. The
		// first request carries only email and place_id.
		if (request_list.isEmpty()) {
			namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference
					.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("place_id", place_id));

			Thread_poolexec.executeAsyncTask(new Request_list_Asynctask());
		}

		list_requestlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Getdistance returns a String that is parsed here. A non-numeric result
						// makes Float.parseFloat throw a NumberFormatException inside the click
						// handler.
						float mydistance = Float
								.parseFloat(StaticData.Getdistance(
										String.valueOf(lattitude),
										String.valueOf(longitude), lat, lng));
						Log.v("---->", mydistance + "");
						// When user_place is "0", a distance above 1 blocks answering. Otherwise
						// both branches apply the same row check. A row with user_place "0" opens
						// the dialog. A row with "1" opens it only if its place name matches
						// username + "'s place", ignoring case: username "x" matches "X's place".
						// Any other row shows a validation toast.
						if (user_place.equals("0")) {

							if (mydistance > 1) {
								ApplicationClass.toast
										.ShowMsg(getResources()
												.getString(
														R.string.cannotposthear));
							} else {

								String title = request_list.get(position)
										.getDescription();
								String filetype = request_list.get(position)
										.getFile_type();
								// This local shadows the static field Request_id. The static field
								// is written only when the answer button is pressed.
								String Request_id = request_list.get(position)
										.getRequest_id();

								if (request_list.get(position).getUser_place()
										.equalsIgnoreCase("0")) {
									showdialog(title, filetype, Request_id);
								} else if (request_list.get(position)
										.getUser_place()
										.equalsIgnoreCase("1")
										&& request_list
												.get(position)
												.getPlace_name()
												.equalsIgnoreCase(
														ApplicationClass.preference
																.getusername()
																+ "'s place")) {
									showdialog(title, filetype, Request_id);
								} else {
									ApplicationClass.toast
											.ShowMsg(getResources()
													.getString(
															R.string.custom_place_ans_requst_validation));
								}
							}
						} else {
							String title = request_list.get(position)
									.getDescription();
							String filetype = request_list.get(position)
									.getFile_type();
							String Request_id = request_list.get(position)
									.getRequest_id();

							if (request_list.get(position).getUser_place()
									.equalsIgnoreCase("0")) {
								showdialog(title, filetype, Request_id);
							} else if (request_list.get(position)
									.getUser_place().equalsIgnoreCase("1")
									&& request_list
											.get(position)
											.getPlace_name()
											.equalsIgnoreCase(
													ApplicationClass.preference
															.getusername()
															+ "'s place")) {
								showdialog(title, filetype, Request_id);
							} else {
								ApplicationClass.toast
										.ShowMsg(getResources()
												.getString(
														R.string.custom_place_ans_requst_validation));
							}
						}
					}
				});

		// Pull-up at the bottom. When online it sets isRefreshing true and then false at once and
		// stops the spinner, and sends no request. When offline it stops the spinner and shows a
		// network toast.
		refreshlayout
				.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {

					@Override
					public void onRefresh() {

						if (ApplicationClass.connectivity
								.getConnectivityStatusString(Request_list.this)) {
							isRefreshing = true;

							isRefreshing = false;
							refreshlayout.setRefreshing(false);

						} else {

							if (refreshlayout.isRefreshing()) {
								refreshlayout.setRefreshing(false);
							}
							ApplicationClass.toast
									.ShowMsg(getResources().getString(
											R.string.network_problem));
						}

					}
				});

		// Pull-down at the top. When online it starts referesh_request_asynctask, and the spinner
		// is stopped in that task's onPostExecute. When offline it stops the spinner here.
		refreshup
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (ApplicationClass.connectivity
								.getConnectivityStatusString(Request_list.this)) {
							isRefreshing = true;

							Thread_poolexec.executeAsyncTask(
									new referesh_request_asynctask());

						} else {

							if (refreshup.isRefreshing()) {
								refreshup.setRefreshing(false);
							}
							ApplicationClass.toast
									.ShowMsg(getResources()
											.getString(
													R.string.network_problem));
						}

					}
				});

		list_requestlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				System.out.println(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// pull-down refresh is only allowed when the list is scrolled to the very top
				int topRowVerticalPosition = (list_requestlist == null || list_requestlist
						.getChildCount() == 0) ? 0 : list_requestlist
						.getChildAt(0).getTop();
				// Example: at the top, firstVisibleItem is 0 and the first child's top is 0, so
				// the refresh is enabled. After scrolling 10 px the top is -10, so it is disabled
				// and a downward drag scrolls the list instead.
				refreshup
						.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));

			}
		});

	}

	private void initwidget() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_subtitle = (TextView) findViewById(R.id.txt_titlebar_subtitile);
		txt_requestlist_title = (TextView) findViewById(R.id.txt_requestlist_title);
		list_requestlist = (ListView) findViewById(R.id.list_requestlist);
		txt_requestlist_notify = (TextView) findViewById(R.id.txt_requestlist_notify);
		imgbtn_requestlist_toggle = (ImageButton) findViewById(R.id.imgbtn_requestlist_toggle);

		refreshup = (SwipeRefreshLayout) findViewById(R.id.requestlist_swipe_refresh_layout);
		refreshlayout = (SwipeRefreshLayoutBottom) findViewById(R.id.requestlist_refreshlayout);
		// ---------SET Response into the View----------//

		txt_title.setText(place_title.toString());
	}

	/**
	 * The adapter is created here but attached to the ListView only after a first load whose first
	 * row has status "true".
	 */
	private void initobject() {
		adepter = new Request_list_adepter();
		request_list = new ArrayList<Request_Listing_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
		req_notification_list = new ArrayList<General_pojo>();
		loc_finder = new LocationFinder(this);
	}

	private void settypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_subtitle.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_requestlist_title.setTypeface(ApplicationClass.proximanova_semibold);
		txt_requestlist_notify
				.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void settitlebar() {

	}

	private void setfontsize() {
		// Sizes are in raw pixels, scaled by ApplicationClass.dip. For example, a dip of 2.0 gives
		// 30 px for the title and 19 px for the subtitle.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
		txt_requestlist_title
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
		txt_requestlist_notify
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_subtitle.setVisibility(View.VISIBLE);

		imgbtn_requestlist_toggle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		case R.id.imgbtn_requestlist_toggle:
			// The parameters are rebuilt from scratch so that only one "status" pair is sent. The
			// image and bottonFlag flip before the server replies, and a failed request does not
			// revert them.
			namevaluepair.clear();
			namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference
					.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("place_id", place_id));

			if (bottonFlag == false) {
				imgbtn_requestlist_toggle
						.setBackgroundResource(R.drawable.switch_on);
				namevaluepair.add(new BasicNameValuePair("status", "1"));
				bottonFlag = true;
			} else {
				imgbtn_requestlist_toggle
						.setBackgroundResource(R.drawable.switch_off);
				namevaluepair.add(new BasicNameValuePair("status", "0"));
				bottonFlag = false;
			}
			// Started with execute() directly, not through Thread_poolexec like the list tasks.
			new notification_setting_async().execute();
			break;
		default:
			break;
		}
	}

	/**
	 * StaticData.Dialog is expected to leave the new dialog in StaticData.dialog, because every
	 * view below is looked up there. title and filetype must not be null, since toString and
	 * equalsIgnoreCase are called on them.
	 */
	public void showdialog(final String title, final String filetype, final String request_id) {
		StaticData.Dialog(Request_list.this, R.layout.request_dialog);

		txt_dialog_request = (TextView) StaticData.dialog
				.findViewById(R.id.txt_requestdialog_requesttitle);
		txt_dialog_request.setText(title.toString());

		txt_requestdialog_title = (TextView) StaticData.dialog
				.findViewById(R.id.txt_requestdialog_title);
		btn_dialog_ansrequest = (Button) StaticData.dialog
				.findViewById(R.id.btn_requestdialog_ans);
		btn_requestdialog_cancle = (Button) StaticData.dialog
				.findViewById(R.id.btn_requestdialog_cancle);
		btn_requestdialog_reportthis = (Button) StaticData.dialog
				.findViewById(R.id.btn_requestdialog_reportthis);
		txt_requestdialog_filetype = (TextView) StaticData.dialog
				.findViewById(R.id.txt_requestdialog_filetype);

		btn_requestdialog_cancle
				.setTypeface(ApplicationClass.proximanova_semibold);

		txt_requestdialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_dialog_ansrequest.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_requestdialog_reportthis
				.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_dialog_ansrequest.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_requestdialog_filetype
				.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_requestdialog_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f * ApplicationClass.dip);
		txt_requestdialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		btn_requestdialog_reportthis.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		btn_dialog_ansrequest.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_requestdialog_filetype.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);

		// a request may accept both media types, in either order
		if (filetype.equalsIgnoreCase("image,video")
				|| filetype.equalsIgnoreCase("video,image")) {

			txt_requestdialog_filetype.setText(getResources().getString(
					R.string.videoorphoto));

		} else if (filetype.equalsIgnoreCase("image")) {
			// Any file type other than the image/video pair or "image", including "", is labelled
			// "VIDEO".
			txt_requestdialog_filetype.setText("PHOTO");
		} else {
			txt_requestdialog_filetype.setText("VIDEO");
		}

		btn_requestdialog_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StaticData.dialog.dismiss();

			}
		});

		btn_dialog_ansrequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static fields are set before startActivity, so they are already in place
				// when MediaActivity starts. The intent is stored in the field, which
				// notification_setting_async also reuses.
				intent = new Intent(Request_list.this, MediaActivity.class);
				intent.putExtra("file_type", filetype.toString());
				intent.putExtra("question", title.toString());
				StaticData.dialog.dismiss();

				request_screen = true;
				// Uses the value recorded by the initial load, not by the row that was tapped.
				if (is_customplace.equals("0")) {

					StaticData.post_fromscreen = "venue_detail";
				} else {
					StaticData.post_fromscreen = "";
				}

				Request_placename = txt_title.getText().toString();
				Request_id = request_id.toString();
				StaticData.place_id1 = place_id;

				startActivity(intent);
			}
		});

	}

	// ---------------Update Request Asyncktask---------------//

	public class referesh_request_asynctask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Log tag for this task's parse and network errors.
		 */
		private String TAG = "Referesh_list";
		/**
		 * Set by any caught parse or IO error. onPostExecute then leaves the current rows
		 * untouched.
		 */
		private boolean exception;
		/** The refreshed rows; onPostExecute puts them in request_list on the main thread, where the list reads it. */
		private List<Request_Listing_pojo> requests = new ArrayList<Request_Listing_pojo>();

		@Override
		protected Void doInBackground(Void... arg0) {

			// When offline nothing is fetched and requests stays empty, so onPostExecute changes
			// no rows.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				JSONObject json_response;
				JSONArray entryArray;

				try {

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + Request_list_url);
					json_response = new Parser()
							.post_data_using_heder(Request_list_url,
									namevaluepair);

					// The reply must hold a "response" array. Otherwise getJSONArray throws a
					// JSONException and the exception flag is set.
					entryArray = json_response.getJSONArray("response");

					// The field is replaced, in onPostExecute, rather than filled in place. The adapter
					// reads the field on every call, so notifyDataSetChanged is enough to show the new list.
					requests = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Request_Listing_pojo>>() {
							});

					Log.e("tag...", "" + requests.size());

				} catch (JSONException jsonException) {
					exception = true;
					Log.e(TAG, "JSONException==" + jsonException);
					jsonException.printStackTrace();
				} catch (JsonParseException jsonParseException) {
					exception = true;
					Log.e(TAG, "JsonParseException==" + jsonParseException);
					jsonParseException.printStackTrace();
				} catch (JsonMappingException jsonMappingException) {
					exception = true;
					Log.e(TAG, "JsonMappingException==" + jsonMappingException);
					jsonMappingException.printStackTrace();
				} catch (IOException ioException) {
					exception = true;
					Log.e(TAG, "IOException==" + ioException);
					ioException.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Both are reset on every outcome, including a run started by the timer when no pull
			// was active.
			isRefreshing = false;
			refreshup.setRefreshing(false);
			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {

				// Only the first item's status decides whether the list counts as valid. An empty
				// list leaves the rows, the subtitle and request_count unchanged; a "false" one empties them.
				if (!exception && requests.size() > 0) {
					if (requests.get(0).getStatus().equals("true")) {
						// A refresh updates only the rows, the subtitle and request_count. lat,
						// lng, user_place, is_customplace and the toggle keep the values from the
						// initial load.
						request_list = requests;

						adepter.notifyDataSetChanged();

						// For example, 3 rows set the subtitle to "3 Requests" and request_count
						// to "3".
						txt_subtitle.setText(request_list.size() + " Requests");
						request_count = request_list.size() + "";

					} else {
						// A "false" reply carries no requests, e.g. the last open one has expired.
						request_list.clear();
						adepter.notifyDataSetChanged();
						txt_subtitle.setText(request_list.size() + " Requests");
						request_count = request_list.size() + "";
					}

				}

			} else {
				ApplicationClass.toast
						.ShowMsg(getResources().getString(
								R.string.network_problem));
			}

		}

	}

	public class Request_list_Asynctask extends AsyncTask<Void, Void, Void> {

		private String TAG = "Request_list_Asynctask";
		/**
		 * Set by any caught parse or IO error. onPostExecute then skips all view updates.
		 */
		private boolean exception;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress shown here is cancelled in onPostExecute, whatever the result.
			StaticData.isProgressShow(Request_list.this);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				JSONObject json_response;
				JSONArray entryArray;

				try {

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + Request_list_url);
					json_response = new Parser()
							.post_data_using_heder(Request_list_url,
									namevaluepair);

					entryArray = json_response.getJSONArray("response");

					// Assigned on the background thread. The ListView is not yet reading it,
					// because the adapter is attached only in onPostExecute below.
					request_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Request_Listing_pojo>>() {
							});

					Log.e("tag...", request_list.size() + "===entryArray===" + entryArray);

				} catch (JSONException jsonException) {
					exception = true;
					Log.e(TAG, "JSONException==" + jsonException);
					jsonException.printStackTrace();
				} catch (JsonParseException jsonParseException) {
					exception = true;
					Log.e(TAG, "JsonParseException==" + jsonParseException);
					jsonParseException.printStackTrace();
				} catch (JsonMappingException jsonMappingException) {
					exception = true;
					Log.e(TAG, "JsonMappingException==" + jsonMappingException);
					jsonMappingException.printStackTrace();
				} catch (IOException ioException) {
					exception = true;
					Log.e(TAG, "IOException==" + ioException);
					ioException.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			StaticData.isProgressCancle();

			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {
				if (!exception) {
					if (request_list != null && request_list.size() > 0) {
						// Only a first row with status "true" attaches the adapter and records
						// coordinates and place kind. With any other status the list stays without
						// an adapter, so nothing is shown even though request_list holds rows.
						if (request_list.get(0).getStatus().equals("true")) {
							is_customplace = request_list.get(0)
									.getUser_place();

							list_requestlist.setAdapter(adepter);

							lat = request_list.get(0).getLat();
							lng = request_list.get(0).getLng();
							user_place = request_list.get(0).getUser_place();

							txt_subtitle.setText(request_list.size()
									+ " Requests");
							if (!request_list.isEmpty()) {
								request_count = request_list.size() + "";
							}

						}

						// The toggle state comes from the first row whatever its status. "1" shows
						// switch_on, and any other value shows switch_off.
						if (request_list
								.get(0)
								.getRequest_notification_status()
								.equals("1")) {

							// on

							imgbtn_requestlist_toggle
									.setBackgroundResource(R.drawable.switch_on);
							bottonFlag = true;

						} else {

							// off

							imgbtn_requestlist_toggle
									.setBackgroundResource(R.drawable.switch_off);
							bottonFlag = false;

						}

					}
				}
			} else {
				ApplicationClass.toast
						.ShowMsg(getResources().getString(
								R.string.network_problem));
			}

		}

	}

	/**
	 * Static scratch value shared by every Requesttimeout call. It only carries the result to the
	 * return line.
	 */
	private static long timeMinutes;

	/**
	 * Returns interval minus the minutes part of the time elapsed since oldTime; whole hours and
	 * days are dropped. Example: 1 day 2 h 5 min elapsed is 93900 s. That gives days=1,
	 * hours=26-24=2 and minutes=1565-(1440+120)=5, so an interval of 30 returns "25". An elapsed
	 * minutes part of exactly 1 returns interval unchanged. Results range from interval-59 to
	 * interval and can be negative.
	 */
	public static CharSequence Requesttimeout(String oldTime, long interval) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		// The stored time is read as UTC, and the current time comes from
		// System.currentTimeMillis, so the device time zone does not affect the difference.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date myDate = null;
		try {
			// oldTime must match "yyyy-MM-dd HH:mm:ss". On a ParseException "" is returned.
			myDate = sdf.parse(oldTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// No time is left to show for an empty or malformed date.
			return "";
		}

		long oldMillis = myDate.getTime();

		// A start time in the future gives a negative difference. Integer division truncates
		// toward zero, so 5 minutes ahead gives diffSeconds -300 and totalMinutes -5, and the
		// result is interval+5.
		long diff = System.currentTimeMillis() - oldMillis;

		Log.v("main time->", String.valueOf(diff));

		long diffSeconds = diff / 1000;
		// numberOfDays and totalDays are computed the same way and always hold the same value.
		int numberOfDays = (int) (diffSeconds / 86400);
		int totalDays = (int) (diffSeconds / (60 * 60 * 24));
		// The (int) cast applies to diffSeconds before the division, so the seconds are narrowed
		// to int first.
		int totalHours = (int) diffSeconds / 3600 - (numberOfDays * 24);
		int totalMinutes = (int) diffSeconds / 60
				- (totalDays * 24 * 60 + totalHours * 60);

		System.out.println("diffSeconds =>" + diffSeconds + "numberOfDays->"
				+ numberOfDays + "totalDays=>" + totalDays + "totalMinutes->"
				+ totalMinutes);

		// create minute
		if (totalMinutes != 1) {

			timeMinutes = interval - totalMinutes;
		} else {

			timeMinutes = interval;
		}

		Log.v("min", timeMinutes + "");

		return timeMinutes + "";
	}

	/**
	 * Each call reads the request_list field directly, so a replaced list is seen after
	 * notifyDataSetChanged. getItemId returns the position.
	 */
	public class Request_list_adepter extends BaseAdapter {

		@Override
		public int getCount() {
			return request_list.size();
		}

		@Override
		public Object getItem(int position) {
			return request_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (view == null) {
				view = LayoutInflater.from(Request_list.this).inflate(
						R.layout.request_list_row, parent, false);
				holder = new ViewHolder();

				holder.txt_request = (TextView) view
						.findViewById(R.id.txt_requestlistrow_request);
				holder.txt_expirein = (TextView) view
						.findViewById(R.id.txt_requestlistrow_expiresin);
				holder.txt_time = (TextView) view
						.findViewById(R.id.txt_requestlistrow_time);
				holder.txt_request_listrow_type = (TextView) view
						.findViewById(R.id.txt_request_listrow_type);
				holder.imgview_image = (ImageView) view
						.findViewById(R.id.imgview_requestlistrow_image);
				holder.imgview_video = (ImageView) view
						.findViewById(R.id.imgview_requestlistrow_video);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// ------------SET RESPONSE IN THE VIEW----------------//
			if (request_list.size() > 0) {

				holder.txt_request.setText(request_list.get(position)
						.getDescription());

				String time = request_list.get(position).getDate_time();
				// expire_time must be a numeric string, or Long.parseLong throws. Requesttimeout
				// runs twice: the first result picks the colour and the second supplies the text.
				long interval = Long.parseLong(request_list.get(position)
						.getExpire_time());

				String converted_time = Requesttimeout(time, interval)
						.toString();

				// An empty date is skipped, so a recycled row keeps whatever time text it showed
				// before.
				if (!TextUtils.isEmpty(time)) {
					holder.txt_time.setText(Requesttimeout(time, interval)
							+ " min");
				}
				// Only a remaining value of exactly "1" turns the time red.
				if (converted_time.equals("1")) {

					holder.txt_time.setTextColor(getResources().getColor(
							R.color.red_color));

				}

				String filetype = request_list.get(position).getFile_type();

				if (filetype.equalsIgnoreCase("image,video")
						|| filetype.equalsIgnoreCase("video,image")) {
					holder.imgview_image.setVisibility(View.VISIBLE);
					holder.imgview_video.setVisibility(View.VISIBLE);
				} else if (request_list.get(position).getFile_type()
						.equalsIgnoreCase("image")) {

					holder.imgview_image.setVisibility(View.VISIBLE);

				} else {
					holder.imgview_video.setVisibility(View.VISIBLE);
				}

			}
			// Fonts and sizes are applied on every bind, for new and recycled rows alike.
			holder.txt_request.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_expirein.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_time.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_request_listrow_type
					.setTypeface(ApplicationClass.proxima_nova_bold);

			holder.txt_request.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15 * ApplicationClass.dip);
			holder.txt_expirein.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					9.5f * ApplicationClass.dip);
			holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					9.5f * ApplicationClass.dip);
			holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					9.5f * ApplicationClass.dip);

			return view;
		}

	}

	/**
	 * Holds the row's views so that getView can reuse them through the view tag.
	 */
	class ViewHolder {
		ImageView imgview_image, imgview_video;
		TextView txt_request, txt_expirein, txt_time, txt_request_listrow_type;
	}

	// ===================== when user click the toggle button
	// ======================== //
	public class notification_setting_async extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Log tag for this task's parse and network errors.
		 */
		private String TAG = "notification_setting_async";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Request_list.this);
		}

		/**
		 * Posts email, place_id and status to the notification setting URL. Errors are only
		 * logged, and req_notification_list then keeps its previous contents, which start as an
		 * empty list.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				JSONObject json_response;
				JSONArray entryArray;

				try {

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + update_noti_reqlist_url);
					json_response = new Parser()
							.post_data_using_heder(update_noti_reqlist_url,
									namevaluepair);

					entryArray = json_response.getJSONArray("response");

					req_notification_list = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

					Log.e("tag...", "" + req_notification_list.size());

				} catch (JSONException jsonException) {
					Log.e(TAG, "JSONException==" + jsonException);
					jsonException.printStackTrace();
				} catch (JsonParseException jsonParseException) {
					Log.e(TAG, "JsonParseException==" + jsonParseException);
					jsonParseException.printStackTrace();
				} catch (JsonMappingException jsonMappingException) {
					Log.e(TAG, "JsonMappingException==" + jsonMappingException);
					jsonMappingException.printStackTrace();
				} catch (IOException ioException) {
					Log.e(TAG, "IOException==" + ioException);
					ioException.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();

			if (ApplicationClass.connectivity.getConnectivityStatusString(Request_list.this)) {
				// Only a first item whose status is not "true" is examined. Of these, only status
				// "false" with screen_code "10001" logs out. Any other reply, including "true",
				// leaves the screen and the toggle as they are.
				if (!req_notification_list.isEmpty()
						&& !req_notification_list.get(0).getStatus().equals("true")) {
					// server rejected the session: log the user out
					if (req_notification_list.get(0).getStatus()
							.equals("false")
							&& req_notification_list.get(0).getScreen_code()
									.equals("10001")) {

						// The activity finishes before StaticData.nearbayplacelist and the
						// preferences are cleared. Both steps still run in this callback after
						// finish() is called.
						intent = new Intent(Request_list.this,
								MainActivity.class);
						startActivity(intent);
						finish();
						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					}

				}
			}
		}

	}

}
