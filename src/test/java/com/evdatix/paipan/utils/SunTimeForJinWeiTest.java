package com.evdatix.paipan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * True solar time at 116.41°E: 4 min per degree west of 120°E (14 min 21 s), then the equation of
 * time, which is still negative in the days before mid-April (30 s on 11 April).
 */
@RunWith(RobolectricTestRunner.class)
public class SunTimeForJinWeiTest {

	@Test
	public void longitudeAndEquationOfTime() {
		assertEquals("2020-04-11 11:45:09", new SunTimeForJinWei("2020-04-11 12:00:00", 116.41).getSunTimeToString());
	}
}
