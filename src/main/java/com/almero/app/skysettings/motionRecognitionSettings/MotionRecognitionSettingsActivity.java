/*
 * A settings screen with two switches, one for hand recognition and one for device-movement
 * recognition, plus two entries that open help panels. Each switch mirrors an integer in
 * Settings.Secure. A switch change is not written at once: onPreferenceChange posts an on or off
 * message to mHandler with a 100 ms delay, onPreferenceClick then drops any queued message for the
 * opposite value, and handleMessage writes 1 or 0 to the key. While the screen is resumed, two
 * content observers push outside changes to those keys back into the switches.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceActivity;
import com.almero.app.SkySettingFramework.PreferenceScreen;
import com.almero.app.SkySettingFramework.SwitchPreference;

public class MotionRecognitionSettingsActivity extends SettingsPreferenceFragment2 implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
	/**
	 * Secure setting names, each read as 0 for off and any other value for on. The constant a
	 * method uses, not the text of the string, decides which switch a key drives.
	 */
	final String MOTION_RECOGNIZATION_ENABLE = "motion_gesture_enable";
	final String HAND_RECOGNIZATION_ENABLE	= "motion_recognization_enable";
	
	/**
	 * Keys in R.xml.smart_control_main; onCreate casts the two switches to SwitchPreference and
	 * the two help entries to PreferenceScreen, so the XML entries must have those types.
	 */
	final String KEY_HAND_CONTROL			= "hand_control";
	final String KEY_MOTION_CONTROL			= "motion_control";
	final String KEY_HAND_CONTROL_HELP		= "hand_control_help";
	final String KEY_MOTION_CONTROL_HELP	= "motion_control_help";
	
	final String TAG = "MotionRecognitionSettingsActivity";
	
	PreferenceScreen mHandControlHelpPref;
	PreferenceScreen mMotionControlHelpPref;
	
	SwitchPreference mHandControlPref;
	SwitchPreference mMotionControlPref;
    
	/**
	 * Set in onCreate; both observers read settings through it.
	 */
	private Context mContext;
	
	/**
	 * A help entry opens its help class as a new panel, with its title string and this fragment as
	 * result target with request code 0. Every preference, help or not, is then passed to the
	 * superclass as well.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
				Preference preference) {
		if (preference == mHandControlHelpPref) {
			PreferenceActivity preferenceActivity = (PreferenceActivity) getActivity();
			preferenceActivity.startPreferencePanel(
					"com.almero.app.skysettings.motionRecognitionSettings."
					+ "HandRecogHelp", null,
					R.string.hand_recog_help, null, this, 0);
		} else if (preference == mMotionControlHelpPref) {
			PreferenceActivity preferenceActivity = (PreferenceActivity) getActivity();
			preferenceActivity.startPreferencePanel(
					"com.almero.app.skysettings.motionRecognitionSettings."
					+ "DeviceMovementRecogHelp", null,
					R.string.device_recog_help, null, this, 0);
		}
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls, which look up keys in the hierarchy this
        // inflates.
        addPreferencesFromResource(R.xml.smart_control_main);
        
        mContext = getContext();
        mHandControlPref = (SwitchPreference) findPreference(KEY_HAND_CONTROL);
        mHandControlPref.setOnPreferenceClickListener(this);
        mHandControlPref.setOnPreferenceChangeListener(this);
        
        mMotionControlPref = (SwitchPreference) findPreference(KEY_MOTION_CONTROL);
        mMotionControlPref.setOnPreferenceClickListener(this);
        mMotionControlPref.setOnPreferenceChangeListener(this);
        
        mHandControlHelpPref = (PreferenceScreen) findPreference(KEY_HAND_CONTROL_HELP);
        mMotionControlHelpPref = (PreferenceScreen) findPreference(KEY_MOTION_CONTROL_HELP);

		Log.d(TAG, "Build.MODEL = " + Build.MODEL);
	}
	
	@Override
    public void onStop() {
        super.onStop();
        Log.d("devtag", "onStop");

    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	
	/**
	 * The null checks keep each observer to one registration if onResume runs again before
	 * onPause. Passing false means only a change to that exact URI notifies it.
	 */
	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		
		if(mHandRecogObserver == null) {
			mHandRecogObserver = new HandRecogObserver();
			getContentResolver().registerContentObserver(
					Settings.Secure.getUriFor(HAND_RECOGNIZATION_ENABLE), false,
					mHandRecogObserver);
		}
		
		if(mDeviceMovementRecogObserver == null) {
			mDeviceMovementRecogObserver = new DeviceMovementRecogObserver();
			getContentResolver().registerContentObserver(
					Settings.Secure.getUriFor(MOTION_RECOGNIZATION_ENABLE), false,
					mDeviceMovementRecogObserver);
		}

		// Read after the observers are registered, so a change made between the read and the
		// registration is still reported.
		initSmartControlSwitch();
		
		
		super.onResume();
	}
	
	/**
	 * A key that does not exist reads as the default 0, so its switch shows off; a stored 2 shows
	 * on.
	 */
	public void initSmartControlSwitch() {
		ContentResolver cr = getContentResolver();
		mHandControlPref.setChecked(
				Settings.Secure.getInt(cr, HAND_RECOGNIZATION_ENABLE, 0) != 0);
		
		mMotionControlPref.setChecked(
				Settings.Secure.getInt(cr, MOTION_RECOGNIZATION_ENABLE, 0) != 0);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		
		// Each field is set to null so the next onResume registers a new observer. Messages
		// already queued in mHandler are not removed here and still write after the pause.
		getContentResolver().unregisterContentObserver(mHandRecogObserver);
		mHandRecogObserver = null;
		
		getContentResolver().unregisterContentObserver(mDeviceMovementRecogObserver);
		mDeviceMovementRecogObserver = null;
	}


	/**
	 * Only the two switches register this listener, so objValue is the new Boolean state.
	 * Returning true lets the framework apply that state. Example: turning hand on queues
	 * MSG_TURN_ON_HAND_RECOG; the click that follows removes any MSG_TURN_OFF_HAND_RECOG, and
	 * about 100 ms later the on message writes 1.
	 */
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		Log.d(TAG, "onPreferenceChange");

		Boolean value = (Boolean) objValue;
		
		if (preference == mHandControlPref) {
			if (value) {
			mHandler.sendEmptyMessageDelayed(MSG_TURN_ON_HAND_RECOG, 100);

			} else {
			mHandler.sendEmptyMessageDelayed(MSG_TURN_OFF_HAND_RECOG, 100);

			}
		} else if (preference == mMotionControlPref) {
			if (value) {
			mHandler.sendEmptyMessageDelayed(MSG_TURN_ON_DEVICE_MOVEMENT_RECOG, 100);

			} else {
			mHandler.sendEmptyMessageDelayed(MSG_TURN_OFF_DEVICE_MOVEMENT_RECOG, 100);

			}
		}
		
		return true;
	}
	/**
	 * The framework has already toggled the switch through onPreferenceChange, so its state is the
	 * new one. Any queued write of the opposite value is dropped so it cannot land after this one.
	 * Returning false leaves nothing more for the framework to do with the click.
	 */
	public boolean onPreferenceClick(Preference preference) {
		Log.d(TAG, "onPreferenceClick");

		// Both dialog messages are cleared on any switch click, so a pending dialog never opens
		// after the user has moved on.
		mHandler.removeMessages(MSG_POP_UP_DIALOG_FOR_I_RECOG);
		mHandler.removeMessages(MSG_POP_UP_DIALOG_FOR_HAND_RECOG);
		
		SwitchPreference switchPref = (SwitchPreference) preference;
		boolean value = switchPref.isChecked();
			
		if(preference == mHandControlPref) {
			
			if (!value) {
				mHandler.removeMessages(MSG_TURN_ON_HAND_RECOG);
			} else {
				mHandler.removeMessages(MSG_TURN_OFF_HAND_RECOG);
			}
		
			switchPref.setChecked(value);
		} else if (preference == mMotionControlPref) {

			if (!value) {
				mHandler.removeMessages(MSG_TURN_ON_DEVICE_MOVEMENT_RECOG);
			} else {
				mHandler.removeMessages(MSG_TURN_OFF_DEVICE_MOVEMENT_RECOG);
			}

			switchPref.setChecked(value);
		} 

		return false;
	}
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the fragment, and each
	 * case can safely touch the dialogs and preferences. Every case writes a fixed value to one
	 * Secure key, or shows a dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case MSG_POP_UP_DIALOG_FOR_HAND_RECOG:
				// Choosing yes turns hand recognition on and "eye_control_enable" off, so the two
				// are not on together. It then rereads both switches, since the hand observer may
				// not be registered. Choosing no only closes the dialog.
				new AlertDialog.Builder(getActivity())
					.setTitle(getContext().getText(R.string.alert_popup_title_for_dependency))
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setMessage(getContext().getText(R.string.message_hand_dependency_alert))
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Settings.Secure.putInt(getActivity().getContentResolver(), HAND_RECOGNIZATION_ENABLE, 1);
							Settings.Secure.putInt(getActivity().getContentResolver(), "eye_control_enable", 0);						

							initSmartControlSwitch();
							
						}
					})
					.setNegativeButton(android.R.string.no, null)
					.show();
				
				break;
				
			// The mirror of the hand dialog: yes turns eye control on and hand recognition off,
			// then refreshes the switches.
			case MSG_POP_UP_DIALOG_FOR_I_RECOG:
				new AlertDialog.Builder(getActivity())
						.setTitle(getContext().getText(R.string.alert_popup_title_for_dependency))
						.setIconAttribute(android.R.attr.alertDialogIcon)
						.setMessage(getContext().getText(R.string.message_i_dependency_alert))
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Settings.Secure.putInt(getActivity().getContentResolver(), "eye_control_enable", 1);
								Settings.Secure.putInt(getActivity().getContentResolver(), HAND_RECOGNIZATION_ENABLE, 0);						

								initSmartControlSwitch();
							}
						})
						.setNegativeButton(android.R.string.no, null)
						.show();

				break;
				
			case MSG_TURN_ON_HAND_RECOG:
				Log.d(TAG, "MSG_TURN_ON_HAND_RECOG");
				Settings.Secure.putInt(getContentResolver(), HAND_RECOGNIZATION_ENABLE, 1);
				break;
				
			case MSG_TURN_OFF_HAND_RECOG:
				Log.d(TAG, "MSG_TURN_OFF_HAND_RECOG");
				Settings.Secure.putInt(getContentResolver(), HAND_RECOGNIZATION_ENABLE, 0);
				break;

			// "eye_control_enable" has no switch on this screen, so these writes change nothing
			// shown here.
			case MSG_TURN_ON_EYE_RECOG:
				Log.d(TAG, "MSG_TURN_ON_EYE_RECOG");
				Settings.Secure.putInt(getContentResolver(), "eye_control_enable", 1);
				break;
				
			case MSG_TURN_OFF_EYE_RECOG:
				Log.d(TAG, "MSG_TURN_OFF_EYE_RECOG");
				Settings.Secure.putInt(getContentResolver(), "eye_control_enable", 0);
				break;

			case MSG_TURN_ON_DEVICE_MOVEMENT_RECOG:
				Log.d(TAG, "MSG_TURN_ON_DEVICE_MOVEMENT_RECOG");
				Settings.Secure.putInt(getContentResolver(), MOTION_RECOGNIZATION_ENABLE, 1);
				break;
				
			case MSG_TURN_OFF_DEVICE_MOVEMENT_RECOG:
				Log.d(TAG, "MSG_TURN_OFF_DEVICE_MOVEMENT_RECOG");
				Settings.Secure.putInt(getContentResolver(), MOTION_RECOGNIZATION_ENABLE, 0);
				break;
			default :
				break;
			}
		}
	};
	
	/**
	 * The Handler is built during onResume on the main thread, so onChange runs there and can
	 * update the switch. It rereads the value instead of trusting selfchange, and it also fires
	 * for this screen's own writes, setting the state the switch already shows.
	 */
	private class HandRecogObserver extends ContentObserver {

		public HandRecogObserver() {
			super(new Handler());
		}
		
		@Override
		public void onChange(boolean selfchange) {
			super.onChange(selfchange);
			
			mHandControlPref.setChecked((Settings.Secure.getInt(mContext
					.getContentResolver(), HAND_RECOGNIZATION_ENABLE, 0) != 0));
		}
	}
	
	/**
	 * Null means no observer is registered; onResume and onPause use it as that flag.
	 */
	private HandRecogObserver mHandRecogObserver = null;
	
	/**
	 * Works the same way as HandRecogObserver, but for the device-movement key and its switch.
	 */
	private class DeviceMovementRecogObserver extends ContentObserver {

		public DeviceMovementRecogObserver() {
			super(new Handler());
		}
		
		@Override
		public void onChange(boolean selfchange) {
			super.onChange(selfchange);
			
			mMotionControlPref.setChecked((Settings.Secure.getInt(mContext
					.getContentResolver(), MOTION_RECOGNIZATION_ENABLE, 0) != 0));
		}
	}
	
	private DeviceMovementRecogObserver mDeviceMovementRecogObserver = null;
	
	/**
	 * Each value must be distinct, because removeMessages and the handleMessage switch pick
	 * messages only by what.
	 */
	private static final int MSG_POP_UP_DIALOG_FOR_HAND_RECOG = 1;
	private static final int MSG_POP_UP_DIALOG_FOR_I_RECOG = 2;
	private static final int MSG_TURN_ON_HAND_RECOG = 3;
	private static final int MSG_TURN_OFF_HAND_RECOG = 4;
	private static final int MSG_TURN_ON_EYE_RECOG = 5;
	private static final int MSG_TURN_OFF_EYE_RECOG = 6;
	private static final int MSG_TURN_ON_DEVICE_MOVEMENT_RECOG = 7;
	private static final int MSG_TURN_OFF_DEVICE_MOVEMENT_RECOG = 8;

}
