/*
 * Turns hand-gesture recognition on and off and picks which features use it, with every value kept
 * in Settings.Secure. An action bar Switch writes the master flag, and five checkboxes write
 * per-feature flags through onPreferenceChange. While the fragment is resumed, a ContentObserver
 * watches the master flag and on any change syncs the switch and enables or disables all five
 * checkboxes together. Turning the switch on while eye control is on first asks the user; on yes
 * it sets hand on and eye off.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.CheckBoxPreference;
import com.almero.app.SkySettingFramework.Preference;

import java.util.ArrayList;
import java.util.List;

public class HandRecogSettingsFragment extends SettingsPreferenceFragment2 implements Preference.OnPreferenceChangeListener
{
	/**
	 * Keys used to look up the five checkboxes in the inflated preference screen.
	 */
	private static final String KEY_GESTURE_RECOG_MUSIC = "gesture_recog_music";
	private static final String KEY_GESTURE_RECOG_GALLERY = "gesture_recog_gal"; 
	private static final String KEY_GESTURE_RECOG_SMS = "gesture_recog_sms"; 
	private static final String KEY_GESTURE_RECOG_CALL_RECV = "gesture_recog_call_recv"; 
	private static final String KEY_GESTURE_RECOG_USE_SPEAKERPHONE = "gesture_recog_use_speakerphone"; 
    
	Switch actionBarSwitch;
	Dialog helpDialog;
	
	/**
	 * The five checkboxes in lookup order, kept together so they get one listener and are enabled
	 * or disabled as a group.
	 */
	private List<Preference> mGestureOptions;
    private CheckBoxPreference mGestureRecogMusic;
    private CheckBoxPreference mGestureRecogGallery;
    private CheckBoxPreference mGestureRecogSMS;
    private CheckBoxPreference mGestureRecogCallRecv;
    private CheckBoxPreference mGestureRecogUseSpeakerphone;
    
	/**
	 * Settings.Secure names. When unset, the master flag reads as off (0), while each feature flag
	 * reads as on (1) in updateState.
	 */
	final String HAND_RECOGNIZATION_ENABLE = "motion_recognization_enable";
	final String MOTION_RECOG_MUSIC = "motion_recog_music";
	final String MOTION_RECOG_GALLERY = "motion_recog_gallery";
	final String MOTION_RECOG_SMS = "motion_recog_sms";
	final String MOTION_RECOG_CALL_RECV = "motion_recog_call_recv";
	final String MOTION_RECOG_USE_SPEAKERPHONE = "motion_recog_use_speakerphone"; 
	
	/**
	 * Non-null only between onResume and onPause; the null test in onResume keeps it from being
	 * registered twice.
	 */
	private GestureRecogObserver mGestureRecogObserver = null;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.hand_recog_settings);
		
		mGestureOptions = new ArrayList<Preference>();
		mGestureRecogMusic = (CheckBoxPreference)findPreference(KEY_GESTURE_RECOG_MUSIC);
		mGestureOptions.add(mGestureRecogMusic);
		mGestureRecogGallery = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_GALLERY);
		mGestureOptions.add(mGestureRecogGallery);
		mGestureRecogSMS = (CheckBoxPreference)findPreference(KEY_GESTURE_RECOG_SMS);
		mGestureOptions.add(mGestureRecogSMS);
		mGestureRecogCallRecv = (CheckBoxPreference) findPreference(KEY_GESTURE_RECOG_CALL_RECV);
        mGestureOptions.add(mGestureRecogCallRecv);
        mGestureRecogUseSpeakerphone = (CheckBoxPreference)findPreference(KEY_GESTURE_RECOG_USE_SPEAKERPHONE);
        mGestureOptions.add(mGestureRecogUseSpeakerphone);
                
        // Routes every checkbox toggle to onPreferenceChange, which stores it.
        for(Preference preference:mGestureOptions)
        {
            preference.setOnPreferenceChangeListener(this);
        }
        
		Activity activity = getActivity();
		ContentResolver cr = getContentResolver();
		
		// Switch placed in the action bar as a custom view at the end edge, with end padding from
		// a dimension resource.
		actionBarSwitch = new Switch(activity);
		final int padding = getResources().getDimensionPixelSize(R.dimen.action_bar_switch_padding);
        actionBarSwitch.setPadding(0, 0, padding, 0);
        
        // Sets only the show-custom bit and leaves the other display options as they are, so the
        // custom view is drawn.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,  ActionBar.DISPLAY_SHOW_CUSTOM); 
		getActivity().getActionBar().setCustomView(actionBarSwitch, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.END));
                
        // Set before the listener is attached, so this first sync writes nothing back.
        actionBarSwitch.setChecked(Settings.Secure.getInt(cr, HAND_RECOGNIZATION_ENABLE, 0) != 0);
                
		actionBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Hand and eye control are exclusive; ask before turning eye control off
					if (isChecked && Settings.Secure.getInt(
											getContentResolver(),
											"eye_control_enable", 0) == 1) {
						// Nothing is written while the dialog is up, so the master flag keeps its
						// old value until the user answers.
						new AlertDialog.Builder(getActivity())
						.setTitle(getContext().getText(R.string.alert_popup_title_for_dependency))
						.setIconAttribute(android.R.attr.alertDialogIcon)
						.setMessage(getContext().getText(R.string.message_hand_dependency_alert))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// Both flags are written here. When the observer is
										// registered, the master flag change also refreshes the
										// checkboxes' enabled state.
										Settings.Secure.putInt(getActivity().getContentResolver(), HAND_RECOGNIZATION_ENABLE, 1);
										Settings.Secure.putInt(getActivity().getContentResolver(), "eye_control_enable", 0);
										updateState();
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int whichButton){
										// Unchecking fires this listener again with isChecked
										// false, which takes the plain branch and writes 0 to the
										// master flag.
										actionBarSwitch.setChecked(false);
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								// Cancelling writes nothing; updateState resets the switch from
								// the stored flag, and that unchecking reaches this listener
								// again, which writes 0.
								updateState();
							}
						}).show();
				} else {
					// Plain path: unchecking, or checking while eye control is not 1, stores 1 or
					// 0 directly.
					int val = isChecked ? 1 : 0;
					Log.e("MotionRecogSetting", "onPreferenceTreeClick isChecked="+isChecked);
					Settings.Secure.putInt(getContentResolver(), HAND_RECOGNIZATION_ENABLE, val);						
				}
		}
});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    {
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("MotionRecogSetting", "onResume ");
		// Watches only this one setting's URI, because notifyForDescendants is false.
		if (null == mGestureRecogObserver) {
	        mGestureRecogObserver = new GestureRecogObserver();
	        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(
	        		HAND_RECOGNIZATION_ENABLE), false, mGestureRecogObserver);
	      }
		
		// Copies all stored flags into the widgets, then applies the master flag to the
		// checkboxes' enabled state. This is needed because the observer is not registered while
		// paused, so changes made then are missed.
		updateState();
		gestureRecogDepency();
		// The switch is attached again on each resume because onPause removes the custom view.
		getActivity().getActionBar().setCustomView(actionBarSwitch, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT));
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Unregisters and drops the observer so the next onResume creates and registers a fresh
		// one.
		getContentResolver().unregisterContentObserver(mGestureRecogObserver);
		mGestureRecogObserver = null;
		
		getActivity().getActionBar().setCustomView(null); 
		
	}
	
	/**
	 * The Handler is built on the thread that constructs the observer, which is onResume's UI
	 * thread, so onChange may touch views.
	 */
	private class GestureRecogObserver extends ContentObserver {
        public GestureRecogObserver() {
            super(new Handler());
        }
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.e("MotionRecogSetting", "GestureRecogObserver onChange selfChange="+selfChange);
            gestureRecogDepency();
        }
    }
	
	/**
	 * Copies stored values into the widgets. Setting the switch fires its change listener whenever
	 * its state differs from the stored flag.
	 */
	private void updateState() {

		ContentResolver cr = getContentResolver();
		
		actionBarSwitch.setChecked(Settings.Secure.getInt(cr, HAND_RECOGNIZATION_ENABLE, 0) != 0);
		mGestureRecogMusic.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_MUSIC, 1) != 0);
		mGestureRecogGallery.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_GALLERY, 1) != 0);
		mGestureRecogSMS.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_SMS, 1) != 0);
		mGestureRecogCallRecv.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_CALL_RECV, 1) != 0);
		mGestureRecogUseSpeakerphone.setChecked(Settings.Secure.getInt(cr, MOTION_RECOG_USE_SPEAKERPHONE, 1) != 0);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		// objValue is the new checked state; Boolean true becomes 1 and any other value 0.
		int val = objValue.equals(true) ? 1 : 0;
		// True is returned for each of the five checkboxes and false for any other preference.
		boolean returnVal = false;
		
		if(preference == mGestureRecogUseSpeakerphone){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_USE_SPEAKERPHONE, val);
			returnVal = true;
		}
		else if(preference == mGestureRecogMusic){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_MUSIC, val);
			returnVal = true;
		}
		else if(preference == mGestureRecogGallery){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_GALLERY, val);
			returnVal = true;
		}
		else if(preference == mGestureRecogSMS){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_SMS, val);
			returnVal = true;
		}
		else if(preference == mGestureRecogCallRecv){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_CALL_RECV, val);
			returnVal = true;
		}
		else if(preference == mGestureRecogUseSpeakerphone){
			Settings.Secure.putInt(getContentResolver(), MOTION_RECOG_USE_SPEAKERPHONE, val);
			returnVal = true;
		}	
		
		return returnVal;
	}
	
	/**
	 * Syncs the switch to the master flag, checking it only when the flag is exactly 1. It then
	 * enables the five checkboxes whenever the flag is nonzero and disables them when it is 0.
	 */
	public void gestureRecogDepency()
	{
		int isOn = Settings.Secure.getInt(getContentResolver(), HAND_RECOGNIZATION_ENABLE, 0);
		
		if(isOn == 1){
			actionBarSwitch.setChecked(true);
		} else {
			actionBarSwitch.setChecked(false);			
		}
		
		for(Preference pref:mGestureOptions)
		{
			pref.setEnabled(isOn != 0);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
