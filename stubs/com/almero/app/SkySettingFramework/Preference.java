/*
 * Stand-in for the maker's preference framework (com.almero.app.SkySettingFramework), which no
 * registry serves; written small from its callers. A Preference is one entry of a screen, read
 * from res/xml (android:key, android:title, android:summary, android:fragment) and shown as a row
 * with its title and summary.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {

	public interface OnPreferenceChangeListener {
		boolean onPreferenceChange(Preference preference, Object newValue);
	}

	public interface OnPreferenceClickListener {
		boolean onPreferenceClick(Preference preference);
	}

	// obtainStyledAttributes wants the attributes in the order of their ids.
	private static final int[] ATTRS = {
		android.R.attr.title, android.R.attr.key, android.R.attr.summary, android.R.attr.fragment
	};

	private final Context mContext;
	private final CharSequence mTitle;
	private final String mKey;
	private final CharSequence mSummary;
	private final String mFragment;
	private boolean mEnabled = true;
	private OnPreferenceChangeListener mOnChangeListener;
	private OnPreferenceClickListener mOnClickListener;
	private LinearLayout mView;
	CompoundButton mWidget;

	public Preference(Context context, AttributeSet attrs) {
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		mTitle = a.getText(0);
		mKey = a.getString(1);
		mSummary = a.getText(2);
		mFragment = a.getString(3);
		a.recycle();
	}

	public Context getContext() {
		return mContext;
	}

	public String getKey() {
		return mKey;
	}

	public CharSequence getTitle() {
		return mTitle;
	}

	/** The fragment class that a tap on this entry opens, or null. */
	public String getFragment() {
		return mFragment;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/** A disabled entry is greyed and takes no taps. */
	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		if (mView != null) {
			mView.setEnabled(enabled);
			mView.setAlpha(enabled ? 1f : 0.4f);
			if (mWidget != null) mWidget.setEnabled(enabled);
		}
	}

	public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
		mOnChangeListener = listener;
	}

	public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
		mOnClickListener = listener;
	}

	/** True when the new value may be kept: no listener, or the listener takes it. */
	protected boolean callChangeListener(Object newValue) {
		return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
	}

	/**
	 * A tap on the row: the entry's own action, then its click listener. True when that listener
	 * ends the tap; otherwise it goes on to the fragment's onPreferenceTreeClick.
	 */
	public boolean performClick() {
		onClick();
		return mOnClickListener != null && mOnClickListener.onPreferenceClick(this);
	}

	protected void onClick() {
	}

	/** The two-state entries' CheckBox or Switch; null for a plain entry. */
	protected CompoundButton onCreateWidget() {
		return null;
	}

	/** Builds the row that shows this entry: title, summary, and the widget at its end. */
	public LinearLayout getView() {
		mView = new LinearLayout(mContext);
		mView.setPadding(32, 24, 32, 24);
		LinearLayout text = new LinearLayout(mContext);
		text.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(mContext);
		title.setText(mTitle);
		title.setTextSize(18);
		text.addView(title);
		if (mSummary != null) {
			TextView summary = new TextView(mContext);
			summary.setText(mSummary);
			text.addView(summary);
		}
		mView.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mWidget = onCreateWidget();
		if (mWidget != null) mView.addView(mWidget);
		setEnabled(mEnabled);
		return mView;
	}
}
