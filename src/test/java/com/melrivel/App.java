package com.melrivel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.melrivel.login.MainActivity;
import com.melrivel.login.SignupActivity;
import com.melrivel.parser.Parser;
import com.melrivel.profile.Profile_Balance;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.Config;

/** The host's part that the start and the tests share: the server, a location, users and rows on the server, and the app's tasks run to their end. */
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

	/** The device's network on or off. */
	public static void online(boolean on) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Does the step; the tasks it started run with the device offline, and the network is back before their ends. */
	public static void unsentThenOnline(Runnable step) {
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		step.run();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowPausedAsyncTask.overrideExecutor(null);
		online(false);
		tasks.forEach(Runnable::run);
		online(true);
	}

	/** Loads the account details the way the app's screens do (Profile_Balance). */
	public static void loadBalance() throws InterruptedException {
		boolean[] done = new boolean[1];
		new Profile_Balance(RuntimeEnvironment.getApplication(), () -> done[0] = true);
		await(() -> done[0]);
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

	/** The text of the screen's TextView with this id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts a list's rows show in the view with this id. */
	public static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The app's start, for a signed-in user: Homepage. */
	public static Homepage home() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		return (Homepage) open(started());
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

	/** A new user, signed up through SignupActivity with password "secret1" as a person does it; the screen. */
	public static Activity signUpOnScreen(String username) {
		Activity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(screen, R.id.edt_signup_email, username + "@example.com");
		type(screen, R.id.edt_signup_username, username);
		type(screen, R.id.edt_signup_password, "secret1");
		type(screen, R.id.edt_signup_confirmpass, "secret1");
		screen.findViewById(R.id.btn_signup).performClick();
		return screen;
	}

	/** A name no other test uses. */
	public static String unique(String name) {
		return name + System.nanoTime();
	}

	/** A new user on the server, signed up with a unique name made from this one and password "secret1"; its row. */
	public static Map<String, Object> user(String name) throws Exception {
		return row("users", "user_id", signUp(unique(name), "secret1").getString("user_id"));
	}

	/** A new user, signed in on the device as Login leaves it; its row. */
	public static Map<String, Object> signIn(String name) throws Exception {
		return signIn(user(name));
	}

	/** Stores the user's row on the device as Login stores a signed-in user; the row. */
	public static Map<String, Object> signIn(Map<String, Object> user) {
		ApplicationClass.preference.store_email((String) user.get("email"));
		ApplicationClass.preference.Store_device_token((String) user.get("token"));
		ApplicationClass.preference.Store_username((String) user.get("username"));
		ApplicationClass.preference.Store_password((String) user.get("password"));
		ApplicationClass.preference.Store_referalcode((String) user.get("referral_code"));
		ApplicationClass.preference.store_user_id((String) user.get("user_id"));
		ApplicationClass.preference.Store_notification((String) user.get("getall_notificationstatus"));
		ApplicationClass.preference.Store_placeid((String) user.get("user_place_id"));
		return user;
	}

	/** The first row of a server table whose key holds the value; null when none. */
	public static Map<String, Object> row(String table, String key, Object value) {
		synchronized (Backend.class) {
			return Backend.tables.getOrDefault(table, new ArrayList<>()).stream().filter(row -> value.equals(row.get(key))).findFirst().orElse(null);
		}
	}

	/** A row added to a server table, from keys and values in turn; the row. */
	public static Map<String, Object> seed(String table, Object... pairs) {
		Map<String, Object> row = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		synchronized (Backend.class) {
			Backend.tables.computeIfAbsent(table, name -> new ArrayList<>()).add(row);
		}
		return row;
	}

	/** The server's time that many minutes ago. */
	public static String ago(int minutes) {
		return LocalDateTime.now(ZoneOffset.UTC).minusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** A small JPEG picture written to the file, as a camera or the gallery gives one; the file. */
	public static File picture(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
