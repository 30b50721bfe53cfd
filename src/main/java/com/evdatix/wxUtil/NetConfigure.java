/*
 * Holds the debug-log switch and the Message.what codes that getHttpClient sends.
 */
package com.evdatix.wxUtil;

public class NetConfigure {

	public static boolean isDebug = false;
	public final static int SUCCESS = 1;
	public final static int FAILED = 2;
	public final static int ERROR = 3;

	public final static int NO_NET = 30;

}
