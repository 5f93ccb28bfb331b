package com.melrivel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.melrivel.parser.Parser;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.Config;

/** The host's part that the start and the tests share: the server, a location, and the app's tasks run to their end. */
public class App {

	/** Starts the server stand-in and gives the device a location. */
	public static void start() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.7749);
		here.setLongitude(-122.4194);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Runs the main looper until the condition holds: the app's AsyncTasks work on real threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	/** The next screen the app starts, once it starts one. */
	public static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the screen an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		assertNotNull(intent);
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A new user, signed up through the app's own Parser; its reply row. */
	public static JSONObject signUp(String username, String password) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("email", username + "@example.com"));
		form.add(new BasicNameValuePair("username", username));
		form.add(new BasicNameValuePair("password", password));
		form.add(new BasicNameValuePair("referral", ""));
		return new Parser().post_data(Config.signup, form).getJSONArray("response").getJSONObject(0);
	}

	/** A name no other test uses. */
	public static String unique(String name) {
		return name + System.nanoTime();
	}
}
