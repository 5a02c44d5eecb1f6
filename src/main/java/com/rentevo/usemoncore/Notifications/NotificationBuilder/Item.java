/*
 * Base for list entries that each hold one inflated view for an activity to show.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.view.View;

public class Item {
	protected View view;
	public View getView() {
		return view;
	}
}
