// Stand-in for the Facebook Audience Network SDK (no ad service can be had here).
package com.facebook.ads;

public interface Ad {
}
