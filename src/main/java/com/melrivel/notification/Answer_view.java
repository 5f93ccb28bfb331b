/*
 * Shows one answer taken from Responce.Responded_array at the index passed as the "position"
 * extra. The answer holds a description, an image or a video, and the responder's name. An image
 * loads through the shared image loader and opens Zoom_activity when tapped; any other file type
 * plays in a VideoView. If the answer is not yet rated, the user can submit a rating: onClick
 * builds the request parameters and a background task posts them, then hides the rating block and
 * sets the static Is_rattgin flag on success. pos must be read before initview runs, because
 * initview uses it.
 */
package com.melrivel.notification;

import android.app.Activity;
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
import com.melrivel.support.Support;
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

public class Answer_view extends Activity implements View.OnClickListener{
	private TextView txt_titlebar_title, txt_titlebar_subtitile;
	private ImageView img_viewcontent;
	private ProgressBar pbar;
	private ImageButton imgbtn_titlebar_back;
	private List<General_pojo> ratting_list;
	private TextView txt_discription;
	private VideoView videoview;
	private RelativeLayout rel_viewcontent_imageview;
	private LinearLayout.LayoutParams parms;
	private RatingBar ratting_answer;
	private int height;
	/**
	 * Public and static so other screens can see that a rating went through; only this activity
	 * sets it, and only to true.
	 */
	public static boolean Is_rattgin = false;
	private Button btn_viewcontent_submit;
	private RelativeLayout rel_answerview_rating,rel_viewcontent_report,rel_viewcontent_needhelp;
	/**
	 * Filled on the UI thread in onClick and read by the background task.
	 */
	private List<NameValuePair> namevaluepair;
	private int pos=0;
	private String Ratting_answer_url=Config.give_answer_rating_url;
	private Intent intent;
	private String place_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_content);
		// Must be set before initview and setwidget, which both index Responded_array with it.
		pos = getIntent().getIntExtra("position", 0);
		place_name=getIntent().getStringExtra("place_name");
		initview();
		initobject();
		setlistner();
		setTypeface();
		settextsize();
		setwidget();
		// Media height is 330 scaled by screen density; at a density of 2.0 this is 660 px.
		height=(int)(330*ApplicationClass.screenDensity);
		parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
		txt_discription.setText(Responce.Responded_array.get(pos).get("description").toString());
		
		// Passes the answer's file path as the image and its username as the zoom screen's title.
		img_viewcontent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(Answer_view.this,
						Zoom_activity.class);
				intent.putExtra("imgpath", Responce.Responded_array.get(pos)
						.get("file"));
				intent.putExtra("title", Responce.Responded_array.get(pos)
						.get("username"));
				startActivity(intent);
			}
		});

		// Only the value "image" selects the image path; every other file_type is handled as a
		// video.
		if (Responce.Responded_array.get(pos).get("file_type").equals("image")) {
			img_viewcontent.setVisibility(View.VISIBLE);
			rel_viewcontent_imageview.setLayoutParams(parms);
			ApplicationClass.imageLoader.displayImage(Responce.Responded_array.get(pos)
					.get("file").toString(), img_viewcontent,
					ApplicationClass.defaultOptions,
					new ImageLoadingListener() {

						// Report stays disabled while the image loads and is re-enabled only when
						// loading completes; after a failure or a cancel it stays disabled.
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							pbar.setVisibility(View.VISIBLE);
							rel_viewcontent_report.setEnabled(false);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							pbar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							pbar.setVisibility(View.GONE);
							rel_viewcontent_report.setEnabled(true);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							pbar.setVisibility(View.GONE);
						}
					});
		}else {
			videoview.setVisibility(View.VISIBLE);
			// This local RelativeLayout params object hides the field of the same name and gives
			// the video the same computed height.
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			videoview.setLayoutParams(parms);
			// The progress bar stays visible until onPrepared hides it and starts playback.
			pbar.setVisibility(View.VISIBLE);
			try {
				MediaController mediacontroller = new MediaController(this);
				mediacontroller.setAnchorView(videoview);
				Uri video = Uri.parse(Responce.Responded_array.get(pos).get(
						"file"));
				videoview.setMediaController(mediacontroller);
				videoview.setVideoURI(video);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			videoview.requestFocus();
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					pbar.setVisibility(View.GONE);
					videoview.start();
				}
			});
		}

	}

	private void setwidget() {
		// The title is replaced only when a place name was passed; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(place_name)) {
			txt_titlebar_title.setText(place_name);
		}
		   txt_titlebar_subtitile.setText(Responce.Responded_array.get(pos).get("username"));
	}

	private void initview() {
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_subtitile = (TextView) findViewById(R.id.txt_titlebar_subtitile);
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		rel_answerview_rating = (RelativeLayout) findViewById(R.id.rel_viewcontent_rating);

		img_viewcontent = (ImageView) findViewById(R.id.imgview_viewcontent_uploadedimg);
		rel_viewcontent_imageview = (RelativeLayout) findViewById(R.id.rel_viewcontent_imageview);
		rel_viewcontent_report =  (RelativeLayout) findViewById(R.id.rel_viewcontent_report);
		txt_discription = (TextView) findViewById(R.id.txt_viewcontent_discri);
		pbar = (ProgressBar) findViewById(R.id.pbar_viewcontent);
		btn_viewcontent_submit = (Button) findViewById(R.id.btn_viewcontent_submit);
		ratting_answer = (RatingBar) findViewById(R.id.rating_viewcontent);
		rel_viewcontent_needhelp = (RelativeLayout) findViewById(R.id.rel_viewcontent_needhelp);
		videoview = (VideoView) findViewById(R.id.video_viewcontent);
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
		txt_titlebar_subtitile.setVisibility(View.VISIBLE);
		
		// A "yes" in already_rated hides the rating block so the answer cannot be rated twice from
		// here.
		if (Responce.Responded_array.get(pos).get("already_rated")
				.equals("yes")) {
			rel_answerview_rating.setVisibility(View.GONE);
		} else {
			rel_answerview_rating.setVisibility(View.VISIBLE);
		}
		
		// Size the rating bar to the height of the star image
		Drawable starDrawable = getResources().getDrawable(R.drawable.star_fill);
		// The cast assumes the rating bar sits in a RelativeLayout; its height becomes the star
		// drawable's minimum height.
		int height = starDrawable.getMinimumHeight();
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ratting_answer.getLayoutParams(); 
		param.height = height;
		ratting_answer.setLayoutParams(param);
	}

	private void initobject() {
		ratting_list = new ArrayList<General_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();		
	}

	private void setlistner() {
		imgbtn_titlebar_back.setOnClickListener(this);
		btn_viewcontent_submit.setOnClickListener(this);
		rel_viewcontent_needhelp.setOnClickListener(this);
	}

	private void setTypeface() {
		txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_titlebar_subtitile.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_discription.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_viewcontent_submit.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void settextsize() {
		txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0f*ApplicationClass.dip);
		txt_titlebar_subtitile.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f*ApplicationClass.dip);
		txt_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0f*ApplicationClass.dip);
		btn_viewcontent_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5f*ApplicationClass.dip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_viewcontent_submit:
			// A rating below one star is refused with a message. The list is cleared first so
			// repeated submits do not stack up parameters.
			if (ratting_answer.getRating()>=1) {
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("answer_id", Responce.Responded_array.get(pos).get("answer_id")));
				// The float rating is sent as text; three stars become "3.0".
				namevaluepair.add(new BasicNameValuePair("rating_points", ""+ratting_answer.getRating()));
				Thread_poolexec.executeAsyncTask(new give_ratting_to_ans_asynctask());
			}else{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.rating_validation));
			}
			break;
		case R.id.rel_viewcontent_needhelp:
			intent = new Intent(Answer_view.this,Support.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog, posts the parameters and maps the "response" array into
	 * ratting_list in the background, then dismisses the dialog and checks the result.
	 */
	public class give_ratting_to_ans_asynctask extends AsyncTask<Void, Void, Void> {

		private String TAG="give_ratting_to_ans_asynctask";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Answer_view.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// With no connection no request is made, and ratting_list keeps whatever it held
			// before.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Answer_view.this)) {

				ObjectMapper mapper = new ObjectMapper();
				// Fields in the reply that General_pojo does not declare are ignored instead of
				// failing the mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					Log.v("pera=>", "" + String.valueOf(namevaluepair));
					Log.v("url===>", "" + Ratting_answer_url);
					JSONObject jsonObject = new Parser().post_data_using_heder(Ratting_answer_url,namevaluepair);
					JSONArray entryArray = jsonObject.getJSONArray("response");
					ratting_list = mapper.readValue(entryArray.toString(),new TypeReference<List<General_pojo>>() {});
					Log.e("tag...",""+ratting_list.size());
					

				} catch (JSONException e) {
					Log.e(TAG,"JSONException=="+e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG,"JsonParseException=="+e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG,"JsonMappingException=="+e);
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG,"IOException=="+e);
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			if (ApplicationClass.connectivity.getConnectivityStatusString(Answer_view.this) && ApplicationClass.connectivity.getConnectivityStatusString(Answer_view.this)) {

				// Success is read only from the first entry's status being "true"; its response
				// message is then shown.
				if (ratting_list != null && !ratting_list.isEmpty() && ratting_list.get(0).getStatus().equals("true")) {
					rel_answerview_rating.setVisibility(View.GONE);
					Is_rattgin = true;
					ApplicationClass.toast.ShowMsg(ratting_list.get(0).getResponse_msg());
				}
			}
		}

	}

}
