package com.rentevo.usemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.MainApp.MenuEnabledActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Types.Gpu;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs each test on a fresh Usemon application and resets the statics that Robolectric keeps from
 * one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UsemonTestBase {

    private static final String[] gpuFiles = {Gpu.adreno_usage_file, Gpu.adreno_clk_file, Gpu.adreno_freqs_file};

    @After
    public void resetStatics() {
        Usemon.source = null;
        Usemon.intent = null;
        ReflectionHelpers.setStaticField(MenuEnabledActivity.class, "logginghittime", 0L);
        Gpu.adreno_usage_file = gpuFiles[0];
        Gpu.adreno_clk_file = gpuFiles[1];
        Gpu.adreno_freqs_file = gpuFiles[2];
    }

    protected static Usemon app() {
        return (Usemon) RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return Usemon.getPrefs();
    }

    protected static AlarmManager alarms() {
        return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a millisecond pass: Net divides by the time between two samples. */
    protected static void later() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** One sampling tick, delivered to DataAlarm as the alarm delivers it. */
    protected static void tick() {
        later();
        app().sendBroadcast(new Intent(DataAlarm.action));
        idle();
    }

    /** The sticky broadcast the system keeps with the battery state. */
    protected static void sendBattery(int level, int scale, int tenthsCelsius) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, scale);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius);
        app().sendStickyBroadcast(battery);
        idle();
    }

    /** A file holding text, for paths the code keeps in public fields (Gpu's files). */
    protected static String tempFile(String text) throws IOException {
        File file = File.createTempFile("usemon", null);
        java.nio.file.Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    /** Cursors and other guarded resources opened and not closed yet. */
    protected static int openResources() {
        return ShadowCloseGuard.getErrors().size();
    }

    /** The launcher's intent for this package, as the home screen starts the app. */
    protected static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(UseGoogle.class, intent).setup().get();
    }

    protected static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
