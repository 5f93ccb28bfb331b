/*
 * Lets the user pick a custom referral code in two steps on one button. After Validation passes, a
 * press rebuilds namevaluepair with email and code. While check_avalable_code is false,
 * check_referral_avalibility posts them to the availability endpoint, and a "true" status sets the
 * flag and relabels the button to save. With the flag set, the next press runs
 * Custom_code_asynctask against the update endpoint, which stores the code the server returns and
 * closes the screen. Editing the text or pressing clear resets the flag, so a changed code is
 * always checked before it is saved.
 */
package com.melrivel.referral;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.pojo.Login_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.KeyBoardUtils;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class Custom_code extends Activity implements OnClickListener{
	
	private TextView txt_title,txt_customcode_discription,txt_customcode_succesmsg;
	private Button btn_titlebar_cancleleft,btn_titlebar_right,btn_customcode_checkavalibility;
	private EditText edt_customcode_referalcode;
	private ImageButton imgbtn_customcode_clear;
	
	/**
	 * Two endpoints share one parameter list: the first saves the code, the second only checks
	 * availability.
	 */
	private String Update_referal_url=Config.update_refral,check_referral_url=Config.check_referal_availability_url;
	
	/**
	 * Replaced by each successful save request; only its first entry is read.
	 */
	private List<Login_pojo> custom_code_list;
	/**
	 * Replaced by each successful availability request; only its first entry is read.
	 */
	private List<General_pojo> check_referral_list;
	private List<NameValuePair> namevaluepair;
	
	/**
	 * Set to true only after the server reports the code as available. The clear button and any
	 * edit of the code reset it.
	 */
	private boolean check_avalable_code=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_code);
		initview();
		initobject();
		settypeface();
		settextsize();
		setlistner();
		settitlebar();
		// The stored code is written before the TextWatcher below is added, so this prefill does
		// not trigger onTextChanged.
		edt_customcode_referalcode.setText(ApplicationClass.preference.getreferalcode());
		// The title bar's save button is disabled here and hidden in settitlebar; saving goes
		// through the check button instead.
		btn_titlebar_right.setEnabled(false);
		
		edt_customcode_referalcode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (edt_customcode_referalcode.getText().toString().length()<0) 
				{
					edt_customcode_referalcode.setText("");
					btn_customcode_checkavalibility.setText(getResources().getString(R.string.check_availability));
					check_avalable_code=false;
				}
				// Restores the normal colour, undoing the red set when the server reports a code
				// as used.
				edt_customcode_referalcode.setTextColor(getResources().getColor(R.color.referal_color));
				// An edited code has not been checked: the button checks it again.
				btn_customcode_checkavalibility.setText(getResources().getString(R.string.check_availability));
				check_avalable_code=false;
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	private void initview() {
		txt_title=(TextView)findViewById(R.id.txt_titlebar_title);
		txt_customcode_discription=(TextView)findViewById(R.id.txt_customcode_discription);
		btn_titlebar_cancleleft=(Button)findViewById(R.id.btn_titlebar_cancleleft);
		btn_titlebar_right=(Button)findViewById(R.id.btn_titlebar_right);
		edt_customcode_referalcode=(EditText)findViewById(R.id.edt_customcode_referalcode);
		imgbtn_customcode_clear=(ImageButton)findViewById(R.id.imgbtn_customcode_clear);
		btn_customcode_checkavalibility=(Button)findViewById(R.id.btn_customcode_checkavalibility);
		txt_customcode_succesmsg=(TextView)findViewById(R.id.txt_customcode_succesmsg);
		
	}
	private void initobject() {
		custom_code_list=new ArrayList<Login_pojo>();
		namevaluepair=new ArrayList<NameValuePair>();
		check_referral_list=new ArrayList<General_pojo>();
	}
	private void settypeface() {
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_customcode_discription.setTypeface(ApplicationClass.proximanova_semibold);
		btn_titlebar_cancleleft.setTypeface(ApplicationClass.proximanova_semibold);
		btn_titlebar_right.setTypeface(ApplicationClass.proximanova_semibold);
		edt_customcode_referalcode.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_customcode_checkavalibility.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_customcode_succesmsg.setTypeface(ApplicationClass.proxima_nova_reg);
	}
	private void settextsize() {
		// Raw pixels scaled by ApplicationClass.dip; with a dip of 1.5, 15 becomes 22.5 px.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		btn_titlebar_cancleleft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f*ApplicationClass.dip);
		btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f*ApplicationClass.dip);
		txt_customcode_discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14*ApplicationClass.dip);
		edt_customcode_referalcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		btn_customcode_checkavalibility.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		txt_customcode_succesmsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14*ApplicationClass.dip);
		
	}
	private void setlistner() {
		imgbtn_customcode_clear.setOnClickListener(this);
		btn_titlebar_right.setOnClickListener(this);
		btn_titlebar_cancleleft.setOnClickListener(this);
		btn_customcode_checkavalibility.setOnClickListener(this);
		
	}
	private void settitlebar() {
		txt_title.setText(getResources().getString(R.string.custom_code));
		btn_titlebar_cancleleft.setVisibility(View.VISIBLE);
		// Hidden here; its click case only finishes the activity.
		btn_titlebar_right.setVisibility(View.GONE);
		btn_titlebar_right.setText(getResources().getString(R.string.save));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_customcode_clear:
			// Clearing the field also fires onTextChanged, which resets the same state; the flag
			// ends up false either way.
			edt_customcode_referalcode.setText("");
			btn_customcode_checkavalibility.setText(getResources().getString(R.string.check_availability));
			check_avalable_code=false;
			break;
		case R.id.btn_customcode_checkavalibility:
			// Both requests are gated by Validation; a failing code gets a field error and nothing
			// is sent.
			if(Validation())
			{
				KeyBoardUtils.hideSoftKeyboard(v, Custom_code.this);
				// Both endpoints get the same two parameters, built from the text at the moment of
				// the press.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("referral_code", edt_customcode_referalcode.getText().toString()));
				
				// First press checks availability, the next one saves the code
				if(check_avalable_code==false)
				{
					new check_referral_avalibility().execute();
					
				}
				else
				{
					new Custom_code_asynctask().execute();
				}
			}
		
			break;
		case R.id.btn_titlebar_cancleleft:
			// Cancel first dismisses a visible result message; only a press with no message
			// showing leaves the screen.
			if(txt_customcode_succesmsg.getVisibility()==View.VISIBLE)
			{
				txt_customcode_succesmsg.setVisibility(View.GONE);
			}
			else
			{
				finish();
			}
			break;
		case R.id.btn_titlebar_right:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true when the code passes all three checks.
	 * Checks run in order, and only the first failing one sets an error on the field.
	 */
	public boolean Validation() {
		boolean isValid=true;
		if(!ApplicationClass.validation.isEditTextFilled(edt_customcode_referalcode))
		{
			edt_customcode_referalcode.setError(getResources().getString(R.string.enter_referalcode));
			isValid=false;
		}
		else if(!ApplicationClass.validation.hasNoSpecialCharacter(edt_customcode_referalcode))
		{
			edt_customcode_referalcode.setError(getResources().getString(R.string.vreferalcode));
			isValid=false;
		}
		else if(ApplicationClass.validation.ischeck_space(edt_customcode_referalcode))
		{
			edt_customcode_referalcode.setError(getResources().getString(R.string.vreferalcode));
			isValid=false;
		}	
		return isValid;
	}
	
	public class Custom_code_asynctask extends AsyncTask<Void, Void, Void>
	{
		private String TAG="Custom_code_asynctask";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog is closed at the start of onPostExecute, before connectivity is checked
			// again.
			StaticData.isProgressShow(Custom_code.this);
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			if(ApplicationClass.connectivity.getConnectivityStatusString(Custom_code.this)) 
			{
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try 
				{
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + Update_referal_url);
					JSONArray entryArray = new Parser().post_data_using_heder(Update_referal_url,namevaluepair).getJSONArray("response");
					// If the request or mapping throws, the list keeps whatever an earlier run
					// left in it.
					custom_code_list=mapper.readValue(entryArray.toString(), new TypeReference<List<Login_pojo>>(){});
					Log.e("tag...", ""+custom_code_list.size());
				
				} 
				catch (JSONException e) {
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
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			if(ApplicationClass.connectivity.getConnectivityStatusString(Custom_code.this))
			{
				// Saves only when the first entry's status is exactly "true", storing the code the
				// server returns rather than the field's text, then closes the screen; any other
				// reply shows no message.
				if(!custom_code_list.isEmpty() && custom_code_list.get(0).getStatus().equals("true"))
				{
					ApplicationClass.preference.Store_referalcode(custom_code_list.get(0).getReferral_code());
					finish();
				}
			}
			else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
	
	
	public class check_referral_avalibility extends AsyncTask<Void, Void, Void>
	{
		private String TAG="check_referral";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			StaticData.isProgressShow(Custom_code.this);
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			if(ApplicationClass.connectivity.getConnectivityStatusString(Custom_code.this)) 
			{
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try 
				{
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + Update_referal_url);
					// Posts to the availability endpoint with the parameters built in onClick.
					JSONArray entryArray = new Parser().post_data_using_heder(check_referral_url,namevaluepair).getJSONArray("response");
					// On any caught exception this assignment is skipped, so the list keeps its
					// earlier contents.
					check_referral_list=mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>(){});
					Log.e("tag...", ""+check_referral_list.size());
				
				} 
				catch (JSONException e) {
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
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			if(ApplicationClass.connectivity.getConnectivityStatusString(Custom_code.this))
			{
				// An empty reply returns silently and leaves the flag unchanged, so the next press
				// checks again.
				if(check_referral_list.isEmpty())
				{
					return;
				}
				if(check_referral_list.get(0).getStatus().equals("true"))
				{
					txt_customcode_succesmsg.setVisibility(View.VISIBLE);
					txt_customcode_succesmsg.setText(getResources().getString(R.string.code_available));
					txt_customcode_succesmsg.setBackgroundColor(getResources().getColor(R.color.referal_color));
					btn_customcode_checkavalibility.setText(getResources().getString(R.string.save));
					// With the flag set, the next valid press on the same button saves the code.
					check_avalable_code=true;
				}
				else
				{
					
					// The flag stays false, so pressing again repeats the check.
					txt_customcode_succesmsg.setText(getResources().getString(R.string.code_used));
					txt_customcode_succesmsg.setBackgroundColor(getResources().getColor(R.color.red_color));
					txt_customcode_succesmsg.setVisibility(View.VISIBLE);
					// The code stays red until the next edit, when onTextChanged restores the
					// normal colour.
					edt_customcode_referalcode.setTextColor(getResources().getColor(R.color.red_color));
				}
			}
			else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
}
