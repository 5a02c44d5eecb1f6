/*
 * Callback that receives the fragment chosen in the chooser screen.
 */
package com.rentevo.usemoncore.Fragments;

import android.app.Fragment;

public interface OnFragmentChoosed {
    public abstract void onFragmentChoosed(Fragment fragment);
}
