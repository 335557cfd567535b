package com.almero.app.skysettings.motionRecognitionSettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as the launcher does, under Robolectric (the Android host here), and prints
 * what its screen shows. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("== " + activity.getTitle());
		// Each entry on a line: its texts, then its switch or box, and whether it is greyed.
		for (View row : Ui.rows(activity)) {
			System.out.println("  " + describe(row) + (row.isEnabled() ? "" : " (greyed)"));
		}
	}

	/** The activity that the launcher starts, resumed and with its first screen shown. */
	static Activity launch() throws ClassNotFoundException {
		return controller().get();
	}

	static ActivityController<? extends Activity> controller() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static String describe(View view) {
		if (view instanceof CompoundButton) return ((CompoundButton) view).isChecked() ? "[on]" : "[off]";
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(i == 0 ? "" : " | ").append(describe(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
