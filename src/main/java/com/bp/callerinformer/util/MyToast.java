package com.bp.callerinformer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Wrapper for toasts
 *
 */
public class MyToast {

	/** Shows a short toast. */
	public static void show(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Shows a long toast. */
	public static void showLong(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
