/*
 * Shows the eye-control settings and keeps them in step with Settings.Secure. An action-bar switch
 * writes the eye master key, and four checkboxes each write their own eye key. Eye control and
 * hand recognition are treated as exclusive. Turning the switch on while the hand key is 1 opens a
 * confirmation dialog, and nothing is written until the user answers. onResume reloads every value
 * and registers an observer on the eye master key, which enables or disables the checkboxes.
 * onPause unregisters the observer and removes the switch.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.CheckBoxPreference;
import com.almero.app.SkySettingFramework.Preference;

public class GazeRecogSettingsFragment extends SettingsPreferenceFragment2
                                   implements Preference.OnPreferenceChangeListener{
	final String TAG = "IControlDetailSettingsFragment";

	/**
	 * Eye master key, read with default 0, so an absent key counts as off.
	 */
	final String EYE_RECOGNIZATION_ENABLE = "eye_control_enable";

	/**
	 * Hand-recognition key, checked for exactly 1 before eye control may be turned on; answering
	 * yes in the dialog sets it to 0.
	 */
	final String HAND_RECOGNIZATION_ENABLE = "motion_recognization_enable";

    final String EYE_RECOG_PAUSE = "eye_control_pause";
    final String EYE_RECOG_ROTATION = "eye_control_rotation";
    final String EYE_RECOG_SCROLL = "eye_control_scroll";
    final String EYE_RECOG_STAY = "eye_control_stay";

    final String KEY_EYE_PAUSE = "i_pause";
    final String KEY_EYE_ROTATION = "i_rotation";
    final String KEY_EYE_SCROLL = "i_scroll";
    final String KEY_EYE_STAY = "i_stay";

    CheckBoxPreference mEyePausePref;
    CheckBoxPreference mEyeRotationPref;
    CheckBoxPreference mEyeScrollPref;
    CheckBoxPreference mEyeStayPref;
    
	Switch actionBarSwitch;
    /**
     * Cached in onCreate; initEyeCheckboxPref and onPreferenceChange use it, so neither may run
     * before onCreate.
     */
    ContentResolver cr;

    private EyeRecogObserver mEyeRecogObserver = null;

    /**
	 * Invoked on the creation of the preference fragment.
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.i_control_details_settings);

        mEyePausePref = (CheckBoxPreference) findPreference(KEY_EYE_PAUSE);
        mEyeRotationPref = (CheckBoxPreference) findPreference(KEY_EYE_ROTATION);
        mEyeScrollPref = (CheckBoxPreference) findPreference(KEY_EYE_SCROLL);
        mEyeStayPref = (CheckBoxPreference) findPreference(KEY_EYE_STAY);

        mEyePausePref.setOnPreferenceChangeListener(this);
        mEyeRotationPref.setOnPreferenceChangeListener(this);
        mEyeScrollPref.setOnPreferenceChangeListener(this);
        mEyeStayPref.setOnPreferenceChangeListener(this);
        
        Activity activity = getActivity();
        cr = getContentResolver();

		actionBarSwitch = new Switch(activity);
		final int padding = getResources().getDimensionPixelSize(
				R.dimen.action_bar_switch_padding);
		actionBarSwitch.setPadding(0, 0, padding, 0);
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		getActivity().getActionBar().setCustomView(
				actionBarSwitch,
				new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT));
		
		// Set before the listener is attached, so this neither writes anything nor opens the
		// dialog.
		actionBarSwitch.setChecked(Settings.Secure.getInt(cr, EYE_RECOGNIZATION_ENABLE, 0) != 0);
		actionBarSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
					// 손동작 인식이 켜져 있는 상태에서 켜려고 하면 dependency alert을 띄운다.
					if (isChecked && Settings.Secure.getInt(getContentResolver(), HAND_RECOGNIZATION_ENABLE, 0) == 1) {
						// Reached only when turning on while the hand key is 1; the switch already
						// shows checked but no value is stored yet.
						new AlertDialog.Builder(getActivity())
							.setTitle(getContext().getText(R.string.alert_popup_title_for_dependency))
							.setIconAttribute(android.R.attr.alertDialogIcon)
							.setMessage(getContext().getText(R.string.message_i_dependency_alert))
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {									
									// Yes stores eye on and hand off, then initEyeCheckboxPref
									// re-reads all five values so the screen matches Settings.
									Settings.Secure.putInt(getActivity().getContentResolver(),EYE_RECOGNIZATION_ENABLE, 1);									
									Settings.Secure.putInt(getActivity().getContentResolver(),HAND_RECOGNIZATION_ENABLE, 0);
									initEyeCheckboxPref();
								}
							}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// No unchecks the switch, which fires this listener again with
									// false; that takes the else branch and stores 0 for the eye
									// key.
									actionBarSwitch.setChecked(false);
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {									
									// Cancel resets the switch from the stored eye value, which
									// this dialog left unwritten; if that value is 0, the switch
									// goes off and the listener fires with false and stores 0.
									initEyeCheckboxPref();
								}
							})							
							.show();
					} else {
						Log.e("MotionRecogSetting","onPreferenceTreeClick isChecked="+isChecked);
						// Used when turning off, or turning on while the hand key is not 1; the
						// write notifies the observer, which updates checkbox enablement.
						Settings.Secure.putInt(getContentResolver(), EYE_RECOGNIZATION_ENABLE, isChecked ? 1 : 0);
					}
			}
		});

    }
    
	/**
	 * Enables the four checkboxes for any nonzero eye value; it changes neither their checked
	 * states nor the switch.
	 */
	public void eyeRecogDependency() {
		int eye_recog_enable = Settings.Secure.getInt(
				getContentResolver(),
				EYE_RECOGNIZATION_ENABLE,
				0);
		mEyePausePref.setEnabled(eye_recog_enable != 0);
		mEyeRotationPref.setEnabled(eye_recog_enable != 0);
		mEyeScrollPref.setEnabled(eye_recog_enable != 0);
		mEyeStayPref.setEnabled(eye_recog_enable != 0);	
	}
	
    //------------------------------------------
    // onResume()
    //------------------------------------------
    public void onResume() {
    	// Re-syncs the switch and checkboxes from Settings first, since values may have changed
    	// while paused.
    	initEyeCheckboxPref();
        if (mEyeRecogObserver == null) {
            mEyeRecogObserver = new EyeRecogObserver();
            getContentResolver().registerContentObserver(Settings.Secure
                    .getUriFor(EYE_RECOGNIZATION_ENABLE), false,
                    mEyeRecogObserver);
        }   
        eyeRecogDependency();
        // Attached again on every resume, because onPause removes it, as on the other screens.
        getActivity().getActionBar().setCustomView(actionBarSwitch, new ActionBar.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(
        		mEyeRecogObserver);
        mEyeRecogObserver = null;
        // Takes the switch out of the action bar while paused; onResume attaches it again.
        getActivity().getActionBar().setCustomView(null);
    }

    
    private void initEyeCheckboxPref() {
        // All eye keys default to 0, so absent values show unchecked. The switch is synced here
        // too, which lets a cancelled dialog restore it.
        actionBarSwitch.setChecked(Settings.Secure.getInt(cr, EYE_RECOGNIZATION_ENABLE, 0) != 0);
        mEyePausePref.setChecked(Settings.Secure.getInt(cr, EYE_RECOG_PAUSE, 0) != 0);
        mEyeRotationPref.setChecked(Settings.Secure.getInt(cr, EYE_RECOG_ROTATION, 0) != 0);
        mEyeScrollPref.setChecked(Settings.Secure.getInt(cr, EYE_RECOG_SCROLL, 0) != 0);
        mEyeStayPref.setChecked(Settings.Secure.getInt(cr, EYE_RECOG_STAY, 0) != 0);
    }
        
	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		// Matches by key string; e.g. unchecking i_scroll passes false, stores 0 under
		// eye_control_scroll and returns true. Unknown keys return false.
		final String key = preference.getKey();
		boolean consumed = false;
		// objValue is the new checked state as a Boolean; anything other than true is stored as 0.
		int value = (objValue.equals(true)? 1 : 0);
		if (key.equals(KEY_EYE_PAUSE)) {
			Log.d(TAG, KEY_EYE_PAUSE+value);
			Settings.Secure.putInt(cr, EYE_RECOG_PAUSE, value);
			consumed = true;
		} else if (key.equals(KEY_EYE_ROTATION)) {
			Log.d(TAG, KEY_EYE_ROTATION+value);
			Settings.Secure.putInt(cr, EYE_RECOG_ROTATION, value);
			consumed = true;
		} else if (key.equals(KEY_EYE_SCROLL)) {
			Log.d(TAG, KEY_EYE_SCROLL+value);
			Settings.Secure.putInt(cr, EYE_RECOG_SCROLL, value);
			consumed = true;
		} else if (key.equals(KEY_EYE_STAY)) {
			Log.d(TAG, KEY_EYE_STAY+value);
			Settings.Secure.putInt(cr, EYE_RECOG_STAY, value);
			consumed = true;
		}
		return consumed;
	}
	
	/**
	 * The no-argument Handler binds to the creating thread's looper (onResume's thread), so
	 * onChange runs there and can update the preferences.
	 */
	private class EyeRecogObserver extends ContentObserver {
        public EyeRecogObserver() {
            super(new Handler());
        }
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.e("MotionRecogSetting","GestureRecogObserver onChange selfChange="+selfChange);
            eyeRecogDependency();
        }
    }
	@Override
	public void onStop() {
        super.onStop();
	}
}
