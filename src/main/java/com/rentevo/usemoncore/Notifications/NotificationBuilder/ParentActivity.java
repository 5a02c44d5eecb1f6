/*
 * Builds an abstract editing screen that shows a vertical list of rows in a gray scrolling area,
 * with a full-size image layered over it in a RelativeLayout. onCreate creates the views, then
 * creates the items list and calls reloadItems so the subclass can fill the screen. Subclasses add
 * rows with addItem, which keeps the items list and the row views in step. The menu's add entry
 * calls addNewItem, and the home entry closes the screen.
 */
package com.rentevo.usemoncore.Notifications.NotificationBuilder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.rentevo.usemoncore.R;

import java.util.ArrayList;

public abstract class ParentActivity extends Activity
{
    protected RelativeLayout relative;
    protected LinearLayout parent;
    protected ImageView help;
    protected ArrayList<Item> items;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(getResources().getColor(R.color.background_gray));
        scrollView.addView(parent);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        relative = new RelativeLayout(this);
        relative.addView(scrollView);

        // help is added to relative after the scroll view, so it is drawn on top of it at full
        // size; FIT_XY stretches its image to fill that area.
        help = new ImageView(this);
        help.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        help.setScaleType(ImageView.ScaleType.FIT_XY);

        relative.addView(help);

        setContentView(relative);

        // items is created just before reloadItems, so any addItem call made during the reload has
        // a list to append to.
        items = new ArrayList<>(); reloadItems();

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The row is appended to both the list and the layout, so an item's list index matches its row
     * position as long as both change together.
     */
    protected void addItem(Item item) { items.add(item); parent.addView(item.getView()); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored; this returns true only for the add and home ids, and
        // false for any other item.
        boolean success = true; super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.add_item) addNewItem();
        else if (item.getItemId() == android.R.id.home) finish();
        else success = false;
        return success;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.buildermenu, menu);
        return true;
    }

    /**
     * Only the view leaves the layout; the matching entry in items is left in place.
     */
    public void detachView(View V) { parent.removeView(V); }

    protected abstract void addNewItem();
    public abstract void reloadItems();
}
