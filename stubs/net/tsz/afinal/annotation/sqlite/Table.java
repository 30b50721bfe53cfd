/*
 * Stand-in for afinal's net.tsz.afinal.annotation.sqlite.Table (the afinal library is not served
 * by any registry). Names the SQLite table that FinalDb uses for an entity class.
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
