/*
 * Checks that the Support screen lists one row per row of the backend's support table, in table
 * order, and that clicking a row opens a screen showing that row's question and answer.
 */
package com.melrivel.support;

import static com.melrivel.App.await;
import static com.melrivel.App.open;
import static com.melrivel.App.signIn;
import static com.melrivel.App.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.melrivel.App;
import com.melrivel.AppRunner;
import com.melrivel.R;
import com.melrivel.stub.Backend;

/** Job 42: the support questions and one's answer. */
@RunWith(AppRunner.class)
public class SupportTest {

	@Before
	public void start() throws Exception {
		App.start();
	}

	@Test
	public void supportListsTheQuestionsAndLearnMoreShowsAnAnswer() throws Exception {
		signIn("sue");
		Activity screen = Robolectric.buildActivity(Support.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_support);
		await(() -> list.getAdapter() != null);
		List<Map<String, Object>> topics = Backend.tables.get("support");
		// The row count and each row's question text are compared against the support table by
		// index, so the rows must keep the table's order.
		assertEquals(topics.size(), list.getAdapter().getCount());
		for (int i = 0; i < topics.size(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_supportrow_question);
			assertEquals(topics.get(i).get("question"), row.getText().toString());
		}

		// Position 1 is the second topic, so the answer screen must show the question and answer
		// of topics.get(1).
		list.performItemClick(null, 1, 1);
		Activity answer = open(started());
		assertEquals(topics.get(1).get("question"), ((TextView) answer.findViewById(R.id.txt_learnmore_question)).getText().toString());
		assertEquals(topics.get(1).get("answer"), ((TextView) answer.findViewById(R.id.txt_learnmore_answer)).getText().toString());
	}
}
