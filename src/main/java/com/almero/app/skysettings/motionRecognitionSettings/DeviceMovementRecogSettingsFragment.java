/*
 * Shows the motion-gesture settings and keeps them in step with Settings.Secure. An action-bar
 * switch writes the master key, and four checkboxes each write their own per-gesture key. onResume
 * registers a ContentObserver on the master key and loads the checked states. It also enables the
 * checkboxes only while the master key is on. Because the observer calls gestureRecogDepency on
 * every change, flipping the switch re-enables or greys out the checkboxes. onPause unregisters
 * the observer and removes the switch from the action bar.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Configuration;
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

public class DeviceMovementRecogSettingsFragment extends SettingsPreferenceFragment2
                                   implements Preference.OnPreferenceChangeListener{
    private static final String KEY_GESTURE_RECOG_UPDATE = "gesture_recog_update";
    private static final String KEY_GESTURE_RECOG_SHUFFLE = "gesture_recog_shuffle";
    private static final String KEY_GESTURE_RECOG_MUTE = "gesture_recog_mute";
    private static final String KEY_GESTURE_RECOG_SNOOZE = "gesture_recog_snooze";

    /**
     * The four checkboxes are found by key in onCreate, so the XML must declare each of these keys
     * as a CheckBoxPreference; otherwise the cast or the listener setup fails.
     */
    private CheckBoxPreference mGestureRecogUpdate; // Latest update 
	private CheckBoxPreference mGestureRecogShuffle; // like mp3 play's next(pre). 
	private CheckBoxPreference mGestureRecogMute; // like Mute. 
    private CheckBoxPreference mGestureRecogSnooze; // like alarm snooze. 

	/**
	 * Master key: nonzero means on. It is read with default 0, so an absent key counts as off.
	 */
	final String MOTION_RECOGNIZATION_ENABLE = "motion_gesture_enable";

    final String MOTION_RECOG_UPDATE = "motion_recog_update"; 
    final String MOTION_RECOG_SHUFFLE = "motion_recog_shuffle";
    final String MOTION_RECOG_IME = "motion_recog_ime"; // like IME change. 
    final String MOTION_RECOG_MUTE = "motion_recog_mute";
    final String MOTION_RECOG_SNOOZE = "motion_recog_snooze";
    final String MOTION_RECOG_TWICE_TAP_ROTATION = "motion_recog_twice_tap_rotation";
    
	Switch actionBarSwitch;

    /**
     * Non-null only between onResume and onPause; the null check keeps a second resume from
     * registering twice.
     */
    private DeviceMovementRecogObserver mDeviceMovementRecogObserver = null;

    /**
	 * Invoked on the creation of the preference fragment.
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();

        addPreferencesFromResource(R.xml.motion_recog_settings);

        ContentResolver cr = getContentResolver();
        
        mGestureRecogUpdate = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_UPDATE);
        mGestureRecogShuffle = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_SHUFFLE);
        mGestureRecogMute = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_MUTE);
        mGestureRecogSnooze = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_SNOOZE);
        
        mGestureRecogUpdate.setOnPreferenceChangeListener(this);
        mGestureRecogShuffle.setOnPreferenceChangeListener(this);
        mGestureRecogMute.setOnPreferenceChangeListener(this);
        mGestureRecogSnooze.setOnPreferenceChangeListener(this);

		// Created once per fragment and attached to the action bar again in each onResume, because
		// onPause clears the custom view.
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
						Gravity.CENTER_VERTICAL | Gravity.END));
		
		// The initial state is set before the listener is attached, so this setChecked writes
		// nothing back.
		actionBarSwitch.setChecked(Settings.Secure.getInt(cr, MOTION_RECOGNIZATION_ENABLE, 0) != 0);
		actionBarSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.e("MotionRecogSetting","onPreferenceTreeClick isChecked="+isChecked);

				// Writing the master key notifies the observer registered in onResume, which then
				// updates checkbox enablement through gestureRecogDepency.
				Settings.Secure.putInt(getContentResolver(), MOTION_RECOGNIZATION_ENABLE, isChecked?1:0);
				
			}
		});

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        }
    }
    
    //------------------------------------------
    // onResume()
    //------------------------------------------
    public void onResume() {
        super.onResume();
        Log.e("MotionRecogSetting","onResume ");
        if (mDeviceMovementRecogObserver == null) {
            mDeviceMovementRecogObserver = new DeviceMovementRecogObserver();
            getContentResolver().registerContentObserver(Settings.Secure
                    .getUriFor(MOTION_RECOGNIZATION_ENABLE), false,
                    mDeviceMovementRecogObserver);
        }
        // updateState sets the checked states, then gestureRecogDepency sets enablement and the
        // switch from the master key, so changes made while paused show up.
        updateState();
        gestureRecogDepency();
		getActivity().getActionBar().setCustomView(
				actionBarSwitch,
				new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT));
    }

    @Override
    public void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(
                mDeviceMovementRecogObserver);
        mDeviceMovementRecogObserver = null;
		// Takes the switch out of the action bar while paused; onResume puts it back.
		getActivity().getActionBar().setCustomView(null);

    }
    
    //------------------------------------------
    // updateState()
    //------------------------------------------
    private void updateState() {
        Log.e("MotionRecogSetting","updateState ");
        ContentResolver cr = getContentResolver();
        // Per-gesture keys default to 1, so a gesture with no stored value shows checked, unlike
        // the master key's default of 0.
        mGestureRecogUpdate.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_UPDATE, 1) != 0);
        mGestureRecogShuffle.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_SHUFFLE, 1) != 0);
        mGestureRecogMute.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_MUTE, 1) != 0);
        mGestureRecogSnooze.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_SNOOZE, 1) != 0);
    }

    //------------------------------------------
    // onPreferenceChange()
    //------------------------------------------
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        boolean handled = false;
        // objValue is compared with Boolean true; anything else, including false, stores 0.
        int value = objValue.equals(true) ? 1:0;
        if (preference == mGestureRecogUpdate) {
            Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_UPDATE, value);
            handled = true;
        } else if (preference == mGestureRecogShuffle) {
            Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_SHUFFLE, value);
            handled = true;
        } else if (preference == mGestureRecogMute) {
            Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_MUTE, value);
            handled = true;
        } else if (preference == mGestureRecogSnooze) {
            Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_SNOOZE, value);
            handled = true;
        }
        
        // true only for the four gesture checkboxes; any other preference gets false.
        return handled;
    }
    
	public void gestureRecogDepency() {
		int motion_recog_enable = Settings.Secure.getInt(
				getContentResolver(),
				MOTION_RECOGNIZATION_ENABLE,
				0);
        mGestureRecogUpdate.setEnabled(motion_recog_enable != 0);
        mGestureRecogShuffle.setEnabled(motion_recog_enable != 0);
        mGestureRecogMute.setEnabled(motion_recog_enable != 0);
        mGestureRecogSnooze.setEnabled(motion_recog_enable != 0);
		// Checkboxes are enabled for any nonzero value, but the switch is checked only for exactly
		// 1; e.g. a stored 2 enables the checkboxes and leaves the switch off.
		actionBarSwitch.setChecked(motion_recog_enable == 1);
	}
	
    /**
     * The no-argument Handler binds to the looper of the thread that creates it (onResume's
     * thread), so onChange runs there and can update the preferences.
     */
    private class DeviceMovementRecogObserver extends ContentObserver {
        public DeviceMovementRecogObserver() {
            super(new Handler());
        }
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.e("MotionRecogSetting","GestureRecogObserver onChange selfChange="+selfChange);
            gestureRecogDepency();
        }
    }
	@Override
	public void onStop() {
        super.onStop();
	}
}
