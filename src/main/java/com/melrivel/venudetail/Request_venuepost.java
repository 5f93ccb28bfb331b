/*
 * Runs a form screen where the user describes content they want to see at a place, picks photo,
 * video or both, and sets an expiry on a seek bar before sending the request. onCreate reads the
 * place, title and count extras, binds the views and installs listeners that keep the form state
 * and error markers current while the user edits. On send, onClick runs Validation, fills
 * namevaluepair and starts Request_venupost_async. The task posts the pairs in the background,
 * maps the "response" array into post_request, and onPostExecute acts on the first entry's status.
 */
package com.melrivel.venudetail;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.request.Request_list;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.KeyBoardUtils;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request_venuepost extends Activity implements View.OnClickListener {
	private TextView txt_titlebar_title, txt_titlebar_send, txt_requestchut,
			txt_locationname, txt_whatyouwant, txt_typeofcontent, txt_expirein,
			txt_mincount, txt_min, txt_charemsg, txt_requestvenuepost_whatyouwantsee,
			txt_requestvenuepost_selecttype;
	private SeekBar seek_min;
	private EditText edt_describe;
	private ImageView imgview_requestvenupost_errordescripation,imgview_requestvenupost_filetype;
	private LinearLayout ll_requestvenuepost_validdescribe,ll_requestvenuepost_selecttype;
	private String request_title;
	private Button btn_cancle;
	private Intent intent;
	private CheckBox check_video, check_photo;
	/**
	 * photo and video hold "image" or "video" while their box is checked and "" otherwise;
	 * filetype holds the last single type chosen; select_check is "cheked" while at least one box
	 * is checked, and Validation tests it.
	 */
	private String place_id, photo = "", video = "", filetype,select_check="";
	/**
	 * Filled by the background task from the server's "response" array; only its first entry is
	 * read in onPostExecute.
	 */
	private List<General_pojo> post_request;
	/**
	 * Rebuilt on each send in onClick and read by the background task when it posts.
	 */
	private List<NameValuePair> namevaluepair;
	private RelativeLayout rel_titlebarsend;
	private String Requestvenupost_url = Config.Request_post;
	private String request_count;

	/**
	 * Lowest expiry the seek bar listener lets stand; smaller progress values are pushed back up
	 * to it.
	 */
	int seek_minimumVal = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_venue_post);
		// request_title and place_id must be in the launching Intent, since Initview and onClick
		// call toString on them; request_count is needed too when a send succeeds.
		request_title = getIntent().getStringExtra("request_title");
		place_id = getIntent().getStringExtra("place_id");
		request_count = getIntent().getStringExtra("request_count");

		// Initview must run first, because the calls after it use the views it looks up.
		Initview();
		Intobject();
		Initlistner();
		setTypeface();
		setFontsize();
		titlebarVisibility();

		// The seek bar runs from 0 to 45, with 20 as the starting expiry.
		seek_min.setMax(45);
		seek_min.setProgress(20);

		// The change listener is attached only after setProgress(20), so the count label is set by
		// hand to match.
		txt_mincount.setText("20");
		seek_min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Keep the progress at or above the minimum value
				if (progress >= seek_minimumVal) {
					seekBar.setProgress(progress);
					txt_mincount.setText("" + progress);

				} else {
					// For example, dragging to 0 gives progress 0 < 1, so the bar is set back to 1
					// and the label shows "1".
					seekBar.setProgress(seek_minimumVal);
					txt_mincount.setText("" + seek_minimumVal);
				}
			}
		});
		edt_describe.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears the description error as soon as there is text, and shows it again when
				// the field is emptied, so the user need not press send to see it.
				if (edt_describe.getText().toString().length() > 0) {
					
						ll_requestvenuepost_validdescribe.setVisibility(View.GONE);
						imgview_requestvenupost_errordescripation.setVisibility(View.GONE);
						txt_whatyouwant.setTextColor(getResources().getColor(R.color.request_hedarbartext));
					
				} else {
					txt_whatyouwant.setTextColor(getResources().getColor(R.color.red_color));
					ll_requestvenuepost_validdescribe.setVisibility(View.VISIBLE);
					imgview_requestvenupost_errordescripation.setVisibility(View.VISIBLE);
				}
			}
		});
		check_photo
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							
							// A check always makes its own type current, so the later of two
							// checks wins; onClick joins both when both are set.
							filetype = "image";
							photo = "image";
							select_check="cheked";
							check_photo.setTextColor(getResources().getColor(R.color.referal_color));
							ll_requestvenuepost_selecttype.setVisibility(View.GONE);
							imgview_requestvenupost_filetype.setVisibility(View.GONE);
							txt_typeofcontent.setTextColor(getResources().getColor(R.color.request_hedarbartext));
						} else {
							
							photo = "";
							// The video box may still be checked
							select_check = video.length() > 0 ? "cheked" : "";
							if (video.length() > 0) {
								// For example, with both boxes checked, unchecking photo leaves
								// filetype "video". With neither left checked, filetype keeps its
								// last value, but select_check is cleared, so Validation still
								// fails.
								filetype = video;
							}
							check_photo.setTextColor(getResources().getColor(R.color.venuecontent_btn_color));
						}
					}
				});
		check_video
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							
							filetype = "video";
							video = "video";
							select_check="cheked";
							check_video.setTextColor(getResources().getColor(R.color.referal_color));
							ll_requestvenuepost_selecttype.setVisibility(View.GONE);
							imgview_requestvenupost_filetype.setVisibility(View.GONE);
							txt_typeofcontent.setTextColor(getResources().getColor(R.color.request_hedarbartext));
						} else {
							
							video = "";
							// The photo box may still be checked
							select_check = photo.length() > 0 ? "cheked" : "";
							if (photo.length() > 0) {
								// Mirror of the photo case: unchecking video while photo stays
								// checked sets filetype back to "image".
								filetype = photo;
							}
							check_video
							.setTextColor(getResources().getColor(R.color.venuecontent_btn_color));
						}
					}
				});

	}

	private void Initview() {
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_titlebar_title.setText(getResources().getString(R.string.request));

		txt_titlebar_send = (TextView) findViewById(R.id.txt_titlebar_rightbox);
		btn_cancle = (Button) findViewById(R.id.btn_titlebar_cancleleft);
		rel_titlebarsend = (RelativeLayout) findViewById(R.id.rel_titlebar_rightbox);
		txt_requestchut = (TextView) findViewById(R.id.txt_requestvenue_requestchute);
		txt_locationname = (TextView) findViewById(R.id.txt_requestvenupost_locationname);
		// The location label shows the title passed in the Intent.
		txt_locationname.setText(request_title.toString());
		txt_whatyouwant = (TextView) findViewById(R.id.txt_requestvenue_what_youwant);
		txt_typeofcontent = (TextView) findViewById(R.id.txt_requestvenue_typeofcontent);
		txt_expirein = (TextView) findViewById(R.id.txt_requestvenue_expirein);
		txt_mincount = (TextView) findViewById(R.id.txt_requestvenue_mincount);
		txt_min = (TextView) findViewById(R.id.txt_requestvenue_min);
		txt_charemsg = (TextView) findViewById(R.id.txt_requestvenue_chargemsg);
		txt_requestvenuepost_whatyouwantsee = (TextView) findViewById(R.id.txt_requestvenuepost_whatyouwantsee);
		txt_requestvenuepost_selecttype = (TextView) findViewById(R.id.txt_requestvenuepost_selecttype);
		seek_min = (SeekBar) findViewById(R.id.seek_requestvenue_min);
		edt_describe = (EditText) findViewById(R.id.edt_requestvenue_discription);
		ll_requestvenuepost_validdescribe = (LinearLayout) findViewById(R.id.ll_requestvenuepost_validdescribe);
		ll_requestvenuepost_selecttype = (LinearLayout)findViewById(R.id.ll_requestvenuepost_selecttype);
		imgview_requestvenupost_errordescripation = (ImageView) findViewById(R.id.imgview_requestvenupost_errordescripation);
		imgview_requestvenupost_filetype = (ImageView)findViewById(R.id.imgview_requestvenupost_filetype);
		check_video = (CheckBox) findViewById(R.id.check_requestvenudetail_video);
		check_photo = (CheckBox) findViewById(R.id.check_requestvenudetail_photo);
	}

	/**
	 * Creates the lists before any listener can fill or clear them.
	 */
	private void Intobject() {
		post_request = new ArrayList<General_pojo>();
		namevaluepair = new ArrayList<NameValuePair>();
	}

	private void Initlistner() {
		rel_titlebarsend.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
	}

	private void setTypeface() {
		txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_titlebar_send.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_requestchut.setTypeface(ApplicationClass.proximanova_semibold);
		txt_locationname.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_whatyouwant.setTypeface(ApplicationClass.proximanova_semibold);
		txt_typeofcontent.setTypeface(ApplicationClass.proximanova_semibold);
		check_video.setTypeface(ApplicationClass.proxima_nova_bold);
		check_photo.setTypeface(ApplicationClass.proxima_nova_bold);
		txt_expirein.setTypeface(ApplicationClass.proximanova_semibold);
		txt_mincount.setTypeface(ApplicationClass.proximanova_semibold);
		txt_min.setTypeface(ApplicationClass.proximanova_semibold);
		txt_charemsg.setTypeface(ApplicationClass.proximanova_semibold);
		edt_describe.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_requestvenuepost_whatyouwantsee.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_requestvenuepost_selecttype.setTypeface(ApplicationClass.proxima_nova_reg);

	}

	private void setFontsize() {
		txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_titlebar_send.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.9f * ApplicationClass.dip);
		btn_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (9.5 * ApplicationClass.dip));
		txt_requestchut.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
		txt_locationname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_whatyouwant.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
		txt_typeofcontent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
		check_video.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		check_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				10.05f * ApplicationClass.dip);
		txt_expirein.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
		txt_mincount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		txt_min.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				13 * ApplicationClass.dip);
		txt_charemsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) (13.5 * ApplicationClass.dip));
		edt_describe.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_requestvenuepost_whatyouwantsee.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		txt_requestvenuepost_selecttype.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				15 * ApplicationClass.dip);
		
	}

	private void titlebarVisibility() {
		rel_titlebarsend.setVisibility(View.VISIBLE);
		btn_cancle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_titlebar_rightbox:
			KeyBoardUtils.hideSoftKeyboard(v, Request_venuepost.this);
			if (Validation()) {
				// Cleared first so that a second send does not carry the pairs from an earlier
				// one.
				namevaluepair.clear();

				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("place_id", place_id.toString()));
				namevaluepair.add(new BasicNameValuePair("description", edt_describe.getText().toString()));
				// With both boxes checked, filetype becomes "image,video"; with one checked, it
				// stays the value the checkbox listeners set.
				if (!TextUtils.isEmpty(photo) || !TextUtils.isEmpty(video)) {
					if (photo.toString().length() > 0
							&& video.toString().length() > 0) {
						filetype = photo + "," + video;
					}
				}
				namevaluepair.add(new BasicNameValuePair("file_type", filetype.toString()));
				// The expiry comes from the label text, which the seek bar listener keeps equal to
				// the progress, e.g. "20" if the bar was not moved.
				namevaluepair.add(new BasicNameValuePair("expire_time", txt_mincount.getText().toString()));
				// The pairs stay in namevaluepair, which the task reads from its background
				// thread.
				Thread_poolexec.executeAsyncTask(new Request_venupost_async());
			}
			break;
		case R.id.btn_titlebar_cancleleft:
			// Cancel closes the screen without sending anything.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when the form may be sent. Both checks always run, so
	 * both error markers can show at once.
	 */
	public boolean Validation() {

		boolean isValid = true;

		// ////////////////// Request what you want to see/////////////////

		if(!ApplicationClass.validation.isEditTextFilled(edt_describe)){
					
			txt_whatyouwant.setTextColor(getResources().getColor(R.color.red_color));
			ll_requestvenuepost_validdescribe.setVisibility(View.VISIBLE);
			imgview_requestvenupost_errordescripation.setVisibility(View.VISIBLE);
			isValid = false;
		} 
				else {
			ll_requestvenuepost_validdescribe.setVisibility(View.GONE);
			imgview_requestvenupost_errordescripation.setVisibility(View.GONE);
			txt_whatyouwant.setTextColor(getResources().getColor(R.color.request_hedarbartext));
		}
		
		// Unlike the description check, this has no else branch; the type error is hidden again
		// only by a checkbox listener when a box is checked.
		if(!ApplicationClass.validation.String_validator(select_check)){
			ll_requestvenuepost_selecttype.setVisibility(View.VISIBLE);
			imgview_requestvenupost_filetype.setVisibility(View.VISIBLE);
			txt_typeofcontent.setTextColor(getResources().getColor(R.color.red_color));
			isValid = false;
		}
		

		return isValid;
	}

	public class Request_venupost_async extends AsyncTask<Void, Void, Void> {

		/**
		 * Set by any parse or I/O failure in doInBackground and checked before onPostExecute reads
		 * post_request.
		 */
		private boolean exception;
		private String TAG = "Request_venupost`";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a progress indicator, which onPostExecute dismisses through
			// StaticData.isProgressCancle.
			StaticData.isProgressShow(Request_venuepost.this);
			// An earlier send's reply must not stand for this one.
			post_request.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Offline, no request is made and post_request stays empty, as onPreExecute leaves it.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Request_venuepost.this)) {

				ObjectMapper mapper = new ObjectMapper();
				// Fields in the server reply that General_pojo lacks are ignored instead of
				// failing the mapping.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				try {

					Log.v("=========>", "" + namevaluepair);
					Log.v("=========>", "" + Requestvenupost_url);
					// Posts the form pairs to Config.Request_post and returns the reply as a
					// JSONObject, whose "response" array is mapped below.
					JSONObject jsonobject = new Parser()
							.post_data_using_heder(Requestvenupost_url,
									namevaluepair);
					JSONArray entryArray = jsonobject.getJSONArray("response");
					post_request = mapper.readValue(entryArray.toString(),
							new TypeReference<List<General_pojo>>() {
							});
					Log.e("tag...", "" + post_request.size());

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
			StaticData.isProgressCancle();
			// Connectivity is checked again here, so being offline now shows the network message
			// even if the request finished.
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Request_venuepost.this)) {
				// Empty when the request was not made, e.g. offline during doInBackground.
				if (!exception && !post_request.isEmpty()) {
					// A status of "true" means the request was accepted: the server's message is
					// shown and the request list for the same place opens in place of this screen.
					if (post_request.get(0).getStatus().equals("true")) {
						ApplicationClass.toast
								.ShowMsg(post_request.get(0).getResponse_msg());
						intent = new Intent(Request_venuepost.this,
								Request_list.class);
						intent.putExtra("place_id", place_id.toString());
						intent.putExtra("request_title",
								request_title.toString());
						intent.putExtra("request_count",
								request_count.toString());
						startActivity(intent);
						finish();
					} else if (post_request.get(0).getStatus()
							.equals("false")
							&& post_request.get(0).getScreen_code()
									.equals("10001")) {
						// Status "false" with screen code "10001" goes to MainActivity and clears
						// the nearby place list and stored preferences; this screen is not
						// finished.
						intent = new Intent(Request_venuepost.this,
								MainActivity.class);
						startActivity(intent);
						StaticData.nearbayplacelist.clear();
						ApplicationClass.preference.clearpref();
					} else {
						// Any other status only shows the server's message and leaves the form
						// open, so the user can change it and send again.
						ApplicationClass.toast
								.ShowMsg(post_request.get(0).getResponse_msg());
					}
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(
						R.string.network_problem));
			}
		}
	}
}
