/*
 * Shows the receipt for one purchased post. onCreate reads the post id, title and place flag from
 * the launching intent and builds an email plus post_id form. It then runs
 * purchess_detail_asynctask, which posts that form and maps the "response" array into
 * PostDetail_pojo objects with Jackson. onPostExecute fills the views from the first entry and
 * shows either an image or a video. For video, playback needs a fixed order: surfaceCreated
 * attaches the display and calls prepareAsync, and onPrepared wires the controller and starts the
 * player; the activity itself is the controller's MediaPlayerControl and passes each call on to
 * player.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.PostDetail_pojo;
import com.melrivel.support.Support;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.viewcontent.VideoControllerView;
import com.melrivel.viewcontent.Zoom_activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener, surface callback, prepare listener and media control for its own views,
 * so all player state lives in the fields below.
 */
public class Purchess_receipt extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		VideoControllerView.MediaPlayerControl {

	private GoogleMap googleMap;
	public double lati, lngi;
	private ImageButton imgbtn_back;
	private TextView txt_title, txt_titlebar_subtile, txt_placename,
			txt_purchsereceipt_venuename, txt_purchasereceipt_discri,
			txt_purchasereceipt_transactiondetail, txt_purchasereceipt_yourrate,
			txt_purchasereceipt_typeofcontent, txt_purchasereceipt_contenttype,
			txt_purchasereceipt_total, txt_purchasereceipt_applepay,
			txt_purchasereceipt_pay, txt_purchasereceipt_amount,
			txt_purchasereceipt_address;
	private Button btn_purchasereceipt_needhelp;
	private Intent intent;
	private RelativeLayout rel_purchasereceipt_headercontent,
			rel_purchasereceipt_customlocation;
	private LinearLayout.LayoutParams parms;
	private ImageView imgview_purchaserecept_uploadedimg;
	private ProgressBar pbar;
	private RatingBar rating_purchesreceipt;
	private LinearLayout ll_purchasereceiptmap;
	/**
	 * Starts as an empty list so the isEmpty check in onPostExecute holds when the request is
	 * skipped or fails. The background task replaces it with the parsed list.
	 */
	private List<PostDetail_pojo> post_detail_list;
	private String post_detail_url = Config.Post_detail;
	/**
	 * Form posted to post_detail_url. It is created in intobject and filled in onCreate before the
	 * task starts.
	 */
	private List<NameValuePair> namevaluepair;
	private String post_id, title, user_place;
	/**
	 * Pixel height shared by the image header and the video surface, set in onCreate.
	 */
	private int height;
	private String is24hr;

	/* videoplayer */
	private FrameLayout frame_videoSurfaceContainer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer player;
	private VideoControllerView controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_receipt);

		// post_id, title and user_place are later dereferenced with toString or equalsIgnoreCase,
		// so a launching intent without them throws NullPointerException.
		post_id = getIntent().getStringExtra("post_id");
		title = getIntent().getStringExtra("title");
		is24hr = getIntent().getStringExtra("is24hr");
		user_place = getIntent().getStringExtra("user_place");
		Log.v("user_place", "" + user_place);

		// initwidget must run first because the other setup steps use its views. intobject must
		// run before the form is filled below.
		initwidget();
		intobject();
		setlistner();
		settypeface();
		setfontsize();
		settitlebarvisiblity();

		// Converts a 330 dp height to pixels; for example, a density of 2.0 gives 660 px.
		height = (int) (330 * ApplicationClass.screenDensity);
		parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);

		namevaluepair.add(new BasicNameValuePair("email",
				ApplicationClass.preference.getuser_email()));
		namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString()));

		// The request runs off the main thread; the views are filled only when it finishes.
		Thread_poolexec.executeAsyncTask(new purchess_detail_asynctask());

	}

	private void initwidget() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_subtile = (TextView) findViewById(R.id.txt_titlebar_subtitile);

		txt_purchsereceipt_venuename = (TextView) findViewById(R.id.txt_purchsereceipt_venuename);
		txt_placename = (TextView) findViewById(R.id.txt_placename);

		txt_purchasereceipt_discri = (TextView) findViewById(R.id.txt_purchasereceipt_discri);
		txt_purchasereceipt_transactiondetail = (TextView) findViewById(R.id.txt_purchasereceipt_transactiondetail);
		txt_purchasereceipt_yourrate = (TextView) findViewById(R.id.txt_purchasereceipt_yourrate);
		txt_purchasereceipt_typeofcontent = (TextView) findViewById(R.id.txt_purchasereceipt_typeofcontent);

		txt_purchasereceipt_contenttype = (TextView) findViewById(R.id.txt_purchasereceipt_contenttype);

		txt_purchasereceipt_total = (TextView) findViewById(R.id.txt_purchasereceipt_total);
		txt_purchasereceipt_applepay = (TextView) findViewById(R.id.txt_purchasereceipt_applepay);
		txt_purchasereceipt_pay = (TextView) findViewById(R.id.txt_purchasereceipt_pay);

		btn_purchasereceipt_needhelp = (Button) findViewById(R.id.btn_purchasereceipt_needhelp);

		rel_purchasereceipt_headercontent = (RelativeLayout) findViewById(R.id.rel_purchasereceipt_headercontent);

		imgview_purchaserecept_uploadedimg = (ImageView) findViewById(R.id.imgview_purchaserecept_uploadedimg);
		pbar = (ProgressBar) findViewById(R.id.pbar_purchasereceipt);
		rating_purchesreceipt = (RatingBar) findViewById(R.id.rating_purchesreceipt);
		txt_purchasereceipt_amount = (TextView) findViewById(R.id.txt_purchasereceipt_amount);

		ll_purchasereceiptmap = (LinearLayout) findViewById(R.id.ll_purchasereceipt_mapview);
		txt_purchasereceipt_address = (TextView) findViewById(R.id.txt_purchasereceipt_address);
		rel_purchasereceipt_customlocation = (RelativeLayout) findViewById(R.id.rel_purchasereceipt_customlocation);
		// This local shadows the field. It makes the rating bar exactly as tall as the small
		// filled-star drawable.
		int height = getResources().getDrawable(R.drawable.small_star_fill).getMinimumHeight();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rating_purchesreceipt
				.getLayoutParams();
		layoutParams.height = height;
		rating_purchesreceipt.setLayoutParams(layoutParams);
	}

	private void intobject() {
		post_detail_list = new ArrayList<>();
		namevaluepair = new ArrayList<>();

	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_purchasereceipt_needhelp.setOnClickListener(this);

	}

	private void settypeface() {
		txt_purchsereceipt_venuename
				.setTypeface(ApplicationClass.proximanova_semibold);
		txt_placename.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_discri
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_transactiondetail
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_yourrate
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_typeofcontent
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_contenttype
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_total.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_applepay
				.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_purchasereceipt_pay.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_purchasereceipt_needhelp
				.setTypeface(ApplicationClass.proxima_nova_bold);
	}

	private void setfontsize() {
		// Each size is a value multiplied by ApplicationClass.dip and applied as raw pixels. For
		// example, with dip 3.0 the title becomes 45 px.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip); // title
		txt_titlebar_subtile.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				9.5f * ApplicationClass.dip); // subtitle

		txt_purchsereceipt_venuename.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				17 * ApplicationClass.dip);

		txt_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.5f * ApplicationClass.dip);

		txt_purchasereceipt_discri.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_purchasereceipt_transactiondetail
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						15 * ApplicationClass.dip);
		txt_purchasereceipt_yourrate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);

		txt_purchasereceipt_total.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_purchasereceipt_contenttype.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_purchasereceipt_pay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);

		btn_purchasereceipt_needhelp.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);

	}

	private void settitlebarvisiblity() {
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_title.setText(title.toString());
		txt_titlebar_subtile.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// Only the back button and the help button are registered in setlistner; any other id
		// falls through.
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		case R.id.btn_purchasereceipt_needhelp:
			intent = new Intent(Purchess_receipt.this, Support.class);
			startActivity(intent);
			break;

		}

	}

	/**
	 * Puts the locator icon at the point, centres the camera there, then animates to zoom level 15
	 * over 2000 ms.
	 */
	private void addmarkertomap(Double lattitude, Double longitude) {
		LatLng latLng = new LatLng(lattitude, longitude);
		googleMap.addMarker(new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory
						.fromResource(R.drawable.melrivel_locator)));
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

		// to set zoom related operations...
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null);
	}

	/**
	 * Fetches the post detail in the background and fills the receipt on the main thread.
	 */
	public class purchess_detail_asynctask extends
			AsyncTask<Void, Void, Void> {
		private String TAG = "purchess_detail_asynctask";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a progress indicator that onPostExecute dismisses on every path.
			StaticData.isProgressShow(Purchess_receipt.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// When there is no connection, no request is made and post_detail_list stays as it
			// was.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Purchess_receipt.this)) {
				ObjectMapper mapper = new ObjectMapper();
				// Lets the response carry fields that PostDetail_pojo does not declare.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {

					Log.v("param=>", "" + namevaluepair);
					Log.v("url===>", "" + post_detail_url);

					JSONObject jobj = new Parser()
							.post_data_using_heder(post_detail_url,
									namevaluepair);
					// A missing "response" key throws JSONException. That and each parse failure
					// are only logged, leaving the list unchanged.
					JSONArray jarray = jobj.getJSONArray("response");

					// Reading list of object from JSon...
					post_detail_list = mapper.readValue(
							jarray.toString(),
							new TypeReference<List<PostDetail_pojo>>() {
							});

					Log.e("tag...", "" + post_detail_list.size());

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
					.getConnectivityStatusString(Purchess_receipt.this)) {
				// Only the first element is used, and only when its status string is exactly
				// "true"; otherwise the receipt stays blank.
				if (!post_detail_list.isEmpty()
						&& post_detail_list.get(0).getStatus().equals("true")) {

					txt_purchsereceipt_venuename.setText(post_detail_list
							.get(0).getTitle());
					txt_placename.setText(post_detail_list.get(0)
							.getUsername());

					txt_purchasereceipt_discri
							.setText(post_detail_list.get(0)
									.getDescription());
					// my_rating must be a numeric string, because parseFloat throws on anything
					// else.
					rating_purchesreceipt.setRating(Float
							.parseFloat(post_detail_list.get(0)
									.getMy_rating()));

					txt_purchasereceipt_contenttype
							.setText(post_detail_list.get(0)
									.getFile_type());
					// The same amount fills both the amount and the paid fields, each prefixed
					// with a dollar sign.
					txt_purchasereceipt_amount.setText("$"
							+ post_detail_list.get(0).getPost_amount());
					txt_purchasereceipt_pay.setText("$"
							+ post_detail_list.get(0).getPost_amount());

					ll_purchasereceiptmap.setVisibility(View.GONE);

					txt_purchasereceipt_address.setText(post_detail_list
							.get(0).getAddress());
					
					// A place flag of "1", compared without case, hides the address; any other
					// value shows it.
					if(user_place.equalsIgnoreCase("1")){
						
						txt_purchasereceipt_address.setVisibility(View.GONE);
					}else{
						txt_purchasereceipt_address.setVisibility(View.VISIBLE);
					}

					/* To show image or video */
					if (post_detail_list.get(0).getFile_type()
							.equals("image")) {
						imgview_purchaserecept_uploadedimg
								.setVisibility(View.VISIBLE);

						// Uses the field parms built in onCreate with the shared height.
						rel_purchasereceipt_headercontent
								.setLayoutParams(parms);

						// Tapping the image opens Zoom_activity with the file path and title.
						imgview_purchaserecept_uploadedimg
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(Purchess_receipt.this,
												Zoom_activity.class);
										intent.putExtra("imgpath",
												post_detail_list.get(0).getFile());
										intent.putExtra("title",
												post_detail_list.get(0).getTitle());

										startActivity(intent);
									}
								});

						// The listener shows the spinner while loading and hides it on success,
						// failure or cancel.
						ApplicationClass.imageLoader.displayImage(
								post_detail_list.get(0).getFile()
										.toString(),
								imgview_purchaserecept_uploadedimg,
								ApplicationClass.defaultOptions,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {

										pbar.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										pbar.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										pbar.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
										pbar.setVisibility(View.GONE);
									}
								});

					} else {
						// The video container and surface are looked up only here, so they stay
						// null for image receipts.
						frame_videoSurfaceContainer = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
						frame_videoSurfaceContainer
								.setVisibility(View.VISIBLE);

						// This local shadows the field parms and gives the surface the same
						// computed height.
						FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, height);

						surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
						surfaceHolder = surfaceView.getHolder();
						// Registering the activity means surfaceCreated will attach the display
						// and start preparation, so the player must exist before the surface is
						// created.
						surfaceHolder.addCallback(Purchess_receipt.this);

						player = new MediaPlayer();
						controller = new VideoControllerView(
								Purchess_receipt.this);

						surfaceView.setLayoutParams(parms);
						pbar.setVisibility(View.VISIBLE);
						// Data-source errors are only printed. The spinner stays visible because
						// only onPrepared hides it.
						try {
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							player.setDataSource(Purchess_receipt.this, Uri
									.parse(post_detail_list.get(0).getFile()));
							player.setOnPreparedListener(Purchess_receipt.this);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// Each touch shows the controller; returning true consumes the event.
						surfaceView.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								controller.show();

								return true;
							}
						});

					}
				}
			} else {
				// Shown when the connection is gone by the time the result is posted.
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));
			}

		}

	}

	/* Video player coding */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player is null for image receipts and until a video receipt has loaded.
		if (player != null)
			player.release();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * The display is attached and preparation started only once the surface exists; onPrepared
	 * follows asynchronously. A surface made again for a player already prepared, or one whose
	 * file could not be set, only gets the display.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
		try {
			player.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// The controller is given its player and anchor only after preparation, so its calls reach
		// a prepared player.
		controller.setMediaPlayer(this);
		controller
				.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
		pbar.setVisibility(View.GONE);
		// Playback starts automatically once enough of the source is ready.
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
		// Always reports 0, so the controller shows no buffered progress.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// This and the control methods below call player directly. They assume the video branch
		// created it, which holds because only that branch builds the controller.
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
		// Full screen is never reported, and toggleFullScreen does nothing.
		return false;
	}

	@Override
	public void toggleFullScreen() {

	}

}
