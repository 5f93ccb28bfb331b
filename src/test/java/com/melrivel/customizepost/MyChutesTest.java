/*
 * Drives the chute owner's screens against the stub backend and stub S3 that App.start prepares
 * before each test. The chute helper seeds a picture post whose file and thumb bytes sit in
 * S3.objects. Each test then builds Customize_mypost or My_post with Robolectric, waits on views
 * with await, and checks both what the screen shows and the rows in Backend.tables. Edits and
 * deletes are checked on the server side through the map that seed returned, which the assertions
 * expect to be the stored row itself.
 */
package com.melrivel.customizepost;

import static com.melrivel.App.await;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.text;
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
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.R;
import com.melrivel.stub.Backend;
import com.melrivel.stub.S3;
import com.melrivel.utilis.StaticData;

/** Jobs 23 and 24: the owner edits and deletes a chute; My chutes lists the user's chutes and opens one. */
@RunWith(AppRunner.class)
public class MyChutesTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	/** A picture chute by the user at the Ferry Building, its file and thumb on S3; its row. */
	private static Map<String, Object> chute(String owner, String title, String date) throws Exception {
		// unique gives each chute its own file name, so chutes from different tests never share an
		// S3 key.
		String file = unique("shot") + ".png";
		// S3.objects is written under the Backend.class lock, the same lock taken around
		// Backend.tables further down, so this write does not interleave with other holders of
		// that lock.
		synchronized (Backend.class) {
			S3.objects.put("image/" + file, Files.readAllBytes(Paths.get("src/main/res/drawable/button_camera.png")));
		}
		// The empty prefix to unique makes a bare post_id, and the date fixes this chute's place
		// in the newest-first order of My chutes.
		return seed("posts", "post_id", unique(""), "place_id", "1", "user_id", owner, "title", title,
				"description", "Seen from the pier", "file_type", "image", "file", file, "thumb_name", file, "post_amount", "1.00", "date", date);
	}

	@Test
	public void theOwnerEditsAChuteAndDeletesIt() throws Exception {
		Map<String, Object> post = chute((String) signIn("owner").get("user_id"), "Ferry at dusk", "2026-12-01 18:00:00");
		// The screen learns which chute to load from the post_id extra.
		ActivityController<Customize_mypost> controller = Robolectric.buildActivity(Customize_mypost.class,
				new Intent(RuntimeEnvironment.getApplication(), Customize_mypost.class).putExtra("post_id", (String) post.get("post_id"))).setup();
		Customize_mypost screen = controller.get();
		// The progress bar going GONE marks the detail as loaded; a click made before that point
		// is covered by the third test.
		await(() -> screen.findViewById(R.id.pbar_viewcontent).getVisibility() == View.GONE);
		screen.findViewById(R.id.rel_viewcontent_report).performClick();
		// The edit click is expected to start the edit screen, which open brings up from the
		// started intent.
		Activity edit = open(started());
		type(edit, R.id.edt_editchute_title, "Fog on the bay");
		type(edit, R.id.edt_editchute_discription, "The bridge is gone");
		edit.findViewById(R.id.btn_postvenue_postlocation).performClick();
		await(edit::isFinishing);
		// Pausing and resuming makes the detail screen show the edit, and the assertions then
		// check its text views and the stored row.
		controller.pause().resume();
		assertEquals(List.of("Fog on the bay", "The bridge is gone"), List.of(text(screen, R.id.txt_viewcontent_venuename), text(screen, R.id.txt_viewcontent_discri)));
		// The row map was changed in place, so the stored title and description must match the
		// edit.
		assertEquals(List.of("Fog on the bay", "The bridge is gone"), List.of(post.get("title"), post.get("description")));
		screen.findViewById(R.id.rel_viewcontent_needhelp).performClick();
		// Confirming with the dialog's positive button sends the delete; the screen must then
		// finish and the row must leave the posts table.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(screen::isFinishing);
		assertFalse(Backend.tables.get("posts").contains(post));
	}

	@Test
	public void myChutesListsTheUsersChutesNewestFirstAndOpensOne() throws Exception {
		String me = (String) signIn("owner").get("user_id");
		chute(me, "Morning market", "2026-11-30 09:00:00");
		Map<String, Object> post = chute(me, "Ferry at dusk", "2026-12-01 18:00:00");
		// A newer chute by another user, so the list must filter by owner and not only sort by
		// date.
		chute((String) user("other").get("user_id"), "Not mine", "2026-12-02 12:00:00");
		ListView list = (ListView) Robolectric.buildActivity(My_post.class).setup().get().findViewById(R.id.list_showmypost);
		// Two chutes give four adapter items, with the chutes at positions 1 and 3; the test reads
		// only those two positions.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// Ferry at dusk (1 December) comes before Morning market (30 November), which is newest
		// first.
		assertEquals(List.of("Ferry at dusk", "Morning market"), List.of(((My_post.Getmypost_data) list.getAdapter().getItem(1)).getalldata().getTitle(),
				((My_post.Getmypost_data) list.getAdapter().getItem(3)).getalldata().getTitle()));
		// Clicking position 1 must start the detail screen for that chute, carrying its post_id.
		shadowOf(list).performItemClick(1);
		Intent detail = started();
		assertEquals(post.get("post_id"), detail.getStringExtra("post_id"));
		Activity screen = open(detail);
		await(() -> text(screen, R.id.txt_viewcontent_venuename).equals("Ferry at dusk"));
	}

	@Test
	public void editBeforeTheDetailLoadsDoesNothingAndADeleteUnsentIsNotTakenForDone() throws Exception {
		Map<String, Object> post = chute((String) signIn("owner").get("user_id"), "Ferry at dusk", "2026-12-01 18:00:00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Customize_mypost.class).putExtra("post_id", (String) post.get("post_id"));
		// Offline from the start, so the detail load fails and the edit button is tapped with no
		// detail loaded.
		online(false);
		Customize_mypost offline = Robolectric.buildActivity(Customize_mypost.class, intent).setup().get();
		// The shared progress dialog coming down marks the failed load as finished.
		await(() -> !StaticData.pdialog.isShowing());
		offline.findViewById(R.id.rel_viewcontent_report).performClick(); // EDIT
		// No started activity means the edit click did nothing without a loaded detail.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		online(true);
		Customize_mypost screen = Robolectric.buildActivity(Customize_mypost.class, intent).setup().get();
		await(() -> screen.findViewById(R.id.pbar_viewcontent).getVisibility() == View.GONE);
		((RatingBar) screen.findViewById(R.id.rating_viewcontent)).setRating(4);
		// A rating goes through first, which shows the screen works online before the delete is
		// tried.
		screen.findViewById(R.id.btn_viewcontent_submit).performClick();
		await(() -> "Thank you for rating this chute".equals(ShadowToast.getTextOfLatestToast()));
		// The delete is tapped and confirmed inside unsentThenOnline, and it must not be taken for
		// done: the screen stays open, the row stays, and the connection_problem toast shows.
		unsentThenOnline(() -> {
			screen.findViewById(R.id.rel_viewcontent_needhelp).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		await(() -> !StaticData.pdialog.isShowing());
		assertFalse(screen.isFinishing());
		assertTrue(Backend.tables.get("posts").contains(post));
		assertEquals(screen.getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myChutesReloadsAfterADeleteWithoutFailingItsLayout() throws Exception {
		String me = (String) signIn("owner").get("user_id");
		chute(me, "Morning market", "2026-11-30 09:00:00");
		Map<String, Object> post = chute(me, "Ferry at dusk", "2026-12-01 18:00:00");
		ActivityController<My_post> controller = Robolectric.buildActivity(My_post.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.list_showmypost);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The chute is taken off the server directly, under the same lock as the S3 writes, as a
		// delete made elsewhere would leave it.
		synchronized (Backend.class) {
			Backend.tables.get("posts").remove(post);
		}
		Customize_mypost.check_delete = true; // as Customize_mypost leaves it after the delete
		// Pausing and resuming with check_delete set must reload the list; with one chute left it
		// has two adapter items.
		controller.pause().resume();
		list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1); // a layout pass that does not measure the list again
		await(() -> list.getAdapter().getCount() == 2);
	}
}
