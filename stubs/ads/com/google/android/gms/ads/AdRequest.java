// Stand-in for the AdMob SDK (no ad service can be had here): only the members AdmobHelper calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
