/*
 * Lets the user pick the place a post is attached to. On start it takes a position from the intent
 * extras or from LocationFinder and centres a map there. As the camera moves, it reverse-geocodes
 * the map centre into the shared address and addressText fields, while Get_nearby_location fills
 * search_array with nearby places sorted by distance. Tapping a place within distance 1 goes
 * through Create_custom_place to Post_venue. A farther one asks for confirmation, then
 * Get_geocoder_and_create_place geocodes it, fills namevaluepair and starts Create_placeAsynctask,
 * which posts it and opens Venue_detail on success.
 */
package com.melrivel.postachute;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.SearchPlaceModel_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Post_venue;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view registered in setlistner and settitlebar; onClick
 * dispatches on the view id.
 */
public class Attach_location extends Activity implements View.OnClickListener {
	private ListView list_wherearu;
	private Attach_adepter location_adepter;
	private ImageButton imgbtn_back, imgbtn_whereru_clear;
	private TextView txt_whereru_search, txt_title, txt_titlebar_rightbox, txt_placename, txt_posttomyplace;
	private Button btn_titlebar_right;
	private Intent intent;
	private GoogleMap googleMap;
	private Marker marker;
	private Hashtable<String, String> markers = new Hashtable<String, String>();
	private LocationFinder loc_finder;
	/**
	 * Position the screen works from: the "lat"/"lng" extras when both are non-empty, else the
	 * device location. When neither is available they keep the field default 0.0 after the
	 * settings alert is shown.
	 */
	private double lattitude, longitude;
	private RelativeLayout rel_titlebarrightbox, ll_whererucustomplace;
	/**
	 * Results of the latest reverse-geocoding lookup, shared by the camera listener and the two
	 * geocoding tasks. address is the last entry of from_move_address, and addressText joins the
	 * address lines of every entry. address stays null until a lookup returns at least one entry
	 * and is not set back to null afterwards.
	 */
	private List<Address> from_move_address;
	private Address address;
	private StringBuilder addressText;
	/**
	 * The camera listener only geocodes while from_servicechange is true.
	 */
	private boolean check_flage = false, from_servicechange = true;
	public List<NameValuePair> namevaluepair;
	/**
	 * Chooses what Create_custom_place posts. true (custom place button) uses the user's name plus
	 * the geocoded address and flag "1"; false (a list row) uses the row's name and vicinity and
	 * flag "0".
	 */
	public boolean is_customPlace = false;
	public String Create_place_url = Config.Create_place;
	/**
	 * Nearby places from Get_nearby_location, kept in ascending distance order; the adapter and
	 * the row click index into it by list position.
	 */
	private List<SearchPlaceModel_pojo> search_array;
	private SearchPlaceModel_pojo searchmodel;
	/**
	 * Parsed "response" array of the last create-place post; only the first element's status and
	 * place id are read.
	 */
	public List<General_pojo> search_placelist;
	public boolean is_in_onemile = false;

	private String lat, lng;
	private String place_address, get_placename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.where_are_you);
		// Any of these extras may be missing. get_placename, when set, replaces the geocoded text
		// in the search field and changes what the done button posts.
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		place_address = getIntent().getStringExtra("address");
		get_placename = getIntent().getStringExtra("placename");
		initwidget();
		initobject();
		settypeface();
		setlistner();
		setfontsize();
		settitlebar();
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			lattitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lng);
		} else {
			// check location network is enabled or not
			if (loc_finder.canGetLocation()) {// get gps location
				lattitude = loc_finder.getLatitude();
				longitude = loc_finder.getLongitude();
			} else {
				// The position then stays at 0.0, 0.0 for the map and the nearby search below.
				loc_finder.showSettingsAlert();
			}

		}

		// The map is set up only when Play services are available, but the nearby search runs in
		// both branches, so the list can fill even without a map.
		if (StaticData.isGooglePlayServicesAvailable(this)) {
			if (googleMap == null) {
				// addmarkertomap dereferences googleMap, so it relies on the map returned by the
				// fragment here.
				googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
				googleMap.setMyLocationEnabled(true);
				addmarkertomap();
				new Get_nearby_location(String.valueOf(lattitude), String.valueOf(longitude)).execute();

				if (googleMap == null) {
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.unable_create_map));
				}
			}

		} else {

			new Get_nearby_location(String.valueOf(lattitude), String.valueOf(longitude)).execute();
		}
		// The adapter reads search_array directly; it starts empty, and Get_nearby_location sets
		// the adapter again once rows are added.
		list_wherearu.setAdapter(location_adepter);

		list_wherearu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Distance is stored as text and parsed here, so StaticData.Getdistance has to
				// return a number string. Example: "1.3" opens the confirmation dialog and creates
				// the place on the server; "0.8" or "1" goes straight to Post_venue as a nearby
				// place.
				if (Float.parseFloat(search_array.get(position).getDistance_in_mil()) > 1) {

					show_aletdialog(search_array.get(position).getLat(), search_array.get(position).getLon(),
							search_array.get(position).getName());
				} else {
					is_customPlace = false;
					// The screen's position, not the row's coordinates, is geocoded here; the row
					// supplies only the name and vicinity.
					new Create_custom_place(lattitude, longitude, search_array.get(position).getName(),
							search_array.get(position).getSubName())
							.execute();

				}
			}
		});

	}

	/**
	 * Centres the camera on the current position and zooms to level 15 over 2000 ms. It then
	 * registers a listener that reverse-geocodes the camera target after every camera change, so
	 * address and addressText follow the map centre.
	 */
	private void addmarkertomap() {
		LatLng latlng = new LatLng(lattitude, longitude);
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(final CameraPosition position) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						addressText = new StringBuilder();
						if (from_servicechange) {

							check_flage = false;
							LatLng latLng = position.target;
							from_move_address = StaticData.GetMarkerAddress(Attach_location.this, latLng.latitude, latLng.longitude);
							// Address lines are joined with commas inside one address, but entries
							// follow each other with no separator. Example: lines "12 Main St" and
							// "Springfield" give "12 Main St,Springfield". An address with no
							// lines has max index -1, so the inner loop adds nothing.
							for (int i = 0; i < from_move_address.size(); i++) {
								address = from_move_address.get(i);
								System.out.println("->" + address.getSubLocality() + "->" + address.getCountryName() + "->" + address.getLatitude() + "->" + address.getLongitude() + "->" + address.getSubAdminArea() + "->" + address.getPostalCode());
								for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
									addressText.append(address.getAddressLine(j));
									if (address.getMaxAddressLineIndex() != j) {
										addressText.append(",");
									}
								}

							}
							if (!TextUtils.isEmpty(get_placename)) {
								txt_whereru_search.setText(get_placename);
							} else {
								txt_whereru_search.setText(addressText.toString());
							}
							imgbtn_whereru_clear.setVisibility(View.VISIBLE);
						}

					}
				});
			}
		});

	}

	private void initwidget() {
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_rightbox = (TextView) findViewById(R.id.txt_titlebar_rightbox);
		rel_titlebarrightbox = (RelativeLayout) findViewById(R.id.rel_titlebar_rightbox);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		list_wherearu = (ListView) findViewById(R.id.list_wherearu_venuslist);
		txt_whereru_search = (TextView) findViewById(R.id.txt_whereru_search);
		btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
		imgbtn_whereru_clear = (ImageButton) findViewById(R.id.imgbtn_whereru_clear);
		ll_whererucustomplace = (RelativeLayout) findViewById(R.id.ll_whereru_customplace);
		txt_posttomyplace = (TextView) findViewById(R.id.txt_posttomyplace);
		txt_placename = (TextView) findViewById(R.id.txt_placename);
		// The same "'s place" label is what Create_custom_place posts as the name of a custom
		// place.
		txt_placename.setText(ApplicationClass.preference.getusername() + "'s place");

	}

	private void initobject() {

		location_adepter = new Attach_adepter();
		loc_finder = new LocationFinder(this);
		search_array = new ArrayList<SearchPlaceModel_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
		search_placelist = new ArrayList<General_pojo>();
	}

	private void settypeface() {
		btn_titlebar_right.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_whereru_search.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_posttomyplace.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_placename.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_titlebar_right.setOnClickListener(this);
		imgbtn_whereru_clear.setOnClickListener(this);
		txt_whereru_search.setOnClickListener(this);
		ll_whererucustomplace.setOnClickListener(this);
		rel_titlebarrightbox.setOnClickListener(this);
	}

	private void settitlebar() {
		imgbtn_back.setOnClickListener(this);
		imgbtn_back.setVisibility(View.VISIBLE);
		btn_titlebar_right.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.whereare_u));
		txt_titlebar_rightbox.setText(getResources().getString(R.string.done));
		rel_titlebarrightbox.setVisibility(View.VISIBLE);
	}

	private void setfontsize() {
		// Sizes are in pixels scaled by ApplicationClass.dip, so 12 becomes 24 px when dip is 2.
		txt_whereru_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 12);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_titlebar_rightbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
		btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
		txt_posttomyplace.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * ApplicationClass.dip);
		txt_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 12);
	}

	/**
	 * Posts the namevaluepair fields to Create_place_url. On a reply whose first element has
	 * status "true", it opens Venue_detail for the new place id. namevaluepair and
	 * search_placelist are activity fields, so Get_geocoder_and_create_place fills the first and
	 * clears the second before executing this.
	 */
	public class Create_placeAsynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Create_placeAsynctask";
		String lat, lng, title;

		public Create_placeAsynctask(String str_lat, String str_lng, String title) {
			lat = str_lat;
			lng = str_lng;
			this.title = title;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				ObjectMapper mapper = new ObjectMapper();
				// The reply may carry fields General_pojo lacks; they are skipped instead of
				// failing the mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", Create_place_url + "");
					JSONArray responcearray = new Parser().post_data_using_heder(Create_place_url, namevaluepair).getJSONArray("response");

					// On any caught exception search_placelist keeps its earlier value: the empty
					// list Get_geocoder_and_create_place leaves before each create.
					search_placelist = mapper.readValue(responcearray.toString(), new TypeReference<List<General_pojo>>() {
					});
					Log.e("tag...", "" + search_placelist.size());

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
			// Offline, doInBackground did nothing, and this check skips the result handling as
			// well.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				// Only the first element is read; an empty list, as after a failed post, shows the
				// not-found message.
				if (!search_placelist.isEmpty() && search_placelist.get(0).getStatus().equals("true")) {
					intent = new Intent(Attach_location.this, Venue_detail.class);
					intent.putExtra("title", title.toString());
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putExtra("from_screen", "nearby_fragment");
					intent.putExtra("position", "");
					if (search_placelist.get(0).getStatus().equals("true")) {
						intent.putExtra("place_id", search_placelist.get(0).getPlace_id());
					} else
						intent.putExtra("place_id", "");
					StaticData.is_Createplace = true;
					startActivity(intent);
				} else {
					ApplicationClass.toast.ShowMsg("Data not found");
				}
			}

		}
	}

	/**
	 * Requests places around the given position, then on the UI thread adds them to search_array
	 * and refreshes the list.
	 */
	public class Get_nearby_location extends AsyncTask<Void, Void, Void> {

		String responce, Url;

		public Get_nearby_location(String lat, String lng) {
			// Example: lat "12.5" and lng "77.1" give
			// "location=12.5,77.1&radius=1500&sensor=false&key=" plus the key string resource,
			// after the base URL. The arguments come from String.valueOf on the doubles.
			Url = Config.get_nearby_place + "location=" + lat + "," + lng + "&radius=1500&sensor=false&key=" + getResources().getString(R.string.google_server_key);
			// the request URL carries the server key, so only the location part is logged
			Log.v("url-->", Config.get_nearby_place + "location=" + lat + "," + lng);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				Parser parser = new Parser();
				responce = parser.getJSONFromUrl(Url);
				Log.v("respponce", responce + "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Every failure below, including a missing or malformed reply, is caught and only
			// logged; search_array keeps what it had.
			try {
				// no response when offline
				if (responce == null) throw new JSONException("No response");
				try {
					URLDecoder.decode(responce, "UTF-8");
				} catch (IllegalArgumentException e) {
					// the decoded text is unused: a "%" in a place's name must not lose the results
				}
				JSONObject mainobj = new JSONObject(responce);

				// Only status "Ok", in any case, adds rows. "ZERO_RESULTS" and any other status
				// leave search_array unchanged but still reset the adapter.
				if (mainobj.getString("status").equalsIgnoreCase("Ok")) {

						JSONArray jArray = mainobj.getJSONArray("results");

						for (int i = 0; i < jArray.length(); i++) {

							JSONObject obj = jArray.getJSONObject(i);
							// A result without a location keeps "" for lat and lng, and that pair
							// is what Getdistance receives for it.
							String search_lat = "", search_lng = "";
							searchmodel = new SearchPlaceModel_pojo();
							if (obj.has("geometry")) {

								if (obj.getJSONObject("geometry").has("location")) {
									if (obj.getJSONObject("geometry").getJSONObject("location").has("lat")) {
										searchmodel.setLat(obj.getJSONObject("geometry").getJSONObject("location").getString("lat"));
										search_lat = obj.getJSONObject("geometry").getJSONObject("location").getString("lat");
									}

									if (obj.getJSONObject("geometry").getJSONObject("location").has("lng")) {
										searchmodel.setLon(obj.getJSONObject("geometry").getJSONObject("location").getString("lng"));
										search_lng = obj.getJSONObject("geometry").getJSONObject("location").getString("lng");
									}

								}
							}
							if (obj.has("id")) {
								searchmodel.setId(obj.getString("id"));

							}
							if (obj.has("name")) {
								searchmodel.setName(obj.getString("name"));
							}
							if (obj.has("vicinity")) {
								searchmodel.setSubName(obj.getString("vicinity"));
							}

							// Distance is measured from the screen's position, not from the
							// current map centre.
							searchmodel.setDistance_in_mil(StaticData.Getdistance(String.valueOf(lattitude), String.valueOf(longitude), search_lat, search_lng));

							// Sorting runs after each insert, so the list is ordered by the
							// distance, as a number, after every row. search_array is only
							// appended to here.
							search_array.add(searchmodel);
							// Example: adding a row of "0.4" to rows "0.2" and "0.9" gives "0.2",
							// "0.4", "0.9".
							Collections.sort(search_array, new Comparator<SearchPlaceModel_pojo>() {
								@Override
								public int compare(SearchPlaceModel_pojo p1, SearchPlaceModel_pojo p2) {
									return Float.compare(Float.parseFloat(p1.getDistance_in_mil()), Float.parseFloat(p2.getDistance_in_mil())); // Ascending
								}
							});
						}

					}

				 else if (mainobj.getString("status").equalsIgnoreCase("ZERO_RESULTS")) {
					Log.e("Rsponce", "Noresult Found");

				}
				// Setting the adapter again makes the ListView redraw from the grown search_array.
				list_wherearu.setAdapter(location_adepter);
			} catch (JSONException je) {
				Log.e("jsonError", je.getMessage() + "");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shown for rows farther than 1. OK geocodes the row's own coordinates and creates the place;
	 * Cancel only closes the dialog.
	 */
	public void show_aletdialog(final String lat, final String lng, final String title) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Attach_location.this);
		alertDialog.setMessage(getResources().getString(R.string.post_in_1mile));
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				is_in_onemile = true;
				new Get_geocoder_and_create_place(lat, lng, title).execute();
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Reverse-geocodes the chosen place's coordinates in the background. Then, on the UI thread,
	 * it fills namevaluepair with the create-place form fields and starts Create_placeAsynctask.
	 */
	public class Get_geocoder_and_create_place extends AsyncTask<Void, Void, Void> {
		String lat, lng, title;

		public Get_geocoder_and_create_place(String str_lat, String str_lng, String str_title) {
			lat = str_lat;
			lng = str_lng;
			title = str_title;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				// lat and lng come from a nearby-place row as text; they are parsed for the lookup
				// and sent unchanged as the lat and lng fields.
				double place_lat = Double.parseDouble(lat);
				double place_lng = Double.parseDouble(lng);
				addressText = new StringBuilder();

				from_move_address = StaticData.GetMarkerAddress(Attach_location.this, place_lat, place_lng);
				for (int i = 0; i < from_move_address.size(); i++) {
					address = from_move_address.get(i);
					System.out.println("->" + address.getSubLocality() + "->" + address.getCountryName() + "->" + address.getLatitude() + "->" + address.getLongitude() + "->" + address.getSubAdminArea() + "->" + address.getPostalCode());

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
			// namevaluepair is refilled for every create, so fields from an earlier attempt are
			// not sent twice.
			namevaluepair.clear();
			// An earlier place's reply must not pass for this one's.
			search_placelist.clear();
			// No address was found for the place: there is nothing to create it from.
			if (address == null) {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				return;
			}
			namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("place_name", title));
			namevaluepair.add(new BasicNameValuePair("address", addressText.toString()));
			namevaluepair.add(new BasicNameValuePair("lat", lat));
			namevaluepair.add(new BasicNameValuePair("lng", lng));
			// City falls back from sub-locality to locality. Example: an address with no
			// sub-locality and locality "Pune" sends city "Pune".
			String locality = address.getSubLocality();
			if (TextUtils.isEmpty(locality)) {
				locality = address.getLocality();
			}
			// Sent as "" when the place has neither, as zip is below.
			if (locality == null) {
				locality = "";
			}
			namevaluepair.add(new BasicNameValuePair("city", locality.toString()));
			namevaluepair.add(new BasicNameValuePair("state", address.getAdminArea()));
			namevaluepair.add(new BasicNameValuePair("country", address.getCountryName()));
			if (StaticData.isEmptyOrNot(address.getPostalCode())) {
				namevaluepair.add(new BasicNameValuePair("zip", ""));
			} else {
				namevaluepair.add(new BasicNameValuePair("zip", address.getPostalCode()));
			}
			// Started only after every field is added, because the task reads namevaluepair when
			// it runs.
			new Create_placeAsynctask(lat, lng, title).execute();

		}
	}

	/**
	 * Reverse-geocodes the given position, then hands a place to Post_venue through intent extras
	 * and StaticData and closes this screen. is_customPlace must be set before execute, since
	 * onPostExecute reads it to pick the name and address.
	 */
	public class Create_custom_place extends AsyncTask<Void, Void, Void> {
		Double mylat, mylng;
		String nearplace, nearaddress;

		public Create_custom_place(Double lat, Double lng, String placename, String placeaddress) {
			mylat = lat;
			mylng = lng;
			nearplace = placename;
			nearaddress = placeaddress;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				addressText = new StringBuilder();
				from_move_address = StaticData.GetMarkerAddress(Attach_location.this, mylat, mylng);
				for (int i = 0; i < from_move_address.size(); i++) {
					address = from_move_address.get(i);
					System.out.println("->" + address.getSubLocality() + "->" + address.getCountryName() + "->" + address.getLatitude() + "->" + address.getLongitude() + "->" + address.getSubAdminArea() + "->" + address.getPostalCode());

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
			if (ApplicationClass.connectivity.getConnectivityStatusString(Attach_location.this)) {
				// No address was found for the position: there is nothing to post the place with.
				if (address == null) {
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
					return;
				}
				intent = new Intent(Attach_location.this, Post_venue.class);
				StaticData.custom_place = "yes";
				// StaticData.create_customplace is rebuilt here in a fixed order: name, address,
				// latitude, longitude, city, admin area, country, postal code, then a
				// "1"/"0" custom flag. The done button in onClick appends the same order with flag
				// "0".
				StaticData.create_customplace.clear();
				String locality = address.getSubLocality();
				if (TextUtils.isEmpty(locality)) {
					locality = address.getLocality();
				}
				locality = address.getLocality();
				StaticData.create_customplace = new ArrayList<String>();
				if (is_customPlace) {
					intent.putExtra("location_name", ApplicationClass.preference.getusername() + "'s place");
					StaticData.create_customplace.add(ApplicationClass.preference.getusername() + "'s place");
					StaticData.create_customplace.add(addressText.toString());
				} else {
					intent.putExtra("location_name", nearplace.toString());
					intent.putExtra("address", nearaddress.toString());
					StaticData.create_customplace.add(nearplace.toString());
					StaticData.create_customplace.add(nearaddress.toString());
				}

				// Coordinates come from the geocoded address, not from mylat and mylng, and
				// StaticData.lat and lng get the same values.
				StaticData.create_customplace.add(address.getLatitude() + "");
				StaticData.create_customplace.add(address.getLongitude() + "");
				StaticData.lat = address.getLatitude() + "";
				StaticData.lng = address.getLongitude() + "";
				// Appending "" writes a missing field as the text "null", unlike the zip handling
				// in Get_geocoder_and_create_place.
				StaticData.create_customplace.add(locality + "");
				StaticData.create_customplace.add(address.getAdminArea() + "");
				StaticData.create_customplace.add(address.getCountryName() + "");
				StaticData.create_customplace.add(address.getPostalCode() + "");
				if (is_customPlace) {
					StaticData.create_customplace.add("1");
				} else {
					StaticData.create_customplace.add("0");
				}
				// finish() removes this screen, so going back from Post_venue does not return
				// here.
				startActivity(intent);
				finish();
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}

	/**
	 * Shows one row per search_array entry in its sorted order; the item id is simply the
	 * position.
	 */
	public class Attach_adepter extends BaseAdapter {

		public Attach_adepter() {
			super();
		}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the ViewHolder tag keeps the three TextViews so
			// recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(Attach_location.this).inflate(R.layout.where_r_u_row, parent, false);
				holder = new ViewHolder();
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_whereru_name);
				holder.txt_address = (TextView) convertView.findViewById(R.id.txt_whereru_address);
				holder.txt_miletext = (TextView) convertView.findViewById(R.id.txt_whereru_distance);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.txt_name.setText(search_array.get(position).getName());
			holder.txt_address.setText(search_array.get(position).getSubName());
			// Example: distance "0.4" shows as "0.4 ml".
			holder.txt_miletext.setText(search_array.get(position).getDistance_in_mil() + " ml");
			holder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_address.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_miletext.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
			holder.txt_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * ApplicationClass.dip);
			holder.txt_miletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
			return convertView;
		}

		public class ViewHolder {
			TextView txt_name, txt_address, txt_miletext;

		}

	}

	/**
	 * Fills an info window with a marker's title, or empty text when it has none, and remembers
	 * the marker in the activity's marker field. The view is inflated once in the constructor and
	 * reused for every marker.
	 */
	public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		private View view;

		public CustomInfoWindowAdapter() {
			view = getLayoutInflater().inflate(R.layout.custom_infowindow_adepter, null);
		}

		/**
		 * Re-shows the remembered marker's window when it is already open.
		 */
		@Override
		public View getInfoContents(Marker marker) {
			if (Attach_location.this.marker != null && Attach_location.this.marker.isInfoWindowShown()) {
				Attach_location.this.marker.showInfoWindow();
			}
			return null;
		}

		@Override
		public View getInfoWindow(final Marker marker) {
			Attach_location.this.marker = marker;
			if (marker.getId() != null && markers != null && markers.size() > 0) {
				if (markers.get(marker.getId()) != null) {
					markers.get(marker.getId());
				}
			}
			final String title = marker.getTitle();
			final TextView txtinfo = ((TextView) view.findViewById(R.id.txt_custominfowindow_text));
			if (title != null) {

				txtinfo.setText(title);
			} else {
				txtinfo.setText("");
			}

			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		// Done button: posts the map-centre address to Post_venue. With a "placename" extra, the
		// search field text is the name and the address comes from the "address" extra, which must
		// then be present. Otherwise the city text is the name and addressText is the address.
		case R.id.rel_titlebar_rightbox:
			// No address was found for the map's position: there is nothing to post the place with.
			if (address == null) {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				break;
			}
			intent = new Intent(this, Post_venue.class);
			StaticData.custom_place = "yes";
			String locality = address.getSubLocality();
			if (TextUtils.isEmpty(locality)) {
				locality = address.getLocality();
			}
			if (locality == null) {
				locality = "";
			}
			if (!TextUtils.isEmpty(get_placename)) {
				intent.putExtra("location_name", txt_whereru_search.getText().toString());
				intent.putExtra("address", place_address.toString());
				StaticData.create_customplace.add(txt_whereru_search.getText().toString());
				StaticData.create_customplace.add(place_address.toString());
			} else {
				intent.putExtra("location_name", locality.toString());
				intent.putExtra("address", addressText.toString());
				StaticData.create_customplace.add(locality.toString());
				StaticData.create_customplace.add(addressText.toString());
				txt_whereru_search.setText(addressText.toString());

			}

			StaticData.create_customplace.add(address.getLatitude() + "");
			StaticData.create_customplace.add(address.getLongitude() + "");
			StaticData.create_customplace.add(locality + "");
			StaticData.create_customplace.add(address.getAdminArea() + "");
			StaticData.create_customplace.add(address.getCountryName() + "");
			StaticData.create_customplace.add(address.getPostalCode() + "");
			StaticData.create_customplace.add("0");

			startActivity(intent);
			finish();
			break;
		case R.id.txt_whereru_search:
			// Opens the text search and closes this screen.
			intent = new Intent(Attach_location.this, Search_location.class);
			startActivity(intent);
			finish();
			break;

		case R.id.ll_whereru_customplace:

			// The custom place uses the screen's position; the empty name and address are not read
			// because is_customPlace is true.
			if (StaticData.isGooglePlayServicesAvailable(this)) {
				is_customPlace = true;
				new Create_custom_place(lattitude, longitude, "", "").execute();

			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.gps_notavlailable));
			}
			break;

		default:
			break;
		}

	}
}
