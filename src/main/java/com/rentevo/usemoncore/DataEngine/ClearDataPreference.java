/*
 * Settings dialog preference that asks the user to confirm wiping stored data; its message comes
 * from the app's string resources.
 */
package com.rentevo.usemoncore.DataEngine;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class ClearDataPreference extends DialogPreference {

    public ClearDataPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogMessage(Usemon.getContext().getString(R.string.deletedatabase));

    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a confirming close clears the shared Usemon data source; cancelling or dismissing
        // leaves the data untouched.
        if (positiveResult) {
            Usemon.source.clearData();
        }
        super.onDialogClosed(positiveResult);
    }
}
