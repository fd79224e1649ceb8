/*
 * Sends phone-state and outgoing-call broadcasts to the app's receivers and checks the call window
 * they add to or remove from the window manager. Each broadcast is followed by windows(), which
 * idles the main looper so the receivers have run before the list of added views is read. When a
 * test needs SHOW_IN, SHOW_OUT or enable_close_bt changed, setPref writes that boolean to the
 * default shared preferences before the broadcast.
 */
package com.bp.callerinformer.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bp.callerinformer.R;
import com.bp.callerinformer.util.MyNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallWindowTest {

	private static final String NUMBER = "+7 701 234 5678";
	private final Application app = RuntimeEnvironment.getApplication();

	private List<View> windows()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private void phoneState(String state)
	{
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
	}

	private void outgoingCall()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, NUMBER));
	}

	private void setPref(String key, boolean value)
	{
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
	}

	@Test
	public void ringingShowsSummaryWindowAndIdleClosesIt()
	{
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(1, windows().size());
		View window = windows().get(0);
		TextView text = (TextView) window.findViewById(R.id.textViewNumber);
		String shown = text.getText().toString();
		String summary = MyNumberUtil.getSummary(NUMBER, app);
		// Only the text before Local time is compared, because the clock may pass a minute between
		// showing the window and building the expected summary.
		assertEquals(summary.substring(0, summary.indexOf("Local time")), shown.substring(0, shown.indexOf("Local time")));
		assertEquals(View.INVISIBLE, window.findViewById(R.id.bt_close).getVisibility());
		assertEquals(255, Color.alpha(text.getCurrentTextColor()));
		// A second ringing state must not add a second window.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(1, windows().size());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void outgoingCallShowsWindowOnlyWhenEnabled()
	{
		outgoingCall();
		// With SHOW_OUT unset, an outgoing call adds no window.
		assertTrue(windows().isEmpty());
		setPref("SHOW_OUT", true);
		outgoingCall();
		assertEquals(1, windows().size());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void incomingWindowOffShowsNothingAndIdleAloneIsHarmless()
	{
		// IDLE arrives before any window exists and must not fail; with SHOW_IN off, ringing then
		// adds nothing.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		setPref("SHOW_IN", false);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertTrue(windows().isEmpty());
	}

	@Test
	public void closeButtonShownWhenEnabledAndClosesWindow()
	{
		setPref("SHOW_OUT", true);
		setPref("enable_close_bt", true);
		outgoingCall();
		View close = windows().get(0).findViewById(R.id.bt_close);
		assertEquals(View.VISIBLE, close.getVisibility());
		// Tapping the close button removes the window without any phone state change.
		close.performClick();
		assertTrue(windows().isEmpty());
	}
}
