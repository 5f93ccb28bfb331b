package com.melrivel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrivel.ApplicationClass;
import com.melrivel.Homepage;
import com.melrivel.utilis.LocationFinder;

/**
 * The launcher: Homepage when a user is stored, else the intro; Allow_location over it when no
 * location can be had.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ApplicationClass.preference.getuser_email().equals("")) {
			startActivity(new Intent(this, Enter_screen.class));
		} else {
			startActivity(new Intent(this, Homepage.class));
		}
		if (!new LocationFinder(this).canGetLocation()) {
			startActivity(new Intent(this, Allow_location.class));
		}
		finish();
	}

}
