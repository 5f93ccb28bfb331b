package com.melrivel.cashoutsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.R;

/**
 * 
 * Bank screen. User can open a bank's details or go to add a bank.
 *
 */
public class Bank extends Activity implements OnClickListener {
	
	private LinearLayout ll_addabank;
	private ImageButton imgbtn_back;
	private TextView txt_title;
	private Intent intent;
	private RelativeLayout rel_bank_bank1;
	// on create method of Bank
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank);
		// initwidget must come first, because settitlebar and setlistner dereference the views it
		// finds.
		initwidget();
		initobject();
		settypeface();
		setfontsize();
		setlistner();
		settitlebar();
	}
	// Init Method for Widget.
	 private void initwidget() {
		  txt_title	=	(TextView)findViewById(R.id.txt_titlebar_title);
			imgbtn_back	=	(ImageButton)findViewById(R.id.imgbtn_titlebar_back);
			ll_addabank    = (LinearLayout)findViewById(R.id.ll_banks_addabank);
			rel_bank_bank1 = (RelativeLayout) findViewById(R.id.rel_bank_bank1);
			
	  }
	  /*
		 * init method for objects.
		 */

	  private void initobject() {
		
	}
	/*
	 * Set type face for widget
	 */

	private void settypeface() {
		
	}
	/*
	 * Set the font size for widget
	 */
	private void setfontsize() {
		
	}

	//	set title bar data
	  private void settitlebar(){
		  imgbtn_back.setVisibility(View.VISIBLE);
		  txt_title.setText(getResources().getString(R.string.bank));
		  // This listener is set here rather than in setlistner. It still relies on initwidget
		  // having run first.
		  rel_bank_bank1.setOnClickListener(this);
	  }
	  //  listner for click action
	  private void setlistner(){
		  imgbtn_back.setOnClickListener(this);
		  ll_addabank.setOnClickListener(this);
	  }
	//onclick method, opens bank details or add a bank, back closes the screen
	  @Override
	  public void onClick(View v) {
	  switch (v.getId()) {
	  // Only the single row rel_bank_bank1 opens details.
	  case R.id.rel_bank_bank1:
			// The intent field is overwritten on each click, and every tap starts a new activity.
			intent = new Intent(Bank.this, Bank_details.class);
			startActivity(intent);  
			break;
		case R.id.ll_banks_addabank:
			intent = new Intent(Bank.this, Add_a_Bank.class);
			startActivity(intent);
			break;
		case R.id.imgbtn_titlebar_back:
			finish();
			break;

		// Unhandled ids are ignored.
		default:
			break;
		}
		  
	  }
	
	
	
}
