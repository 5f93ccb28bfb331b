/*
 * Shows one place in detail: a collapsing header holding either a map marker or a custom-place
 * panel, a title bar with post and request counts, a notification switch, and a three-tab pager of
 * the place's posts. onCreate reads the intent extras, sizes the header and builds the views and
 * the billing processor. When a place id is given, it posts it with the user's email to the filter
 * endpoint through Place_id_Filter_aync. That task fills place_detail_array and filter_list, and
 * only then is the pager adapter attached. A profile-image change runs popup, camera or gallery,
 * ImageCropActivity, onResume, the S3 upload in Async, Progress_File on completion, and finally
 * Uploadcustomplace_profileimage_asynctask, linked mostly through static fields in SdcardUtils and
 * StaticData. A purchase runs buy_postbutton, the billing callback onProductPurchased,
 * after_in_apppurhcase, and then After_post_async before ViewContent opens.
 */
package com.melrivel.venudetail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.customizepost.Customize_mypost;
import com.melrivel.customizepost.Edit_chute;
import com.melrivel.home.Trading_fragment;
import com.melrivel.imagecrop.ImageCropActivity;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Place_detail_pojo;
import com.melrivel.pojo.Venue_detail_data_pojo;
import com.melrivel.postachute.MediaActivity;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.ContentResolverUtils;
import com.melrivel.utilis.LocationFinder;
import com.melrivel.utilis.MLRoundedImageView;
import com.melrivel.utilis.SdcardUtils;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.viewcontent.ViewContent;
import com.melrivel.viewcontent.Zoom_activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue_detail extends ActionBarActivity implements View.OnClickListener {

	private CollapsingToolbarLayout collapsingToolbarLayout;
    private TabLayout tabLayout;
    private ImageView img_custombg;
    private GoogleMap googleMap;
    private LocationFinder loc_finder;
    /**
     * Device position read once in onCreate through LocationFinder and used by the "post here"
     * distance check; both stay 0.0 when location can't be obtained.
     */
    public double lattitude, longitude;
    
    /**
     * Header and notify-bar heights in device pixels; they are computed in onCreate before
     * initview copies them into the layout params, so that order has to hold.
     */
    private int notify_height,height;
	/**
	 * Replaced by the parsed reply of each notification-toggle request and cleared before each one
	 * starts.
	 */
	private List<General_pojo> notification_list;
	/**
	 * Filled by Place_id_Filter_aync, and entry 0 is read everywhere as the current place; it
	 * stays empty until that task finishes, which is why most click handlers return early when it
	 * is empty.
	 */
	public List<Place_detail_pojo> place_detail_array;
   
    /**
     * Set by Async.doInBackground; Progress_File detaches itself from this handle once the
     * transfer completes.
     */
    public Upload upload;
    /**
     * These upload fields are reassigned on every call to Amazons3_upload_profilepic and then read
     * by the running Async task on its worker thread.
     */
    public Uri uri;
    public ContentResolver resolver;
    public AmazonS3Client s3Client;
    public ObjectMetadata metadata;
    public TransferManager transfer_utility;
    public Setonpost_upload set_onpostupload;
    
    /**
     * Static SKU replaced by buy_postbutton before each purchase: "video1" for product type video,
     * "image1" for image or any other type.
     */
    private static String PRODUCT_ID ="image1";
	private BillingProcessor bp;
	/**
	 * Filled from a string resource in onCreate just before the BillingProcessor is built with it.
	 */
	private static String LICENSE_KEY=null;
	/**
	 * Passed on by onProductPurchased to after_in_apppurhcase; this class only clears them, once a
	 * transaction outcome is known.
	 */
	public String get_post_amount,get_postid;
	/**
	 * Becomes true only in onBillingInitialized; until then buy_postbutton does nothing.
	 */
	private boolean readyToPurchase = false;
	private static final String LOG_TAG = "IN_APP_PURCHASE";
	/**
	 * Static and reset to an empty list in initobject; onposttransction reads its entry 0, so it
	 * must hold at least one result by then.
	 */
	public static List<General_pojo> Transection_list;
	private Buy_now_aynctask buynow_acynctask;
     
 /*===========UI Variable Declartion=======*/ 	
    
    public int eventcode;
    /**
     * Set true when the fetched place reports user_place "1"; it picks the first branch of the
     * "post here" handler.
     */
    boolean is_customplace;
    public ImageButton imgbtn_back, imgbtn_venuedetail_toggle,imgbtn_venuedetail_editprofilepic;
    TextView txt_changepic;
    Button btn_removepic;
    Button btn_pic_lib;
    Button btn_take_pic;
    Button btn_cancel;
    
    public ViewPager viewPager;
    /**
     * Mirrors the notification switch: taken from the server's notification_status after the fetch
     * and flipped on every tap.
     */
    private boolean bottonFlag = false;
    private Intent intent;
    /**
     * Request parameters shared by several tasks; the switch handler and the profile-image update
     * task clear and rebuild it, while onCreate and onResume only append to it.
     */
    private List<NameValuePair> namevaluepair;
    /**
     * Post list handed by reference to all three pager fragments, so filling or clearing it
     * changes what they hold.
     */
    public List<Venue_detail_data_pojo> filter_list;
    public ViewPagerAdapter pageradapter;
    
    public TextView txt_title,txt_venudetail_customplacetext,txt_answer_chute,txt_title_request,txt_venuedetail_notify,txt_titlebar_requestcount,txt_titlebar_subtitile;
    public Button btn_request;
    public Button btn_posthere;
    FrameLayout frame_customlocation,frame_venudetail_requestAns;
    public LinearLayout ll_venudetail_map;
    public LinearLayout ll_titlebar_rightrequest;
    RelativeLayout relative_parent;

    LinearLayout ll_venudeatilmain_liner;
    /**
     * Copied from intent extras in onCreate; place_id is null when the screen is opened without
     * one.
     */
    public String place_id,title_name,lat,lng;
    /**
     * Image URL returned by the last successful profile-image update; the zoom handlers prefer it
     * over the URL in place_detail_array.
     */
    public String after_uploadprofilepic = "";

    
    private String filter_listurl =Config.Post_listwith_and_without_place_id_filter;
    private String Update_notification_url = Config.Update_notification;
    private String remov_prof_image_url = Config.remov_prof_image;
    
    ListView list_media;
    MediaAdapter mediaAdapter;
    RelativeLayout rel_venudetail_notify,frame_postissue_maplayout;

    /**
     * Static copy of the "position" extra, overwritten on every onCreate.
     */
    public static String position = "";
    MLRoundedImageView imgview_venudetail_placeholderimg;

private ImageView imgview_venuedetail_profilepic;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The title-bar views must exist before initview, because initview already uses
		// imgbtn_back from the inflated custom bar.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_detail);
		// Any of these extras may be null; only place_id and title_name are checked before use.
		title_name = getIntent().getStringExtra("title");
		place_id = getIntent().getStringExtra("place_id");
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		position = getIntent().getStringExtra("position");
		
		 /* ======Initialize Custom Action Bar  Mentinon in title bar do not change */
		getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
		 // The title bar is a custom view filling the whole action bar, so the default home icon
		 // and title are hidden first.
		 View mCustomView = LayoutInflater.from(this).inflate(R.layout.title_bar, null); 
	     ActionBar.LayoutParams param = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
	     
        txt_title = (TextView) mCustomView.findViewById(R.id.txt_titlebar_title);
        imgbtn_back = (ImageButton)mCustomView.findViewById(R.id.imgbtn_titlebar_back);
        txt_title_request = (TextView)mCustomView.findViewById(R.id.txt_titlebar_request);
        txt_titlebar_requestcount = (TextView)mCustomView.findViewById(R.id.txt_titlebar_requestcount);
        txt_titlebar_subtitile = (TextView)mCustomView.findViewById(R.id.txt_titlebar_subtitile);
        ll_titlebar_rightrequest = (LinearLayout)mCustomView.findViewById(R.id.ll_titlebar_rightrequest);
        
        img_custombg = (ImageView) mCustomView.findViewById(R.id.img_custombg);
        getSupportActionBar().setCustomView(mCustomView, param);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getString(R.string.actionbar_blue))));
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// Chooses header sizes in dp. Density above 2 gets 330/150. Density exactly 2 with a
		// stored size under 5 inches also gets 330/150; for example 2 and 4.7 inches. Every other
		// case gets 300/80: 2 and 5.5 inches, density 1.5, or no stored size.
		if(ApplicationClass.screenDensity > 2){
			
			notify_height = StaticData.convertTodevicePixel(this, 150);
			height = StaticData.convertTodevicePixel(this, 330);
		}else{
			
			if(ApplicationClass.preference.get_store_screeninch() !=null && ApplicationClass.preference.get_store_screeninch().length() > 0 ){
				// Only emptiness is checked, so a stored value that isn't numeric makes
				// parseDouble throw NumberFormatException here.
				double Screen_inch =  Double.parseDouble(ApplicationClass.preference.get_store_screeninch());
				
				Log.d("debug", "Screen inches : "+Screen_inch + "====screenDensity===="+ApplicationClass.screenDensity);
				
				if(ApplicationClass.screenDensity == 2 && Screen_inch < 5){
					
					Log.d("debug", "Screen inches IFFFF : ");
					
					height = StaticData.convertTodevicePixel(this, 330);
					notify_height = StaticData.convertTodevicePixel(this, 150);
				}else{
					
					Log.d("debug", "Screen inches ELSEEEIFFFF : ");
					
					notify_height = StaticData.convertTodevicePixel(this, 80);
					height = StaticData.convertTodevicePixel(this, 300);
				}
			}else{
				Log.d("debug", "Screen inches ELSEEF : ");

				notify_height = StaticData.convertTodevicePixel(this, 80);
				height = StaticData.convertTodevicePixel(this, 300);
			}
		}
	
		Log.e("--->", String.valueOf(height));
		// Order matters: initview needs height and the title-bar views, initobject creates
		// loc_finder, namevaluepair and pageradapter that are used below, and initlistner needs
		// every view found.
		initview();
		initobject();
		settypeface();
		settextsize();
		initlistner();
		titlebar_visiblity();
		LICENSE_KEY 	= 	getResources().getString(R.string.base64key);
		// The handler's callbacks come back through onActivityResult, which hands each result to
		// bp.handleActivityResult first.
		bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {

			@Override
		    public void onProductPurchased(String productId, TransactionDetails details) {
		        showToast("onProductPurchased: " + productId);
		        	// Uses the post amount and id stored before the purchase started, not anything
		        	// from the purchase details except the order id.
		        	after_in_apppurhcase(details.orderId,get_post_amount,get_postid);
		    }
		    @Override
		    public void onBillingError(int errorCode, Throwable error) {
		    }
		    @Override
		    public void onBillingInitialized() {
		        readyToPurchase = true;
		    }
		    @Override
		    public void onPurchaseHistoryRestored() {
		        // Restored purchases are only logged; no state here changes.
		        for(String sku : bp.listOwnedProducts())
		            Log.d(LOG_TAG, "Owned Managed Product: " + sku);
		        for(String sku : bp.listOwnedSubscriptions())
		            Log.d(LOG_TAG, "Owned Subscription: " + sku);
		    }
		});
		
		 // When location is off, the settings prompt is shown and the coordinates stay 0.0.
		 if(loc_finder.canGetLocation()){
	            lattitude = loc_finder.getLatitude();
	            longitude = loc_finder.getLongitude(); 
	        }
	        else{
	            loc_finder.showSettingsAlert();
	        }
		 
		 

		 Log.e("TAG", "==1111===create_customplace="+StaticData.create_customplace.isEmpty());
		 // A non-empty StaticData.create_customplace must have at least nine entries; entry 8
		 // equal to "1" switches the header to the custom-place panel named after the current
		 // user.
		 if(!StaticData.create_customplace.isEmpty()){
			 
			 Log.e("TAG", "==1111=2222==create_customplace="+StaticData.create_customplace.isEmpty());

			 if(StaticData.create_customplace.get(8).equalsIgnoreCase("1")){
				 
				 Log.e("TAG", "==1111=233333==create_customplace="+StaticData.create_customplace.isEmpty());

				 frame_customlocation.setVisibility(View.VISIBLE);
				 ll_venudetail_map.setVisibility(View.GONE);
				 txt_venudetail_customplacetext.setText(ApplicationClass.preference.getusername()+"'s place");
				 btn_posthere.setVisibility(View.VISIBLE);
				 txt_title.setText(getResources().getString(R.string.place));
					
			 }else{
				 Log.e("TAG", "==1111=4444444==create_customplace="+StaticData.create_customplace.isEmpty());

				frame_customlocation.setVisibility(View.GONE);
				ll_venudetail_map.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(title_name)){
					txt_title.setText(title_name.toString());
				}

			 }
		 } 
		
		 // get the map when google play services are available, otherwise a message is shown
        if(StaticData.isGooglePlayServicesAvailable(this)){ 
			// The map is null when the fragment can't provide one, and addmarkertomap would then
			// fail; the user only gets a toast here.
			if(googleMap == null){
				googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_venuedetail)).getMap();
			}
	        
			if(googleMap==null){
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.unable_create_map));
			}
		}
        
        // The email goes in first and place_id second, the pair the filter endpoint receives.
        namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
        
	   // With a place id, the adapter is attached only after the fetch fills filter_list. Without
	   // one it is attached at once over an empty list, so the subtitle reads "0 chutes". Index 2
	   // opens the Time tab.
	   if(!TextUtils.isEmpty(place_id)){
		   namevaluepair.add(new BasicNameValuePair("place_id", place_id.toString()));
		   Thread_poolexec.executeAsyncTask(new Place_id_Filter_aync());
		   
	   }else{
		   setpost_count();
		   viewPager.setAdapter(pageradapter);
		   viewPager.setCurrentItem(2);
	   }
	}

	// converts a dp value to device pixels
	public static int convertTodevicePixel(int f) {
		// Adds 0.5 before multiplying, so with dip 2 and f 10 the result is (int)(2 × 10.5) = 21,
		// not 20.
		return (int) (ApplicationClass.dip * (f + 0.5f));
	}
	
	/**
	 * Long toast, used for billing feedback.
	 */
	private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
	

	public void buy_postbutton(String product_type){
    	
    	// Does nothing until billing has initialized.
    	if (readyToPurchase) {
    		
    		if(product_type.equalsIgnoreCase("image")){
    			PRODUCT_ID ="image1";
    		}else if(product_type.equalsIgnoreCase("video")){
    			PRODUCT_ID ="video1";
    		}else{
    			PRODUCT_ID ="image1";
    		}
    		
    		// If the SKU is still owned, it is consumed first so that it can be bought again; the
    		// result of consuming is not used.
    		if (bp.isPurchased(PRODUCT_ID)) {
                Boolean consumed = bp.consumePurchase(PRODUCT_ID);
                if (consumed) {
                }
            }
    		
            // Starts the purchase flow; success arrives later in onProductPurchased.
            bp.purchase(this, PRODUCT_ID);
           
        }

    }

    public void after_in_apppurhcase(String gateway_transction_id,String postamount,final String post_id){

    	// The transaction task gets the gateway order id, amount and post id with "in-app" as the
    	// method; its two callbacks below drive the progress dialog and what follows.
    	buynow_acynctask = new Buy_now_aynctask(this, Config.Transection_url, gateway_transction_id, postamount, post_id, "", "0", "in-app", new Buy_now_aynctask.Tranctioninterface() {
			
			@Override
			public void onposttransction() {
				// Runs when the transaction request ends; it hides the progress and reads the
				// first transaction result.
				StaticData.isProgressCancle();
				if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
		    		
		    		Log.v("",Transection_list.get(0).getStatus()+"");
		        	// A "true" status posts the pending content through After_post_async. When
		        	// that finishes, ViewContent opens for the post and the pending id and amount
		        	// are cleared. Any other status clears them and shows the server's message.
		        	if(Transection_list.get(0).getStatus().equalsIgnoreCase("true")){
		        		
		        		new After_post_async(Venue_detail.this,place_id,place_detail_array, new Post_chute_interface() {
							
							@Override
							public void postchute_post_excute() {
								intent = new Intent(Venue_detail.this,ViewContent.class);
								intent.putExtra("post_id", post_id.toString());
								startActivity(intent);
								StaticData.dialog.dismiss();
								get_postid ="";
								get_post_amount ="";
							}
						});
		        		
		        	}else{
		        		get_postid ="";
		        		get_post_amount ="";
		        		ApplicationClass.toast.ShowMsg(Transection_list.get(0).getResponse_msg());
		        	}
		        	
		        	
				}else{
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
				}
			}
			
			@Override
			public void onpreexcute() {
				StaticData.isProgressShow(Venue_detail.this);
			}
		});
    }
	
	 
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.i("", "SdcardUtils.ORIGINAL_IMAGE_PATH : "+ SdcardUtils.ORIGINAL_IMAGE_PATH);
		Log.i("", "SdcardUtils.MEDIA_FILE_ORIGINAL : "+ SdcardUtils.MEDIA_FILE_ORIGINAL);
		Log.i("", "SdcardUtils.CROPED_IMAGE_PATH : "+ SdcardUtils.CROPED_IMAGE_PATH);
		Log.i("", "SdcardUtils.CROPED_IMAGE_THUMB : "+ SdcardUtils.CROPED_IMAGE_THUMB);
		
		// Reloads the posts when another screen reports a deleted or edited post. The flags are
		// reset after the reload is scheduled, so it runs once per change.
		if(!filter_list.isEmpty() && (Customize_mypost.check_delete || Edit_chute.updatechute)){
			
			filter_list.clear();
			 namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
			Thread_poolexec.executeAsyncTask(new Place_id_Filter_aync());
			
			Customize_mypost.check_delete = false;
			Edit_chute.updatechute = false;
		}
		
		
		// The crop step leaves its output in SdcardUtils.CROPED_IMAGE_PATH. isImageUploading makes
		// the upload run once rather than on every later resume.
		if (SdcardUtils.CROPED_IMAGE_PATH != null) {
			Log.i("", ""+SdcardUtils.CROPED_IMAGE_PATH.toString());
			if(SdcardUtils.isImageUploading ){
				SdcardUtils.isImageUploading = false;
				
				if(ApplicationClass.connectivity.getConnectivityStatusString(this)){
					Amazons3_upload_profilepic(SdcardUtils.CROPED_IMAGE_PATH.toString(),"image");
				} else {
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
				}
			}
			

		}
		
		// A request count left by Request_list is shown once and then consumed.
		if(!TextUtils.isEmpty(Request_list.request_count)){
			txt_titlebar_requestcount.setText(Request_list.request_count);
			Request_list.request_count ="";
		}
		
		// After a post was deleted in ViewContent, the activity restarts itself with the same
		// intent so that everything is fetched again.
		if(ViewContent.check_delete){
			ViewContent.check_delete =false;
			finish();
			startActivity(getIntent());
		}
		
	}
	
	
	@Override
	public void onDestroy() {
	    // Releases the billing service connection made in onCreate.
	    if (bp != null) {
	        bp.release();
	    }
	    super.onDestroy();
	}
	// Initialize the Ui variable
	private void initview() {
		txt_venuedetail_notify = (TextView) findViewById(R.id.txt_venuedetail_notify1);
		imgbtn_venuedetail_toggle = (ImageButton) findViewById(R.id.imgbtn_venuedetail_toggle);
		viewPager = (ViewPager)findViewById(R.id.pager_venudetail);
        frame_venudetail_requestAns = (FrameLayout)findViewById(R.id.frame_venudetail_requestAns);
        txt_answer_chute = (TextView)findViewById(R.id.txt_answer_chute);
		// imgbtn_back comes from the title bar inflated in onCreate, so it must be looked up
		// before this runs.
		imgbtn_back.setVisibility(View.VISIBLE);
		btn_request = (Button) findViewById(R.id.btn_venudetail_request);
		btn_posthere = (Button) findViewById(R.id.btn_venudetail_posthere);
		txt_venudetail_customplacetext = (TextView) findViewById(R.id.txt_venudetail_customplacetext);
		ll_venudetail_map = (LinearLayout) findViewById(R.id.ll_venudetail_map);
		frame_customlocation = (FrameLayout) findViewById(R.id.frame_customlocation);
		collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
		
		frame_postissue_maplayout = (RelativeLayout)findViewById(R.id.frame_postissue_maplayout);
		ll_venudeatilmain_liner = (LinearLayout)findViewById(R.id.ll_venudeatilmain_liner);
		rel_venudetail_notify = (RelativeLayout)findViewById(R.id.rel_venudetail_notify);
		
		imgbtn_venuedetail_editprofilepic = (ImageButton) findViewById(R.id.imgbtn_venuedetail_editprofilepic1);
		imgview_venuedetail_profilepic = (ImageView) findViewById(R.id.imgview_venuedetail_profilepic);
		imgview_venudetail_placeholderimg = (MLRoundedImageView) findViewById(R.id.imgview_venudetail_placeholderimg);
		// Replaces the title-bar reference taken in onCreate with an activity-wide lookup, and
		// initlistner attaches to whatever this returns.
		img_custombg = (ImageView)findViewById(R.id.img_custombg);
		relative_parent = (RelativeLayout)findViewById(R.id.relative_parent);
	
	// change the layout params of params according to requirement
		
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
		// Applies the header height chosen in onCreate; setLayoutParams is needed for the new
		// height to take effect.
		params.height = height;
		
		Log.v("notify_height", String.valueOf(notify_height));
		collapsingToolbarLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams noti_parm = (RelativeLayout.LayoutParams) rel_venudetail_notify.getLayoutParams();
		// Same for the notify bar, using notify_height.
		noti_parm.height =notify_height ;
		Log.v("notify_height", String.valueOf(notify_height));
		rel_venudetail_notify.setLayoutParams(noti_parm);
		
	}
	
	public void setpost_count() {
		// For example, 12 loaded posts give "12 chutes".
		txt_titlebar_subtitile.setText(filter_list.size() + " chutes");
	}
	
	// initialize the necessary objects like pageradapter and the lists
	private void initobject() {
		
		 // Uses the support fragment manager, as FragmentPagerAdapter requires; the fragments it
		 // builds share filter_list.
		 pageradapter = new ViewPagerAdapter(getSupportFragmentManager());
		 loc_finder = new LocationFinder(this);
		 filter_list = new ArrayList<Venue_detail_data_pojo>();
		 namevaluepair = new ArrayList<NameValuePair>();
		 notification_list = new ArrayList<General_pojo>();
		 // Transection_list is static, so opening this screen also empties any list left by an
		 // earlier instance.
		 Transection_list = new ArrayList<General_pojo>();
		   place_detail_array = new ArrayList<Place_detail_pojo>();
	}
	
	// set the typeface of each textview in venue screen
	private void settypeface() {
		txt_venuedetail_notify.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_request.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_posthere.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title_request.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_titlebar_requestcount.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_titlebar_subtitile.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_answer_chute.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_venudetail_customplacetext.setTypeface(ApplicationClass.proxima_nova_reg);
	}
	//set the text size of each element in venue screen
	private void settextsize() {
		// Sizes are in raw pixels scaled by dip; with dip 3, a size of 13 becomes 39 px.
		txt_venuedetail_notify.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 13);
		btn_request.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 13);
		btn_posthere.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 13);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15);
		txt_title_request.setTextSize(TypedValue.COMPLEX_UNIT_PX,9.5f * ApplicationClass.dip);
		txt_titlebar_requestcount.setTextSize(TypedValue.COMPLEX_UNIT_PX,12.5f * ApplicationClass.dip);
		txt_titlebar_subtitile.setTextSize(TypedValue.COMPLEX_UNIT_PX,10.5f * ApplicationClass.dip);
		txt_answer_chute.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 13);
		txt_venudetail_customplacetext.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15);
	}
	// change the visibility of tilebar layout according to requirement
	private void titlebar_visiblity() {
		txt_title_request.setVisibility(View.VISIBLE);
		txt_titlebar_requestcount.setVisibility(View.VISIBLE);
		txt_titlebar_subtitile.setVisibility(View.VISIBLE);
	}
	 // set the on click listener to all the element currently use in this screen
	private void initlistner() {
		// Every listener is this activity, and onClick dispatches on the view id.
		imgbtn_back.setOnClickListener(this);
		imgbtn_venuedetail_toggle.setOnClickListener(this);
		btn_request.setOnClickListener(this);
		btn_posthere.setOnClickListener(this);
		ll_titlebar_rightrequest.setOnClickListener(this);
		imgbtn_venuedetail_editprofilepic.setOnClickListener(this);
		imgview_venuedetail_profilepic.setOnClickListener(this);
		imgview_venudetail_placeholderimg.setOnClickListener(this);
		img_custombg.setOnClickListener(this);
		relative_parent.setOnClickListener(this);
	}
	
	// add the place marker to the map and move the camera to it
	public void addmarkertomap(Double lattitude, Double longitude) {
		// Needs a non-null map and a filled place_detail_array, since the marker title is the
		// first place's address.
		LatLng latLng = new LatLng(lattitude,longitude);
		String mytitle = place_detail_array.get(0).getAddress();
		googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.melrivel_locator)).title(mytitle))
				.showInfoWindow();

		// Animates to the marker at zoom 16.5, and the second call animates again to the same
		// target and zoom.
		CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16.5f).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,16.5f));

	}
	
	// capture back key event if back key pressed and then finish the current activity		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that the shared static state is cleared before leaving.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			cleardata_finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Created in the click handlers just before OpenPopWindow, which expects both this and
	 * popupView to be set.
	 */
	PopupWindow mPopupWindow = null;
	View popupView;
	public void OpenPopWindow(View v) {
		
	
		// Shown full width at the bottom of the window, anchored to the tapped view.
		mPopupWindow.setAnimationStyle(R.style.DialogAnimation);
		mPopupWindow.setWidth(StaticData.width);
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	
		txt_changepic = (TextView) popupView.findViewById(R.id.txt_changepic);
		btn_removepic = (Button) popupView.findViewById(R.id.btn_removepic);
		btn_pic_lib = (Button) popupView.findViewById(R.id.btn_pic_lib);
		btn_take_pic = (Button) popupView.findViewById(R.id.btn_take_pic);
		btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);

		txt_changepic.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_removepic.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_pic_lib.setTypeface(ApplicationClass.proxima_nova_bold);
	
		btn_take_pic.setTypeface(ApplicationClass.proxima_nova_bold);
		btn_cancel.setTypeface(ApplicationClass.proxima_nova_bold);
		
		btn_cancel.setBackgroundColor(getResources().getColor(R.color.gray));
		
		// The popup buttons are routed to the same onClick as the rest of the screen.
		btn_removepic.setOnClickListener(this);
		btn_pic_lib.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		

	}
	
	public void cleardata_finish(){
		// Resets the static state other screens share for posting and place creation, so the next
		// visit starts clean.
		StaticData.post_fromscreen ="";
		StaticData.create_customplace.clear();
		Select_payment.Select_payment =false;
		StaticData.filter_list.clear();
		StaticData.video_length ="";
		StaticData.is_Createplace= false;
		// Returns to Homepage with the back stack cleared above it. When
		// Trading_fragment.check_tranding is set, it instead resets the flag and only finishes.
		if(!Trading_fragment.check_tranding)
		{
			intent = new Intent(this, Homepage.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			Trading_fragment.check_tranding =false;
		}
		
		finish();
	}
	
	/*Used to dismiss popupwindow*/
	void dismis_popupwindow() {
		// Safe to call before any popup was created.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
		case R.id.btn_removepic:
			
			// Asks the server to remove the custom-place image and shows the placeholder on
			// success.
			new nremove_image().execute();
			break;
			
		case R.id.btn_pic_lib:
			
			dismis_popupwindow();
			// Request code 1002 is handled in onActivityResult as a gallery pick.
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(galleryIntent, 1002);
			mPopupWindow.dismiss();
			break;

		case R.id.btn_take_pic:
			
			dismis_popupwindow();
			// The target file and URI are stored statically so that onActivityResult and
			// onSaveInstanceState can still reach them after the camera returns.
			SdcardUtils.MEDIA_FILE_ORIGINAL = SdcardUtils.returnImageFileName();
			Log.v("", "SdcardUtils.MEDIA_FILE_ORIGINAL : "
					+ SdcardUtils.MEDIA_FILE_ORIGINAL);
			SdcardUtils.CAMERA_IMAGE_URI = Uri
					.fromFile(SdcardUtils.MEDIA_FILE_ORIGINAL);
			Log.v("", "imageuri " + SdcardUtils.CAMERA_IMAGE_URI);

			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					SdcardUtils.CAMERA_IMAGE_URI);
			startActivityForResult(cameraIntent, 1001);
			
			break;

		case R.id.btn_cancel:
			dismis_popupwindow();
			break;
		case R.id.imgbtn_titlebar_back: // on click of back button --clear global data and dismiss popupwindow
			dismis_popupwindow();
			cleardata_finish();
			
			break;
		
		case R.id.ll_titlebar_rightrequest:
		// open  Request list screen and pass the necessary data like title,place id ,total request 	
			dismis_popupwindow();
			// Needs the fetched place for its name and coordinates, which are copied to StaticData
			// before Request_list opens.
			if(place_detail_array.isEmpty()){ // no place id yet, as at post here
				break;
			}
			intent = new Intent(this, Request_list.class);
			intent.putExtra("request_title", txt_title.getText().toString());
			intent.putExtra("place_id", place_id.toString());
			intent.putExtra("request_count", txt_titlebar_requestcount.getText().toString());
			StaticData.title = place_detail_array.get(0).getPlace_name().toString();
			StaticData.lat = place_detail_array.get(0).getLat().toString();
			StaticData.lng = place_detail_array.get(0).getLng().toString();
			StaticData.custom_place ="no";
			startActivity(intent);
			break;
			
		case R.id.relative_parent:
			dismis_popupwindow();
			break;
			
			
		case R.id.imgbtn_venuedetail_toggle:
		  // toggle the notification setting of this place
			dismis_popupwindow();
			// Without a place id there is nothing to update.
			if(place_id == null){ // no place id yet, as at post here
				break;
			}
			// The parameters are rebuilt as email, place_id and status. The switch image changes
			// before the server answers and stays changed whatever the reply.
			namevaluepair.clear();
			namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("place_id", place_id.toString()));
			if (bottonFlag == false) {
				imgbtn_venuedetail_toggle.setBackgroundResource(R.drawable.switch_on);
				namevaluepair.add(new BasicNameValuePair("status", "1"));
				bottonFlag = true;
			} else {
				imgbtn_venuedetail_toggle.setBackgroundResource(R.drawable.switch_off);
				namevaluepair.add(new BasicNameValuePair("status", "0"));
				bottonFlag = false;
			}
			new notification_setting_async().execute();
			break;
			
		case R.id.imgview_venuedetail_profilepic:
	
			   dismis_popupwindow();
			if(place_detail_array.isEmpty()){ // no place id yet, as at post here
				break;
			}
				// Zooms into the freshly uploaded image if there is one, otherwise into the
				// server's image, and does nothing if neither exists.
				if(!TextUtils.isEmpty(after_uploadprofilepic) ){
					
					 intent = new Intent(this,Zoom_activity.class);
					intent.putExtra("imgpath", after_uploadprofilepic);
					intent.putExtra("title", place_detail_array.get(0).getPlace_name());
					startActivity(intent);
				
				}else{
					
					if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
						 intent = new Intent(this,Zoom_activity.class);
							intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
							intent.putExtra("title", place_detail_array.get(0).getPlace_name());
							startActivity(intent);
					}
				
				}
				
			break;
		
		case R.id.img_custombg:
			
			   dismis_popupwindow();
			if(place_detail_array.isEmpty()){ // no place id yet, as at post here
				break;
			}
				if(!TextUtils.isEmpty(after_uploadprofilepic) ){
					
					 intent = new Intent(this,Zoom_activity.class);
					intent.putExtra("imgpath", after_uploadprofilepic);
					intent.putExtra("title", place_detail_array.get(0).getPlace_name());
					startActivity(intent);
				
				}else{
					
					if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
						 intent = new Intent(this,Zoom_activity.class);
							intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
							intent.putExtra("title", place_detail_array.get(0).getPlace_name());
							startActivity(intent);
					}
				
				}
				
			break;
		
		case R.id.imgview_venudetail_placeholderimg:
			
			if(place_detail_array.isEmpty()){ // no place id yet, as at post here
				break;
			}
			// Only when the stored place id equals this place does a tap open the edit popup,
			// which is 250 × screenDensity px tall; otherwise it zooms like a normal image tap.
			if(ApplicationClass.preference.get_placeid() !=null && ApplicationClass.preference.get_placeid().length() > 0 ){
					
				if(ApplicationClass.preference.get_placeid().equals(place_id.toString())){		
					
					 LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
					popupView = layoutInflater.inflate(R.layout.popupmenu, null);
					mPopupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.FILL_PARENT,(int) (250 * ApplicationClass.screenDensity), false);
					if(!mPopupWindow.isShowing()){
						OpenPopWindow(v);
					}	
			  }else{
				  if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
						 intent = new Intent(this,Zoom_activity.class);
							intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
							intent.putExtra("title", place_detail_array.get(0).getPlace_name());
							startActivity(intent);
					}
				  
			  }
			}else{
				
				if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
					 intent = new Intent(this,Zoom_activity.class);
						intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
						intent.putExtra("title", place_detail_array.get(0).getPlace_name());
						startActivity(intent);
					
				}
				 
			}
		break;
		
		case R.id.imgbtn_venuedetail_editprofilepic1:
			Log.v("proiflpic", "profilepic clicked");
			
			// Same owner check as the placeholder image, but this button has no empty-list guard;
			// it relies on being shown only after the fetch.
			if(ApplicationClass.preference.get_placeid() !=null && ApplicationClass.preference.get_placeid().length() > 0 ){
				
				if(ApplicationClass.preference.get_placeid().equals(place_id.toString())){		
					
					 LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
						popupView = layoutInflater.inflate(R.layout.popupmenu, null);  
						mPopupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.FILL_PARENT,(int) (250 * ApplicationClass.screenDensity), false);
						if(!mPopupWindow.isShowing()){
							OpenPopWindow(v);
						}	
			  }else{
				  if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
						 intent = new Intent(this,Zoom_activity.class);
							intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
							intent.putExtra("title", place_detail_array.get(0).getPlace_name());
							startActivity(intent);
					}
				  
			  }
			}else{
				
				if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
					 intent = new Intent(this,Zoom_activity.class);
						intent.putExtra("imgpath", place_detail_array.get(0).getCustom_place_profile_image());
						intent.putExtra("title", place_detail_array.get(0).getPlace_name());
						startActivity(intent);
					
				}
				 
			}
			
			break;
			
		case R.id.btn_venudetail_request:
			// open the request screen for this place
			dismis_popupwindow();
			if(place_detail_array.isEmpty()){ // no place id yet, as at post here
				break;
			}
			// Passes the title, request count and place id, and copies the place's name and
			// coordinates into StaticData for the next screen.
			intent = new Intent(this, Request_venuepost.class);
			intent.putExtra("request_title", txt_title.getText().toString());
			intent.putExtra("request_count", txt_titlebar_requestcount.getText().toString());
			intent.putExtra("place_id", place_id.toString());
			StaticData.title = place_detail_array.get(0).getPlace_name().toString();
			StaticData.lat = place_detail_array.get(0).getLat().toString();
			StaticData.lng = place_detail_array.get(0).getLng().toString();
			StaticData.custom_place ="no";
			startActivity(intent);
			break;
			
		case R.id.btn_venudetail_posthere:
			
			dismis_popupwindow();
			if(place_detail_array.isEmpty()){ // opened without a place id: the custom place is made, and read, only once its first post goes through
				break;
			}
			// Distance from the device position to the place, parsed from the string
			// StaticData.Getdistance returns; it is only used for created places.
			float mydistance = Float.parseFloat(StaticData.Getdistance(String.valueOf(lattitude), String.valueOf(longitude),place_detail_array.get(0).getLat(), place_detail_array.get(0).getLng()));
			Log.v("---->", String.valueOf(mydistance));
			
			// A user's custom place goes straight to MediaActivity. A place created through
			// StaticData.is_Createplace is allowed only within a distance of 1: 0.4 passes, while
			// 1.2 shows a message. Any other place posts in "venue_detail" mode with its id. Each
			// allowed branch finishes this screen.
			if(is_customplace){
				
				Log.e("TAG", "==IF+==ENTER==");
				
				StaticData.post_fromscreen = "no";
				intent = new Intent(this,MediaActivity.class);
				StaticData.title = place_detail_array.get(0).getPlace_name().toString();
				StaticData.lat = place_detail_array.get(0).getLat().toString();
				StaticData.lng = place_detail_array.get(0).getLng().toString();
				startActivity(intent);
				finish();
			}else{
				
				Log.e("TAG", "==IF+=ELSE=StaticData.is_Createplace=="+StaticData.is_Createplace);
				
				if(StaticData.is_Createplace){
	
	                if(mydistance > 1){
	                	ApplicationClass.toast.ShowMsg(getResources().getString(R.string.cannotposthear));
	                }else{
	                	StaticData.post_fromscreen = "no";
	    				intent = new Intent(this,MediaActivity.class);
	    				StaticData.title = place_detail_array.get(0).getPlace_name().toString();
	    				StaticData.lat = place_detail_array.get(0).getLat().toString();
	    				StaticData.lng = place_detail_array.get(0).getLng().toString();
	    				startActivity(intent);
	    				finish();
	                }
				}else{
					StaticData.post_fromscreen = "venue_detail";
					intent = new Intent(this,MediaActivity.class);
					StaticData.title = place_detail_array.get(0).getPlace_name().toString();
					StaticData.lat = place_detail_array.get(0).getLat().toString();
					StaticData.lng = place_detail_array.get(0).getLng().toString();
					StaticData.custom_place ="no";
					StaticData.place_id1 = place_id;
					startActivity(intent);
					finish();
				}
			}
			
			
			break;
			
		default:
			break;
		}
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the popup so that it isn't left attached to a paused window.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/*This method is used to show the camera and gallery options */ 
	public void ShowMediaDialog() {
		// Offers camera and gallery in a list, and the item positions must match the order of
		// media_icon and media_name.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = layoutinflater.inflate(R.layout.mediadialog, null);
		
		mediaAdapter = new MediaAdapter();
		list_media = (ListView) dialogView.findViewById(R.id.list_media);
		list_media.setAdapter(mediaAdapter);
		builder.setTitle("Select Photo");
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		list_media
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (position) {
						case 0:
							// Same camera path as the popup button, using request code 1001.
							SdcardUtils.MEDIA_FILE_ORIGINAL = SdcardUtils.returnImageFileName();
							Log.v("", "SdcardUtils.MEDIA_FILE_ORIGINAL : "
									+ SdcardUtils.MEDIA_FILE_ORIGINAL);
							SdcardUtils.CAMERA_IMAGE_URI = Uri
									.fromFile(SdcardUtils.MEDIA_FILE_ORIGINAL);
							Log.v("", "imageuri " + SdcardUtils.CAMERA_IMAGE_URI);

							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									SdcardUtils.CAMERA_IMAGE_URI);
							startActivityForResult(cameraIntent, 1001);
							dialog.dismiss();
							break;
						case 1:
							Intent galleryIntent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(galleryIntent, 1002);
							dialog.dismiss();
							break;
						default:
							break;
						}
					}

				});
		dialog.show();
	}

	/**
	 * Parallel arrays: index 0 is the camera and index 1 the gallery, and MediaAdapter reads both
	 * by position.
	 */
	int[] media_icon ={android.R.drawable.ic_menu_camera,android.R.drawable.ic_menu_gallery};
	String[] media_name ={"Camera","Gallery"};
	
    public class MediaAdapter extends BaseAdapter
    {
        /**
         * Reuses rows through a ViewHolder stored in the row's tag, so findViewById runs only when
         * a row is first inflated.
         */
        final LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
       
        @Override
        public int getCount() {
            
            // Two rows, one per media_icon entry.
            return media_icon.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.mediadialog_row, parent,false);
                viewHolder.img_media = (ImageView) convertView.findViewById(R.id.img_media);
                viewHolder.txt_media_name = (TextView) convertView.findViewById(R.id.txt_media_name);
                
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            viewHolder.img_media.setBackgroundResource(media_icon[position]);
           
            viewHolder.txt_media_name.setText(media_name[position]);
            viewHolder.txt_media_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,22f * ApplicationClass.dip);
            // Style 1 is bold.
            viewHolder.txt_media_name.setTypeface(ApplicationClass.proxima_nova_reg,1);
            
            return convertView;
        }
        
        public class ViewHolder {
          
            ImageView img_media;
            TextView txt_media_name;
             
        }
    }
	
 /**
  * Loads the place and its posts from the filter endpoint. It appends to place_detail_array and
  * filter_list without clearing them, so on a reload only filter_list has been cleared by the
  * caller, and entry 0 of place_detail_array stays the first fetch.
  */
 public class Place_id_Filter_aync extends AsyncTask<Void, Void, Void> {
		
		private String TAG = "Time fragment";
		private boolean exception = false;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog opened here is closed in onPostExecute.
			StaticData.isProgressShow(Venue_detail.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try { 
				
				// When offline, nothing is fetched and exception stays false; onPostExecute checks
				// connectivity again and shows the network message.
				if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
					
					Log.v("=========>", namevaluepair+"");
					Log.v("=========>", filter_listurl +"");
					
					// The reply's "response" object holds a "place_details" array and a
					// "post_list" array.
					JSONObject jobject = new Parser().post_data_using_heder(filter_listurl, namevaluepair).getJSONObject("response");
					
					JSONArray entryArray = jobject.getJSONArray("place_details");	
					Log.e("==place==", "===entryArray==="+entryArray+"====namevaluepair====="+String.valueOf(namevaluepair));
				
				  for(int i=0;i<entryArray.length();i++){
					  
					  	Place_detail_pojo placedetail = new Place_detail_pojo();
						JSONObject getplacedetail  = entryArray.getJSONObject(i);
						
						// Each field is copied only if its key is present, so a missing key leaves
						// that pojo field at its default.
						if(getplacedetail.has("status")){							
							placedetail.setStatus(getplacedetail.getString("status"));
						}
						
						if(getplacedetail.has("place_name")){
							placedetail.setPlace_name(getplacedetail.getString("place_name"));
						}

						if(getplacedetail.has("address")){
							placedetail.setAddress(getplacedetail.getString("address"));
						}

						if(getplacedetail.has("lat")){
							placedetail.setLat(getplacedetail.getString("lat"));
						}

						if(getplacedetail.has("lng")){
							placedetail.setLng(getplacedetail.getString("lng"));
						}
						
						if(getplacedetail.has("total_request_count")){
							placedetail.setTotal_request_count(getplacedetail.getString("total_request_count"));
						}

						if(getplacedetail.has("notification_status")){
							placedetail.setNotification_status(getplacedetail.getString("notification_status"));
						}

						if(getplacedetail.has("request_notification_status")){
							placedetail.setRequest_notification_status(getplacedetail.getString("request_notification_status"));
						}

						if(getplacedetail.has("user_place")){
							placedetail.setUser_place(getplacedetail.getString("user_place"));
						}
						
						if(getplacedetail.has("custom_place_profile_image")){
							placedetail.setCustom_place_profile_image(getplacedetail.getString("custom_place_profile_image"));
						}
						
						if(getplacedetail.has("screen_code")){
							placedetail.setScreen_code(getplacedetail.getString("screen_code"));
						}
						
						place_detail_array.add(placedetail);
						
				  }
					
					JSONArray post_array= jobject.getJSONArray("post_list");	
				
				for (int i = 0; i < post_array.length(); i++) {
						
					Venue_detail_data_pojo postdetail = new Venue_detail_data_pojo();
					JSONObject postobject  = post_array.getJSONObject(i);
					
						if(postobject.has("status")){
							postdetail.setStatus(postobject.getString("status"));
						}

					
						if(postobject.has("username")){
							postdetail.setUsername(postobject.getString("username"));
						}
						
					
						if(postobject.has("post_id")){
							postdetail.setPost_id(postobject.getString("post_id"));
						}
						
					
						if(postobject.has("place_id")){
							postdetail.setPlace_id(postobject.getString("place_id"));
						}
						

						
						if(postobject.has("title")){
							postdetail.setTitle(postobject.getString("title"));
						}

						
						if(postobject.has("user_lat")){
							postdetail.setUser_lat(postobject.getString("user_lat"));
						}
						
						if(postobject.has("user_lng")){
							postdetail.setUser_lng(postobject.getString("user_lng"));
						}

						
						if(postobject.has("file")){
							postdetail.setFile(postobject.getString("file"));
						}

						
						if(postobject.has("file_type")){
							postdetail.setFile_type(postobject.getString("file_type"));
						}

						
						if(postobject.has("description")){
							postdetail.setDescription(postobject.getString("description"));
						}
						
					
						if(postobject.has("date")){
							postdetail.setDate(postobject.getString("date"));
						}
						
					
						// The only field read as an int, so a value that isn't numeric raises
						// JSONException and marks the whole fetch as failed.
						if(postobject.has("rating_points")){
							postdetail.setRating_points(postobject.getInt("rating_points"));
						}
						
					
						if(postobject.has("total_request_count")){
							postdetail.setTotal_request_count(postobject.getString("total_request_count"));
						}
						
					
						if(postobject.has("notification_status")){
							postdetail.setNotification_status(postobject.getString("notification_status"));
						}
						
					
						if(postobject.has("request_notification_status")){
							postdetail.setRequest_notification_status(postobject.getString("request_notification_status"));
						}
						
						if(postobject.has("post_amount")){
							postdetail.setPost_amount(postobject.getString("post_amount"));
						}
						if(postobject.has("purchesed")){
							postdetail.setPurchesed(postobject.getString("purchesed"));
						}
						if(postobject.has("video_length")){
							postdetail.setVideo_length(postobject.getString("video_length"));
						}
						if(postobject.has("thumb_name")){
							postdetail.setThumb_name(postobject.getString("thumb_name"));
						}
						// Posts are added in the server's order; each fragment gets this same
						// list.
						filter_list.add(postdetail);
					
				}
				
				

				}
				
			     } catch (JSONException e) {
			    	 
					exception = true;
					Log.e(TAG, "JSONException=="+e);
					e.printStackTrace();
				}
			   
			return null;

		}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			StaticData.isProgressCancle();
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
			
				if(!exception){
					
					// A successful fetch must have returned at least one place, since entry 0 is
					// read without a size check.
					if(place_detail_array.get(0).getUser_place().equalsIgnoreCase("1")){
						
						   is_customplace =true;
							frame_customlocation.setVisibility(View.VISIBLE);
							ll_venudetail_map.setVisibility(View.GONE);
							txt_venuedetail_notify.setText(getResources().getString(R.string.follow_me));
							txt_venudetail_customplacetext.setText(place_detail_array.get(0).getPlace_name());
							txt_title.setText(getResources().getString(R.string.place));
							
							Log.v("-->", ApplicationClass.preference.getusername()+"'s place");
							
							// The post and edit buttons appear only when the place name equals
							// "<username>'s place" for the logged-in user.
							if(place_detail_array.get(0).getPlace_name().equalsIgnoreCase(ApplicationClass.preference.getusername()+"'s place"))
							{
								btn_posthere.setVisibility(View.VISIBLE);
								imgbtn_venuedetail_editprofilepic.setVisibility(View.VISIBLE);
							}else{
								btn_posthere.setVisibility(View.GONE);
								imgbtn_venuedetail_editprofilepic.setVisibility(View.GONE);
							}
							
							if(!TextUtils.isEmpty(place_detail_array.get(0).getCustom_place_profile_image())){
								ApplicationClass.imageLoader.displayImage(place_detail_array.get(0).getCustom_place_profile_image(), imgview_venudetail_placeholderimg, ApplicationClass.defaultOptions);
								
							}else{
								imgview_venudetail_placeholderimg.setVisibility(View.VISIBLE);
							}
							
						}else{
							
							frame_customlocation.setVisibility(View.GONE);
							ll_venudetail_map.setVisibility(View.VISIBLE);
							 // this method is used to display map on place location using lattitude, and longitude
								if(StaticData.isGooglePlayServicesAvailable(Venue_detail.this)){
									// Non-custom places show the map marker; lat and lng must
									// parse as doubles.
									addmarkertomap(Double.parseDouble(place_detail_array.get(0).getLat()), Double.parseDouble(place_detail_array.get(0).getLng()));
								}
								
								// The intent title wins over the server's place name.
								if(!TextUtils.isEmpty(title_name)){
									txt_title.setText(title_name.toString());
								}else{
									txt_title.setText(place_detail_array.get(0).getPlace_name());
								}
							}
						
					 
					// Attached only now, so the fragments start with the filled filter_list.
					viewPager.setAdapter(pageradapter);
					viewPager.setCurrentItem(2);
					
					if(place_detail_array.get(0).getStatus().equals("true")){
							
						  setpost_count(); // this is used to set post count in to titlebar sub title
						  txt_titlebar_requestcount.setText(place_detail_array.get(0).getTotal_request_count());
						
						// The server's notification_status "1" turns the switch on and seeds
						// bottonFlag for the next tap.
						if(place_detail_array.get(0).getNotification_status().equals("1")){
							imgbtn_venuedetail_toggle.setBackgroundResource(R.drawable.switch_on);
							bottonFlag= true;
						}else{
							imgbtn_venuedetail_toggle.setBackgroundResource(R.drawable.switch_off);
							bottonFlag= false;
						}
					}else{
						// A "false" status with screen code 10001 clears stored preferences and
						// the nearby-place list and sends the user to MainActivity.
						if(place_detail_array.get(0).getStatus().equals("false") && "10001".equals(place_detail_array.get(0).getScreen_code())){
							intent = new Intent(Venue_detail.this, MainActivity.class);
							finish();
							startActivity(intent);
				  			StaticData.nearbayplacelist.clear();
				  			ApplicationClass.preference.clearpref();
						}
						
					}	
				}else{
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
		    	
		    }else{
		    	ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
		    }
			
		}
	}
	
	
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		
		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}
		@Override
		public Fragment getItem(int position) {
		      // getCount is 3, so positions 0 to 2 always replace this plain Fragment.
		      Fragment fragment = new Fragment();
				switch (position) {
				case 0:
					fragment = new Type_fragment(filter_list);
					break;
				
				case 1:
					fragment = new Rating_fragment(filter_list);
					break;

				case 2:
					// Only the Time tab also receives place_id.
					fragment = new Time_fragment(filter_list,place_id);
					break;
				}
				return fragment;
		}
	
		@Override
		public CharSequence getPageTitle(int position) {
			
			// Tab titles follow the same position order as getItem.
			String title = null;
			switch (position) {
			case 0:
				title = "Type";
				break;
			
			case 1:
				title = "Rating";
				break;

			case 2:
				title = "Time"; 
				break;
			}
			return title;
		}

		@Override
		public int getCount() {
			return 3;
		}
		
		
	}
	
	/**
	 * Sends the switch state built in onClick and handles a reply whose first entry's status and
	 * screen code decide the outcome.
	 */
	public class notification_setting_async extends AsyncTask<Void, Void, Void> {
		
		private String TAG = "notification_setting_async";
		private boolean exception = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 StaticData.isProgressShow(Venue_detail.this);
			// An earlier toggle's reply must not stand for this one.
			notification_list.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
				
				   ObjectMapper mapper = new ObjectMapper();
				   // Unknown reply fields are ignored, so only the properties General_pojo maps
				   // are read.
				   mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				   
				   try {	
						
					Log.v("=========>", namevaluepair+"");
					Log.v("=========>", Update_notification_url+"");
					
						JSONArray entryArray = new Parser().post_data_using_heder(Update_notification_url, namevaluepair).getJSONArray("response");	
						// Replaces notification_list with a new list, while onPreExecute only
						// cleared the old one.
						notification_list = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {});
						Log.e("tag...", notification_list.size()+"");
						
				} catch (JSONException e) {
					exception = true;
					Log.e(TAG, "JSONException=="+e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					exception = true;
					Log.e(TAG, "JsonParseException=="+e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					exception = true;
					Log.e(TAG, "JsonMappingException=="+e);
					e.printStackTrace();
				} catch (IOException e) {
					exception = true;
					Log.e(TAG, "IOException=="+e);
					e.printStackTrace();
				}
				   
				   
			 }
			   
			return null;

		}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			StaticData.isProgressCancle();
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
			
				// The list is still empty when the request was skipped or the reply held nothing.
				if(exception || notification_list.isEmpty()){
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}else if(!notification_list.get(0).getStatus().equals("true")){
					// A non-"true" status only acts when it is "false" with screen code 10001;
					// other replies are silently accepted.
					if(notification_list.get(0).getStatus().equals("false") && notification_list.get(0).getScreen_code().equals("10001")){
						intent = new Intent(Venue_detail.this, MainActivity.class);
						startActivity(intent);
						finish();
						StaticData.nearbayplacelist.clear();
			  			ApplicationClass.preference.clearpref();
					}
				}	
				
		    }
			
		}
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.v("onSaveInstanceState", "onSaveInstanceState");
		// Keeps the camera target URI across activity recreation while the camera app is in front;
		// onRestoreInstanceState puts it back.
		outState.putParcelable("file_uri", SdcardUtils.CAMERA_IMAGE_URI);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SdcardUtils.CAMERA_IMAGE_URI = savedInstanceState.getParcelable("file_uri");
	}

	
	
	
	private int getExifOrientation() {
		// Returns 0 if the file can't be read, and ORIENTATION_NORMAL if the tag is missing.
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(SdcardUtils.ORIGINAL_IMAGE_PATH);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.d("getExifOrientation", "got orientation " + orientation);
		return orientation;
	}

	private int getBitmapRotation() {
		int degree = 0;
		// Rotated orientations map to 90, 180 or 270 degrees; flips, undefined and read errors
		// give 0.
		switch (getExifOrientation()) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
			break;
		case ExifInterface.ORIENTATION_NORMAL:
			degree = 0;
			break;

		}
		return degree;
	}
	
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		 
		// Billing gets first look at every result; requests it doesn't own go to the superclass,
		// and the camera and gallery codes are then handled below in any case.
		if(!bp.handleActivityResult(requestCode, resultCode, data)){
        	super.onActivityResult(requestCode, resultCode, data);
        } 
		
		Log.v("", "requestCode " + requestCode);
		Log.v("", "resultCode " + resultCode);
		Log.v("", "intent " + data);
		Log.v("", "SdcardUtils.CAMERA_IMAGE_URI : "
				+ SdcardUtils.CAMERA_IMAGE_URI);

		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

			if (SdcardUtils.CAMERA_IMAGE_URI != null) {

				Log.v("", "SdcardUtils.MEDIA_FILE_ORIGINAL : "
						+ SdcardUtils.MEDIA_FILE_ORIGINAL);
				
				// The camera wrote to the file behind the URI chosen before launch, so its path is
				// the original image.
				SdcardUtils.ORIGINAL_IMAGE_PATH = SdcardUtils.CAMERA_IMAGE_URI.getPath();

				Log.v("", "SdcardUtils.ORIGINAL_IMAGE_PATH : "
						+ SdcardUtils.ORIGINAL_IMAGE_PATH);
				getBitmapRotation();
				Intent intentCrop = new Intent(this,ImageCropActivity.class);
				startActivity(intentCrop);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

			}

		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {

			if (data != null) {

				Uri selectedImage = data.getData();
				// A gallery pick returns a content URI, which is resolved to a file path for the
				// crop screen.
				SdcardUtils.ORIGINAL_IMAGE_PATH = ContentResolverUtils
						.getRealPathFromURI(this, selectedImage);

				Log.v("", "SdcardUtils.ORIGINAL_IMAGE_PATH : "
						+ SdcardUtils.ORIGINAL_IMAGE_PATH);
				Intent intentCrop = new Intent(this, ImageCropActivity.class);
				// The crop runs as a separate screen; onResume later uploads whatever
				// SdcardUtils.CROPED_IMAGE_PATH holds when SdcardUtils.isImageUploading is set.
				startActivity(intentCrop);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

			}
		}
	}
	
	
	public void Amazons3_upload_profilepic(String filepath, String file_type) {
		// Builds a new client on each call, with credentials read from string resources and the
		// region and endpoint fixed here.
		s3Client = new AmazonS3Client(new BasicAWSCredentials(getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_key),getResources().getString(R.string.amazonS3Client_BasicAWSCredentials_value)));
		s3Client.setRegion(Region.getRegion(Regions.US_WEST_1));
		s3Client.setEndpoint(Config.s3_endpoint);
		transfer_utility = new TransferManager(s3Client);
		uri = Uri.fromFile(new File(filepath));
		Log.v("melrivel", "===uri=====" + uri);
		resolver = getContentResolver();
		metadata = new ObjectMetadata();
		// The content type is set to the file_type string exactly as given, for example "image".
		metadata.setContentType(file_type);

		Log.v("TAG==", "===path==" + filepath);
		
		// The upload runs off the main thread; the fields set above are how the task reaches the
		// client and metadata.
		new Async(filepath,file_type).execute();

	}
	
	 public class Async extends AsyncTask<Void, Void, Void> {
			
		    /**
		     * File path and type of this single upload, captured at construction.
		     */
		    String file_path ="";
		    String file_type ="";
		    boolean failed = false;
		    
		    public Async(String path,String filetype) {
		      file_path = path;
		      file_type = filetype;
		     
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					if (!s3Client.doesBucketExist("melrivel")) {
						s3Client.createBucket("melrivel");
					}
					File file = new File(file_path);
					Log.e("TAG==", "===file.getName()==" + file.getName());
					// The length comes from the file on disk, while the bytes are read through the
					// content resolver from the file URI.
					metadata.setContentLength(file.length());
					PutObjectRequest por = new PutObjectRequest(
							"melrivel",
							file_type + "/" + file.getName(), resolver
									.openInputStream(uri), metadata);
					upload = transfer_utility.upload(por);
					// The listener starts the server update when the transfer completes.
					upload.addProgressListener(new Progress_File(file_path));
					upload.waitForCompletion(); // a failed transfer throws here
					
				} catch (Exception exception) {
					failed = true;
					Log.e("TAG==", "=== Exist==" + exception);
					exception.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				StaticData.isProgressShow(Venue_detail.this);
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// On failure the progress dialog closes here; on success it stays up until
				// Uploadcustomplace_profileimage_asynctask finishes.
				if(failed){
					StaticData.isProgressCancle();
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
			}
			
		}
	 
	/**
	 * Listens to one upload's transfer events and records each outcome in eventcode.
	 */
	private class Progress_File implements ProgressListener {
		
		String filepath ;
		
		public Progress_File(String file_path){
			filepath = file_path;
		}

		@Override  
		public void progressChanged(ProgressEvent event) {
			
			switch (event.getEventCode()) {

				case ProgressEvent.STARTED_EVENT_CODE:
					eventcode = ProgressEvent.STARTED_EVENT_CODE;
					Log.d("Chat", "==ProgressEvent=STARTED_EVENT_CODE=========2");
									
					break;
				case ProgressEvent.COMPLETED_EVENT_CODE:
					eventcode = ProgressEvent.COMPLETED_EVENT_CODE;
									
					// Completion tells the server about the new image and removes this listener,
					// so the update is triggered once per upload.
					new Uploadcustomplace_profileimage_asynctask(filepath).execute();
					Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========4");
					upload.removeProgressListener(this);
					break;
				case ProgressEvent.FAILED_EVENT_CODE:
					eventcode = ProgressEvent.FAILED_EVENT_CODE;
					Log.d("Chat", "=ProgressEvent==FAILED_EVENT_CODE=========8");
					
					break;
				case ProgressEvent.CANCELED_EVENT_CODE:
					eventcode = ProgressEvent.FAILED_EVENT_CODE;
					Log.d("Chat", "=ProgressEvent==CANCELED_EVENT_CODE=========16");
					
					break;
				case ProgressEvent.RESET_EVENT_CODE:
					eventcode = ProgressEvent.FAILED_EVENT_CODE;
					Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");

					break;

				case ProgressEvent.PART_STARTED_EVENT_CODE:
					Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");
					break;

				case ProgressEvent.PART_COMPLETED_EVENT_CODE:
					Log.d("Chat", "=ProgressEvent==PART_COMPLETED_EVENT_CODE=========2048");
					break;
				case ProgressEvent.PART_FAILED_EVENT_CODE:
					eventcode = ProgressEvent.FAILED_EVENT_CODE;
					Log.d("Chat", "=ProgressEvent==PART_FAILED_EVENT_CODE=========4096");
					break;

			}
			
		
		}
		 
		
		}
	 
  /**
   * Endpoint that records the uploaded file name as the custom place's profile image.
   */
  public String upload_customplace_url =Config.update_user_place_profile_image;
  
	/**
	 * Reports an uploaded file to the server and shows the image URL it returns.
	 */
	public class Uploadcustomplace_profileimage_asynctask extends AsyncTask<Void, Void, Void> {
	
		private boolean exception = false;
		private String TAG = "Uploadcustomplace_profileimage_asynctask";
		/**
		 * Stays empty unless the reply parses.
		 */
		List<General_pojo> Uplod_profile_pic = new ArrayList<General_pojo>();

		String FILENAME;
		
		Uploadcustomplace_profileimage_asynctask(String filename){
			FILENAME = filename;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
				
				   ObjectMapper mapper = new ObjectMapper();
				   mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				 
				   try {
					   
					        // Rebuilds the shared parameters as email, place_id and image; only
					        // the file name is sent, not the key prefix used in the bucket.
					        namevaluepair.clear();
							namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
							namevaluepair.add(new BasicNameValuePair("place_id", place_id));
							
							File file = new File(FILENAME);
							namevaluepair.add(new BasicNameValuePair("image",file.getName()));
						
						   Log.v("namevalue-->",namevaluepair+"");
						   Log.v("link-->", upload_customplace_url+"");
						
						   JSONArray entryArray = new Parser().post_data_using_heder(upload_customplace_url, namevaluepair).getJSONArray("response");	
						   // Unknown reply fields are ignored, as in the notification task.
						   Uplod_profile_pic = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {});
						   Log.e("tag...", Uplod_profile_pic.size()+"");
						
						
						} catch (JSONException e) {
							exception = true;
							Log.e(TAG, "JSONException=="+e);
							e.printStackTrace();
						} catch (JsonParseException e) {
							exception = true;
							Log.e(TAG, "JsonParseException=="+e);
							e.printStackTrace();
						} catch (JsonMappingException e) {
							exception = true;
							Log.e(TAG, "JsonMappingException=="+e);
							e.printStackTrace();
						} catch (IOException e) {
							exception = true;
							Log.e(TAG, "IOException=="+e);
							e.printStackTrace();
						}
				   
				   
			 }
			   
				return null;
		 }

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			StaticData.isProgressCancle();
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
			
				if(!exception){
					
					// A successful reply must hold at least one entry; its URL is shown and
					// remembered for the zoom handlers.
					ApplicationClass.imageLoader.displayImage(Uplod_profile_pic.get(0).getCustom_place_profile_image(), imgview_venudetail_placeholderimg, ApplicationClass.defaultOptions);
					after_uploadprofilepic = Uplod_profile_pic.get(0).getCustom_place_profile_image();
					
				}else{
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
		    	
		    }else{
		    	ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
		    }
			
		}
	}

		
	
	/**
	 * Removes the custom place's image through its own parameter list, so the shared namevaluepair
	 * is left untouched.
	 */
	public class nremove_image extends AsyncTask<Void, Void, Void> {
		
		private String TAG = "notification_setting_async";
		 List<General_pojo> remove_profile_pic = new ArrayList<General_pojo>();
		 List<NameValuePair> name_pair = new ArrayList<NameValuePair>();
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 StaticData.isProgressShow(Venue_detail.this);
			 name_pair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
			 // place_id must be set, since toString is called on it.
			 name_pair.add(new BasicNameValuePair("place_id", place_id.toString()));
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
				
				   ObjectMapper mapper = new ObjectMapper();
				   mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				   
				   try {	
					
					Log.v("=========>", name_pair+"");
					Log.v("=========>", Update_notification_url+"");
					
						// Parse failures only log, so remove_profile_pic stays empty and
						// onPostExecute reports a problem.
						JSONArray entryArray = new Parser().post_data_using_heder(remov_prof_image_url, name_pair).getJSONArray("response");	
						
						remove_profile_pic = mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {});
						Log.e("tag...", remove_profile_pic.size()+"==="+"entryArray=="+entryArray);
						
				} catch (JSONException e) {
					Log.e(TAG, "JSONException=="+e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException=="+e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException=="+e);
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "IOException=="+e);
					e.printStackTrace();
				}
				   
				   
			 }
			   
			return null;
	}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			StaticData.isProgressCancle();
			
			if(ApplicationClass.connectivity.getConnectivityStatusString(Venue_detail.this)){
			
				// Success needs a non-empty reply whose first status is "true"; the placeholder
				// drawable then replaces the image.
				if(!remove_profile_pic.isEmpty() && remove_profile_pic.get(0).getStatus().equals("true")){
					
					imgview_venudetail_placeholderimg.setImageResource(R.drawable.custompalce_palceholder);
				}else{
					Toast.makeText(getApplicationContext(), "Problem to remove image", 4).show();
				}
				
		    }
			
		}
	}
	
	
	
}
