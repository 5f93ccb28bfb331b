package com.melrivel.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.melrivel.AppRunner;

@RunWith(AppRunner.class)
public class MainActivityTest {

	@Test
	public void nobodySignedInLandsOnTheIntro() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Enter_screen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
