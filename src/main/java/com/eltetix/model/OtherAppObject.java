/*
 * Extends AbsObject with icon, URL and detail strings, passing id, type and name to the base
 * constructor.
 */
package com.eltetix.model;

public class OtherAppObject extends AbsObject {
	public String Icon;
	public String Url;
	public String Detail;
	
	public OtherAppObject(int Id, int Type, String Name, String Icon, String Url, String Detail){
		super(Id, Type, Name);
		this.Icon = Icon;
		this.Url = Url;
		this.Detail = Detail;
	}
}
