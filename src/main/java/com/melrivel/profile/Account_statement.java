/*
 * Shows the signed-in user's account statement in three swipeable tabs: every entry, paid-in
 * entries and paid-out entries. Buttons switch tabs, open Cashout or close the screen. On create,
 * a background task posts the user's email with filter "all" to the statement URL and maps the
 * reply's "response" array into account_statement_list with Jackson. On success, filterarray
 * splits the first statement's entries into the two paid lists, then the pager adapter is set, the
 * starting tab is picked from the "setview" extra and the page listener is added. The tab
 * fragments take their data from these activity fields, and onResume puts the wallet balance in
 * the title bar.
 */
package com.melrivel.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Account_statement_pojo;
import com.melrivel.pojo.All_statement_pojo;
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

public class Account_statement extends FragmentActivity implements View.OnClickListener{

	/**
	 * Built in initobject and attached to viewPager only after the entry lists exist, because
	 * getItem reads them.
	 */
	private ViewPagerAdapter pageradapter;
	/**
	 * Form parameters for the statement POST, filled in onCreate just before the task runs.
	 */
	private List<NameValuePair> namevaluepair;
	private Intent intent;
	private ViewPager viewPager;
	private ImageButton imgbtn_back;
	private Button btn_accountstatment_all,btn_accountstatment_paidin,btn_accountstatment_paidout,btn_accopuntstatement_cashout;
	private ImageView imgview_selectionline_all,imgview_selectionline_paidin,imgview_selectionline_paidout;
	/**
	 * Endpoint the background task posts to; the reply must hold a JSON array under "response".
	 */
	private String account_statementurl = Config.All_paidin_paidout_url;
	// The statement fragments the system makes again take their lists from these.
	List<Account_statement_pojo> account_statement_list;
	List<All_statement_pojo> paid_in_array,paid_out_array;
	private TextView txt_title,txt_subtitle;
	private String fromscreen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_statment);
		
		 /**
		  * The "setview" extra selects the tab to open:
		  * "from_Notification" selects the second view, which is paid in;
		  * "tripalti" shows the cha-ching dialog and selects the All view;
		  * anything else selects the All view.
		  */
		
		fromscreen = getIntent().getStringExtra("setview");
		Log.v("---->",""+fromscreen);
		//=======Connect to widget=========
		initwidget();
		
		//=====Create new object========
		initobject();
		
		//====Setup typeface in all widget===
		settypeface();
		
		//=====Set textsize==========
		settextsize();
		
		//====SetTitlebar----========
		settitlebar();
		
		//=====SetListner========
		setlistner();
		
		
		//Here We again Check for data present or not 
		// if isEmpty == true,  Get All data From server using AsyncTask
		// else Again Initview 
		if(account_statement_list.isEmpty()){
			// Cleared first so a second fill never sends the email and filter twice.
			namevaluepair.clear();
			namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
			namevaluepair.add(new BasicNameValuePair("filter", "all"));
			new Account_state_asynctask().execute();
		}else{
			// Same tab choice as onPostExecute, made without a request when the list already holds
			// a statement.
			viewPager.setAdapter(pageradapter);
			if(fromscreen.equalsIgnoreCase("from_Notification")){
				viewPager.setCurrentItem(1);
				
			}else{
				if(fromscreen.equalsIgnoreCase("tripalti")){
					show_aletdialog(getResources().getString(R.string.cha_ching));
					viewPager.setCurrentItem(0);
				}else{
					viewPager.setCurrentItem(0);
				}
				
			}
			
		}

		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume, so the balance is read again after returning from Cashout.
		Log.e("==Account_statement=","==Homepage.profile_mainview_list.get(0).getWallet()===="+Homepage.profile_mainview_list.get(0).getWallet());
		// Reads index 0 of Homepage.profile_mainview_list, so that list must hold at least one
		// profile before this screen resumes.
		txt_title.setText("$ "+StaticData.Changenumber_formate(Homepage.profile_mainview_list.get(0).getWallet()));	
		txt_subtitle.setText("Account Balance");
		
		
	}
	
	//===Initailize the view======
	
	private void initwidget(){
		viewPager = (ViewPager) findViewById(R.id.pager_accountstatement);
		btn_accountstatment_all = (Button) findViewById(R.id.btn_accountstatment_all);
		btn_accountstatment_paidin = (Button) findViewById(R.id.btn_accountstatment_paidin);
		btn_accountstatment_paidout = (Button) findViewById(R.id.btn_accountstatment_paidout);
		btn_accopuntstatement_cashout = (Button) findViewById(R.id.btn_accopuntstatement_cashout);
		
		imgview_selectionline_all = (ImageView) findViewById(R.id.imgview_selectionline_all);
		imgview_selectionline_paidin = (ImageView) findViewById(R.id.imgview_selectionline_paidin);
		imgview_selectionline_paidout = (ImageView) findViewById(R.id.imgview_selectionline_paidout);
		
		/************Titlebar*************/
		
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_titlebar_back);
		// The back button and subtitle are shown here because the shared title bar layout can hide
		// them.
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_title = (TextView) findViewById(R.id.txt_titlebar_title);
		txt_subtitle = (TextView) findViewById(R.id.txt_titlebar_subtitile);
		txt_subtitle.setVisibility(View.VISIBLE);
		
		
	}
	
	//====initlizeobject=========
	
	private void initobject(){
		// Runs before the isEmpty check in onCreate; the new list is empty, so that check starts
		// the request.
		pageradapter = new ViewPagerAdapter(getSupportFragmentManager());
		namevaluepair = new ArrayList<NameValuePair>();
		account_statement_list = new ArrayList<Account_statement_pojo>();
	}

	
	private void settypeface(){
		btn_accountstatment_all.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_accountstatment_paidin.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_accountstatment_paidout.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_accopuntstatement_cashout.setTypeface(ApplicationClass.proxima_nova_reg);
	}
	
	private void settextsize(){
		
		// Sizes are in pixels scaled by ApplicationClass.dip; for example, dip 2.0 gives 12 × 2.0
		// = 24 px.
		btn_accountstatment_all.setTextSize(TypedValue.COMPLEX_UNIT_PX,(12.0f * ApplicationClass.dip));
		btn_accountstatment_paidin.setTextSize(TypedValue.COMPLEX_UNIT_PX,(12.0f * ApplicationClass.dip));
		btn_accountstatment_paidout.setTextSize(TypedValue.COMPLEX_UNIT_PX,(12.0f * ApplicationClass.dip));
	}
	
	private void settitlebar(){
		
	}
	
	//==========View Listner=========
	
	private void setlistner(){
		imgbtn_back.setOnClickListener(this);
		btn_accountstatment_all.setOnClickListener(this);
		btn_accountstatment_paidin.setOnClickListener(this);
		btn_accountstatment_paidout.setOnClickListener(this);
		btn_accopuntstatement_cashout.setOnClickListener(this);
	}
	
	/**
	 * Called only after the adapter is set and the first tab chosen, so only later page changes
	 * move the selection line.
	 */
	private void setTab(){
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// This method will be invoked when a new page becomes selected.
			@Override
			public void onPageSelected(int position) {
				// Positions match getItem: 0 is All, 1 is paid in, 2 is paid out; any other value
				// changes nothing.
				switch (position) {
				
				case 0:
					setAll();
					break;

				case 1:
					setpaidin();
					break;
					
				case 2:
					setpaidout();
					break;
				
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Called when the scroll state changes:
			// SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	//==setAll Data=================
	private void setAll(){
		// Each of the three set methods shows one selection line and hides the other two.
		imgview_selectionline_all.setImageResource(R.drawable.selector);
		imgview_selectionline_all.setVisibility(View.VISIBLE);
		imgview_selectionline_paidin.setVisibility(View.GONE);
		imgview_selectionline_paidout.setVisibility(View.GONE);
	}
	
	//==set Paid Out================
	
	private void setpaidout(){
		imgview_selectionline_paidout.setImageResource(R.drawable.selector);
		imgview_selectionline_paidout.setVisibility(View.VISIBLE);
		imgview_selectionline_all.setVisibility(View.GONE);
		imgview_selectionline_paidin.setVisibility(View.GONE);
	}
	
	//===setPaind In data============
	
	private void setpaidin(){
		imgview_selectionline_paidin.setImageResource(R.drawable.selector);
		imgview_selectionline_paidin.setVisibility(View.VISIBLE);
		imgview_selectionline_all.setVisibility(View.GONE);
		imgview_selectionline_paidout.setVisibility(View.GONE);
	}
	
   /**
    *  ********OnClick************
    */
	@Override
	public void onClick(View v) {
		
		// The three tab buttons use the same page numbers as ViewPagerAdapter.getItem.
		switch (v.getId()) {
		
		//All button
		case R.id.btn_accountstatment_all:
			viewPager.setCurrentItem(0);
			break;
			
		//Paid_in-----
		case R.id.btn_accountstatment_paidin:
			viewPager.setCurrentItem(1);
			break;
			
		//Paid_out
		case R.id.btn_accountstatment_paidout:
			viewPager.setCurrentItem(2);
			break;
		
		//Cashout---->
		case R.id.btn_accopuntstatement_cashout:
			// Cashout opens on top of this screen, so its result shows here in onResume through
			// the refreshed balance.
			intent = new Intent(Account_statement.this,Cashout.class);
			startActivity(intent);
			break;
		
		
		//Click On  Backbutton
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	
	//====viewPager Adapter===
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Plain Fragment for positions outside 0 to 2, so getItem never returns null.
			Fragment f = new Fragment();
			switch (position) {
			case 0:
				// Needs a non-empty account_statement_list, which onPostExecute checks before
				// setting the adapter.
				f = new All_fragement(account_statement_list.get(0).getAll());
				break;

			case 1:
				f = new Paid_in_fragment(paid_in_array);
				break;
				
			case 2:
				f = new Paid_out_fragement(paid_out_array);
				break;
			default:
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
		
	
	/**
	 * Rebuilds both lists from scratch on each call, so entries carry over from no earlier fill.
	 */
	public void filterarray(){
		paid_in_array = new ArrayList<All_statement_pojo>();
		paid_out_array = new ArrayList<All_statement_pojo>();
		
		/****LOGIC*****
		 * Entries with a paid_in amount go to the paid in view,
		 * entries with a paid_out amount go to the paid out view.
		 * */
		
		for(int i=0;i<account_statement_list.get(0).getAll().size();i++){
			String paid_in = account_statement_list.get(0).getAll().get(i).getPaid_in();
			String paid_out = account_statement_list.get(0).getAll().get(i).getPaid_out();
			
			// The two checks are separate ifs, so an entry with both amounts goes into both lists.
			// An entry with paid_in "5" and paid_out "2" appears in both tabs, and one with
			// neither appears only under All.
			if(!TextUtils.isEmpty(paid_in)){
				paid_in_array.add(account_statement_list.get(0).getAll().get(i));
			} if(!TextUtils.isEmpty(paid_out)){
				paid_out_array.add(account_statement_list.get(0).getAll().get(i));
			}
		}
		
		Log.v("paid_in->", ""+paid_in_array);
		Log.v("paid_out->", ""+paid_out_array);
		
	}
		
	
	//===========Async===========
	public class Account_state_asynctask extends AsyncTask<Void, Void, Void>{
		private String TAG = "Account_state_asynctask";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StaticData.isProgressShow(Account_statement.this);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Offline, nothing is requested and account_statement_list keeps its empty value;
			// onPostExecute then shows the network toast.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Account_statement.this)){
				ObjectMapper mapper = new ObjectMapper();
				// Unknown JSON fields are skipped, so extra server fields don't fail the mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("=========>", ""+String.valueOf(namevaluepair));
					Log.v("=========>", ""+account_statementurl);
					// The parameters go in the POST body, and the reply is read as a JSON object.
					JSONObject reponse = new Parser().post_data_using_heder(account_statementurl, namevaluepair);
					JSONArray entryArray = reponse.getJSONArray("response");
					
					// Replaces the list on success. Any exception caught below leaves the old
					// empty list, and the success branch of onPostExecute then does nothing.
					account_statement_list = mapper.readValue(entryArray.toString(), new TypeReference<List<Account_statement_pojo>>() {});
					Log.e("tag...",""+account_statement_list.size());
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
			// Results travel through the activity fields, not the task's return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			StaticData.isProgressCancle();
			// Connectivity is checked again here, so the toast appears whenever the device is
			// offline when the task ends.
			if (ApplicationClass.connectivity.getConnectivityStatusString(Account_statement.this)) {
				// The list stays empty when the request or parsing failed
				if(!account_statement_list.isEmpty() && account_statement_list.get(0).getStatus().equals("true")){
					// Must run before setAdapter, because getItem for pages 1 and 2 passes
					// paid_in_array and paid_out_array.
					filterarray();
					
					viewPager.setAdapter(pageradapter);
					
					if(fromscreen.equalsIgnoreCase("from_Notification")){
						viewPager.setCurrentItem(1);
						
					}else{
						if(fromscreen.equalsIgnoreCase("tripalti")){
							show_aletdialog(getResources().getString(R.string.cha_ching));
							viewPager.setCurrentItem(0);
						}else{
							viewPager.setCurrentItem(0);
						}
						
					}
					
					setTab();
					
				}
			}else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
		
	}
	
	/**
	 * The one OK button only closes the dialog; nothing else happens on dismiss.
	 */
	public void show_aletdialog(String dialogmsg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(dialogmsg);
		alertDialog.setNegativeButton(getResources().getString(R.string.ok).toUpperCase(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		alertDialog.show();
	}
	
	
	}
