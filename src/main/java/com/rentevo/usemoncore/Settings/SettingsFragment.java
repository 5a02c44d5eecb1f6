/*
 * Loads the preference screen from R.xml.preferences when the platform PreferenceFragment is
 * created; super.onCreate runs first so the fragment's preference manager exists.
 */
package com.rentevo.usemoncore.Settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.rentevo.usemoncore.R;

/**
 * Shows the preferences of res/xml/preferences; preference_layout holds it.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
