/*
 * Starts the compare activity through Robolectric's full create, start and resume setup and checks
 * the title text its layout shows; no backend, account or login is prepared first.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The compare screen, which the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

	@Test
	public void opensWithItsTitle() {
		Activity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
		assertEquals("八字对比", ((TextView) compare.findViewById(R.id.comp_title_text)).getText().toString());
	}
}
