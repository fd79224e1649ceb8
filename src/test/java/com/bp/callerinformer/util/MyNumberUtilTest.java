/*
 * Checks the text MyNumberUtil.getSummary builds for a Kazakh mobile, a Kazakh fixed line and a US
 * toll-free number: when the Carrier line appears, when Location adds a place after the region
 * code, and how one or several time zones print.
 */
package com.bp.callerinformer.util;

import static org.junit.Assert.*;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyNumberUtilTest {

	private static final String KZ_MOBILE = "+7 701 234 5678";
	private static final String ALMATY_FIXED = "+7 727 258 1234";

	private String summary(String number)
	{
		return MyNumberUtil.getSummary(number, RuntimeEnvironment.getApplication());
	}

	@Test
	public void carrierLineOnlyWhenCarrierKnown()
	{
		assertTrue(summary(KZ_MOBILE).contains("\nCarrier: Kcell/Activ\n"));
		assertFalse(summary(ALMATY_FIXED).contains("Carrier"));
	}

	@Test
	public void placeAddedOnlyWhenItDiffersFromFullRegionName()
	{
		// The geocoder names a KZ mobile number "Kazakhstan", the full name of KZ.
		assertTrue(summary(KZ_MOBILE).contains("\nLocation: KZ\n"));
		assertTrue(summary(ALMATY_FIXED).matches("(?s).*\nLocation: KZ, \\S.*\n.*"));
		// A toll-free number has no place at all.
		assertTrue(summary("+1 800 234 5678").contains("\nLocation: US\n"));
	}

	@Test
	public void oneTimeZoneGivesOneTimeSeveralGiveARange()
	{
		// The expected time is read before and after the call, so a minute change during
		// getSummary still matches one of the two.
		String before = DateTime.now(DateTimeZone.forOffsetHours(5)).toString("HH:mm");
		String single = summary(ALMATY_FIXED);
		String after = DateTime.now(DateTimeZone.forOffsetHours(5)).toString("HH:mm");
		assertTrue(single.contains("\nTime zone: UTC +05:00\n"));
		assertTrue(single.endsWith("\nLocal time: " + before) || single.endsWith("\nLocal time: " + after));

		String range = summary(KZ_MOBILE);
		// A number spanning several zones prints both lines as a from ~ to range, and Local time
		// ends the summary.
		assertTrue(range.matches("(?s).*\nTime zone: UTC [+-]\\d\\d:\\d\\d ~ [+-]\\d\\d:\\d\\d\nLocal time: \\d\\d:\\d\\d ~ \\d\\d:\\d\\d"));
	}
}
