package com.evdatix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdatix.bean.Lunar;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.zhulubazipaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A lunar birth date in a leap month comes back from the picker as that leap month, so it converts to the right solar date. */
@RunWith(RobolectricTestRunner.class)
public class LunarDatePickerTest {
	private Lunar chosen;

	@Test
	public void leapMonthIsHandedBack() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// built as AddUsersFragment builds it
		LunarDatePicker picker = new LunarDatePicker(activity, new LunarDatePicker.ResultHandler() {
			@Override
			public void handle(Lunar time) {
				chosen = time;
			}
		}, "1901-01-01 00:00", "2099-12-30 23:59");
		picker.showSpecificTime(true);
		picker.setIsLoop(true);

		// 2020-06-01 is 闰四月初十 of 2020
		Lunar lunar = CalendarUtil.solarToLunarClass("20200601");
		lunar.setLunarHour(8);
		lunar.setLunarMinute(30);
		picker.show(lunar);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();

		assertTrue(chosen.isLeapMonth());
		assertEquals("2020-闰4-10 08:30:00", chosen.getLunarTime());
		assertEquals("2020-06-01", CalendarUtil.lunarToSolar(chosen, chosen.isLeapMonth()));
	}
}
