/*
 * Lets the user apply a promotion code and shows the server's verdict on this screen. onCreate
 * looks up the views first, and the font, listener and title-bar steps then use them. Pressing the
 * title bar's right button rebuilds the shared namevaluepair and empties promotion_list on the
 * main thread, then starts Promotins_asynctask. The task posts those parameters and maps the reply
 * into promotion_list in the background. Its result is shown only once the callback given to
 * Profile_Balance runs, which also closes the progress dialog.
 */
package com.melrivel.promotion;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.pojo.Promotion_pojo;
import com.melrivel.profile.Profile_Balance;
import com.melrivel.profile.Profile_Balance.Setonprofilebalance;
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

public class Promotions extends Activity implements OnClickListener {

	private TextView txt_title,txt_promotionstitle,txt_promotionsmsg;
	private EditText edt_promotioncode;
	private ImageButton imgbtn_back;
	private Button btn_apply;


	/**
	 * Endpoint is read from Config once, when the activity is constructed.
	 */
	private String promotions_url=Config.Promotion_code;

	/**
	 * Request parameters for the current press, written on the main thread before the task starts
	 * and read by doInBackground.
	 */
	private List<NameValuePair> namevaluepair;
	/**
	 * Replaced as a whole by each successful request, and emptied before each press's request, so a
	 * failed one leaves it empty.
	 */
	private List<Promotion_pojo> promotion_list;
	/**
	 * Root layout; touches on it hide the soft keyboard (see onResume).
	 */
	private LinearLayout ll_mainlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions);
		initwidget();
		initobject();
		setfonttype();
		setfontsize();
		setlistner();
		settitlebar();		
	}

	private void initwidget() {
		txt_title=(TextView)findViewById(R.id.txt_titlebar_title);
		imgbtn_back=(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
		btn_apply=(Button)findViewById(R.id.btn_titlebar_right);
		edt_promotioncode=(EditText)findViewById(R.id.edt_promotions_promocode);
		txt_promotionstitle=(TextView)findViewById(R.id.txt_promotions_title);
		txt_promotionsmsg=(TextView)findViewById(R.id.txt_promotions_succesmsg);
		ll_mainlayout=(LinearLayout)findViewById(R.id.ll_promotionsmain);
	}

	private void initobject() {
		namevaluepair=new ArrayList<NameValuePair>();
		promotion_list=new ArrayList<Promotion_pojo>();
	}

	private void setfonttype() {

		txt_title.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_apply.setTypeface(ApplicationClass.proxima_nova_bold);
		edt_promotioncode.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_promotionstitle.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void setfontsize() {
		// Sizes are given in raw pixels scaled by ApplicationClass.dip; with a dip of 2.0, 15
		// becomes 30 px and 9.5f becomes 19 px.
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
		btn_apply.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9.5f*ApplicationClass.dip);
		edt_promotioncode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14*ApplicationClass.dip);
		txt_promotionstitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15*ApplicationClass.dip);
	}

	private void setlistner() {
		imgbtn_back.setOnClickListener(this);
		btn_apply.setOnClickListener(this);		
	}
	private void settitlebar() {

		imgbtn_back.setVisibility(View.VISIBLE);
		btn_apply.setText(getResources().getString(R.string.apply));
		txt_title.setText(getResources().getString(R.string.promotions));
		btn_apply.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume rather than once in onCreate; returning true consumes the touch, so
		// any tap on the layout only hides the keyboard.
		ll_mainlayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyBoardUtils.hideSoftKeyboard(v, Promotions.this);
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;
		case R.id.btn_titlebar_right:
			KeyBoardUtils.hideSoftKeyboard(v, Promotions.this);
			// Only the length is checked, so text made only of spaces is still sent; an empty
			// field gets a toast and no request.
			if(edt_promotioncode.getText().toString().length()>0)
			{
				// Cleared first so parameters from an earlier press do not pile up in the same
				// list.
				namevaluepair.clear();
				namevaluepair.add(new BasicNameValuePair("email",ApplicationClass.preference.getuser_email()));
				namevaluepair.add(new BasicNameValuePair("promo_code",edt_promotioncode.getText().toString()));
				// An earlier code's reply must not pass for this one's.
				promotion_list.clear();
				// A fresh task per press, since an AsyncTask instance can be executed only once.
				new Promotins_asynctask().execute();
			}
			else
			{
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.emp_promocode));
			}
			break;
		default:
			break;
		}
	}

	public class Promotins_asynctask extends AsyncTask<Void, Void, Void>
	{

		private String TAG="Promotins_asynctask";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is closed inside the balance callback in onPostExecute, or there when offline.
			StaticData.isProgressShow(Promotions.this);
		}
		@Override
		protected Void doInBackground(Void... params) {
			// When offline no request is made, and promotion_list stays empty.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Promotions.this)) {
				ObjectMapper mapper = new ObjectMapper();
				// Fields in the reply that Promotion_pojo lacks are ignored instead of failing the
				// mapping.
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try {
					Log.v("=========>", "" + String.valueOf(namevaluepair));
					Log.v("=========>", "" + promotions_url);
					// The reply must be a JSON object holding a "response" array; a missing key
					// raises JSONException.
					JSONArray entryArray = new Parser().post_data_using_heder(promotions_url,namevaluepair).getJSONArray("response");
					// On any of the caught exceptions this assignment is skipped, leaving the
					// list empty.
					promotion_list=mapper.readValue(entryArray.toString(), new TypeReference<List<Promotion_pojo>>(){});
					Log.e("tag...", ""+promotion_list.size());
				} catch (JSONException e) {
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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Connectivity is checked again on the main thread. If it is lost by now, nothing is
			// updated and the network message shows.
			if(ApplicationClass.connectivity.getConnectivityStatusString(Promotions.this))
			{
				// Nothing is shown until oncomplition fires; the dialog opened in onPreExecute
				// stays up until then.
				new Profile_Balance(Promotions.this, new Setonprofilebalance() {
					
					@Override
					public void oncomplition() {
						StaticData.isProgressCancle();
						// The list stays empty when the request or parsing failed
						if(promotion_list.isEmpty())
						{
							ApplicationClass.toast.ShowMsg(getResources().getString(R.string.connection_problem));
							return;
						}
						// Only the first entry is read, and success means the status string equals
						// "true" exactly.
						if(promotion_list.get(0).getStatus().equals("true"))
						{
							// The wallet value is stored only on success; a rejected code leaves
							// the stored wallet as it was.
							ApplicationClass.preference.Store_wallet(promotion_list.get(0).getWallet());
							txt_promotionstitle.setTextColor(getResources().getColor(R.color.referal_color));
						}
						else
						{
							txt_promotionstitle.setTextColor(getResources().getColor(R.color.red_color));
						}			
						// Title and message come from the reply in both cases; only the title
						// colour tells success (referal colour) from failure (red).
						txt_promotionstitle.setText(promotion_list.get(0).getMsg_title());
						txt_promotionsmsg.setText(promotion_list.get(0).getResponse_msg());
					}
				});
			}
			else
			{
				StaticData.isProgressCancle();
				ApplicationClass.toast.ShowMsg(getResources().getString(R.string.network_problem));
			}
		}
	}
}
