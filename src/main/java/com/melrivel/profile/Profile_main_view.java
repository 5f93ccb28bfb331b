/*
 * Shows the user's profile hub: wallet balance, monthly referral amount, and buttons that open the
 * account, payout, referral, promotion, support, post, notification and place screens. onCreate
 * binds and styles the views. onResume shows the cached account-detail list held in Homepage and,
 * when that list has entries, starts profileupdateinbg to refetch it by the stored email. The
 * background task replaces the shared Homepage list, then onPostExecute refreshes the two amounts,
 * sends the user to the login screen and clears preferences, or shows a toast. The My Place button
 * opens the stored venue, or offers a dialog leading to the posting flow.
 */
package com.melrivel.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.melrivel.cashoutsetting.Cashout_setting;
import com.melrivel.customizepost.My_post;
import com.melrivel.login.MainActivity;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Accountdetail_pojo;
import com.melrivel.postachute.MediaActivity;
import com.melrivel.promotion.Promotions;
import com.melrivel.referral.Referral;
import com.melrivel.support.Support;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so onClick dispatches on the id of the tapped view.
 */
public class Profile_main_view extends Activity implements View.OnClickListener {
	private Button btn_explorepairchute,btn_myaccount,btn_payment,btn_reffral,btn_promotion,btn_support,btn_referalbalance,btn_viewstatement,btn_profilemainview_mychute,btn_profilemainview_notification;
	private Button btn_profilemainview_mypalce;
	private ImageButton imgbtn_profilemainview_close;
	private TextView txt_title,txt_balance; 
	
	/**
	 * Endpoint that profileupdateinbg posts to.
	 */
	private String GetAccount_detail_url=Config.Get_account_detail;
	/**
	 * Request parameters, allocated once in initobject and reused by every refresh; doInBackground
	 * clears the list before adding the email, so repeated resumes never pile up pairs.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Shared by every navigation branch, the background task and the dialog; each one overwrites
	 * it before starting an activity.
	 */
	private Intent intent;
	
	/**
	 * Static flag that this class only sets to true, just before leaving for MediaActivity from
	 * the My Place dialog; nothing here resets it.
	 */
	public static boolean profile_custom=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_main_view);
		
		// initwidget must run first, because the typeface, size and listener steps dereference the
		// view fields it fills.
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		setlistner();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Shows the cached first entry at once, before any network reply. With a null or empty
		// cache no refresh starts and the labels are not touched here. The wallet value passes
		// through StaticData.Changenumber_formate and gets a "$ " prefix, while the referral
		// amount is shown as returned.
		if(Homepage.profile_mainview_list!=null && Homepage.profile_mainview_list.size()>0){
			txt_balance.setText("$ "+StaticData.Changenumber_formate(Homepage.profile_mainview_list.get(0).getWallet()));
			btn_referalbalance.setText("$ "+Homepage.profile_mainview_list.get(0).getMonthly_referal_amount());
			new profileupdateinbg().execute(); 
		}
	}
	
	private void initwidget()	{
		btn_explorepairchute=(Button)findViewById(R.id.btn_profilemainview_explorepairchute);
		btn_myaccount=(Button)findViewById(R.id.btn_profilemainview_myaccount);
		btn_payment=(Button)findViewById(R.id.btn_profilemainview_payment);
		btn_reffral=(Button)findViewById(R.id.btn_profilemainview_referal);
		btn_promotion=(Button)findViewById(R.id.btn_profilemainview_promotions);
		btn_support=(Button)findViewById(R.id.btn_profilemainview_support);
		btn_referalbalance=(Button)findViewById(R.id.btn_profilemainview_price);
		btn_viewstatement=(Button)findViewById(R.id.btn_profilemainview_viewstatement);
		
		imgbtn_profilemainview_close=(ImageButton)findViewById(R.id.imgbtn_profilemainview_close);
		txt_title=(TextView)findViewById(R.id.txt_profilemainview_title);
		txt_balance=(TextView)findViewById(R.id.txt_profilemainview_balance);
		
		btn_profilemainview_mychute=(Button)findViewById(R.id.btn_profilemainview_mychute);
		btn_profilemainview_notification=(Button)findViewById(R.id.btn_profilemainview_notification);
		btn_profilemainview_mypalce=(Button)findViewById(R.id.btn_profilemainview_mypalce);
		
	}
	
	private void initobject(){
		namevaluepair=new ArrayList<NameValuePair>();
	}
	
	private void settypeface(){
		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_balance.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_viewstatement.setTypeface(ApplicationClass.proximanova_semibold);
		
		btn_explorepairchute.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_myaccount.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_reffral.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_payment.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_promotion.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_support.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_profilemainview_mychute.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_referalbalance.setTypeface(ApplicationClass.proximanova_semibold);
		btn_profilemainview_notification.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_profilemainview_mypalce.setTypeface(ApplicationClass.proxima_nova_reg);
	}
	
	private void setfontsize(){
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so each size is a raw pixel count equal to the
		// base value times ApplicationClass.dip; if dip were 2.0, the title would be 15 * 2.0 = 30
		// px.
		txt_title.setTextSize(0,(15 *ApplicationClass.dip));
		txt_balance.setTextSize(0,(26 *ApplicationClass.dip));
		btn_viewstatement.setTextSize(0,(9.5f *ApplicationClass.dip));
		btn_referalbalance.setTextSize(0,(11f *ApplicationClass.dip));
		
		btn_explorepairchute.setTextSize(0,(15 *ApplicationClass.dip));
		btn_myaccount.setTextSize(0,(15 *ApplicationClass.dip));
		btn_payment.setTextSize(0,(15 *ApplicationClass.dip));
		btn_promotion.setTextSize(0,(15 *ApplicationClass.dip));
		btn_reffral.setTextSize(0,(15 *ApplicationClass.dip));
		btn_support.setTextSize(0,(15 *ApplicationClass.dip));
		
		btn_profilemainview_mychute.setTextSize(0,(15 *ApplicationClass.dip));
		btn_profilemainview_notification.setTextSize(0,(15 *ApplicationClass.dip));
		btn_profilemainview_mypalce.setTextSize(0,(15 *ApplicationClass.dip));
	}
	
	/**
	 * btn_referalbalance gets no listener, so tapping it does nothing here.
	 */
	private void setlistner(){
		imgbtn_profilemainview_close.setOnClickListener(this);
		btn_myaccount.setOnClickListener(this);
		btn_payment.setOnClickListener(this);
		btn_explorepairchute.setOnClickListener(this);
		btn_promotion.setOnClickListener(this);
		btn_reffral.setOnClickListener(this);
		
		btn_viewstatement.setOnClickListener(this);
		btn_support.setOnClickListener(this);
		btn_profilemainview_mychute.setOnClickListener(this);
		btn_profilemainview_notification.setOnClickListener(this);
		btn_profilemainview_mypalce.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		// Close and explore both just finish, returning to whichever activity launched this one.
		case R.id.imgbtn_profilemainview_close:
			finish();
			break;
		// The statement screen is opened with the extra "setview" set to "from_myaccount".
		case R.id.btn_profilemainview_viewstatement:
			intent=new Intent(Profile_main_view.this,Account_statement.class);
			intent.putExtra("setview", "from_myaccount");
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_explorepairchute:
			finish();
			break;
		case R.id.btn_profilemainview_myaccount:
			intent=new Intent(Profile_main_view.this,MyAccount.class);
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_payment:
			intent=new Intent(Profile_main_view.this,Cashout_setting.class);
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_referal:
			intent=new Intent(Profile_main_view.this,Referral.class);
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_promotions:
			intent=new Intent(Profile_main_view.this,Promotions.class);
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_mychute:
			intent=new Intent(Profile_main_view.this,My_post.class);
			startActivity(intent);
			break;
		case R.id.btn_profilemainview_mypalce:
			Log.e("===PlaceId==", "====ApplicationClass.preference.get_placeid()===="+ApplicationClass.preference.get_placeid());
			// A stored place id of "0" means no place. Any other id opens Venue_detail for that
			// place, with custom_place set to "yes" and from_screen "nearby_fragment"; otherwise
			// show_aletdialog offers to post instead.
			if(!(ApplicationClass.preference.get_placeid().equals("0"))){
				StaticData.custom_place="yes";
				intent=new Intent(Profile_main_view.this,Venue_detail.class);
				intent.putExtra("place_id",ApplicationClass.preference.get_placeid());
				intent.putExtra("from_screen","nearby_fragment");	
				startActivity(intent);
			}else{
				show_aletdialog();
			}
			break;
		case R.id.btn_profilemainview_support:
			intent=new Intent(Profile_main_view.this,Support.class);
			startActivity(intent);
			break;
		
		case R.id.btn_profilemainview_notification:
			intent=new Intent(Profile_main_view.this,Notification_setting.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Refetches account details for the stored email off the UI thread and replaces
	 * Homepage.profile_mainview_list, then applies the result on the UI thread in onPostExecute.
	 */
	public class profileupdateinbg extends AsyncTask<Void, Void, Void>{
		private String TAG="profileupdateinbg";
		/**
		 * Set only for a ConnectException; every other failure is just logged and leaves the
		 * previous list in place.
		 */
		public boolean exception=false;
		@Override
		protected Void doInBackground(Void... arg0) {
			// With no connectivity nothing is fetched; onPostExecute checks again and shows the
			// network toast.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Profile_main_view.this)){
					ObjectMapper om=new ObjectMapper();
					// Ignoring unknown properties lets the reply carry fields that
					// Accountdetail_pojo lacks without failing the mapping.
					om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					try	{
						namevaluepair.clear();
						namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
												
						Log.v("=========>",""+String.valueOf(namevaluepair));
						Log.v("=========>",""+GetAccount_detail_url);
						
						JSONObject jObj=new Parser().post_data_using_heder(GetAccount_detail_url,namevaluepair);
						// The reply must hold a "response" array; each element maps to one
						// Accountdetail_pojo, and the whole list replaces the shared cache.
						JSONArray jArray=jObj.getJSONArray("response");
						Homepage.profile_mainview_list=om.readValue(jArray.toString(),new TypeReference<List<Accountdetail_pojo>>(){});		
						Log.e("tag...", ""+Homepage.profile_mainview_list.size());
					}catch(JSONException e){
						Log.e(TAG, "JSONException=="+e);
					    e.printStackTrace();
					}catch (JsonParseException e){
						Log.e(TAG, "JsonParseException=="+e);
				        e.printStackTrace();
				    }catch (JsonMappingException e){
				    	Log.e(TAG, "JsonMappingException=="+e);
				        e.printStackTrace();
				    }catch(ConnectException e){
				        Log.e(TAG, "connection_exception=="+e);
				        exception=true;
				        e.printStackTrace();
				    }catch(IOException e){
				    	Log.e(TAG, "IOException=="+e);
				        e.printStackTrace();
				    }
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Connectivity is checked again here, apart from the check in doInBackground.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Profile_main_view.this)){
				// Only the first entry's status decides the outcome. A status other than "true",
				// or "false" with another screen code, leaves the view unchanged. An empty reply
				// counts as a connection problem.
				if(!exception && !Homepage.profile_mainview_list.isEmpty()){
					// A failure other than ConnectException reaches this point with the old cached
					// list, which onResume required to be non-empty, so a JSON error re-applies
					// the cached amounts whenever that entry's status is "true".
					if(Homepage.profile_mainview_list.get(0).getStatus().equals("true")){
						txt_balance.setText("$ "+StaticData.Changenumber_formate(Homepage.profile_mainview_list.get(0).getWallet()));
						btn_referalbalance.setText("$ "+Homepage.profile_mainview_list.get(0).getMonthly_referal_amount());
					}else if(Homepage.profile_mainview_list.get(0).getStatus().equals("false") && Homepage.profile_mainview_list.get(0).getScreen_code().equals("10001")){
						// The login screen is started before preferences are cleared, and this
						// activity is not finished.
						intent=new Intent(Profile_main_view.this,MainActivity.class);
						startActivity(intent);
						ApplicationClass.preference.clearpref();
					}
				}else{
					ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
				}
			}else{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
	
	
	/**
	 * Shown when no place is stored; it asks the user to post a chute instead.
	 */
	public void show_aletdialog(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.myplace_validation));
        // Post Chute sets profile_custom, tags the post source as "venue_detail", opens
        // MediaActivity and finishes this screen, so Back does not return here.
        alertDialog.setPositiveButton("Post Chute", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                profile_custom=true;
            	StaticData.post_fromscreen="venue_detail";
            	intent=new Intent(Profile_main_view.this,MediaActivity.class);
        		startActivity(intent);
        		finish();
            }
        });
        // Cancel only dismisses the dialog and the user stays on this screen.
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            }
        });
        alertDialog.show();
	}
}
