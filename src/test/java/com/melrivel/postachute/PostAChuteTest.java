/*
 * Robolectric tests that walk the posting flows end to end against the stub Backend and S3: from a
 * venue's post-here, from Homepage through Attach_location or the gallery, and from answering a
 * request. Each flow goes through MediaActivity's camera or gallery, ReviewContent and Post_venue
 * to Venue_detail, whose Time tab uploads the chute and then shows it. Other tests cover a picture
 * ReviewContent cannot decode, Search_location's order and a new search, Attach_location offline,
 * and posts that fail during their upload. The helpers chain the screens: capture and pick reach
 * ReviewContent, and post fills in the form and waits for the chute to come first in the Time tab,
 * keeping the Venue_detail it reached in posted. posting instead stops just as the Time tab starts
 * its upload, so a test can change the backend or files meanwhile.
 */
package com.melrivel.postachute;

import static com.melrivel.App.ago;
import static com.melrivel.App.await;
import static com.melrivel.App.home;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.picture;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.pojo.SearchPlaceModel_pojo;
import com.melrivel.profile.Profile_main_view;
import com.melrivel.request.Request_list;
import com.melrivel.stub.Backend;
import com.melrivel.stub.S3;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Post_venue;
import com.melrivel.venudetail.Venue_detail;

/** Jobs 18 and 19: posting a chute from a venue, from Homepage (a nearby place, or the user's own place), and answering a request. */
@RunWith(AppRunner.class)
public class PostAChuteTest {

	@Before
	public void start() throws Exception {
		// Runs before each test, ahead of the resets of the static flags below.
		App.start();
		// Shared state other screens leave set, as leaving them (back, close) clears it.
		StaticData.post_fromscreen = "";
		StaticData.is_Createplace = false;
		StaticData.create_customplace.clear();
		StaticData.custom_place = "no";
		Request_list.request_screen = false;
		MediaActivity.upload_custom_image = false;
		Profile_main_view.profile_custom = false;
	}

	@Test
	public void postHereAtAVenueTakesACameraPictureThroughReviewContentAndPostVenueToThatVenuesTimeTab() throws Exception {
		Map<String, Object> user = signIn("cal");
		// Extra columns such as owner_id and custom_place_profile_image are given empty, so
		// Venue_detail gets a full place row.
		Map<String, Object> place = seed("places", "place_id", unique("p"), "place_name", unique("Kiosk "), "address", "2 Market St, San Francisco, CA 94105",
				"lat", "37.7750", "lng", "-122.4190", "user_place", "0", "owner_id", "", "custom_place_profile_image", "");
		// An earlier chute there: post() below waits for the new one first in the Time tab, so it fails while the refill is oldest first.
		seed("posts", "post_id", unique("c"), "place_id", place.get("place_id"), "user_id", user.get("user_id"), "title", "Earlier", "description", "",
				"file_type", "image", "file", "e.jpg", "thumb_name", "e.jpg", "post_amount", "1.00", "video_length", "", "date", ago(60), "public", "1");
		// Venue_detail for the place, as Nearby_fragment opens it (no list position: the Nearby list is not loaded here).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_detail.class).putExtra("title", (String) place.get("place_name"))
				.putExtra("place_id", (String) place.get("place_id")).putExtra("lat", "37.7750").putExtra("lng", "-122.4190").putExtra("from_screen", "nearby_fragment");
		Venue_detail venue = Robolectric.buildActivity(Venue_detail.class, intent).setup().get();
		// Venue_detail sets up its pager only after it has loaded; post-here is tapped after that.
		await(() -> venue.viewPager.getAdapter() != null);
		venue.findViewById(R.id.btn_venudetail_posthere).performClick();
		// Post-here opens MediaActivity. capture takes a picture there and returns the
		// ReviewContent it leads to, and post goes on from that screen.
		Activity review = capture(open(started()));
		Map<String, Object> post = post(review, "Queue");
		assertEquals(place.get("place_id"), post.get("place_id"));
		assertEquals("0", ApplicationClass.preference.get_placeid()); // the venue is not made the user's own place
		posted.viewPager.setCurrentItem(0); // the Type tab, made after the post, shows it too
		await(() -> "Queue".equals(first(posted, 0)));
		// The upload puts both the picture and its thumbnail into the S3 stub, under "image/" plus
		// the file names the server's post row records.
		assertTrue(S3.objects.containsKey("image/" + post.get("file")));
		assertTrue(S3.objects.containsKey("image/" + post.get("thumb_name")));
	}

	@Test
	public void fromHomepageAPictureAttachedToAPlaceInAttachLocationsNearbyListLandsThere() throws Exception {
		signIn("ned");
		String name = unique("Bakery ");
		// Seeded into google_places so Attach_location's nearby search can offer it; the name is
		// unique so the wait below matches only this place.
		seed("google_places", "id", unique("g"), "place_name", name, "address", "5 Mission St, San Francisco, CA 94103", "city", "San Francisco",
				"state", "California", "country", "United States", "zip", "94103", "lat", "37.7755", "lng", "-122.4185");
		// Homepage's post button opens MediaActivity; after the camera picture, ReviewContent's
		// next button leads to Attach_location.
		home().findViewById(R.id.btn_homepage_postlocation).performClick();
		capture(open(started())).findViewById(R.id.rel_reviewcontent_next).performClick();
		Activity attach = open(started());
		ListView list = (ListView) attach.findViewById(R.id.list_wherearu_venuslist);
		await(() -> names(list).contains(name));
		// A click with a null view at the name's index picks that place, as a tap on its row
		// would.
		list.performItemClick(null, names(list).indexOf(name), 0);
		Map<String, Object> post = post(open(started()), "Fresh bread");
		// The chute's place_id leads to the place row the server made from the Google place's
		// fields, as a shared place (user_place "0") and not as the user's own.
		Map<String, Object> place = Backend.tables.get("places").stream().filter(known -> known.get("place_id").equals(post.get("place_id"))).findFirst().get();
		assertEquals(Arrays.asList(name, "5 Mission St, San Francisco, CA 94103", "San Francisco", "0"),
				Arrays.asList(place.get("place_name"), place.get("address"), place.get("city"), place.get("user_place")));
	}

	@Test
	public void aGalleryPictureFromHomepageIsPostedAtMyPlaceWhichItCreates() throws Exception {
		Map<String, Object> user = signIn("gia");
		home().findViewById(R.id.btn_homepage_postlocation).performClick();
		// The picture comes from the gallery and not the camera. pick returns ReviewContent's
		// intent, and post goes on from there with no location attached.
		Map<String, Object> post = post(open(pick(open(started()))), "Garden");
		Map<String, Object> place = Backend.tables.get("places").stream().filter(known -> known.get("place_id").equals(post.get("place_id"))).findFirst().get();
		// With no place chosen, the server makes the user's own place, named after the username,
		// with user_place "1" and the user as owner, and records it on the user as user_place_id.
		assertEquals(Arrays.asList(user.get("username") + "'s place", "1", user.get("user_id"), "San Francisco"),
				Arrays.asList(place.get("place_name"), place.get("user_place"), place.get("owner_id"), place.get("city")));
		assertEquals(place.get("place_id"), user.get("user_place_id"));
		assertTrue(S3.objects.containsKey("image/" + post.get("file")));
		assertTrue(S3.objects.containsKey("image/" + post.get("thumb_name")));
	}

	@Test
	public void answeringARequestFromRequestListPubliclyUploadsTheAnswerAndPostsItAtTheRequestsPlace() throws Exception {
		Map<String, Object> asker = signIn("ava"), answerer = signIn("oli"); // the answerer has no place of their own
		Map<String, Object> place = seed("places", "place_id", unique("p"), "place_name", unique("Gate "), "address", "3 Oak St, San Francisco, CA 94102",
				"lat", "37.7749", "lng", "-122.4194", "user_place", "0", "owner_id", "", "custom_place_profile_image", "");
		Map<String, Object> request = seed("requests", "request_id", unique("r"), "place_id", place.get("place_id"), "user_id", asker.get("user_id"),
				"description", "Is the gate open?", "file_type", "image", "date_time", ago(0), "expire_time", "30", "status", "1");
		// Request_list lists the requests for the place_id extra, under the title extra.
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), Request_list.class).putExtra("place_id", (String) place.get("place_id"))
				.putExtra("request_title", (String) place.get("place_name")));
		ListView requests = (ListView) list.findViewById(R.id.list_requestlist);
		await(() -> requests.getAdapter() != null);
		// Tapping the request shows a dialog; its answer button starts MediaActivity for the
		// answer's picture.
		requests.performItemClick(null, 0, 0);
		StaticData.dialog.findViewById(R.id.btn_requestdialog_ans).performClick();
		capture(open(started())).findViewById(R.id.rel_reviewcontent_next).performClick();
		Activity answer = open(started());
		type(answer, R.id.edt_postvenue_discription, "Yes, wide open");
		type(answer, R.id.edt_postvenue_titlerequestans, "Open gate"); // the switch is on: also a chute at the place
		type(answer, R.id.edt_postvenue_discriptionrequestans, "Seen just now");
		answer.findViewById(R.id.btn_postvenue_postlocation).performClick();
		// After the answer is sent, the app opens the place's Venue_detail, and its Time tab (2)
		// shows the chute made from the answer.
		Venue_detail venue = (Venue_detail) open(started());
		await(() -> "Open gate".equals(first(venue, 2)));
		// reduce((a, b) -> b) keeps the last matching row in table order.
		Map<String, Object> chute = Backend.tables.get("posts").stream().filter(row -> "Open gate".equals(row.get("title"))).reduce((a, b) -> b).get();
		assertEquals(Arrays.asList(place.get("place_id"), answerer.get("user_id")), Arrays.asList(chute.get("place_id"), chute.get("user_id")));
		// Answering a request leaves the user's own place id at "0".
		assertEquals("0", ApplicationClass.preference.get_placeid());
		Map<String, Object> held = Backend.tables.get("answers").stream().filter(row -> request.get("request_id").equals(row.get("request_id"))).findFirst().get();
		assertEquals(Arrays.asList(answerer.get("user_id"), "Yes, wide open", "image"), Arrays.asList(held.get("user_id"), held.get("description"), held.get("file_type")));
		assertTrue(S3.objects.containsKey("image/" + held.get("file")));
		// The asker gets a respond_to_request activity tied to this request.
		assertTrue(Backend.tables.get("activities").stream().anyMatch(row -> asker.get("user_id").equals(row.get("user_id"))
				&& "respond_to_request".equals(row.get("activity_type")) && request.get("request_id").equals(row.get("request_id"))));
	}

	@Test
	public void aPictureReviewContentCannotReadClosesItWithAMessage() throws Exception {
		signIn("ria");
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("broken") + ".jpg");
		Files.write(file.toPath(), "not a picture".getBytes());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder, which gives no picture for it
		Activity review = open(new Intent(RuntimeEnvironment.getApplication(), ReviewContent.class).putExtra("path", file.getPath()).putExtra("file_type", "image"));
		// ReviewContent gets no bitmap, so it finishes during setup and shows the
		// image_crop_failed toast.
		assertTrue(review.isFinishing());
		assertEquals(review.getString(R.string.image_crop_failed), ShadowToast.getTextOfLatestToast());
	}

	/** On a phone whose numbers take a decimal comma, too. */
	@Test
	public void searchLocationListsPlacesNearestFirstAndTakesTheNextSearch() throws Exception {
		// The German locale writes numbers with a decimal comma; the finally block restores US so
		// the tests after this one get the usual format.
		Locale.setDefault(Locale.GERMANY);
		try {
			signIn("lia");
			// A unique token keeps places seeded by other tests out of the results.
			String token = unique("Zq");
			seed("google_places", "id", unique("g"), "place_name", token + " Far Deli", "address", "9 Far Rd, San Rafael, CA 94901", "city", "San Rafael",
					"state", "California", "country", "United States", "zip", "94901", "lat", "37.9227", "lng", "-122.4194"); // 10.2 miles
			seed("google_places", "id", unique("g"), "place_name", token + " 50% Deli", "address", "4 Bay St, San Francisco, CA 94133", "city", "San Francisco",
					"state", "California", "country", "United States", "zip", "94133", "lat", "37.8111", "lng", "-122.4194"); // 2.5 miles
			Activity search = Robolectric.buildActivity(Search_location.class).setup().get();
			ListView list = (ListView) search.findViewById(R.id.list_searchlocation);
			type(search, R.id.edt_searchlocation_search, token);
			await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			// The nearer place is listed first even though it was seeded second, so the list is
			// sorted by distance and not kept in seeding order.
			assertEquals(Arrays.asList(token + " 50% Deli", token + " Far Deli"),
					Arrays.asList(((SearchPlaceModel_pojo) list.getAdapter().getItem(0)).getName(), ((SearchPlaceModel_pojo) list.getAdapter().getItem(1)).getName()));
			// A second search that matches nothing must replace the two results.
			type(search, R.id.edt_searchlocation_search, token + "x");
			list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1); // a layout pass that does not measure the list again
			// The progress view is GONE once the search has ended, so the count read after it
			// belongs to this search.
			await(() -> search.findViewById(R.id.search_prograss).getVisibility() == View.GONE);
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void attachLocationOfflineListsNoPlacesAndStaysOpen() throws Exception {
		signIn("ola");
		// The network is off before the screen is built, so its nearby search fails from the
		// start.
		online(false);
		Activity attach = Robolectric.buildActivity(Attach_location.class).setup().get();
		Thread.sleep(1000); // the nearby search finds no network
		// Runs the main-thread tasks that the failed search posted, so the list reflects its
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) attach.findViewById(R.id.list_wherearu_venuslist)).getAdapter().getCount());
		assertTrue(!attach.isFinishing());
	}

	@Test
	public void whilePostingARowTapOpensThatPostAndAPostTheServerRefusesGivesTheScreenBackWithItsReason() throws Exception {
		Map<String, Object> place = venue("dee", "Earlier");
		// posting returns with the Time tab's upload just begun, so the row tap and the place
		// removal below happen mid-post.
		Venue_detail venue = posting(place, "Queue");
		ListView list = (ListView) tab(venue, 2).getView().findViewById(R.id.list_timefragment);
		list.performItemClick(null, 1, 0); // the first post, below the posting header
		// Even while posting, a tap opens the payment dialog for the tapped post.
		assertEquals("Earlier", ((TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_venuename)).getText().toString());
		StaticData.dialog.dismiss();
		// The removal runs under the Backend.class lock, the same lock posting() holds while the
		// screen opens.
		synchronized (Backend.class) {
			Backend.tables.get("places").remove(place); // the place is taken down meanwhile
		}
		// The back button is enabled again once the refused post has given the screen back.
		await(() -> venue.imgbtn_back.isEnabled());
		assertEquals("This place is no longer there", ShadowToast.getTextOfLatestToast());
		// The posting header row is removed from the list along with the failed post.
		assertEquals(0, list.getHeaderViewsCount());
	}

	@Test
	public void aThumbnailThatCannotBeReadGivesTheScreenBackWithAMessage() throws Exception {
		Venue_detail venue = posting(venue("tia", "Earlier"), "Lost");
		assertTrue(new File(StaticData.Thumb).delete()); // the thumbnail is gone before its upload
		await(() -> venue.imgbtn_back.isEnabled());
		assertEquals(venue.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
		// No post row exists, because the post stopped at the thumbnail upload.
		assertFalse(Backend.tables.get("posts").stream().anyMatch(row -> "Lost".equals(row.get("title"))));
	}

	@Test
	public void anAnswerWhoseFileCannotBeReadEndsTheWaitWithAMessage() throws Exception {
		signIn("ivy");
		Request_list.request_screen = true; // answering a request
		// A path in the cache that is never written, so the answer's file cannot be read.
		StaticData.File_path = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("gone") + ".jpg").getPath();
		StaticData.file_type = "image";
		Activity answer = open(new Intent(RuntimeEnvironment.getApplication(), Post_venue.class).putExtra("location_name", "Gate"));
		type(answer, R.id.edt_postvenue_discription, "Yes, wide open");
		type(answer, R.id.edt_postvenue_titlerequestans, "Open gate");
		answer.findViewById(R.id.btn_postvenue_postlocation).performClick();
		// The wait ends when the progress dialog is dismissed after the failure.
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(answer.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}

	/** A new venue with one earlier chute of that title by someone else, for a new signed-in user of that name. */
	private static Map<String, Object> venue(String name, String title) throws Exception {
		// The other user is made first and the named user is signed in after, so the earlier chute
		// belongs to someone other than the poster.
		Map<String, Object> user = App.user("pam");
		signIn(name);
		Map<String, Object> place = seed("places", "place_id", unique("p"), "place_name", unique("Stall "), "address", "4 Pine St, San Francisco, CA 94104",
				"lat", "37.7750", "lng", "-122.4190", "user_place", "0", "owner_id", "", "custom_place_profile_image", "");
		seed("posts", "post_id", unique("c"), "place_id", place.get("place_id"), "user_id", user.get("user_id"), "title", title, "description", "",
				"file_type", "image", "file", "e.jpg", "thumb_name", "e.jpg", "post_amount", "1.00", "video_length", "", "date", ago(60), "public", "1");
		return place;
	}

	/** From the venue's post-here, a camera picture with this title, to the Venue_detail whose Time tab has begun uploading it. */
	private static Venue_detail posting(Map<String, Object> place, String title) throws Exception {
		// The same Venue_detail intent that Nearby_fragment would send for this place.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_detail.class).putExtra("title", (String) place.get("place_name"))
				.putExtra("place_id", (String) place.get("place_id")).putExtra("lat", "37.7750").putExtra("lng", "-122.4190").putExtra("from_screen", "nearby_fragment");
		Venue_detail venue = Robolectric.buildActivity(Venue_detail.class, intent).setup().get();
		await(() -> venue.viewPager.getAdapter() != null);
		venue.findViewById(R.id.btn_venudetail_posthere).performClick();
		// After the camera picture, ReviewContent's next button leads to Post_venue, where only
		// the title is typed.
		capture(open(started())).findViewById(R.id.rel_reviewcontent_next).performClick();
		Activity form = open(started());
		type(form, R.id.edt_postvenue_title, title);
		form.findViewById(R.id.btn_postvenue_postlocation).performClick();
		Venue_detail posting;
		synchronized (Backend.class) { // the place's posts come in only once the screen is up
			posting = (Venue_detail) open(started());
		}
		// One main-thread task at a time, so the upload the Time tab starts has gone no further when this returns.
		for (long end = System.currentTimeMillis() + 30000; (tab(posting, 2) == null || tab(posting, 2).getView() == null) && System.currentTimeMillis() < end; Thread.sleep(5)) {
			// Each pass runs one queued main-looper task, then sleeps 5 ms, until the Time tab (2)
			// has a view or 30 seconds pass.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return posting;
	}

	private static Fragment tab(Venue_detail venue, int tab) {
		// The pager's page fragment at that position, found by its "android:switcher" tag; null
		// until the pager has made it.
		return venue.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_venudetail + ":" + tab);
	}

	/** Camera_Fragment's capture in MediaActivity, which reaches ReviewContent; ReviewContent opened with the picture taken. */
	private static Activity capture(Activity media) throws Exception {
		// Capture starts ReviewContent with the file path and file_type extras, which the asserts
		// below check before the picture is written to that path.
		media.findViewById(R.id.btn_camerafragment_capture).performClick();
		Intent review = started();
		assertEquals(ReviewContent.class.getName(), review.getComponent().getClassName());
		assertEquals("image", review.getStringExtra("file_type"));
		picture(new File(review.getStringExtra("path"))); // the host's camera takes empty pictures
		return open(review);
	}

	/** A picture picked in MediaActivity's gallery; the ReviewContent it opens. */
	private static Intent pick(Activity media) throws Exception {
		media.findViewById(R.id.btn_gallery).performClick();
		// The gallery button shows a chooser; item 0 starts the ACTION_PICK intent checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = started();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("pick") + ".jpg"));
		// MediaActivity receives a pick result whose Uri points to a real picture file, as a
		// gallery app would return it.
		shadowOf(media).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return started();
	}

	/** The Venue_detail the last post() reached. */
	private static Venue_detail posted;

	/**
	 * From ReviewContent (or Post_venue), on through Post_venue with a title to Venue_detail, whose Time tab uploads
	 * and posts the chute and then shows it first; the server's post.
	 */
	private static Map<String, Object> post(Activity screen, String title) throws Exception {
		// A ReviewContent is first moved on to Post_venue with its next button; a Post_venue
		// passed in goes straight on.
		if (screen instanceof ReviewContent) {
			screen.findViewById(R.id.rel_reviewcontent_next).performClick();
			screen = open(started());
		}
		assertTrue(screen instanceof Post_venue);
		type(screen, R.id.edt_postvenue_title, title);
		type(screen, R.id.edt_postvenue_discription, "Seen just now");
		screen.findViewById(R.id.btn_postvenue_postlocation).performClick();
		posted = (Venue_detail) open(started());
		// The test waits until the new chute tops the Time tab; where an earlier chute exists,
		// this only passes when the tab is newest first.
		await(() -> title.equals(first(posted, 2)));
		// The last matching row in table order is returned as the server's post.
		return Backend.tables.get("posts").stream().filter(row -> title.equals(row.get("title"))).reduce((a, b) -> b).get();
	}

	/** The title of a tab's first row (0 Type, 2 Time); null while it has none. */
	private static String first(Venue_detail venue, int tab) {
		Fragment time = venue.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_venudetail + ":" + tab);
		RecyclerView rows = time == null ? null : (RecyclerView) time.getView().findViewById(R.id.recycler_view);
		if (rows == null || rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0) {
			return null;
		}
		// A RecyclerView makes its view holders only during layout, so it is measured and laid out
		// at 1080 by 1920 before position 0 is read.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 1920);
		return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_venuedetailpostrow_title)).getText().toString();
	}

	/** The place names Attach_location's list shows. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// getView with no convertView builds every row, including rows off screen; a null adapter
		// gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_whereru_name)).getText().toString());
		}
		return names;
	}
}
