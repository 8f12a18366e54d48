/*
 * Plain record of one ad source: type, name, banner and interstitial unit ids, and banner and
 * interstitial indexes. Note that the constructor takes Name last, after the two indexes.
 */
package com.eltetix.model;

public class AdsObject {
	public int Type;
	public String Name;
	public String BannerId;
	public String InterstitialId;
	public int BannerIndex;
	public int InterstitialIndex;
	
	public AdsObject(int Type, String BannerId, String InterstitialId, int BannerIndex, int InterstitialIndex, String Name){
		this.Type = Type;
		this.Name = Name;
		this.BannerId = BannerId;
		this.InterstitialId = InterstitialId;
		this.BannerIndex = BannerIndex;
		this.InterstitialIndex = InterstitialIndex;
	}
}
