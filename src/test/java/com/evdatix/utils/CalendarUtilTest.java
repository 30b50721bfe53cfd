package com.evdatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdatix.bean.Lunar;

import org.junit.Test;

/** Lunar entry as the add-person form does it: 2020 has a leap 4th month, whose first day is 2020-05-23. */
public class CalendarUtilTest {

	@Test
	public void leapMonthRoundTrip() {
		Lunar lunar = CalendarUtil.solarToLunarClass("20200523");
		assertEquals(4, lunar.getLunarMonth());
		assertEquals(1, lunar.getLunarDay());
		assertTrue(lunar.getLunarMonth() == lunar.getLeapMonth() && lunar.isIsleap());
		assertEquals("2020-05-23", CalendarUtil.lunarToSolar(lunar, true));
	}
}
