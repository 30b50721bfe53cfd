/*
 * Checks every field of the nested R classes used by the tests against the values in an R.java
 * that aapt generated, found under the directory named by the aapt.gen system property. For each
 * nested type except styleable, it cuts that type's class block out of the generated source and
 * regex-matches each field's hex value. A missing id fails the test, while missing fields of other
 * types are skipped.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The committed R.java holds the ids that aapt gave each resource of res/ (pinned by the generated public.xml). */
public class RIdsTest {
	@Test
	public void committedRMatchesAapt() throws Exception {
		String gen = new String(Files.readAllBytes(Paths.get(System.getProperty("aapt.gen"),
				"com/evdatix/zhulubazipaipan/R.java")), StandardCharsets.UTF_8);
		int checked = 0;
		for (Class<?> inner : R.class.getDeclaredClasses()) {
			String type = inner.getSimpleName();
			if (type.equals("styleable")) continue;
			int start = gen.indexOf("public static final class " + type + " {");
			// The block ends at the first four-space-indented closing brace after the class
			// header. A type that aapt lacks gives an empty block, so none of its fields match.
			String block = start < 0 ? "" : gen.substring(start, gen.indexOf("\n    }", start));
			for (Field f : inner.getDeclaredFields()) {
				Matcher m = Pattern.compile("\\bint " + Pattern.quote(f.getName()) + "=(0x[0-9a-f]+);").matcher(block);
				if (!m.find()) {
					assertTrue("aapt has no R.id." + f.getName(), !type.equals("id"));
					continue;
				}
				// The hex is parsed as a long, so 0x7f0a0012 becomes 2131361810, and compared with
				// the field's int widened to a long.
				assertEquals("R." + type + "." + f.getName(), Long.parseLong(m.group(1).substring(2), 16), f.getInt(null));
				checked++;
			}
		}
		// Requiring more than 1000 matches stops the test passing when the regex quietly matches
		// nothing.
		assertTrue("checked " + checked, checked > 1000);
	}
}
