/*
 * Robolectric tests for the configured notifications, their ManagerActivity list and the
 * BuilderActivity editor. Helpers fetch the NotificationManager and the first row id of the config
 * table, read a screen's private parent list by reflection, and confirm the latest dialog. Each
 * config row id doubles as its posted notification id, and the builder stores a config's entries
 * in a table named with that id.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.BuilderActivity;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ConfigParser;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ManagerActivity;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.KindleNotification;
import com.rentevo.usemoncore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 8: the configured notifications, their manager and their builder. */
public class NotificationsTest extends UsemonTestBase {

    private static NotificationManager nm() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static long firstConfig() {
        // Takes column 0 of the first row of the config table; on an empty table moveToFirst is
        // false and getLong throws.
        Cursor ids = Usemon.source.grabIds(LogHelper.TABLE_NOTIFICATION_CONFIG);
        ids.moveToFirst();
        return ids.getLong(0);
    }

    private static LinearLayout list(android.app.Activity activity) {
        // Reads the private field named parent, so renaming it in either activity breaks these
        // tests.
        return ReflectionHelpers.getField(activity, "parent");
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling after the click lets work posted by the positive handler finish before counts are
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void tickPostsConfiguredNotificationsWithTheParsersViews() {
        // notifcationtime is zeroed before manageNotifications, and the posted when must still
        // come out positive.
        prefs().edit().putLong("notifcationtime", 0).commit();
        Usemon.manageNotifications();
        tick();
        long id = firstConfig();
        Notification posted = shadowOf(nm()).getNotification((int) id);
        assertNotNull(posted);
        assertTrue("the time of the start", posted.when > 0);
        assertTrue((posted.flags & Notification.FLAG_NO_CLEAR) != 0);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        // targetActivity is set only for an activity alias, so the content intent must resolve to
        // an alias whose target is UseGoogle.
        assertEquals(UseGoogle.class.getName(),
                app().getPackageManager().resolveActivity(open, 0).activityInfo.targetActivity);
        View views = posted.contentView.apply(app(), new FrameLayout(app()));
        ViewGroup parent = views.findViewById(R.id.parent);
        int entries = Usemon.source.grabNotificationConfig(id).getCount();
        // Each config entry contributes two children, e.g. three entries give six, and the first
        // child's primarytext must end in a percent sign.
        assertEquals(2 * entries, parent.getChildCount());
        assertTrue(((TextView) parent.getChildAt(0).findViewById(R.id.primarytext)).getText().toString().endsWith("%"));
    }

    @Test
    public void configReadsCloseTheirCursors() {
        long id = firstConfig();
        // The resource count taken before must match the count after every value read, a
        // ConfigParser and an update, so each must release what it opens.
        int open = openResources();
        Usemon.source.getIntValue("notification_conf", id, "shown");
        Usemon.source.getStringValue("notification_conf", id, "name");
        Usemon.source.getDoubleValue("notification_conf", id, "shown");
        Usemon.source.getBooleanValue("notification_conf", id, "shown");
        new ConfigParser(id);
        NotificationUpdater.Update(Usemon.source);
        assertEquals(open, openResources());
    }

    private static int graphWidth(View views, int id) {
        return ((BitmapDrawable) ((ImageView) views.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @SuppressWarnings("deprecation")
    @Test
    public void kindleGraphsShareTheWidth() {
        View views = KindleNotification.Notify(Usemon.source, true, false, false, false, true)
                .apply(app(), new FrameLayout(app()));
        // With these flags, both the cpu and the internal read bitmaps must be half the
        // notification width, truncated to int; e.g. a width of 1080 gives 540.
        int share = (int) (GraphNotification.getNotificationWidth() / 2);
        assertEquals(share, graphWidth(views, R.id.cpuImageGraph));
        assertEquals(share, graphWidth(views, R.id.internalImageGraphRead));
    }

    @Test
    public void managerListsConfigsTogglesAndRenames() {
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        int configs = Usemon.source.grabIds(LogHelper.TABLE_NOTIFICATION_CONFIG).getCount();
        assertEquals(configs, list(manager).getChildCount());
        // In free mode, opening the manager shows the byprotoenable toast and hides the first
        // item's edit button.
        assertEquals(app().getString(R.string.byprotoenable), ShadowToast.getTextOfLatestToast());
        View item = list(manager).getChildAt(0);
        assertEquals(View.GONE, item.findViewById(R.id.edit).getVisibility());
        long id = firstConfig();

        CheckBox visible = item.findViewById(R.id.visibility);
        assertTrue(visible.isChecked());
        // tick() runs first so the notification is posted; unchecking must store shown as false
        // and cancel it, and checking again must repost it.
        tick();
        visible.performClick();
        assertFalse(Usemon.source.getBooleanValue("notification_conf", id, "shown"));
        assertNull(shadowOf(nm()).getNotification((int) id));
        visible.performClick();
        assertNotNull(shadowOf(nm()).getNotification((int) id));

        TextView label = item.findViewById(R.id.nameview);
        assertEquals("Combined", label.getText().toString());
        label.performLongClick();
        EditText name = item.findViewById(R.id.name);
        assertTrue(name.isShown());
        name.setText("Mine");
        // The focus listener is called directly with hasFocus false, as a real focus change would,
        // and the field is long-clicked again; the new name must then show in both the label and
        // the name column.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        name.performLongClick();
        assertEquals("Mine", label.getText().toString());
        assertEquals("Mine", Usemon.source.getStringValue("notification_conf", id, "name"));
    }

    @Test
    public void freeModeRefusesNewConfigs() {
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        int before = list(manager).getChildCount();
        shadowOf(manager).clickMenuItem(R.id.add_item);
        assertEquals(app().getString(R.string.justinpaidmode), ShadowToast.getTextOfLatestToast());
        assertEquals(before, list(manager).getChildCount());
        assertEquals(before, Usemon.source.grabIds(LogHelper.TABLE_NOTIFICATION_CONFIG).getCount());
    }

    @Test
    public void paidModeAddsEditsAndDeletesConfigs() {
        prefs().edit().putBoolean(Usemon.paidmode, true).commit();
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        int before = list(manager).getChildCount();
        shadowOf(manager).clickMenuItem(R.id.add_item);
        assertEquals(before + 1, list(manager).getChildCount());
        View added = list(manager).getChildAt(before);
        // A config added in paid mode shows its edit button, and tapping it starts BuilderActivity
        // with the config id under idExtra.
        assertEquals(View.VISIBLE, added.findViewById(R.id.edit).getVisibility());

        added.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals(BuilderActivity.class.getName(), edit.getComponent().getClassName());
        long id = edit.getLongExtra(BuilderActivity.idExtra, -1);
        // The config's entries live in their own table, named by the prefix followed by the id,
        // e.g. the prefix plus 7 for id 7.
        String table = LogHelper.notificationconftableprefix + id;

        BuilderActivity builder = Robolectric.buildActivity(BuilderActivity.class, edit).setup().get();
        // The add item is clicked once more than maxnumberofitem: the last click is refused with
        // nomoreallowed, leaving the list and the table at exactly the maximum.
        for (int i = 0; i < BuilderActivity.maxnumberofitem + 1; i++)
            shadowOf(builder).clickMenuItem(R.id.add_item);
        assertEquals(app().getString(R.string.nomoreallowed), ShadowToast.getTextOfLatestToast());
        assertEquals(BuilderActivity.maxnumberofitem, list(builder).getChildCount());
        assertEquals(BuilderActivity.maxnumberofitem, Usemon.source.grabIds(table).getCount());

        View item = list(builder).getChildAt(0);
        Spinner type = item.findViewById(R.id.type);
        type.setSelection(8);
        // Spinner selection callbacks are delivered through the looper, so idling lets the type
        // listener store 8.
        idle();
        NumberPicker weight = item.findViewById(R.id.weight);
        weight.setValue(3);
        // NumberPicker.setValue does not notify its listener, so the private listener is fetched
        // by reflection and called as if the value moved from 1 to 3.
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(weight, "mOnValueChangeListener")
                .onValueChange(weight, 1, 3);
        Cursor row = Usemon.source.grabNotificationConfig(id);
        row.moveToFirst();
        // The config cursor's column 0 holds the type and column 1 the weight.
        assertEquals(8, row.getInt(0));
        assertEquals(3, row.getInt(1));

        item.findViewById(R.id.delete).performClick();
        confirm();
        // Deleting an entry after confirming removes it from both the builder list and its table.
        assertEquals(BuilderActivity.maxnumberofitem - 1, list(builder).getChildCount());
        assertEquals(BuilderActivity.maxnumberofitem - 1, Usemon.source.grabIds(table).getCount());

        added.findViewById(R.id.delete).performClick();
        confirm();
        // Deleting the added config then returns the manager list and the config table to their
        // starting counts.
        assertEquals(before, list(manager).getChildCount());
        assertEquals(before, Usemon.source.grabIds(LogHelper.TABLE_NOTIFICATION_CONFIG).getCount());
    }
}
