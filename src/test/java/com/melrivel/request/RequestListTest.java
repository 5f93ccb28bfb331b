/*
 * Robolectric tests for Request_list, which shows one venue's requests with the minutes each has
 * left and a notify switch for the venue. The request helper seeds a place with one open request
 * dated 5 minutes 10 seconds ago, and follow reads the user's follows row from Backend.tables
 * under the Backend lock. One test checks the row text and that the switch reaches the server. The
 * other closes the venue's requests on the server, runs a pull refresh and expects an empty list.
 */
package com.melrivel.request;

import static com.melrivel.App.await;
import static com.melrivel.App.open;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.unique;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.stub.Backend;

/** Job 29: a venue's requests, with the time each has left, and their notify switch. */
@RunWith(AppRunner.class)
public class RequestListTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so each test starts from App.start's setup.
		App.start();
	}

	@Test
	public void requestListForAVenueListsThatVenuesRequestsAndItsSwitchReachesTheServer() throws Exception {
		Map<String, Object> user = signIn("rex");
		// A second place with its own request is stored as the user's place. The list must still
		// show only the venue passed in the intent, so the count stays at one.
		ApplicationClass.preference.Store_placeid(request("At home?", 10)); // the user's own place, which the list is not for
		String venue = request("Is the pier open?", 30);
		// The screen reads the title, the place id and the request count from these extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Request_list.class).putExtra("request_title", "Pier")
				.putExtra("place_id", venue).putExtra("request_count", "1 Request");
		Request_list screen = (Request_list) open(intent);
		ListView list = (ListView) screen.findViewById(R.id.list_requestlist);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Is the pier open?", ((TextView) row.findViewById(R.id.txt_requestlistrow_request)).getText().toString());
		// With 30 minutes of expiry and 5 minutes 10 seconds gone, 24 minutes 50 seconds are left,
		// which the row shows as "25 min".
		assertEquals("25 min", ((TextView) row.findViewById(R.id.txt_requestlistrow_time)).getText().toString());
		screen.findViewById(R.id.imgbtn_requestlist_toggle).performClick();
		// The switch writes "1" to the follows row's request_notification_status for this user and
		// venue.
		await(() -> "1".equals(follow(user, venue)));
	}

	/** The venue's requests close while the list shows them; a pull refresh then shows none. */
	@Test
	public void aRefreshOnceTheRequestsHaveClosedShowsNone() throws Exception {
		signIn("rob");
		String venue = request("Is the pier open?", 30);
		// A second open request at the same venue, posted by user "0", brings the list to two
		// rows.
		App.seed("requests", "request_id", unique(""), "place_id", venue, "user_id", "0", "description", "Any queue?",
				"file_type", "image", "date_time", App.ago(1), "expire_time", "30", "status", "1");
		Request_list screen = (Request_list) open(new Intent(RuntimeEnvironment.getApplication(), Request_list.class).putExtra("request_title", "Pier")
				.putExtra("place_id", venue));
		ListView list = (ListView) screen.findViewById(R.id.list_requestlist);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Both requests are closed by setting status to "0" in the server's own rows, under the
		// lock the other server reads take.
		synchronized (Backend.class) {
			for (Map<String, Object> request : Backend.tables.get("requests")) {
				if (venue.equals(request.get("place_id"))) {
					request.put("status", "0");
				}
			}
		}
		SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.requestlist_swipe_refresh_layout);
		// setRefreshing(true) does not call the listener, so the listener is read from the private
		// mListener field and called directly. The spinner is turned on first so that its turning
		// off marks the refresh's end.
		pull.setRefreshing(true);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
		await(() -> !pull.isRefreshing());
		assertEquals(0, list.getAdapter().getCount());
		// With no open requests, the subtitle uses the plural form, "0 Requests".
		assertEquals("0 Requests", ((TextView) screen.findViewById(R.id.txt_titlebar_subtitile)).getText().toString());
	}

	/** A new place with a request asked there 5 minutes ago for the given minutes; the place's id. */
	private static String request(String description, int minutes) {
		// A unique id keeps each test's places apart. user_place "0" marks the place as not the
		// user's own.
		String place = unique("");
		seed("places", "place_id", place, "place_name", "Pier " + place, "lat", "37.7750", "lng", "-122.4190", "user_place", "0");
		// The time is written in UTC as "yyyy-MM-dd HH:mm:ss". The extra 10 seconds keep the
		// minutes left between whole minutes rather than exactly on one.
		seed("requests", "request_id", unique(""), "place_id", place, "user_id", "0", "description", description, "file_type", "image",
				"date_time", LocalDateTime.now(ZoneOffset.UTC).minusMinutes(5).minusSeconds(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"expire_time", String.valueOf(minutes), "status", "1");
		return place;
	}

	/** The user's request notify switch for a place on the server; null until set. */
	private static Object follow(Map<String, Object> user, String place) {
		synchronized (Backend.class) {
			// getOrDefault with an empty list gives null when no follows table exists yet, as well
			// as when no row matches.
			return Backend.tables.getOrDefault("follows", new ArrayList<>()).stream()
					.filter(follow -> place.equals(follow.get("place_id")) && user.get("user_id").equals(follow.get("user_id")))
					.map(follow -> follow.get("request_notification_status")).findFirst().orElse(null);
		}
	}
}
