package com.rentevo.usemoncore.Settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

/**
 * Dialog box which displays the legal notice
 */
public class LegalNoticePreference extends DialogPreference {

    /**
     * Default constructor
     *
     * @param context The Application context
     * @param attrs   The attributes (inflated from the XML file)
     */
    public LegalNoticePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty label leaves the dialog without a negative button, so only the positive one
        // closes it.
        setNegativeButtonText("");
        // The legal notice is shown as plain text, without HTML parsing.
        setDialogMessage(Usemon.getContext().getString(R.string.legalnotice_text));
    }
}
