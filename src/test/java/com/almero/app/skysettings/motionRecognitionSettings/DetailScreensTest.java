/*
 * Checks the three details screens opened from the main screen. Each screen has a master Switch in
 * the action bar that stores its flag in Settings.Secure and greys or enables its boxes, and each
 * box stores its own key. The hand and eye screens ask a question before turning on while the
 * other control is on. A screen follows flag writes made elsewhere only while it is shown. The
 * activity is started through Start.launch and driven with Ui's helpers, which tap rows, read
 * Settings.Secure and run the main looper so posted work lands before each assertion.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import static com.almero.app.skysettings.motionRecognitionSettings.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Switch;

import com.android.settings.SettingsPreferenceFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	static final String HAND = "motion_recognization_enable";
	static final String MOTION = "motion_gesture_enable";
	static final String EYE = "eye_control_enable";

	/**
	 * Box titles and the Settings.Secure keys they store are paired by index: the box at index i
	 * of a BOXES array writes the key at index i of the matching KEYS array.
	 */
	static final String[] HAND_BOXES = {"Music", "Gallery", "Messages", "Incoming calls", "Use speakerphone"};
	static final String[] HAND_KEYS = {"motion_recog_music", "motion_recog_gallery", "motion_recog_sms",
			"motion_recog_call_recv", "motion_recog_use_speakerphone"};
	static final String[] MOTION_BOXES = {"Latest updates", "Next track", "Mute or pause", "Snooze alarm"};
	static final String[] MOTION_KEYS = {"motion_recog_update", "motion_recog_shuffle", "motion_recog_mute",
			"motion_recog_snooze"};
	static final String[] EYE_BOXES = {"Smart pause", "Smart rotation", "Smart scroll", "Smart stay"};
	static final String[] EYE_KEYS = {"eye_control_pause", "eye_control_rotation", "eye_control_scroll",
			"eye_control_stay"};

	/** Opens a details entry of the main screen, started from the launcher. */
	private static Activity open(String entry) throws Exception {
		Activity activity = Start.launch();
		tap(activity, entry);
		return activity;
	}

	/**
	 * With nothing stored: the switch stores its flag and enables or greys the boxes, and each box
	 * stores its own key.
	 */
	private static void checkScreen(String entry, String flag, String[] boxes, String[] keys, boolean unsetOn)
			throws Exception {
		Activity activity = open(entry);
		Switch master = actionBarSwitch(activity);
		assertFalse(master.isChecked());
		for (String box : boxes) {
			// While the flag was never stored, every box is greyed.
			assertFalse(row(activity, box).isEnabled());
			// unsetOn is what a box shows while its key was never stored: checked for the hand and
			// motion boxes, unchecked for the eye boxes.
			assertEquals(unsetOn, widget(activity, box).isChecked());
		}
		tap(master);
		assertEquals(1, secure(flag));
		for (int i = 0; i < boxes.length; i++) {
			assertTrue(row(activity, boxes[i]).isEnabled());
			tap(activity, boxes[i]);
			// A tap flips the box, so the stored value is the opposite of the unset state. For
			// example, a hand box shown checked stores 0 and then shows unchecked.
			assertEquals(unsetOn ? 0 : 1, secure(keys[i]));
			assertEquals(!unsetOn, widget(activity, boxes[i]).isChecked());
		}
		tap(master);
		assertEquals(0, secure(flag));
		// Turning the flag off greys the boxes again; the first box is checked for all of them.
		assertFalse(row(activity, boxes[0]).isEnabled());
	}

	@Test
	public void handScreenStoresSwitchAndBoxes() throws Exception {
		checkScreen("Hand control details", HAND, HAND_BOXES, HAND_KEYS, true);
	}

	@Test
	public void motionScreenStoresSwitchAndBoxes() throws Exception {
		checkScreen("Motion control details", MOTION, MOTION_BOXES, MOTION_KEYS, true);
	}

	@Test
	public void eyeScreenStoresSwitchAndBoxes() throws Exception {
		checkScreen("Eye control details", EYE, EYE_BOXES, EYE_KEYS, false);
	}

	/** Answers the question that turning the switch on asks while the other control is on. */
	private static void answer(Switch master, String message, int button) {
		// Turning the switch on while the other control is on shows this dialog instead of
		// switching at once.
		tap(master);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// The DialogInterface BUTTON_ constants are negative, so 0 matches none of them and stands
		// for Back: the dialog is cancelled rather than clicked.
		if (button == 0) {
			dialog.cancel();
		} else {
			dialog.getButton(button).performClick();
		}
		// Lets the work posted by the dialog's listeners finish before the caller asserts.
		idle();
	}

	/** Yes turns this control on and the other off; No and Back leave the other as it was. */
	private static void checkAsksFirst(String entry, String flag, String other, int message) throws Exception {
		put(other, 1);
		Activity activity = open(entry);
		Switch master = actionBarSwitch(activity);
		String text = activity.getString(message);

		answer(master, text, DialogInterface.BUTTON_POSITIVE);
		assertTrue(master.isChecked());
		assertEquals(1, secure(flag));
		assertEquals(0, secure(other));

		// The other flag is stored again because Yes cleared it. The master is then turned off,
		// which asks nothing, so that No and Back are tried starting from off.
		put(other, 1);
		tap(master);
		assertEquals(0, secure(flag));
		answer(master, text, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(master.isChecked());
		assertEquals(0, secure(flag));
		assertEquals(1, secure(other));

		// Back must end the same way as No: the master stays off and the other control stays on.
		answer(master, text, 0);
		assertFalse(master.isChecked());
		assertEquals(0, secure(flag));
		assertEquals(1, secure(other));
	}

	@Test
	public void handAsksFirstWhileEyeIsOn() throws Exception {
		checkAsksFirst("Hand control details", HAND, EYE, R.string.message_hand_dependency_alert);
	}

	@Test
	public void eyeAsksFirstWhileHandIsOn() throws Exception {
		checkAsksFirst("Eye control details", EYE, HAND, R.string.message_i_dependency_alert);
	}

	@Test
	public void boxesFollowTheFlagWrittenElsewhereUntilTheScreenIsLeft() throws Exception {
		String[] entries = {"Hand control details", "Motion control details", "Eye control details"};
		String[] flags = {HAND, MOTION, EYE};
		String[][] boxes = {HAND_BOXES, MOTION_BOXES, EYE_BOXES};
		// These are the preference keys of each screen's first box. They are looked up on the
		// fragment itself, because its rows are gone once the screen is left.
		String[] firstBoxKeys = {"gesture_recog_music", "gesture_recog_update", "i_pause"};
		Activity activity = Start.launch();
		for (int i = 0; i < entries.length; i++) {
			tap(activity, entries[i]);
			SettingsPreferenceFragment2 screen = (SettingsPreferenceFragment2) shown(activity);
			// put idles the looper, so a screen that watches its flag has already updated its
			// rows.
			put(flags[i], 1);
			assertTrue(row(activity, boxes[i][0]).isEnabled());
			put(flags[i], 0);
			// Checks the last box, at the other end of the list from the enabled check above.
			assertFalse(row(activity, boxes[i][boxes[i].length - 1]).isEnabled());
			back(activity);
			put(flags[i], 1);
			// After Back, one more write must leave the first box of the screen that was left
			// disabled, which shows that screen no longer follows the flag.
			assertFalse(screen.findPreference(firstBoxKeys[i]).isEnabled());
		}
	}
}
