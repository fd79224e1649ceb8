package com.bp.callerinformer.util;

import android.content.Context;
import android.content.res.Resources;

import com.bp.callerinformer.R;
import com.bp.callerinformer.entity.MyPhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * This class contains all static methods and all staff connected with the phone number
 *
 */

public class MyNumberUtil {

	/**
	 * getLocalizedTypeStringId unboxes the lookup result, so every type it receives must have an
	 * entry here.
	 */
	private static Map<PhoneNumberUtil.PhoneNumberType, Integer> locals_type = new HashMap<PhoneNumberUtil.PhoneNumberType, Integer>()
 {
				{
					put(PhoneNumberUtil.PhoneNumberType.FIXED_LINE, R.string.type_FIXED_LINE);
					put(PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE, R.string.type_FIXED_LINE_OR_MOBILE);
					put(PhoneNumberUtil.PhoneNumberType.MOBILE, R.string.type_MOBILE);
					put(PhoneNumberUtil.PhoneNumberType.PAGER, R.string.type_PAGER);
					put(PhoneNumberUtil.PhoneNumberType.PERSONAL_NUMBER, R.string.type_PERSONAL_NUMBER);
		
					put(PhoneNumberUtil.PhoneNumberType.PREMIUM_RATE, R.string.type_PREMIUM_RATE);
					put(PhoneNumberUtil.PhoneNumberType.SHARED_COST, R.string.type_SHARED_COST);
					put(PhoneNumberUtil.PhoneNumberType.TOLL_FREE, R.string.type_TOLL_FREE);
				
					put(PhoneNumberUtil.PhoneNumberType.UAN, R.string.type_UAN);
					put(PhoneNumberUtil.PhoneNumberType.VOICEMAIL, R.string.type_VOICEMAIL);
					put(PhoneNumberUtil.PhoneNumberType.VOIP, R.string.type_VOIP);
					put(PhoneNumberUtil.PhoneNumberType.UNKNOWN, R.string.type_UNKNOWN);
				}
	};

	/**
	 * Only region codes listed here get a full localized name; any other code is shown as the bare
	 * region code.
	 */
	private static Map<String, Integer> locals_region;
	static {
		locals_region = new HashMap<String, Integer>();
		locals_region.put("KZ", R.string.KZ);
	}
	/**
	 * These are shared static state: setFirstAndLastTZ writes them and getTimeFromDateTimeZones
	 * reads them, so the calls must run in that order.
	 */
	private static DateTime dt1;
	private static DateTime dt2;

	/**
	 * This function creates one big String that includes all detailed information about phone number
	 * @param phoneNumber raw phone number
	 * @param context this is a look for resources
	 * @return string information for popup window
	 */
	public static String getSummary(String phoneNumber, Context context)
	{
		MyPhoneNumber number = new MyPhoneNumber(phoneNumber);
		StringBuilder sb = new StringBuilder();
		Resources res = context.getResources();
		sb.append(res.getString(R.string.Type)).append(": ").append(res.getString(getLocalizedTypeStringId(number)));
		if (!number.getCarrier().equals(""))
		{
			sb.append("\n").append(res.getString(R.string.Carrier)).append(": ").append(number.getCarrier());
		}
		sb.append("\n").append(res.getString(R.string.Location)).append(": ").append(number.getRegion_code());
		String localizedRegionFull = number.getRegion_code(); // default region code
		// A result of 0 means the region has no entry, and the bare region code is used for the
		// comparison below.
		if (!(getLocalizedRegionStringId(number) == 0)) localizedRegionFull = res.getString(getLocalizedRegionStringId(number));// get FULL Region based on region
		// The geocoder location is added only when it is non-empty and differs from the full
		// region name, e.g. "Location: KZ, <city>", but never "KZ" repeated.
		if (!localizedRegionFull.equals(number.getLocation()) && !number.getLocation().equals(""))
		{
			sb.append(", ").append(number.getLocation());
		}
		// This must run before getTimeFromDateTimeZones, since it sets dt1 and dt2.
		String tzs = setFirstAndLastTZ(number.getTimezones());
		sb.append("\n").append(res.getString(R.string.Time_zone)).append(": ").append(tzs);
		sb.append("\n").append(res.getString(R.string.Local_time)).append(": ").append(getTimeFromDateTimeZones());
		return sb.toString();
	}

	/**
	 * @param number is a phone number -MyPhoneNumber type
	 * @return id of the number phone type as Mobile, Fixed Line
	 */
	public static int getLocalizedTypeStringId(MyPhoneNumber number)
	{
		return locals_type.get(number.getType());
	}

	/**
	 * 
	 * @param number is a phone number -MyPhoneNumber type
	 * @return id of the number´s full region name, or 0 if there is none
	 */
	public static int getLocalizedRegionStringId(MyPhoneNumber number)
	{
		// 0 is a safe "none" marker because Android resource IDs are never 0.
		return locals_region.containsKey(number.getRegion_code()) ? locals_region.get(number.getRegion_code()) : 0;
	}

	/**
	 * This function create time zone offset (UTC) 
	 * @param timezones - time zone IDs (e.g. "Europe/Moscow", "Asia/Almaty")
	 * @return string time zone (UTC & ~) based on timezones parameter 
	 */
	private static String setFirstAndLastTZ(Set<String> timezones)
	{
		String tz1, tz2 = null;
		Set<String> tzSet = new TreeSet<String>();
		// "ZZ" prints the offset with a colon, e.g. "+06:00", taken at the current instant, so
		// daylight saving can change the result.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("ZZ");
		formatter.withLocale(Locale.getDefault());
		DateTime dt = DateTime.now();
		DateTime dtn;
		for (String tz : timezones)
		{
			dtn = dt.withZone(DateTimeZone.forID(tz));
			// Zones that share the same current offset collapse into one entry, e.g. two zones at
			// "+06:00" give "UTC +06:00".
			tzSet.add(formatter.print(dtn));
			Log.debug("Source tz: " + tz + ", formatted result: " + formatter.print(dtn));
		}

		if (tzSet.size() == 1)
		{
			tz1 = String.valueOf(tzSet.toArray()[0]);
			Log.debug("RESULT: " + tz1);
			// DateTimeZone.forID accepts an offset string such as "+06:00" and returns a
			// fixed-offset zone.
			dt1 = dt.withZone(DateTimeZone.forID(tz1));
			dt2 = null;
			return "UTC " + tz1;

		}
		else
		{
			// The TreeSet orders offsets as text, not as numbers: "+" sorts before "-", e.g.
			// "+03:00" and "+05:00" give "UTC +03:00 ~ +05:00".
			tz1 = String.valueOf(tzSet.toArray()[0]);
			tz2 = String.valueOf(tzSet.toArray()[tzSet.toArray().length - 1]);
			Log.debug("RESULT: " + tz1 + " ~ " + tz2);
			dt1 = dt.withZone(DateTimeZone.forID(tz1));
			dt2 = dt.withZone(DateTimeZone.forID(tz2));
			return "UTC " + tz1 + " ~ " + tz2;
		}

	}

	// we get min and max datetime from static fields if they were set. Otherwise it will return empty value
	/*
	 * this function count local time based on time zone of the phone number
	 */

	private static String getTimeFromDateTimeZones()
	{
		// "HH:mm" is a 24-hour clock, e.g. "18:05".
		DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
		if (dt1 != null && dt2 != null)
		{
			if (dt1.equals(dt2)) return formatter.print(dt1);
			else return formatter.print(dt1) + " ~ " + formatter.print(dt2);
		}
		else if (dt1 != null)
		{
			return formatter.print(dt1);
		}
		else
		{
			// An empty string is returned when no time zone has been set.
			return "";
		}

	}

}
