/*
 * Shows a screen with two text lines and a try-again button, styled with shared fonts and sizes
 * from ApplicationClass; tapping the button only finishes the activity, returning to whatever
 * screen started it.
 */
package com.melrivel.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.melrivel.ApplicationClass;
import com.melrivel.R;

public class Allow_location extends Activity implements OnClickListener {
	
	private TextView txt_title1,txt_title2;
	private TextView btn_tryagain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allow_location_screen);
		
		// The setup calls run in this order because the styling and listener steps read the view
		// fields that initview fills.
		initview();
		initobject();
		settypeface();
		settextsize();
		setlistner();
		
		
	}

	private void initview() {
		
		txt_title1 = (TextView) findViewById(R.id.txt_location_title1);
		txt_title2 = (TextView) findViewById(R.id.txt_location_title2);
		btn_tryagain = (Button) findViewById(R.id.btn_location_tryagin);
		
	}

	private void initobject() {
		
		
	}

	private void settypeface() {

		txt_title1.setTypeface(ApplicationClass.proxima_nova_reg);
		txt_title2.setTypeface(ApplicationClass.proxima_nova_reg);
		btn_tryagain.setTypeface(ApplicationClass.proxima_nova_reg);

	}

	private void settextsize() {

		// Sizes are multiplied by ApplicationClass.dip and applied as raw pixels, so with a factor
		// of 2 the first title becomes 26 px.
		txt_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (13) * ApplicationClass.dip);
		txt_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (12) * ApplicationClass.dip);
		btn_tryagain.setTextSize(TypedValue.COMPLEX_UNIT_PX, (14) * ApplicationClass.dip);

	}

	private void setlistner() {

		btn_tryagain.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_location_tryagin:
			finish();
			break;
			
		default:
			break;
		}
		
	}

}
