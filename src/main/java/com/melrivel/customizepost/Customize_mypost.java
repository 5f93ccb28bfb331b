package com.melrivel.customizepost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.PostDetail_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.viewcontent.Zoom_activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customize_mypost extends Activity implements View.OnClickListener {
	private TextView txt_ratethis, txt_venuename,
			txt_username, txt_datetime, txt_reportthis,
			txt_needhelp,txt_discription,txt_title;
	private Button btn_submit;
	private ImageButton imgbtn_back;
	private RatingBar rating_viewcontent;
	private RelativeLayout rel_ratingbar, rel_viewcontent_report,
			rel_viewcontent_imageview, rel_viewcontent_needhelp;
	private List<NameValuePair> namevaluepair;
	private List<PostDetail_pojo> postdetail_list;
	private List<General_pojo> General_list;
	private String post_id,Post_detailurl=Config.Post_detail,Rating_post=Config.Rating_to_post,Delete_post_url=Config.Delete_post_url;
	private ProgressBar pbar;
	private ImageView img_viewcontent;
	private VideoView videoview;
	private LinearLayout.LayoutParams parms;
	private int height;
	private Intent intent;
	/**
	 * Static so it outlives this activity. It is set to true only after the server confirms a
	 * delete, which is how a successful delete is signalled once this screen has finished.
	 */
	public static boolean check_delete=false;
	/**
	 * Static hand-off for an edited title and description. onResume shows a value once and then
	 * resets it (the title to "", the description to null), so a value appears only on the next resume.
	 */
	public static String change_title,change_dis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_content);
		post_id=getIntent().getStringExtra("post_id");
		/*****calling methods*****/
		Initview();
		Intobject();
		Initlistner();
		setTypeface();
		setFontsize();
		// Media area height in pixels, scaled from 330 by screen density. For example, a density
		// of 2.0 gives 660 px. The image container and the video view both use this height.
		height=(int) (330 * ApplicationClass.screenDensity);
		/*****creation of layoutparms for video and image*****/
		parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
		/*****add value to the namevalue pair*****/
		namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
		// The launching intent must carry "post_id"; it is used here at once and again for the
		// rating and delete requests.
		namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
		/*****creation of asynctask*****/
		new Post_Detailasynctask().execute();
		/*****click to see image in full screen*****/
		img_viewcontent.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				intent=new Intent(Customize_mypost.this, Zoom_activity.class);
				intent.putExtra("imgpath", postdetail_list.get(0).getFile());
				intent.putExtra("title", postdetail_list.get(0).getTitle());
				startActivity(intent);
			}
		});
	}
	
	/*****set result according to edit popup*****/
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(change_title)) {
			txt_venuename.setText(change_title.toString());
			change_title="";
		}
		if (change_dis != null) 
		{
			txt_discription.setText(change_dis.toString());	
			change_dis=null;
		} 
	}

	/*****initialization variables*****/
	private void Initview() {
		txt_ratethis = (TextView) findViewById(R.id.txt_viewcontent_ratthis);
		txt_venuename = (TextView) findViewById(R.id.txt_viewcontent_venuename);
		txt_username = (TextView) findViewById(R.id.txt_username);
		txt_datetime = (TextView) findViewById(R.id.txt_viewcontent_datetime);
		txt_reportthis = (TextView) findViewById(R.id.txt_viewcontent_repoprtthis);
		// This screen reuses the shared view_content layout, so the report slot is relabelled as
		// EDIT. onClick routes rel_viewcontent_report to the edit screen.
		txt_reportthis.setText("EDIT");
		txt_needhelp = (TextView) findViewById(R.id.txt_viewcontent_needhelp);
		// The need-help slot is relabelled as DELETE, and rel_viewcontent_needhelp opens the
		// delete confirmation.
		txt_needhelp.setText("DELETE");
		btn_submit = (Button) findViewById(R.id.btn_viewcontent_submit);
		txt_discription = (TextView) findViewById(R.id.txt_viewcontent_discri);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		rel_ratingbar = (RelativeLayout) findViewById(R.id.rel_viewcontent_rating);
		rating_viewcontent = (RatingBar) findViewById(R.id.rating_viewcontent);
		rel_viewcontent_report = (RelativeLayout) findViewById(R.id.rel_viewcontent_report);
		img_viewcontent = (ImageView) findViewById(R.id.imgview_viewcontent_uploadedimg);
		rel_viewcontent_imageview = (RelativeLayout) findViewById(R.id.rel_viewcontent_imageview);
		pbar=(ProgressBar) findViewById(R.id.pbar_viewcontent);
		videoview=(VideoView) findViewById(R.id.video_viewcontent);
		rel_viewcontent_needhelp=(RelativeLayout) findViewById(R.id.rel_viewcontent_needhelp);
		Drawable star_fill = getResources().getDrawable(R.drawable.star_fill);
       	// This local variable shadows the height field. It sizes the rating bar to the star
       	// drawable's minimum height so the stars are not clipped or padded.
       	int height = star_fill.getMinimumHeight();
       	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rating_viewcontent.getLayoutParams();
		lp.height=height;
		rating_viewcontent.setLayoutParams(lp);	
		
	}
	
	/*****initialization of lists*****/
	private void Intobject() {
		namevaluepair = new ArrayList<NameValuePair>();
		postdetail_list=new ArrayList<PostDetail_pojo>();
		General_list=new ArrayList<General_pojo>();
	}
	
	/*****listner initialization*****/
	private void Initlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		rel_viewcontent_report.setOnClickListener(this);
		rel_viewcontent_needhelp.setOnClickListener(this);
	}
	
	/*****set Typeface of the different view*****/
	private void setTypeface()
	{
		txt_ratethis.setTypeface(ApplicationClass.proximanova_semibold);
		txt_venuename.setTypeface(ApplicationClass.proximanova_semibold);
		txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_datetime.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_discription.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_submit.setTypeface(ApplicationClass.proximanova_semibold);
		txt_needhelp.setTypeface(ApplicationClass.proximanova_semibold);
		txt_reportthis.setTypeface(ApplicationClass.proximanova_semibold);
	}
	
	/*****setting the font according to screen resolution*****/
	private void setFontsize()
	{
		// Sizes are in raw pixels scaled by ApplicationClass.dip. For example, a dip of 2 gives
		// 10.05 * 2 = 20.1 px.
		txt_ratethis.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		txt_venuename.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 17f);
		txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		txt_datetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		txt_reportthis.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		txt_needhelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		btn_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 10.05f);
		txt_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationClass.dip * 15f);
	}
	
	/*****click listner to different view*****/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_viewcontent_submit:
			// A rating below one star is rejected with a toast, and no request is sent.
			if(rating_viewcontent.getRating()>=1)
			{
				// namevaluepair is shared by all three requests and still holds the detail or
				// delete parameters. It is cleared and rebuilt so rating_points is sent with
				// exactly one email and one post_id.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
				namevaluepair.add(new BasicNameValuePair("rating_points", rating_viewcontent.getRating()+""));
				btn_submit.setTextColor(getResources().getColor(R.color.white));
				Thread_poolexec.executeAsyncTask(new User_rating_asynctask());
			}
			else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.rating_validation));
			}
			break;
		case R.id.rel_viewcontent_report:
			// Nothing to edit until the detail has loaded.
			if(postdetail_list.isEmpty())
				break;
			intent=new Intent(Customize_mypost.this,Edit_chute.class);
			intent.putExtra("title", txt_venuename.getText().toString());
			intent.putExtra("desc", txt_discription.getText().toString());
			// The title and description come from the views, so any text shown by onResume is
			// passed on. The place name and id come from the loaded detail.
			intent.putExtra("placename", postdetail_list.get(0).getPlace_name());
			intent.putExtra("post_id", postdetail_list.get(0).getPost_id());
			startActivity(intent);
			break;
		case R.id.rel_viewcontent_needhelp:
			show_aletdialog();	
			break;
		default:
			break;
		}

	}
	
	/*****show confirmation dialog to delet*****/
	public void show_aletdialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Customize_mypost.this);
		alertDialog.setMessage(getResources().getString(R.string.delet_post_dialog));
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				/*****asynctask executed for deletion*****/
				new Delete_Asynctask().execute();
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	/*****asynctask for get post detail*****/
	public class Post_Detailasynctask extends AsyncTask<Void, Void, Void>
	{
		private String TAG="post_detaillist";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Customize_mypost.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this)){
				ObjectMapper mapper = new ObjectMapper();
				// The server may send fields that PostDetail_pojo or General_pojo lack; with this
				// off, those fields are ignored instead of failing the parse.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("param=>", ""+ namevaluepair);
					Log.v("url===>", Post_detailurl+ "");
					JSONObject postdetail_object = new Parser().post_data_using_heder(Post_detailurl, namevaluepair);
					JSONArray post_detailarray = postdetail_object.getJSONArray("response");
					// The list is replaced only when parsing succeeds. On any caught exception it
					// keeps its earlier contents, which are empty on first load, so onPostExecute
					// leaves the views untouched.
					postdetail_list = mapper.readValue(post_detailarray.toString(), new TypeReference<List<PostDetail_pojo>>() {});
					Log.e("tag...", postdetail_list.size()+"");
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

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			// Connectivity is checked again on the UI thread. If the device went offline
			// meanwhile, nothing is shown even when data was fetched.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this))
			{
				// Only the first entry is used, and it is shown only when its status is exactly
				// "true" (case-sensitive).
				if(!postdetail_list.isEmpty() && postdetail_list.get(0).getStatus().equals("true"))
				{
					txt_title.setText(postdetail_list.get(0).getPlace_name().toString());
					txt_venuename.setText(postdetail_list.get(0).getTitle().toString());
					txt_username.setText(postdetail_list.get(0).getUsername().toString());
					txt_datetime.setText(postdetail_list.get(0).getDate().toString());
					txt_discription.setText(postdetail_list.get(0).getDescription().toString());
					// Only a rated value of exactly "false" offers the rating bar; any other value
					// hides it.
					if(postdetail_list.get(0).getRated().equals("false"))
					{
						rel_ratingbar.setVisibility(View.VISIBLE);
					}
					else
					{
						rel_ratingbar.setVisibility(View.GONE);
					}
					txt_ratethis.setText(getResources().getString(R.string.rate_this_video) +" "+ postdetail_list.get(0).getFile_type());
					// Any file_type other than "image" is treated as a video URL.
					if(postdetail_list.get(0).getFile_type().equals("image"))
					{
						img_viewcontent.setVisibility(View.VISIBLE);
						rel_viewcontent_imageview.setLayoutParams(parms);
						ApplicationClass.imageLoader.displayImage(postdetail_list.get(0).getFile().toString(), img_viewcontent, ApplicationClass.defaultOptions,new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								pbar.setVisibility(View.VISIBLE);
								// Submit and edit stay disabled until the image finishes loading.
								// They are re-enabled only in onLoadingComplete, so after a
								// failure or cancel they remain disabled.
								btn_submit.setEnabled(false);
								rel_viewcontent_report.setEnabled(false);
							}
							@Override
							public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
								pbar.setVisibility(View.GONE);
							}
							@Override
							public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
								pbar.setVisibility(View.GONE);
								btn_submit.setEnabled(true);
								rel_viewcontent_report.setEnabled(true);
							}
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								pbar.setVisibility(View.GONE);
							}
						});
					}
					else
					{
						videoview.setVisibility(View.VISIBLE);
						// This local variable shadows the LinearLayout params field. The video
						// view sits in a RelativeLayout, so it needs RelativeLayout params of the
						// same height.
						RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
						videoview.setLayoutParams(parms);
						pbar.setVisibility(View.VISIBLE);
						try {
							MediaController mediacontroller = new MediaController(Customize_mypost.this);
							mediacontroller.setAnchorView(videoview);
							Uri video = Uri.parse(postdetail_list.get(0).getFile());
							videoview.setMediaController(mediacontroller);
							videoview.setVideoURI(video);
						} catch (Exception e) {
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
						videoview.requestFocus();
						// The spinner is hidden and playback starts only once the player has
						// prepared the stream. If preparation never completes, the spinner stays
						// visible.
						videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								pbar.setVisibility(View.GONE);
								videoview.start();
							}
						});
					}
				}
			}
		}
	}
	
	/*****asynctask for submitting a rating*****/
	public class User_rating_asynctask extends AsyncTask<Void, Void, Void>
	{
		private String TAG="Rating";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Customize_mypost.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this)){
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("param=>", ""+ namevaluepair);
					Log.v("url===>", Rating_post+ "");
					JSONObject rating_object = new Parser().post_data_using_heder(Rating_post, namevaluepair);
					JSONArray rating_array = rating_object.getJSONArray("response");
					General_list = mapper.readValue(rating_array.toString(), new TypeReference<List<General_pojo>>() {});
					Log.e("tag...", General_list.size()+"");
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
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this))
			{
				// After a confirmed rating, the bar is hidden so the post cannot be rated again
				// from this screen.
				if(!General_list.isEmpty() && General_list.get(0).getStatus().equals("true"))
				{
					rel_ratingbar.setVisibility(View.GONE);
					ApplicationClass.toast.ShowMsg(General_list.get(0).getResponse_msg());
				}
			}
		}
	}
	

	/*****asynctask for deletion post*****/
	public class Delete_Asynctask extends AsyncTask<Void, Void, Void>
	{
		private String TAG="Delete_Asynctask";
		/**
		 * This flag marks a network or parse failure. It lets onPostExecute show "connection
		 * problem" when online and "network problem" when offline.
		 */
		private boolean exception=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Customize_mypost.this);
			// An earlier rating's reply must not pass for this delete's.
			General_list.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this)){
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("param=>", ""+ namevaluepair);
					Log.v("url===>", Delete_post_url+ "");
					// The list is rebuilt here because it may still carry rating_points from an
					// earlier rating submit.
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
					JSONObject delete_object = new Parser().post_data_using_heder(Delete_post_url, namevaluepair);
					JSONArray delete_array = delete_object.getJSONArray("response");
					General_list = mapper.readValue(delete_array.toString(), new TypeReference<List<General_pojo>>() {});
					Log.e("tag...", General_list.size()+"");
				} catch (JSONException e) {
					Log.e(TAG, "JSONException==" + e);
					exception=true;
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG, "JsonParseException==" + e);
					exception=true;
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG, "JsonMappingException==" + e);
					exception=true;
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG, "IOException==" + e);
					exception=true;
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			if(ApplicationClass.connectivity.getConnectivityStatusString(Customize_mypost.this))
			{
				if(!exception && !General_list.isEmpty())
				{
					// Unlike the other two tasks, the status here is compared ignoring case.
					if(General_list.get(0).getStatus().equalsIgnoreCase("true"))
					{
						finish();
						check_delete=true;
					}
				}
				else
				{
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
			}
			else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
}
