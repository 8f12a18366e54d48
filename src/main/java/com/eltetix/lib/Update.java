/*
 * Holds static, mutable defaults for an update notice, with Force off and Url empty.
 */
package com.eltetix.lib;

public class Update {
	public static String Title = "New Version Update";
	public static String Message = "Please update new version";
	public static String Version = "1.0";
	public static boolean Force = false;
	public static String Url = "";
}
