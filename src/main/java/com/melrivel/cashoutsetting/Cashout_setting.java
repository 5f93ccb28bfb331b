/*
 * Shows the cash-out settings menu, with bank account, tax document and help center buttons under
 * two section labels. onCreate inflates the layout and then looks up views, applies the shared
 * typeface, sets 15-unit pixel text sizes scaled by ApplicationClass.dip, registers this activity
 * as the click listener and sets the title. Every later step uses the fields that initwidget
 * fills. onClick opens the Bank screen for the bank account button and finishes the activity for
 * the back button.
 */
package com.melrivel.cashoutsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

// Cash-out settings screen.
public class Cashout_setting extends Activity implements OnClickListener {
	private TextView txt_title,txt_cashoutsetting_accounts,txt_cashoutsetting_financial;
	private ImageButton imgbtn_back;
	private Button btn_bankaccount,btn_taxdocuments,btn_helpcenter;
	/**
	 * Shared across clicks; each click that opens a screen assigns a new Intent to it.
	 */
	private Intent intent;
	//on create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initwidget, because findViewById only finds views after the layout is
		// inflated.
		setContentView(R.layout.cashout_setting);
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		setlistner();
		settitlebar();
		
	}
//initwidget of widget of cashoutsetting
  private void initwidget() {
	  txt_title	=	(TextView)findViewById(R.id.txt_titlebar_title);
		imgbtn_back	=	(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
		btn_bankaccount	=	(Button)findViewById(R.id.btn_cashoutsetting_bankaccount);
		// btn_taxdocuments is bound to the taxdocument id.
		btn_taxdocuments	=	(Button)findViewById(R.id.btn_cashoutsetting_taxdocument);
		btn_helpcenter	=	(Button)findViewById(R.id.btn_cashoutsetting_helpcenter);
		txt_cashoutsetting_accounts	=	(TextView)findViewById(R.id.txt_cashoutsetting_accounts);
		txt_cashoutsetting_financial	=	(TextView)findViewById(R.id.txt_cashoutsetting_financial);
		
  }
//initobject of widget of cashoutsetting
  private void initobject() {
	
}
/*
 * Set Typeface of widget of cashoutsetting
 */
private void settypeface() {
	btn_bankaccount.setTypeface(ApplicationClass.proxima_nova_reg);
	btn_taxdocuments.setTypeface(ApplicationClass.proxima_nova_reg);
	btn_helpcenter.setTypeface(ApplicationClass.proxima_nova_reg);
	txt_cashoutsetting_accounts.setTypeface(ApplicationClass.proxima_nova_reg);
	txt_cashoutsetting_financial.setTypeface(ApplicationClass.proxima_nova_reg);
	
	
}
/*

* setfontsize of Widget Cashoutsetting
*/
private void setfontsize() {
	// Every button and label gets the same size; with ApplicationClass.dip at 2 that comes to 30
	// px.
	btn_bankaccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
	btn_taxdocuments.setTextSize(TypedValue.COMPLEX_UNIT_PX,15 * ApplicationClass.dip);
	btn_helpcenter.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
	txt_cashoutsetting_accounts.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
	txt_cashoutsetting_financial.setTextSize(TypedValue.COMPLEX_UNIT_PX,15*ApplicationClass.dip);
}


//	set title bar data
	  private void settitlebar(){
		  imgbtn_back.setVisibility(View.VISIBLE);
		  // The title comes from a string resource, so it follows the device locale.
		  txt_title.setText(getResources().getString(R.string.cashoutsetting));
		  
	  }
//		set click listeners
	  private void setlistner(){
		  // All four views share this activity as their listener, so onClick tells them apart by
		  // view id.
		  imgbtn_back.setOnClickListener(this);
		  btn_bankaccount.setOnClickListener(this);
		  btn_taxdocuments.setOnClickListener(this);
		  btn_helpcenter.setOnClickListener(this);
		  
	  }

	//onclick method, bank account opens Bank, back closes the screen
	  @Override
	  public void onClick(View v) {
	  // Dispatch goes by the id of the clicked view, matched against the ids used in initwidget.
	  switch (v.getId()) {
	  case R.id.btn_cashoutsetting_bankaccount:
		// An explicit Intent naming Bank, so Bank is pushed on top of this screen and going back
		// returns here.
		intent = new Intent(Cashout_setting.this, Bank.class);
		startActivity(intent);
		break;
		case R.id.imgbtn_titlebar_back:
			
			// Closes this screen and returns to the previous one in the back stack.
			finish();
			break;

		
		}
		  
	  }
	
	

}
