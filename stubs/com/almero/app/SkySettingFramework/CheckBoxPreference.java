/*
 * Stand-in for the maker's CheckBoxPreference (see Preference): an entry with a CheckBox that a
 * tap on its row toggles, through the change listener.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxPreference extends Preference {
	private boolean mChecked;

	public CheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return mChecked;
	}

	/** Shows the state; it calls no listener. */
	public void setChecked(boolean checked) {
		mChecked = checked;
		if (mWidget != null) mWidget.setChecked(checked);
	}

	/** The new state is kept only when the change listener takes it. */
	@Override
	protected void onClick() {
		boolean newValue = !mChecked;
		if (callChangeListener(newValue)) setChecked(newValue);
	}

	@Override
	protected CompoundButton onCreateWidget() {
		CheckBox box = new CheckBox(getContext());
		// The row takes the taps.
		box.setClickable(false);
		box.setFocusable(false);
		box.setChecked(mChecked);
		return box;
	}
}
