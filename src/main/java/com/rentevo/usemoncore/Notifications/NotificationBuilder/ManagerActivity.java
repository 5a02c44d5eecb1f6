/*
 * Lists stored notification configurations and creates new ones, with creation and the one-time
 * help overlay gated behind paid mode. onCreate sets up the help image. reloadItems adds one
 * locked ManagerItem per stored configuration id, and addNewItem appends a freshly created one.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class ManagerActivity extends ParentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without paid mode, the help overlay is hidden and a toast is shown instead.
		if (!Usemon.isInPaidMode()) {
            Toast.makeText(this, getString(R.string.byprotoenable), Toast.LENGTH_SHORT).show();
            help.setVisibility(View.GONE);
		}
		else {
            help.setOnClickListener(this);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The flag is cleared before the help is shown, so the overlay appears on the first
            // visit only; commit writes it synchronously.
            if (prefs.getBoolean("firstnotificationlist", true)) {
                prefs.edit().putBoolean("firstnotificationlist", false).commit();

                // Portrait and landscape have separate help images.
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    help.setImageResource(R.drawable.help_notification_builder);
                }
                else {
                    help.setImageResource(R.drawable.help_notification_builder_land);
                }

            } else {
                help.setVisibility(View.GONE);
            }
        }
	}

    @Override
    public void onClick(View v) {
        // Any click on the help overlay dismisses it.
        help.setVisibility(View.GONE);
    }

    @Override
    public void addNewItem() {
        if (Usemon.isInPaidMode()) {
            // The row id returned by createNotificationConfig becomes the item's id; the name
            // starts as the newconfig string and stays editable.
            addItem( new ManagerItem( this, Usemon.source.createNotificationConfig( getString(R.string.newconfig) )) );
        }
        else {
            Toast.makeText(this, getString(R.string.justinpaidmode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reloadItems() {
        Cursor ids = Usemon.source.grabIds("notification_conf");
        ids.moveToFirst();
        while ( !ids.isAfterLast() && ids.getCount() > 0 ) {
            ManagerItem item = new ManagerItem(this, ids.getInt(0));
            // Stored items start locked and show their name as plain text until long-pressed.
            item.lockName();
            addItem(item);
            ids.moveToNext();
        }
        ids.close();
    }
}
