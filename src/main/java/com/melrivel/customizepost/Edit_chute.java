/*
 * Shows a form for editing a post's title and description, prefilled from intent extras, and sends
 * the edits to a server endpoint. Pressing update first runs Validation; if the title is filled,
 * the stored user email, the post id and both field values go into a shared name-value list, and a
 * background task posts it. The task maps the JSON "response" array into a list of objects. On a
 * first entry whose status is "true", it copies the returned title and description into static
 * fields of two other screens, sets a static flag and closes; failures end in a toast.
 */
package com.melrivel.customizepost;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Edit_chute_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.viewcontent.ViewContent;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_chute extends Activity implements View.OnClickListener {
	private TextView txt_title;
	private ImageButton  imgbtn_back;
	private EditText edt_title,edt_description;
	private Button btn_updatechute;
	private RelativeLayout rel_editchute_showtitleerror;
	private String title,desc,place_name,post_id;
	private List<NameValuePair> namevaluepair;

	private List<Edit_chute_pojo> edit_chutelist;
	private Drawable seterror;
	/**
	 * This class only ever sets this to true, after a successful update; nothing here clears it.
	 */
	public static boolean updatechute = false;
	private String Edit_chuteurl = Config.Edit_chute;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_chute);
		title = getIntent().getStringExtra("title");
		desc = getIntent().getStringExtra("desc");
		place_name = getIntent().getStringExtra("placename");
		post_id = getIntent().getStringExtra("post_id");

		// Loaded once and reused by Validation as the error icon beside the title field.
		seterror = getResources().getDrawable(R.drawable.error_symbol);
		// initwidget must run before setlistner, settypeface and settextsize because they use the
		// views it assigns; initobject must run before any click fills the request list.
		initwidget();
		initobject();
		setlistner();
		settypeface();
		settextsize();

	}
	private void initwidget() {
		txt_title = (TextView)findViewById(R.id.txt_titlebar_title);
		txt_title.setText(place_name.toString());
		imgbtn_back = (ImageButton)findViewById(R.id.imgbtn_titlebar_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		edt_title = (EditText)findViewById(R.id.edt_editchute_title);
		edt_title.setText(title.toString());
		edt_description = (EditText)findViewById(R.id.edt_editchute_discription);
		edt_description.setText(desc.toString());
		btn_updatechute = (Button)findViewById(R.id.btn_postvenue_postlocation);
		rel_editchute_showtitleerror = (RelativeLayout)findViewById(R.id.rel_editchute_showtitleerror);

	}
	private void initobject() {
		namevaluepair = new ArrayList<NameValuePair>();
		edit_chutelist = new ArrayList<Edit_chute_pojo>();
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_updatechute.setOnClickListener(this);
	}

	private void settypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_description.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_updatechute.setTypeface(ApplicationClass.proxima_nova_reg);
	}
	private void settextsize() {
		// Sizes are given in raw pixels scaled by ApplicationClass.dip, so a dip of 2 gives 15 × 2
		// = 30 px.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		edt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		edt_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		btn_updatechute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_postvenue_postlocation:
			if(Validation()){
				// The list is reused across clicks, so clearing it keeps a second update from
				// sending duplicate parameters.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("post_id", post_id.toString() ));
				namevaluepair.add(new BasicNameValuePair("title", edt_title.getText().toString()));
				namevaluepair.add(new BasicNameValuePair("description", edt_description.getText().toString()));
				// A fresh task is created on each click because one AsyncTask instance can be
				// executed only once.
				new Edit_chute_asynctask().execute();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns false only when isEditTextFilled rejects the title. It then shows the error icon, a
	 * red hint and the error row; otherwise it removes the icon and hides the row.
	 */
	public boolean Validation() {
		boolean isValid = true;
		if (!ApplicationClass.validation.isEditTextFilled(edt_title)) {
			// setCompoundDrawables draws using the drawable's existing bounds, so they are set to
			// its intrinsic size first.
			seterror.setBounds(0, 0, seterror.getIntrinsicWidth(),seterror.getIntrinsicHeight());
			edt_title.setCompoundDrawables(null, null, seterror, null);
			edt_title.setHintTextColor(getResources().getColor(R.color.red_color));
			rel_editchute_showtitleerror.setVisibility(View.VISIBLE);
			isValid = false;
		} else {
			edt_title.setCompoundDrawables(null, null, null, null);
			rel_editchute_showtitleerror.setVisibility(View.GONE);
			edt_title.setTextColor(getResources().getColor(R.color.venuecontent_btn_color));
		}
		return isValid;
	}
	public class Edit_chute_asynctask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set by any caught failure in doInBackground and read later in onPostExecute on the UI
		 * thread.
		 */
		private boolean exception = false;
		private String TAG="Edit_chute_asynctask"; 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Edit_chute.this);
		}
		@Override
		protected Void doInBackground(Void... params) {
			if (ApplicationClass.connectivity.getConnectivityStatusString(Edit_chute.this)) {
				ObjectMapper mapper = new ObjectMapper();
				// Fields in the response that Edit_chute_pojo lacks are ignored rather than making
				// readValue throw.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", ""  + Edit_chuteurl);
					JSONObject jobject=new Parser().post_data_using_heder(Edit_chuteurl, namevaluepair);		   
					if (jobject != null) {
						JSONArray entryArray = jobject.getJSONArray("response");				
						// This replaces the list only when a response object arrives; otherwise it
						// keeps its earlier contents, which start empty.
						edit_chutelist = mapper.readValue(entryArray.toString(), new TypeReference<List<Edit_chute_pojo>>() {});
					}
					Log.e("tag...", "" + edit_chutelist.size());
				}catch (JSONException e) {
					Log.e(TAG,"JSONException=="+e);
					exception = true;
					e.printStackTrace();
				} catch (JsonParseException e) {
					Log.e(TAG,"JsonParseException=="+e);
					exception = true;
					e.printStackTrace();
				} catch (JsonMappingException e) {
					Log.e(TAG,"JsonMappingException=="+e);
					exception = true;
					e.printStackTrace();
				} catch (ConnectException e) {
					Log.e(TAG,"connection_exception=="+e);
					exception = true;
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(TAG,"IOException=="+e);
					exception = true;
					e.printStackTrace();
				}
			}    
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress indicator is dismissed before any result handling, whatever the
			// outcome.
			StaticData.isProgressCancle();
			if (ApplicationClass.connectivity.getConnectivityStatusString(Edit_chute.this)) {
				if (exception != true) {
					// an empty or missing response leaves the list empty
					if(!edit_chutelist.isEmpty() && edit_chutelist.get(0).getStatus().equals("true")){
						updatechute = true;
						// The returned values, not the typed ones, are copied into these static
						// fields for the other screens.
						Customize_mypost.change_title=edit_chutelist.get(0).getTitle();
						Customize_mypost.change_dis=edit_chutelist.get(0).getDescription();	
						ViewContent.title = edit_chutelist.get(0).getTitle();
						ViewContent.description = edit_chutelist.get(0).getDescription();
						finish();
					}
				} else {
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
}
