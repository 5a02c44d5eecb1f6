/*
 * One row in the configuration list: an editable name and a visibility box, both bound to a
 * configuration id, plus edit and delete buttons. A ViewSwitcher toggles between the editable name
 * and a read-only copy on long-press. Edit opens BuilderActivity for the id. Delete, after
 * confirmation, removes the stored configuration, the row and the notification with that id.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;
import com.rentevo.usemoncore.R;

public class ManagerItem extends Item implements View.OnLongClickListener, View.OnClickListener  {

	/**
	 * True while the switcher shows the read-only name view.
	 */
	private boolean locked;
	private ViewSwitcher switcher;
	private ManagerActivity activity;
	private long id;

	public ManagerItem(ManagerActivity activity, long id) {
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.manageritem, null);

		NameTextEdit name = (NameTextEdit) view.findViewById(R.id.name);
		VisibilityCheckBox visibility = (VisibilityCheckBox) view.findViewById(R.id.visibility);
		switcher = (ViewSwitcher) view.findViewById(R.id.textswitcher);

		name.setDataFeatures(id);
		name.setOnLongClickListener(this);
		view.findViewById(R.id.nameview).setOnLongClickListener(this);

		visibility.setDataFeatures(id);

		locked = false;
		this.id = id;

		// Edit and delete are wired only when the paidmode preference or Usemon.isInPaidMode()
		// reports paid; otherwise they are hidden.
		if(!PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("paidmode", false) && !Usemon.isInPaidMode()) {
			view.findViewById(R.id.edit).setVisibility(View.GONE);
			view.findViewById(R.id.delete).setVisibility(View.GONE);
		}
		else {
			view.findViewById(R.id.edit).setOnClickListener(this);
			view.findViewById(R.id.delete).setOnClickListener(this);
		}

	}

	public void lockName() {
		// Copies the current edit text into the text view, so the locked display matches what was
		// typed.
		switcher.showNext();
		((TextView) switcher.findViewById(R.id.nameview)).setText( ((EditText) switcher.findViewById(R.id.name)).getText() );
		locked = true;
	}

	public void unLockName() {
		switcher.showPrevious();
		locked = false;
	}

	@Override
	public boolean onLongClick(View view) {
		// Long presses on any other view are not consumed.
		boolean returnVar = false;
		if (view.getId() == R.id.name || view.getId() == R.id.nameview) {

			if (locked) {
				unLockName();
			}
			else {
				lockName();
			}

			returnVar = true;

		}
		return returnVar;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.edit) {
			Intent i = new Intent(activity, BuilderActivity.class);
			i.putExtra(BuilderActivity.idExtra, id);
			activity.startActivity(i);
		}
		else if (view.getId() == R.id.delete) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setMessage(Usemon.getR().getString(R.string.areyousuretodelete));
			builder.setTitle(R.string.remove);

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The dialog's id parameter shadows the field, hence ManagerItem.this.id; the
					// notification is cancelled with that id narrowed to int.
					Usemon.source.deleteNotifcationConfig(ManagerItem.this.id);
					activity.items.remove(ManagerItem.this);
					activity.detachView(getView());
					dialog.dismiss();
					NotificationUpdater.cancelNotification((int)ManagerItem.this.id);
				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
