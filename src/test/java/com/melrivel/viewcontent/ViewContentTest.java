/*
 * Opens ViewContent for chutes that the signed-in user has bought, and checks viewing, rating and
 * reporting against the stub backend and S3. chute stores a real PNG under the post's file key and
 * seeds the post plus a purchase by the buyer; view builds the screen with only the post_id. The
 * video test fires the SurfaceView callbacks through surfaceCreated and registers the clip's URL
 * with ShadowMediaPlayer. The zoom test feeds hand-built multi-touch events through touch and
 * reads the image matrix's scale.
 */
package com.melrivel.viewcontent;

import static com.melrivel.App.await;
import static com.melrivel.App.online;
import static com.melrivel.App.open;
import static com.melrivel.App.row;
import static com.melrivel.App.seed;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static com.melrivel.App.text;
import static com.melrivel.App.type;
import static com.melrivel.App.unique;
import static com.melrivel.App.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.R;
import com.melrivel.stub.Backend;
import com.melrivel.stub.S3;
import com.melrivel.zoomimage.GestureImageView;
import com.melrivel.utilis.StaticData;

/** Jobs 20 to 22: viewing a bought chute (picture and zoom, video and full screen), rating it, reporting it. */
@RunWith(AppRunner.class)
public class ViewContentTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	/** A chute by another user at the Ferry Building, its file on S3, bought by the buyer; its row. */
	private static Map<String, Object> chute(String buyer, String fileType, String file) throws Exception {
		// The S3 map is written while holding the Backend.class monitor, the same lock taken by
		// any code synchronized on that class.
		synchronized (Backend.class) {
			S3.objects.put(fileType + "/" + file, Files.readAllBytes(Paths.get("src/main/res/drawable/button_camera.png")));
		}
		Map<String, Object> post = seed("posts", "post_id", unique(""), "place_id", "1", "title", "Ferry at dusk",
				"description", "Boats coming in", "file_type", fileType, "file", file, "post_amount", "1.00",
				"date", "2026-12-01 18:00:00", "user_id", user("poster").get("user_id"));
		// The purchase row ties the buyer's id to the new post at the same 1.00 price.
		seed("purchases", "purchase_id", unique(""), "user_id", buyer, "post_id", post.get("post_id"), "amount", "1.00", "date", "2026-12-01 19:00:00");
		return post;
	}

	/** ViewContent showing the post, as a venue's list opens a bought chute. */
	private static ActivityController<ViewContent> view(Map<String, Object> post) {
		return Robolectric.buildActivity(ViewContent.class, new Intent(RuntimeEnvironment.getApplication(), ViewContent.class)
				.putExtra("post_id", (String) post.get("post_id"))).setup();
	}

	/** The system's part: the surface of the screen's SurfaceView is created. */
	private static void surfaceCreated(Activity screen) {
		SurfaceView surface = (SurfaceView) screen.findViewById(R.id.surfaceview);
		// Each callback registered on the fake holder gets surfaceCreated, as the system calls it
		// once a surface exists.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
	}

	/** One touch event of a two-finger pinch on the view, the fingers spread apart either side of its centre. */
	private static void touch(View view, int action, int fingers, float spread) {
		PointerProperties[] properties = new PointerProperties[fingers];
		PointerCoords[] coords = new PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			// Finger 0 sits spread pixels left of centre and finger 1 spread pixels right, so the
			// fingers are twice the spread apart; with one finger, only the left point is used.
			coords[i].x = view.getWidth() / 2 + (i == 0 ? -spread : spread);
			coords[i].y = view.getHeight() / 2;
		}
		long now = SystemClock.uptimeMillis();
		// Each event uses now as both its down time and its event time, with pressure and size 1
		// and the touchscreen as source.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static float scale(GestureImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// In the row-major 3×3 matrix, values[0] is the x scale, which the pinch changes.
		return values[0];
	}

	@Test
	public void aBoughtPictureOpensAndZoomsWithAPinch() throws Exception {
		Map<String, Object> post = chute((String) signIn("viewer").get("user_id"), "image", unique("dusk") + ".png");
		ActivityController<ViewContent> controller = view(post);
		ViewContent screen = controller.get();
		// The progress bar going GONE marks the post's detail as loaded.
		await(() -> screen.findViewById(R.id.pbar_viewcontent).getVisibility() == View.GONE);
		assertEquals(List.of("Ferry at dusk", "Boats coming in"), List.of(text(screen, R.id.txt_viewcontent_venuename), text(screen, R.id.txt_viewcontent_discri)));
		screen.findViewById(R.id.imgview_viewcontent_uploadedimg).performClick();
		Intent zoom = started();
		assertEquals(Zoom_activity.class.getName(), zoom.getComponent().getClassName());
		GestureImageView image = (GestureImageView) open(zoom).findViewById(R.id.imgview_zoomactivity);
		await(() -> image.getDrawable() != null);
		float fitted = scale(image);
		// The pinch starts with down and a second-finger down 80 px apart, moves widening from 100
		// to 300 px in steps of 20, then lifts both fingers. The 1 shifted by
		// ACTION_POINTER_INDEX_SHIFT marks pointer index 1.
		touch(image, MotionEvent.ACTION_DOWN, 1, 40);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 40);
		for (int spread = 50; spread <= 150; spread += 10) {
			touch(image, MotionEvent.ACTION_MOVE, 2, spread);
		}
		touch(image, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 150);
		touch(image, MotionEvent.ACTION_UP, 1, 150);
		// The fingers end 3.75 times as far apart as they started (300 / 80), and the scale must
		// grow by more than 1.5 times.
		assertTrue(scale(image) > fitted * 1.5);
		controller.pause().resume(); // back from the zoom
		assertEquals("Boats coming in", text(screen, R.id.txt_viewcontent_discri));
	}

	@Test
	public void aVideoChutePlaysWithItsControlsAndGoesFullScreen() throws Exception {
		Map<String, Object> post = chute((String) signIn("viewer").get("user_id"), "video", unique("clip") + ".mp4");
		String clip = Backend.base + "melrivel/video/" + post.get("file");
		// Registers the clip's URL with a 20000 ms duration and no preparation delay, so the
		// shadow player can prepare the URL the screen builds from Backend.base and the file name.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(20000, 0));
		ActivityController<ViewContent> controller = view(post);
		ViewContent screen = controller.get();
		await(() -> screen.player != null);
		// The player exists before its surface does; it must be playing only after the surface
		// callbacks have fired.
		surfaceCreated(screen);
		await(screen::isPlaying);
		View surface = screen.findViewById(R.id.surfaceview);
		// A single touch on the surface must show the media controller.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, screen.controller.getVisibility());
		screen.findViewById(R.id.imgbtn_mediacontroller_fullscreen).performClick();
		Intent full = started();
		assertFalse(screen.isPlaying()); // the full screen plays it instead
		// The full-screen activity receives the same clip URL as videolink.
		assertEquals(clip, full.getStringExtra("videolink"));
		Full_screenvideoActivity big = (Full_screenvideoActivity) open(full);
		surfaceCreated(big);
		await(big::isPlaying);
		// Destroying the first screen must release its player, which puts the shadow player in
		// END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.player).getState());
	}

	@Test
	public void ratingAChuteHidesTheRatingBarAndTheServerHoldsTheRating() throws Exception {
		Map<String, Object> post = chute((String) signIn("viewer").get("user_id"), "image", unique("pier") + ".png");
		ViewContent screen = view(post).get();
		await(() -> screen.findViewById(R.id.pbar_viewcontent).getVisibility() == View.GONE);
		View bar = screen.findViewById(R.id.rel_viewcontent_rating);
		assertEquals(View.VISIBLE, bar.getVisibility());
		((RatingBar) screen.findViewById(R.id.rating_viewcontent)).setRating(4);
		// Submitting the 4-star rating must hide the rating bar, and the server's ratings row for
		// the post must hold 4.
		screen.findViewById(R.id.btn_viewcontent_submit).performClick();
		await(() -> bar.getVisibility() == View.GONE);
		assertEquals("4", row("ratings", "post_id", post.get("post_id")).get("rating"));
	}

	@Test
	public void reportingAChuteEndsOnSubmittedReportWithTheReportOnTheServer() throws Exception {
		String me = (String) signIn("viewer").get("user_id");
		Map<String, Object> post = chute(me, "image", unique("deck") + ".png");
		ViewContent screen = view(post).get();
		await(() -> screen.findViewById(R.id.pbar_viewcontent).getVisibility() == View.GONE);
		screen.findViewById(R.id.rel_viewcontent_report).performClick();
		Activity reasons = open(started());
		// The third reason, at position 2, is stored as reason_id 3.
		shadowOf((ListView) reasons.findViewById(R.id.list_reportcontent)).performItemClick(2);
		Activity more = open(started());
		type(more, R.id.edt_tellusmore_postdetail, "Taken across the bay");
		more.findViewById(R.id.btn_tellusmore_submit).performClick();
		assertEquals(Submitted_report.class.getName(), started().getComponent().getClassName());
		// The report row is found by post_id and must carry the viewer's id, the reason and the
		// typed text.
		Map<String, Object> report = Backend.tables.get("reports").stream().filter(row -> post.get("post_id").equals(row.get("post_id"))).findFirst().get();
		assertEquals(List.of(me, "3", "Taken across the bay"), List.of(report.get("user_id"), report.get("reason_id"), report.get("text")));
	}

	@Test
	public void reportAndHelpWaitForTheChutesDetail() throws Exception {
		Map<String, Object> post = chute((String) signIn("viewer").get("user_id"), "image", unique("deck") + ".png");
		// Going offline before the screen opens means the post's detail never arrives; once the
		// progress dialog closes, neither report nor help may start an activity.
		online(false);
		ViewContent screen = view(post).get();
		await(() -> !StaticData.pdialog.isShowing());
		screen.findViewById(R.id.rel_viewcontent_report).performClick();
		screen.findViewById(R.id.rel_viewcontent_needhelp).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
