/*
 * Shows the add-a-bank form, with routing number, account number and confirm-account fields plus
 * an information label. onCreate inflates the layout and then runs fixed steps: it looks up views,
 * applies the shared typeface, sets pixel text sizes scaled by ApplicationClass.dip, and wires the
 * back button and title. The styling and listener steps use the fields that initwidget fills, so
 * that lookup must run first. The back button finishes the activity.
 */
package com.melrivel.cashoutsetting;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

public class Add_a_Bank extends Activity  implements OnClickListener {
	private ImageButton imgbtn_back;
	private TextView txt_title,txt_addaBankinformation;
	/**
	 * Filled by initwidget; settypeface and setfontsize call methods on them, so a missing id in
	 * the layout would cause a NullPointerException there.
	 */
	private EditText edt_addabank_routinnumber,edt_addabank_accountnumber,edt_addabank_confirmaccountnumber;
	
	// On Create method of Add_a_Bank
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initwidget, because findViewById only finds views after the layout is
		// inflated.
		setContentView(R.layout.add_a_bank);
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		setlistner();
		settitlebar();
		
	}
	//initwidget of widget of add a bank
  private void initwidget() {
	  txt_title	=	(TextView)findViewById(R.id.txt_titlebar_title);
		imgbtn_back	=	(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
		edt_addabank_routinnumber	=	(EditText)findViewById(R.id.edt_addabank_routinnumber);
		edt_addabank_accountnumber	=	(EditText)findViewById(R.id.edt_addabank_accountnumber);
		edt_addabank_confirmaccountnumber	=	(EditText)findViewById(R.id.edt_addabank_confirmaccountnumber);
		txt_addaBankinformation	=	(TextView)findViewById(R.id.txt_addabank_bankinformation);
	  
  }
  private void initobject() {
	
}
/*
 * Set Typeface of widget of add a bank
 */
private void settypeface() {
	edt_addabank_routinnumber.setTypeface(ApplicationClass.proxima_nova_reg);
	edt_addabank_accountnumber.setTypeface(ApplicationClass.proxima_nova_reg);
	edt_addabank_confirmaccountnumber.setTypeface(ApplicationClass.proxima_nova_reg);
	txt_addaBankinformation.setTypeface(ApplicationClass.proxima_nova_reg);
	
	
	
}
/*

* setfontsize of Widget add a bank
*/
private void setfontsize() {
	// Sizes are given in raw pixels and scaled by hand; if ApplicationClass.dip were 1.5, the
	// entry fields would get 19.5 px and the information label 22.5 px.
	edt_addabank_routinnumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
	edt_addabank_accountnumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * ApplicationClass.dip);
	edt_addabank_confirmaccountnumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*ApplicationClass.dip);
	txt_addaBankinformation.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
}


//	set title bar data
	  private void settitlebar(){
		  imgbtn_back.setVisibility(View.VISIBLE);
		  // The title comes from a string resource, so it follows the device locale.
		  txt_title.setText(getResources().getString(R.string.add_bank));
		  
	  }
//		set click listener for the back button
	  private void setlistner(){
		  imgbtn_back.setOnClickListener(this);
	  }

	//onclick method, back button closes the screen
	  @Override
	  public void onClick(View v) {
	  // Only the back button is registered as a listener, so the default branch is reached only if
	  // other views are added to this listener.
	  switch (v.getId()) {
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		default:
			break;
		}
		  
	  }
	
	

}
