/*
 * Shows a checkbox bound to the "shown" column of one row in the notification_conf table. It
 * starts from the stored value, and each toggle writes the new state and then either cancels the
 * notification whose id is that row id or builds and shows it again.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rentevo.usemoncore.DataEngine.DatabaseAwareness;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;

public class VisibilityCheckBox extends CheckBox
{
	protected DatabaseAwareness awareness;

    public VisibilityCheckBox(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setDataFeatures(long rowid)
	{
		awareness = new DatabaseAwareness("notification_conf", rowid , "shown");
		this.setChecked(awareness.getBoolean());
        this.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean show)
            {
                awareness.writeOut(show);
                // The row id is cast to int to serve as the notification id, so a row id above
                // Integer.MAX_VALUE would wrap.
                int NotificationID = (int)awareness.getRowId();
                // Showing rebuilds the remote views from that row's configuration through
                // ConfigParser and reuses the builder NotificationUpdater gives for the same id.
                if (!show) NotificationUpdater.cancelNotification(NotificationID);
                else NotificationUpdater.showNotification(new ConfigParser(NotificationID).getRemote(), NotificationUpdater.getBuilder(NotificationID), NotificationID);
            }
        });
	}
}
