/*
 * Shows the preference layout with an Up arrow in the action bar; pressing Up finishes the
 * activity and is the only item reported as handled.
 */
package com.rentevo.usemoncore.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.rentevo.usemoncore.R;

public class SettingsActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_layout);
		 getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		}
		return handled;
	}


}
