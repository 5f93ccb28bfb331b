/*
 * Shows one post, chosen by the post_id extra: onCreate builds an email and post_id form and runs
 * Post_Detailasynctask, whose result fills the texts and then either loads the picture or sets up
 * a looping MediaPlayer on a SurfaceView. The three AsyncTasks share the namevaluepair list, and
 * each fills its own result list in doInBackground for onPostExecute to read on the UI thread.
 * When the poster's username matches the saved one, ignoring case, the report and help rows become
 * delete and edit actions. For video, the surface callback, onPrepared and the MediaPlayerControl
 * methods pass the player between them, so they run only after the detail task has built it.
 */
package com.melrivel.viewcontent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.customizepost.Edit_chute;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.PostDetail_pojo;
import com.melrivel.support.Support;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class ViewContent extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		VideoControllerView.MediaPlayerControl {

	private RatingBar rating_viewcontent;
	private ImageButton imgbtn_back;
	private TextView txt_title, txt_ratethis, txt_venuename, txt_username,
			txt_datetime, txt_discription, txt_reportthis, txt_needhelp;
	/**
	 * Static, so a value set from outside survives into this instance; onResume applies it and
	 * clears it.
	 */
	public static String title, description;
	private Button btn_submit;
	private ImageView img_viewcontent;
	private RelativeLayout rel_viewcontent_needhelp, rel_viewcontent_report,
			rel_viewcontent_imageview, rel_ratingbar;
	private FrameLayout frame_videoSurfaceContainer;
	private Intent intent;
	private String post_id;
	/**
	 * Replaced as a whole by Post_Detailasynctask, and entry 0 is the post. The report and help
	 * click handlers treat an empty list as "detail not loaded yet".
	 */
	private List<PostDetail_pojo> postdetail_list;
	/**
	 * One form list is reused by all three requests; the rating and delete requests clear and
	 * refill it before posting.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * These start empty, so onPostExecute does nothing when a request was skipped offline or threw
	 * before its list was assigned.
	 */
	private List<General_pojo> General_list, rating_list;
	private String Post_detailurl = Config.Post_detail,Rating_post = Config.Rating_to_post,Delete_post_url=Config.Delete_post_url;
	private ProgressBar pbar;
	private LinearLayout.LayoutParams parms;
	/**
	 * Static flag set to true after a successful rating or delete; this class never reads it or
	 * sets it back to false.
	 */
	public static boolean check_delete=false;
	// Configure SurfaceView and MediaPlayer
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	MediaPlayer player;
	VideoControllerView controller;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_content);
		post_id = getIntent().getStringExtra("post_id");
		Initview();
		Intobject();
		Initlistner();
		setTypeface();
		setFontsize();
		// Pixel height of the media area, 330 times the screen density, truncated by the cast: a
		// density of 1.5 gives 495 and 2.75 gives 907 (from 907.5).
		height = (int) (330 * ApplicationClass.screenDensity);
		parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		// The first request body holds only email and post_id; the rating and delete requests
		// rebuild the list later.
		namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
		namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
		// Runs on AsyncTask's default executor, while the rating task goes through
		// Thread_poolexec.
		new Post_Detailasynctask().execute();

		img_viewcontent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(ViewContent.this, Zoom_activity.class);
				intent.putExtra("imgpath", postdetail_list.get(0).getFile());
				intent.putExtra("title", postdetail_list.get(0).getTitle());
				startActivity(intent);
			}
		});

		rating_viewcontent
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {

						// This only restyles the button, active at one star or more and gray at
						// zero. The submit handler repeats the same >= 1 check before it sends
						// anything.
						if (rating >= 1) {
							btn_submit.setBackgroundResource(R.drawable.button_submit_blank);
							btn_submit.setTextColor(getResources().getColor(
									R.color.referal_color));
						} else {
							btn_submit
									.setBackgroundResource(R.drawable.button_submit_gray);
							btn_submit.setTextColor(getResources().getColor(
									R.color.signup_textcolor));
						}
					}
				});

	}

	private void Initview() {

		txt_ratethis = (TextView) findViewById(R.id.txt_viewcontent_ratthis);
		txt_venuename = (TextView) findViewById(R.id.txt_viewcontent_venuename);
		txt_username = (TextView) findViewById(R.id.txt_username);
		txt_datetime = (TextView) findViewById(R.id.txt_viewcontent_datetime);
		txt_reportthis = (TextView) findViewById(R.id.txt_viewcontent_repoprtthis);
		txt_needhelp = (TextView) findViewById(R.id.txt_viewcontent_needhelp);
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
		pbar = (ProgressBar) findViewById(R.id.pbar_viewcontent);
		rel_viewcontent_needhelp = (RelativeLayout) findViewById(R.id.rel_viewcontent_needhelp);
		// The bar's height is forced to the filled star drawable's minimum height, so the bar is
		// as tall as one star.
		Drawable star_fill = getResources().getDrawable(R.drawable.star_fill);
		int height = star_fill.getMinimumHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rating_viewcontent
				.getLayoutParams();
		params.height = height;
		rating_viewcontent.setLayoutParams(params);
	}

	// intialize Objects here
	private void Intobject() {
		// Must run before onCreate adds to namevaluepair, or those add calls would hit a null
		// list.
		namevaluepair = new ArrayList<NameValuePair>();
		postdetail_list = new ArrayList<PostDetail_pojo>();
		rating_list = new ArrayList<General_pojo>();
		General_list = new ArrayList<General_pojo>();

	}

	// Adding Listner here
	private void Initlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		rel_viewcontent_report.setOnClickListener(this);
		rel_viewcontent_needhelp.setOnClickListener(this);
	}

	// Setting textview -typeface
	private void setTypeface() {
		txt_ratethis.setTypeface(ApplicationClass.proximanova_semibold);
		txt_venuename.setTypeface(ApplicationClass.proximanova_semibold);
		txt_username.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_datetime.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_discription.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_submit.setTypeface(ApplicationClass.proximanova_semibold);
		txt_needhelp.setTypeface(ApplicationClass.proximanova_semibold);
		txt_reportthis.setTypeface(ApplicationClass.proximanova_semibold);
	}

	// setting Text Size according to Screen Dencity

	private void setFontsize() {
		txt_ratethis.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_venuename.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				17f * ApplicationClass.dip);
		txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_datetime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_reportthis.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_needhelp.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		btn_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15f * ApplicationClass.dip);
	}

	// getting value from edit sections on back pressed
	@Override
	protected void onResume() {
		super.onResume();
		// title and description are static fields filled from outside this screen. Each one is
		// reset after it is shown (description to null, as an edit may empty it), so a value is
		// applied only once.
		if (!TextUtils.isEmpty(title)) {
			txt_venuename.setText(title);
			title = "";
		}
		if (description != null) {
			txt_discription.setText(description);
			description = null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The video post's player goes with the screen.
		if (player != null)
			player.release();
	}

	// onclick method goes here
	@Override
	public void onClick(View v) {

		// Dispatches on view id across the four views registered in Initlistner.
		switch (v.getId()) {

		case R.id.imgbtn_titlebar_back:
			// Stops a playing video before leaving; onDestroy then releases the player.
			if (player != null)
				player.stop();
			ViewContent.this.finish();
			break;

		case R.id.btn_viewcontent_submit:
			// Checked again here because the button can still be clicked at zero stars; below one
			// star only a validation toast is shown.
			if (rating_viewcontent.getRating() >= 1) {
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));
				// The float rating becomes text by concatenation, so 3 stars is sent as "3.0" and
				// 3.5 stars as "3.5".
				namevaluepair.add(new BasicNameValuePair("rating_points", rating_viewcontent.getRating() + ""));
				btn_submit.setTextColor(getResources().getColor(R.color.referal_color));
				 // rating_points stays in namevaluepair afterwards; the delete task clears it
				 // before its own request.
				 Thread_poolexec.executeAsyncTask(new User_rating_asynctask());
			} else
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.rating_validation));
			break;

		case R.id.rel_viewcontent_report:
			// Nothing to report or delete until the detail has loaded.
			if (postdetail_list.isEmpty())
				break;
			// Ownership test: the poster's username equals the saved username, ignoring case. The
			// owner gets a confirmation dialog for deleting, and anyone else goes to the report
			// screen with the file type and post_id.
			if (postdetail_list.get(0).getUsername().equalsIgnoreCase(ApplicationClass.preference.getusername())) {
				show_aletdialog();
			} else {
				intent = new Intent(ViewContent.this, Report_content.class);
				intent.putExtra("filetype", postdetail_list.get(0).getFile_type());
				intent.putExtra("post_id", post_id.toString());
				startActivity(intent);
			}
			break;

		case R.id.rel_viewcontent_needhelp:
			// Whose post it is is known once the detail has loaded.
			if (postdetail_list.isEmpty())
				break;
			// Same ownership test. The owner edits, and gets the title and description as
			// currently shown (onResume may already have replaced them) plus the place name;
			// anyone else gets the support screen.
			if (postdetail_list.get(0).getUsername().equalsIgnoreCase(ApplicationClass.preference.getusername())) {
				intent = new Intent(ViewContent.this,Edit_chute.class);
				intent.putExtra("post_id",post_id.toString());
				intent.putExtra("title", txt_venuename.getText().toString());
				intent.putExtra("desc",txt_discription.getText().toString());
				intent.putExtra("placename",postdetail_list.get(0).getPlace_name());
				startActivity(intent);
				
			}else{
				
				intent = new Intent(ViewContent.this,Support.class);
				startActivity(intent);
			}
			break;

		default:
			break;

		}

	}

	// Capture bAck Pressed Here
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back stops the video and finishes in place of the default handling; every other key
		// falls through to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (player != null)
				player.stop();
			ViewContent.this.finish();
			handled = true;
		}

		handled = handled ? handled : super.onKeyDown(keyCode, event);
		return handled;
	}

	// post detail Asynctask class
	public class Post_Detailasynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "post_detaillist";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared progress indicator, which onPostExecute cancels whatever the
			// outcome.
			StaticData.isProgressShow(ViewContent.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// When offline nothing is fetched, postdetail_list stays empty, and onPostExecute
			// leaves the screen unfilled.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(ViewContent.this)) {
				ObjectMapper mapper = new ObjectMapper();
				// Turning off FAIL_ON_UNKNOWN_PROPERTIES lets Jackson skip JSON fields that
				// PostDetail_pojo has no property for.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					Log.v("param=>", "" + (namevaluepair));
					Log.v("url===>", "" + Post_detailurl);
					// Posts the form, takes the "response" array from the returned JSON, and maps
					// it back through its string form.
					JSONArray entryArray = new Parser().post_data_using_heder(
							Post_detailurl, namevaluepair).getJSONArray(
							"response");

					// Assigns a new list rather than filling the old one; after any caught
					// exception the previous list, empty at first, is kept.
					postdetail_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<PostDetail_pojo>>() {
							});

					Log.e("tag...", postdetail_list.size() + "");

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

			// Connectivity is checked again on the UI thread, so a connection lost after the fetch
			// also leaves the screen unfilled.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(ViewContent.this)) {

				// Entry 0 must exist and carry status exactly "true"; otherwise nothing is shown
				// and no error is reported.
				if (!postdetail_list.isEmpty()
						&& postdetail_list.get(0).getStatus().equals("true")) {

					txt_title.setText(postdetail_list.get(0).getPlace_name()
							.toString());
					txt_venuename.setText(postdetail_list.get(0).getTitle()
							.toString());
					txt_username.setText(postdetail_list.get(0).getUsername()
							.toString());
					txt_datetime.setText(postdetail_list.get(0).getDate()
							.toString());
					txt_discription.setText(postdetail_list.get(0)
							.getDescription().toString());

					// The rating row appears only when rated is exactly "false"; any other value
					// hides it.
					if (postdetail_list.get(0).getRated().equals("false"))
						rel_ratingbar.setVisibility(View.VISIBLE);
					else
						rel_ratingbar.setVisibility(View.GONE);

					// An image post reads as "picture", and any other type appends the raw
					// file_type. For example, "video" gives the rate string followed by " video".
					if (postdetail_list.get(0).getFile_type()
							.equalsIgnoreCase("image")) {
						txt_ratethis.setText(getResources().getString(
								R.string.rate_this_video)
								+ " picture");
					} else {

						txt_ratethis.setText(getResources().getString(
								R.string.rate_this_video)
								+ " "
								+ postdetail_list.get(0).getFile_type());
					}
					// Only relabels the rows for the owner; the click handlers repeat the same
					// username test to choose delete and edit.
					if (postdetail_list.get(0).getUsername()
							.equalsIgnoreCase(
									ApplicationClass.preference.getusername())) {
						txt_reportthis.setText(getResources().getString(
								R.string.delete));
						txt_needhelp.setText(getResources().getString(
								R.string.edit));
					}

					// Any file_type other than exactly "image" goes down the media-player path.
					if (postdetail_list.get(0).getFile_type()
							.equals("image")) {

						img_viewcontent.setVisibility(View.VISIBLE);
						// Gives the image container the full-width height computed in onCreate.
						rel_viewcontent_imageview.setLayoutParams(parms);
						ApplicationClass.imageLoader.displayImage(postdetail_list.get(0).getFile().toString(),
										img_viewcontent,ApplicationClass.defaultOptions,new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri,View view) {
										// Rating, report and help stay disabled while the image
										// loads, and onLoadingComplete enables them again.
										pbar.setVisibility(View.VISIBLE);
										btn_submit.setEnabled(false);
										rel_viewcontent_report.setEnabled(false);
										rel_viewcontent_needhelp.setEnabled(false);
										
									}
									@Override
									public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
										pbar.setVisibility(View.GONE);
									}
									@Override
									public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
										pbar.setVisibility(View.GONE);
										btn_submit.setEnabled(true);
										rel_viewcontent_report.setEnabled(true);
										rel_viewcontent_needhelp.setEnabled(true);

									}
									@Override
									public void onLoadingCancelled(String imageUri,View view) {
										pbar.setVisibility(View.GONE);
									}
								});

					} else {

						// The player is created here, but prepareAsync waits for surfaceCreated,
						// which fires once the now-visible SurfaceView gets its surface, after
						// this method returns.
						frame_videoSurfaceContainer = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
						frame_videoSurfaceContainer.setVisibility(View.VISIBLE);
						// A local FrameLayout params with the same pixel height, shadowing the
						// LinearLayout field of the same name.
						FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
						surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
						surfaceHolder = surfaceView.getHolder();
						surfaceHolder.addCallback(ViewContent.this);
						player = new MediaPlayer();
						controller = new VideoControllerView(ViewContent.this);
						surfaceView.setLayoutParams(parms);
						pbar.setVisibility(View.VISIBLE);
						// Report and help stay disabled until onPrepared enables them again; the
						// rating button is left enabled.
						rel_viewcontent_report.setEnabled(false);
						rel_viewcontent_needhelp.setEnabled(false);
						try {
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// The data source has to be set before surfaceCreated calls
							// prepareAsync. If this throws, the exception is only printed, and
							// prepareAsync later finds a player with no source.
							player.setDataSource(ViewContent.this,Uri.parse(postdetail_list.get(0).getFile()));
							player.setOnPreparedListener(ViewContent.this);
							// Restarting on completion makes the video loop until the screen stops
							// it.
							player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									player.start();

								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}

						// A touch on the video shows the controller, and returning true consumes
						// the touch.
						surfaceView.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (controller != null)
									controller.show();

								return true;
							}
						});

					}
				}
			}

		}

	}

	// asynctask class for Rating
	public class User_rating_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Rating";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(ViewContent.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (ApplicationClass.connectivity
					.getConnectivityStatusString(ViewContent.this)) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					Log.v("param=>", "" + (namevaluepair));
					Log.v("url===>", "" + Rating_post);
					// Same request shape as the detail fetch, with the form onClick filled with
					// rating_points.
					JSONArray entryArray = new Parser().post_data_using_heder(
							Rating_post, namevaluepair)
							.getJSONArray("response");

					rating_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

					Log.e("tag...", rating_list.size() + "");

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

			if (ApplicationClass.connectivity
					.getConnectivityStatusString(ViewContent.this)) {

				// On status exactly "true" the rating row is hidden so it can't be submitted
				// again, and the server's message is shown as a toast; any other outcome is
				// silent.
				if (!rating_list.isEmpty()
						&& rating_list.get(0).getStatus().equals("true")) {
					rel_ratingbar.setVisibility(View.GONE);
					// Raises the same static flag that a successful delete sets.
					check_delete = true;
					ApplicationClass.toast.ShowMsg(rating_list.get(0).getResponse_msg());

				}
			}

		}

	}

	// Alert_dialog to delte post
	public void show_aletdialog() {
		// Confirmation before deleting: only YES starts Delete_Asynctask, and NO just closes the
		// dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewContent.this);
		alertDialog.setMessage(getResources().getString(R.string.delet_post_dialog));
		alertDialog.setPositiveButton(
						"YES",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								new Delete_Asynctask().execute();
							}
						});
		alertDialog.setNegativeButton(
						"NO",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});

		alertDialog.show();
	}

	// user defined aSynctask for delete
	public class Delete_Asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Delete_Asynctask";
		/**
		 * Set by any caught exception, so onPostExecute can tell a failed request from an empty
		 * reply.
		 */
		private boolean exception = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(ViewContent.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (ApplicationClass.connectivity
					.getConnectivityStatusString(ViewContent.this)) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					// These logs run before the list is rebuilt, so they show what the previous
					// request left in it.
					Log.v("param=>", "" + (namevaluepair));
					Log.v("url===>", "" + Delete_post_url);
					// Rebuilt with only email and post_id, dropping any rating_points left by a
					// rating submission.
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",
							ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("post_id", post_id
							.toString()));
					JSONArray entryArray = new Parser().post_data_using_heder(
							Delete_post_url, namevaluepair).getJSONArray(
							"response");

					General_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

					Log.e("tag...", General_list.size() + "");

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
			StaticData.isProgressCancle();

			// Three outcomes. Offline gives the network-problem toast, and an exception or empty
			// reply gives the connection-problem toast. A status of "true" in any case stops the
			// video, raises check_delete, shows the server message and closes the screen; any
			// other status does nothing.
			if (ApplicationClass.connectivity.getConnectivityStatusString(ViewContent.this)) {

				if (!exception && !General_list.isEmpty()) {
					if (General_list.get(0).getStatus().equalsIgnoreCase("true")) {
						if (player != null)
							player.stop();
						check_delete = true;
						ApplicationClass.toast.ShowMsg(General_list.get(0).getResponse_msg());
						ViewContent.this.finish();
					}
				} else
					ApplicationClass.toast.ShowMsg(getResources().getString(
							R.string.connection_problem));

			} else
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));

		}

	}

	// Media player control Method starts here
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// the controller only exists for video posts
		if (controller != null)
			controller.show();
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reached only for video posts, because only that branch registers this callback. The
		// display is attached before preparing so the frames have a surface to render on.
		player.setDisplay(holder);

		try {

			// Prepares asynchronously, and onPrepared carries on when it succeeds. An
			// IllegalStateException, for example from a player whose data source was never set, is
			// only printed, and playback then never starts.
			player.prepareAsync();

		} catch (IllegalStateException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Hooks the controller to this activity's MediaPlayerControl methods and anchors it to the
		// video container. It then clears the loading state set in the detail task and starts
		// playback.
		controller.setMediaPlayer(this);
		controller.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
		pbar.setVisibility(View.GONE);
		rel_viewcontent_report.setEnabled(true);
		rel_viewcontent_needhelp.setEnabled(true);
		player.start();

	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// No buffering figure is tracked, so the controller always sees 0.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// These control methods pass straight through to player, which exists only after a video
		// post has loaded, at the same time as the controller that calls them.
		return player.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return player.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void seekTo(int pos) {
		player.seekTo(pos);
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public boolean isFullScreen() {
		// Always reports windowed; full screen is handled by a separate activity.
		return false;
	}

	@Override
	public void toggleFullScreen() {
		// Passes the video link and post_id to the full-screen activity, which plays it; this
		// player pauses meanwhile.
		player.pause();
		intent = new Intent(ViewContent.this,Full_screenvideoActivity.class);
		intent.putExtra("videolink", postdetail_list.get(0).getFile());
		intent.putExtra("post_id", post_id.toString());
		startActivity(intent);

	}

}
