/*
 * Checks that values changed on the settings screen reach the default shared preferences and
 * change how the call window looks. The screen is opened from MainActivity's settings item; tap
 * finds a preference's row by walking the list adapter until the item equals that preference, and
 * enter taps the row, types into its dialog, presses the positive button and idles the looper so
 * the dialog's work finishes.
 */
package com.bp.callerinformer.pref;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bp.callerinformer.MainActivity;
import com.bp.callerinformer.R;
import com.bp.callerinformer.view.SOT_window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity settings;

	@SuppressWarnings("deprecation")
	private void tap(String key)
	{
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		int position = 0;
		while (!settings.findPreference(key).equals(adapter.getItem(position))) position++;
		list.performItemClick(adapter.getView(position, null, list), position, position);
	}

	@SuppressWarnings("deprecation")
	private void enter(String key, String value)
	{
		tap(key);
		((EditTextPreference) settings.findPreference(key)).getEditText().setText(value);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changedSettingsAreStoredAndShapeTheCallWindow()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		settings = (SettingsActivity) Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		tap("enable_close_bt");
		enter("font_size", "22");
		// Colours are typed as signed decimal ints, the form the later ARGB assertions on text
		// colour and background are compared against.
		enter("font_color", "-16711936");
		enter("back_color", "-65536");
		// Text that is not a number is refused by IntEditTextPreference.persistString, so
		// win_position keeps the 50 it already held.
		enter("win_position", "abc");

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		assertTrue(prefs.getBoolean("enable_close_bt", false));
		assertEquals(22, prefs.getInt("font_size", 0));
		assertEquals(50, prefs.getInt("win_position", 0));

		// The window is the last view added to the window manager and is taken before close
		// removes it; its font size is checked in pixels, as 22 sp times scaledDensity.
		SOT_window.show(main.getApplicationContext(), "+7 701 234 5678", true);
		List<View> windows = ((ShadowWindowManagerImpl) shadowOf((WindowManager) main.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View window = windows.get(windows.size() - 1);
		SOT_window.close();
		TextView text = (TextView) window.findViewById(R.id.textViewNumber);
		assertEquals(View.VISIBLE, window.findViewById(R.id.bt_close).getVisibility());
		assertEquals(22 * main.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
		assertEquals(0xFF00FF00, text.getCurrentTextColor());
		assertEquals(0xFFFF0000, ((ColorDrawable) window.getBackground()).getColor());
	}
}
