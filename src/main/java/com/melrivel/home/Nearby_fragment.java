/*
 * Shows places near the user in a list: the user's email and the current coordinates are posted to
 * a configured URL, the "response" array is parsed with Jackson, and the rows are stored in the
 * shared StaticData.nearbayplacelist, which the inner adapter and the row click handler read
 * directly. onCreateView builds the views, reads the location, sets the listeners and starts the
 * first load through Nearbylist_async. Pulling down at the top of the list runs backround_service,
 * which refreshes the same list without a progress dialog. The first element's status drives each
 * result: "true" shows the list, "false" with screen code "10001" starts MainActivity and clears
 * the preferences, and any other value shows the empty-state layout.
 */
package com.melrivel.home;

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
import android.widget.LinearLayout;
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
import com.melrivel.pojo.Nearbyplacelist_pojo;
import com.melrivel.profile.Profile_Balance;
import com.melrivel.pulldownreferesh.SwipeRefreshLayoutBottom;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nearby_fragment extends Fragment{
	
private String Nearbylist_url=Config.Near_by_placelist;
private Adapter adepter;
View nearbyfragment;
private ListView list_nearby;
private Homepage activity;
private LinearLayout ll_nearby_nopostavilble;
private Intent intent;
LocationFinder loc_finder;
double lattitude,longitude;
/**
 * Request parameters shared with both background tasks; they are cleared and refilled with email,
 * lat and lng before each request.
 */
private List<NameValuePair> namevaluepair;
/**
 * Static, so it is shared by every instance; it is set true when a refresh starts and set back to
 * false only in either task's onPostExecute.
 */
public static boolean isRefreshing = false;
/**
 * Bottom refresh layout; refreshup is the pull-down layout at the top of the list.
 */
private SwipeRefreshLayoutBottom refreshlayout;
private SwipeRefreshLayout refreshup;


	public static Nearby_fragment newInstance() {
	    return new Nearby_fragment();
	    
	
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // The host activity must be a Homepage, otherwise this cast throws ClassCastException.
        activity=(Homepage)getActivity();
	}	  
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	    {
		    nearbyfragment=inflater.inflate(R.layout.nearbar_fragment, container, false);
		    
		    // Order matters: views must exist before listeners touch them, and Initobject must
		    // create loc_finder and namevaluepair before they are used below.
		    InitView();
		   	Initobject();
		   	InitViewTextSize();
		   	InitViewTextType();
		   	InitListner();
		   	
		   	
		   	
		   	// When no location is available, the coordinates keep their previous values, which are
		   	// 0.0 on first creation and are then sent as "0.0".
		   	if(loc_finder.canGetLocation()){
				
				lattitude = loc_finder.getLatitude();
				 longitude = loc_finder.getLongitude();
			}else{
				loc_finder.showSettingsAlert();
			}
		   	
		   	list_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String str_position=position+"";
					intent=new Intent(activity,Venue_detail.class);
					// Positions index the static list that the adapter also reads, so a row's
					// position maps to the same place object.
					intent.putExtra("title", StaticData.nearbayplacelist.get(position).getPlace_name());
					intent.putExtra("place_id", StaticData.nearbayplacelist.get(position).getPlace_id());
					intent.putExtra("lat",StaticData.nearbayplacelist.get(position).getLat());
					intent.putExtra("lng", StaticData.nearbayplacelist.get(position).getLng());
					intent.putExtra("from_screen","nearby_fragment");
					intent.putExtra("position",str_position);
					startActivity(intent);
				}
			});
		   	
		   	namevaluepair.clear();
		   	namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
		   	// String concatenation formats the double, e.g. 12.5 becomes "12.5".
		   	namevaluepair.add(new BasicNameValuePair("lat",""+lattitude));
			namevaluepair.add(new BasicNameValuePair("lng",""+longitude));
		
			
			Thread_poolexec.executeAsyncTask(new Nearbylist_async());
			
			 // The bottom refresh only re-reads the coordinates and stops its spinner; it neither
			 // rebuilds namevaluepair nor starts a request.
			 refreshlayout.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
				@Override
				public void onRefresh() {
				
				if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
						
						isRefreshing=true;
						if(loc_finder.canGetLocation()){
							
							 lattitude = loc_finder.getLatitude();
							 longitude = loc_finder.getLongitude();
						}
						
					
						refreshlayout.setRefreshing(false);
					}else{
						if(refreshlayout.isRefreshing())
							refreshlayout.setRefreshing(false);
						ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
					
					}
				}
			});
			
			 
			 // The top refresh rebuilds the parameters with fresh coordinates and starts
			 // backround_service, which updates the list in place.
			 refreshup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					
					if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
						
						isRefreshing=true;
						if(loc_finder.canGetLocation()){
							
							 lattitude = loc_finder.getLatitude();
							 longitude = loc_finder.getLongitude();
						}
						namevaluepair.clear();
						namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
					   	namevaluepair.add(new BasicNameValuePair("lat",""+lattitude));
						namevaluepair.add(new BasicNameValuePair("lng",""+longitude));
						
						new backround_service().execute();
					}else{
						if(refreshup.isRefreshing())
							refreshup.setRefreshing(false);
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
					
					}
				
				}
			});
			 
			 list_nearby.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					System.out.println(scrollState);
					}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
	            
	            // A first row scrolled 10 px above the list's top gives getTop() of -10; an empty
	            // list counts as 0.
	            int topRowVerticalPosition = (list_nearby == null || list_nearby.getChildCount() == 0) ? 0 : list_nearby.getChildAt(0).getTop();
	      
	        	// Pull-down is allowed only when the first row is fully at the top, so a downward
	        	// drag in mid-list scrolls instead of refreshing.
	        	refreshup.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0 ));
				}
			});
			 
			
			return nearbyfragment;
	 }

	 @Override
		public void onResume() {
		 super.onResume();
	}
    
    private void InitView()
    {
    	list_nearby=(ListView)nearbyfragment.findViewById(R.id.list_nearbarfragment);
    	ll_nearby_nopostavilble = (LinearLayout) nearbyfragment.findViewById(R.id.ll_nearby_nopostavilble);
    	refreshup=(SwipeRefreshLayout) nearbyfragment.findViewById(R.id.nearby_swipe_refresh_layout);
		refreshlayout=(SwipeRefreshLayoutBottom) nearbyfragment.findViewById(R.id.nearby_refreshlayout);
    }
    
   
	
  
    
    private void Initobject() {
    	adepter=new Adapter();
    	loc_finder = new LocationFinder(activity);
    	namevaluepair=new ArrayList<>();
    	
		
	}
    
    private void InitViewTextSize(){
    	
    	}
  	
    private void InitViewTextType(){
    	
	}
  	
    private void InitListner(){

	}

	  // Nearby List Async 
    
    public class Nearbylist_async  extends AsyncTask<Void ,Void ,Void>{

		/**
		 * Set by any caught failure; onPostExecute then shows a connection message instead of the
		 * list.
		 */
		private boolean exception = false;
		private String TAG="Nearby_fragment";
		
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when connected, matching the check in
			// doInBackground that skips the request when offline.
			if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
				StaticData.isProgressShow(activity);
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
		
			if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
				
				ObjectMapper mapper=new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try{
					Log.v("=========>",""+namevaluepair);
					Log.v("=========>",Nearbylist_url+"");
					// Posts namevaluepair to Nearbylist_url; a null result leaves the shared list
					// unchanged.
					JSONObject jobject = new Parser().post_data_using_heder(Nearbylist_url, namevaluepair);
					
					
					if(jobject!=null)
					{
					JSONArray entryArray = jobject.getJSONArray("response");
					// Replaces the shared list from the background thread with the parsed rows;
					// unknown JSON fields are ignored because of the mapper setting above.
					StaticData.nearbayplacelist= mapper.readValue(entryArray.toString(),new TypeReference<List<Nearbyplacelist_pojo>>(){});
					
					}
					
					Log.e("tag...", ""+StaticData.nearbayplacelist.size());
					
				}catch(JSONException e){
					Log.e(TAG, "JSONException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (JsonParseException e){
					Log.e(TAG, "JsonParseException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (JsonMappingException e){
					Log.e(TAG, "JsonMappingException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (ConnectException e){
					Log.e(TAG, "connection_exception=="+e);
					exception = true;
					e.printStackTrace();
				}catch (IOException e){
					Log.e(TAG, "IOException=="+e);
					exception = true;
					e.printStackTrace();
				}
			}
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Both spinners are stopped whichever control started the load.
			isRefreshing=false;
			refreshlayout.setRefreshing(false);
			refreshup.setRefreshing(false);
			if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
				
				
				
				 // A Profile_Balance is created with an empty completion callback each time a load
				 // finishes while connected.
				 new Profile_Balance(activity,new Profile_Balance.Setonprofilebalance()
				{
						@Override
						public void oncomplition() {}
				});
				
				
				StaticData.isProgressCancle();
				
				if(!exception){
					// An empty list matches no branch, so the screen is left as it was.
					if(StaticData.nearbayplacelist.size()>0){
						// The first element's status stands for the whole response, e.g. status
						// "true" attaches the adapter and hides the empty-state layout.
						if(StaticData.nearbayplacelist.get(0).getStatus().equals("true")){
							list_nearby.setAdapter(adepter);
							ll_nearby_nopostavilble.setVisibility(View.GONE);
							
							// A non-empty StaticData.custom_place is reset to an empty string once
							// a list is shown.
							if(!TextUtils.isEmpty(StaticData.custom_place))
								{
								StaticData.custom_place="";	
								}
							
						}else if(StaticData.nearbayplacelist.get(0).getStatus().equals("false") && StaticData.nearbayplacelist.get(0).getScreen_code().equals("10001")){
							intent = new Intent(activity, MainActivity.class);
							activity.startActivity(intent);
							StaticData.nearbayplacelist.clear();
							ApplicationClass.preference.clearpref();
						}else{
							// Any other status hides the list and shows the empty-state layout.
							list_nearby.setVisibility(View.GONE);
							ll_nearby_nopostavilble.setVisibility(View.VISIBLE);
						}
					}
				}else {
					StaticData.isProgressCancle();
					// On a failed request, the empty-state layout is hidden and a connection
					// message is shown.
					ll_nearby_nopostavilble.setVisibility(View.GONE);
					ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.connection_problem));
				}
			}else{
				ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.network_problem));
			}
		}
	}
    
    
    /**
     * Pull-down refresh task; it has no onPreExecute, so no progress dialog appears, and the
     * parsed rows are kept in places until onPostExecute.
     */
    public class backround_service  extends AsyncTask<Void ,Void ,Void>{

		private boolean exception = false;
		private String TAG="backround_service";
		/** The refreshed rows; onPostExecute puts them in the static list on the main thread, where the list view reads it. */
		private List<Nearbyplacelist_pojo> places;
		
		@Override
		protected Void doInBackground(Void... params) {
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
				
				ObjectMapper mapper=new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try{
					Log.v("=========>",""+namevaluepair);
					Log.v("=========>",Nearbylist_url+"");
					JSONObject jobject = new Parser().post_data_using_heder(Nearbylist_url, namevaluepair);
					
					
					if(jobject!=null)
					{
					JSONArray entryArray = jobject.getJSONArray("response");
					places= mapper.readValue(entryArray.toString(),new TypeReference<List<Nearbyplacelist_pojo>>(){});
					
					}
					
					// This logs the size of the shared list, which still holds the previous rows
					// at this point.
					Log.e("tag...", ""+StaticData.nearbayplacelist.size());
					
				}catch(JSONException e){
					Log.e(TAG, "JSONException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (JsonParseException e){
					Log.e(TAG, "JsonParseException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (JsonMappingException e){
					Log.e(TAG, "JsonMappingException=="+e);
					exception = true;
					e.printStackTrace();
				}catch (ConnectException e){
					Log.e(TAG, "connection_exception=="+e);
					exception = true;
					e.printStackTrace();
				}catch (IOException e){
					Log.e(TAG, "IOException=="+e);
					exception = true;
					e.printStackTrace();
				}
			}
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isRefreshing=false;
			refreshlayout.setRefreshing(false);
			refreshup.setRefreshing(false);
			if(ApplicationClass.connectivity.getConnectivityStatusString(activity)){
				
				
				
				if(!exception){
					// A failed or skipped request leaves the previous list in place.
					if(places!=null)
						StaticData.nearbayplacelist=places;
					// The first element's status decides, as on the first load.
					if(StaticData.nearbayplacelist.size()>0 && StaticData.nearbayplacelist.get(0).getStatus().equals("true")){
						// The list is made visible again because an earlier result may have hidden
						// it.
						list_nearby.setVisibility(View.VISIBLE);
						ll_nearby_nopostavilble.setVisibility(View.GONE);
						list_nearby.setAdapter(adepter);
						// Tells the list view that the shared list behind the adapter has changed.
						adepter.notifyDataSetChanged();
						
					}else if(StaticData.nearbayplacelist.size()>0 && StaticData.nearbayplacelist.get(0).getStatus().equals("false") && StaticData.nearbayplacelist.get(0).getScreen_code().equals("10001")){
						intent = new Intent(activity, MainActivity.class);
						activity.startActivity(intent);
						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					}else{
						list_nearby.setVisibility(View.GONE);
						ll_nearby_nopostavilble.setVisibility(View.VISIBLE);
					}
					
				}else {
					ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.connection_problem));
				}
			}else{
				ApplicationClass.toast.ShowMsg(activity.getResources().getString(R.string.network_problem));
			}
		}
	}
    
    
    
	/**
	 * Reads StaticData.nearbayplacelist on every call instead of keeping its own copy, so any
	 * replacement of that list needs setAdapter or notifyDataSetChanged to show.
	 */
	public class Adapter extends BaseAdapter implements View.OnClickListener
	{
		@Override
		public int getCount() {
			return StaticData.nearbayplacelist.size();
		}
	
		@Override
		public Object getItem(int position) {
			return StaticData.nearbayplacelist.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			
			// A new row layout is inflated only when no recycled view is offered; its child views
			// are looked up once and kept in the tag.
			if(convertView==null)
			{
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.nearby_fragment_row, parent, false);

				holder=new ViewHolder();
				
				holder.txt_name=(TextView) convertView.findViewById(R.id.txt_nearby_postname);
				holder.txt_posttext=(TextView) convertView.findViewById(R.id.txt_nearby_posttext);
				holder.txt_postcount=(TextView) convertView.findViewById(R.id.txt_nearby_postcount);
				holder.txt_requestcount=(TextView) convertView.findViewById(R.id.txt_neardy_requestcount);
				holder.txt_requesttext=(TextView) convertView.findViewById(R.id.txt_nearby_requesttext);
				holder.txt_milecount=(TextView) convertView.findViewById(R.id.txt_nearby_mlcount);
				holder.txt_miletext=(TextView) convertView.findViewById(R.id.txt_nearby_mltext);
				holder.ll_nearby_requestcountview=(LinearLayout) convertView.findViewById(R.id.ll_nearby_requestcountview);
				
				
				
				
				convertView.setTag(holder);
			}else{
				
				holder=(ViewHolder) convertView.getTag();
			}
			
			if(StaticData.nearbayplacelist.size()>0){
				holder.txt_name.setText(StaticData.nearbayplacelist.get(position).getPlace_name());
				holder.txt_milecount.setText(StaticData.nearbayplacelist.get(position).getDistance_in_mile());
				holder.txt_postcount.setText(StaticData.nearbayplacelist.get(position).getTotal_post_count());
				holder.txt_requestcount.setText(StaticData.nearbayplacelist.get(position).getTotal_request_count());
				
			}
			
			// The request count is compared as a string, so exactly "0" hides the request block
			// and any other value shows it.
			if(StaticData.nearbayplacelist.get(position).getTotal_request_count().equals("0")){
				holder.ll_nearby_requestcountview.setVisibility(View.GONE);
			}else{
				holder.ll_nearby_requestcountview.setVisibility(View.VISIBLE);
			}
			
			// Fonts and sizes are set on every bind, so recycled rows always get the same styling.
			holder.txt_name.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_posttext.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_postcount.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_requestcount.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_requesttext.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_milecount.setTypeface(ApplicationClass.proxima_nova_bold);
			holder.txt_miletext.setTypeface(ApplicationClass.proxima_nova_bold);
			
			
			// Sizes are in pixels, multiplied by ApplicationClass.dip; with dip 2.0 the name gets
			// 30 px and the other texts 22 px.
			holder.txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0f*ApplicationClass.dip);
			holder.txt_posttext.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			holder.txt_postcount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			holder.txt_requestcount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			holder.txt_requesttext.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			holder.txt_milecount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			holder.txt_miletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip*11.0f);
			
			
			return convertView;
		}
	
		@Override
		public void onClick(View v) {}
		}
	
	/**
	 * Holds the row's views so a recycled row needs no further findViewById calls.
	 */
	class ViewHolder {
		TextView txt_name,txt_posttext,txt_postcount,txt_requestcount,txt_requesttext,txt_milecount,txt_miletext;
		LinearLayout ll_nearby_requestcountview;
	}


	
}
