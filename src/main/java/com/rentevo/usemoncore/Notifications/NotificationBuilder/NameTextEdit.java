/*
 * EditText bound to the name column of one notification_conf row. setDataFeatures loads the stored
 * name and writes the text back each time the field loses focus.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.rentevo.usemoncore.DataEngine.DatabaseAwareness;

public class NameTextEdit extends EditText {
	
	protected DatabaseAwareness awareness;

	public NameTextEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setDataFeatures(long rowId) {
		awareness = new DatabaseAwareness("notification_conf", rowId, "name");
		setText(awareness.getString());

		setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					awareness.writeOut( getText().toString() );
				}
			}
			
		});
	}
}
