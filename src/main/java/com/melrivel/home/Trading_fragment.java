/*
 * Shows a list of trending places near the device, loaded from a server and narrowed by the host
 * activity's search field. onCreateView reads the device location and starts a Tranding_asynctak,
 * which posts the user's email and coordinates and maps the JSON "response" array into
 * Tranding_pojo rows. It also wires up the list, search and pull-to-refresh listeners. The task
 * and the Adapter share two fields: trandinglist holds the rows on screen, and filter_array keeps
 * the full loaded set that each search is cut from. A tap opens Venue_detail for that row, and a
 * response whose first row has status false and screen code 10001 sends the user to MainActivity
 * and clears the stored preferences.
 */
package com.melrivel.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.melrivel.pojo.Tranding_pojo;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

public class Trading_fragment extends Fragment {
	View tradingfragmentview;
	private ListView list_tradingfragment;
	/**
	 * Rows the list shows, replaced by each successful load and cut down in place by
	 * Adapter.filter; getCount, getView and the item click all index into it.
	 */
	private List<Tranding_pojo> trandinglist;
	private TextView txt_tranding_message;
	private List<NameValuePair> namevaluepair;
	private String Tranding_list_url = Config.Tranding_list;
	private Adapter adepter;
	private LocationFinder loc_finder;
	/**
	 * Both stay 0.0 until a location is read, so a request sent before that posts "0.0" for each.
	 */
	private double lattitude, longitude;
	public static boolean check_tranding = false;
	private Homepage activity;
	private Intent intent;
	/**
	 * Full copy of the last loaded rows; filter always rebuilds trandinglist from here, so an
	 * emptied query brings back every loaded row.
	 */
	private ArrayList<Tranding_pojo> filter_array = new ArrayList<Tranding_pojo>();
	private SwipeRefreshLayout refreshup;
	private SwipeRefreshLayoutBottom refreshlayout;
	/**
	 * Static, so every instance of this fragment shares it; either pull listener sets it, and it
	 * is cleared only when a load with rows finds an adapter already made.
	 */
	public static boolean isRefreshing = false;

	public Trading_fragment() {
		// Empty constructor required for fragment subclasses
	}

	public static Trading_fragment newInstance() {
		return new Trading_fragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Homepage, because the search field is read from it; any other
		// activity fails this cast.
		activity = (Homepage) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tradingfragmentview = inflater.inflate(R.layout.trading_fragment, container, false);
		// Order matters: InitView finds the views that the size and typeface calls style, and
		// Initobject needs activity from onCreate and must make the list, parameters and location
		// finder before the task or any listener uses them.
		InitView();
		Initobject();
		InitViewTextSize();
		InitViewTextType();
		InitListner();
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();
		} 
		else {
			// Without a location the coordinates keep their last values, 0.0 on first creation,
			// and the load below still runs.
			loc_finder.showSettingsAlert();
		}
		// Runs on every onCreateView, so a rebuilt view reloads the list.
		Thread_poolexec.executeAsyncTask(new Tranding_asynctak());
		list_tradingfragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				check_tranding = true;
				String str_position = String.valueOf(position);
				StaticData.is_Createplace = true;
				intent = new Intent(activity, Venue_detail.class);
				// position indexes trandinglist, which after a search holds only the matching
				// rows, so it names the row as shown: with query "ca", tapping the second row
				// opens the second match, not the second loaded place.
				intent.putExtra("title", trandinglist.get(position).getPlace_name());
				intent.putExtra("place_id", trandinglist.get(position).getPlace_id());
				
				intent.putExtra("lat", trandinglist.get(position).getLat());
				intent.putExtra("lng", trandinglist.get(position).getLng());
				intent.putExtra("from_screen", "nearby_fragment");
				intent.putExtra("position", str_position);
				startActivity(intent);
			}
		});
		
		// adepter exists only after a load has finished with rows.
		activity.edt_homepage_trandingsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit re-filters: one that inserts or replaces characters (count above 0),
				// and one that deletes them (count 0, before above 0), so a shorter query widens the list.
				if (count != 0 || before != 0) {
					String text = activity.edt_homepage_trandingsearch.getText().toString().toLowerCase(Locale.getDefault());
					adepter.filter(text);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The bottom pull only refreshes the coordinates and stops its spinner; it starts no
		// request. isRefreshing stays true, so the next completed load reuses the existing
		// adapter, or makes one when there is none yet.
		refreshlayout.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
					@Override
					public void onRefresh() {
						if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
							isRefreshing = true;
							if (loc_finder.canGetLocation()) {
								lattitude = loc_finder.getLatitude();
								longitude = loc_finder.getLongitude();
							}
							refreshlayout.setRefreshing(false);
						} else {
							if (refreshlayout.isRefreshing()) {
								refreshlayout.setRefreshing(false);
							}
							ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
						}
					}
				});
		refreshup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
							isRefreshing = true;
							if (loc_finder.canGetLocation()) {
								lattitude = loc_finder.getLatitude();
								longitude = loc_finder.getLongitude();
							}
							// Each pull starts a new task, and its spinner is stopped at once
							// rather than when the load completes.
							Thread_poolexec.executeAsyncTask(new Tranding_asynctak());
							refreshup.setRefreshing(false);
						} else {
							if (refreshup.isRefreshing()) {
								refreshup.setRefreshing(false);
							}
							ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
						}
					}
				});
		list_tradingfragment.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,int scrollState) {
						System.out.println(scrollState);
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// pull-to-refresh is only enabled while the list is scrolled to the very top
						int topRowVerticalPosition = (list_tradingfragment == null || list_tradingfragment.getChildCount() == 0) ? 0 : list_tradingfragment.getChildAt(0).getTop();
						// For example, once the first row has scrolled 12 px out of view its top
						// is -12, so a downward pull scrolls the list instead of refreshing; an
						// empty list counts as top 0 and stays enabled.
						refreshup.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
					}
				});
		return tradingfragmentview;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Holds no rows of its own: counts and views come from the fragment's trandinglist, and the
	 * constructor only refills filter_array.
	 */
	public class Adapter extends BaseAdapter implements OnClickListener {
		public Adapter(List<Tranding_pojo> myarray) {
			filter_array.clear();
			filter_array.addAll(myarray);
		}

		public int getCount() {
			return trandinglist.size();
		}

		public Object getItem(int position) {
			return trandinglist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getItemViewType(int position) {
			return position;
		}

		/**
		 * Each position is its own view type, so a recycled row view comes back only for the same
		 * position; 5 rows give 5 types, and with 0 or 1 rows the base count of 1 is kept, which
		 * still covers position 0.
		 */
		public int getViewTypeCount() {
			return (trandinglist.size() > 1) ? trandinglist.size() : super.getViewTypeCount();
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tredingfragment_row, parent, false);
				holder = new ViewHolder();
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_tredingfragment_name);
				holder.txt_cityname = (TextView) convertView.findViewById(R.id.txt_tradingfragmentrow_cityname);
				holder.txt_state = (TextView) convertView.findViewById(R.id.txt_tradingfragmentrow_state);
				holder.imgview_trendingfragment_locationicon=(ImageView)convertView.findViewById(R.id.imgview_trendingfragment_locationicon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (trandinglist != null && !trandinglist.isEmpty()) {
				holder.txt_name.setText(trandinglist.get(position).getPlace_name());
				// A city or state that arrives as the string "null", compared ignoring case, is
				// not written to the row.
				if (!trandinglist.get(position).getCity().equalsIgnoreCase("null")) {
					holder.txt_cityname.setText(trandinglist.get(position).getCity()+", ");
				}
				if (!trandinglist.get(position).getState().equalsIgnoreCase("null")) {
					holder.txt_state.setText(trandinglist.get(position).getState());
				}
				
				// A user-made place, with user_place "1", shows the custom location text in place
				// of the city, a blue flag icon, and no state.
				if(trandinglist.get(position).getUser_place().equalsIgnoreCase("1")){
					holder.txt_cityname.setText(activity.getResources().getString(R.string.custom_location));	
					holder.imgview_trendingfragment_locationicon.setImageResource(R.drawable.flag_blue_icon);
					holder.txt_state.setVisibility(View.GONE);
				}else{
					holder.imgview_trendingfragment_locationicon.setImageResource(R.drawable.location);
				}
				
			}
			holder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_cityname.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_state.setTypeface(ApplicationClass.proxima_nova_bold);
			// Sizes are in pixels scaled by ApplicationClass.dip: with a dip of 2 the name is 30
			// px and the city and state are 22 px.
			holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,15 * ApplicationClass.dip);
			holder.txt_cityname.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * ApplicationClass.dip);
			holder.txt_state.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * ApplicationClass.dip);
			return convertView;
		}

		class ViewHolder {
			TextView txt_name;
			TextView txt_state;
			TextView txt_cityname;
			ImageView imgview_trendingfragment_locationicon;
		}

		public void onClick(View v) {
		}

		/**
		 * Keeps rows whose place name, city or state starts with the lowercased query, and the
		 * else-if chain adds a row only once even when several fields match; for example, query
		 * "sa" keeps a place named "Sunset" in city "Santa Cruz" through the city test.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			// Clearing trandinglist loses nothing, because filter_array holds its own copy of the
			// rows.
			trandinglist.clear();
			if (charText.length() == 0) {
				
				trandinglist.addAll(filter_array);
				
			} else {
				for (int i = 0; i < filter_array.size(); i++) {
					if (filter_array.get(i).getPlace_name().toLowerCase(Locale.getDefault()).startsWith(charText)) {
						trandinglist.add(filter_array.get(i));
						
					}else if (filter_array.get(i).getCity().toLowerCase(Locale.getDefault()).startsWith(charText)) {
						trandinglist.add(filter_array.get(i));
						
					}else if (filter_array.get(i).getState().toLowerCase(Locale.getDefault()).startsWith(charText)) {
						trandinglist.add(filter_array.get(i));
						
					}
				}
			}
			notifyDataSetChanged();
		}

	}
	/**
	 * Loads the trending list. doInBackground fetches the rows off the main thread;
	 * onPostExecute puts them in trandinglist and applies them to the views.
	 */
	public class Tranding_asynctak extends AsyncTask<Void, Void, Void>{
		/**
		 * Set by any caught parse or I/O failure; onPostExecute then shows only the connection
		 * message.
		 */
		private boolean exception = false;
		private String TAG = "Tranding_asynctak";
		/** The loaded rows; onPostExecute puts them in trandinglist on the main thread, where the adapter reads it. */
		private List<Tranding_pojo> places;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Offline, nothing is requested and places stays null.
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
				try {
					places = new ArrayList<Tranding_pojo>();
					HttpPost httppost = new HttpPost(Tranding_list_url);
					httppost.addHeader("Authorization", ApplicationClass.preference.get_deviceToken());
					// Cleared first so parameters from an earlier run do not pile up in the shared
					// list; the coordinates go as decimal strings, so 12.97 posts "12.97".
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("lat", "" + lattitude));
					namevaluepair.add(new BasicNameValuePair("lng", "" + longitude));
					httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
					final ResponseHandler<String> responseHandler = new BasicResponseHandler();
					final DefaultHttpClient httpClient = new DefaultHttpClient();
						
					// BasicResponseHandler returns the body as a string and throws for a status of
					// 300 or above; that exception is an IOException, so it lands in the last
					// catch.
					final String response = httpClient.execute(httppost, responseHandler);
						Log.d("Parser====", "===Parser==response====" + response);
						JSONObject jsonobject = new JSONObject(response);

					ObjectMapper mapper = new ObjectMapper();
					// Fields in a row that Tranding_pojo does not declare are skipped rather than
					// failing the mapping.
					mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					Log.v("=========>", ""+ namevaluepair);
					Log.v("=========>", "" + Tranding_list_url);
					// A missing "response" key, or one that is not an array, throws JSONException.
					JSONArray entryArray = jsonobject.getJSONArray("response");
					// When the response array is empty, the list stays as made empty at the start of
					// this method, which leads onPostExecute to show the empty message.
					if (entryArray.length() > 0) {
						places = mapper.readValue(entryArray.toString(),new TypeReference<List<Tranding_pojo>>() {
								});
					}
					Log.e("tag...", ""+ (places.size()));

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
			// Connectivity is checked again at completion; if the device is offline by then, the
			// loaded rows are dropped and only the network message appears.
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) {
				if (!exception) {
					// A request skipped offline leaves the shown list in place.
					if (places != null) {
						trandinglist = places;
						// The list is told at once, as it may have fewer rows now, or none.
						if (adepter != null)
							adepter.notifyDataSetChanged();
					}
					// Status is read from the first row only; an empty list also takes this branch
					// and shows the empty message.
					if (trandinglist.isEmpty() || trandinglist.get(0).getStatus().equals("true")) {
						if (trandinglist.size() > 0) {
							for (int i = 0; i < trandinglist.size(); i++) {
								// The last row whose name equals the user name plus "'s place",
								// ignoring case, sets userplace_id; when no row matches, it keeps
								// its previous value.
								if (trandinglist.get(i).getPlace_name().equalsIgnoreCase(ApplicationClass.preference.getusername() + "'s place")) {
									StaticData.userplace_id = trandinglist.get(i).getPlace_id();
								}
							}
							txt_tranding_message.setVisibility(View.GONE);
							// The adapter reads the trandinglist field rather than its constructor
							// argument. After a refresh filter_array takes the new rows, and setting
							// the adapter again makes the list read its view type count anew, one
							// type per row.
							if (isRefreshing && adepter != null) {
								isRefreshing = false;
								refreshup.setRefreshing(false);
								filter_array.clear();
								filter_array.addAll(trandinglist);
								list_tradingfragment.setAdapter(adepter);
								adepter.notifyDataSetChanged();
							} else {
								// Used on the first load and on any load not flagged by a pull;
								// the new adapter copies the rows into filter_array.
								adepter = new Adapter(trandinglist);
								list_tradingfragment.setAdapter(adepter);
							}
						} else {
							txt_tranding_message.setVisibility(View.VISIBLE);
							// No rows are left for the search field to filter either.
							filter_array.clear();
						}
					} else if (trandinglist.get(0).getStatus().equals("false") && trandinglist.get(0).getScreen_code().equals("10001")) {
						// A first row with status false and screen code 10001 opens MainActivity,
						// then empties the shared nearby list and the stored preferences; any
						// other status leaves the screen unchanged.
						intent = new Intent(activity, MainActivity.class);
						activity.startActivity(intent);
						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					}
				} else {
					// After a parse or I/O failure the shown list stays, and only this message is
					// shown.
					ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.connection_problem));
				}
			} else {
				ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.network_problem));
			}

		}
	}

	/**
	 * Must run before the styling calls, which use these views.
	 */
	private void InitView() {
		list_tradingfragment = (ListView) tradingfragmentview.findViewById(R.id.list_tradingfragment);
		txt_tranding_message = (TextView) tradingfragmentview.findViewById(R.id.txt_tranding_message);
		refreshup = (SwipeRefreshLayout) tradingfragmentview.findViewById(R.id.tranding_swipe_refresh_layout);
		refreshlayout = (SwipeRefreshLayoutBottom) tradingfragmentview.findViewById(R.id.tranding_refreshlayout);
	}

	/**
	 * Builds the objects that the task and the listeners share; the location finder is made from
	 * the host activity cached in onCreate.
	 */
	private void Initobject() {
		namevaluepair = new ArrayList<NameValuePair>();
		loc_finder = new LocationFinder(activity);
		trandinglist = new ArrayList<Tranding_pojo>();
	}

	private void InitViewTextSize() {
		txt_tranding_message.setTextSize(TypedValue.COMPLEX_UNIT_PX,15 * ApplicationClass.dip);
	}

	private void InitViewTextType() {
		txt_tranding_message.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	/**
	 * Empty; every listener is set in onCreateView.
	 */
	private void InitListner() {
	}
}
