/*
 * Stand-in for the Settings app's base fragment (com.android.settings.SettingsPreferenceFragment2),
 * the host's part that this module's screens extend. It reads a screen from res/xml, lists its
 * entries, sends their taps on, and shows the screen's dialogs, keeping an open one over a
 * configuration change such as a rotation.
 */
package com.android.settings;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceActivity;
import com.almero.app.SkySettingFramework.PreferenceScreen;

public class SettingsPreferenceFragment2 extends Fragment {
	private static final String KEY_DIALOG_ID = "settings:dialog_id";

	private PreferenceScreen mPreferenceScreen;
	private Dialog mDialog;
	private int mDialogId;
	private DialogInterface.OnDismissListener mOnDismissListener;

	public void addPreferencesFromResource(int preferencesResId) {
		mPreferenceScreen = PreferenceScreen.inflate(getActivity(), preferencesResId);
	}

	public Preference findPreference(CharSequence key) {
		return mPreferenceScreen.findPreference(key);
	}

	protected ContentResolver getContentResolver() {
		return getActivity().getContentResolver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < mPreferenceScreen.getPreferenceCount(); i++) {
			final Preference preference = mPreferenceScreen.getPreference(i);
			View row = preference.getView();
			row.setOnClickListener(v -> {
				if (preference.isEnabled() && !preference.performClick()) {
					onPreferenceTreeClick(mPreferenceScreen, preference);
				}
			});
			list.addView(row);
		}
		ScrollView view = new ScrollView(getActivity());
		view.addView(list);
		return view;
	}

	/** Opens the fragment that the tapped entry names in android:fragment; false if none. */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (preference.getFragment() == null) return false;
		((PreferenceActivity) getActivity()).startPreferencePanel(preference.getFragment(), null, 0,
				preference.getTitle(), this, 0);
		return true;
	}

	/** Shows the dialog that onCreateDialog gives for this id. */
	protected void showDialog(int dialogId) {
		final Dialog dialog = onCreateDialog(dialogId);
		if (dialog == null) return;
		mDialog = dialog;
		mDialogId = dialogId;
		dialog.setOnDismissListener(d -> {
			if (mDialog == d) mDialog = null;
			if (mOnDismissListener != null) mOnDismissListener.onDismiss(d);
		});
		dialog.show();
	}

	public Dialog onCreateDialog(int dialogId) {
		return null;
	}

	protected void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mOnDismissListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A dialog that showed when the screen was torn down is asked for again.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DIALOG_ID)) {
			showDialog(savedInstanceState.getInt(KEY_DIALOG_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mDialog != null && mDialog.isShowing()) outState.putInt(KEY_DIALOG_ID, mDialogId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDialog != null) mDialog.dismiss();
	}
}
