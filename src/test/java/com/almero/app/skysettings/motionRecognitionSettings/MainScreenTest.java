/*
 * Checks the main screen. Its Hand and Motion switches show their Settings.Secure flags, store
 * them a moment after a tap, and move when the flags are written elsewhere. Its help and details
 * entries open their screens under their own titles, and Back returns to the main list. Flags are
 * written with Ui.put and read with Ui.secure, and waitFor advances the main looper's clock so
 * that delayed writes land.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import static com.almero.app.skysettings.motionRecognitionSettings.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final String HAND = "motion_recognization_enable";
	static final String MOTION = "motion_gesture_enable";

	@Test
	public void switchesShowAndStoreTheirFlags() throws Exception {
		// Stored before launch, so the Motion switch must show it on as soon as the screen
		// appears.
		put(MOTION, 1);
		Activity activity = Start.launch();
		assertEquals("Smart control", activity.getTitle());
		CompoundButton hand = widget(activity, "Hand control");
		CompoundButton motion = widget(activity, "Motion control");
		assertFalse(hand.isChecked());
		assertTrue(motion.isChecked());

		// A direct click with no idle: the switch flips at once, but nothing is stored yet (-1).
		// The write lands only after 100 ms of delayed main-looper work, which the plain idle
		// inside tap would not run either.
		hand.performClick();
		assertTrue(hand.isChecked());
		assertEquals(-1, secure(HAND));
		waitFor(100);
		assertEquals(1, secure(HAND));
		tap(hand);
		waitFor(100);
		assertEquals(0, secure(HAND));

		tap(motion);
		assertFalse(motion.isChecked());
		waitFor(100);
		assertEquals(0, secure(MOTION));
		tap(motion);
		waitFor(100);
		assertEquals(1, secure(MOTION));
	}

	@Test
	public void tapOnSwitchRowTextTogglesAndStores() throws Exception {
		Activity activity = Start.launch();
		// Taps on the row text, not on the switch, must toggle and store in the same way.
		tap(activity, "Hand control");
		tap(activity, "Motion control");
		waitFor(100);
		assertTrue(widget(activity, "Hand control").isChecked());
		assertTrue(widget(activity, "Motion control").isChecked());
		assertEquals(1, secure(HAND));
		assertEquals(1, secure(MOTION));
		tap(activity, "Hand control");
		waitFor(100);
		assertFalse(widget(activity, "Hand control").isChecked());
		assertEquals(0, secure(HAND));
	}

	@Test
	public void valueWrittenElsewhereMovesItsSwitch() throws Exception {
		Activity activity = Start.launch();
		// A write made outside the screen must move its switch without any tap; put idles so the
		// change callbacks have already run.
		put(HAND, 1);
		assertTrue(widget(activity, "Hand control").isChecked());
		assertFalse(widget(activity, "Motion control").isChecked());
		put(MOTION, 1);
		put(HAND, 0);
		assertFalse(widget(activity, "Hand control").isChecked());
		assertTrue(widget(activity, "Motion control").isChecked());
	}

	@Test
	public void helpEntriesOpenTheHelpScreens() throws Exception {
		Activity activity = Start.launch();
		tap(activity, "Hand control help");
		assertTrue(shown(activity) instanceof HandRecogHelp);
		assertEquals("Hand control help", activity.getTitle());
		assertEquals(4, rows(activity).size());
		back(activity);
		assertEquals("Smart control", activity.getTitle());

		tap(activity, "Motion control help");
		assertTrue(shown(activity) instanceof DeviceMovementRecogHelp);
		assertEquals("Motion control help", activity.getTitle());
		// The motion help list starts with its Latest updates entry.
		assertEquals("Latest updates", title(rows(activity).get(0)));
		assertEquals(4, rows(activity).size());
	}

	@Test
	public void detailsEntriesOpenTheirScreens() throws Exception {
		Activity activity = Start.launch();
		String[] entries = {"Hand control details", "Motion control details", "Eye control details"};
		Class<?>[] screens = {HandRecogSettingsFragment.class, DeviceMovementRecogSettingsFragment.class,
				GazeRecogSettingsFragment.class};
		// Box counts per details screen, equal to the box arrays in DetailScreensTest.
		int[] boxes = {5, 4, 4};
		for (int i = 0; i < entries.length; i++) {
			tap(activity, entries[i]);
			assertEquals(screens[i], shown(activity).getClass());
			assertEquals(entries[i], activity.getTitle());
			assertFalse(actionBarSwitch(activity).isChecked());
			assertEquals(boxes[i], rows(activity).size());
			back(activity);
			// Back on the main screen, its seven entries show again and the details screen's
			// action bar Switch is gone.
			assertEquals(7, rows(activity).size());
			assertNull(activity.getActionBar().getCustomView());
		}
	}
}
