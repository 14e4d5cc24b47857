/*
 * Two integer message codes, named for the client and server directions.
 */
package com.syderix.orange.jibu;

public class Constant {
	public static final int MSG_FROM_CLIENT = 0;
	public static final int MSG_FROM_SERVER = 1045;
}
