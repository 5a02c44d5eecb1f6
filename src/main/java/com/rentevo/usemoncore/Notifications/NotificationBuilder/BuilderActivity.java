/*
 * Screen that edits one notification configuration, identified by the long id passed in the
 * idExtra intent extra (0 if the extra is absent). Its rows live in the per-configuration table
 * named by LogHelper.notificationconftableprefix plus that id. reloadItems wraps each stored row
 * id in a BuilderItem, and addNewItem first inserts a database entry and then wraps the new row
 * id. The inherited help overlay appears on the first launch only and is hidden when tapped or on
 * later launches.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class BuilderActivity extends ParentActivity implements View.OnClickListener
{
    public static String idExtra="extraid";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        help.setOnClickListener(this);
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is cleared with commit() before the image is chosen, so the overlay shows at
        // most once, and the orientation at that moment picks the portrait or landscape image.
        if (prefs.getBoolean("firstnotification2",true)) {
            prefs.edit().putBoolean("firstnotification2",false).commit();
            if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) help.setImageResource(R.drawable.help_notification_builder2);
            else help.setImageResource(R.drawable.help_notification_builder2_land);
        } else {
            help.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    // tell that we know it
        help.setVisibility(View.GONE);
    }

    /**
     * Caps on rows per configuration: addNewItem refuses a sixth row normally, or an eleventh on
     * Kindle Fire, and shows a toast instead.
     */
    public static int maxnumberofitem=5;
    public static int maxnumberofitemkindle=10;

    @Override
    public void addNewItem()
    {
        if (Usemon.isKindleFire())
        {
            if (items.size()<maxnumberofitemkindle)
            {
                long confId=getIntent().getLongExtra(idExtra,0);
                // The database entry is created before the item, so the new BuilderItem is bound
                // to a real row id.
                addItem(new BuilderItem(this,confId,Usemon.source.addEntryToNotificationConfig(confId)));
            } else Toast.makeText(this,getString(R.string.nomoreallowed),Toast.LENGTH_SHORT).show();
        } else {
            if (items.size()<maxnumberofitem)
            {
                long confId=getIntent().getLongExtra(idExtra,0);
                addItem(new BuilderItem(this,confId,Usemon.source.addEntryToNotificationConfig(confId)));
            } else Toast.makeText(this,getString(R.string.nomoreallowed),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void reloadItems()
    {
        long confId=getIntent().getLongExtra(idExtra,0);
        Cursor ids=Usemon.source.grabIds(LogHelper.notificationconftableprefix+confId);
        ids.moveToFirst();
        // An empty table adds no items; the first column of each row is the entry id.
        while (!ids.isAfterLast() && ids.getCount()>0)
        {
            addItem(new BuilderItem(this,confId,ids.getInt(0)));
            ids.moveToNext();
        }
        ids.close();
    }
}
