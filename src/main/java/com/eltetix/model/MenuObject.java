/*
 * Plain record of a menu entry: its type, name, folder and an IsHtml flag, all set by the
 * constructor.
 */
package com.eltetix.model;

public class MenuObject {
	public int Type;
	public String Name;
	public String Folder;
	public boolean IsHtml;
	
	public MenuObject (int Type, String Name, String Folder, boolean IsHtml){
		this.Type = Type;
		this.Name = Name;
		this.Folder = Folder;
		this.IsHtml = IsHtml;
	}
}
