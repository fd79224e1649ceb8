package com.bp.callerinformer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.bp.callerinformer.util.Log;
import com.bp.callerinformer.view.SOT_window;

/**
 * This is an incomming call reciever
 *
 */
public class IncomingReceiver extends BroadcastReceiver {

	/**
	 * The flag is static so it carries over between broadcasts; it records that a ringing state
	 * was seen.
	 */
	private static boolean incomingCall = false;
	
	
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 * if we got call we get its number and call SOT window only if user want in_call to show in settings
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		
		// Any IDLE broadcast closes the window, whether or not a ringing call was recorded.
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(phone_state)) {
			SOT_window.close();
			Log.debug("Call ended, closing window.");
		}
		
		
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
	{
			phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING))
		{
			String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			
			// set incomingCall = true to know that we have a call
			incomingCall = true;

			Log.debug("Phone is ringing. Number: " + incomingNumber);

			// SHOW_IN defaults to true, so the window appears for incoming calls unless the user
			// turns it off.
			Boolean isShow = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_IN", true);
			if (isShow) {
				// call SOT window to display box
				SOT_window.show(context, incomingNumber, true);
				
			}
		}
		else if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
		{
			Log.debug("Phone in call mode.");
		}
		else if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE) && incomingCall == true)
		{
			// we have call and now it missed or ended
			SOT_window.close();
			// The flag is reset so that the next call starts fresh.
			incomingCall = false;
			Log.debug("Call ended, closing window.");
		}
	}
		return;
	}
}
