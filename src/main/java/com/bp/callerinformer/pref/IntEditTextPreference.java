package com.bp.callerinformer.pref;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * An EditTextPreference that stores its value as an int, since SOT_window reads it with getInt.
 */
public class IntEditTextPreference extends EditTextPreference {

	public IntEditTextPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected String getPersistedString(String defaultReturnValue)
	{
		return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
	}

	@Override
	protected boolean persistString(String value)
	{
		// Text that is not a number is not stored, and the old value stays.
		try {
			return persistInt(Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
