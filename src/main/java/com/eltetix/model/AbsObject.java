/*
 * Base record of an id, a type and a name; the no-argument constructor sets 0, 0 and an empty
 * name.
 */
package com.eltetix.model;

public class AbsObject {
	public int Id;
	public int Type;
	public String Name;
	
	public AbsObject (){
		Id = 0;
		Type = 0;
		Name = "";
	}
	public AbsObject (int Id, int Type, String Name){
		this.Id = Id;
		this.Type = Type;
		this.Name = Name;
	}
}
