/*
 * Shows the user's referral code and lets them share it through Facebook, Twitter, SMS, Instagram
 * or Gmail. Each time the screen resumes it reloads the stored code, builds a message from it, and
 * starts Referral_link_asynctask. That task posts the user's email to the share-link URL, maps the
 * "response" array into share_list, and on success adds the first entry's URL to the message.
 * onClick picks a channel by view id, and every channel reads referal_msg at tap time, so a tap
 * before the task ends shares the code alone. Each activity lifecycle callback is passed on to
 * FacebookIntegration, and a finished login comes back through onFacebookLoginComplete, which
 * posts the feed story.
 */
package com.melrivel.referral;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.twitter.Twitt_Sharing;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own view clicks and receives Facebook login results through the onFacebookLogin
 * callback.
 */
public class Share extends Activity implements View.OnClickListener,FacebookIntegration.onFacebookLogin {

	/**
	 * txt_share_referalcode is both display and data: the message text is rebuilt from whatever it
	 * holds.
	 */
	private TextView txt_title,txt_moneytitel,txt_description,txt_share,txt_tweet,txt_text,txt_email,txt_share_referalcode,txt_share_instagram,
	                 txt_share_accesscode;
	
	private ImageButton imgbtn_back;
    private Button btn_titlebar_right;
	private LinearLayout ll_sharefb,ll_sharetweet,ll_sharetext,ll_shareemail,ll_share_referrallayout,ll_share_instagram;
	/**
	 * Created in initobject, which must run before onCreateFb in onCreate uses it.
	 */
	private FacebookIntegration facebookIntegration;
	/**
	 * Reused by several onClick branches; each branch assigns it before use.
	 */
	private Intent intent;
	
	/**
	 * Read from string resources again on every Twitter tap.
	 */
	private String CONSUMER_KEY,CONSUMER_SECRETE_KEY;	
	private Twitt_Sharing twitt;
	
	/**
	 * Request parameters for the link call; cleared at the start of every task run so repeated
	 * resumes do not pile up duplicate email entries.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Copied from Config when the activity is created.
	 */
	private String get_sharelink_url=Config.share_referral_link_url;
	/**
	 * Starts as an empty list so the isEmpty checks in publishStory and onPostExecute hold before
	 * any fetch; doInBackground replaces it with the mapped list.
	 */
	private List<General_pojo> share_list;
	/**
	 * The referral code text, set in onResume, and then in Referral_link_asynctask.onPostExecute
	 * with the share link when the server sends one; every share channel reads it.
	 */
	private String referal_msg;
	/**
	 * Besides any direct tap, it is clicked from code when no Facebook session can be found or
	 * opened.
	 */
	private LoginButton loginButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		
		// Order matters: settypeface, settextsize and setlistner dereference views bound by
		// initview, and onCreateFb needs the object built by initobject.
		initview();
		initobject();
		settypeface();
		settextsize();
		setlistner();
		
		facebookIntegration.onCreateFb(savedInstanceState);
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		 // Read from preferences on every resume, so a code changed on the Custom_code screen
		 // shows when the user comes back.
		 txt_share_referalcode.setText(ApplicationClass.preference.getreferalcode());
		 // Until the link comes, or when it cannot be had, the code is shared without it.
		 referal_msg=getResources().getString(R.string.referal_share_msg)+" "+txt_share_referalcode.getText().toString();
		
		// ----- share referal link api call -----
		new Referral_link_asynctask().execute();
		
		// Facebook resume handling comes after the link task has been started.
		facebookIntegration.onResumeFb();
		
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		facebookIntegration.onPauseFb();
		
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		facebookIntegration.onSaveInstanceStateFb(outState);
		
	}
	
	
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	     // Gives Facebook the result first, so a login started through loginButton can finish
	     // before the default handling.
	     facebookIntegration.onActivityResultFb(requestCode, resultCode, data);
	     super.onActivityResult(requestCode, resultCode, data);
	 }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		facebookIntegration.onDestroyFb();
		
		
	}
	
    /**
     * Binds views, sets the title bar texts, and sets up loginButton's read permissions and its
     * SSO-with-fallback login behaviour.
     */
    private void initview()
    {
    	txt_title=(TextView)findViewById(R.id.txt_titlebar_title);
    	btn_titlebar_right=(Button)findViewById(R.id.btn_titlebar_right);
    	
    	btn_titlebar_right.setText(getResources().getString(R.string.customize));
    	btn_titlebar_right.setTextColor(getResources().getColor(R.color.referal_color));
    	txt_title.setText(getResources().getString(R.string.share));
    	
    	txt_moneytitel=(TextView)findViewById(R.id.txt_share_makemoney);
        txt_description=(TextView)findViewById(R.id.txt_share_description);
        txt_share=(TextView)findViewById(R.id.txt_share_fbshare); 
        txt_tweet=(TextView)findViewById(R.id.txt_share_tweet); 
        txt_text=(TextView)findViewById(R.id.txt_share_text); 
        txt_email=(TextView)findViewById(R.id.txt_share_email); 
        txt_share_instagram=(TextView)findViewById(R.id.txt_share_instagram);
        
        imgbtn_back=(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
         
        imgbtn_back.setVisibility(View.VISIBLE);
        btn_titlebar_right.setVisibility(View.VISIBLE);
         
        txt_share_referalcode=(TextView)findViewById(R.id.txt_share_referalcode);
        txt_share_accesscode=(TextView)findViewById(R.id.txt_share_accesscode);
        
        ll_sharefb=(LinearLayout)findViewById(R.id.ll_share_fb);
        ll_sharetweet=(LinearLayout)findViewById(R.id.ll_share_twitter);
        ll_sharetext=(LinearLayout)findViewById(R.id.ll_share_text);
        ll_shareemail=(LinearLayout)findViewById(R.id.ll_share_email);
        ll_share_instagram=(LinearLayout)findViewById(R.id.ll_share_instagram);
        ll_share_referrallayout=(LinearLayout)findViewById(R.id.ll_share_referrallayout);
        
        loginButton=(LoginButton)findViewById(R.id.login_button);
        // Read permissions only; the feed post itself goes through a WebDialog in publishStory.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends", "user_birthday", "user_location", "user_likes"));
        loginButton.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
    }
    
    private void initobject()
    {
    	// Both arguments are this activity; login results come back through
    	// onFacebookLoginComplete.
    	facebookIntegration=new FacebookIntegration(this, this);
    	namevaluepair=new ArrayList<NameValuePair>();
    	share_list=new ArrayList<General_pojo>();
    }
    
    private void settypeface()
    {
         txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_moneytitel.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_description.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_share_referalcode.setTypeface(ApplicationClass.proxima_nova_reg);
         btn_titlebar_right.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_share.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_tweet.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_email.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_text.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_share_instagram.setTypeface(ApplicationClass.proxima_nova_reg);
         txt_share_accesscode.setTypeface(ApplicationClass.proxima_nova_reg);
    }
    
    private void settextsize()
    {
          // Sizes are raw pixels scaled by ApplicationClass.dip; for example, with dip at 2.0,
          // 14.56f gives 29.12 px.
          txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.00f*ApplicationClass.dip);
          txt_moneytitel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f*ApplicationClass.dip);
          txt_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.00f*ApplicationClass.dip);
          txt_share.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.56f*ApplicationClass.dip);
          txt_tweet.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.56f*ApplicationClass.dip);
          txt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.56f*ApplicationClass.dip);
          txt_email.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.56f*ApplicationClass.dip);
          txt_share_referalcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f*ApplicationClass.dip);
          btn_titlebar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f*ApplicationClass.dip);
          txt_share_instagram.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.56f*ApplicationClass.dip);
          txt_share_accesscode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.00f*ApplicationClass.dip);
    }
    /**
     * The back button, the five share rows, the right title button and the referral row all go to
     * onClick.
     */
    private void setlistner()
    {
    	imgbtn_back.setOnClickListener(this);
    	ll_sharefb.setOnClickListener(this);
    	ll_sharetweet.setOnClickListener(this);
    	ll_sharetext.setOnClickListener(this);
    	ll_shareemail.setOnClickListener(this);
    	btn_titlebar_right.setOnClickListener(this);
    	ll_share_referrallayout.setOnClickListener(this);
    	ll_share_instagram.setOnClickListener(this);
    	
    }

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall to default and do nothing.
		switch (v.getId())
		{
		// The referral row and the right title button both open Custom_code.
		case R.id.ll_share_referrallayout:
			intent = new Intent(this,Custom_code.class);
			startActivity(intent);
			
			break;
		case R.id.ll_share_fb:
			
			// Session lookup order: keep the one already held, else the active session, else one
			// opened from the cache.
			if(facebookIntegration.getSession()==null)
			{
				facebookIntegration.SetSession(Session.getActiveSession());
				loginButton.setSession(Session.getActiveSession());
			}
			
			if(facebookIntegration.getSession()==null)
			{
				facebookIntegration.SetSession(Session.openActiveSessionFromCache(getApplicationContext()));
				loginButton.setSession(Session.getActiveSession());
			}
			
			// With an open session the story is posted at once, with no login step.
			if (facebookIntegration.getSession() != null && facebookIntegration.getSession().isOpened()) 
            {
                  
                Log.v("------->", "Session Open");
                publishStory(facebookIntegration.getSession());
            } 
            else 
            {
            	
            	Log.w("", "Session loginButton");
    	        
            	
    	        loginButton.setSession(Session.getActiveSession());
    	    	
    	    	// The simulated tap happens only when opening a session from the cache returns
    	    	// null; the static IS_CLICKED_FB flag is set before performClick.
    	    	if (Session.openActiveSessionFromCache(getApplicationContext()) == null) 
    	    	{	 
    	    	        //----------- calling perform click method of Login Button ---------
    	    		    FacebookIntegration.IS_CLICKED_FB = true;
    	    		    // The pressed/invalidate pairs redraw the button as if it were tapped and
    	    		    // then released.
    	    		    loginButton.performClick();
    	    	        loginButton.setPressed(true);
    	    	        loginButton.invalidate();
    	    	        loginButton.setPressed(false);
    	    	        loginButton.invalidate();
    	        }
            	  
    	        
              }
			break;
			
		case R.id.ll_share_twitter:
			
			CONSUMER_KEY=getResources().getString(R.string.twitter_consumer_key);
			CONSUMER_SECRETE_KEY=getResources().getString(R.string.twitter_consumer_secret);
			
			twitt=new Twitt_Sharing(Share.this, CONSUMER_KEY, CONSUMER_SECRETE_KEY);
			// The message is read now, so it has the link only if the task has already finished.
			twitt.shareToTwitter(referal_msg.toString());
			
			break;
			
		case R.id.ll_share_text:
			
			try
			{
				// An empty address and the message as sms_body open a draft; if no app can take
				// this intent, startActivity throws and the catch shows a toast.
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
	        	smsIntent.setType("vnd.android-dir/mms-sms");
	        	smsIntent.putExtra("address","");
	        	smsIntent.putExtra("sms_body",referal_msg.toString());
	        	startActivity(smsIntent);
			}catch(Exception exception)
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.no_msgspp_found));
			}
			break;
			
		case R.id.ll_share_instagram:
			
			// When Instagram is missing, the else branch opens its store page.
			if(verificaInstagram())
			{
				// Instaialized the package name of instagram 

				  intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");

				  // Points at the bundled share_picture drawable through an android.resource URI
				  // built from this app's package name.
				  Uri file=  Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.share_picture);
				  
				  // Create new fancy actionSend intent 

				  Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				  // Sends the image as the stream and the message as the caption text.
				  shareIntent.setType("image/*");

				  // Attach media Uri and caption text 

				 
				  shareIntent.putExtra(Intent.EXTRA_STREAM, file);
				  shareIntent.putExtra(Intent.EXTRA_TEXT, referal_msg.toString());

				 
				  // setPackage limits the chooser to Instagram alone.
				  shareIntent.setPackage("com.instagram.android");
				  
				  startActivity(shareIntent);
				  
			}else
			 {
				  // NEW_TASK flag with a market URI opens the Instagram listing in the store app.
				  intent = new Intent(Intent.ACTION_VIEW);
		          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          intent.setData(Uri.parse("market://details?id=com.instagram.android"));
		          startActivity(intent); 
		     }
			
			
			break;
			
		case R.id.ll_share_email:
			   // Names Gmail's compose activity by package and class, so the intent goes straight
			   // to Gmail with the message as body text.
			   Intent mailClient = new Intent(Intent.ACTION_VIEW);
		       mailClient.setType("plain/text");
		       mailClient.setData(Uri.parse("test@mail.example"));
		       mailClient.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
		       mailClient.putExtra(Intent.EXTRA_EMAIL, new String[] { "test@mail.example" });
		       mailClient.putExtra(Intent.EXTRA_TEXT, referal_msg.toString());
		       startActivity(mailClient);
			
			
			
			break;
        case R.id.imgbtn_titlebar_back:
			
			// Closes this screen and returns to the one below it.
			finish();
			break;
			
        case R.id.btn_titlebar_right:
        	
        	intent = new Intent(this,Custom_code.class);
			startActivity(intent);
        	
	    default:
			break;
		}
	}
	
	
	//---------- checking whether instagram is installed or not -----------
	
	public boolean verificaInstagram()
	{
	     // getApplicationInfo throws NameNotFoundException when the package is not installed,
	     // which gives false.
	     boolean isIntagramInstall = false;
	     try
	     {
	          getPackageManager().getApplicationInfo("com.instagram.android", 0);
	          isIntagramInstall = true;
	     }
	     catch (PackageManager.NameNotFoundException e)
	     {
	          isIntagramInstall = false;
	     }
	     return isIntagramInstall;
	}
	
	
	 //------------ calling fb share method-----------
    
		 public void publishStory(Session currentSession)
		 {
			 // The feed description is the current referal_msg; the picture is a fixed remote
			 // image.
			 Bundle params = new Bundle();
			 
		     params.putString("description", referal_msg.toString());
		     // The feed link comes from the first entry fetched by Referral_link_asynctask, once fetched.
		     if(!share_list.isEmpty())
		     params.putString("link",share_list.get(0).getUrl());
			 params.putString("picture","http://cdn.example/img/fb_share.jpg");
		     
		     // One completion listener tells apart three outcomes: posted or cancelled, closed
		     // with the x, and any other error.
		     WebDialog feedDialog = (
		         new WebDialog.FeedDialogBuilder(this,
		             currentSession,
		             params))
		     .setOnCompleteListener(new WebDialog.OnCompleteListener() {
		 
		         @Override
		         public void onComplete(Bundle values,
		             FacebookException error) {
		             // No error but no post_id means the dialog closed without posting.
		             if (error == null) {
		                 final String postId = values.getString("post_id");
		                 if (postId == null) {
		                     // User clicked the Cancel button
		                     Toast.makeText(Share.this, 
		                         "Publish cancelled", 
		                         Toast.LENGTH_SHORT).show();
		                 }
		             } else if (error instanceof FacebookOperationCanceledException) {
		                 // User clicked the "x" button
		                 Toast.makeText(Share.this, 
		                     "Publish cancelled", 
		                     Toast.LENGTH_SHORT).show();
		             } else {
		                 // Generic, ex: network error
		                 Toast.makeText(Share.this, 
		                     "Error posting story", 
		                     Toast.LENGTH_SHORT).show();
		             }
		         }
		     })
		     .setFrom("")
		     .build();
		     // Shown on the UI thread from onClick or the login callback.
		     feedDialog.show();
		 }
		 
	// ----------- facebook login is completed then this method is called ----------
	     
	
		@Override
		public void onFacebookLoginComplete(HashMap<String, String> user_data) {
			
			 // Publishes only when the login left an open session; otherwise nothing happens.
			 if (facebookIntegration.getSession() != null && facebookIntegration.getSession().isOpened()) 
	         {
	             publishStory(facebookIntegration.getSession());
	         } 
	        
		}
		
		//------------ get the referal link for share --------------
		
		 public class Referral_link_asynctask extends AsyncTask<Void, Void, Void>
		 {
			 
			/**
			 * Log tag for the catch blocks below.
			 */
			private String TAG="Referral_link_asynctask";
			/**
			 * Set by any catch in doInBackground and read in onPostExecute; each new task starts
			 * with it false.
			 */
			private boolean exception=false;
			 
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				
				// Progress is shown here and hidden first thing in onPostExecute.
				StaticData.isProgressShow(Share.this);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				
				// When offline nothing is fetched; onPostExecute checks connectivity again and
				// shows the network message.
				if(ApplicationClass.connectivity.getConnectivityStatusString(Share.this))
				{
					ObjectMapper mapper=new ObjectMapper();
					// Extra fields in the server JSON are ignored, not treated as mapping errors.
					mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					
					try 
					{
						namevaluepair.clear();
						namevaluepair.add(new BasicNameValuePair("email", ApplicationClass.preference.getuser_email()));
						
						Log.v("=========>", ""+namevaluepair);
						Log.v("=========>", ""+get_sharelink_url);
						
						// Expects a JSON object whose "response" array holds entries that map to
						// General_pojo.
						JSONObject response=new Parser().post_data_using_heder(get_sharelink_url, namevaluepair);
						JSONArray entryArray = response.getJSONArray("response");
						// Replaces the list reference; on any exception the old list stays.
						share_list=mapper.readValue(entryArray.toString(), new TypeReference<List<General_pojo>>() {});
						
						Log.e("tag...", ""+share_list.size());
						
					}
					catch (JSONException e) 
					{
						Log.e(TAG, "JSONException=="+e);
						 exception=true;
						 e.printStackTrace();
					}
					catch (JsonParseException e) 
					{
						Log.e(TAG, "JsonParseException=="+e);
					   exception=true;
						e.printStackTrace();
					}
					catch (JsonMappingException e) 
					{
						Log.e(TAG, "JsonMappingException=="+e);
						 exception=true;
						e.printStackTrace();
					}
					catch (ConnectException e) 
					{
						Log.e(TAG, "connection_exception=="+e);
						exception=true;
						e.printStackTrace();
					}
					catch (IOException e) 
					{
						Log.e(TAG, "IOException=="+e);
						exception=true;
						e.printStackTrace();
					}
				}
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// Hides the progress before any toast is shown.
				StaticData.isProgressCancle();
				// Checked again on the UI thread, so the result can differ from the background
				// check.
				if(ApplicationClass.connectivity.getConnectivityStatusString(Share.this))
				{
					// An exception or an empty list shows the connection message and leaves the
					// code-only message as it is.
					if(!exception && !share_list.isEmpty())
					{
						// status is compared without case, so "TRUE" also counts; the URL is added
						// on a new line after the code only when it is not empty.
						if(share_list.get(0).getStatus().equalsIgnoreCase("true"))
						{
							 if(!TextUtils.isEmpty(share_list.get(0).getUrl()))
							 referal_msg=getResources().getString(R.string.referal_share_msg)+" "+
									       txt_share_referalcode.getText().toString()+"\n"+share_list.get(0).getUrl().toString();
						}else
						{
							// A status other than "true" sets the message back to the code alone.
							referal_msg=getResources().getString(R.string.referal_share_msg)+" "+
							           txt_share_referalcode.getText().toString();
						}
						
					
					}else
					{
						ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
					 }
				}else
				   {
					 ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
				   }
				
				
			}
		 }
		 
		 
		 
	
}
