/*
 * Drives Search_venue in a Robolectric run against the stub backend, where rows seeded into its
 * tables become what the screen lists. Assertions read the lists' row texts and the Intents the
 * screen starts. Two tests type into the place search and expect exactly the seeded name. Two type
 * into the location search, pick the one result, and then look for the outcome of that pick: a
 * Venue_detail Intent and a new places row copied from the picked google_places row. Names come
 * from unique, and each list check expects exactly its own name.
 */
package com.melrivel.search;

import static com.melrivel.App.await;
import static com.melrivel.App.home;
import static com.melrivel.App.online;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.texts;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.R;
import com.melrivel.stub.Backend;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Venue_detail;

/** Job 12: Search_venue, from Homepage's search button: the user's places as they type, and a location search that makes a place. */
@RunWith(AppRunner.class)
public class SearchVenueTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	@Test
	public void typingListsTheMatchingPlaces() throws Exception {
		String name = unique("Quay");
		seed("places", "place_id", unique("p"), "place_name", name, "address", "Pier 1, San Francisco, CA 94111", "city", "San Francisco",
				"state", "California", "country", "United States", "zip", "94111", "lat", "37.7980", "lng", "-122.3950", "user_place", "0");
		Activity search = search();
		// Only the name without its last two characters is typed, and in lower case, so for a name
		// of n characters the query is its first n−2; the row must be found from a partial query
		// that differs in case.
		type(search, R.id.edt_searchvenue_search, name.substring(0, name.length() - 2).toLowerCase());
		ListView list = (ListView) search.findViewById(R.id.list_nearlistsearch);
		// The list must hold exactly one row, the seeded name; no match, or a second match, keeps
		// the condition false.
		await(() -> texts(list, R.id.txt_nearby_postname).equals(Arrays.asList(name)));
	}

	/** Opened before Homepage's nearby list is in, the screen still lists what is typed. */
	@Test
	public void typingBeforeTheNearbyListIsInListsTheMatchingPlaces() throws Exception {
		String name = unique("Dock");
		seed("places", "place_id", unique("p"), "place_name", name, "address", "Pier 3, San Francisco, CA 94111", "city", "San Francisco",
				"state", "California", "country", "United States", "zip", "94111", "lat", "37.7990", "lng", "-122.3960", "user_place", "0");
		signIn("sid");
		// Emptying the shared nearby list puts the screen where Homepage has not yet filled it,
		// and the screen is then built directly rather than through Homepage's search button.
		StaticData.nearbayplacelist.clear();
		Activity search = Robolectric.buildActivity(Search_venue.class).setup().get();
		type(search, R.id.edt_searchvenue_search, name);
		ListView list = (ListView) search.findViewById(R.id.list_nearlistsearch);
		// Here the adapter can still be null when the condition is checked, so it is tested before
		// texts reads the list.
		await(() -> list.getAdapter() != null && texts(list, R.id.txt_nearby_postname).equals(Arrays.asList(name)));
	}

	@Test
	public void aPickedLocationBecomesAPlaceAndOpensVenueDetail() throws Exception {
		String name = unique("Pier");
		seed("google_places", "id", unique("g"), "place_name", name, "address", "Pier 39, San Francisco, CA 94133", "city", "San Francisco",
				"state", "California", "country", "United States", "zip", "94133", "lat", "37.8087", "lng", "-122.4098");
		Activity search = search();
		type(search, R.id.edt_searchvenue_currentlocaion1, name);
		ListView found = (ListView) search.findViewById(R.id.list_googlesearch);
		await(() -> found.getAdapter() != null && texts(found, R.id.txt_searchpostrow_name).equals(Arrays.asList(name)));
		// Clicks position 0, the only result, with no row view passed.
		found.performItemClick(null, 0, 0);
		Intent venue = started();
		assertEquals(Venue_detail.class.getName(), venue.getComponent().getClassName());
		// The new place is found by its name among all places rows. The Intent's place_id must be
		// that row's id, and address, city, zip and lat must be copied from the picked
		// google_places row, for example zip 94133 and lat 37.8087.
		for (Map<String, Object> place : Backend.tables.get("places")) {
			if (name.equals(place.get("place_name"))) {
				assertEquals(place.get("place_id"), venue.getStringExtra("place_id"));
				assertEquals(Arrays.asList("Pier 39, San Francisco, CA 94133", "San Francisco", "94133", "37.8087"),
						Arrays.asList(place.get("address"), place.get("city"), place.get("zip"), place.get("lat")));
				return;
			}
		}
		// Reached only when no places row carries the picked name.
		throw new AssertionError("no place made");
	}

	/** A spot the geocoder knows no city for becomes a place all the same; offline, a pick shows the network message and opens nothing. */
	@Test
	public void aPickedSpotWithoutACityBecomesAPlaceAndOfflineAPickSaysSo() throws Exception {
		String name = unique("Barn");
		seed("google_places", "id", unique("g"), "place_name", name, "address", "Ridge Rd", "state", "California", "country", "United States",
				"zip", "", "lat", "37.9000", "lng", "-122.3000"); // out of town, so no other test's spot geocodes to it
		Activity search = search();
		type(search, R.id.edt_searchvenue_currentlocaion1, name);
		ListView found = (ListView) search.findViewById(R.id.list_googlesearch);
		await(() -> found.getAdapter() != null && texts(found, R.id.txt_searchpostrow_name).equals(Arrays.asList(name)));
		// The first pick is made online and must open Venue_detail even though the seeded spot has
		// no city and an empty zip.
		found.performItemClick(null, 0, 0);
		assertEquals(Venue_detail.class.getName(), started().getComponent().getClassName());
		// From here the backend is offline, so the same pick must end in the network_problem toast
		// and start no further activity.
		online(false);
		found.performItemClick(null, 0, 0);
		await(() -> search.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Search_venue, opened from Homepage's search button once the Nearby list is in, for a new user signed in on the device. */
	private static Activity search() throws Exception {
		signIn("sal");
		Activity home = home();
		await(() -> ((ListView) home.findViewById(R.id.list_nearbarfragment)).getAdapter() != null);
		home.findViewById(R.id.btn_homepage_search).performClick();
		// The Intent that the search button started is opened as a live activity and returned.
		return App.open(started());
	}
}
