/*
 * Shows the signed-in user's posts as a list grouped under date headers. onCreate sends the user's
 * email to the post-list endpoint through Getmypost_asynctask. That task turns the "response"
 * array into My_post_pojo objects off the UI thread, then in onPostExecute rebuilds the shared
 * items list from SectionItem headers and Getmypost_data rows. My_postAdepter renders that same
 * items list, and tapping a non-header row opens Customize_mypost with the row's post id. On
 * return, onResume fetches again only when the static flags Customize_mypost.check_delete or
 * Edit_chute.updatechute are set, and then clears both flags.
 */
package com.melrivel.customizepost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.My_post_pojo;
import com.melrivel.profile.Item;
import com.melrivel.profile.SectionItem;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.MLRoundedImageView;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class My_post extends Activity implements View.OnClickListener {

	private TextView txt_titlebar_title, txt_mypost_nopostavaliable;
	private ImageButton imgbtn_titlebar_back;
	private ListView list_mypost;
	private My_postAdepter mypost_adepter;
	private List<My_post_pojo> mypost_list;
	/**
	 * Request parameters that doInBackground posts with each fetch; the email pair is added just
	 * before every execute.
	 */
	private List<NameValuePair> namevaluepair;
	private String my_post_url = Config.Get_mypost_list;
	private Intent intent;
	/**
	 * Date of the last row placed during a rebuild, compared with the next row's date to decide
	 * whether a new header is needed; reset to empty at the start of each rebuild.
	 */
	private String previousdate = "";
	/**
	 * Mixed header and post rows shared by the click listener, the adapter and the fetch task, so
	 * an index into it is also a list position.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypost);

		initwidget();
		initobject();
		settypeface();
		settextsize();
		setlistner();

		// The email must be in namevaluepair before execute, because doInBackground reads the list
		// on the worker thread.
		namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
		new Getmypost_asynctask().execute();

		list_mypost.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				Item i = items.get(position);
				if (i != null) {
					if (!i.isSection()) {

						// Non-section rows are always Getmypost_data. Position matches items
						// because the adapter shows that same list.
						Getmypost_data maindata = (Getmypost_data) i;
						intent = new Intent(My_post.this, Customize_mypost.class);
						intent.putExtra("post_id", maindata.getalldata().post_id);
						startActivity(intent);
					}

				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// With items empty, as on the first resume right after onCreate or when the last fetch
		// built no rows, nothing is fetched here.
		if(!items.isEmpty()){
			if (Customize_mypost.check_delete|| Edit_chute.updatechute) {
				
				// Clearing items and notifying the adapter before the fetch keeps the list view in
				// step with the emptied list while the task runs.
				items.clear();
				mypost_adepter.notifyDataSetChanged();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				new Getmypost_asynctask().execute();
				
				// Both flags are reset so that a later resume without a new delete or edit does
				// not fetch again.
				Customize_mypost.check_delete = false;
				
				Edit_chute.updatechute = false;
				
				
			}
		}
		
	}

	private void initwidget() {
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_title.setText(getResources().getString(R.string.my_chute));
		list_mypost = (ListView) findViewById(R.id.list_showmypost);
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
		txt_mypost_nopostavaliable = (TextView) findViewById(R.id.txt_mypost_nopostavaliable);
	}

	private void initobject() {

		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void settypeface() {
		txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_mypost_nopostavaliable.setTypeface(ApplicationClass.proxima_nova_reg);
	}

	private void settextsize() {
		txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
		txt_mypost_nopostavaliable.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * ApplicationClass.dip);
	}

	private void setlistner() {

		imgbtn_titlebar_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_titlebar_back:
				finish();
				break;

		}

	}

	/**
	 * Fetches the post list off the UI thread and rebuilds items from it. The progress dialog is
	 * shown before the fetch and closed in onPostExecute.
	 */
	public class Getmypost_asynctask extends AsyncTask<Void, Void, Void> {

		private String TAG = "Getmypost_asynctask";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The progress dialog opened here is closed at the start of onPostExecute, whichever
			// branch that method then takes.
			StaticData.isProgressShow(My_post.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// When offline, no request is made and mypost_list keeps whatever it held before;
			// onPostExecute then shows the network message.
			if (ApplicationClass.connectivity.getConnectivityStatusString(My_post.this)) {

				ObjectMapper mapper = new ObjectMapper();
				// Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the server send fields My_post_pojo
				// lacks without the mapping failing.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					Log.v("param=>", "" + String.valueOf(namevaluepair));
					Log.v("url===>", "" + String.valueOf(my_post_url));

					// The parser's result must hold a "response" array; without it a JSONException
					// is logged and mypost_list is left unchanged.
					JSONArray entryArray = new Parser().post_data_using_heder(my_post_url, namevaluepair).getJSONArray("response");

					mypost_list = mapper.readValue(entryArray.toString(), new TypeReference<List<My_post_pojo>>() {
					});
					Log.e("tag...", "" + mypost_list.size());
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

			StaticData.isProgressCancle();
			// Each run rebuilds items from scratch, so the header logic below starts from an empty
			// previous date.
			previousdate = "";
			items.clear();

			if (ApplicationClass.connectivity.getConnectivityStatusString(My_post.this)) {

				if (mypost_list != null && !mypost_list.isEmpty()) {

					// The status of the first element decides for the whole response; anything
					// other than "true", in any letter case, shows the no-post message instead of
					// the list.
					if (mypost_list.get(0).getStatus().equalsIgnoreCase("true")) {

						for (int i = 0; i < mypost_list.size(); i++) {

							String date = mypost_list.get(i).getDate();

							// A date header starts the list and precedes every change of date
							if (TextUtils.isEmpty(previousdate)) {
								previousdate = date;
								items.add(new SectionItem(date));
							}

							Log.d("previousdate", previousdate + "");
							Log.d("date ", date + "");
							Log.d("isDateAfter ", StaticData.isDateAfter(previousdate, date) + "");
							// A header is also inserted whenever isDateAfter reports the new date
							// as later than the previous one. For rows dated D1, D1, D2 with
							// isDateAfter(D1, D2) true, items becomes header D1, row, row, header
							// D2, row.
							if (StaticData.isDateAfter(previousdate, date)) {
								items.add(new SectionItem(date));
							}

							previousdate = date;

							items.add(new Getmypost_data(mypost_list.get(i)));
							// The adapter wraps the same items list and is set again after each
							// add. The last call, made when items holds every row, fixes the view
							// type count at the final size.
							mypost_adepter = new My_postAdepter(items);
							list_mypost.setAdapter(mypost_adepter);

						}

					} else {
						list_mypost.setVisibility(View.GONE);
						txt_mypost_nopostavaliable.setVisibility(View.VISIBLE);
					}

				} else {
					list_mypost.setVisibility(View.GONE);
					txt_mypost_nopostavaliable.setVisibility(View.VISIBLE);
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}

		}
	}

	public class My_postAdepter extends BaseAdapter {

		private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private ArrayList<Item> mydata;

		private My_postAdepter(ArrayList<Item> alldata) {
			mydata = alldata;
		}

		@Override
		public int getCount() {
			return mydata.size();
		}

		@Override
		public Object getItem(int position) {
			return mydata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each position is its own view type, so a recycled convertView always comes from the same
		 * position. Headers depend on this, because their text is set only when they are inflated.
		 */
		@Override
		public int getItemViewType(int position) {

			return position;
		}

		@Override
		public int getViewTypeCount() {
			// For 5 items there are 5 types, with positions 0 to 4 mapping to types 0 to 4. With 0
			// or 1 item, BaseAdapter's default of one type still covers type 0.
			return mydata.size() > 1 ? mydata.size() : super.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Item i = mydata.get(position);
			if (i != null) {
				if (i.isSection()) {
					SectionItem si = (SectionItem) i;
					ViewHolderSection holder;

					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.list_item_section, parent, false);
						holder = new ViewHolderSection();
						convertView.setOnClickListener(null);
						convertView.setOnLongClickListener(null);
						convertView.setLongClickable(false);
						holder.text_date = (TextView) convertView.findViewById(R.id.txt_listsection_title);
						holder.text_date.setTypeface(ApplicationClass.proximanova_semibold);
						holder.text_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f * ApplicationClass.dip);
						// The date text is set only at inflation; this holds because
						// getItemViewType gives each position its own type.
						holder.text_date.setText(StaticData.is_check_Date(si.getdateTitle()));
						convertView.setTag(holder);
					} else {
						holder = (ViewHolderSection) convertView.getTag();
					}

				} else {

					final Getmypost_data maindata = (Getmypost_data) i;

					ViewHolder holder;
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.my_chute_row, parent, false);

						holder = new ViewHolder();

						holder.txt_title = (TextView) convertView.findViewById(R.id.txt_mychute_title);
						holder.txt_venudetailpostrow_time = (TextView) convertView.findViewById(R.id.txt_mychute_time);
						holder.imgview_filetype = (ImageView) convertView.findViewById(R.id.imgview_mychute_filetype);
						holder.txt_venuedetailpostrow_noratting = (TextView) convertView.findViewById(R.id.txt_mychute_noratting);
						holder.rating_venudetailpostrow = (RatingBar) convertView.findViewById(R.id.rating_mychuterow);
						holder.imgview_venudetailpostrow_tealborder = (ImageView) convertView.findViewById(R.id.imgview_mychute_tealboarder);

						holder.roundedimgview_mychuterow = (MLRoundedImageView) convertView.findViewById(R.id.roundedimgview_mychuterow);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}

					// Fonts and sizes are applied on every bind, whether the row was just inflated
					// or recycled.
					holder.txt_title.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_venuedetailpostrow_noratting.setTypeface(ApplicationClass.proximanova_semibold);
					holder.txt_venudetailpostrow_time.setTypeface(ApplicationClass.proxima_nova_reg);

					holder.txt_venuedetailpostrow_noratting.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);

					holder.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * ApplicationClass.dip);
					holder.txt_venudetailpostrow_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f * ApplicationClass.dip);

					holder.txt_title.setText(maindata.getalldata().getTitle());

					String time = maindata.getalldata().getDate();

					if (!TextUtils.isEmpty(time)) {

						holder.txt_venudetailpostrow_time.setText(StaticData.gettime(time));

					}

					// For videos, the teal border shows length in steps. A length of 50 gives
					// teal_border_full, 35 gives teal_border_third, 20 gives teal_border_second,
					// and 10 gives plain teal_border. A type that is neither video nor image
					// leaves the border's visibility as it was.
					if (maindata.getalldata().getFile_type().equalsIgnoreCase("video")) {

						if (!TextUtils.isEmpty(maindata.getalldata().getVideo_length().toString())) {
							// A non-empty video length must parse as a whole number, or
							// Integer.parseInt throws.
							int video_lenth = Integer.parseInt(maindata.getalldata().getVideo_length().toString());

							holder.imgview_venudetailpostrow_tealborder.setVisibility(View.VISIBLE);

							if (video_lenth >= 45) {
								holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_full);
							} else if (video_lenth >= 30 && (video_lenth < 45)) {
								holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_third);
							} else if (video_lenth >= 15 && (video_lenth < 30)) {
								holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border_second);
							} else {
								holder.imgview_venudetailpostrow_tealborder.setImageResource(R.drawable.teal_border);
							}
						}
					} else if (maindata.getalldata().getFile_type().equalsIgnoreCase("image")) {

						holder.imgview_venudetailpostrow_tealborder.setVisibility(View.GONE);
					}

					// A rating above zero shows the stars and hides the no-rating text; zero or
					// less does the opposite.
					Float float_rat = Float.valueOf(maindata.getalldata().getRating_points());

					if (float_rat > 0) {

						holder.rating_venudetailpostrow.setRating(float_rat);
						holder.rating_venudetailpostrow.setVisibility(View.VISIBLE);
						holder.txt_venuedetailpostrow_noratting.setVisibility(View.GONE);

						// The rating bar's height is set to the star drawable's minimum height so
						// the bar is one star tall. The cast assumes the bar sits in a
						// LinearLayout.
						Drawable starDrawable = getResources().getDrawable(R.drawable.small_star_fill);
						int height = starDrawable.getMinimumHeight();
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rating_venudetailpostrow.getLayoutParams();
						params.height = height;
						holder.rating_venudetailpostrow.setLayoutParams(params);

					} else {
						holder.rating_venudetailpostrow.setVisibility(View.GONE);
						holder.txt_venuedetailpostrow_noratting.setVisibility(View.VISIBLE);
					}

					// The thumbnail is requested only when a name is present; otherwise the image
					// view keeps its earlier content.
					if (!TextUtils.isEmpty(maindata.getalldata().getThumb_name())) {

						ApplicationClass.imageLoader.displayImage(maindata
								.getalldata().getThumb_name(), holder.roundedimgview_mychuterow, ApplicationClass.default_option_thumb);
					}

					String file_type = maindata.getalldata().getFile_type();

					if (!TextUtils.isEmpty(file_type)) {

						// Unlike the case-insensitive check above, this match is exact: "image"
						// gets the camera icon, and any other non-empty type, including "Image",
						// gets the play icon.
						if (file_type.equals("image")) {
							holder.imgview_filetype.setImageResource(R.drawable.button_camera);
						} else {
							holder.imgview_filetype.setImageResource(R.drawable.button_play);
						}

					}

				}

			}
			return convertView;

		}

		/**
		 * Holds a post row's child views, found once at inflation and stored as the row's tag.
		 */
		public class ViewHolder {

			TextView txt_title, txt_venudetailpostrow_time,
					txt_venuedetailpostrow_noratting;
			ImageView imgview_filetype,
					imgview_venudetailpostrow_tealborder;
			RatingBar rating_venudetailpostrow;
			MLRoundedImageView roundedimgview_mychuterow;
		}

		/**
		 * Holds a header row's date view, stored as its tag.
		 */
		public class ViewHolderSection {

			TextView text_date;
		}

	}

	/**
	 * Wraps one My_post_pojo as a non-header Item. The click listener and getView cast every
	 * non-header entry of items to this class.
	 */
	public class Getmypost_data implements Item {

		public My_post_pojo my_post_pojo;

		public Getmypost_data(My_post_pojo mypostpojo) {
			my_post_pojo = mypostpojo;
		}

		public My_post_pojo getalldata() {
			return my_post_pojo;
		}

		@Override
		public boolean isSection() {

			return false;
		}

	}

}
