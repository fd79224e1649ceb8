package com.bp.callerinformer.pref;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.bp.callerinformer.R;

/**
 * The settings screen: what the call receivers and the call window read from the default
 * shared preferences.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
