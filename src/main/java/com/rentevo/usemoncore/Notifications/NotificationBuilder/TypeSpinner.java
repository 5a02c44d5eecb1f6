/*
 * Provides a drop-down of the choices in the types array resource that, once setDataFeatures is
 * called, reads and stores the chosen position as the "type" column of one row in a
 * per-configuration table. The constructor only installs the adapter, so nothing is loaded or
 * saved until setDataFeatures runs.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rentevo.usemoncore.DataEngine.DatabaseAwareness;
import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.R;

public class TypeSpinner extends Spinner
{
	protected DatabaseAwareness awareness;

    public TypeSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ArrayAdapter<CharSequence> spinneradapter = ArrayAdapter.createFromResource(context, R.array.types, android.R.layout.simple_spinner_item);
		spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.setAdapter(spinneradapter);
	}
	
	public void setDataFeatures(final long confID, final long rowid)
	{
		// The table name is the notification config prefix with confID appended, so each
		// configuration has its own table.
		awareness = new DatabaseAwareness(LogHelper.notificationconftableprefix + confID, rowid , "type");
		// The stored integer is used directly as a list position, so it must be a valid index into
		// the types array.
		this.setSelection(awareness.getInt());
        this.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The position in the list is saved, not the adapter's row id.
                awareness.writeOut(getSelectedItemPosition());
            }
        });
	}
}
