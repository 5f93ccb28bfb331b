/*
 * Runs a venue search screen with two fields and two lists that take turns on screen. The first
 * list shows nearby places copied from StaticData, or the server's matches for a venue search
 * term. The second list shows results of a location search run by GetNearLocationAsync. Tapping a
 * venue row opens Venue_detail at once. Tapping a location result starts a chain:
 * Get_geocoder_and_create_place looks up an address for the coordinates, then
 * Create_placeAsynctask posts the place and opens Venue_detail with the returned place id. The
 * watchers, tasks and adapters share namevaluepair, near_list, list_searchcustomplace,
 * search_array and the location_picked flag.
 */
package com.melrivel.search;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Nearbyplacelist_pojo;
import com.melrivel.pojo.SearchPlaceModel_pojo;
import com.melrivel.postachute.GetNearLocationAsync;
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each text watcher clears the other field, so only one kind of search drives the lists at a time.
 * The tasks' onPostExecute methods run on the UI thread, so they can touch the views and the
 * shared lists directly.
 */
public class Search_venue extends Activity implements View.OnClickListener {
	private Button btn_cancle;
	private TextView txt_title;
	private ProgressBar search_prograss;
	private EditText edt_search, edt_currentlocation;
	private ListView list_searchpostlist, list_searchgooglelist;
	private ImageView imgbtn_edtcurrentlocation_search;
	/**
	 * A working copy of StaticData.nearbayplacelist that backs Search_Adepter while nearby places
	 * are shown. It is cleared when venue search results replace it, and the row click handler
	 * relies on that.
	 */
	private ArrayList<Nearbyplacelist_pojo> near_list;
	private Search_Adepter search_adepter;
	/**
	 * Request parameters shared by the venue search and the create-place request. Each refills it
	 * from scratch before use, so a request never carries the other one's fields.
	 */
	private List<NameValuePair> namevaluepair;
	private Intent intent;
	private List<General_pojo> search_placelist;
	/**
	 * Venue search results parsed from the server reply. Search_Adepter is rebuilt on this list
	 * when a search succeeds.
	 */
	private List<Nearbyplacelist_pojo> list_searchcustomplace;
	/**
	 * Location search results. The list is handed to GetNearLocationAsync and read by
	 * Search_location_adepter and the location click handler. It is static and is replaced with a
	 * new list in each onCreate.
	 */
	public static List<SearchPlaceModel_pojo> search_array;
	private GetNearLocationAsync nerarlocationasync;
	/**
	 * Written by the geocoder task's doInBackground and read in its onPostExecute, which runs
	 * after doInBackground finishes.
	 */
	private Address address;
	private StringBuilder addressText;
	/**
	 * These stay 0.0 when no location is available, and are then sent to the location search as
	 * "0.0".
	 */
	private double lattitude, longitude;
	private LocationFinder loc_finder;
	public LatLng latLng;
	/**
	 * Set when a location result is picked, so that the setText on the location field that follows
	 * does not start a new search. Only the clear button resets it.
	 */
	private boolean location_picked = false;
	private String Create_place_url = Config.Create_place;
	private String Get_userplace_by_search_url = Config.get_userplace_by_search;
	private List<Address> get_geocodeaddress;
	private TextView txt_search_googlenoresultfound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		initview();
		initobject();
		settypeface();
		settextsize();
		settitlebar();
		setlistner();

		// When no location can be read, the settings prompt is shown and the coordinates keep
		// their default values.
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();
		} else {
			loc_finder.showSettingsAlert();
		}

		near_list.addAll(StaticData.nearbayplacelist);
		// Empty while Homepage's nearby list has not come in, e.g. offline.
		if (!near_list.isEmpty() && near_list.get(0).getStatus().equalsIgnoreCase("true")) {
			search_adepter = new Search_Adepter(near_list);
			list_searchpostlist.setAdapter(search_adepter);
		}

		list_searchgooglelist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The flag is set before setText below, because setText fires the location
						// watcher at once and that watcher would otherwise search for the picked
						// text.
						location_picked = true;
						String lat = search_array.get(position).getLat();
						String lng = search_array.get(position).getLon();
						// Shows the pick as "name,subname", for example "Cafe,Main Street".
						edt_currentlocation.setText(search_array
								.get(position).getName()
								+ ","
								+ search_array.get(position).getSubName());
						// Geocoding runs first; its onPostExecute fills namevaluepair and starts
						// Create_placeAsynctask, which opens the detail screen.
						Thread_poolexec.executeAsyncTask(
								new Get_geocoder_and_create_place(lat, lng,
										search_array.get(position).getName()));

					}
				});

		// The row position is resolved against whichever list the current Search_Adepter shows.
		list_searchpostlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String str_position = position + "";
				intent = new Intent(Search_venue.this, Venue_detail.class);
				// After a successful venue search, near_list is cleared and the adapter is built
				// on list_searchcustomplace. An empty near_list therefore means the rows come from
				// the search results.
				if (near_list.size() > 0) {
					intent.putExtra("title",
							near_list.get(position).getPlace_name());
					intent.putExtra("place_id",
							near_list.get(position).getPlace_id());
					intent.putExtra("lat", near_list.get(position).getLat());
					intent.putExtra("lng", near_list.get(position).getLng());
					intent.putExtra("position", str_position);
					intent.putExtra("from_screen", "nearby_fragment");
				} else if (list_searchcustomplace.size() > 0) {
					intent.putExtra("title", list_searchcustomplace.get(position)
							.getPlace_name());
					intent.putExtra("place_id", list_searchcustomplace.get(
							position).getPlace_id());
					intent.putExtra("lat", list_searchcustomplace.get(position)
							.getLat());
					intent.putExtra("lng", list_searchcustomplace.get(position)
							.getLng());
					intent.putExtra("position", str_position);
					intent.putExtra("from_screen", "nearby_fragment");
				}

				// finish runs before startActivity, so the search screen is closed and is not
				// returned to with back.
				finish();
				startActivity(intent);
			}
		});

		// Each change to the venue field either starts a server search or, when the field is
		// emptied, puts back the nearby list.
		edt_search.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The term is sent lowercased in the default locale, so "Cafe" and "CAFE" both
				// send "cafe".
				String text = edt_search.getText().toString()
						.toLowerCase(Locale.getDefault());
				if (text.length() > 0) {
					// Clearing the location field fires its watcher synchronously. Unless a
					// location was picked, that watcher's empty-text branch hides the location
					// list and shows the nearby list.
					edt_currentlocation.setText("");
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("search_term",
							text));
					// A new task is made for every text change. Its constructor copies
					// namevaluepair as it stands now.
					new Serch_customlocation().execute();
				} else {
					// Empty text restores the full nearby list from StaticData and shows the first
					// list instead of the location results.
					near_list.clear();
					near_list.addAll(StaticData.nearbayplacelist);
					if (near_list.size() > 0) {
						search_adepter = new Search_Adepter(near_list);
						list_searchpostlist.setAdapter(search_adepter);
					}
					list_searchpostlist.setVisibility(View.VISIBLE);
					list_searchgooglelist.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Each change to the location field starts a location search, or with empty text returns
		// to the nearby list. Both are skipped while a picked result is displayed.
		edt_currentlocation.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!location_picked) {
					if (edt_currentlocation.getText().toString().length() > 0) {
						// Clearing the venue field fires its watcher, which refills near_list and
						// shows the first list. onPreSearchResult then hides that list again once
						// the search begins.
						edt_search.setText("");

						String location = edt_currentlocation.getText()
								.toString();

						if (location != null && !location.isEmpty()) {
							// Spaces are encoded for use in a request, for example "Main St"
							// becomes "Main%20St".
							location = location.replaceAll(" ", "%20");
							// The search for the previous text is dropped, so its results do not mix
							// into search_array with this one's.
							if (nerarlocationasync != null) {
								nerarlocationasync.cancel(true);
							}
							// The task gets search_array and the current coordinates as strings.
							// Its listener decides which list, the spinner or the no-result label
							// is visible.
							nerarlocationasync = new GetNearLocationAsync(
									Search_venue.this, search_array, location,
									lattitude + "", longitude + "",
									new GetNearLocationAsync.SetOnSearchListner() {

										@Override
										public void OnSearchCompleteListner() {
											// With results, Search_location_adepter is built
											// afresh on search_array and shown in place of the
											// nearby list. With none, the no-result label is
											// shown.
											if (search_array.size() > 0) {
												search_prograss
														.setVisibility(View.GONE);
												list_searchgooglelist
														.setAdapter(new Search_location_adepter());
												list_searchpostlist
														.setVisibility(View.GONE);
												list_searchgooglelist
														.setVisibility(View.VISIBLE);
												txt_search_googlenoresultfound
														.setVisibility(View.GONE);
											} else {
												search_array.clear();
												search_prograss
														.setVisibility(View.GONE);
												// No adapter exists while the nearby list failed and nothing was typed.
												if (search_adepter != null)
													search_adepter
															.notifyDataSetChanged();
												list_searchpostlist
														.setVisibility(View.GONE);
												txt_search_googlenoresultfound
														.setVisibility(View.VISIBLE);
											}

										}

										@Override
										public void onPreSearchResult() {
											search_prograss
													.setVisibility(View.VISIBLE);
											list_searchpostlist
													.setVisibility(View.GONE);
											// Hidden while search_array, which its adapter reads,
											// is empty until the results come.
											list_searchgooglelist
													.setVisibility(View.GONE);
											search_array.clear();
										}
									});
							Thread_poolexec.executeAsyncTask(nerarlocationasync);
						}
					} else {
						// With empty location text, the nearby list is put back and the no-result
						// label left over from an earlier search is hidden.
						near_list.clear();
						near_list.addAll(StaticData.nearbayplacelist);
						txt_search_googlenoresultfound.setVisibility(View.GONE);
						if (near_list.size() > 0) {
							search_adepter = new Search_Adepter(near_list);
							list_searchpostlist.setAdapter(search_adepter);
							search_adepter.notifyDataSetChanged();
						}
						list_searchgooglelist.setVisibility(View.GONE);
						list_searchpostlist.setVisibility(View.VISIBLE);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void initview() {
		btn_cancle = (Button) findViewById(R.id.btn_titlebar_cancleleft);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_title.setText(getResources().getString(R.string.search));
		edt_search = (EditText) findViewById(R.id.edt_searchvenue_search);
		edt_currentlocation = (EditText) findViewById(R.id.edt_searchvenue_currentlocaion1);
		list_searchpostlist = (ListView) findViewById(R.id.list_nearlistsearch);
		list_searchgooglelist = (ListView) findViewById(R.id.list_googlesearch);
		imgbtn_edtcurrentlocation_search = (ImageView) findViewById(R.id.imgbtn_edtcurrentlocation_search1);
		search_prograss = (ProgressBar) findViewById(R.id.search_prograss);
		txt_search_googlenoresultfound = (TextView) findViewById(R.id.txt_search_googlenoresultfound);
	}

	/**
	 * Must run before the location checks and watchers in onCreate, which all use these lists and
	 * the LocationFinder.
	 */
	private void initobject() {
		near_list = new ArrayList<Nearbyplacelist_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
		loc_finder = new LocationFinder(Search_venue.this);
		search_array = new ArrayList<SearchPlaceModel_pojo>();
		search_placelist = new ArrayList<General_pojo>();
		list_searchcustomplace = new ArrayList<Nearbyplacelist_pojo>();
	}

	private void settypeface() {
		btn_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
		edt_search.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_currentlocation.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	/**
	 * Sizes are multiplied by ApplicationClass.dip and set in pixels, so with a dip of 2.0 a size
	 * of 15 becomes 30 px.
	 */
	private void settextsize() {
		btn_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f * ApplicationClass.dip);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15.0f * ApplicationClass.dip);
		edt_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.0f
				* ApplicationClass.dip);
		edt_currentlocation.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				12.0f * ApplicationClass.dip);
	}

	private void settitlebar() {
		btn_cancle.setVisibility(View.VISIBLE);
	}

	private void setlistner() {
		btn_cancle.setOnClickListener(this);
		imgbtn_edtcurrentlocation_search.setOnClickListener(this);

	}

	/**
	 * Handles the title bar cancel button and the button that clears the location field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_titlebar_cancleleft:
			finish();
			break;

		case R.id.imgbtn_edtcurrentlocation_search1:
			// Runs while location_picked may still be true, so the watcher ignores this clear. The
			// visibility lines below restore the lists directly rather than through the watcher.
			edt_currentlocation.setText("");
			// Reset after the clear, so the next text typed in the location field starts a search
			// again.
			location_picked = false;
			// Search_location_adepter reads search_array directly, so clearing it empties the
			// location list once the list redraws.
			search_array.clear();
			if (search_adepter != null)
				search_adepter.notifyDataSetChanged();
			list_searchpostlist.setVisibility(View.VISIBLE);
			list_searchgooglelist.setVisibility(View.GONE);
			txt_search_googlenoresultfound.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Shows nearby places or venue search results, whichever list it was built with. It holds a
	 * reference to that list rather than a copy, so clearing the list and calling
	 * notifyDataSetChanged empties the rows.
	 */
	public class Search_Adepter extends BaseAdapter {
		List<Nearbyplacelist_pojo> places;

		public Search_Adepter(List<Nearbyplacelist_pojo> myarray) {
			places = myarray;

		}

		@Override
		public int getCount() {
			return places.size();
		}

		@Override
		public Object getItem(int position) {
			return places.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are inflated once and reused through the ViewHolder stored in the view's tag. Every
		 * field is reset on each call, because a reused row still holds the previous place's
		 * values.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(Search_venue.this).inflate(
						R.layout.nearby_fragment_row, parent, false);
				holder = new ViewHolder();
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_nearby_postname);

				holder.txt_posttext = (TextView) convertView
						.findViewById(R.id.txt_nearby_posttext);
				holder.txt_postcount = (TextView) convertView
						.findViewById(R.id.txt_nearby_postcount);

				holder.txt_requestcount = (TextView) convertView
						.findViewById(R.id.txt_neardy_requestcount);
				holder.txt_requesttext = (TextView) convertView
						.findViewById(R.id.txt_nearby_requesttext);

				holder.txt_milecount = (TextView) convertView
						.findViewById(R.id.txt_nearby_mlcount);
				holder.txt_miletext = (TextView) convertView
						.findViewById(R.id.txt_nearby_mltext);
				holder.ll_nearby_requestcountview = (LinearLayout) convertView
						.findViewById(R.id.ll_nearby_requestcountview);
				convertView.setTag(holder); // here tag is set to convertView
											// for later reuse
			} else {
				holder = (ViewHolder) convertView.getTag(); // here we get hold of that
											// same convertview to reuse

			}

			holder.txt_name.setText(places.get(position).getPlace_name());
			// The distance is hidden when the place has none, so a reused row does not show an old
			// distance.
			if (!TextUtils.isEmpty(places.get(position)
					.getDistance_in_mile())) {
				holder.txt_milecount.setText(places.get(position)
						.getDistance_in_mile());
				holder.txt_milecount.setVisibility(View.VISIBLE);
			} else {
				holder.txt_milecount.setVisibility(View.GONE);
			}
			holder.txt_postcount.setText(places.get(position)
					.getTotal_post_count());
			holder.txt_requestcount.setText(places.get(position)
					.getTotal_request_count());

			// The request block is hidden only when the count is exactly "0". Any other text,
			// including an empty string, shows it.
			if (places.get(position).getTotal_request_count()
					.equals("0")) {
				holder.ll_nearby_requestcountview.setVisibility(View.GONE);
			} else {
				holder.ll_nearby_requestcountview.setVisibility(View.VISIBLE);
			}

			holder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_posttext.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_postcount
					.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_requestcount
					.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_requesttext
					.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_milecount.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_miletext.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15.0f * ApplicationClass.dip);

			holder.txt_posttext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			holder.txt_postcount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			holder.txt_requestcount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			holder.txt_requesttext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			holder.txt_milecount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			holder.txt_miletext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					11.0f * ApplicationClass.dip);

			return convertView;

		}
	}

	/**
	 * Shows location search results straight from the static search_array. It must be recreated or
	 * notified after that list changes.
	 */
	public class Search_location_adepter extends BaseAdapter {
		@Override
		public int getCount() {
			return search_array.size();
		}

		@Override
		public Object getItem(int position) {
			return search_array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(Search_venue.this).inflate(
						R.layout.search_post_row, parent, false);
				holder = new ViewHolder();
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_searchpostrow_name);
				holder.address = (TextView) convertView
						.findViewById(R.id.txt_searchpostrow_address);
				holder.txt_searchpostrow_distance = (TextView) convertView
						.findViewById(R.id.txt_searchpostrow_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are filled only while search_array has entries, because onPreSearchResult
			// clears the list before new results arrive.
			if (search_array.size() > 0) {
				holder.txt_name.setText(search_array.get(position).getName());
				holder.address.setText(search_array.get(position)
						.getSubName());
				// The distance is shown with a " ml" suffix, for example "1.2 ml".
				holder.txt_searchpostrow_distance.setText(search_array
						.get(position).getDistance_in_mil() + " ml");

			}

			holder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.address.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_searchpostrow_distance
					.setTypeface(ApplicationClass.proxima_nova_reg);

			holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					15.0f * ApplicationClass.dip);
			holder.address.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					14.0f * ApplicationClass.dip);
			holder.txt_searchpostrow_distance.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, 11.0f * ApplicationClass.dip);

			return convertView;

		}

		/**
		 * Row views for the location list. This class hides the outer ViewHolder inside this
		 * adapter.
		 */
		class ViewHolder {
			TextView txt_name, address, txt_searchpostrow_distance;
		}
	}

	/**
	 * Turns a picked location's coordinates into an address string and address parts. It then
	 * fills namevaluepair and starts Create_placeAsynctask.
	 */
	public class Get_geocoder_and_create_place extends
			AsyncTask<Void, Void, Void> {
		String lat, lng, title;

		public Get_geocoder_and_create_place(String lat, String lng,
				String title) {
			this.lat = lat;
			this.lng = lng;
			this.title = title;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Stays null offline or when the geocoder finds no address for the spot.
			address = null;
			// Offline, the geocoder is skipped and address stays null, so onPostExecute shows the
			// network message.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Search_venue.this)) {
				// The coordinates arrive as strings from the location result and are parsed here
				// for the geocoder.
				double place_lat = Double.parseDouble(lat);
				double place_lng = Double.parseDouble(lng);
				addressText = new StringBuilder();

				get_geocodeaddress = StaticData.GetMarkerAddress(
						Search_venue.this, place_lat, place_lng);

				// Every returned address adds its lines to addressText. address ends as the last
				// entry, and it supplies the city, state, country and zip.
				for (int i = 0; i < get_geocodeaddress.size(); i++) {
					address = get_geocodeaddress.get(i);
					System.out.println("->" + address.getSubLocality() + "->"
							+ address.getCountryName() + "->"
							+ address.getLatitude() + "->"
							+ address.getLongitude() + "->"
							+ address.getSubAdminArea() + "->"
							+ address.getPostalCode());
					// Lines within one address are joined with commas: with lines "A" and "B" the
					// maximum index is 1, so j=0 adds "A,", and j=1 adds "B" with no comma after
					// it.
					for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
						addressText.append(address.getAddressLine(j));
						if (address.getMaxAddressLineIndex() != j) {
							addressText.append(",");
						}
					}
				}

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Without an address no place is made.
			if (address == null) {
				ApplicationClass.toast.ShowMsg(ApplicationClass.connectivity.getConnectivityStatusString(Search_venue.this)
						? "Data not found" : getResources().getString(R.string.network_problem));
				return;
			}
			// The request carries this place's fields only, not an earlier search term or pick.
			namevaluepair.clear();
			namevaluepair.add(new BasicNameValuePair("email",
					ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("place_name", title));
			namevaluepair.add(new BasicNameValuePair("address", addressText
					.toString()));
			namevaluepair.add(new BasicNameValuePair("lat", lat));
			namevaluepair.add(new BasicNameValuePair("lng", lng));
			// The city field prefers the sub-locality and falls back to the locality when the
			// sub-locality is empty. Like state and country, it may be null, e.g. at a rural spot.
			String locality = address.getSubLocality();
			if (TextUtils.isEmpty(locality)) {
				locality = address.getLocality();
			}
			// For example, a sub-locality of "Downtown" is sent as the city, and with an empty
			// sub-locality the locality, such as "Springfield", is sent.
			namevaluepair.add(new BasicNameValuePair("city", locality));
			namevaluepair.add(new BasicNameValuePair("state", address
					.getAdminArea()));
			namevaluepair.add(new BasicNameValuePair("country", address
					.getCountryName()));
			// zip is sent as an empty string when StaticData.isEmptyOrNot is true for the postal
			// code, and as the postal code otherwise.
			if (StaticData.isEmptyOrNot(address.getPostalCode())) {
				namevaluepair.add(new BasicNameValuePair("zip", ""));
			} else {

				namevaluepair.add(new BasicNameValuePair("zip", address
						.getPostalCode()));
			}

			// The create request reads namevaluepair as filled just above, so this task starts
			// only after the parameters are in place.
			new Create_placeAsynctask(lat, lng, title).execute();
		}

	}

	/**
	 * Posts the place fields in namevaluepair to Create_place_url. On a "true" status it opens
	 * Venue_detail with the returned place_id. The search screen is not finished, so back returns
	 * to it.
	 */
	public class Create_placeAsynctask extends AsyncTask<Void, Void, Void> {
		String lat, lng, title;
		private String TAG = "check_placeexist";

		public Create_placeAsynctask(String lat, String lng, String title) {
			this.lat = lat;
			this.lng = lng;
			this.title = title;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Search_venue.this)) {

				// Reply fields that have no matching General_pojo property are ignored rather than
				// failing the mapping.
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				// Emptied first, so a failed request shows "Data not found" rather than an earlier place.
				search_placelist = new ArrayList<General_pojo>();
				try {

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + Create_place_url);
					JSONObject jsonObject = new Parser()
							.post_data_using_heder(Create_place_url,
									namevaluepair);
					// The server reply must carry a JSON array under "response". Any parse failure
					// is logged, and search_placelist stays empty.
					JSONArray entryArray = jsonObject.getJSONArray("response");
					// The "response" array is mapped to a list of General_pojo, and only its first
					// entry is read afterwards.
					search_placelist = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

					Log.e("tag...", "" + near_list.size());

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

		/**
		 * Runs only when connected. A reply that is empty or has a status other than "true" shows
		 * "Data not found".
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Search_venue.this)) {
				// The reply's first entry decides success, and its place_id is sent to the detail
				// screen.
				if (!search_placelist.isEmpty() && search_placelist.get(0).getStatus().equals("true")) {
					intent = new Intent(Search_venue.this, Venue_detail.class);
					intent.putExtra("title", title.toString());
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putExtra("from_screen", "nearby_fragment");
					intent.putExtra("position", "");
					if (search_placelist.get(0).getStatus().equals("true")) {
						intent.putExtra("place_id", search_placelist.get(0)
								.getPlace_id());
					} else {
						intent.putExtra("place_id", "");
					}
					StaticData.is_Createplace = true;
					startActivity(intent);
				} else {
					ApplicationClass.toast.ShowMsg("Data not found");
				}
			}
		}

	}

	/**
	 * Posts the venue search term and email to Get_userplace_by_search_url and puts the matches in
	 * the first list. Server error codes are handled by their first entry.
	 */
	public class Serch_customlocation extends
			AsyncTask<Void, Void, Void> {
		private String TAG = "serch_customlocation";
		/** This search's email and term, copied when it is made, as the next keystroke refills namevaluepair. */
		private List<NameValuePair> search_params = new ArrayList<NameValuePair>(namevaluepair);
		/**
		 * Set when the request or the parsing throws, so onPostExecute shows a connection message
		 * instead of reading the results.
		 */
		private boolean exception = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list_searchcustomplace.clear();
			// The list may be showing the results just cleared.
			if (search_adepter != null)
				search_adepter.notifyDataSetChanged();
		}

		/**
		 * The copied search_params are sent rather than namevaluepair, which a later keystroke or
		 * a place pick may have refilled.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Search_venue.this)) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					Log.v("=========>", "" + search_params);
					Log.v("=========>", "" + Get_userplace_by_search_url);

					JSONObject jsonObject = new Parser()
							.post_data_using_heder(Get_userplace_by_search_url,
									search_params);

					// The reply must hold a "response" array. Anything else throws and sets the
					// exception flag.
					JSONArray entryArray = jsonObject.getJSONArray("response");

					list_searchcustomplace = mapper.readValue(
							entryArray.toString(),
							new TypeReference<List<Nearbyplacelist_pojo>>() {
							});

					Log.e("tag...", "" + list_searchcustomplace.size());

				} catch (Exception e) {
					Log.e(TAG, "IOException==" + e);
					exception = true;
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * The first entry's status picks the branch: "true" shows the matches, and otherwise its
		 * error code chooses a message or the nearby list.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Search_venue.this)) {
				// With no exception, list_searchcustomplace holds this reply, mapped in
				// doInBackground.
				if (!exception) {
					if (list_searchcustomplace
							.get(0)
							.getStatus()
							.equalsIgnoreCase("true")) {
						if (list_searchcustomplace.size() > 0) {
							near_list.clear();
							// near_list is cleared before the new adapter, so the row click
							// handler takes positions from list_searchcustomplace.
							search_adepter = new Search_Adepter(
									list_searchcustomplace);
							list_searchpostlist.setAdapter(search_adepter);
							list_searchpostlist.setVisibility(View.VISIBLE);
							list_searchgooglelist.setVisibility(View.GONE);
							search_adepter.notifyDataSetChanged();
						}

					} else {

						// With error code "555", the server's response_msg is shown in a long
						// toast and the lists are left as they are.
						if (list_searchcustomplace
								.get(0)
								.getError_code()
								.equalsIgnoreCase("555")) {

							Toast.makeText(
									Search_venue.this,
									list_searchcustomplace.get(0)
											.getResponse_msg(),
									Toast.LENGTH_LONG).show();

						}

						else if (list_searchcustomplace
								.get(0)
								.getError_code()
								.equalsIgnoreCase("111")) {
							// With error code "111", the nearby list from StaticData is put back
							// and shown in place of any location results.
							near_list.clear();
							near_list.addAll(StaticData.nearbayplacelist);
							if (near_list.size() > 0) {
								search_adepter = new Search_Adepter(near_list);
								list_searchpostlist
										.setAdapter(search_adepter);
							}
							list_searchpostlist.setVisibility(View.VISIBLE);
							list_searchgooglelist.setVisibility(View.GONE);
						}

					}

				} else {
					// Request or parse failures show a connection problem message, while being
					// offline shows the network message below.
					ApplicationClass.toast.ShowMsg(getResources().getString(
							R.string.connection_problem));
				}

			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));
			}

		}
	}

	/**
	 * Row views for Search_Adepter, filled once per inflated row and kept in its tag.
	 */
	public class ViewHolder {

		TextView txt_name, txt_posttext, txt_postcount, txt_requestcount,
				txt_requesttext, txt_milecount, txt_miletext;
		LinearLayout ll_nearby_requestcountview;

	}

}
