/*
 * One editable row of a notification configuration, tied to a (confId, rowId) database entry. The
 * constructor inflates the row layout and hands both ids to its type spinner and weight picker.
 * Its delete button asks for confirmation before removing the entry.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class BuilderItem extends Item implements View.OnClickListener
{

    private long rowId;
    private long confId;
    private BuilderActivity activity;

    public BuilderItem(BuilderActivity activity,long confId,long rowId)
    {
        LayoutInflater inflater=LayoutInflater.from(activity);
        view= inflater.inflate(R.layout.builderitem,null);
        TypeSpinner type=(TypeSpinner)view.findViewById(R.id.type);
        WeightNumberPicker weight=(WeightNumberPicker)view.findViewById(R.id.weight);

        // Weight ranges from 1 to 3, or from 1 to 4 on Kindle Fire.
        if (Usemon.isKindleFire()) weight.setMaxValue(4);
        else weight.setMaxValue(3);

        weight.setMinValue(1);
        type.setDataFeatures(confId,rowId);
        weight.setDataFeatures(confId,rowId);
        view.findViewById(R.id.delete).setOnClickListener(this);
        this.activity=activity;
        this.rowId=rowId;
        this.confId=confId;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId()==R.id.delete)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(activity);
            builder.setMessage(Usemon.getR().getString(R.string.areyousuretodelete));
            builder.setTitle(R.string.remove);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // Deletes the database row first, then drops this item from the activity's
                    // list, which frees a slot under the row cap in addNewItem, and finally
                    // removes its view from the screen; Cancel leaves all three unchanged.
                    Usemon.source.deleteNotifcationConfigElement(confId,rowId);
                    activity.items.remove(BuilderItem.this);
                    activity.detachView(getView());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
