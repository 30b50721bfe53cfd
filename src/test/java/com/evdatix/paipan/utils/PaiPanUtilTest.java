package com.evdatix.paipan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdatix.bean.HeChong;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The whole chart as the chart screen builds it, from a person's true solar time. */
@RunWith(RobolectricTestRunner.class)
public class PaiPanUtilTest {

	private static PaiPan chart(String sunTime, int sex) {
		User user = new User();
		user.setSunTime(sunTime);
		user.setSex(sex);
		String[] d = sunTime.split("[- :]");
		user.setYear(Integer.parseInt(d[0]));
		user.setMonth(Integer.parseInt(d[1]));
		user.setDay(Integer.parseInt(d[2]));
		return new PaiPanUtil(user, RuntimeEnvironment.getApplication()).getPaiPanData();
	}

	@Test
	public void pillarsOfNoonOnFirstJanuary2000() {
		assertEquals("己卯丙子戊午戊午", chart("2000-01-01 12:00:00", 1).getBz().bzToString());
	}

	@Test
	public void pillarsOfTheDefaultPerson() {
		assertEquals("庚辰戊子壬寅庚子", chart("1940-12-25 00:35:12", 1).getBz().bzToString());
	}

	/**
	 * A yin-year woman counts forward to 小寒 (2000-01-06 09:00): 4 days 12 minutes, at 3 days a year,
	 * 1 day 4 months, 1 minute 2 hours, gives 1 year 4 months 1 day; 大运 run on from the month
	 * pillar 丙子.
	 */
	@Test
	public void startOfLuckAndDaYun() {
		PaiPan pp = chart("2000-01-02 08:48:42", 0);
		assertEquals("出生后1年4月1日0时", pp.getQiyun());
		assertEquals(2, pp.getQiyun_sui());
		assertArrayEquals(new String[] { "丁丑", "戊寅", "己卯" }, Arrays.copyOf(pp.getDaYun().getDaYun(), 3));
		assertEquals(2001, pp.getDaYun().getNian()[0]);
	}

	/** 甲子 year, 戊辰 month, 庚辰 day: the stems 甲戊庚 in a row are 三奇贵人. */
	@Test
	public void sanQiGuiRen() {
		assertTrue(chart("1984-04-16 12:00:00", 1).getSpShenSha().contains("三奇贵人"));
	}

	@Test
	public void ziWuChong() {
		boolean found = false;
		for (HeChong hc : chart("2000-01-01 12:00:00", 1).getDz_heCong()) {
			found |= hc.getResults().equals("子午相冲");
		}
		assertTrue(found);
	}
}
