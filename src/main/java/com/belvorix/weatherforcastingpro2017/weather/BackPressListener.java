/*
 * Lets a fragment consume back by undoing the last transaction on its child fragment manager. It
 * returns false when there is nothing to pop, so the caller can handle back itself.
 */
package com.belvorix.weatherforcastingpro2017.weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Handles back for a fragment by popping its own child back stack.
 */
public class BackPressListener implements OnBackPressListener {
    private final Fragment parentFragment;

    public BackPressListener(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the child fragment changes later, after this call
            // has returned true.
            childFragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
