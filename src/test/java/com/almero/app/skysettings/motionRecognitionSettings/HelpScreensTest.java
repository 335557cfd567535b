/*
 * Checks the hand and motion help screens, where each entry opens a dialog page with a title, a
 * message and flipping image frames. Close frees those frames, and Previous and Next step through
 * the pages within the same dialog. A tap on another entry while a page shows opens nothing new,
 * and the open page survives a rotation. Dialogs are read back as Robolectric's latest
 * AlertDialog, and the activity is started through Start as the launcher would start it.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import static com.almero.app.skysettings.motionRecognitionSettings.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
	/**
	 * Titles of the four hand help pages, in the order of that screen's entries.
	 */
	static final String[] HAND_TITLES = {"Music", "Gallery", "Messages", "Incoming calls"};

	/** Taps a help screen's entry and returns the dialog that it opens. */
	private static AlertDialog openPage(Activity activity, int entry) {
		tap(rows(activity).get(entry));
		// The page is read back as the latest AlertDialog Robolectric recorded, so a tap that
		// opens nothing returns the dialog that came before it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/**
	 * Each entry opens its own page: title, message and that page's frames flipping. Close
	 * closes the dialog and frees the frames.
	 */
	private static void checkPages(String help, int titles, int messages, String[] firstFrames, int[] frames)
			throws Exception {
		Activity activity = Start.launch();
		tap(activity, help);
		for (int i = 0; i < frames.length; i++) {
			AlertDialog dialog = openPage(activity, i);
			assertTrue(dialog.isShowing());
			// Both arrays are indexed by entry, so entry i shows titles[i] and messages[i].
			assertEquals(activity.getResources().getStringArray(titles)[i], title(dialog));
			assertEquals(activity.getResources().getStringArray(messages)[i],
					((TextView) dialog.findViewById(R.id.help_msg)).getText().toString());
			ViewFlipper flipper = dialog.findViewById(R.id.flipper);
			assertTrue(flipper.isFlipping());
			assertEquals(frames[i], flipper.getChildCount());
			// The first frame's bitmap is kept across the close. Its source resource shows which
			// page's frames were loaded, and isRecycled afterwards shows they were freed.
			Bitmap frame = ((BitmapDrawable) ((ImageView) flipper.getChildAt(0)).getDrawable()).getBitmap();
			assertEquals(firstFrames[i], activity.getResources().getResourceEntryName(shadowOf(frame).getCreatedFromResId()));

			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			// Runs the dismiss work that the Close click posts.
			idle();
			assertFalse(dialog.isShowing());
			assertTrue(frame.isRecycled());
		}
	}

	@Test
	public void handHelpOpensEachEntrysPage() throws Exception {
		// Hand frame counts: the Music and Gallery pages have four frames, and the Messages and
		// Incoming calls pages have two.
		checkPages("Hand control help", R.array.hand_recog_title, R.array.hand_recog_bottom_msg,
				new String[] {"music_motion_img_01", "gallery_motion_img_01", "message_motion_img_01",
						"voice_call_motion_img_01"},
				new int[] {4, 4, 2, 2});
	}

	@Test
	public void motionHelpOpensEachEntrysPage() throws Exception {
		checkPages("Motion control help", R.array.device_recog_title, R.array.device_recog_bottom_msg,
				new String[] {"newly_motion_img_01", "music_shuffle_img_01", "video_player_pause_img_01",
						"alarm_snooze_img_01"},
				new int[] {2, 2, 2, 2});
	}

	@Test
	public void nextAndPreviousStopAtTheFirstAndLastPage() throws Exception {
		Activity activity = Start.launch();
		tap(activity, "Hand control help");
		AlertDialog dialog = openPage(activity, 0);
		Button previous = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		Button next = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Previous", previous.getText().toString());
		assertEquals("Next", next.getText().toString());
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// On page 0, Previous is greyed and Next is live. Next moves the same dialog on by
		// changing its title rather than opening a new dialog.
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());
		for (int page = 1; page < HAND_TITLES.length; page++) {
			next.performClick();
			assertEquals(HAND_TITLES[page], title(dialog));
		}
		// On page 3 the two buttons swap. One Previous goes back to page 2 and re-enables Next,
		// and the dialog stays open through every step.
		assertFalse(next.isEnabled());
		assertTrue(previous.isEnabled());
		previous.performClick();
		assertEquals(HAND_TITLES[2], title(dialog));
		assertTrue(next.isEnabled());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void tapOnAnotherEntryWhileThePageShowsChangesNothing() throws Exception {
		Activity activity = Start.launch();
		tap(activity, "Hand control help");
		AlertDialog dialog = openPage(activity, 0);
		// assertSame shows that no second dialog was made: while a page shows, tapping entry 3
		// changes nothing.
		assertSame(dialog, openPage(activity, 3));
		assertEquals(HAND_TITLES[0], title(dialog));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void pageIsKeptOverARotation() throws Exception {
		ActivityController<? extends Activity> controller = Start.controller();
		tap(controller.get(), "Hand control help");
		// Opens page 1 and steps to page 2, so the check after the rotation can tell a kept page
		// from a reopened one.
		openPage(controller.get(), 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// +land switches to landscape, and recreate tears the activity down and rebuilds it from
		// its saved state, as a rotation does.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		idle();
		Activity activity = controller.get();
		assertTrue(shown(activity) instanceof HandRecogHelp);
		assertEquals("Hand control help", activity.getTitle());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(HAND_TITLES[2], title(dialog));
		// Page 2 of 4 is not the last page, so Next must be enabled again.
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
	}
}
