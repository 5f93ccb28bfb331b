/*
 * Shows a form for posting at a place, or, when Request_list.request_screen is set, for answering
 * a request with a file taken from StaticData. In plain post mode the post button checks the
 * title, stores the title and description in StaticData and opens Venue_detail with the place
 * extras. In request mode the file is uploaded to S3 through a TransferManager inside Async. The
 * COMPLETED progress event then starts Post_reqans_async, which posts the form fields to
 * Config.Answering_Chute_Request and, when the status is "true", opens Venue_detail. The modes
 * share state through static fields of StaticData, Request_list and this class, and the toggle
 * flag bottonFlag decides which checks run and which extras are passed on.
 */
package com.melrivel.venudetail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class use to post on venue ......and post discription of chute.......
 */
public class Post_venue extends Activity implements View.OnClickListener {
	/**
	 * Static results that other screens read: request_ans_privatly becomes true once an answer is
	 * sent with the toggle off, and checkpostorans is reset to false for a plain post and set to
	 * true after an answer sent with the toggle on.
	 */
	public static boolean request_ans_privatly = false, checkpostorans = false;

	private ImageButton imgbtn_titlebar_back, imgbtn_postvenuefeed_toggle;
	private TextView txt_titlebar_title, txt_postingat, txt_postvenue_venuname,
			txt_titleanddescription, txt_postvenue_feed,
			txt_postvenue_titlerequestans, txt_postvenue_locationaddress;
	private EditText edt_title, edt_discription,
			edt_postvenue_titlerequestans, edt_postvenue_discriptionrequestans;
	private Button btn_postvenue_postlocation;
	private RelativeLayout rel_venudetail_notify,rel_postvenue_showtitleerror,rel_postvenue_ansrequest_error;
	private LinearLayout ll_postvenue_feedrequeston;
	private List<NameValuePair> namevaluepair;
	private List<General_pojo> request_list;
	private Drawable seterror;

	/**
	 * Toggle state for the answer section: true shows ll_postvenue_feedrequeston and makes
	 * checkvaalidate_feed require an answer title; setvisiblity_as_screen starts it as true in
	 * request mode.
	 */
	private boolean bottonFlag = false;
	private Intent intent;
	private String post_at_name, post_address, response_str;
	private HttpEntity resEntity;
	private String post_requestans_url = Config.Answering_Chute_Request ;

	public TransferManager transfer_utility;
	public Upload upload;
	public Uri uri;
	public ContentResolver resolver;
	public AmazonS3Client s3Client;
	public ObjectMetadata metadata;
	public Setonpost_upload set_onpostupload;
	/**
	 * Holds the kind of the last upload progress event that Progress_File recorded; canceled,
	 * reset and part-failed events are all stored as FAILED_EVENT_CODE.
	 */
	public int eventcode;
	/**
	 * Passed on to Venue_detail only when it is not empty; stays null when the "position" extra is
	 * absent, and the log then prints "null".
	 */
	private String position = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_venue);
		// The extras are read before initview because initview fills the name and address views
		// from post_at_name and post_address.
		post_at_name = getIntent().getStringExtra("location_name");
		post_address = getIntent().getStringExtra("address");
		seterror = getResources().getDrawable(R.drawable.error_symbol);
		position = getIntent().getStringExtra("position");
		Log.v("pos->", position + "");

		Select_payment.Select_payment = true;

		// initview must run first because each later step uses the views it finds;
		// setvisiblity_as_screen runs last so its request-mode texts and visibility override the
		// defaults.
		initview();
		initobject();
		settypeface();
		settextsize();
		initlistner();
		titlebar_visiblity();
		setvisiblity_as_screen();

	}

	/**
	 * initialized the component....
	 */
	private void initview() {

		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_title.setText(getResources().getString(
				R.string.discription));
		imgbtn_titlebar_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);

		txt_postingat = (TextView) findViewById(R.id.txt_postvenue_postingat);
		txt_postvenue_venuname = (TextView) findViewById(R.id.txt_postvenue_locationname);
		txt_postvenue_locationaddress = (TextView) findViewById(R.id.txt_postvenue_locationaddress);

		// Name fallback: with no location_name extra, request mode shows
		// Request_list.Request_placename, and otherwise the view keeps its layout text.
		if (!TextUtils.isEmpty(post_at_name))
			txt_postvenue_venuname.setText(post_at_name.toString());

		else {
			if (Request_list.request_screen)
				txt_postvenue_venuname
						.setText(Request_list.Request_placename.toString());
		}

		// An empty or null address hides the address line instead of showing a blank row.
		if (!TextUtils.isEmpty(post_address))
			txt_postvenue_locationaddress.setText(post_address);
		else
			txt_postvenue_locationaddress.setVisibility(View.GONE);

		txt_titleanddescription = (TextView) findViewById(R.id.txt_postvenue_titleandes);

		edt_title = (EditText) findViewById(R.id.edt_postvenue_title);
		edt_discription = (EditText) findViewById(R.id.edt_postvenue_discription);
		btn_postvenue_postlocation = (Button) findViewById(R.id.btn_postvenue_postlocation);
		rel_postvenue_showtitleerror = (RelativeLayout) findViewById(R.id.rel_postvenue_showtitleerror);
		
		rel_venudetail_notify = (RelativeLayout) findViewById(R.id.rel_venudetail_notify);
		txt_postvenue_feed = (TextView) findViewById(R.id.txt_postvenue_feed);
		imgbtn_postvenuefeed_toggle = (ImageButton) findViewById(R.id.imgbtn_postvenuefeed_toggle);
		txt_postvenue_titlerequestans = (TextView) findViewById(R.id.txt_postvenue_titlerequestans);
		edt_postvenue_titlerequestans = (EditText) findViewById(R.id.edt_postvenue_titlerequestans);
		edt_postvenue_discriptionrequestans = (EditText) findViewById(R.id.edt_postvenue_discriptionrequestans);
		ll_postvenue_feedrequeston = (LinearLayout) findViewById(R.id.ll_postvenue_feedrequeston);
		rel_postvenue_ansrequest_error = (RelativeLayout) findViewById(R.id.rel_postvenue_ansrequest_error);
		
	
	}

	/**
	 * initialized the object...
	 */
	private void initobject() {
		request_list = new ArrayList<General_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void settypeface() {
		txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_postingat.setTypeface(ApplicationClass.proximanova_semibold);
		txt_postvenue_venuname.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_postvenue_locationaddress
				.setTypeface(ApplicationClass.proxima_nova_reg);

		txt_titleanddescription
				.setTypeface(ApplicationClass.proximanova_semibold);
		edt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_discription.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_postvenue_feed.setTypeface(ApplicationClass.proximanova_semibold);
		txt_postvenue_titlerequestans
				.setTypeface(ApplicationClass.proximanova_semibold);
		edt_postvenue_titlerequestans
				.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_postvenue_discriptionrequestans
				.setTypeface(ApplicationClass.proxima_nova_reg);

	}

	private void settextsize() {
		// Sizes are given in raw pixels scaled by ApplicationClass.dip, so with a dip of 2.0 a
		// size of 15 becomes 30 px.
		txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);

		txt_postingat.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);

		txt_postvenue_venuname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_postvenue_locationaddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);
		txt_titleanddescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
		edt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		edt_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);

		txt_postvenue_feed.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		
		txt_postvenue_titlerequestans.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		
		edt_postvenue_titlerequestans.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		edt_postvenue_discriptionrequestans.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);


	}

	private void initlistner() {
		imgbtn_titlebar_back.setOnClickListener(this);
		btn_postvenue_postlocation.setOnClickListener(this);
		imgbtn_postvenuefeed_toggle.setOnClickListener(this);

	}

	private void titlebar_visiblity() {
		imgbtn_titlebar_back.setVisibility(View.VISIBLE);
	}

	private void setvisiblity_as_screen() {
		// Request mode hides the post title, shows the notify row, and opens the answer section
		// with the switch drawn on, to match bottonFlag = true.
		if (Request_list.request_screen) {

			txt_titleanddescription.setText(getResources().getString(
					R.string.add_a_descripton));
			rel_venudetail_notify.setVisibility(View.VISIBLE);
			edt_title.setVisibility(View.GONE);
			ll_postvenue_feedrequeston.setVisibility(View.VISIBLE);
			imgbtn_postvenuefeed_toggle
					.setBackgroundResource(R.drawable.switch_on);
			bottonFlag = true;

		} else {
			rel_venudetail_notify.setVisibility(View.GONE);
			edt_title.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_postvenue_postlocation:

			// In request mode with the toggle on, the answer title must be filled before the
			// upload starts; with the toggle off the upload starts with no check.
			if (Request_list.request_screen) {
				if (bottonFlag) {
					if (checkvaalidate_feed()) {
						Amazons3_upload(StaticData.File_path,
								StaticData.file_type);
					}
				} else {
					Amazons3_upload(StaticData.File_path, StaticData.file_type);
				}

			} else {
				checkpostorans = false;
				if (Validation()) {
					intent = new Intent(this, Venue_detail.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// This relies on the location_name extra being present, since toString() is
					// called on post_at_name directly.
					intent.putExtra("title", post_at_name.toString());
					// The venue's place id and coordinates are passed only when posting at a venue; a
					// custom place gets its place id from Inser_post.
					if (StaticData.custom_place.equals("no")) {
						intent.putExtra("place_id", StaticData.place_id1);
						intent.putExtra("lat", StaticData.lat);
						intent.putExtra("lng", StaticData.lng);
					}
					intent.putExtra("from_screen", "post_venue");
					if (!TextUtils.isEmpty(position)) {
						intent.putExtra("position", position.toString());
					}

					// The description is stored in StaticData before Venue_detail starts, so the
					// next screen can read it together with StaticData.title, which Validation
					// set.
					StaticData.description = edt_discription.getText()
							.toString();
					startActivity(intent);
					finish();
				}
			}

			break;
		case R.id.imgbtn_postvenuefeed_toggle:
			// Each press flips bottonFlag and shows or hides the answer fields to match, so the
			// flag and the visible section stay in step.
			if (!bottonFlag) {
				imgbtn_postvenuefeed_toggle
						.setBackgroundResource(R.drawable.switch_on);
				ll_postvenue_feedrequeston.setVisibility(View.VISIBLE);
				bottonFlag = true;
			} else {
				imgbtn_postvenuefeed_toggle
						.setBackgroundResource(R.drawable.switch_off);
				ll_postvenue_feedrequeston.setVisibility(View.GONE);
				bottonFlag = false;
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed here (true is returned) after clearing request mode, so a later open of
		// this screen starts in plain post mode unless the flag is set again; other keys go to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// back always leaves the screen and resets the request mode
			Request_list.request_screen = false;
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Validates the title describing the post on this venue.
	 */
	public boolean Validation() {
		// On an empty title an error icon is drawn at its intrinsic size, because
		// setCompoundDrawables draws nothing without bounds; a filled title clears the icon and
		// copies the text to StaticData.title.
		boolean isValid = true;
		if (!ApplicationClass.validation.isEditTextFilled(edt_title)) {
			seterror.setBounds(0, 0, seterror.getIntrinsicWidth(),
					seterror.getIntrinsicHeight());
			edt_title.setCompoundDrawables(null, null, seterror, null);
			edt_title.setHintTextColor(getResources().getColor(
					R.color.red_color));
			rel_postvenue_showtitleerror.setVisibility(View.VISIBLE);
			isValid = false;

		} else {
			edt_title.setCompoundDrawables(null, null, null, null);
			StaticData.title = edt_title.getText().toString();
			rel_postvenue_showtitleerror.setVisibility(View.GONE);
			edt_title.setTextColor(getResources().getColor(
					R.color.venuecontent_btn_color));
		}
		return isValid;
	}

	/**
	 * for blank validation for send caht and send chute-answer request...
	 */
	public boolean checkvaalidate_feed() {
		boolean isValid = true;
		// With the toggle off this returns true without checking anything.
		if (bottonFlag) {
			if (!ApplicationClass.validation
					.isEditTextFilled(edt_postvenue_titlerequestans)) {
				seterror.setBounds(0, 0, seterror.getIntrinsicWidth(),
						seterror.getIntrinsicHeight());
				edt_postvenue_titlerequestans.setCompoundDrawables(null, null,
						seterror, null);
				edt_postvenue_titlerequestans.setHintTextColor(getResources()
						.getColor(R.color.red_color));
				rel_postvenue_ansrequest_error.setVisibility(View.VISIBLE);
				isValid = false;

			} else {
				edt_postvenue_titlerequestans.setCompoundDrawables(null, null,
						null, null);
				// The answer title overwrites StaticData.title, the same field the plain post's
				// Validation fills.
				StaticData.title = edt_postvenue_titlerequestans.getText()
						.toString();
				rel_postvenue_ansrequest_error.setVisibility(View.GONE);
				edt_postvenue_titlerequestans.setTextColor(getResources()
						.getColor(R.color.venuecontent_btn_color));
			}

		}
		return isValid;
	}

	/**
	 * Uploads the given file to Amazon S3 and, once finished, sends the
	 * request answer to the server.
	 */
	public void Amazons3_upload(String filepath, String file_type) {
		// A new client is built on each call. The region is set first and then the endpoint from
		// Config.s3_endpoint is applied, and the TransferManager wraps this client. s3Client, uri,
		// resolver and metadata are fields that Async reads, so they must all be set before
		// execute().
		s3Client = new AmazonS3Client(new BasicAWSCredentials(
				getResources()
						.getString(
								R.string.amazonS3Client_BasicAWSCredentials_key),
				getResources().getString(
								R.string.amazonS3Client_BasicAWSCredentials_value)));
		s3Client.setRegion(Region.getRegion(Regions.US_WEST_1));
		s3Client.setEndpoint(Config.s3_endpoint);
		transfer_utility = new TransferManager(s3Client);
		uri = Uri.fromFile(new File(filepath));
		Log.v("melrivel", "===uri=====" + uri);
		resolver = this.getContentResolver();
		metadata = new ObjectMetadata();
		// Only the content type is set here; the content length is added in doInBackground once
		// the file is opened there.
		metadata.setContentType(file_type);
		Log.v("TAG==", "===path==" + filepath);
		new Async(filepath, file_type).execute();

	}

	/**
	 * for background thread
	 */
	public class Async extends AsyncTask<Void, Void, Void> {

		String file_path = "", file_type = "";
		private boolean exception;

		public Async(String path, String filetype) {
			this.file_path = path;
			this.file_type = filetype;

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// The fixed bucket is created on first use if the account does not yet have it.
				if (!s3Client.doesBucketExist("melrivel")) {
					s3Client.createBucket("melrivel");
				}

				File file = new File(file_path);
				Log.e("TAG==", "===file.getName()==" + file.getName());
				// The length is set because the upload reads from a stream rather than a file;
				// File.length() gives 0 for a file that does not exist.
				metadata.setContentLength(file.length());
				// The object key is the file type plus the file name, e.g. file_type "image" and
				// path "/sdcard/a.jpg" give "image/a.jpg"; Post_reqans_async later sends the same
				// file_type and name to the server.
				PutObjectRequest por = new PutObjectRequest("melrivel",
						file_type + "/" + file.getName(), resolver.openInputStream(uri),
						metadata);
				// upload() returns at once and the transfer goes on in TransferManager threads;
				// completion arrives through Progress_File, and a failed or canceled transfer
				// throws from waitForCompletion.
				upload = transfer_utility.upload(por);
				upload.addProgressListener(new Progress_File());
				upload.waitForCompletion();

			} catch (Exception e) {
				// Any failure, including a failed or canceled transfer reported by
				// waitForCompletion, sets the flag. onPostExecute then closes the progress dialog
				// and shows a toast; on success the dialog stays open until Post_reqans_async
				// closes it.
				exception = true;
				Log.e("TAG==", "=== Exist==" + e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			/**
			 * dislog use for do not touch screen while uploading.
			 */
			StaticData.isProgressShow(Post_venue.this);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (exception) {
				StaticData.isProgressCancle();
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.connection_problem));
			}
		}

	}

	/**
	 * call on every progress upload event like oncomplited onstart onfailes and
	 * etc. On the completed event the request data is sent to the server.
	 */
	private class Progress_File implements ProgressListener {
		@Override
		public void progressChanged(ProgressEvent event) {

			// Only COMPLETED triggers further work; the other cases just record eventcode and log.
			switch (event.getEventCode()) {

			case ProgressEvent.STARTED_EVENT_CODE:
				eventcode = ProgressEvent.STARTED_EVENT_CODE;

				Log.d("Chat", "==ProgressEvent=STARTED_EVENT_CODE=========2");
				break;

			case ProgressEvent.COMPLETED_EVENT_CODE:
				eventcode = ProgressEvent.COMPLETED_EVENT_CODE;
				/**
				 * Called on Succes process for request upload on Our server
				 */
				new Post_reqans_async().execute();
				Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========4");
				// The listener removes itself so that no later event on this upload starts a
				// second request.
				upload.removeProgressListener(this);
				break;
			case ProgressEvent.FAILED_EVENT_CODE:
				eventcode = ProgressEvent.FAILED_EVENT_CODE;
				Log.d("Chat", "=ProgressEvent==FAILED_EVENT_CODE=========8");
				break;

			case ProgressEvent.PART_STARTED_EVENT_CODE:
				Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");
				break;
			case ProgressEvent.PART_COMPLETED_EVENT_CODE:

				Log.d("Chat",
						"=ProgressEvent==PART_COMPLETED_EVENT_CODE=========2048");
				break;

			case ProgressEvent.CANCELED_EVENT_CODE:
				// Cancel is recorded the same way as failure; the thrown exception in Async is
				// what shows the error to the user.
				eventcode = ProgressEvent.FAILED_EVENT_CODE;
				Log.d("Chat", "=ProgressEvent==CANCELED_EVENT_CODE=========16");
				break;

			case ProgressEvent.RESET_EVENT_CODE:
				eventcode = ProgressEvent.FAILED_EVENT_CODE;
				Log.d("Chat", "=ProgressEvent==COMPLETED_EVENT_CODE=========32");
				break;

			case ProgressEvent.PART_FAILED_EVENT_CODE:
				eventcode = ProgressEvent.FAILED_EVENT_CODE;
				Log.d("Chat",
						"=ProgressEvent==PART_FAILED_EVENT_CODE=========4096");
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Sends the request answer to the server.
	 */
	public class Post_reqans_async extends AsyncTask<Void, Void, Void> {
		String TAG = "post_reqans_async";
		private boolean exception;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// With no connection nothing is sent; onPostExecute then sees no connection, closes
			// the dialog and does nothing more.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Post_venue.this)) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {
					// The list is a field reused across runs, so it is cleared to keep fields from
					// an earlier run out of the request.
					namevaluepair.clear();
					namevaluepair
							.add(new BasicNameValuePair("email",
									ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("request_id",
							Request_list.Request_id));

					// The description comes from edt_discription, the shared description box, and
					// not from the answer description field.
					namevaluepair.add(new BasicNameValuePair("description",
							edt_discription.getText().toString()));
					namevaluepair.add(new BasicNameValuePair("file_type",
							StaticData.file_type));
					File file = new File(StaticData.File_path);
					namevaluepair.add(new BasicNameValuePair("file", file
							.getName()));

					Log.v("namevalue-->", "" + String.valueOf(namevaluepair));
					Log.v("link-->", post_requestans_url + "");
					// The reply's "response" array is mapped into General_pojo objects; unknown
					// JSON properties are skipped because of the FAIL_ON_UNKNOWN_PROPERTIES
					// setting above.
					JSONArray entryArray = new Parser().post_data_using_heder(
							post_requestans_url, namevaluepair)
							.getJSONArray("response");
					request_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});

					Log.e("tag...", request_list.size() + "");

				} catch (JSONException e) {
					exception = true;
					Log.e(TAG, "JSONException==" + e);
					e.printStackTrace();
				} catch (JsonParseException e) {
					exception = true;
					Log.e(TAG, "JsonParseException==" + e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					exception = true;
					Log.e(TAG, "JsonMappingException==" + e);
					e.printStackTrace();
				} catch (IOException e) {
					exception = true;
					Log.e(TAG, "IOException==" + e);
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog from Async.onPreExecute is closed here on every path, whether the request
			// succeeded, failed or was skipped.
			StaticData.isProgressCancle();
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Post_venue.this)
					&& !exception) {
				// Request mode is cleared only when there is a connection and no exception was
				// caught.
				Request_list.request_screen = false;
				// Only the first element's status is checked; a status other than "true" leaves
				// the user on this screen.
				if (request_list.get(0).getStatus().equals("true")) {

					// With the toggle on, both answer fields must hold text to leave the screen;
					// if either is empty nothing visible happens.
					if (bottonFlag) {
						if (edt_postvenue_titlerequestans
								.getText().toString().length() > 0
								&& edt_postvenue_discriptionrequestans
										.getText().toString().length() > 0) {
							intent = new Intent(Post_venue.this,
									Venue_detail.class);
							// place_id is passed only when it is non-empty, and lat and lng only
							// when both are also non-empty.
							if (StaticData.place_id1.length() > 0) {
								intent.putExtra("place_id", StaticData.place_id1);
								if (!TextUtils.isEmpty(StaticData.lat)
										&& !TextUtils.isEmpty(StaticData.lng)) {
									intent.putExtra("lat",
											StaticData.lat.toString());
									intent.putExtra("lng",
											StaticData.lng.toString());
								}
							}
							intent.putExtra("from_screen", "post_venue");
							if (!TextUtils.isEmpty(position)) {
								intent.putExtra("position", position.toString());
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							StaticData.description = edt_postvenue_discriptionrequestans
									.getText().toString();
							startActivity(intent);
							checkpostorans = true;
							finish();
						}
					} else {
						// Toggle off: the button is disabled and shows the sent text, the static
						// flag is raised, and Venue_detail is opened with from_screen
						// "request_privattly" and the place_id alone.
						intent = new Intent(Post_venue.this, Venue_detail.class);
						btn_postvenue_postlocation.setText(getResources()
								.getString(R.string.request_chute_sent));
						btn_postvenue_postlocation.setEnabled(false);
						Post_venue.request_ans_privatly = true;
						intent.putExtra("place_id", StaticData.place_id1);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("from_screen", "request_privattly");
						startActivity(intent);
						finish();

					}

				}
			}

		}

	}
}
