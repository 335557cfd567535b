/*
 * Shows a paged help dialog for four hand-gesture features from a preference screen. Clicking one
 * of the four help preferences records a page index and asks the fragment to show a dialog.
 * onCreateDialog builds a HelpDialogFactory once, giving it the title and bottom-message string
 * arrays and the image table, then sets the start page and returns the factory's dialog. The
 * factory's current page is saved under PAGE_INT and read back in onCreate, and dismissing the
 * dialog recycles the factory's cached bitmaps.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceScreen;

public class HandRecogHelp extends SettingsPreferenceFragment2 implements DialogInterface.OnDismissListener{
	/**
	 * Keys compared against the clicked preference's key to pick a help page.
	 */
	final String KEY_HAND_MUSIC_HELP = "gesture_recog_music_help";
	final String KEY_HAND_GALLERY_HELP = "gesture_recog_gal_help"; 
	final String KEY_HAND_SMS_HELP = "gesture_recog_sms_help"; 
	final String KEY_HAND_CALL_HELP = "gesture_recog_call_recv_help"; 

	/**
	 * Dialog ids passed to showDialog; onCreateDialog does not look at the id, so the page is
	 * chosen only through mHelpDialogPage.
	 */
	final int ID_HAND_MUSIC_DIALOG = 0;
	final int ID_HAND_GALLERY_DIALOG = 1;
	final int ID_HAND_SMS_DIALOG = 2;
	final int ID_HAND_CALL_DIALOG = 3;

	private HelpDialogFactory mHelpDialogFactory;
	private Dialog mDialog = null;
	
	/**
	 * Drawable ids indexed first by page (0 music, 1 gallery, 2 SMS, 3 call) and then by frame.
	 * The row count becomes the factory's page count, and rows here hold 4, 4, 2 and 2 images, so
	 * every page is shown as a flipping sequence.
	 */
	private int mImgSrcLocal[][] = 
	{
		// - "제스처 인식 이용 방법" 제스처 음악 - 
		{R.drawable.music_motion_img_01, R.drawable.music_motion_img_02, 
		R.drawable.music_motion_img_05, R.drawable.music_motion_img_06},
		
		// - "제스처 인식 이용 방법" 제스처 갤러리 - 
		{R.drawable.gallery_motion_img_01, R.drawable.gallery_motion_img_02, 
		R.drawable.gallery_motion_img_05, R.drawable.gallery_motion_img_06},
		
		// - "제스처 인식 이용 방법" 제스처 문자 - 
		{R.drawable.message_motion_img_01, R.drawable.message_motion_img_02},
		
		// - "제스처 인식 이용 방법" 제스처 통화 - 
		{R.drawable.voice_call_motion_img_01, R.drawable.voice_call_motion_img_02}
	};

	private String[] titles = null;
	private String[] msg = null;

	/**
	 * Page the dialog opens on; set before each showDialog call and restored from saved state.
	 */
	private int mHelpDialogPage = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.hand_recog_help);
		
		titles = getResources().getStringArray(R.array.hand_recog_title);
		msg = getResources().getStringArray(R.array.hand_recog_bottom_msg); 
		
		if(savedInstanceState != null)
		{
			// Restores the page the factory reported when state was saved, defaulting to the first
			// page.
			mHelpDialogPage = savedInstanceState.getInt("PAGE_INT", 0);
		}
	}
	
	public Dialog onCreateDialog(int id)
	{
		// The factory and the dialog view it inflates are built once and reused; later calls only
		// change the start page.
		if (mHelpDialogFactory == null)
		{
			mHelpDialogFactory = new HelpDialogFactory(this, titles, msg, mImgSrcLocal);
		}
		mHelpDialogFactory.setPage(mHelpDialogPage);
		setOnDismissListener(this);
		mDialog = mHelpDialogFactory.getHelpDialog();
		return mDialog;
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		
		boolean retVal = false;
		String selectedKey = preference.getKey();
		
		// Clicks are ignored while a help dialog is showing, so a second dialog cannot open over
		// it; retVal then stays false.
		if(mDialog == null || !mDialog.isShowing()){
			
			if (selectedKey.equals(KEY_HAND_MUSIC_HELP)) {
				mHelpDialogPage = 0;
				showDialog(ID_HAND_MUSIC_DIALOG);
			} else if (selectedKey.equals(KEY_HAND_GALLERY_HELP)) {
				mHelpDialogPage = 1;
				showDialog(ID_HAND_GALLERY_DIALOG);    
			} else if (selectedKey.equals(KEY_HAND_SMS_HELP)) {
				mHelpDialogPage = 2;
				showDialog(ID_HAND_SMS_DIALOG);
			} else if (selectedKey.equals(KEY_HAND_CALL_HELP)) {
				mHelpDialogPage = 3;
				showDialog(ID_HAND_CALL_DIALOG);
			}
			retVal = super.onPreferenceTreeClick(preferenceScreen, preference);
		
		}
		return retVal;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mHelpDialogFactory.destroyBitmapCache();
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// Nothing is saved until a dialog has been built. The factory's page is stored rather than
		// mHelpDialogPage because the previous and next buttons change it.
		if(mHelpDialogFactory != null)
		bundle.putInt("PAGE_INT", mHelpDialogFactory.getPage());
	}
}
