/*
 * Stand-in for the maker's SwitchPreference (see Preference): a two-state entry like
 * CheckBoxPreference, shown with a Switch that takes its own taps. A tap on the Switch goes
 * through the change listener only; a tap on the row's text also reaches the click listener.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchPreference extends CheckBoxPreference {

	public SwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CompoundButton onCreateWidget() {
		final Switch widget = new Switch(getContext());
		widget.setChecked(isChecked());
		widget.setOnClickListener(v -> {
			// The Switch has flipped itself; the entry's state decides what it shows.
			widget.setChecked(isChecked());
			if (isEnabled()) onClick();
		});
		return widget;
	}
}
