/*
 * Reads and drives the screen as a user would, for the tests. Entries are found by walking the
 * views under android.R.id.content, and a row's title and widget are picked out by their position
 * in the row. Every tap and every Settings.Secure write is followed by idling the main looper, so
 * queued callbacks have run before a test asserts.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests see and touch on the screen, as a user would. */
final class Ui {
	private Ui() {
	}

	/** The stored value, or -1 while nothing was ever stored. */
	static int secure(String key) {
		// The tests store only 0 and 1, so -1 marks a key that was never written.
		return Settings.Secure.getInt(RuntimeEnvironment.getApplication().getContentResolver(), key, -1);
	}

	static void put(String key, int value) {
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), key, value);
		// Idling lets the callbacks posted for the changed setting update the screen before the
		// caller looks.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(long millis) {
		// idle runs only tasks that are due now; this also moves the paused clock forward, so
		// posts delayed by up to millis run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Fragment shown(Activity activity) {
		return activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The entries of the screen shown, in order. */
	static List<View> rows(Activity activity) {
		List<View> rows = new ArrayList<View>();
		collect(activity.findViewById(android.R.id.content), rows);
		return rows;
	}

	private static void collect(View view, List<View> rows) {
		// A row is the first ViewGroup with a click listener on the way down. The walk stops
		// there, so nothing inside a row is listed, and the action bar Switch lies outside
		// android.R.id.content.
		if (view instanceof ViewGroup && view.hasOnClickListeners()) {
			rows.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), rows);
		}
	}

	static String title(View row) {
		// The first child of a row is the text column, and the first child of that column is the
		// title TextView.
		return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
	}

	static View row(Activity activity, String title) {
		for (View row : rows(activity)) {
			if (title(row).equals(title)) return row;
		}
		throw new AssertionError("no entry " + title);
	}

	/** The entry's CheckBox or Switch. */
	static CompoundButton widget(Activity activity, String title) {
		ViewGroup row = (ViewGroup) row(activity, title);
		// The widget is the row's last child; on a row without a widget this cast fails.
		return (CompoundButton) row.getChildAt(row.getChildCount() - 1);
	}

	/** A tap on the entry's text. */
	static void tap(Activity activity, String title) {
		row(activity, title).performClick();
		idle();
	}

	static void tap(View view) {
		view.performClick();
		idle();
	}

	static Switch actionBarSwitch(Activity activity) {
		// Null on a screen that sets no custom action bar view, such as the main screen.
		return (Switch) activity.getActionBar().getCustomView();
	}

	/** What Back does on a panel (Robolectric's Activity.onBackPressed only finishes). */
	static void back(Activity activity) {
		activity.getFragmentManager().popBackStackImmediate();
		idle();
	}
}
