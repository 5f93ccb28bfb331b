/*
 * Shows one request the user posted, named by the "request_id" intent extra, together with the
 * answers other users sent for it. It also lets the user buy an answer or delete the request. On
 * create, Responce_asynctask posts the user's email and the request id, fills the request fields,
 * and fills the static Responded_array that Responded_user_adepter reads. Tapping a bought answer
 * opens Answer_view. Tapping any other answer opens a payment dialog, which pays from the app
 * balance through Buy_now_aynctask or through Play billing via BillingProcessor; either path then
 * runs Backround_asynctask to reload the answers. Every request reuses the one namevaluepair list,
 * and every dialog goes through the shared StaticData.dialog, so each dialog's views must be
 * looked up again after StaticData.Dialog builds it.
 */
package com.melrivel.notification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.General_pojo;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.utilis.Thread_poolexec;
import com.melrivel.venudetail.Buy_now_aynctask;
import com.melrivel.venudetail.Buy_now_aynctask.Tranctioninterface;
import com.melrivel.venudetail.Select_payment;
import com.melrivel.venudetail.Venue_detail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so the title bar back button and the request header both go
 * through one onClick switch.
 */
public class Responce extends Activity implements OnClickListener
{
    /**
     * Only txt_respponce_request and txt_responce_placename get text from the server (description
     * and place name); txt_responce_allreadyexpire is made visible when the request has expired,
     * and the rest are only styled.
     */
    private TextView txt_title,txt_responce_yourequested,txt_respponce_request,txt_responce_placename,txt_reponce_type,
                     txt_responce_user_responced,txt_responce_allreadyexpire, txt_responce_expirein;
    /**
     * Hidden when the server reports the request as expired, so only the expired label shows.
     */
    private LinearLayout ll_expiretime;
    private ImageButton imgbtn_titlebar_back;
    /**
     * Bound to responded_useradepter only once the first load has finished, not in setwidget.
     */
    private ListView list_reponce_responedlist;
    /**
     * Made visible according to the request's file_type once it has loaded: camera for "image",
     * video for anything else, both for "image,video".
     */
    private ImageView imgview_camara,imgview_video;
    /**
     * Tapping this header opens the review dialog, which offers deletion of the request.
     */
    private RelativeLayout rel_responce_yourrequest;
    
    //Reuest  Dialog
    private TextView txt_dialog_title,txt_dialog_requesttitle,txt_dialog_typeofcontant,txt_requestdialog_filetype;
    /**
     * Rebound on each showdialog call, because StaticData.Dialog builds a new dialog every time.
     */
    private Button btn_dialog_cancle,btn_requestdialog_ans,btn_requestdialog_reportthis;
    
    
    //Delete request dialog..
    private TextView txt_deleterequestdialog_msg;
    private Button btn_deletereuestdialog_cancle,btn_deletereuestdialog_deleterequest;
        
    /**
     * One Intent field reused for every screen this activity starts.
     */
    private Intent intent;
    public String get_postid,get_post_amount;
    
    /**
     * Reads the static Responded_array directly, so swapping that field is picked up without a new
     * adapter.
     */
    private Responded_user_adepter responded_useradepter;
    /**
     * Each row is a map keyed by the answer's JSON field names (username, file, answer_id,
     * file_type, description, datetime, price, is_buy, answer_rating_points, already_rated); the
     * position sent to Answer_view is an index into this list. initobject replaces it with an
     * empty list on every onCreate.
     */
    public static ArrayList<HashMap<String, String>> Responded_array;
    
    /**
     * Tag used when logging owned products after the purchase history is restored.
     */
    private static final String LOG_TAG = "IN_APP_PURCHASE";
    /**
     * Created in onCreate and released in onDestroy; onActivityResult hands it the billing flow's
     * result.
     */
    private BillingProcessor bp;
    /**
     * Becomes true only in onBillingInitialized; until then buy_postbutton does nothing and shows
     * no message.
     */
    private boolean readyToPurchase = false;
    /**
     * Set to true just before this activity finishes after a successful delete; being static, it
     * outlives the instance.
     */
    public static boolean check_delete = false;
    
    /**
     * Views of the payment dialog, looked up again each time show_new_paymentdialog rebuilds
     * StaticData.dialog.
     */
    private TextView txt_paymentdialog_title,txt_paymentdialog_venuname,txt_paymentdialog_name,txt_paymentdialog_apppay,
            txt_paymentdialog_change,txt_paymentdialog_amount,txt_paymentdialog_wallet;
    private Button btn_paymentdialog_buynow;
    private ImageButton imgbtn_paymentdialog_cancle;
    private ImageView imgview_paymentdialog_paymenticon;
    
    /**
     * The app-balance purchase task built when Buy Now is tapped; its callbacks show progress and
     * then start the answer refresh.
     */
    Buy_now_aynctask buynow_acynctask;
    
    // RequestRespoceApi 
    private List<NameValuePair> namevaluepair; 
    /**
     * request_id comes from the launching intent and must be present, since it is dereferenced
     * when the request body is built.
     */
    private String request_id,Request_responce_url= Config.Request_responce_url;
    /**
     * Request details overwritten by each load; they start empty, so before a successful load
     * file_type "" falls to the video branches and the expiry check is skipped.
     */
    private String  expire_time="",status="",username="",get_request_id="",place_id="",place_name="",file_type="",description="",date_time="";
    
    /**
     * Endpoint posted to by Delete_request_asynctask.
     */
    private String Delete_request_url= Config.Delete_request;
    
    /**
     * Starts empty and is replaced by the mapped server reply; it stays empty when the call or
     * mapping fails, which onPostExecute of the delete task checks for.
     */
    private List<General_pojo> delete_request_list;
    /**
     * Row tapped last; the billing callback has no row of its own, so it refreshes and opens
     * Answer_view with this index.
     */
    private int my_ans_pos;
    
    //Constant for in-app purchase
    private static String PRODUCT_ID = "image1";
    /**
     * Filled from the base64key string resource in onCreate, before the BillingProcessor that
     * needs it is built.
     */
    private static String LICENSE_KEY ;
    
    /**
     * Set-up order matters: the views must exist before they are styled, and initobject must
     * create namevaluepair and Responded_array before the body is built and the load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Only after setContentView can initview find the layout's views.
        super.onCreate(savedInstanceState);
            setContentView(R.layout.responce);
            request_id=getIntent().getStringExtra("request_id");
            
            // initview runs before settitlebar, setlistner and the font calls, all of which
            // dereference the views it assigns.
            initview();
            initobject();
            setwidget();
            settitlebar();
            setlistner();
            setfonttype();
            setfontsize();
           
            //In-App Purchase....
            LICENSE_KEY = getResources().getString(R.string.base64key); 
            // The handler's callbacks arrive after purchase flows that buy_postbutton starts,
            // through onActivityResult.
            bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details)
                {
                    // A finished purchase reloads the answers and then opens the one at
                    // my_ans_pos, the same as the app-balance path.
                    showToast("onProductPurchased: " + productId);
                    new Backround_asynctask(my_ans_pos).execute();
                }
                @Override
                public void onBillingError(int errorCode, Throwable error) {}
                @Override
                public void onBillingInitialized() {
                    // Purchases can start only from this point; earlier taps on Buy Now for the
                    // billing path do nothing.
                    readyToPurchase = true;
                }
                @Override
                public void onPurchaseHistoryRestored() {
                    // Only logs owned products and subscriptions; nothing in the screen changes.
                    for(String sku : bp.listOwnedProducts())
                        Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                    for(String sku : bp.listOwnedSubscriptions())
                        Log.d(LOG_TAG, "Owned Subscription: " + sku);
                }
            });
            
            // Clears first so the body holds exactly these two pairs, email from the stored
            // preference and the request id from the intent.
            namevaluepair.clear();
            namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
            namevaluepair.add(new BasicNameValuePair("request_id",request_id.toString()));
            // The first load runs through Thread_poolexec; the later delete and refresh tasks call
            // execute themselves.
            Thread_poolexec.executeAsyncTask(new Responce_asynctask());
            // The choice between viewing and paying depends on the row's "is_buy" value.
            list_reponce_responedlist.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                {
                    // Saved before branching, so a later billing callback still knows which answer
                    // was bought.
                    my_ans_pos =position;
                    String Answer_id=Responded_array.get(position).get("answer_id");
                    String description=Responded_array.get(position).get("description");
                    String post_amount=Responded_array.get(position).get("price");
                    String file_type=Responded_array.get(position).get("file_type");
                    // "1" means the answer is already bought and opens directly; any other value
                    // leads to the payment dialog.
                    if(Responded_array.get(position).get("is_buy").equals("1"))
                    {
                        intent =new Intent(Responce.this,Answer_view.class);
                        intent.putExtra("position", position);
                        intent.putExtra("place_name", place_name);
                        startActivity(intent);
                    }else
                    {
                        // The row's own username and price fill the dialog; the position goes in
                        // too so the app-balance path can refresh and open that row.
                        show_new_paymentdialog(Answer_id,description,Responded_array.get(position).get("username"),post_amount,my_ans_pos,file_type);
                    }
                }
            });
    }
    
    /**
     * Restarts the screen after Answer_view sets its Is_rattgin flag, so a fresh load follows. The
     * first resume after onCreate finds the list still empty while loading, so it does nothing.
     */
    @Override
    protected void onResume() {
        
        super.onResume();
        if (!Responded_array.isEmpty())
        {
            responded_useradepter.notifyDataSetChanged();
            // The flag is cleared before restarting, so the new instance does not restart again on
            // its own resume.
            if(Answer_view.Is_rattgin){
                Answer_view.Is_rattgin = false;
                finish();
                // The same intent, and so the same request_id, starts a new instance, whose
                // onCreate loads everything again.
                startActivity(getIntent());
            }
        }
    }


    /**
     * Must run after setContentView; each id belongs to the responce layout.
     */
    private void initview() 
    {
        txt_title=(TextView)findViewById(R.id.txt_titlebar_title);
        imgbtn_titlebar_back=(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
        txt_responce_yourequested=(TextView)findViewById(R.id.txt_responce_yourequested);
        txt_respponce_request=(TextView)findViewById(R.id.txt_respponce_request);
        txt_responce_placename=(TextView)findViewById(R.id.txt_responce_placename);
        txt_reponce_type=(TextView)findViewById(R.id.txt_reponce_type);
        list_reponce_responedlist=(ListView)findViewById(R.id.list_reponce_responedlist);
        txt_responce_user_responced=(TextView)findViewById(R.id.txt_responce_user_responced);
        rel_responce_yourrequest=(RelativeLayout)findViewById(R.id.rel_responce_yourrequest);  
        imgview_camara=(ImageView)findViewById(R.id.imgview_responce_photo);
        imgview_video=(ImageView)findViewById(R.id.imgview_responce_video);
        ll_expiretime =(LinearLayout)findViewById(R.id.ll_responce_expiretime);
        txt_responce_allreadyexpire=(TextView)findViewById(R.id.txt_responce_allreadyexpire);
        txt_responce_expirein=(TextView)findViewById(R.id.txt_responce_expirein);
        
    }
    /**
     * Creates the adapter and lists each time onCreate runs, dropping any answers a previous
     * instance left in the static Responded_array.
     */
    private void initobject() 
    {
        responded_useradepter=new Responded_user_adepter();
        namevaluepair=new ArrayList<NameValuePair>();
        Responded_array=new ArrayList<HashMap<String,String>>();
        delete_request_list=new ArrayList<General_pojo>();
    }

    private void setwidget()
    {
      
    }
    /**
     * Shows the back button, which onClick handles by finishing.
     */
    private void settitlebar() 
    {
        txt_title.setText(getResources().getString(R.string.responce));
        imgbtn_titlebar_back.setVisibility(View.VISIBLE);
        
    }
    /**
     * Both listeners are this activity, dispatched by id in onClick.
     */
    private void setlistner()
    {
        imgbtn_titlebar_back.setOnClickListener(this);
        rel_responce_yourrequest.setOnClickListener(this);
    }
    private void setfonttype()
    {
        txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_responce_yourequested.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_respponce_request.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_responce_placename.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_reponce_type.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_responce_user_responced.setTypeface(ApplicationClass.proxima_nova_reg);
    }
    /**
     * Sizes are set in raw pixels as a base size times ApplicationClass.dip; if dip held 2.0, the
     * title's 15 would become 30 px.
     */
    private void setfontsize()
    {
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        txt_responce_yourequested.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*ApplicationClass.dip);
        txt_respponce_request.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
        txt_responce_placename.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*ApplicationClass.dip);
        txt_reponce_type.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip); 
        txt_responce_user_responced.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*ApplicationClass.dip);
    }


    
    /**
     * In App purchase 
     *
     */
    @Override
    public void onDestroy()
    {
        // The billing processor is released before the activity's own teardown.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing flow results go to the billing processor first; only results it does not claim
        // reach the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Maps the answer's file type to a product: "image" gives image1, "video" gives video1, and
     * anything else, "image,video" included, gives image1; case is ignored, so "Video" also gives
     * video1.
     */
    public void buy_postbutton(String product_type){
        if (readyToPurchase) {
            if(product_type.equalsIgnoreCase("image"))
            {
                PRODUCT_ID="image1";
            }else if(product_type.equalsIgnoreCase("video")){
                PRODUCT_ID="video1";
            }else{
                PRODUCT_ID="image1";
            }
            // A product still owned is consumed first, so the same product can be bought again for
            // another answer.
            if (bp.isPurchased(PRODUCT_ID)){
                Boolean consumed = bp.consumePurchase(PRODUCT_ID);
            }
            // Starts the Play purchase flow; success comes back through onActivityResult and then
            // onProductPurchased.
            bp.purchase(this, PRODUCT_ID);
        } 
    }
    
    @Override
    public void onClick(View v)
    {
       // Only the request header and the back button are registered, so other ids fall to the
       // empty default.
       switch (v.getId()) {
       case R.id.rel_responce_yourrequest:
               showdialog();
           break;
       case R.id.imgbtn_titlebar_back:
           finish();
           break;
       default:
           break;
       }
    }
    
    
    /**
     * Reuses the request dialog layout as a review screen: the title becomes the review text, the
     * answer button is hidden and the report button is relabelled as delete. Views must be looked
     * up after StaticData.Dialog builds the dialog.
     */
    private void showdialog()
    {
        StaticData.Dialog(Responce.this, R.layout.request_dialog);
        btn_dialog_cancle=(Button)StaticData.dialog.findViewById(R.id.btn_requestdialog_cancle);
        txt_dialog_title=(TextView)StaticData.dialog.findViewById(R.id.txt_requestdialog_title);
        txt_dialog_title.setText(getResources().getString(R.string.review));
        txt_dialog_requesttitle=(TextView)StaticData.dialog.findViewById(R.id.txt_requestdialog_requesttitle);
        txt_dialog_typeofcontant=(TextView)StaticData.dialog.findViewById(R.id.txt_request_typeofcontant);
        txt_requestdialog_filetype=(TextView)StaticData.dialog.findViewById(R.id.txt_requestdialog_filetype);
      
        btn_requestdialog_ans=(Button)StaticData.dialog.findViewById(R.id.btn_requestdialog_ans);
        btn_requestdialog_reportthis=(Button)StaticData.dialog.findViewById(R.id.btn_requestdialog_reportthis);
        
        btn_requestdialog_reportthis.setText(getResources().getString(R.string.deletethisrequest));
        btn_requestdialog_reportthis.setVisibility(View.VISIBLE);
        btn_requestdialog_ans.setVisibility(View.GONE);
    
        // Shows the description from the last load, which is empty if that load failed.
        txt_dialog_requesttitle.setText(description.toString());
        
        // Only the exact text "image,video" (any case) reads as both and "image" as photo; every
        // other value, the empty default included, shows VIDEO.
        if (file_type.equalsIgnoreCase("image,video"))
        {
            txt_requestdialog_filetype.setText("VIDEO OR PHOTO");    
        }else if(file_type.equalsIgnoreCase("image")){
            txt_requestdialog_filetype.setText("PHOTO");
        }else{
            txt_requestdialog_filetype.setText("VIDEO");
        }
        
        btn_dialog_cancle.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_dialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_dialog_requesttitle.setTypeface(ApplicationClass.proxima_nova_bold);
        txt_dialog_typeofcontant.setTypeface(ApplicationClass.proxima_nova_reg);
        txt_requestdialog_filetype.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_requestdialog_reportthis.setTypeface(ApplicationClass.proximanova_semibold);
        btn_dialog_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,9.5f*ApplicationClass.dip);
        txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        txt_dialog_requesttitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        txt_dialog_typeofcontant.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*ApplicationClass.dip);
        txt_requestdialog_filetype.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*ApplicationClass.dip);
        btn_requestdialog_reportthis.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*ApplicationClass.dip);
        
        // The review dialog is dismissed first because Showdeletedialog builds a new one in the
        // same shared slot.
        btn_requestdialog_reportthis.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                StaticData.dialog.dismiss();
                Showdeletedialog();
            }
        });
        
        btn_dialog_cancle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StaticData.dialog.dismiss();
                
            }
        });
    }
    
    /**
     * Confirmation step for deletion; only its delete button sends anything to the server.
     */
    public void Showdeletedialog(){
        StaticData.Dialog(Responce.this, R.layout.delete_request_dialog);

        txt_deleterequestdialog_msg = (TextView)StaticData.dialog.findViewById(R.id.txt_deleterequestdialog_msg);
        btn_deletereuestdialog_cancle = (Button)StaticData.dialog.findViewById(R.id.btn_deletereuestdialog_cancle);
        btn_deletereuestdialog_deleterequest = (Button)StaticData.dialog.findViewById(R.id.btn_deletereuestdialog_deleterequest);

        txt_deleterequestdialog_msg.setTypeface(ApplicationClass.proxima_nova_reg);
        btn_deletereuestdialog_cancle.setTypeface(ApplicationClass.proximanova_semibold);
        btn_deletereuestdialog_deleterequest.setTypeface(ApplicationClass.proximanova_semibold);
        
        txt_deleterequestdialog_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        btn_deletereuestdialog_cancle.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        btn_deletereuestdialog_deleterequest.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
        
        btn_deletereuestdialog_cancle.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                StaticData.dialog.dismiss();
            }
        });
        
        btn_deletereuestdialog_deleterequest.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // The body is rebuilt before the call, so it holds just email and request_id
                // however it was left.
                namevaluepair.clear();
                namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
                namevaluepair.add(new BasicNameValuePair("request_id",request_id.toString()));
                
                new Delete_request_asynctask().execute();
            }
        });
    }
    
        /**
         * Long toast, used here only to report a finished purchase.
         */
        private void showToast(String message){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        
 //   Payment dialog...
        
        private void show_new_paymentdialog(final String Answer_id,final String description,String username,final String postamount,final int position,final String file_type )
        {
            StaticData.Dialog(Responce.this, R.layout.payment_dialog);
            imgbtn_paymentdialog_cancle=(ImageButton)StaticData.dialog.findViewById(R.id.imgbtn_paymentdialog_cancle);
            
            txt_dialog_title=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdialog_confirmation);
            txt_paymentdialog_venuname=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdialog_venuename);
            txt_paymentdialog_name=(TextView)StaticData.dialog.findViewById(R.id.txt_payementdialog_name);
            txt_paymentdialog_apppay=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdialog_applepay);
            txt_paymentdialog_change=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdialog_change);
            btn_paymentdialog_buynow=(Button)StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow);
            txt_paymentdialog_amount=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdilog_amount);
            txt_paymentdialog_wallet=(TextView)StaticData.dialog.findViewById(R.id.txt_paymentdialog_wallet);
            imgview_paymentdialog_paymenticon=(ImageView)StaticData.dialog.findViewById(R.id.imgview_paymentdialog_paymenticon);
            
            // Billing mode swaps the icon and label and hides the wallet balance, which only the
            // app-balance path uses.
            if(Select_payment.Select_payment){
                imgview_paymentdialog_paymenticon.setImageResource(R.drawable.google_wallet_icon);
                txt_paymentdialog_wallet.setVisibility(View.GONE);
                txt_paymentdialog_apppay.setText(getResources().getString(R.string.google_wallet));
            }
            else{
                imgview_paymentdialog_paymenticon.setImageResource(R.drawable.per_smallicon);
                // Reads the first profile entry, so Homepage.profile_mainview_list must hold at
                // least one item here.
                txt_paymentdialog_wallet.setText("$"+Homepage.profile_mainview_list.get(0).getWallet());
            }
            
            txt_paymentdialog_name.setText(username.toString());
            txt_paymentdialog_amount.setText("$"+postamount.toString());
            // The price string is shown as given; "2.99" reads "BUY NOW - $2.99".
            btn_paymentdialog_buynow.setText("BUY NOW - $"+postamount.toString());
            
            txt_dialog_title.setTypeface(ApplicationClass.proxima_nova_reg);
            txt_paymentdialog_venuname.setTypeface(ApplicationClass.proxima_nova_bold);
            txt_paymentdialog_name.setTypeface(ApplicationClass.proxima_nova_reg);
            txt_paymentdialog_apppay.setTypeface(ApplicationClass.proxima_nova_reg);
            txt_paymentdialog_change.setTypeface(ApplicationClass.proxima_nova_bold);
            btn_paymentdialog_buynow.setTypeface(ApplicationClass.proxima_nova_bold);
            txt_paymentdialog_amount.setTypeface(ApplicationClass.proxima_nova_bold);
            txt_paymentdialog_wallet.setTypeface(ApplicationClass.proxima_nova_bold);
            
            txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
            txt_paymentdialog_venuname.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
            txt_paymentdialog_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,8*ApplicationClass.dip);
            txt_paymentdialog_apppay.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*ApplicationClass.dip);
            txt_paymentdialog_change.setTextSize(TypedValue.COMPLEX_UNIT_PX,9.5f*ApplicationClass.dip);
            btn_paymentdialog_buynow.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
            txt_paymentdialog_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*ApplicationClass.dip);
            txt_paymentdialog_wallet.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*ApplicationClass.dip);
            
            
            imgbtn_paymentdialog_cancle.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    StaticData.dialog.dismiss();
                }
            });
            
            // Opens Select_payment and closes this dialog; the user taps the answer again to see
            // the chosen method.
            txt_paymentdialog_change.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent=new Intent(Responce.this,Select_payment.class);
                    startActivity(intent);
                    StaticData.dialog.dismiss();
                }
            });
            
            // With app balance selected, the wallet must cover the price; a short wallet, or
            // billing mode, starts a Play purchase instead. For a wallet of "5.00" and a price of
            // "2.99", 5.0 >= 2.99, so the balance is used; a wallet of "1.50" goes to billing.
            btn_paymentdialog_buynow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Select_payment.Select_payment){
                        // Both strings are parsed as floats; text that is not a number throws
                        // NumberFormatException here.
                        float getwallet=Float.parseFloat(Homepage.profile_mainview_list.get(0).getWallet());
                        float get_postamount=Float.parseFloat(postamount);
                        if(getwallet >= get_postamount){
                            // The "app-balance" argument and the answer id describe this
                            // transaction; the two callbacks run around it.
                            buynow_acynctask = new Buy_now_aynctask(Responce.this,Config.Transection_url, "", postamount, "", Answer_id,postamount,"app-balance",new Tranctioninterface() {
                                @Override
                                public void onposttransction() {
                                    // The refresh runs only while connected; otherwise a network
                                    // message shows and the dialog stays open.
                                    if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                                    {
                                        Log.v("", position+"");
                                        new Backround_asynctask(position).execute();
                                    } else {
                                        ApplicationClass.toast.ShowMsg(getResources()
                                                .getString(R.string.network_problem));
                                    }
                                }
                                @Override
                                public void onpreexcute() {
                                    // The progress shown here is closed by Backround_asynctask's
                                    // onPostExecute through isProgressCancle.
                                    StaticData.isProgressShow(Responce.this);
                                }
                            });
                        }else{
                            buy_postbutton(file_type);
                        }
                    }else{
                        buy_postbutton(file_type);
                    } 
                }
            });
            
            // Returns true for every key, so the dialog never handles them itself; back dismisses
            // StaticData.pdialog instead of this dialog, leaving the close button as the way out.
            StaticData.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        StaticData.pdialog.dismiss();
                    }
                    return true;
                }
            });
            
            // Same listener as above; a dialog keeps one key listener, so this registration is the
            // one in effect.
            StaticData.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        StaticData.pdialog.dismiss();
                    }
                    return true;
                }
            });
            
        }
        
        
    //Showing Responded user list adepter;
        
        public class Responded_user_adepter extends BaseAdapter{
            
            @Override
            public int getCount() {
                return Responded_array.size();
            }

            @Override
            public Object getItem(int position) {
                return Responded_array.get(position); 
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
            
            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so a recycled view is reused only for the
                // same row; with three answers the types are 0, 1 and 2.
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // Kept at least the list size so every position is a valid type; with zero or one
                // answer it falls back to the base count, which covers type 0. The list reads this
                // only when the adapter is set.
                return (Responded_array.size() > 1) ? Responded_array.size() : super.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                
                final ViewHolder holder;
                // Views are looked up once per inflated row and cached in its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(Responce.this).inflate(R.layout.responded_user_listrow, parent, false);
                    holder = new ViewHolder();
                    holder.txt_username=(TextView)convertView.findViewById(R.id.txt_respondedlistrow_username);
                    holder.txt_isdescritpion=(TextView)convertView.findViewById(R.id.txt_respondedlistrow_isdescripation);
                    holder.txt_userrating=(TextView)convertView.findViewById(R.id.txt_respondeduser_userratting);
                    holder.txt_min=(TextView)convertView.findViewById(R.id.txt_responeduser_time);
                    
                    holder.txt_responce_requestamount=(TextView)convertView.findViewById(R.id.txt_responeduser_postamonut);
                    holder.imgview_showfiletype=(ImageView)convertView.findViewById(R.id.imgview_responce_filetype);
                    holder.re_responce_price=(RelativeLayout)convertView.findViewById(R.id.rel_responeduser_amount);
                    holder.rating_respondedlistrow = (RatingBar)convertView.findViewById(R.id.rating_respondedlistrow);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                
                
                if (Responded_array.size() > 0)
                {  
                    holder.txt_username.setText(Responded_array.get(position).get("username"));
                    holder.txt_isdescritpion.setText(Responded_array.get(position).get("description"));
                    holder.txt_min.setText(StaticData.gettime(Responded_array.get(position).get("datetime")));
                    
                    holder.txt_responce_requestamount.setText("$"+Responded_array.get(position).get("price"));
                    // Bought answers hide the price box; the text is still filled in.
                    if(Responded_array.get(position).get("is_buy").equalsIgnoreCase("1")){
                        holder.re_responce_price.setVisibility(View.GONE);
                    }else{
                        holder.re_responce_price.setVisibility(View.VISIBLE);   
                    }
                    
                }
                // The rating bar is sized to the small filled star's minimum height; the cast
                // needs its parent to be a LinearLayout.
                Drawable myIcon = getResources().getDrawable( R.drawable.small_star_fill );
                
                int height = myIcon.getMinimumHeight();
                LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.rating_respondedlistrow.getLayoutParams();
                params.height = height;          
                holder.rating_respondedlistrow.setLayoutParams(params);
                
                // The rating text is parsed as a float, so "3.5" shows three and a half stars.
                Float rating = Float.parseFloat(Responded_array.get(position).get("answer_rating_points"));
                holder.rating_respondedlistrow.setRating(rating);
                
                holder.txt_username.setTypeface(ApplicationClass.proxima_nova_bold);
                holder.txt_isdescritpion.setTypeface(ApplicationClass.proxima_nova_bold);
                holder.txt_userrating.setTypeface(ApplicationClass.proxima_nova_bold);
                holder.txt_min.setTypeface(ApplicationClass.proxima_nova_bold);
                holder.txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
                holder.txt_isdescritpion.setTextSize(TypedValue.COMPLEX_UNIT_PX,11*ApplicationClass.dip);
                holder.txt_userrating.setTextSize(TypedValue.COMPLEX_UNIT_PX,11*ApplicationClass.dip);
                holder.txt_min.setTextSize(TypedValue.COMPLEX_UNIT_PX,11*ApplicationClass.dip);
                return convertView;
            }
            
            /**
             * Cached views of one row, filled once when the row is inflated.
             */
            class ViewHolder{  
                TextView txt_username,txt_isdescritpion,txt_userrating,txt_min,txt_responce_requestamount;
                ImageView imgview_showfiletype;
                RelativeLayout re_responce_price;
                RatingBar rating_respondedlistrow;
            }
        }
    
    
    // This Asynctask will call,get_responce api and fill listview;
    
        public class Responce_asynctask extends AsyncTask<Void, Void, Void>{
            @Override
            protected void onPreExecute(){
                super.onPreExecute();
                StaticData.isProgressShow(Responce.this);
            }
            @Override
            protected Void doInBackground(Void... params) {
                // Without a connection nothing is sent; onPostExecute then shows the network
                // message.
                if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                {
                    Log.v("=========>",namevaluepair+"");
                    Log.v("=========>",Request_responce_url+"");
                    try
                    {
                        // The call's reply must contain a "response" array; a missing key throws
                        // JSONException, which ends parsing with whatever rows were already added.
                        JSONArray entryArray=new Parser().post_data_using_heder(Request_responce_url, namevaluepair)
                                .getJSONArray("response");
                       
                        Log.e("====entryArray=====>",entryArray+"");
                        for (int i = 0; i < entryArray.length(); i++)
                        {
                            JSONObject jobject=entryArray.getJSONObject(i);
                            JSONObject jobj_requestdetail=jobject.getJSONObject("request_details");
                            
                            // Each element of the array overwrites these fields, so with several
                            // elements the last one's details are shown.
                            expire_time=jobj_requestdetail.getString("expire_time");
                            username=jobj_requestdetail.getString("username");
                            get_request_id=jobj_requestdetail.getString("request_id");
                            place_id=jobj_requestdetail.getString("place_id");
                            place_name=jobj_requestdetail.getString("place_name");
                            file_type=jobj_requestdetail.getString("file_type");
                            description=jobj_requestdetail.getString("description");
                            date_time=jobj_requestdetail.getString("date_time");
                            
                            JSONArray myarry=jobject.getJSONArray("user_responded");
                            
                            for (int j = 0; j < myarry.length(); j++)
                            {
                                JSONObject arryobjet=myarry.getJSONObject(j);
                                HashMap<String, String> myhas=new HashMap<String, String>();
                                // Answers whose status is anything but "true" are left out of the
                                // list.
                                if(arryobjet.getString("status").equals("true"))
                                {
                                    
                                    myhas.put("username", arryobjet.getString("username"));
                                    myhas.put("file", arryobjet.getString("file"));
                                    myhas.put("answer_id", arryobjet.getString("answer_id"));
                                    myhas.put("file_type", arryobjet.getString("file_type"));
                                    myhas.put("description", arryobjet.getString("description"));
                                    myhas.put("datetime", arryobjet.getString("datetime"));
                                    // Only this task treats price as optional; the refresh task
                                    // reads it unconditionally, so there a missing price raises
                                    // JSONException.
                                    if(arryobjet.has("price")){
                                        myhas.put("price", arryobjet.getString("price"));
                                    }
                                    
                                    myhas.put("is_buy", arryobjet.getString("is_buy"));
                                    myhas.put("answer_rating_points", arryobjet.getString("answer_rating_points"));
                                    myhas.put("already_rated", arryobjet.getString("already_rated"));
                                    Responded_array.add(myhas);  
                                }
                            }
                            
                        }
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                  }
                 return null;
            }
            @Override
            protected void onPostExecute(Void result){
                super.onPostExecute(result);
                StaticData.isProgressCancle();
                // Connectivity is checked again on the main thread, so a connection lost after the
                // load shows the network message instead of the results.
                if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                {
                    txt_respponce_request.setText(description);
                    txt_responce_placename.setText(place_name);
                    
                    if(file_type.equalsIgnoreCase("image,video"))
                    {
                        imgview_camara.setVisibility(View.VISIBLE);
                        imgview_video.setVisibility(View.VISIBLE);
                    }else if (file_type.equalsIgnoreCase("image")){
                        imgview_camara.setVisibility(View.VISIBLE);
                    }else{
                        imgview_video.setVisibility(View.VISIBLE);
                    }
                    // The exact text "Already expire" hides the time row and shows the expired
                    // label; any other non-empty value hides the label; an empty value leaves both
                    // as the layout set them.
                    if(!TextUtils.isEmpty(expire_time))
                    {
                        if(expire_time.equals("Already expire"))
                        {
                            ll_expiretime.setVisibility(View.GONE);
                            txt_responce_allreadyexpire.setVisibility(View.VISIBLE);
                        }else{
                            txt_responce_allreadyexpire.setVisibility(View.GONE);
                        }
                    }
                    // Set only after the rows exist, so the view type count is read with the full
                    // list.
                    list_reponce_responedlist.setAdapter(responded_useradepter);
                } else {
                    ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
                }
                
            }
        }  
    
        
    //GET NEW List
        
        
        public class Backround_asynctask extends AsyncTask<Void, Void, Void>{
            
            int position;
            /** The refreshed answers, put in Responded_array on the main thread, where the list reads it; null when the reply failed to parse. */
            private ArrayList<HashMap<String, String>> responded;
            
            public Backround_asynctask(int pos){
                // Index of the bought answer, later sent to Answer_view; it assumes the reload
                // keeps the same order.
                position = pos;
            }
            
            @Override
            protected Void doInBackground(Void... params) {
                // Without a connection responded stays null, so the current rows are kept.
                if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                {
                    Log.v("=========>",namevaluepair+"");
                    Log.v("=========>",Request_responce_url+"");
                    responded = new ArrayList<HashMap<String, String>>();
                    try
                    {
                        JSONArray entryArray=new Parser().post_data_using_heder(Request_responce_url, namevaluepair)
                                .getJSONArray("response");
                        
                        for (int i = 0; i < entryArray.length(); i++)
                        {
                            JSONObject jobject=entryArray.getJSONObject(i);
                            JSONObject jobj_requestdetail=jobject.getJSONObject("request_details");
                            
                            // The request details are overwritten from the reply, as in the first
                            // load.
                            expire_time=jobj_requestdetail.getString("expire_time");
                            username=jobj_requestdetail.getString("username");
                            get_request_id=jobj_requestdetail.getString("request_id");
                            place_id=jobj_requestdetail.getString("place_id");
                            place_name=jobj_requestdetail.getString("place_name");
                            file_type=jobj_requestdetail.getString("file_type");
                            description=jobj_requestdetail.getString("description");
                            date_time=jobj_requestdetail.getString("date_time");
                            
                            JSONArray myarry=jobject.getJSONArray("user_responded");
                            
                            for (int j = 0; j < myarry.length(); j++)
                            {
                                JSONObject arryobjet=myarry.getJSONObject(j);
                                HashMap<String, String> myhas=new HashMap<String, String>();
                                if(arryobjet.getString("status").equals("true"))
                                {
                                    
                                    myhas.put("username", arryobjet.getString("username"));
                                    myhas.put("file", arryobjet.getString("file"));
                                    myhas.put("answer_id", arryobjet.getString("answer_id"));
                                    myhas.put("file_type", arryobjet.getString("file_type"));
                                    myhas.put("description", arryobjet.getString("description"));
                                    myhas.put("datetime", arryobjet.getString("datetime"));
                                    // Read without a has check; an answer lacking price makes the
                                    // whole reply fail to parse and keep the old rows.
                                    myhas.put("price", arryobjet.getString("price"));
                                    
                                    myhas.put("is_buy", arryobjet.getString("is_buy"));
                                    myhas.put("answer_rating_points", arryobjet.getString("answer_rating_points"));
                                    myhas.put("already_rated", arryobjet.getString("already_rated"));
                                    responded.add(myhas);  
                                }
                            }
                            
                        }
                    }catch (JSONException e)
                    {
                        responded = null;
                        e.printStackTrace();
                    }
                  }
                 return null;
            }
            @Override
            protected void onPostExecute(Void result){
                super.onPostExecute(result);
                StaticData.isProgressCancle();
                // A reply that failed to parse leaves the answers shown, so position still names the bought one.
                if (responded != null)
                    Responded_array = responded;
                // Set again, so the list reads its view type count, one type per answer, anew.
                list_reponce_responedlist.setAdapter(responded_useradepter);
                responded_useradepter.notifyDataSetChanged();
                
                // Success is judged from the first entry of Venue_detail.Transection_list, not
                // from this reload; "true" opens the answer and closes the payment dialog,
                // anything else shows that entry's message.
                if(Venue_detail.Transection_list.get(0).getStatus().equalsIgnoreCase("true")){
                    intent =new Intent(Responce.this,Answer_view.class);
                    intent.putExtra("position", position);
                    intent.putExtra("place_name", place_name);
                    startActivity(intent);
                    StaticData.dialog.dismiss();
                }else{
                    ApplicationClass.toast.ShowMsg(Venue_detail.Transection_list.get(0).getResponse_msg());
                }           
            }
        }  
    
        /**
         * Posts email and request_id to the delete endpoint and maps the "response" array to
         * General_pojo items with Jackson. A first item with status "true" shows its message, sets
         * check_delete and finishes the activity; otherwise nothing visible happens apart from the
         * progress closing.
         */
        public class Delete_request_asynctask extends AsyncTask<Void, Void, Void>{
            
            private String TAG = "Delete_request_asynctask";
            @Override
            protected void onPreExecute(){
                super.onPreExecute();
                StaticData.isProgressShow(Responce.this);
            }
            @Override
            protected Void doInBackground(Void... params) 
            {
                if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                {
                    ObjectMapper mapper = new ObjectMapper();
                    // Fields in the reply that General_pojo does not declare are ignored instead
                    // of failing the mapping.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try
                    {
                        Log.v("param=>",namevaluepair+"");
                        Log.v("url===>",Delete_request_url+"");
                        JSONArray entryArray = new Parser().post_data_using_heder(Delete_request_url, namevaluepair)
                                .getJSONArray("response");
                        
                        // Replaces the list only when mapping succeeds; every listed exception
                        // leaves the previous, empty list.
                        delete_request_list = mapper.readValue(entryArray.toString(),new TypeReference<List<General_pojo>>(){});
                       
                        Log.e("tag...",delete_request_list.size()+"");
                    }catch (JSONException e){
                        Log.e(TAG, "JSONException=="+e);
                        e.printStackTrace();
                    } catch (JsonParseException e)
                    {
                        Log.e(TAG, "JsonParseException=="+e);
                        e.printStackTrace();
                    }catch (JsonMappingException e)
                    {
                        Log.e(TAG, "JsonMappingException=="+e);
                        e.printStackTrace();
                    } catch (IOException e)
                    {
                        Log.e(TAG, "IOException=="+e);
                        e.printStackTrace();
                    }
                  }
                 return null;
            }
            @Override
            protected void onPostExecute(Void result){
                super.onPostExecute(result);
                StaticData.isProgressCancle();
                
                // Checked again on the main thread; without a connection the dialog and screen
                // stay as they are.
                if (ApplicationClass.connectivity.getConnectivityStatusString(Responce.this))
                {
                    // The list stays empty when the request or its parsing failed
                    if(!delete_request_list.isEmpty() && delete_request_list.get(0).getStatus().equals("true"))
                    {
                        // The server's own message is shown before the dialog is closed and the
                        // activity ends.
                        ApplicationClass.toast.ShowMsg(delete_request_list.get(0).getResponse_msg());
                        check_delete=true;
                        StaticData.dialog.dismiss(); 
                        finish();
                        
                    }
                }
            }
        }
           
}
