/*
 * Stand-in for the maker's PreferenceScreen (see Preference): the root of a screen read from
 * res/xml, holding its entries in order, and also a plain entry inside a screen.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceScreen extends Preference {
	private final List<Preference> mPreferences = new ArrayList<Preference>();

	public PreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Reads a screen from res/xml: its root element and the entries inside it. */
	public static PreferenceScreen inflate(Context context, int xmlResId) {
		PreferenceScreen screen = null;
		try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) continue;
				String name = parser.getName();
				Preference preference = (Preference) Class
						.forName(name.contains(".") ? name : Preference.class.getPackage().getName() + "." + name)
						.getConstructor(Context.class, AttributeSet.class)
						.newInstance(context, attrs);
				if (screen == null) {
					screen = (PreferenceScreen) preference;
				} else {
					screen.mPreferences.add(preference);
				}
			}
		} catch (Exception e) {
			throw new InflateException("Cannot read preferences " + Integer.toHexString(xmlResId), e);
		}
		return screen;
	}

	public Preference findPreference(CharSequence key) {
		for (Preference preference : mPreferences) {
			if (key.equals(preference.getKey())) return preference;
		}
		return null;
	}

	public int getPreferenceCount() {
		return mPreferences.size();
	}

	public Preference getPreference(int index) {
		return mPreferences.get(index);
	}
}
