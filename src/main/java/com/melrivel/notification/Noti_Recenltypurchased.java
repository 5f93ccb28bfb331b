/*
 * Shows the stored user's recently purchased posts as a list inside a Notification_home activity.
 * Building the view starts Recently_purchased_asynctask, which posts the user email to
 * Config.Get_recently_purchased and maps the JSON "response" array into pojos. onPostExecute then
 * builds Recentlypurchase_adepter from the first entry's purchases. The adapter puts that list in
 * the fragment field recently_purchasedlist, which the item click handler reads to open
 * Purchess_receipt with the post id and a relative-time label from gettimeinterval. Pulling down
 * at the top of the list runs the task again.
 */
package com.melrivel.notification;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.melrivel.profile.Purchess_receipt;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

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

public class Noti_Recenltypurchased extends Fragment{

	View recenltypurchess_view;
	/**
	 * Set in onCreate by casting getActivity(), so the host must be a Notification_home or the
	 * cast throws ClassCastException; it is the Context for the intents and connectivity checks.
	 */
	private Notification_home activity;
	private Intent intent;
	private ListView list_recenlypurches;
	private SwipeRefreshLayout refreshup;
	private SwipeRefreshLayoutBottom refreshlayout;
	/**
	 * Static, so it is shared by every instance of this fragment; set true when a refresh starts
	 * and set back to false in onPostExecute.
	 */
	public static boolean isRefreshing = false;
	/**
	 * Parsed server reply; only element 0 is read, for its status, its screen code and its
	 * purchase list.
	 */
	private List<Get_Recently_purchased_pojo> get_recenlypurchedlist;
	/**
	 * Filled only by the adapter constructor, so it stays null until a non-empty purchase list
	 * arrives; the click handler indexes it by list position.
	 */
	private List<Noti_Recenlypurchase_pojo> recently_purchasedlist;
	/**
	 * Form parameters reused by every request; doInBackground clears the list before adding the
	 * email.
	 */
	private List<NameValuePair> namevaluepair;
	private Recentlypurchase_adepter adepter;
	public String Recently_purchesed_url = Config.Get_recently_purchased;

	
	public static Noti_Recenltypurchased newInstance() {
		return new Noti_Recenltypurchased();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Notification_home) getActivity();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		recenltypurchess_view = inflater.inflate(R.layout.notification_recentypurchesed, container, false);
		
		InitView();
		
		Initobject();
		
		InitViewTextSize();
		
		InitViewTextType();
		
		InitListner();
		
		// Initial load; its result is applied on the UI thread, so onPostExecute cannot run before
		// this method returns and the listeners below are attached.
		new Recently_purchased_asynctask().execute();
		
		list_recenlypurches.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				String post_id = recently_purchasedlist.get(position).getPost_id();
				
				String getdate  = recently_purchasedlist.get(position).getDate();
				
				// The relative-time text, such as "3 days ago" or "Today", is passed to the
				// receipt screen as the is24hr extra.
				String is24hr = gettimeinterval(getdate);
				
				// Rows with an empty post id open nothing.
				if(!recently_purchasedlist.get(position).getPost_id().isEmpty())
				{
					intent = new Intent(activity,Purchess_receipt.class);
					intent.putExtra("post_id", post_id);
					intent.putExtra("title", recently_purchasedlist.get(position).getPlace_name());
					intent.putExtra("user_place", recently_purchasedlist.get(position).getUser_place());
					intent.putExtra("is24hr", is24hr);
					startActivity(intent);
				}
			}
		});
		
		refreshlayout.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener()
		{

			@Override
			public void onRefresh() {
				// With a connection, the bottom gesture only marks isRefreshing and hides its own
				// spinner; no request is started here.
				if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) 
				{
					isRefreshing = true;
					refreshlayout.setRefreshing(false);
				} else {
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
			public void onRefresh() {
				// Starts a new task each time; the top spinner is stopped and isRefreshing cleared
				// in onPostExecute.
				if (ApplicationClass.connectivity.getConnectivityStatusString(activity)) 
				{
					isRefreshing = true;
					new Recently_purchased_asynctask().execute();
				} else {
					if (refreshup.isRefreshing()) {
						refreshup.setRefreshing(false);
					}
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
				}
			}
		});
		

		list_recenlypurches.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				System.out.println(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// pull-to-refresh is only allowed while the list is scrolled to the very top
				 int topRowVerticalPosition = 
				    		
				    		(list_recenlypurches == null || list_recenlypurches.getChildCount() == 0) ?
				                0 :  list_recenlypurches.getChildAt(0).getTop();
				    		refreshup.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
		
		return recenltypurchess_view;
	}
	
	private void InitView() {
		
		list_recenlypurches =(ListView) recenltypurchess_view.findViewById(R.id.list_notification_recenlypurches);
		
		refreshup = (SwipeRefreshLayout) recenltypurchess_view.findViewById(R.id.recentlypurchased_swipe_refresh_layout);
		refreshlayout = (SwipeRefreshLayoutBottom) recenltypurchess_view.findViewById(R.id.recentlypurchased_refreshlayout);
		
		
	}
	
	private void Initobject() {
		
		namevaluepair = new ArrayList<NameValuePair>();
	}
	
	private void InitViewTextSize() {
		
	}
	

	private void InitViewTextType() {
		
	}

	private void InitListner() {
	}
	
	/**
	 * Recently_purchased_asynctask
	 * */
	
	public class Recently_purchased_asynctask extends AsyncTask<Void, Void, Void> 
	{
		private String TAG = "Recently_purchased_asynctask";
		/**
		 * Set by any caught failure, so that onPostExecute shows the connection message instead of
		 * reading get_recenlypurchedlist.
		 */
		private boolean exception = false;
		
		 @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
		
		@Override
		protected Void doInBackground(Void... params)
		{
			// Without a connection no request is made and the method returns at once;
			// onPostExecute then shows the network message after its own check.
			if (ApplicationClass.connectivity.getConnectivityStatusString(activity))
			{
			 try {
				 
				 // Cleared first because the list is a fragment field kept across runs, so a
				 // second refresh would otherwise send the email twice.
				 namevaluepair.clear();
				 
				 namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
				 HttpPost httppost = new HttpPost(Recently_purchesed_url);
			     // The stored device token goes in the Authorization header, while the email
			     // travels in the url-encoded form body.
			     httppost.addHeader("Authorization",ApplicationClass.preference.get_deviceToken());
				 httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
				 ResponseHandler<String> responseHandler = new BasicResponseHandler();
				 DefaultHttpClient httpClient = new DefaultHttpClient();
				 // BasicResponseHandler returns the body as a String and throws an IOException
				 // subclass for status codes of 300 and above, which the IOException catch below
				 // handles.
				 String response = httpClient.execute(httppost, responseHandler);
				 Log.v("=========>",""+namevaluepair);
				 Log.v("=========>",""+Recently_purchesed_url);
				 Log.d("Parser====","===Parser==response===="+response);
				 
				 JSONObject jsonObject = new JSONObject(response);
				 ObjectMapper mapper = new ObjectMapper();
				 // Unknown JSON keys are ignored, so fields the pojo lacks do not fail the
				 // mapping.
				 mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				 
				 // getJSONArray throws JSONException if "response" is missing or is not an array,
				 // which sets the exception flag.
				 JSONArray entryArray = jsonObject.getJSONArray("response");
				 get_recenlypurchedlist = mapper.readValue(entryArray.toString(), new TypeReference<List<Get_Recently_purchased_pojo>>() {});
				 Log.e("tag...", ""+get_recenlypurchedlist.size());	
				
			} catch (JSONException e) 
			{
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
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			refreshup.setRefreshing(false);
            isRefreshing = false;
            // Connectivity is checked again here, so a drop between the request and this point
            // shows the network message even when data arrived.
            if (ApplicationClass.connectivity.getConnectivityStatusString(activity))
            {
            		   if(!exception)
            		   {
            			   // Only the first entry of the response array is used.
            			   if(get_recenlypurchedlist.get(0).getStatus().equals("true"))
            			   {
            				   // With an empty purchase list the adapter is left as it was, so
            				   // earlier rows stay on screen.
            				   if(get_recenlypurchedlist.get(0).getRecently_purchesed().size() > 0)
            				   {
            					   adepter = new Recentlypurchase_adepter(get_recenlypurchedlist.get(0).getRecently_purchesed());
            					   list_recenlypurches.setAdapter(adepter);
            				   }
            				
            			   }else if(get_recenlypurchedlist.get(0).getStatus().equals("false"))   
                    	   {
                    		   
                    		   // For screen code "10001" the code opens MainActivity, then clears
                    		   // StaticData.nearbayplacelist and all stored preferences.
                    		   if(get_recenlypurchedlist.get(0).getScreen_code().equals("10001"))
            				   {
            					   intent = new Intent(activity,MainActivity.class);
            					   startActivity(intent);
            					   StaticData.nearbayplacelist.clear();
            					   ApplicationClass.preference.clearpref();
            				   }
                    	   }
            		   
            		   
            	   }else {
            		   ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
    				}
               
            }else {
				
            	ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
	
	
	/**
	 * Recentlypurchase_adepter
	 * 
	 * */

	public class Recentlypurchase_adepter extends BaseAdapter implements View.OnClickListener
	{
		
		
		/**
		 * Stores the list in the outer fragment field rather than in the adapter, so getView and
		 * the item click handler read the same list.
		 */
		public Recentlypurchase_adepter(List<Noti_Recenlypurchase_pojo> myarray) 
		{
			recently_purchasedlist = myarray;
		}

		@Override
		public int getCount() {
			return recently_purchasedlist.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return recently_purchasedlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;

			// Row views are inflated once and then recycled; the ViewHolder kept in the tag saves
			// the findViewById lookups on reuse.
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.noti_recenlypurched_row, parent, false);
				 holder = new ViewHolder();
				 
				 holder.txt_title = (TextView) convertView.findViewById(R.id.txt_noti_recenlypurched_title);
				 holder.txt_placename = (TextView) convertView.findViewById(R.id.txt_noti_recenlypurched_placename);
				 holder.txt_time = (TextView) convertView.findViewById(R.id.txt_noti_recenlypurched_time);
				 holder.txt_amount = (TextView) convertView.findViewById(R.id.txt_noti_recenlypurched_amount);
				 holder.imgview_filetype = (ImageView) convertView.findViewById(R.id.imgview_recenlypurched_filetype);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.txt_title.setText(recently_purchasedlist.get(position).getPlace_name());
			// A non-empty answer id shows the fixed ans_chute string in place of the title.
			if(!recently_purchasedlist.get(position).getAnswer_id().isEmpty())
			{
			  holder.txt_placename.setText(getResources().getString(R.string.ans_chute));
			}else {
				holder.txt_placename.setText(recently_purchasedlist.get(position).getTitle());
			}
			   
			
			// paid_out wins when it is set, otherwise post_amount is shown; both get a dollar sign
			// in front, so "12.50" shows as "$12.50".
			if(!TextUtils.isEmpty(recently_purchasedlist.get(position).getPaid_out()))
			{
				 holder.txt_amount.setText("$"+recently_purchasedlist.get(position).getPaid_out());
			}else {
				 holder.txt_amount.setText("$"+recently_purchasedlist.get(position).getPost_amount());
			}
			
			
			holder.txt_time.setText(recently_purchasedlist.get(position).getDate());
			
			// Only the exact value "image" gets the camera icon; any other type, including empty,
			// gets the play icon.
			if(recently_purchasedlist.get(position).getFile_type().equals("image"))
			{
				holder.imgview_filetype.setImageResource(R.drawable.button_camera);
			}else {
				holder.imgview_filetype.setImageResource(R.drawable.button_play);
			}
			
			
			
			holder.txt_title.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_placename.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_time.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_amount.setTypeface(ApplicationClass.proxima_nova_bold);
			
			// Sizes are in pixels scaled by ApplicationClass.dip; with a dip of 2.0 the title gets
			// 30 px and the other texts get 22 px.
			holder.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0F * ApplicationClass.dip);
			holder.txt_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.0F * ApplicationClass.dip);
			holder.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.0F * ApplicationClass.dip);
			holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.0F * ApplicationClass.dip);
			
		
			
			return convertView;
		}
		
		
		class ViewHolder {
			
			TextView txt_title,txt_placename,txt_time,txt_amount;
			ImageView imgview_filetype;
			
		}

		@Override
		public void onClick(View v) 
		{
		}
	}
	
	
	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a coarse age label, checking years first, then
	 * months, weeks, days and yesterday, and returning Today for anything under one full day.
	 */
	public static String gettimeinterval(String parsedate)
	{
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		// The text is parsed as UTC, while the age is measured against the device's current epoch
		// millis.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date myDate = null;

		
		try {
			myDate = simpleDateFormat.parse(parsedate);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		
		long oldMillis=myDate.getTime();			
		long diff = System.currentTimeMillis() - oldMillis;

		long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
		long hours = TimeUnit.MILLISECONDS.toHours(diff);
		long days =TimeUnit.MILLISECONDS.toDays(diff);
		
		long diffInMillis = System.currentTimeMillis() - oldMillis;
		
		// Whole days elapsed; years, months and weeks divide this by 365, 30 and 7, and months are
		// tested before weeks, so 45 days gives "1 Months ago", 29 days gives "4 Weeks ago" and
		// 400 days gives "1 Years ago".
		long dayCount = (diffInMillis / (1000 * 60 * 60 * 24));
		
		int years =(int) (dayCount / 365);
		int months =(int) (dayCount / 30);
		int weeks =(int) (dayCount / 7);
		
		
		String getdate = null;
		
	  if (years > 0) 
{ 
          
    getdate = years + " Years ago"; 
} 
   else if (months >= 1) { 
         
   getdate = months + " Months ago"; 
} 
   else if (weeks >= 1) { 
       
   getdate = weeks + " Weeks ago"; 
} 
   else if (days > 1) { 
       
        // Reached only for 2 to 6 days, since 7 or more was taken by weeks; exactly one full day,
        // such as 30 hours, gives "yesterday" instead.
        getdate = days + " days ago"; 
} 
        else if (days == 1) { 
       
   getdate = "yesterday"; 
} 


	   else if(hours >=1)
		{ 
			// Every age under one full day, whether counted in hours, minutes or seconds, returns
			// the same "Today" label.
			getdate = "Today";

		}else if(minutes >=1)
		{
			getdate = "Today";

		}else{
			getdate = "Today";

		}
		
		return getdate;
	}

}
