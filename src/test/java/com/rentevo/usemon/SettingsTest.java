/*
 * Opens SettingsActivity and checks its preference fragment: the keys it shows and what changing a
 * preference does. Changes are made by committing to the shared preferences and idling the main
 * looper so the app's responses run. The responses checked are rescheduling the alarm, recreating
 * the main screen with a solid theme, and emptying the log through a confirm dialog.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.rentevo.usemoncore.Activities.SettingsActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 6: the settings screen and what its preferences change. */
public class SettingsTest extends UsemonTestBase {

    private static PreferenceFragment preferences() {
        // The fragment is found by the tag 'preferences', so the activity must add it under that
        // tag.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("preferences");
    }

    /** Taps a preference of the settings screen, as a user does. */
    private static AlertDialog open(PreferenceFragment fragment, String key) {
        // performClick with a PreferenceScreen argument is not public API, so it is called by
        // reflection to run the same path as a tap.
        ReflectionHelpers.callInstanceMethod(Preference.class, fragment.findPreference(key), "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, fragment.getPreferenceScreen()));
        // Idling lets the click's dialog be shown before the latest dialog is read.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void preferencesShow() {
        PreferenceFragment fragment = preferences();
        for (String key : new String[] {"interval", "res", "graph_render_width", "solidcolors", "noicon", "realtime",
                "aa", "netmeasure", "tempcel", "startonboot", "cleardata", "help", "legalnotice"})
            assertNotNull(key, fragment.findPreference(key));
    }

    @Test
    public void newIntervalRestartsTheAlarm() {
        launch();
        long before = System.currentTimeMillis();
        prefs().edit().putString("interval", "30000").commit();
        idle();
        long at = shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime;
        // The alarm must fire 30000 ms after the change: no earlier than 30 s after the time taken
        // before the commit, and no later than 30 s after now.
        assertTrue(at >= before + 30000 && at <= System.currentTimeMillis() + 30000);
    }

    /** The opacity of the action bar's background, which SolidTheme makes solid. */
    private static int actionBarOpacity(Activity activity) {
        // The container is a framework view found by its android id name; mBackground is View's
        // private background field.
        int id = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        Drawable background = ReflectionHelpers.getField(activity.findViewById(id), "mBackground");
        return background.getOpacity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void solidColoursRecreateTheMainScreen() {
        ActivityController<UseGoogle> controller = Robolectric.buildActivity(UseGoogle.class).setup();
        UseGoogle main = controller.get();
        // The background is translucent before the change and opaque after it, which shows the
        // solid theme took effect.
        assertEquals(PixelFormat.TRANSLUCENT, actionBarOpacity(main));
        prefs().edit().putBoolean("solidcolors", true).commit();
        idle();
        // The controller hands back a new activity and the old one is destroyed, so the change
        // recreates the screen rather than repainting it.
        assertNotSame(main, controller.get());
        assertTrue(main.isDestroyed());
        assertEquals(PixelFormat.OPAQUE, actionBarOpacity(controller.get()));
    }

    @Test
    public void clearDataEmptiesTheLog() {
        tick();
        // A tick first puts a RAM sample above zero in the log.
        assertTrue(Usemon.source.getRamUsed(10).get(0) > 0);
        AlertDialog dialog = open(preferences(), "cleardata");
        assertEquals(app().getString(R.string.deletedatabase), shadowOf(dialog).getMessage().toString());
        // The positive button confirms the deletion, and idle lets it run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After clearing, the first RAM value read back is 0.
        assertEquals(0f, Usemon.source.getRamUsed(10).get(0), 0f);
    }

    @Test
    public void helpAndLegalNoticeShowTheirTexts() {
        PreferenceFragment fragment = preferences();
        // Each open call taps a preference and reads the newest dialog, so help's text and then
        // the legal notice's are checked in turn.
        assertTrue(shadowOf(open(fragment, "help")).getMessage().toString().startsWith("Usemon monitors"));
        assertEquals(app().getString(R.string.legalnotice_text),
                shadowOf(open(fragment, "legalnotice")).getMessage().toString());
    }
}
