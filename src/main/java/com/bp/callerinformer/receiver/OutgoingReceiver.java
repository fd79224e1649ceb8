package com.bp.callerinformer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.bp.callerinformer.util.Log;
import com.bp.callerinformer.view.SOT_window;

/**
 * This is an outgoing call receiver 
 *
 */
public class OutgoingReceiver extends BroadcastReceiver {

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 * if we get outgoing call, we get value from intent and if user want out_call to show in settings we call SOT window
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		// get intent action
		
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())){
			
			// SHOW_OUT defaults to false, the opposite of SHOW_IN, so outgoing calls show nothing
			// until the user enables it.
			Boolean isShow = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_OUT", false);
			if (isShow){
				// get number of outgoing call
			String originalNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		Log.debug("Outgoing call, ringing:"+originalNumber);
		
		// False is passed here, while IncomingReceiver passes true for ringing calls.
		SOT_window.show(context, originalNumber, false);
			}
	} 
		return; 
	} 
	}
