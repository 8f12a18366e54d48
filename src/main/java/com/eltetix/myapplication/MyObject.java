/*
 * Serializable record for one list entry, which can be carried in a fragment's argument bundle.
 * The constructor turns the server-relative Path, Html and Icon into full URLs under Utils.URL.
 */
package com.eltetix.myapplication;

import com.eltetix.lib.Utils;
import com.eltetix.model.AbsObject;

import java.io.Serializable;

public class MyObject extends AbsObject implements Serializable
{
	public String Name;
	public String Creator;
	public String Path;
	public String Zip;
	public String Html;
	public String Icon;
	public boolean IsAds;
	public int Id;
	public MyObject (int Id, String Name, String Path, String Creator, String Zip, String Html, String Icon, boolean IsAds)
	{
		this.Id = Id;
		this.Name = Name;
		this.Path = Path;
		this.IsAds = IsAds;
		this.Creator = Creator;
		// The Zip argument is not used here. For Path "castle", Zip becomes Utils.URL +
		// "Map/castle/map.zip".
		this.Zip = Utils.URL + "Map/" + Path + "/map.zip";
		this.Html = Utils.URL + "Map/" + Path + "/" + Html;
		// Ad icons arrive as complete URLs and are kept unchanged.
		if (!IsAds)
		{
			this.Icon = Utils.URL + "Map/" + Path + "/" + Icon;
		}
		else
		{
			this.Icon = Icon;
		}

	}
}
