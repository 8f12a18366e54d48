/*
 * Holds four shared static lists of model objects; the fields stay null until Init assigns each a
 * new empty list, and calling Init again discards any earlier contents.
 */
package com.eltetix.lib;

import com.eltetix.model.AbsObject;
import com.eltetix.model.MenuObject;
import com.eltetix.model.OtherAppObject;

import java.util.ArrayList;

public class Data {
	public static ArrayList<MenuObject> MenuList;
	public static ArrayList<AbsObject> ObjectList;
	public static ArrayList<AbsObject> ObjectList2;
	public static ArrayList<OtherAppObject> OtherAppList;
	
	public static void Init(){
		MenuList = new ArrayList<MenuObject>();
		ObjectList = new ArrayList<AbsObject>();
		ObjectList2 = new ArrayList<AbsObject>();
		OtherAppList = new ArrayList<OtherAppObject>();
	}
}
