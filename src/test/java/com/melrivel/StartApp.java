package com.melrivel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.melrivel.login.MainActivity;

/**
 * Starts the app: does the host's part (starts the server stand-in, gives the device a location),
 * launches MainActivity and prints the screen it lands on. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		App.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		Activity screen = App.open(App.started());
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
