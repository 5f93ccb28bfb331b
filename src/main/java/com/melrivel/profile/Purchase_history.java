/*
 * Fetches purchase records for the email stored in the app preferences and shows them in a list.
 * onCreate finds the views, then creates the adapter, the request parameters and an empty row
 * list, and wires the listeners. It then starts Purchase_history_asynctask, which posts the email,
 * parses the reply into Purchased_pojo rows on a background thread and, in onPostExecute, swaps
 * them into purchased_history_list and sets the adapter again. The adapter and the item click
 * handler both read purchased_history_list by position. The static isRefreshing flag links the
 * swipe handlers to the task: while it is true the task skips the progress dialog, and
 * onPostExecute clears it.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.notification.Noti_Recenltypurchased;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Purchased_pojo;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase_history extends Activity implements OnClickListener
{
	private ListView list_purchasehistory;
	/**
	 * Static, so it is shared by every instance of this screen; once a swipe sets it, it stays
	 * true until some task's onPostExecute clears it.
	 */
	public static boolean isRefreshing = false;
	private List<NameValuePair> namevaluepair;
	private String purchasehistory_url = Config.Get_Purchase_post_Paid_out_url;
	/**
	 * Replaced as a whole by each successful load rather than appended to; the adapter's counts
	 * and views and the click handler all index into whichever list is current.
	 */
	public List<Purchased_pojo> purchased_history_list;
	/**
	 * Overwritten with a fresh object for every parsed row, so after a load it holds the last row
	 * built; the row list keeps its own references.
	 */
	public Purchased_pojo purchasepojo_model;
	private purchase_history_Adapter history_adepter;
	private ImageButton imgbtn_back;
	private TextView txt_title;
	private SwipeRefreshLayout refreshup;
	private SwipeRefreshLayoutBottom refreshlayout;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_history);
		// Views must be looked up first, because setlistner and settitlebarvisiblity below use
		// imgbtn_back and txt_title.
		initwidget();
		// Must run before the task starts: the task clears and refills namevaluepair, and
		// onPostExecute hands history_adepter to the list.
		intobject();
		setlistner();
		settypeface();
		setfontsize();
		settitlebarvisiblity();

		// The first load runs with isRefreshing false, so it shows the progress dialog.
		new Purchase_history_asynctask().execute();

		list_purchasehistory.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Computed from the row's date for every clicked row, though only post_payment
				// rows pass it on.
				String is24hr = Noti_Recenltypurchased.gettimeinterval(purchased_history_list.get(position).getDate());

				// Only post_payment rows open Purchess_receipt; a click on an ans_payment row or
				// any other type does nothing.
				if (purchased_history_list.get(position).getActivity_type().equalsIgnoreCase("post_payment"))
				{

					intent = new Intent(Purchase_history.this, Purchess_receipt.class);
					intent.putExtra("title", purchased_history_list.get(position).getTitle());
					intent.putExtra("post_id", purchased_history_list.get(position).getPost_id());
					intent.putExtra("user_place", purchased_history_list.get(position).getUser_place());
					intent.putExtra("is24hr", is24hr);
					startActivity(intent);

				}
			}
		});

		refreshlayout.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				 // When online, this marks isRefreshing and hides the bottom spinner; no task is
				 // started here, so the flag stays set until a later task's onPostExecute clears
				 // it.
				 if (ApplicationClass.connectivity.getConnectivityStatusString(Purchase_history.this)) {

				 isRefreshing = true;
				 refreshlayout.setRefreshing(false);
				 } else
				 {
				 if (refreshlayout.isRefreshing()) {
				 refreshlayout.setRefreshing(false);
				 }
				 ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
				 }

			}
		});

		refreshup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// isRefreshing is set before execute so onPreExecute skips the progress dialog,
				// and the swipe spinner, stopped in onPostExecute, shows progress instead.
				// Offline, the spinner is stopped at once and a toast is shown.
				if (ApplicationClass.connectivity.getConnectivityStatusString(Purchase_history.this))
				{

					isRefreshing = true;
					new Purchase_history_asynctask().execute();

				}
				else
				{
					if (refreshup.isRefreshing())
					{
						refreshup.setRefreshing(false);
					}
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));

				}
			}

		});

		list_purchasehistory.setOnScrollListener(new OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState)
			{
				System.out.println(scrollState);

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// pull-to-refresh only when the list is scrolled to its very top
				int topRowVerticalPosition = (list_purchasehistory == null || list_purchasehistory.getChildCount() == 0) ? 0 : list_purchasehistory
						.getChildAt(0).getTop();
				// For example, if row 0 is first but scrolled so its top is at -12 px,
				// topRowVerticalPosition is -12 and the top swipe stays disabled. An empty list
				// gives 0 and leaves it enabled.
				refreshup.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});

	}

	private void initwidget()
	{
		// this is title bar
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		list_purchasehistory = (ListView) findViewById(R.id.list_purchasehistory);
		refreshup = (SwipeRefreshLayout) findViewById(R.id.purchasehistroy_swipe_refresh_layout);
		refreshlayout = (SwipeRefreshLayoutBottom) findViewById(R.id.purchasehistroy_refreshlayout);

	}

	private void intobject()
	{
		history_adepter = new purchase_history_Adapter();
		namevaluepair = new ArrayList<NameValuePair>();
		purchased_history_list = new ArrayList<Purchased_pojo>();

	}

	private void setlistner()
	{
		imgbtn_back.setOnClickListener(this);
	}

	private void settypeface()
	{

	}

	private void setfontsize()
	{

	}

	// this is title bar
	private void settitlebarvisiblity()
	{
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.purchase_history));
	}

	/**
	 * Reads purchased_history_list directly rather than keeping a copy, so it shows whichever list
	 * the activity currently holds; new rows appear when onPostExecute sets it on the list again.
	 */
	public class purchase_history_Adapter extends BaseAdapter implements OnClickListener
	{
		@Override
		public int getCount()
		{
			return purchased_history_list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return purchased_history_list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getViewTypeCount()
		{
			// Each position gets its own view type, so the count equals the row count: with 4 rows
			// it returns 4 and position 2 has type 2. With 0 or 1 rows it falls back to the base
			// value of 1, which still covers type 0.
			return purchased_history_list.size() > 1 ? purchased_history_list.size() : super.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Because the type is the position, a recycled convertview only comes back for the
			// same position, so each row keeps its own inflated view.
			return position;
		}

		@Override
		public View getView(final int position, View convertview, ViewGroup parent)
		{

			ViewHolder holder = null;

			if (convertview == null)
			{
				convertview = LayoutInflater.from(Purchase_history.this).inflate(R.layout.purchase_histroy_row, parent, false);

				holder = new ViewHolder();

				holder.txt_purchasehistoryrow_title = (TextView) convertview.findViewById(R.id.txt_purchasehistoryrow_title);
				holder.txt_purchasehistroyrow_placename = (TextView) convertview.findViewById(R.id.txt_purchasehistroyrow_placename);
				holder.txt_purchasehistroyrow_time = (TextView) convertview.findViewById(R.id.txt_purchasehistroyrow_time);
				holder.txt_purchasehistory_amonut = (TextView) convertview.findViewById(R.id.txt_purchasehistory_amonut);
				holder.imgview_purchasehistoyrow_filetype = (ImageView) convertview.findViewById(R.id.imgview_purchasehistoyrow_filetype);
				convertview.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertview.getTag();
			}

			// The title is set only for the two known activity types; for any other type the
			// TextView keeps whatever text it had.
			if (purchased_history_list.get(position).getActivity_type().equalsIgnoreCase("post_payment"))
			{
				holder.txt_purchasehistoryrow_title.setText(purchased_history_list.get(position).getTitle());

			}
			else if (purchased_history_list.get(position).getActivity_type().equalsIgnoreCase("ans_payment"))
			{
				holder.txt_purchasehistoryrow_title.setText(getResources().getString(R.string.ans_chute));
			}

			holder.txt_purchasehistroyrow_placename.setText(purchased_history_list.get(position).getPlace_name());
			holder.txt_purchasehistroyrow_time.setText(purchased_history_list.get(position).getDate());
			// Rows whose JSON had no paid_out never had setPaid_out called.
			holder.txt_purchasehistory_amonut.setText("$" + purchased_history_list.get(position).getPaid_out());

			// Case-sensitive match: only exactly "image" gets the camera icon, and every other
			// value, including "Image", gets the play icon.
			if (purchased_history_list.get(position).getFile_type().equals("image"))
			{
				holder.imgview_purchasehistoyrow_filetype.setImageResource(R.drawable.button_camera);
			}
			else
			{
				holder.imgview_purchasehistoyrow_filetype.setImageResource(R.drawable.button_play);
			}

			// settypeface
			holder.txt_purchasehistoryrow_title.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_purchasehistroyrow_placename.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_purchasehistroyrow_time.setTypeface(ApplicationClass.proxima_nova_reg);
			holder.txt_purchasehistory_amonut.setTypeface(ApplicationClass.proximanova_semibold);

			// setfontsize
			holder.txt_purchasehistoryrow_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f * ApplicationClass.dip);
			// Sizes are given in raw pixels scaled by ApplicationClass.dip. For example, a dip of
			// 2 gives 22 px titles, 19 px place names, 18 px times and 28 px amounts.
			holder.txt_purchasehistroyrow_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f * ApplicationClass.dip);
			holder.txt_purchasehistroyrow_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f * ApplicationClass.dip);
			holder.txt_purchasehistory_amonut.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * ApplicationClass.dip);

			return convertview;
		}

		@Override
		public void onClick(View v)
		{

		}

	}

	class ViewHolder
	{
		TextView txt_purchasehistoryrow_title, txt_purchasehistroyrow_placename, txt_purchasehistroyrow_time, txt_purchasehistory_amonut;
		ImageView imgview_purchasehistoyrow_filetype;
	}

	public class Purchase_history_asynctask extends AsyncTask<Void, Void, Void>
	{
		// Filled off the main thread; the rows shown change to it only in onPostExecute.
		private List<Purchased_pojo> loaded_list;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Skipped for swipe-driven loads, where a swipe spinner shows progress instead.
			if (isRefreshing != true)
			{
				StaticData.isProgressShow(Purchase_history.this);
			}

		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			// Offline, nothing is fetched and loaded_list stays null, which onPostExecute treats
			// as a signal to keep the current rows.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Purchase_history.this))
			{

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				Log.v("=========>", "" + namevaluepair);
				Log.v("=========>", "" + purchasehistory_url);

				// Cleared first so a repeat run sends one email pair rather than adding another to
				// the earlier ones.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));

				try
				{

					// The reply must be an object with a "response" array; if the key is missing,
					// a JSONException is thrown and caught below before loaded_list is created, so
					// it stays null.
					JSONArray entryArray = new Parser().post_data_using_heder(purchasehistory_url, namevaluepair).getJSONArray("response");

					// A new list is made before parsing. If a JSONException stops the loop, it
					// keeps only the rows added up to that point.
					loaded_list = new ArrayList<Purchased_pojo>();

					for (int i = 0; i < entryArray.length(); i++)
					{
						JSONObject obj = entryArray.getJSONObject(i);

						// Entries whose status is not "true" (in any case) are skipped along with
						// their purchase arrays; rows from every entry with a true status go into
						// one list in order.
						if (obj.getString("status").equalsIgnoreCase("true"))
						{

							JSONArray jarray = obj.getJSONArray("purchase");

							for (int j = 0; j < jarray.length(); j++)
							{
								purchasepojo_model = new Purchased_pojo();
								JSONObject myobject = jarray.getJSONObject(j);

								// activity_type, place_name, file_type and date are read
								// unguarded, so a row missing any of them throws and ends parsing;
								// the other fields are optional and set only when present.
								purchasepojo_model.setActivity_type(myobject.getString("activity_type"));


								if (myobject.has("post_id"))
								{
									purchasepojo_model.setPost_id(myobject.getString("post_id"));
								}

								if (myobject.has("title"))
								{
									purchasepojo_model.setTitle(myobject.getString("title"));
								}

								purchasepojo_model.setPlace_name(myobject.getString("place_name"));
								purchasepojo_model.setFile_type(myobject.getString("file_type"));
								purchasepojo_model.setDate(myobject.getString("date"));

								if (myobject.has("answer_id"))
								{
									purchasepojo_model.setAnswer_id(myobject.getString("answer_id"));
								}

								if (myobject.has("ans_description"))
								{
									purchasepojo_model.setAns_description(myobject.getString("ans_description"));
								}

								if (myobject.has("request_description"))
								{
									purchasepojo_model.setRequest_description(myobject.getString("request_description"));
								}

								if (myobject.has("paid_out"))
								{
									purchasepojo_model.setPaid_out(myobject.getString("paid_out"));
								}

								if (myobject.has("request_id"))
								{
									purchasepojo_model.setRequest_id(myobject.getString("request_id"));
								}
								
								if (myobject.has("user_place"))
								{
									purchasepojo_model.setUser_place(myobject.getString("user_place"));
								}

								loaded_list.add(purchasepojo_model);
							}
						}

					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Runs on the main thread. It closes the progress dialog and the top spinner however
			// the load went, and clears isRefreshing so the next load not started by a swipe shows
			// the dialog again.
			StaticData.isProgressCancle();
			refreshup.setRefreshing(false);
			isRefreshing = false;
			// Without a reply the list shown stays as it was.
			if (loaded_list != null)
				purchased_history_list = loaded_list;

			// Setting the adapter again makes ListView reread getViewTypeCount for the new row
			// count. Connectivity is checked again here, so if it dropped since the fetch, the
			// adapter is not set.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Purchase_history.this))
			{
				list_purchasehistory.setAdapter(history_adepter);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{

		case R.id.imgbtn_titlebar_back:
			// The title bar's back button closes this screen.
			finish();
			break;

		default:
			break;
		}
	}
}
