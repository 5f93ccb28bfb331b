/*
 * Lets the user type a place name, pick one of the search results, and open Attach_location with
 * that place. Each non-empty text change starts a GetNearLocationAsync on the thread pool with the
 * query and the current coordinates. The task fills the shared search_array and calls back before
 * and after the search. The adapter reads that same list to draw rows. The clear button empties
 * the field, and the text watcher then hides the button.
 */
package com.melrivel.postachute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.pojo.SearchPlaceModel_pojo;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.Thread_poolexec;

import java.util.ArrayList;
import java.util.List;

public class Search_location extends Activity implements View.OnClickListener {
	private EditText edt_searchlocation_search;
	private ListView list_searchlocation;
	private ImageButton imgbtn_clear;
	private Intent intent;

	private LocationFinder loc_finder;
	/**
	 * Read once in onCreate; they stay 0.0 when no location is available and are sent to the
	 * search as strings such as "0.0".
	 */
	private double lattitude, longitude;
	public LatLng latLng;
	/**
	 * One list shared by the adapter and every search task; its contents are replaced, and the
	 * reference stays the same.
	 */
	public List<SearchPlaceModel_pojo> search_array;

	private ProgressBar search_prograss;

	/**
	 * Holds only the task started by the latest keystroke.
	 */
	private GetNearLocationAsync nerarlocationasync;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_location);

		/* Initview All View Id */
		initview();
		/* Initobject all Object */
		initobject();
		settypeface();
		settextsize();
		setlistner();

		/* Get latitude & Longitude */
		if (loc_finder.canGetLocation()) {
			lattitude = loc_finder.getLatitude();
			longitude = loc_finder.getLongitude();

		} else {
			loc_finder.showSettingsAlert();
		}

		list_searchlocation
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						intent = new Intent(Search_location.this,
								Attach_location.class);
						// Coordinates and name go out as strings made by concatenation. The
						// address is name + "," + subName. The activity finishes, so back from
						// Attach_location does not return here.
						intent.putExtra("lat",
								"" + search_array.get(position).getLat());
						intent.putExtra("lng",
								"" + search_array.get(position).getLon());
						intent.putExtra("placename",
								"" + search_array.get(position).getName());
						intent.putExtra("address",
								search_array.get(position).getName()
										+ ","
										+ search_array.get(position)
												.getSubName());

						startActivity(intent);
						finish();
					}
				});

		edt_searchlocation_search
				.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {

						// Empty text starts no search and leaves the current results listed; only
						// the clear button is hidden.
						if (edt_searchlocation_search.getText().toString()
								.length() > 0) {
							String location = edt_searchlocation_search
									.getText().toString();
							if (location != null && !location.isEmpty()) {

								// Only spaces are encoded: "new york" becomes "new%20york".
								location = location.replaceAll(" ", "%20");
								// A new task starts on every change, so fast typing can run
								// several searches on the same list at once.
								nerarlocationasync = new GetNearLocationAsync(Search_location.this,
												search_array, location,""+lattitude,""+ longitude,
												new GetNearLocationAsync.SetOnSearchListner() {
													@Override
													public void OnSearchCompleteListner() {
														search_prograss.setVisibility(View.GONE);
														// With results, a fresh adapter redraws the list;
														// otherwise the list is emptied and the progress bar
														// hidden.
														if (search_array.size() > 0)
														{
															search_prograss.setVisibility(View.GONE);
															list_searchlocation.setAdapter(new Search_location_adepter());
														} else 
														{
															search_array.clear();
															search_prograss.setVisibility(View.GONE);
													       }
														
													}


													@Override
													public void onPreSearchResult() 
													{
														// search_array is shared with the task and cleared
														// first, so each search's results replace the last
														// ones; the list is told at once.
														search_array.clear();
														list_searchlocation.setAdapter(new Search_location_adepter());
														search_prograss.setVisibility(View.VISIBLE);
														
													}

												});
								// The params array is empty because every input is passed to the
								// task's constructor.
								Thread_poolexec.executeAsyncTask(nerarlocationasync, new String[0]);
							}
							imgbtn_clear.setVisibility(View.VISIBLE);
						} else {
							imgbtn_clear.setVisibility(View.GONE);
						}

					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(android.text.Editable s) {
					}

				});
	}

	/**
	 * Adapts search_array in place with no copy; the item id is simply the position.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(Search_location.this).inflate(
						R.layout.search_post_row, parent, false);
				viewholder = new ViewHolder();
				viewholder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_searchpostrow_name);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// Text is set only while the list has items, which guards against the list being
			// cleared during a redraw.
			if (search_array.size() > 0) {
				
				String fulladdress=search_array.get(position).getName() + ","
						+ search_array.get(position).getSubName();
				viewholder.txt_name.setText(fulladdress);
			}
			viewholder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			// Typeface and size are applied on every bind; the size is 15 times
			// ApplicationClass.dip in pixels, e.g. 30 px when dip is 2.
			viewholder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15
					* ApplicationClass.dip);

			return convertView;
		}

		class ViewHolder {
			TextView txt_name;
		}

	}

	private void initview() {

		edt_searchlocation_search = (EditText) findViewById(R.id.edt_searchlocation_search);
		list_searchlocation = (ListView) findViewById(R.id.list_searchlocation);
		imgbtn_clear = (ImageButton) findViewById(R.id.imgbtn_searchlocation_clear);

		search_prograss = (ProgressBar) findViewById(R.id.search_prograss);

	}

	private void initobject() {

		loc_finder = new LocationFinder(this);

		search_array = new ArrayList<SearchPlaceModel_pojo>();
	}

	private void settypeface() {
		edt_searchlocation_search.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void settextsize() {
		// The field's text size is 12 times ApplicationClass.dip in pixels.
		edt_searchlocation_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12
				* ApplicationClass.dip);
	}

	private void setlistner() {
		imgbtn_clear.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imgbtn_searchlocation_clear:
			// Clearing fires the text watcher with empty text, which hides this button and starts
			// no search.
			edt_searchlocation_search.setText("");
			break;

		}
	}
}
