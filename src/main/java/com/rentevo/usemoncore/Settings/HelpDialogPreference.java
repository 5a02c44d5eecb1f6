package com.rentevo.usemoncore.Settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.text.Html;
import android.util.AttributeSet;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

/**
 * Help dialog box
 */
public class HelpDialogPreference extends DialogPreference {

    /**
     * Default constructor
     *
     * @param context The Application context
     * @param attrs   The attributes (inflated from the XML file)
     */
    @SuppressWarnings("deprecation")
    public HelpDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty label leaves the dialog without a negative button, so only the positive one
        // closes it.
        setNegativeButtonText("");
        // The help text holds HTML markup, which is parsed here so it renders in the dialog.
        setDialogMessage(Html.fromHtml(Usemon.getContext().getString(R.string.about_thisapp)));
    }
}
