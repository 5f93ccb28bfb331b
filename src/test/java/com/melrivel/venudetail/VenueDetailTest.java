/*
 * Exercises Venue_detail against the stub backend. The place and post helpers build rows in its
 * tables, venue opens the screen with the extras the nearby list passes and waits for the pager
 * adapter, and rows, title and tap reach the post rows inside the three pager tabs. Tests then
 * drive the screen's buttons and dialogs and check the result in backend rows, wallets, started
 * Intents, toasts or the shared StaticData dialogs. Flows that pass through another screen pause
 * the controller, open the started activity, act in it and resume, so Venue_detail goes through
 * onResume as on a return. The buying and dialog tests call loadBalance before any row is tapped.
 */
package com.melrivel.venudetail;

import static com.melrivel.App.await;
import static com.melrivel.App.loadBalance;
import static com.melrivel.App.open;
import static com.melrivel.App.picture;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static com.melrivel.App.unsentThenOnline;
import static com.melrivel.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.ApplicationClass;
import com.melrivel.R;
import com.melrivel.login.MainActivity;
import com.melrivel.request.Request_list;
import com.melrivel.stub.Backend;
import com.melrivel.stub.S3;
import com.melrivel.utilis.SdcardUtils;
import com.melrivel.utilis.StaticData;
import com.melrivel.viewcontent.ViewContent;

/** Jobs 13 to 17: a venue's posts, its notify switch, buying a chute, the place picture, asking for a chute. */
@RunWith(AppRunner.class)
public class VenueDetailTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	@Test
	public void venueDetailShowsThePlaceAndItsPostsNewestFirstInTheTimeTab() throws Exception {
		// The poster is a user other than the one signed in, so the posts belong to someone else.
		Map<String, Object> poster = user("pam");
		signIn("vic");
		Map<String, Object> place = place("Pier " + unique(""), null);
		// Posts are seeded out of date order, so the Time tab must sort them: Dusk (May), then
		// Noon (March), then Dawn (January).
		post(place, poster, "Noon", "2025-03-01 12:00:00");
		post(place, poster, "Dawn", "2025-01-01 06:00:00");
		post(place, poster, "Dusk", "2025-05-01 20:00:00").put("file_type", "video"); // last in the Type tab
		Venue_detail screen = venue(place).get();
		assertEquals(place.get("place_name"), bar(screen, R.id.txt_titlebar_title));
		// The subtitle counts the place's posts: three are seeded, so it reads 3 chutes.
		assertEquals("3 chutes", bar(screen, R.id.txt_titlebar_subtitile));
		RecyclerView rows = rows(screen, 2);
		assertEquals("Dusk", title(rows, 0));
		assertEquals("Noon", title(rows, 1));
		assertEquals("Dawn", title(rows, 2));
		screen.viewPager.setCurrentItem(1); // opens the Type tab too
		screen.viewPager.setCurrentItem(2);
		// rows is still the Time tab's list, whose row 0 is Dusk, so the payment dialog must carry
		// that post's title.
		tap(rows, 0);
		assertEquals("Dusk", ((TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_venuename)).getText().toString());
	}

	@Test
	public void theTabsAreMadeAgainWhenTheScreenIsRecreated() throws Exception {
		Map<String, Object> poster = user("pru");
		signIn("rex");
		Map<String, Object> place = place("Lawn " + unique(""), null);
		post(place, poster, "Kite", "2025-02-01 10:00:00");
		ActivityController<Venue_detail> venue = venue(place);
		venue.get().viewPager.setCurrentItem(1); // the Rating tab, beside Type and Time
		venue.recreate(); // as on rotation: the system makes the tabs again
		// venue.get now returns the recreated activity, whose pager adapter is set anew; the
		// subtitle must still count the one post.
		await(() -> venue.get().viewPager.getAdapter() != null);
		assertEquals("1 chutes", bar(venue.get(), R.id.txt_titlebar_subtitile));
	}

	/** Opened for a place not made yet (a custom place before its first post goes through), its taps open nothing. */
	@Test
	public void aPlaceWithoutAnIdOpensNothing() throws Exception {
		signIn("ike");
		// The Intent has a title and coordinates but no place_id, and no from_screen or position.
		Venue_detail screen = Robolectric.buildActivity(Venue_detail.class, new Intent(RuntimeEnvironment.getApplication(), Venue_detail.class)
				.putExtra("title", "Shed").putExtra("lat", "37.7750").putExtra("lng", "-122.4190")).setup().get();
		// Each of these six views is clicked in turn, and none of them may start an activity.
		for (int id : new int[] { R.id.img_custombg, R.id.imgview_venuedetail_profilepic, R.id.imgview_venudetail_placeholderimg, R.id.btn_venudetail_request,
				R.id.btn_venudetail_posthere, R.id.imgbtn_venuedetail_toggle }) {
			screen.findViewById(id).performClick();
		}
		// The title bar's right request area is reached through the screen's field rather than by
		// id.
		screen.ll_titlebar_rightrequest.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backClosesThePaymentDialogInEachTab() throws Exception {
		Map<String, Object> poster = user("pip");
		signIn("bo");
		Map<String, Object> place = place("Quay " + unique(""), null);
		post(place, poster, "Gulls", "2025-04-01 09:00:00");
		Venue_detail screen = venue(place).get();
		loadBalance();
		// For tabs 0 to 2, the first row is tapped and a BACK key-down is sent to
		// StaticData.dialog; the dialog must stop showing each time.
		for (int tab = 0; tab < 3; tab++) {
			screen.viewPager.setCurrentItem(tab);
			tap(rows(screen, tab), 0);
			StaticData.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(StaticData.dialog.isShowing());
		}
	}

	@Test
	public void theNotifySwitchReachesTheServerAndComesBackSet() throws Exception {
		signIn("nia");
		Map<String, Object> place = place("Square " + unique(""), null);
		Venue_detail screen = venue(place).get();
		// One tap turns the switch on, and the reply is in once the progress dialog has closed.
		screen.findViewById(R.id.imgbtn_venuedetail_toggle).performClick();
		await(() -> StaticData.pdialog != null && !StaticData.pdialog.isShowing());
		// A fresh screen reads the switch state back, so switch_on as its background shows that
		// the server kept the setting.
		screen = venue(place).get();
		assertEquals(R.drawable.switch_on, shadowOf(screen.findViewById(R.id.imgbtn_venuedetail_toggle).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aNotifyTapSentOfflineAndAnsweredOnlineSaysItFailed() throws Exception {
		signIn("noa");
		Venue_detail screen = venue(place("Alley " + unique(""), null)).get();
		// The tap's request goes out while offline and its answer arrives with the network back.
		// Idling the main looper runs the queued callbacks, and the result must be the
		// connection_problem toast.
		unsentThenOnline(() -> screen.findViewById(R.id.imgbtn_venuedetail_toggle).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}

	/** The place's detail fails for a lapsed session, but the switch sends only the place id: its reply returns to the start. */
	@Test
	public void aLapsedSessionTapOnTheNotifySwitchReturnsToTheStartWithTheUserCleared() throws Exception {
		signIn("lyn");
		Map<String, Object> place = place("Court " + unique(""), null);
		// The stored device token is replaced before the screen is built, so the screen works with
		// the lapsed session.
		ApplicationClass.preference.Store_device_token("lapsed");
		// Built directly with the place's id and coordinates; this test waits only for the
		// progress dialog to close, not for the pager adapter.
		Venue_detail screen = Robolectric.buildActivity(Venue_detail.class, new Intent(RuntimeEnvironment.getApplication(), Venue_detail.class)
				.putExtra("title", (String) place.get("place_name")).putExtra("place_id", (String) place.get("place_id"))
				.putExtra("lat", (String) place.get("lat")).putExtra("lng", (String) place.get("lng"))).setup().get();
		await(() -> StaticData.pdialog != null && !StaticData.pdialog.isShowing());
		// Activities started while loading are cleared, so the next started Intent is the one
		// caused by the switch's reply.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		screen.findViewById(R.id.imgbtn_venuedetail_toggle).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		// After the lapsed reply, the stored user email must be empty.
		assertEquals("", ApplicationClass.preference.getuser_email());
	}

	@Test
	public void buyingAPostFromTheWalletOpensViewContentAndMovesTheMoney() throws Exception {
		Map<String, Object> poster = user("pol");
		Map<String, Object> buyer = signIn("bea");
		// The buyer holds 5.00, and every seeded post costs 2.00.
		buyer.put("wallet", "5.00");
		Map<String, Object> place = place("Market " + unique(""), null);
		Map<String, Object> post = post(place, poster, "Fish", "2025-04-01 09:00:00");
		Venue_detail screen = venue(place).get();
		loadBalance();
		screen.viewPager.setCurrentItem(1);
		tap(rows(screen, 1), 0);
		StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow).performClick();
		Intent view = started();
		assertEquals(ViewContent.class.getName(), view.getComponent().getClassName());
		assertEquals(post.get("post_id"), view.getStringExtra("post_id"));
		// 5.00 − 2.00 leaves the buyer with 3.00, and the post's 2.00 lands in the poster's
		// wallet.
		assertEquals("3.00", buyer.get("wallet"));
		assertEquals("2.00", poster.get("wallet"));
	}

	@Test
	public void aWalletThatIsShortIsRefused() throws Exception {
		Map<String, Object> poster = user("pat");
		Map<String, Object> buyer = signIn("bud");
		buyer.put("wallet", "5.00");
		Map<String, Object> place = place("Wharf " + unique(""), null);
		post(place, poster, "Boats", "2025-04-01 09:00:00");
		Venue_detail screen = venue(place).get();
		loadBalance();
		buyer.put("wallet", "1.00"); // spent elsewhere since the balance was read
		screen.viewPager.setCurrentItem(1);
		tap(rows(screen, 1), 0);
		StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow).performClick();
		// Waits for the first transaction reply and for the progress dialog to close. Because 1.00
		// is short of the 2.00 price, the status is false, its message is toasted and neither
		// wallet changes.
		await(() -> !Venue_detail.Transection_list.isEmpty() && !StaticData.pdialog.isShowing());
		assertEquals("false", Venue_detail.Transection_list.get(0).getStatus());
		assertEquals(Venue_detail.Transection_list.get(0).getResponse_msg(), ShadowToast.getTextOfLatestToast());
		assertEquals("1.00", buyer.get("wallet"));
		assertEquals("0.00", poster.get("wallet"));
	}

	@Test
	public void inTheTimeTabBuyNowTakesThePaymentChosenInSelectPayment() throws Exception {
		Map<String, Object> poster = user("pia");
		Map<String, Object> buyer = signIn("ben");
		buyer.put("wallet", "5.00");
		Map<String, Object> place = place("Dock " + unique(""), null);
		Map<String, Object> post = post(place, poster, "Crane", "2025-04-01 09:00:00");
		ActivityController<Venue_detail> venue = venue(place);
		loadBalance();
		// Tab 2 is Time; its dialog opens with no payment shown, so the wallet line stays GONE
		// until a payment is chosen.
		tap(rows(venue.get(), 2), 0);
		assertEquals(View.GONE, StaticData.dialog.findViewById(R.id.txt_paymentdialog_wallet).getVisibility());
		StaticData.dialog.findViewById(R.id.txt_paymentdialog_change).performClick();
		// The chooser opens over this screen, so the screen is paused while the payment is chosen
		// and resumed afterwards, as on a return.
		venue.pause();
		Activity choose = open(started());
		choose.findViewById(R.id.rel_selectpayment_wellet).performClick();
		venue.resume();
		// After the return, the dialog shows the wallet as a dollar amount: 5.00 becomes $5.00.
		assertEquals("$5.00", ((TextView) StaticData.dialog.findViewById(R.id.txt_paymentdialog_wallet)).getText().toString());
		StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow).performClick();
		Intent view = started();
		assertEquals(post.get("post_id"), view.getStringExtra("post_id"));
		// Buy now then takes the chosen wallet: 5.00 − 2.00 = 3.00.
		assertEquals("3.00", buyer.get("wallet"));
	}

	@Test
	public void theOwnerPicksAGalleryPictureCropsItAndItBecomesThePlacesPicture() throws Exception {
		Map<String, Object> owner = signIn("ola");
		// Giving place an owner marks the place as the owner's own and stores its id on the
		// device.
		Map<String, Object> place = place(owner.get("username") + "'s place", owner);
		ActivityController<Venue_detail> venue = venue(place);
		venue.get().findViewById(R.id.imgbtn_venuedetail_editprofilepic1).performClick();
		venue.get().popupView.findViewById(R.id.btn_pic_lib).performClick();
		// The file is written before the pick's result is delivered, so the returned Uri points at
		// real picture data.
		File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg"));
		// The gallery button must have started an ACTION_PICK for a result, and that Intent is
		// reused as the request when the result is fed back.
		Intent pick = shadowOf(venue.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(venue.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Pause, open the crop screen, press done and resume, as on a return from cropping.
		venue.pause();
		Activity crop = open(started());
		crop.findViewById(R.id.btn_imagecrop_done).performClick();
		venue.resume();
		// after_uploadprofilepic stays empty until the upload reply. After it, that field, the
		// place row's picture URL and the S3 key must all name the cropped file, as base +
		// melrivel/image/<name> and image/<name>.
		await(() -> !venue.get().after_uploadprofilepic.isEmpty());
		String name = new File(SdcardUtils.CROPED_IMAGE_PATH).getName();
		assertEquals(Backend.base + "melrivel/image/" + name, place.get("custom_place_profile_image"));
		assertEquals(place.get("custom_place_profile_image"), venue.get().after_uploadprofilepic);
		assertTrue(S3.objects.containsKey("image/" + name));
	}

	@Test
	public void removingThePlacesPictureClearsIt() throws Exception {
		Map<String, Object> owner = signIn("oto");
		Map<String, Object> place = place(owner.get("username") + "'s place", owner);
		// The place starts with a picture URL, so the removal has something to clear.
		place.put("custom_place_profile_image", Backend.base + "melrivel/image/old.jpg");
		Venue_detail screen = venue(place).get();
		screen.findViewById(R.id.imgbtn_venuedetail_editprofilepic1).performClick();
		screen.popupView.findViewById(R.id.btn_removepic).performClick();
		ImageView picture = (ImageView) screen.findViewById(R.id.imgview_venudetail_placeholderimg);
		// The row's picture field must be emptied on the server, and the image view must fall back
		// to the placeholder drawable.
		await(() -> "".equals(place.get("custom_place_profile_image")) && !StaticData.pdialog.isShowing());
		assertEquals(R.drawable.custompalce_palceholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void askingForAChuteAtThePlaceListsTheRequestInRequestList() throws Exception {
		Map<String, Object> owner = signIn("ria");
		Map<String, Object> place = place(owner.get("username") + "'s place", owner);
		Venue_detail screen = venue(place).get();
		screen.findViewById(R.id.btn_venudetail_request).performClick();
		Activity ask = open(started());
		type(ask, R.id.edt_requestvenue_discription, "Is it crowded?");
		// The photo box is checked, and the right title-bar box sends the request, which must
		// start Request_list.
		ask.findViewById(R.id.check_requestvenudetail_photo).performClick();
		ask.findViewById(R.id.rel_titlebar_rightbox).performClick();
		Intent list = started();
		assertEquals(Request_list.class.getName(), list.getComponent().getClassName());
		ListView requests = (ListView) open(list).findViewById(R.id.list_requestlist);
		// The new list must show exactly this one request, with its description and the 20 min
		// label.
		await(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
		View row = requests.getAdapter().getView(0, null, requests);
		assertEquals("Is it crowded?", ((TextView) row.findViewById(R.id.txt_requestlistrow_request)).getText().toString());
		assertEquals("20 min", ((TextView) row.findViewById(R.id.txt_requestlistrow_time)).getText().toString());
	}

	@Test
	public void aPlacePictureThatCannotBeReadEndsTheWaitWithAMessage() throws Exception {
		Map<String, Object> owner = signIn("oda");
		ActivityController<Venue_detail> venue = venue(place(owner.get("username") + "'s place", owner));
		// The crop path is pointed at a file that was never written, and the uploading flag is
		// set. The pause and resume then bring the screen back as after a crop, and the unreadable
		// picture must end the progress dialog with the connection_problem toast.
		SdcardUtils.CROPED_IMAGE_PATH = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("gone") + ".jpg").getPath(); // the crop is gone
		SdcardUtils.isImageUploading = true;
		venue.pause().resume();
		await(() -> !StaticData.pdialog.isShowing());
		assertEquals(venue.get().getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRequestFormsLabelFollowsItsBarAndASendMadeOfflineSendsNothing() throws Exception {
		signIn("rue");
		Map<String, Object> place = place("Gate " + unique(""), null);
		venue(place).get().findViewById(R.id.btn_venudetail_request).performClick();
		Activity ask = open(started());
		type(ask, R.id.edt_requestvenue_discription, "Any seats?");
		ask.findViewById(R.id.check_requestvenudetail_photo).performClick();
		((SeekBar) ask.findViewById(R.id.seek_requestvenue_min)).setProgress(0); // dragged to the left end
		// Progress 0 is shown as 1.
		assertEquals("1", App.text(ask, R.id.txt_requestvenue_mincount));
		unsentThenOnline(() -> ask.findViewById(R.id.rel_titlebar_rightbox).performClick()); // the network is back when its result comes in
		shadowOf(Looper.getMainLooper()).idle();
		// The offline send stored no request for this place.
		assertEquals(null, App.row("requests", "place_id", place.get("place_id")));
		ask.findViewById(R.id.rel_titlebar_rightbox).performClick();
		assertEquals(Request_list.class.getName(), started().getComponent().getClassName());
		// Sent online, the request is stored with expire_time 1, the value that the label showed.
		assertEquals("1", App.row("requests", "place_id", place.get("place_id")).get("expire_time"));
	}

	/** A new place; with an owner, the owner's own place, stored on the device as Login stores it. */
	private static Map<String, Object> place(String name, Map<String, Object> owner) {
		// Ids come from unique; user_place is 1 and owner_id is set only when there is an owner,
		// and the picture field starts empty.
		Map<String, Object> place = seed("places", "place_id", unique(""), "place_name", name, "address", "1 Main St, San Francisco, CA 94105",
				"lat", "37.7750", "lng", "-122.4190", "user_place", owner == null ? "0" : "1", "owner_id", owner == null ? "" : owner.get("user_id"),
				"custom_place_profile_image", "");
		// Only an owned place is linked back to its owner's row, with its id stored in the device
		// preferences.
		if (owner != null) {
			owner.put("user_place_id", place.get("place_id"));
			ApplicationClass.preference.Store_placeid((String) place.get("place_id"));
		}
		return place;
	}

	private static Map<String, Object> post(Map<String, Object> place, Map<String, Object> poster, String title, String date) {
		// Every post is a public image costing 2.00, with file names built from the title, for
		// example Fish.jpg and Fish_thumb.jpg.
		return seed("posts", "post_id", unique(""), "place_id", place.get("place_id"), "user_id", poster.get("user_id"), "title", title,
				"description", "Seen at " + place.get("place_name"), "file_type", "image", "file", title + ".jpg", "thumb_name", title + "_thumb.jpg",
				"post_amount", "2.00", "video_length", "", "date", date, "public", "1");
	}

	/** Venue_detail for a place, as Nearby_fragment opens it, once its posts are in. */
	private static ActivityController<Venue_detail> venue(Map<String, Object> place) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Venue_detail.class).putExtra("title", (String) place.get("place_name"))
				.putExtra("place_id", (String) place.get("place_id")).putExtra("lat", (String) place.get("lat")).putExtra("lng", (String) place.get("lng"))
				.putExtra("from_screen", "nearby_fragment").putExtra("position", "0");
		ActivityController<Venue_detail> venue = Robolectric.buildActivity(Venue_detail.class, intent).setup();
		// The controller is returned only after the pager adapter is set, which is when the tabs
		// can be reached.
		await(() -> venue.get().viewPager.getAdapter() != null);
		return venue;
	}

	/** The wallet balance the payment dialog reads, loaded as Nearby_fragment loads it. */
	private static String bar(Venue_detail screen, int id) {
		// Reads the text of the view with the given id inside the action bar's custom view, such
		// as the title or the subtitle.
		return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
	}

	/** The post rows of a tab (0 Type, 1 Rating, 2 Time), laid out. */
	private static RecyclerView rows(Venue_detail screen, int tab) {
		// The tag follows the android:switcher:<pager id>:<position> form that
		// FragmentPagerAdapter gives its pages, so a tab's fragment is found by its index.
		Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_venudetail + ":" + tab);
		RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
		// Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its visible
		// rows; without this, findViewHolderForAdapterPosition has no holder to return.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 1920);
		return rows;
	}

	private static String title(RecyclerView rows, int position) {
		// A position that is not laid out gives a null holder here, and the call then throws.
		return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_venuedetailpostrow_title)).getText().toString();
	}

	private static void tap(RecyclerView rows, int position) {
		rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_venuedetail_mainlayoutrow).performClick();
	}
}
