// Stand-in for the AdMob SDK (no ad service can be had here): only the members AdmobHelper calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
