/*
 * Stand-in for the maker's PreferenceActivity (see Preference): an Activity with an action bar
 * that shows one settings fragment at a time. It opens with the fragment that its manifest entry
 * names in the meta-data "fragment"; startPreferencePanel shows another in its place, on the back
 * stack, under its own title.
 */
package com.almero.app.SkySettingFramework;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PreferenceActivity extends Activity {
	private CharSequence mLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLabel = getTitle();
		if (savedInstanceState == null) {
			String fragment;
			try {
				fragment = getPackageManager().getActivityInfo(getComponentName(),
						PackageManager.GET_META_DATA).metaData.getString("fragment");
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException(e);
			}
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, Fragment.instantiate(this, fragment)).commit();
		}
		getFragmentManager().addOnBackStackChangedListener(this::showTitle);
		showTitle();
	}

	public void startPreferencePanel(String fragmentClass, Bundle args, int titleRes,
			CharSequence titleText, Fragment resultTo, int resultRequestCode) {
		Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
		if (resultTo != null) fragment.setTargetFragment(resultTo, resultRequestCode);
		FragmentTransaction transaction = getFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment).addToBackStack(null);
		if (titleRes != 0) {
			transaction.setBreadCrumbTitle(titleRes);
		} else {
			transaction.setBreadCrumbTitle(titleText);
		}
		transaction.commit();
	}

	/** The title of the panel on top of the back stack, or the activity's own. */
	private void showTitle() {
		FragmentManager fragments = getFragmentManager();
		int count = fragments.getBackStackEntryCount();
		setTitle(count == 0 ? mLabel : fragments.getBackStackEntryAt(count - 1).getBreadCrumbTitle());
	}
}
