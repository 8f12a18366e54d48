/*
 * Base fragment that reaches its host through casts to AbsActivity, so it must be attached to an
 * AbsActivity; it also reports whether it is added, attached and not being removed.
 */
package com.eltetix.view;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

public abstract class AbsFragment extends Fragment {
    public boolean isFragmentUIActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    public void SetTitle(String Title){
        ((AbsActivity)getActivity()).getSupportActionBar().setTitle(Title);
    }

    public ActionBar GetActionBar(){
        return ((AbsActivity)getActivity()).getSupportActionBar();
    }

    public AbsActivity GetActivity(){
        return (AbsActivity)getActivity();
    }
}
