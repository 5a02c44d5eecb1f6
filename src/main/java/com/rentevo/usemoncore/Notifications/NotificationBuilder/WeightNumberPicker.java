/*
 * Provides a number picker bound to the "weight" column of one row in a per-configuration table.
 * Its range is 1 to 3, or 1 to 4 when Usemon.isKindleFire() is true. It loads the stored weight
 * and writes back every change.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.rentevo.usemoncore.DataEngine.DatabaseAwareness;
import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.MainApp.Usemon;

public class WeightNumberPicker extends NumberPicker
{
	protected DatabaseAwareness awareness;

    public WeightNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        if (Usemon.isKindleFire()) this.setMaxValue(4);
        else this.setMaxValue(3);
		this.setMinValue(1);
	}
	
	public void setDataFeatures(final long confID ,final long rowid)
	{
		awareness = new DatabaseAwareness(LogHelper.notificationconftableprefix + confID, rowid , "weight");
		// NumberPicker does not fire onValueChange for a call to setValue, and the listener is
		// attached afterwards anyway, so loading the stored weight never writes it back.
		this.setValue(awareness.getInt());
        this.setOnValueChangedListener(new OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldval, int newval)
            {
                // getValue() here equals newval, so the weight number itself is stored, for
                // example 2 rather than an index.
                awareness.writeOut(getValue());
            }
        });
	}
}
