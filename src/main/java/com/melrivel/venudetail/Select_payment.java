/*
 * Lets the user choose between the in-app wallet, whose balance it shows, and a Google Wallet
 * option for payment. The choice is kept in the static Select_payment flag, not passed back as a
 * result. Choosing either option, or closing, finishes the screen. When the screen opens again,
 * onCreate reads the flag to decide which tick mark to show.
 */
package com.melrivel.venudetail;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.R;

public class Select_payment extends Activity implements View.OnClickListener {
	private ImageButton imgbtn_close;
	private TextView txt_addpayment,txt_selectpayment_accountbalance,txt_selectpayment_amount;
	private LinearLayout ll_selectpayment_googlewallet;
	private ImageView imgview_selectpayment_walletticmark,imgview_selectpayment_googleticmark;
	private RelativeLayout rel_selectpayment_wellet;
	/**
	 * Set to true whenever this screen is created and never cleared in this class.
	 */
	public static boolean select_payment_screen = false; 
	/**
	 * true means Google Wallet was chosen and false means the wallet; static, so the choice
	 * outlives the screen.
	 */
	public static boolean Select_payment = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_payment);
		
		Initview();
		Initobject();
		Initlistner();
		Initsettypeface();
		Inittextsize();
		
		select_payment_screen = true;
		
		// Needs at least one entry in Homepage.profile_mainview_list, since the balance comes from
		// its first element.
		txt_selectpayment_amount.setText("$ " + Homepage.profile_mainview_list.get(0).getWallet());
		// Restores the last choice: the wallet tick shows unless Google Wallet was picked before.
		if(!Select_payment){
			imgview_selectpayment_walletticmark.setVisibility(View.VISIBLE);
			imgview_selectpayment_googleticmark.setVisibility(View.GONE);
		}else{
			imgview_selectpayment_googleticmark.setVisibility(View.VISIBLE);
			imgview_selectpayment_walletticmark.setVisibility(View.GONE);
		}
	}

	private void Initview() {
		imgbtn_close = (ImageButton)findViewById(R.id.imgbtn_selectpayment_close);
		txt_addpayment = (TextView)findViewById(R.id.txt_selectpayment_addpayment);
		txt_selectpayment_accountbalance = (TextView)findViewById(R.id.txt_selectpayment_accountbalance);
		txt_selectpayment_amount = (TextView)findViewById(R.id.txt_selectpayment_amount);
		ll_selectpayment_googlewallet = (LinearLayout)findViewById(R.id.ll_selectpayment_googlewallet);
		imgview_selectpayment_walletticmark = (ImageView)findViewById(R.id.imgview_selectpayment_walletticmark);
		imgview_selectpayment_googleticmark = (ImageView)findViewById(R.id.imgview_selectpayment_googleticmark);
		rel_selectpayment_wellet = (RelativeLayout)findViewById(R.id.rel_selectpayment_wellet);
	}

	private void Initobject() {
	}
	private void Initlistner() {
		imgbtn_close.setOnClickListener(this);
		ll_selectpayment_googlewallet.setOnClickListener(this);
		rel_selectpayment_wellet.setOnClickListener(this);
	}
	private void Initsettypeface() {
		txt_addpayment.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_selectpayment_accountbalance.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_selectpayment_amount.setTypeface(ApplicationClass.proximanova_semibold);
	}

	private void Inittextsize() {
		txt_selectpayment_accountbalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				14 * ApplicationClass.dip);
		txt_selectpayment_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				11 * ApplicationClass.dip);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_selectpayment_close:
			finish();
			break;
		case R.id.ll_selectpayment_googlewallet:
			// The flag is what lasts: the tick mark changes just before the screen closes.
			Select_payment = true;
			imgview_selectpayment_googleticmark.setVisibility(View.VISIBLE);
			imgview_selectpayment_walletticmark.setVisibility(View.GONE);
			finish();
			break;
		case R.id.rel_selectpayment_wellet:
			Select_payment = false;
			imgview_selectpayment_walletticmark.setVisibility(View.VISIBLE);
			imgview_selectpayment_googleticmark.setVisibility(View.GONE);
			finish();
			break;
		default:
			break;
		}
	} 
}
