package com.bp.callerinformer.util;

/**
 * Wrapper for the logger
 *
 */
public class Log {

	/** The tag used for logging. */
	private static final String LOG_CODE = "";

	/**
	 * Logs with Debug level (use this method for debug messages that we need to
	 * log)
	 * 
	 * @param msg
	 *            the message to be logged
	 */
	public static void debug(String msg)
	{
		// Both methods use the same LOG_CODE tag, so debug and error lines share one filter.
		android.util.Log.d(LOG_CODE, msg);
	}

	/**
	 * Logs with Error level (use this method for error messages that we need to
	 * log)
	 * 
	 * @param msg
	 *            the message to be logged
	 */
	public static void error(String msg)
	{
		android.util.Log.e(LOG_CODE, msg);
	}
}
