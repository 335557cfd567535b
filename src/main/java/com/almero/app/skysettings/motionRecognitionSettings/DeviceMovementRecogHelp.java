/*
 * Shows a help dialog for one of four motion gestures when its help preference is tapped. A click
 * turns the preference key into a page number, and onCreateDialog passes that page to a
 * HelpDialogFactory. The factory is built once from the title strings, the message strings and the
 * image table, and is then reused. The factory's current page is saved under "PAGE_INT" and read
 * back in onCreate. Its bitmap cache is dropped whenever the dialog is dismissed.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceScreen;

public class DeviceMovementRecogHelp extends SettingsPreferenceFragment2 
										implements DialogInterface.OnDismissListener
{
    final String KEY_UPDATE_HELP = "gesture_recog_update_help";
    final String KEY_PLAY_NEXT_HELP = "gesture_recog_shuffle_help";
    final String KEY_MUTE_PAUSE_HELP = "gesture_recog_mute_help";
    final String KEY_REMIND_ALARM_HELP = "gesture_recog_snooze_help";
	
	final int ID_UPDATE_DIALOG_HELP = 0;
	final int ID_PLAY_NEXT_DIALOG_HELP = 1;
	final int ID_MUTE_PAUSE_DIALOG_HELP = 2;
	final int ID_REMIND_ALARM_DIALOG_HELP = 3;

	private HelpDialogFactory mHelpDialogFactory;
	private Dialog mDialog = null;

	/**
	 * Four rows of two drawables, in the same order as the page numbers 0 to 3 that
	 * onPreferenceTreeClick assigns; the table is handed unchanged to the factory.
	 */
	private int[][] mImgSrcLocal = {
            {
                R.drawable.newly_motion_img_01,
                R.drawable.newly_motion_img_02,
            },
            {
                R.drawable.music_shuffle_img_01,
                R.drawable.music_shuffle_img_02,
            },
            {
                R.drawable.video_player_pause_img_01,
                R.drawable.video_player_pause_img_02,
            },
            {
                R.drawable.alarm_snooze_img_01,
                R.drawable.alarm_snooze_img_02,
            },
        };

	private String[] titles = null;
	private String[] msg = null;
	/**
	 * Page to open next: set by each help click before showDialog, restored from saved state, and
	 * read only in onCreateDialog.
	 */
	private int mHelpDialogPage = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.device_movement_recog_help);
		titles = getResources().getStringArray(R.array.device_recog_title);
		msg = getResources().getStringArray(R.array.device_recog_bottom_msg);
		if( icicle != null ){
			mHelpDialogPage = icicle.getInt("PAGE_INT", 0);
		}
	}

	public Dialog onCreateDialog(int id) {
		if(mHelpDialogFactory == null){
			mHelpDialogFactory = new HelpDialogFactory(this , titles , msg , mImgSrcLocal);
		}
		// Applied on every dialog creation, not only the first, so the reused factory opens on the
		// page chosen by the latest click.
		mHelpDialogFactory.setPage(mHelpDialogPage);
		setOnDismissListener(this);
		mDialog = mHelpDialogFactory.getHelpDialog();
		
        return (mDialog);
    }
	
	@Override
	public boolean onPreferenceTreeClick(
			PreferenceScreen preferenceScreen,
			Preference preference) {
		boolean result = false; 
        String key = preference.getKey();
        // While a help dialog is showing, further clicks are ignored and false is returned without
        // calling super. Otherwise the page is set before showDialog because onCreateDialog reads
        // it; e.g. key gesture_recog_mute_help gives page 2 and dialog id 2. Any other key shows
        // nothing and goes to super.
        if(mDialog == null || !mDialog.isShowing()){
			if (key.equals(KEY_UPDATE_HELP)) {
				mHelpDialogPage = 0;
				showDialog(ID_UPDATE_DIALOG_HELP);
			}else if(key.equals(KEY_PLAY_NEXT_HELP)){
				mHelpDialogPage = 1;
				showDialog(ID_PLAY_NEXT_DIALOG_HELP);
			}else if(key.equals(KEY_MUTE_PAUSE_HELP)){
				mHelpDialogPage = 2;
				showDialog(ID_MUTE_PAUSE_DIALOG_HELP);
			}else if(key.equals(KEY_REMIND_ALARM_HELP)){
				mHelpDialogPage = 3;
				showDialog(ID_REMIND_ALARM_DIALOG_HELP);
			}
	        return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return result;
	}
	
	
	public void onDismiss(DialogInterface dialog) {
		mHelpDialogFactory.destroyBitmapCache();
	}
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if( mHelpDialogFactory != null ){
			// Stored only once a dialog has been created; otherwise nothing is saved and onCreate
			// falls back to page 0.
			outState.putInt("PAGE_INT", mHelpDialogFactory.getPage() );
		}
	}
	
}
