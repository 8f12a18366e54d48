// Stand-in for the Appnext SDK (no ad service can be had here).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
