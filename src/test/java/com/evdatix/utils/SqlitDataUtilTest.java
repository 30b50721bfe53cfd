/*
 * Fills the database with the default person and note, then reads them back through a second
 * SqlitDataUtil on the same context. The person is then changed with both update methods, found by
 * a search, and deleted together with the note using where clauses the test writes as raw SQL
 * fragments.
 */
package com.evdatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdatix.bean.BzNote;
import com.evdatix.bean.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database (bzpp.db) through SqlitDataUtil, stored by the FinalDb stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SqlitDataUtilTest {

	@Test
	public void defaultDataIsStoredUpdatedAndDeletedByWhere() {
		Context context = RuntimeEnvironment.getApplication();
		// The counts and the parentId check below require exactly one user and one note pointing
		// at that user's id.
		new SqlitDataUtil(context).insertDefalutData();

		// a second SqlitDataUtil reads what the first one wrote
		SqlitDataUtil sq = new SqlitDataUtil(context);
		List<User> users = sq.selectAll();
		assertEquals(1, users.size());
		User user = users.get(0);
		assertEquals("李小龙", user.getName());
		assertEquals("1940-12-25 00:35:12", user.getSolarTime());
		assertEquals(113.52, user.getJing(), 1e-9);
		assertFalse(user.isIsleapMonth());
		List<BzNote> notes = sq.selectAllNote();
		assertEquals(1, notes.size());
		assertEquals(user.getId(), notes.get(0).getParentId());

		user.setGuid("guid-1");
		sq.updateData(user);
		// The apostrophe checks that upDatad stores the name intact and that selectedOneById and
		// the like search read it back.
		user.setName("O'Neil");
		sq.upDatad(user);
		assertEquals("O'Neil", sq.selectedOneById(user.getId()).getName());
		assertEquals(1, sq.selectedAllFromWhere("name like '%Neil%'").size());

		// The note is deleted before its person, and afterwards both tables must be empty.
		sq.deleteNote("parentId=" + user.getId());
		sq.deleteData("guid='guid-1'");
		assertTrue(sq.selectAllNote().isEmpty());
		assertTrue(sq.selectAll().isEmpty());
	}
}
