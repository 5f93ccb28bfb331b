/*
 * Shows the signed-in user's activity feed in a list, fetched from the server by posting the
 * user's email. onCreateView inflates the layout and looks up the views, then starts
 * Noti_activity_asynctask, and also starts Notification_count when Homepage.count is positive.
 * After that it installs the row-tap, refresh and scroll listeners. The task maps the JSON
 * "response" array into notification_list, and onPostExecute hands the first element's activities
 * to an Adapter; its constructor stores them in activity_list, which getView and the tap handler
 * both read. The static isRefreshing flag, set by the top swipe and cleared when a fetch ends,
 * decides whether the progress dialog appears.
 */
package com.melrivel.notification;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.profile.Account_statement;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.referral.Referral;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * this class initialization of activity related notification.
 */

public class Notifications_activity_fragment extends Fragment {

	/**
	 * Root of the inflated layout; InitView finds every child view through it, so it must be
	 * assigned before InitView runs.
	 */
	View notification_activity;
	private ListView list_activcty;
	/**
	 * Form parameters shared by every Noti_activity_asynctask run; each run clears the list before
	 * adding the email, so repeated refreshes never send the email twice.
	 */
	private List<NameValuePair> namevaluepair;
	private String Get_activity_url = Config.Get_activity;
	private SwipeRefreshLayoutBottom refreshlayout;
	private SwipeRefreshLayout refreshup;

	/**
	 * Parsed server payload; only element 0 is ever read, for its status, screen code and
	 * activities.
	 */
	private List<Notification_activity_pojo> notification_list;
	/**
	 * The list the rows are drawn from, assigned by the Adapter constructor; the adapter and the
	 * tap handler read this same list object.
	 */
	public List<Activity_pojo> activity_list;

	/**
	 * Static, so the value is shared by every instance of this fragment.
	 */
	public static boolean isRefreshing = false;

	private Notification_home activity;

	private Intent intent;
	private Adapter adepter;

	public Notifications_activity_fragment() {

	}

	public static Notifications_activity_fragment newInstance() {
		return new Notifications_activity_fragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Notification_home, or this cast throws ClassCastException.
		activity = (Notification_home) getActivity();
	}

	public String notification_count_url = Config.Get_notification_count;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		notification_activity = inflater.inflate(
				R.layout.notification_fragment_activity, container, false);

		// Views must be found before the listeners below use them, and Initobject must run before
		// the task starts because the task clears namevaluepair.
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();

		// Initial load; isRefreshing is normally false here, so the progress dialog is shown.
		new Noti_activity_asynctask().execute();

		if (Homepage.count > 0) {
			Thread_poolexec.executeAsyncTask(new Notification_count());


		}
		// Chooses a destination by activity type using case-sensitive equals, except
		// referal_payment, which is compared ignoring case. A tapped type with no branch, such as
		// purchase_answer, does nothing. Example: a "posted_chute" row opens Venue_detail with its
		// title, place_id, lat and lng, and from_screen set to "nearby_fragment".
		list_activcty
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> Activitylist,
											View view, int position, long id) {
						if (activity_list.get(position).getActivity_type()
								.equals("posted_chute")) {
							intent = new Intent(activity, Venue_detail.class);
							intent.putExtra("title",
									activity_list.get(position)
											.getPlace_name());
							intent.putExtra("from_screen", "nearby_fragment");
							intent.putExtra("place_id", activity_list
									.get(position).getPlace_id());
							intent.putExtra("lat", activity_list.get(position)
									.getLat());
							intent.putExtra("lng", activity_list.get(position)
									.getLng());
							startActivity(intent);
						} else if (activity_list.get(position)
								.getActivity_type()
								.equals("respond_to_request")) {
							// The response screen only needs the request id of the tapped row.
							intent = new Intent(activity, Responce.class);
							intent.putExtra("request_id", activity_list
									.get(position).getRequest_id());
							startActivity(intent);
						} else if (activity_list.get(position)
								.getActivity_type().equals("purched_chute")) {
							intent = new Intent(activity,
									Account_statement.class);
							intent.putExtra("setview", "from_Notification");
							startActivity(intent);
						} else if (activity_list.get(position)
								.getActivity_type().equals("referal_network")) {
							intent = new Intent(activity, Referral.class);
							startActivity(intent);
						} else if (activity_list.get(position)
								.getActivity_type().equals("post_request")) {
							intent = new Intent(activity, Request_list.class);
							intent.putExtra("place_id", activity_list
									.get(position).getPlace_id());
							intent.putExtra("request_title", activity_list
									.get(position).getPlace_name());
							startActivity(intent);
						} else if (activity_list.get(position).getActivity_type()
								.equalsIgnoreCase("referal_payment")) {
							intent = new Intent(activity, Referral.class);
							startActivity(intent);
						}
					}
				});

		// Bottom pull: when online it only stops the spinner, with no request; when offline it
		// also shows the network-problem toast.
		refreshlayout
				.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (ApplicationClass.connectivity
								.getConnectivityStatusString(activity)) {
							isRefreshing = true;
							isRefreshing = false;
							refreshlayout.setRefreshing(false);
						} else {
							if (refreshlayout.isRefreshing()) {
								refreshlayout.setRefreshing(false);
							}
							ApplicationClass.toast.ShowMsg(getResources().getString(
									R.string.network_problem));
						}
					}
				});

		// Top swipe: isRefreshing is set first so onPreExecute skips the progress dialog while the
		// swipe spinner is showing; onPostExecute clears the flag and the spinner.
		refreshup
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (ApplicationClass.connectivity
								.getConnectivityStatusString(activity)) {
							isRefreshing = true;
							new Noti_activity_asynctask().execute();
						} else {
							if (refreshup.isRefreshing()) {
								refreshup.setRefreshing(false);
							}
							ApplicationClass.toast.ShowMsg(getResources().getString(
									R.string.network_problem));
						}

					}
				});

		list_activcty.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				System.out.println(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// pull-to-refresh only when the list is scrolled to its very top
				int topRowVerticalPosition = (list_activcty == null || list_activcty
						.getChildCount() == 0) ? 0 : list_activcty
						.getChildAt(0).getTop();
				// Example: with row 0 scrolled 20 px off the top, getTop returns -20, so
				// swipe-to-refresh stays disabled until the row is fully back in view.
				refreshup
						.setEnabled(firstVisibleItem == 0
								&& topRowVerticalPosition >= 0);
			}
		});

		return notification_activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A set Responce.check_delete triggers a full reload; clearing activity_list also empties
		// the adapter's list, because both are the same object. The flag is reset so the reload
		// runs only once per setting.
		if (Responce.check_delete == true) {

			activity_list.clear();
			new Noti_activity_asynctask().execute();
			Responce.check_delete = false;
		}
	}

	/*
	 * ************************ Initialization of view, onject , textsize,
	 * textype ,listner ***************************
	 */

	private void InitView() {
		list_activcty = (ListView) notification_activity
				.findViewById(R.id.list_notification_activity);
		refreshup = (SwipeRefreshLayout) notification_activity
				.findViewById(R.id.notifiactivity_swipe_refresh_layout);

		refreshlayout = (SwipeRefreshLayoutBottom) notification_activity
				.findViewById(R.id.notifiactivity_refreshlayout);

	}

	private void Initobject() {
		// Starts empty so the fields hold lists before any fetch completes.
		notification_list = new ArrayList<Notification_activity_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void InitViewTextSize() {

	}

	private void InitViewTextType() {

	}

	private void InitListner() {

	}

	/* ********************* async task for getting my activity data */

	public class Noti_activity_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Noti_activity_asynctask";
		private boolean exception = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only loads not started by the swipe gesture show the blocking progress dialog.
			if (isRefreshing == false) {
				StaticData.isProgressShow(activity);

			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When offline nothing is fetched and exception stays false; onPostExecute checks
			// connectivity again and shows the network-problem toast.
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
				ObjectMapper mapper = new ObjectMapper();
				// Ignoring unknown properties lets the server send fields that
				// Notification_activity_pojo does not declare without failing the mapping.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", ""+Get_activity_url);

					// The Parser posts the email form to the activity URL and returns the JSON
					// body; its "response" array is re-serialized and mapped by Jackson into the
					// pojo list.
					JSONObject jsonobject = new Parser().post_data_using_heder(Get_activity_url,namevaluepair);
					JSONArray entryArray = jsonobject.getJSONArray("response");
					notification_list = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<Notification_activity_pojo>>() {
							});
					Log.e("tag...",notification_list.size()+"===entryArray==="+entryArray);
				} catch (JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "IOException==" + e);
					exception = true;
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The refresh flag, swipe spinner and progress dialog are reset before the outcome is
			// checked, so they are cleared on every path.
			isRefreshing = false;
			refreshup.setRefreshing(false);
			StaticData.isProgressCancle();
			StaticData.cancelNotification(activity);
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {

				// Any caught parsing or I/O failure ends in the connection-problem toast instead
				// of updating the list.
				if (!exception) {

					// Status "true" clears the stored notification count for this user id and
					// rebuilds the adapter from the activities of element 0.
					if (notification_list.get(0).getStatus().equals("true")) {

						ApplicationClass.databaseadepter.Delete_notificationcount(ApplicationClass.preference.get_user_id());
						adepter = new Adapter(notification_list.get(0)
								.getActivities());
						list_activcty.setAdapter(adepter);
						adepter.notifyDataSetChanged();

					} else if (notification_list.get(0).getStatus()
							.equals("false")
							&& notification_list.get(0).getScreen_code()
							.equals("10001")) {
						// session is no longer valid: back to login and clear local state
						intent = new Intent(activity, MainActivity.class);
						// After starting the login screen, the cached nearby places and all stored
						// preferences are wiped.
						startActivity(intent);
						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					}

				} else {
					ApplicationClass.toast.ShowMsg(activity.getResources().getString(
							R.string.connection_problem));
				}
			} else {
				ApplicationClass.toast.ShowMsg(activity.getResources().getString(
						R.string.network_problem));
			}

		}

	}

	/* ************************** Adepter class ************************* */

	public class Adapter extends BaseAdapter implements View.OnClickListener {

		/**
		 * Stores the given list in the fragment's activity_list instead of in an adapter field, so
		 * the click listener sees the same rows.
		 */
		public Adapter(List<Activity_pojo> activitypojo) {
			activity_list = activitypojo;
		}

		@Override
		public int getCount() {
			return activity_list.size();

		}

		@Override
		public Object getItem(int position) {
			return activity_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; the position doubles as the id.
			return position;

		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;

			// Inflation and view lookups happen only when no recycled row is passed in; the
			// ViewHolder saved as the view's tag reuses those lookups later.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.notification_activity_row, parent, false);
				holder = new ViewHolder();
				holder.txt_username = (TextView) view
						.findViewById(R.id.txt_notificationactivty_username);
				holder.txt_postat = (TextView) view
						.findViewById(R.id.txt_notificationactivty_postthing);
				holder.txt_at = (TextView) view
						.findViewById(R.id.txt_noticationactivity_at);
				holder.txt_placename = (TextView) view
						.findViewById(R.id.txt_noticationactivity_postat);
				holder.txt_time = (TextView) view
						.findViewById(R.id.txt_notficationactivity_time);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Set first for every row; the purched_chute and post_request branches then overwrite
			// it with "A user ".
			holder.txt_username.setText(activity_list.get(position)
					.getUsername());
			// A recycled referral payment row says "money." here, so every row starts from "at".
			holder.txt_at.setText(getResources().getString(R.string.at));
			// The verb text depends on the activity type, compared ignoring case; a type with no
			// branch keeps its old verb text from a recycled row but hides the "at" label.
			if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("posted_chute")) {
				holder.txt_postat.setText(getResources().getString(
						R.string.posted_chute_at));
				holder.txt_at.setVisibility(view.VISIBLE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("purched_chute")) {
				holder.txt_username.setText("A user ");
				holder.txt_postat.setText(getResources().getString(
						R.string.purchased_your_chute));
				holder.txt_at.setVisibility(holder.txt_at.VISIBLE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("respond_to_request")) {
				holder.txt_postat.setText(getResources().getString(
						R.string.resposed_to_chute));
				holder.txt_at.setVisibility(view.VISIBLE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("referal_network")) {
				holder.txt_username.setText(activity_list.get(position)
						.getUsername());
				holder.txt_postat.setText(getResources().getString(
						R.string.join_network));
				// Joining a network has no place, so the "at" label is removed from the layout.
				holder.txt_at.setVisibility(holder.txt_at.GONE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("post_request")) {
				holder.txt_postat.setText(getResources().getString(
						R.string.has_post_request));
				holder.txt_username.setText("A user ");
				holder.txt_at.setVisibility(holder.txt_at.VISIBLE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("purchase_answer")) {
				holder.txt_postat.setText(getResources().getString(
						R.string.purchased_your_answer));
				holder.txt_at.setVisibility(holder.txt_at.VISIBLE);

			} else if (activity_list.get(position).getActivity_type()
					.equalsIgnoreCase("referal_payment")) {
				holder.txt_postat.setText(getResources().getString(
						R.string.has_earned));
				// This branch alone replaces the "at" text, which is why every row resets it
				// above.
				holder.txt_at.setText("money.");
				holder.txt_at.setVisibility(view.VISIBLE);

			} else {

				holder.txt_at.setVisibility(holder.txt_at.GONE);
			}

			holder.txt_placename.setText(activity_list.get(position)
					.getPlace_name());
			// The time label comes from StaticData.gettime applied to the row's date.
			holder.txt_time.setText(StaticData.gettime(activity_list.get(
					position).getDate()));
			holder.txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_postat.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_at.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_placename.setTypeface(ApplicationClass.proximanova_semibold);
			holder.txt_time.setTypeface(ApplicationClass.proxima_nova_bold);

			// Sizes are given in raw pixels scaled by ApplicationClass.dip; for example, with dip
			// 2.0 the 15 size becomes 30 px and the time label becomes 22 px.
			holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
			holder.txt_postat.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
			holder.txt_at.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
			holder.txt_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
			holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);

			return view;

		}

		@Override
		public void onClick(View v) {

		}

	}

	/**
	 * Caches the five row TextViews, so getView only looks them up when it inflates a new row.
	 */
	class ViewHolder {
		TextView txt_username, txt_postat, txt_at, txt_placename, txt_time;
	}

	/**
	 * Posts the user's email to the notification-count URL with the device token in the
	 * Authorization header and maps the "response" array into General_pojo objects. The result
	 * stays in this task's notification_count field, and errors only set exception and are logged.
	 */
	public class Notification_count extends AsyncTask<Void, Void, Void> {
		private boolean exception = false;
		private String TAG;
		List<General_pojo> notification_count = new ArrayList<General_pojo>();

		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
				// A local list shadows the fragment's namevaluepair, so this request never clears
				// or adds to the parameters used by Noti_activity_asynctask.
				List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();

				try {
					HttpPost httppost = new HttpPost(notification_count_url);

					httppost.addHeader("Authorization",
							ApplicationClass.preference.get_deviceToken());
					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));
					httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					DefaultHttpClient httpClient = new DefaultHttpClient();
					// BasicResponseHandler returns the body as a String and throws an
					// HttpResponseException for status codes of 300 or more; that is an
					// IOException, so the last catch handles it.
					String response = httpClient.execute(httppost,
							responseHandler);
					Log.e("Parser====", "===notiicationcount==response===="
							+ response);
					JSONObject jsonObject = new JSONObject(response);
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", ""+notification_count_url);

					JSONArray entryArray = jsonObject.getJSONArray("response");
					notification_count = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

				} catch (JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (SocketTimeoutException e) {
					Log.e(TAG, "JsonMappingException==" + e);
					exception = true;
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "IOException==" + e);
					exception = true;
					e.printStackTrace();
				}
			}
			return null;
		}

	}

}
