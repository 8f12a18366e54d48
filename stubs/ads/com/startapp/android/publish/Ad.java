// Stand-in for the StartApp SDK (no ad service can be had here).
package com.startapp.android.publish;

public abstract class Ad {
}
