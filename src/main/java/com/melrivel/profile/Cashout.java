/*
 * Shows the user's wallet balance and lets them cash out an amount from it through a web service.
 * onResume re-reads the balance from Homepage.profile_mainview_list and runs
 * Get_cashout_status_asynctask, which fills cashout_status_list. The cashout and settings buttons
 * both open show_aletdialog; the static check_btn_setting flag records which button opened it, and
 * the positive button reads that flag. When the flag is true it opens Privacy_policy with the
 * status URL; otherwise it runs Cashout_asynctask, which posts email and amount. A successful
 * reply leads, through the Profile_Balance callback, to either Privacy_policy or
 * Account_statement. Both tasks share namevaluepair and rebuild it before each request.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.login.Privacy_policy;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Cashout_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cashout extends Activity implements View.OnClickListener{

	// set when leaving for the secure cashout screen
	public static boolean cashoutscreen=false;

	/**
	 * Posted by Cashout_asynctask with the user's email and the typed amount.
	 */
	private String cashout_url = Config.Cashout_url;
	/**
	 * Posted by Get_cashout_status_asynctask with the email only, on every onResume.
	 */
	public String Get_cashout_status_url = Config.Get_cashout_status;
	
	// defining Widgets Button
	private Button btn_cashout;

	// defining Widgets TextView
	private TextView txt_titlebar_title, txt_cashout_title, txt_cashout_discritpion,
			txt_cashout_youramount, txt_cashout_totalbalance,txt_cashout_destination;

	// defining Widgets ImageButton
	private ImageButton imgbtn_back,imgbtn_titlebar_right;
	
	// defining Widgets EditText
	private EditText edt_cashout;

	// defining CashoutPojo List
	private List<Cashout_pojo> cashout_list;
	/**
	 * Replaced wholesale by the status task's reply. The first entry's iframe value picks which
	 * dialog is shown, and its url is the page Privacy_policy opens. Until a reply arrives the
	 * list is empty, so both buttons do nothing.
	 */
	private List<Cashout_pojo> cashout_status_list;
	
	// defining NameValuePair List
	private List<NameValuePair> namevaluepair;

	/**
	 * Set in onResume from the profile balance; Validation rejects any amount above it.
	 */
	public float wallet;

	// define Intent
	private Intent intent;

	
	// Default Value is FALSE
	public boolean check_cashout_iframe =false;
	public boolean check_iframeonefrom_cashoutbtn =false;
	public boolean check_editwith_cashoutnbtn =false;
	/**
	 * Static, so every instance of the screen shares it. The settings button sets it true, while
	 * the cashout button and onResume set it false. The dialog's positive listener reads it when
	 * tapped, not when the dialog is built.
	 */
	public static boolean check_btn_setting =false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initview must run before the other setup calls, because they all use the view fields it
		// assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_out);

		// initview() method
		initview();

		// initobject() method
		initobject();

		// settypeface() method
		settypeface();

		// setfontsize() method
		setfontsize();

		// settitlebar() method
		settitlebar();

		// setlistner() method
		setlistner();

	}
	
	// initview() method
	private void initview() {

		//ImageButton
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		imgbtn_titlebar_right = (ImageButton) findViewById(R.id.imgbtn_titlebar_right);
		
		// TextView
		txt_titlebar_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_cashout_title = (TextView) findViewById(R.id.txt_cashout_title);
		txt_cashout_totalbalance = (TextView) findViewById(R.id.txt_cashout_totalbalance);
		txt_cashout_youramount = (TextView) findViewById(R.id.txt_cashout_youramount);
		txt_cashout_discritpion = (TextView) findViewById(R.id.txt_cashout_discritpion);
		txt_cashout_destination = (TextView) findViewById(R.id.txt_cashout_destination);
		
		// Button
		btn_cashout = (Button) findViewById(R.id.btn_cashout);
		
		// EditText
		edt_cashout = (EditText) findViewById(R.id.edt_cashout);
	
	}
	
	// onResume method
	protected void onResume() {
		// The status is fetched again each time the screen returns to the front, for example back
		// from Privacy_policy, so cashout_status_list follows the server.
		super.onResume();
		// defining check_btn_setting value FALSE
		check_btn_setting = false;
		
		// defining cashout status Asynctask and call it
		new Get_cashout_status_asynctask().execute();
		
		// Change Balance number formate
		txt_cashout_totalbalance.setText("$ " + StaticData.Changenumber_formate(Homepage.profile_mainview_list.get(0).getWallet()));
		
		// Parse wallet balance
		wallet=Float.parseFloat(Homepage.profile_mainview_list.get(0).getWallet());
		
		// The same threshold of 10 as the minimum in Validation. For example, a wallet of 9.99
		// shows red and a wallet of 10 shows blue.
		if (wallet < 10) {
		// if wallet < 10 Cashout text color red otherwise blue color
			txt_cashout_youramount.setTextColor(getResources().getColor(
					R.color.red_color));
			txt_cashout_totalbalance.setTextColor(getResources().getColor(
					R.color.red_color));

		} else {
			txt_cashout_youramount.setTextColor(getResources().getColor(
					R.color.blue_bg));
			txt_cashout_totalbalance.setTextColor(getResources().getColor(
					R.color.blue_bg));
		}

	}
	
	// initobject() method
	private void initobject() {
		
		// The lists must exist before onResume runs, because onClick calls isEmpty on
		// cashout_status_list and Cashout_asynctask clears cashout_list.
		namevaluepair = new ArrayList<NameValuePair>();
		cashout_list = new ArrayList<Cashout_pojo>();
		cashout_status_list = new ArrayList<Cashout_pojo>();
	}

	// settypeface() method
	private void settypeface() {

		// Typeface getting from Application Class
		txt_titlebar_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_cashout_title.setTypeface(ApplicationClass.proxima_nova_reg);
		edt_cashout.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_cashout_totalbalance.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_cashout_youramount.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_cashout_discritpion.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_cashout_destination.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_cashout.setTypeface(ApplicationClass.proxima_nova_reg);
		
		
	}

	// setfontsize() method
	private void setfontsize() {

		// Text sizes scaled by dip from Application Class
		txt_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		// Sizes are in pixels, derived from ApplicationClass.dip. If dip were 2, the size 15 would
		// become 30 px and the size 12 would become 24 px.
		txt_cashout_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		edt_cashout.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		txt_cashout_totalbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 12); 
		txt_cashout_youramount.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 12); 
		txt_cashout_discritpion.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		txt_cashout_destination.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		btn_cashout.setTextSize(TypedValue.COMPLEX_UNIT_PX,ApplicationClass.dip * 15); 
		
		
	}
	
	// settitlebar() method
	private void settitlebar() {

		// Setting visibility to visible and change title
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_titlebar_right.setVisibility(View.VISIBLE);
		txt_titlebar_title.setText(getResources().getString(R.string.cash_out));

	
	}
	
	// setlistner() method
	private void setlistner() {

		// All three buttons share this activity's onClick, which tells them apart by view id.
		imgbtn_back.setOnClickListener(this);
		imgbtn_titlebar_right.setOnClickListener(this);
		btn_cashout.setOnClickListener(this);
		

	}

	// Validation() method
	public boolean Validation() {

		// Returns true when the amount is invalid, so callers proceed only on false. For example,
		// with a wallet of 50, "60" fails, "5" fails and turns the description red, and "25"
		// passes.
		float edit_num_cashout;
		boolean isError = false;
		
		// An empty field is an error but sets no message on the field.
		if(edt_cashout.getText().toString().length()>0){
			try {
			 edit_num_cashout = Float.parseFloat(edt_cashout.getText().toString());
			} catch (NumberFormatException e) {
				// Not a number, such as a lone decimal point: the error of a blank amount.
				edt_cashout.setError(getResources().getString(R.string.enter_amount));
				// Returns before the range checks, which need a parsed number.
				return true;
			}
		
			// This runs only after a successful parse, and a failure gets the same enter_amount
			// error as a non-number.
			if (!ApplicationClass.validation.isEditTextFilled(edt_cashout)) {
				edt_cashout.setError(getResources().getString(R.string.enter_amount));
				isError = true;
				
			} else {

				// Below the minimum, the description text turns red instead of the field getting
				// an error message.
				if (edit_num_cashout < 10) {
					txt_cashout_discritpion.setTextColor(getResources().getColor(
							R.color.red_color));

					isError = true;

				} else {

					if (wallet < edit_num_cashout) {
						edt_cashout.setError(getResources().getString(
								R.string.wallet_cashout));
						isError = true;
					}

				
				}
			}
		}else{
			isError=true;
		}

		return isError;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cashout:

			// Validation runs first, so its errors still appear even when the status has not
			// loaded yet.
			if (!Validation() && !cashout_status_list.isEmpty()) {
				
				// defining check_btn_setting value FALSE
				check_btn_setting=false;
				
				// Checking of iframe one condition in Button
				if(cashout_status_list.get(0).getIframe().equalsIgnoreCase("0")){
					
					// show confirmation dialog
					show_aletdialog( getResources().getString(R.string.zeroclick_congo_dialog),getResources().getString(R.string.ok).toUpperCase(),getResources().getString(R.string.cancle));
					
				}else if  (cashout_status_list.get(0).getIframe().equalsIgnoreCase("1")) {
					
					// Change amount number formate
					String myamount = StaticData.Changenumber_formate(edt_cashout.getText().toString());
					
					// setting message
					String new_message =getResources().getString(R.string.iframe_one_onclickcashout_msg1)+"$"+ myamount +". "+getResources().getString(R.string.iframe_one_onclickcashout_msg2);
					
					// show confirmation dialog
					show_aletdialog(new_message,getResources().getString(R.string.ok).toUpperCase(),getResources().getString(R.string.cancle));
					
					}
				
			}		
				
			

			break;
			
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
			
		case R.id.imgbtn_titlebar_right:
		

			// Unlike the cashout button, this path does no validation; it only needs a loaded
			// status.
			if (!cashout_status_list.isEmpty()) {
				
				// defining check_btn_setting value TRUE
				check_btn_setting=true;
				
				// Checking of iframe one condition in Button
				if(cashout_status_list.get(0).getIframe().equalsIgnoreCase("0")){
					
					// show confirmation dialog
					show_aletdialog( getResources().getString(R.string.zeroclick_congo_dialog),getResources().getString(R.string.ok).toUpperCase(),getResources().getString(R.string.cancle));
					
				}else if  (cashout_status_list.get(0).getIframe().equalsIgnoreCase("1")) {
					
				
					// setting message
					String new_message =getResources().getString(R.string.iframe_one_clicksetting);
					
					// show settings dialog
					show_aletdialog(new_message,getResources().getString(R.string.edit),getResources().getString(R.string.cancle));
					
					}
					
			
	        }
			
			break;

		default:
			break;
		}
	}

	// show_aletdialog method
	public void show_aletdialog(String dialogmsg, String positivebtn, String negetivebtn) {
		
		//Ok button condition
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			 alertDialog.setMessage(dialogmsg); 
			 // The same dialog serves both buttons; the labels passed in differ, not the action.
			 alertDialog.setPositiveButton(positivebtn,  new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { 
				 
				 	if (check_btn_setting) {
					// Set before opening the page, marking that the user left for the secure
					// cashout screen.
					cashoutscreen=true;
				    intent=new Intent(Cashout.this,Privacy_policy.class);
					intent.putExtra("title",getResources().getString(R.string.secure_cashout));
					// The link comes from the status reply, so cashout_status_list must still hold
					// an entry here.
					intent.putExtra("link",cashout_status_list.get(0).getUrl());
					startActivity(intent);
				   
				} else if (!check_btn_setting) {
			
					// defining Cashout Asynctask and call it
					new Cashout_asynctask().execute();
						
				}

				 	
				} });
		
			//Cancle button condition
			 alertDialog.setNegativeButton( negetivebtn, new DialogInterface.OnClickListener() { 
				 
				 	public void onClick(DialogInterface dialog, int which) { 
				 		dialog.dismiss(); 
				 		
				 	
				 	} }); 
			 
	     alertDialog.show(); 
	     
	}
	
	// cashout_asynctask backgorund process
	public class Cashout_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Cashout_asynctask";
		/**
		 * Set by any caught failure; onPostExecute treats it as a connection problem.
		 */
		private boolean exception;

		// onPreExecute method
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress indicator stays up until onPostExecute calls isProgressCancle.
			StaticData.isProgressShow(Cashout.this);
			// A reply from an earlier cashout must not stand for this one.
			cashout_list.clear();
		}

		// doInBackground method
		@Override
		protected Void doInBackground(Void... params) {

			// checking Internet connection response
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Cashout.this)) {

				// Create an object for JackSon ObjectMapper
				ObjectMapper mapper = new ObjectMapper();
				// Reply fields that Cashout_pojo lacks are ignored instead of failing the mapping.
				mapper.configure(
						DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				try {
					// Logged before the list is rebuilt, so this shows the previous request's
					// pairs.
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + cashout_url);

					// call NameValuePair method
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
					namevaluepair.add(new BasicNameValuePair("amount",edt_cashout.getText().toString()));

				
					JSONObject json = new Parser()
							.post_data_using_heder(cashout_url, namevaluepair);

					// The reply must carry a "response" array. Without one a JSONException sets
					// exception, and cashout_list stays empty.
					JSONArray entryArray = json.getJSONArray("response");
					cashout_list = mapper.readValue(entryArray.toString(),
							new TypeReference<List<Cashout_pojo>>() {
							});
					Log.e("tag...", "" + cashout_list.size());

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
			// A device with no connection makes no request, and onPostExecute reports that case by
			// checking the connection again.
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			StaticData.isProgressCancle();

			// checking Internet connection response
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Cashout.this)) {

				// checking exception in AsyncTAsk; the list is empty when no reply came
				if (!exception && !cashout_list.isEmpty()) {

					// checking status in WebService Response
					if (cashout_list.get(0).getStatus()
							.equalsIgnoreCase("true")) {
						
						//defining Profile_Balance
						new Profile_Balance(Cashout.this, new Profile_Balance.Setonprofilebalance() {

							@Override
							public void oncomplition() {

								// Runs only after Profile_Balance calls back.
								cashoutscreen = true;

								// The branch is chosen by the cashout reply's iframe, but the link
								// below comes from the status reply.
								if (cashout_list.get(0).getIframe().equalsIgnoreCase("0")) {

									intent = new Intent(Cashout.this,Privacy_policy.class);
									intent.putExtra("title",getResources().getString(R.string.secure_cashout));
									intent.putExtra("link",cashout_status_list.get(0).getUrl());
									check_btn_setting=false;
									startActivity(intent);

								} else if (cashout_list.get(0).getIframe().equalsIgnoreCase("1")) {

									intent = new Intent(Cashout.this,Account_statement.class);
									// CLEAR_TOP together with finish() takes this screen off the
									// stack, so going back from the statement does not return
									// here.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("setview", "tripalti");
									startActivity(intent);
									finish();
								}
							}
						});

					}
				} else {
					// checking exception in onPostExecute method
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}

			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));

			}

		}

	}

	// Get_cashout_status_asynctask backgorund process
	public class Get_cashout_status_asynctask extends AsyncTask<Void, Void, Void> {
		private String TAG = "Get_cashout_status_asynctask";
		/**
		 * Only failure cases produce a toast; a successful status fetch is silent.
		 */
		private boolean exception=false;

		// onPreExecute method
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// doInBackground method
		@Override
		protected Void doInBackground(Void... params) {

			// checking Internet connection response
			if (ApplicationClass.connectivity
					.getConnectivityStatusString(Cashout.this)) {

				// Create an object for JackSon ObjectMapper
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

				try {
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + cashout_url);

					// call NameValuePair method
					namevaluepair.clear();
					namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
				
					// Sends the email alone. The reply is mapped into the same Cashout_pojo type
					// as a cashout reply.
					JSONObject json = new Parser().post_data_using_heder(Get_cashout_status_url, namevaluepair);

					JSONArray entryArray = json.getJSONArray("response");
					// On any caught failure this assignment is skipped, so the list keeps whatever
					// the previous fetch left, or stays empty.
					cashout_status_list = mapper.readValue(entryArray.toString(),new TypeReference<List<Cashout_pojo>>() {
							});
					Log.e("tag...", "" + cashout_list.size());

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

			// checking Internet connection response
			if (ApplicationClass.connectivity.getConnectivityStatusString(Cashout.this)) {

				// checking exception in AsyncTAsk
				if (exception) {
					// checking exception in onPostExecute method
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}

			} else {
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));

			}

		}

	}

}
