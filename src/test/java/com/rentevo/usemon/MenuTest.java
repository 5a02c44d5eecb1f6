/*
 * Robolectric tests for the options menu as seen from the main screen and RamActivity. Settings
 * opens SettingsActivity, and logging toggles with a debounce and swaps its icon. Overlay explains
 * once before offering a chooser, and exit confirms, then clears data, alarms and notifications
 * and kills the process. Free or paid mode decides between buy-pro and export. The menu helper
 * rebuilds a menu so item state can be read outside a click.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;

import com.rentevo.usemoncore.Activities.SettingsActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.RamActivity;
import com.rentevo.usemoncore.MainApp.MenuEnabledActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Job 5: the options menu. */
public class MenuTest extends UsemonTestBase {

    private static Menu menu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        // Both create and prepare run on a fresh RoboMenu, so icons or items set in
        // onPrepareOptionsMenu reflect the current state.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static int icon(Activity activity) {
        // getCreatedFromResId yields the drawable's resource id, letting the icon be compared with
        // R.drawable.av_stop or av_play.
        return shadowOf(menu(activity).findItem(R.id.logging).getIcon()).getCreatedFromResId();
    }

    @Test
    public void settingsOpens() {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingStopsAndStartsWithDebounce() {
        Activity main = launch();
        assertEquals(R.drawable.av_stop, icon(main));
        shadowOf(main).clickMenuItem(R.id.logging);
        assertFalse(Usemon.isLoggingEnabled());
        assertEquals(R.drawable.av_play, icon(main));
        shadowOf(main).clickMenuItem(R.id.logging);
        assertFalse("a second tap within a second is ignored", Usemon.isLoggingEnabled());

        // Cancelling the alarm and ticking once fixes a baseline: nothing is scheduled, and
        // samples holds the current RAM sample count.
        alarms().cancel(Usemon.intent);
        tick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        int samples = Usemon.source.getRamUsed(100).size();

        // Backdates the last tap by loggingtimeout plus 1 ms, so the next tap passes the debounce
        // without waiting; e.g. with a 1000 ms timeout it reads now minus 1001.
        ReflectionHelpers.setStaticField(MenuEnabledActivity.class, "logginghittime",
                System.currentTimeMillis() - MenuEnabledActivity.loggingtimeout - 1);
        later();
        shadowOf(main).clickMenuItem(R.id.logging);
        assertTrue(Usemon.isLoggingEnabled());
        assertEquals(R.drawable.av_stop, icon(main));
        // Re-enabling must schedule the alarm again, and the next tick must add samples past the
        // baseline.
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        tick();
        assertTrue(Usemon.source.getRamUsed(100).size() > samples);
    }

    @Test
    public void overlayExplainsFirstThenOffersTheChooser() {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.overlay);
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(explanation).getMessage().toString().contains("double tap"));
        // The first click clears first_overlay, which is why the second click skips the
        // explanation and shows the eight-item chooser.
        assertFalse(prefs().getBoolean("first_overlay", true));
        explanation.dismiss();

        shadowOf(main).clickMenuItem(R.id.overlay);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(explanation, chooser);
        assertEquals(8, shadowOf(chooser).getItems().length);
    }

    @Test
    public void exitAsksThenClearsStopsAndCancels() {
        Activity main = launch();
        tick();
        shadowOf(main).clickMenuItem(R.id.exit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Even a request for 10 samples must return one entry of 0 after the clear.
        assertEquals(0f, Usemon.source.getRamUsed(10).get(0), 0f);
        assertEquals(1, Usemon.source.getRamUsed(10).size());
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void freeModeOffersBuyProAndNoExport() {
        Activity main = launch();
        idle();
        Menu menu = menu(main);
        assertNotNull(menu.findItem(R.id.buypro));
        assertNull(menu.findItem(R.id.export));
        shadowOf(main).clickMenuItem(R.id.buypro);
        idle();
        // The launched activity is cast to UseGoogle; after the buy flow runs, the key stays
        // unpurchased and paid mode stays off.
        assertFalse(((UseGoogle) main).isKeyPurchased());
        assertFalse(Usemon.isInPaidMode());
    }

    @Test
    public void paidModeExportsTheLog() throws Exception {
        // Paid mode is switched on in preferences before the activity is built, so its menu
        // includes export.
        prefs().edit().putBoolean(Usemon.paidmode, true).commit();
        tick();
        Activity ram = Robolectric.buildActivity(RamActivity.class).setup().get();
        assertNotNull(menu(ram).findItem(R.id.export));
        new File("/sdcard").mkdirs();
        File csv = new File("/sdcard/usemonlogs.csv");
        csv.delete();
        shadowOf(ram).clickMenuItem(R.id.export);
        // Export finishes asynchronously, so the loop polls up to 100 times at 50 ms, about 5 s,
        // for the exportdone toast before reading the file.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(app().getString(R.string.exportdone)); i++) {
            Thread.sleep(50);
            idle();
        }
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals("#Usemon logs", lines.get(0));
        assertEquals("#version: 1.0", lines.get(2));
        // The first blank line ends the preamble, and each following line is one sample. Their
        // count must equal the number of RAM samples, and a row must have 30 comma-space fields.
        int header = lines.indexOf("") + 1;
        assertEquals(Usemon.source.getRamUsed(100).size(), lines.size() - header);
        assertEquals(30, lines.get(header).split(", ").length);
    }
}
