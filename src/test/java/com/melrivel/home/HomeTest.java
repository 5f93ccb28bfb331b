/*
 * Checks Homepage's Nearby and Trending lists, its notification badge, the position timer and the
 * GCM token post, against the stub backend that App.start sets up before each test. The place,
 * post and request helpers seed rows in the backend tables, home() opens Homepage for the
 * signed-in user, and each test waits on its views or on the stored rows with await. move and
 * refresh play the device's part: move feeds the location service a new fix and runs the main
 * looper, and refresh acts out a pull-down by calling the layout's listener directly. Several
 * checks read the maps that seed and signIn return, which the assertions expect to be the stored
 * rows that the app's requests change.
 */
package com.melrivel.home;

import static com.melrivel.App.ago;
import static com.melrivel.App.await;
import static com.melrivel.App.home;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.text;
import static com.melrivel.App.texts;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static java.util.Comparator.comparingDouble;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gcm.GCMRegistrar;
import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.CommonUtilities;
import com.melrivel.GCMIntentService;
import com.melrivel.Homepage;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.notification.Notification_home;
import com.melrivel.venudetail.Venue_detail;

/** Jobs 8 to 11: the Nearby and Trending lists, the badge, the position and the device token, from Homepage. */
@RunWith(AppRunner.class)
public class HomeTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	@Test
	public void nearbyListsThePlacesNearestFirstWithTheirCountsAndOpensOne() throws Exception {
		Map<String, Object> user = signIn("nia");
		// Two posts and two requests go to a fresh place near the device, and the distance
		// expected for it is 0.01 miles.
		Map<String, Object> place = place(unique("Corner "), "37.7750", "-122.4194");
		post(place, user);
		post(place, user);
		// The requests were asked 0 and 60 minutes ago and each stays open 30 minutes, so only the
		// first still counts: the request count expected is 1, while both posts count, giving 2.
		request(place, user, 0);
		request(place, user, 60);
		ListView list = (ListView) home().findViewById(R.id.list_nearbarfragment);
		await(() -> list.getAdapter() != null);
		// miles is copied and the copy sorted by numeric value, so equality with the shown order
		// proves nearest first; parsing keeps string order from putting "10.0" before "9.5".
		List<String> miles = texts(list, R.id.txt_nearby_mlcount), nearest = new ArrayList<>(miles);
		nearest.sort(comparingDouble(Double::parseDouble));
		assertEquals(nearest, miles);
		// The place is found by its name, so places seeded by earlier tests can share the list.
		int at = texts(list, R.id.txt_nearby_postname).indexOf(place.get("place_name"));
		assertEquals("0.01", miles.get(at));
		assertEquals("2", texts(list, R.id.txt_nearby_postcount).get(at));
		assertEquals("1", texts(list, R.id.txt_neardy_requestcount).get(at));
		// A null view is passed, with the place's position used as both position and id; the click
		// must start Venue_detail with its place_id.
		list.performItemClick(null, at, at);
		Intent venue = started();
		assertEquals(Venue_detail.class.getName(), venue.getComponent().getClassName());
		assertEquals(place.get("place_id"), venue.getStringExtra("place_id"));
	}

	@Test
	public void aLapsedSessionOnNearbyReturnsToTheStartWithTheUserCleared() throws Exception {
		signIn("lia");
		// With the stored device token set to "lapsed", opening Homepage must send the user back
		// to MainActivity and clear the saved email.
		ApplicationClass.preference.Store_device_token("lapsed");
		home();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("", ApplicationClass.preference.getuser_email());
	}

	@Test
	public void trendingListsPlacesByTheirPostsAndTheSearchFieldFiltersThem() throws Exception {
		Map<String, Object> user = signIn("tia");
		String name = (String) user.get("username");
		// The names start with the user's unique username, so the search can single out this
		// test's places.
		Map<String, Object> beta = place(name + " Beta", "37.7800", "-122.4100"), alpha = place(name + " Alpha", "37.7810", "-122.4110");
		post(alpha, user);
		post(alpha, user);
		post(beta, user);
		Map<String, Object> own = place(name + "'s place", "37.7749", "-122.4194");
		// The third place is marked as the user's own after seeding, by changing the returned row.
		own.put("user_place", "1");
		own.put("owner_id", user.get("user_id"));
		Homepage home = home();
		ListView list = (ListView) home.findViewById(R.id.list_tradingfragment);
		await(() -> list.getAdapter() != null);
		// The Trending tab must show the search field before the test types into it.
		home.findViewById(R.id.btn_homepage_trading).performClick();
		assertTrue(home.findViewById(R.id.edt_homepage_trandingsearch).isShown());
		type(home, R.id.edt_homepage_trandingsearch, name);
		// Typing the username shows all three places ordered by posts: Alpha with two, Beta with
		// one, and the own place with none.
		assertEquals(Arrays.asList(name + " Alpha", name + " Beta", name + "'s place"), texts(list, R.id.txt_tredingfragment_name));
		// Adding " b" narrows the list to the Beta place, so the filter must match the typed
		// lowercase b against the capital B.
		type(home, R.id.edt_homepage_trandingsearch, name + " b");
		assertEquals(Arrays.asList(name + " Beta"), texts(list, R.id.txt_tredingfragment_name));
	}

	/** Far from every place the list is empty; a pull refresh there and back shows the places, then the empty view, and its spinner stops offline too. */
	@Test
	public void nearbyPullRefreshFollowsTheDeviceToPlacesAndAwayAndAlwaysStopsItsSpinner() throws Exception {
		signIn("ned");
		// At 10, 10 the device is far from every seeded place, so the empty view shows.
		move(10, 10);
		Homepage home = home();
		ListView list = (ListView) home.findViewById(R.id.list_nearbarfragment);
		View empty = home.findViewById(R.id.ll_nearby_nopostavilble);
		await(() -> empty.getVisibility() == View.VISIBLE);
		// After a move back to the seeded area, a pull must fill the list, hide the empty view and
		// stop the spinner.
		move(37.7749, -122.4194);
		SwipeRefreshLayout pull = refresh(home, R.id.nearby_swipe_refresh_layout);
		await(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > 0 && !pull.isRefreshing());
		assertEquals(View.GONE, empty.getVisibility());
		// Moving away again and pulling must bring back the empty view and hide the list.
		move(10, 10);
		refresh(home, R.id.nearby_swipe_refresh_layout);
		await(() -> empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
		refresh(home, R.id.nearby_swipe_refresh_layout);
		// The device goes offline right after the pull starts, and the network_problem toast must
		// show without the spinner being left running.
		online(false);
		await(() -> home.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void trendingRefreshListsNewPlacesAndTheFilterFindsThemAndWidensOnDelete() throws Exception {
		Map<String, Object> user = signIn("tom");
		String name = (String) user.get("username");
		post(place(name + " Alpha", "37.7800", "-122.4100"), user);
		post(place(name + " Ada", "37.7800", "-122.4100"), user);
		Homepage home = home();
		ListView list = (ListView) home.findViewById(R.id.list_tradingfragment);
		await(() -> list.getAdapter() != null);
		post(place(name + " Beta", "37.7800", "-122.4100"), user);
		post(place(name + " Bay", "37.7800", "-122.4100"), user);
		// Two more places were seeded after the first load, so the refresh must add exactly two
		// rows.
		int before = list.getAdapter().getCount();
		refresh(home, R.id.tranding_swipe_refresh_layout);
		await(() -> list.getAdapter().getCount() == before + 2);
		for (int i = 0; i < 2; i++) { // the rows are laid out, then recycled, as the list draws and scrolls
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 4000);
		}
		// With " b" added only Beta and Bay match; deleting the last two characters leaves the
		// bare username, which matches all four.
		type(home, R.id.edt_homepage_trandingsearch, name + " b");
		assertEquals(Arrays.asList(name + " Beta", name + " Bay"), texts(list, R.id.txt_tredingfragment_name));
		EditText search = (EditText) home.findViewById(R.id.edt_homepage_trandingsearch);
		search.getText().delete(search.length() - 2, search.length());
		assertEquals(4, texts(list, R.id.txt_tredingfragment_name).size());
	}

	/** Homepage goes while its lists still load for a lapsed session: the lists' tasks still return to the start. */
	@Test
	public void leavingHomepageWhileItsListsLoadStillEndsALapsedSession() throws Exception {
		signIn("lex");
		ApplicationClass.preference.Store_device_token("lapsed");
		// MainActivity is set up first, and the intent it starts is the one Homepage is built
		// from.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent homepage = started();
		List<Runnable> loads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add); // the loads run once Homepage is gone
		Robolectric.buildActivity(Homepage.class, homepage).setup().pause().stop().destroy();
		// Clearing the override lets later tasks run on the usual executor.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Each collected load runs on its own thread after the activity is destroyed, and
		// MainActivity must still be started with the email cleared.
		loads.forEach(load -> new Thread(load).start());
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("", ApplicationClass.preference.getuser_email());
	}

	@Test
	public void theBadgeShowsTheServersCountOfUnreadActivities() throws Exception {
		Map<String, Object> user = signIn("bea");
		// Three activities are seeded, two of them unread, so the badge must read 2.
		for (String read : new String[] { "0", "0", "1" }) {
			seed("activities", "activity_id", unique("a"), "user_id", user.get("user_id"), "activity_type", "post_purchased", "date", ago(0), "read", read);
		}
		Homepage home = home();
		TextView badge = (TextView) home.findViewById(R.id.txt_homepage_notificationbadge);
		await(() -> home.findViewById(R.id.frm_homepage_notification).getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
	}

	/** GCM starts the app's service with each push message; Homepage counts them on its next resume. */
	@Test
	public void pushMessagesShowOnTheBadgeUntilTheActivityListOpens() throws Exception {
		String id = (String) signIn("gus").get("user_id");
		Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<Homepage> home = Robolectric.buildActivity(Homepage.class, started()).setup();
		for (int i = 1; i <= 2; i++) {
			// The service is started twice, with start ids 1 and 2 and one message each, so the
			// local database count must reach 2.
			Robolectric.buildService(GCMIntentService.class, new Intent().putExtra(CommonUtilities.EXTRA_MESSAGE, "A friend joined")).create().startCommand(0, i);
		}
		await(() -> ApplicationClass.databaseadepter.getall_notication_count(id) == 2);
		// The badge shows its count only after a resume, so a pause and resume picks up the new
		// count.
		home.pause().resume();
		View badge = home.get().findViewById(R.id.frm_homepage_notification);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", text(home.get(), R.id.txt_homepage_notificationbadge));
		// Opening the activity list must bring the local count to zero, and the next resume then
		// hides the badge.
		badge.performClick();
		assertEquals(Notification_home.class.getName(), open(started()).getClass().getName());
		await(() -> ApplicationClass.databaseadepter.getall_notication_count(id) == 0);
		home.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	/**
	 * Homepage's timer is a java.util.Timer on wall time, which the host's clock does not drive, so this test takes
	 * its minute. Earlier Homepages' timers send the position they read for whoever is signed in when they fire, so
	 * the device moves before this Homepage reads its position.
	 */
	@Test
	public void thePositionReachesTheServerAMinuteAfterHomepageOpens() throws Exception {
		Map<String, Object> user = signIn("pia");
		Location there = new Location(LocationManager.GPS_PROVIDER);
		there.setLatitude(37.8);
		there.setLongitude(-122.4);
		// The last known GPS position is set before Homepage opens, so this is the position
		// Homepage reads.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, there);
		long opened = System.currentTimeMillis();
		home();
		// Polls every 250 ms until the user row's lng becomes "-122.4", and fails after 75 s,
		// which is 15 s past the timer's minute.
		for (long end = opened + 75000; !"-122.4".equals(user.get("lng")); Thread.sleep(250)) {
			assertTrue("no position after 75 s", System.currentTimeMillis() < end);
		}
		assertEquals("37.8", user.get("lat"));
		// The position must not arrive before the minute is up.
		assertTrue(System.currentTimeMillis() - opened >= 60000);
	}

	@Test
	public void theNextStartPostsTheGcmRegistrationId() throws Exception {
		Map<String, Object> user = signIn("dee");
		Application app = RuntimeEnvironment.getApplication();
		home();
		await(() -> GCMRegistrar.isRegisteredOnServer(app));
		// After the first start the id is registered but not yet on the user row; only the next
		// start is expected to post it.
		assertNull(user.get("device_token"));
		home();
		String id = GCMRegistrar.getRegistrationId(app);
		await(() -> id.equals(user.get("device_token")));
	}

	/**
	 * Counts the moves made across the whole test class and is never reset, so each fix is stamped
	 * later than every earlier one.
	 */
	private static int moves;

	/** The device's position, as its location service reports a move, each a few minutes after the last. */
	private static void move(double lat, double lng) {
		Location there = new Location(LocationManager.GPS_PROVIDER);
		there.setLatitude(lat);
		there.setLongitude(lng);
		// Each fix is dated moves times five minutes ahead on both wall time and elapsed realtime
		// (300000 ms and 300000000000 ns are each five minutes); the third move, for example, is
		// stamped 15 minutes ahead, so each fix is newer than the one before.
		there.setTime(System.currentTimeMillis() + ++moves * 300000L);
		there.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + moves * 300000000000L);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, there);
		// simulateLocation hands the fix to the registered listeners, and idling the main looper
		// runs what they posted before the test goes on.
		shadowOf(manager).simulateLocation(there);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A pull down on the Homepage list's refresh layout with this id, as the user's swipe sets it refreshing and calls its listener. */
	private static SwipeRefreshLayout refresh(Homepage home, int id) {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) home.findViewById(id);
		// setRefreshing(true) only shows the spinner, so the listener a swipe would call is read
		// from the private mListener field and called directly.
		layout.setRefreshing(true);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
		return layout;
	}

	private static Map<String, Object> place(String name, String lat, String lng) {
		// Every place gets the same address and is not a user place unless the caller changes the
		// row afterwards.
		return seed("places", "place_id", unique("p"), "place_name", name, "address", "1 Test St, San Francisco, CA 94103", "city", "San Francisco",
				"state", "California", "country", "United States", "zip", "94103", "lat", lat, "lng", lng, "user_place", "0");
	}

	private static void post(Map<String, Object> place, Map<String, Object> user) {
		// Each post is public and dated now.
		seed("posts", "post_id", unique("c"), "place_id", place.get("place_id"), "user_id", user.get("user_id"), "title", "A chute", "description", "",
				"file_type", "image", "file", "chute.jpg", "thumb_name", "chute.jpg", "post_amount", "1.00", "video_length", "", "date", ago(0), "public", "1");
	}

	/** A request at the place, asked minutes ago, open for 30 minutes. */
	private static void request(Map<String, Object> place, Map<String, Object> user, int minutes) {
		seed("requests", "request_id", unique("r"), "place_id", place.get("place_id"), "user_id", user.get("user_id"), "description", "Is it busy?",
				"file_type", "image", "date_time", ago(minutes), "expire_time", "30", "status", "1");
	}
}
