/*
 * Orders User objects by sort letter, A to Z, with anything else mapped to "#" and placed last.
 */
package com.evdatix.utils;

import com.evdatix.bean.User;

import java.util.Comparator;

/**
 * 按排序字母排列，"#"（非字母）排在最后
 */
public class PinyinComparator implements Comparator<User> {

	@Override
	public int compare(User o1, User o2) {
		String a = letter(o1);
		String b = letter(o2);
		if (a.equals(b)) {
			return 0;
		}
		if (a.equals("#")) {
			return 1;
		}
		if (b.equals("#")) {
			return -1;
		}
		return a.compareTo(b);
	}

	private static String letter(User user) {
		String s = user.getSortLetters();
		// Only a single uppercase A-Z counts; "a", "AB" or null become "#", and two "#" compare
		// equal.
		return s == null || !s.matches("[A-Z]") ? "#" : s;
	}
}
