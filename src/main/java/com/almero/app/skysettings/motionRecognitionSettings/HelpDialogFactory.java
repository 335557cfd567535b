/*
 * Builds one AlertDialog that pages through help entries, each with a title, a bottom message and
 * one or more images. The constructor inflates the help layout and creates the dialog. Its show
 * listener then fetches the previous, next and close buttons, sizes the window and renders the
 * current page. Each page change sets the buttons' enabled state, title and text, and rebuilds the
 * image area, keeping decoded bitmaps in a SparseArray of SoftReferences so destroyBitmapCache can
 * recycle them. setPage(int) is meant to be called before the dialog shows to choose the start
 * page.
 */
package com.almero.app.skysettings.motionRecognitionSettings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.settings.SettingsPreferenceFragment2;

import java.lang.ref.SoftReference;

public class HelpDialogFactory implements View.OnClickListener{
		/**
		 * Current page index into the title, message and image arrays; sizeOfPage is the image
		 * table's row count.
		 */
		int page = 0;
		int sizeOfPage = 0;
		Context mContext;
		private ViewFlipper viewFlipper;
		private ImageView imgView;
		private TextView helpMsgTextView;
		private ScrollView mainScroll;
		Button prevBtn;
		Button nextBtn;
		String[] dialogTitles;
		String[] helpMsg;
		
		private Dialog helpDialog;
		int mImgSrc[][];
		
		public HelpDialogFactory(SettingsPreferenceFragment2 prefsFragment, String[] helpTitles, String[] helpMessages, int imgSet[][]) {
			// The page count comes from the image table alone, so titles and messages are read at
			// the same indexes.
			sizeOfPage = imgSet.length;
			mContext = prefsFragment.getContext();
			mImgSrc = imgSet;
			helpMsg = helpMessages;
			
			LayoutInflater factory = LayoutInflater.from(mContext);
			View myView = factory.inflate(R.layout.help_dialog_layout, null);
			viewFlipper = myView.findViewById(R.id.flipper);
			imgView = myView.findViewById(R.id.img_view);
			helpMsgTextView = myView.findViewById(R.id.help_msg);
			mainScroll = myView.findViewById(R.id.bottom_msg_scroll);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,android.R.anim.fade_out));
			 
			// HelpDialog 만들기
			dialogTitles = helpTitles;
			// Previous and next start with null listeners and get view click handlers in onShow,
			// which replace the dialog's own handling so these buttons do not close it.
			helpDialog = new AlertDialog.Builder(prefsFragment.getActivity())
			.setView(myView)
			.setTitle(dialogTitles[page])
			.setNegativeButton(R.string.previous, null)
			.setPositiveButton(R.string.next, null)
			.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
			    public void onClick(DialogInterface dialog, int which) {
					   // Close cancels the dialog, which also dismisses it.
					   dialog.cancel();
				}
			})
			.create();
			
			helpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			    @Override
			    public void onShow(DialogInterface dialog) {
			    	// The cache is created on the first show; destroyBitmapCache later empties it
			    	// but keeps the instance.
			    	if(_bitmapCache == null) 
			    		_bitmapCache = new SparseArray<SoftReference<Bitmap>>();
			    	
			    	// The buttons can only be fetched once the dialog is shown, and setPage relies
			    	// on these fields.
			    	prevBtn = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
			    	nextBtn = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
			    	Button ok = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
			    	ok.setText(mContext.getResources().getString(R.string.close));
			    	updateUI();
			    	// Renders whatever page was set through setPage(int) before showing.
			    	setPage();
			    	
			    	prevBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							page--;
							setPage();
						}
					});
			    	nextBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							page++;
							setPage();
						}
					});
			    	
			    	// Example with 4 pages: page 0 disables previous, page 3 disables next, and
			    	// pages 1 and 2 enable both.
			    	if (page == sizeOfPage - 1) {
						if(sizeOfPage == 0)
							prevBtn.setEnabled(false);
						else
							prevBtn.setEnabled(true);
						nextBtn.setEnabled(false);
					}
					else if (page == 0) {
						prevBtn.setEnabled(false);
						nextBtn.setEnabled(true);
					}
					else {
						prevBtn.setEnabled(true);
						nextBtn.setEnabled(true);
					}
			    }
			});
			
		}
		
		/**
		 * Rounds density times dp; at a density of 2.0, 590 dp gives 1180 px.
		 */
		public float convertDpToPixel(float dp , Context context){		    
		    Resources resources = context.getResources();
		    DisplayMetrics metrics = resources.getDisplayMetrics();
		    return Math.round(metrics.density * dp);
		}
		
		private void updateUI()
		{
			boolean isLandscapeMode = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			int width, height;
			// In landscape the window gets a fixed 590 dp width; in portrait it wraps its content.
			width = isLandscapeMode ? (int)convertDpToPixel(590, mContext) : android.view.ViewGroup.LayoutParams.WRAP_CONTENT;	// 590 dp  
			height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;				
			helpDialog.getWindow().setLayout(width, height);
		}
	

		private void setHelpText() {
			helpMsgTextView.setText(helpMsg[page]);
		}
		
		private void setHelpAnimation() {
			viewFlipper.clearAnimation();
			// Old views and bitmaps are cleared before the new page's images are decoded.
			viewFlipper.removeAllViews();
			destroyBitmapCache();
			
			Resources res = mContext.getResources();
			// A page with exactly one image uses the static ImageView, with nothing cached; any
			// other count fills the flipper.
			if (mImgSrc[page].length != 1){
				imgView.setVisibility(View.GONE);
				viewFlipper.setVisibility(View.VISIBLE);

				for (int i = 0; i < mImgSrc[page].length; i++) {
					ImageView tempImgView = new ImageView(mContext);
					Bitmap bitmap = decodeSampledBitmapFromResource(res, mImgSrc[page][i], 300, 400);
					// Keyed by drawable id, so an id repeated within a page keeps only the last
					// bitmap's reference.
					_bitmapCache.put(mImgSrc[page][i], new SoftReference<Bitmap>(bitmap));
					tempImgView.setImageBitmap(bitmap);
					viewFlipper.addView(tempImgView);
				}
				// Each image stays 800 ms before the flipper fades to the next.
				viewFlipper.setFlipInterval(800);
				viewFlipper.startFlipping();
			} else {
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageResource(mImgSrc[page][0]);
				viewFlipper.setVisibility(View.GONE);
			}			
		}
		
		/**
		 * Decodes at full size first. If decoding throws an Exception, it retries at half width
		 * and height (inSampleSize 2), so a 600x800 image comes back as 300x400.
		 */
		public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			try{
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeResource(res, resId, options);
			}catch(Exception e){
				e.printStackTrace();
				options.inSampleSize = 2;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeResource(res, resId, options);
			}
			return bitmap;
		}

		public Dialog getHelpDialog(){
			
			return helpDialog;
		}

		/**
		 * Click handler for any view this object is attached to: next advances a page, and any
		 * other view goes back one. The scroll is reset first.
		 */
		@Override
		public void onClick(View v) {
			mainScroll.setScrollY(0);
			if(v == nextBtn){
				page++;
				setPage();
			} else {
				page--;
				setPage();
			}
		}
		
		SparseArray<SoftReference<Bitmap>> _bitmapCache;
		/**
		 * Sets the button states by position, then updates the title, text and images for page;
		 * the title is skipped when no titles were given.
		 */
		private boolean setPage(){
			mainScroll.setScrollY(0);
			if (page == sizeOfPage - 1) {
				if(sizeOfPage == 0)
					prevBtn.setEnabled(false);
				else
					prevBtn.setEnabled(true);
				nextBtn.setEnabled(false);
			}
			else if (page == 0) {
				prevBtn.setEnabled(false);
				nextBtn.setEnabled(true);
			}
			else {
				prevBtn.setEnabled(true);
				nextBtn.setEnabled(true);
			}
			if(dialogTitles != null)
			helpDialog.setTitle(dialogTitles[page]);
			setHelpText();
			setHelpAnimation();
			return true;
		}
		
		/**
		 * Only stores the index; the page is rendered on the next show or page change.
		 */
		public void setPage(int pageNum){
			page = pageNum;
		}
		public int getPage() {
			return page;
		}
		Bitmap bitmap;
		/**
		 * Recycles each cached bitmap its soft reference still holds and empties the cache,
		 * skipping bitmaps already reclaimed. Before the first show the cache is null and only the
		 * flipper is touched.
		 */
		public void destroyBitmapCache() {
			if(viewFlipper != null)
				viewFlipper.clearDisappearingChildren();
			if(_bitmapCache != null) {
				for(int i = 0; i < _bitmapCache.size(); i++) {
					int key = _bitmapCache.keyAt(i);
					Bitmap bitmap = _bitmapCache.get(key).get();
					if(bitmap != null) {
						bitmap.recycle();
					}
				}
				_bitmapCache.clear();
			}	
		}
	
}
