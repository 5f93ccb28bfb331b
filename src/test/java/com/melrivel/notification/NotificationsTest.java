/*
 * Tests of the notification screens against the backend that App seeds. Each test creates users
 * and rows with user, signIn and seed, opens Notification_home, Responce or Answer_view with
 * Robolectric, and then checks row text, started intents and backend rows. Screens load their data
 * in the background, so the checks wait with await or with the list helper. The place, post,
 * request and answer helpers seed rows with fixed content and return their ids. responce opens
 * Responce for a request, and list waits until a Notification_home tab's ListView has at least one
 * row.
 */
package com.melrivel.notification;

import static com.melrivel.App.ago;
import static com.melrivel.App.await;
import static com.melrivel.App.loadBalance;
import static com.melrivel.App.open;
import static com.melrivel.App.row;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.unique;
import static com.melrivel.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.R;
import com.melrivel.parser.Parser;
import com.melrivel.profile.Account_statement;
import com.melrivel.profile.Purchess_receipt;
import com.melrivel.utilis.Config;
import com.melrivel.utilis.StaticData;
import com.melrivel.venudetail.Select_payment;

/** Jobs 25 to 28: the Activity tab, recently purchased, buying and rating an answer to a request, deleting a request. */
@RunWith(AppRunner.class)
public class NotificationsTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so every test starts from what App.start sets up, before any
		// user is signed in.
		App.start();
	}

	@Test
	public void aPurchaseOfTheUsersChuteShowsInTheActivityTabAndOpensTheStatement() throws Exception {
		Map<String, Object> seller = user("sal");
		Map<String, Object> place = place();
		String post = post(place, seller);
		signIn("bob").put("wallet", "5.00");
		// The buyer pays for the seller's post straight through Transection_url, from the app
		// balance and with an empty answer_id, so this is a post purchase and not an answer
		// purchase; the seller's Activity tab below lists it.
		new Parser().post_data_using_heder(Config.Transection_url, Arrays.asList(new BasicNameValuePair("post_id", post),
				new BasicNameValuePair("answer_id", ""), new BasicNameValuePair("transection_type", "app-balance")));
		// The seller is signed in again only after the purchase, so the Activity tab loads as the
		// owner of the post.
		signIn(seller);
		Notification_home home = Robolectric.buildActivity(Notification_home.class).setup().get();
		ListView list = list(home, 0, R.id.list_notification_activity);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(home.getString(R.string.purchased_your_chute), text(row, R.id.txt_notificationactivty_postthing));
		assertEquals(place.get("place_name"), text(row, R.id.txt_noticationactivity_postat));
		// Loading the tab has marked the seller's activity row as read ("1") in the backend.
		assertEquals("1", row("activities", "user_id", seller.get("user_id")).get("read"));
		list.performItemClick(row, 0, 0);
		Intent next = started();
		assertEquals(Account_statement.class.getName(), next.getComponent().getClassName());
		assertEquals("from_Notification", next.getStringExtra("setview"));
	}

	@Test
	public void aRecycledReferralPaymentRowSaysAtAgainForAnotherActivity() throws Exception {
		Map<String, Object> user = signIn("rae");
		seed("activities", "activity_id", unique(""), "user_id", user.get("user_id"), "activity_type", "posted_chute", "username", "ann",
				"place_name", "Pier", "date", ago(2), "read", "0");
		seed("activities", "activity_id", unique(""), "user_id", user.get("user_id"), "activity_type", "referal_payment", "username", "ann",
				"place_name", "$1.00", "date", ago(1), "read", "0");
		Notification_home home = Robolectric.buildActivity(Notification_home.class).setup().get();
		ListView list = list(home, 0, R.id.list_notification_activity);
		// Row 0 is the newer referral payment and shows "money." in its at field; row 1 is the
		// older posted chute.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("money.", text(row, R.id.txt_noticationactivity_at));
		// Row 1 is built from row 0's view as convertView, so this checks that the adapter sets
		// the at text back to R.string.at and does not keep "money." from the recycled row.
		assertEquals(home.getString(R.string.at), text(list.getAdapter().getView(1, row, list), R.id.txt_noticationactivity_at));
	}

	@Test
	public void recentlyPurchasedListsABoughtChuteAndOpensItsReceipt() throws Exception {
		Map<String, Object> place = place();
		String post = post(place, user("pia"));
		Map<String, Object> buyer = signIn("ray");
		// The purchase row is seeded directly, so no money moves; its amount "2.00" is shown as
		// "$2.00".
		seed("purchases", "purchase_id", unique(""), "user_id", buyer.get("user_id"), "post_id", post, "amount", "2.00", "date", ago(0));
		Notification_home home = Robolectric.buildActivity(Notification_home.class).setup().get();
		home.findViewById(R.id.btn_notication_recentlypurchased).performClick();
		// Tab 1 is Recently purchased. The helper waits until the tab's fragment exists and its
		// list has a row.
		ListView list = list(home, 1, R.id.list_notification_recenlypurches);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(place.get("place_name"), text(row, R.id.txt_noti_recenlypurched_title));
		assertEquals("$2.00", text(row, R.id.txt_noti_recenlypurched_amount));
		list.performItemClick(row, 0, 0);
		Intent receipt = started();
		assertEquals(Purchess_receipt.class.getName(), receipt.getComponent().getClassName());
		assertEquals(post, receipt.getStringExtra("post_id"));
		Activity shown = open(receipt);
		// "Lanterns" is the title that post() seeds. The receipt fills its views later, so the
		// test waits instead of reading them at once.
		await(() -> text(shown.getWindow().getDecorView(), R.id.txt_purchsereceipt_venuename).equals("Lanterns"));
	}

	@Test
	public void theAskerBuysAnAnswerFromTheWalletAndRatesItInAnswerView() throws Exception {
		Map<String, Object> answerer = user("ann");
		Map<String, Object> asker = signIn("ask");
		asker.put("wallet", "5.00");
		String request = request(place(), asker);
		String answer = unique("");
		seed("answers", "answer_id", answer, "request_id", request, "user_id", answerer.get("user_id"), "title", "", "description", "Packed",
				"file_type", "image", "file", "pier.jpg", "thumb_name", "pier_t.jpg", "price", "1.50", "public", "1", "date", ago(1));
		loadBalance();
		Select_payment.Select_payment = false; // the wallet, as a fresh start leaves the payment choice
		ListView list = (ListView) responce(request).findViewById(R.id.list_reponce_responedlist);
		// The answers load in the background; the test waits for the one answer seeded above.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(answerer.get("username"), text(row, R.id.txt_respondedlistrow_username));
		assertEquals("$1.50", text(row, R.id.txt_responeduser_postamonut));
		list.performItemClick(row, 0, 0);
		// The row click shows a payment dialog, and StaticData.dialog holds it; buy-now pays from
		// the wallet chosen above.
		StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow).performClick();
		Intent view = started();
		assertEquals(Answer_view.class.getName(), view.getComponent().getClassName());
		// 5.00 less the 1.50 price leaves 3.50 for the asker, and the answerer's wallet reads
		// 1.50.
		assertEquals("3.50", asker.get("wallet"));
		assertEquals("1.50", answerer.get("wallet"));
		Activity shown = open(view);
		assertEquals("Packed", text(shown.getWindow().getDecorView(), R.id.txt_viewcontent_discri));
		((RatingBar) shown.findViewById(R.id.rating_viewcontent)).setRating(4);
		shown.findViewById(R.id.btn_viewcontent_submit).performClick();
		// The rating is sent in the background, so the test waits until its answer_ratings row
		// exists before reading the value 4.
		await(() -> row("answer_ratings", "answer_id", answer) != null);
		assertEquals("4", row("answer_ratings", "answer_id", answer).get("rating"));
	}

	/** Two more answers come in while the asker reads two; buying one refreshes the list to four, which lays out and scrolls. */
	@Test
	public void answersThatCameInShowAfterABuyAndTheListLaysThemOut() throws Exception {
		Map<String, Object> answerer = user("abe");
		Map<String, Object> asker = signIn("amy");
		asker.put("wallet", "5.00");
		String request = request(place(), asker);
		answer(request, answerer);
		answer(request, answerer);
		loadBalance();
		Select_payment.Select_payment = false;
		// The controller is kept so that the loop below can pause and resume Responce.
		ActivityController<Responce> screen = Robolectric.buildActivity(Responce.class,
				new Intent(RuntimeEnvironment.getApplication(), Responce.class).putExtra("request_id", request)).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list_reponce_responedlist);
		// Only the two answers seeded so far are listed; the next two are seeded after this first
		// load.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		answer(request, answerer);
		answer(request, answerer);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		StaticData.dialog.findViewById(R.id.btn_paymentdialog_buynow).performClick();
		assertEquals(Answer_view.class.getName(), started().getComponent().getClassName());
		for (int i = 0; i < 2; i++) { // laid out, and again once the user is back from the answer
			// The list is measured and laid out in a fixed 480 by 4000 box, because getChildCount
			// counts only rows that have been laid out as children.
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 4000);
			// Pause then resume stands for the user leaving for Answer_view and coming back; the
			// second pass lays out the list again after that.
			screen.pause().resume();
		}
		assertEquals(4, list.getChildCount());
	}

	@Test
	public void deletingTheRequestClosesResponceAndTheRequestIsGone() throws Exception {
		Map<String, Object> asker = signIn("del");
		Map<String, Object> place = place();
		String request = request(place, asker);
		seed("activities", "activity_id", unique(""), "user_id", asker.get("user_id"), "activity_type", "respond_to_request", "username", "ann",
				"place_name", place.get("place_name"), "request_id", request, "date", ago(1), "read", "0");
		ActivityController<Notification_home> home = Robolectric.buildActivity(Notification_home.class).setup();
		ListView list = list(home.get(), 0, R.id.list_notification_activity);
		// Tapping the respond_to_request row starts Responce for the seeded request.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Home is paused as Responce comes to the front, so the resume at the end plays the user's
		// return to the tab.
		home.pause();
		Activity screen = open(started());
		// Responce shows the request's description once it has loaded; "Is the pier busy?" is the
		// text that request() seeds.
		await(() -> text(screen.getWindow().getDecorView(), R.id.txt_respponce_request).equals("Is the pier busy?"));
		// Tapping the user's own request shows a dialog. Its report-this button then shows the
		// delete dialog, and each one replaces StaticData.dialog.
		screen.findViewById(R.id.rel_responce_yourrequest).performClick();
		StaticData.dialog.findViewById(R.id.btn_requestdialog_reportthis).performClick();
		StaticData.dialog.findViewById(R.id.btn_deletereuestdialog_deleterequest).performClick();
		// Deleting finishes Responce once the backend has answered.
		await(screen::isFinishing);
		assertNull(row("requests", "request_id", request));
		// The old adapter is kept so the wait below can tell a reloaded list from the stale one.
		Object shown = list.getAdapter();
		home.resume(); // the Activity tab reloads, without the answer to the deleted request
		await(() -> list.getAdapter() != shown && list.getAdapter().getCount() == 0);
	}

	/**
	 * Seeds a place with a unique name that starts with "Pier " and user_place "0", and returns
	 * the seeded row.
	 */
	private static Map<String, Object> place() {
		return seed("places", "place_id", unique(""), "place_name", unique("Pier "), "address", "1 Main St, San Francisco, CA 94105",
				"lat", "37.7750", "lng", "-122.4190", "user_place", "0");
	}

	/**
	 * Seeds a public image post titled "Lanterns", priced at 2.00 and dated ago(60), at the place
	 * and by the poster, and returns its new id.
	 */
	private static String post(Map<String, Object> place, Map<String, Object> poster) {
		String id = unique("");
		seed("posts", "post_id", id, "place_id", place.get("place_id"), "user_id", poster.get("user_id"), "title", "Lanterns", "description", "At dusk",
				"file_type", "image", "file", "lanterns.jpg", "thumb_name", "lanterns_t.jpg", "post_amount", "2.00", "video_length", "", "date", ago(60), "public", "1");
		return id;
	}

	/**
	 * Seeds an open request (status "1", expire_time "30") at the place for the asker, and returns
	 * its id; its description is the text the deletion test waits for.
	 */
	private static String request(Map<String, Object> place, Map<String, Object> asker) {
		String id = unique("");
		seed("requests", "request_id", id, "place_id", place.get("place_id"), "user_id", asker.get("user_id"), "description", "Is the pier busy?",
				"file_type", "image", "date_time", ago(2), "expire_time", "30", "status", "1");
		return id;
	}

	/**
	 * Seeds one public image answer priced at 1.00 to the request from the answerer. The id is not
	 * returned, as callers only count the answers.
	 */
	private static void answer(String request, Map<String, Object> answerer) {
		seed("answers", "answer_id", unique(""), "request_id", request, "user_id", answerer.get("user_id"), "title", "", "description", "Busy",
				"file_type", "image", "file", "pier.jpg", "thumb_name", "pier_t.jpg", "price", "1.00", "public", "1", "date", ago(1));
	}

	/** Responce for a request, as the Activity tab opens it. */
	private static Activity responce(String request) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), Responce.class).putExtra("request_id", request));
	}

	/** The list of a Notification_home tab (0 Activity, 1 Recently purchased), once it shows a row. */
	private static ListView list(Notification_home home, int tab, int id) throws InterruptedException {
		// A one-element array lets the lambda pass the found list out, because locals captured by
		// a lambda must be effectively final.
		ListView[] list = new ListView[1];
		await(() -> {
			Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_notification + ":" + tab);
			// Until the pager has made the page and its view, the lookup gives null and the wait
			// goes on.
			list[0] = page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(id);
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
		});
		return list[0];
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
