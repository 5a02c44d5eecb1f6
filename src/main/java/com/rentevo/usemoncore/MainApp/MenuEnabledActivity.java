/*
 * Supplies the options menu shared by the app's activities and handles its items: settings, the
 * logging on/off toggle, overlay windows, exit, the notification manager and log export. The
 * "logs" preference is the shared state: the toggle flips it, onPrepareOptionsMenu reads it to
 * choose the stop or play icon, and invalidateOptionsMenu ties the two together. Export runs on a
 * worker thread that writes a header plus Usemon.source's export string to a CSV file, then
 * reports the outcome through toasts posted back to the UI thread.
 */
package com.rentevo.usemoncore.MainApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.rentevo.usemoncore.Activities.SettingsActivity;
import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ManagerActivity;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;
import com.rentevo.usemoncore.OverlayWindows.ShowDialog;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Gpu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Enables menu loading, handling
 */
public abstract class MenuEnabledActivity extends Activity {

    /**
     * Time of the last accepted logging tap. It is static, so one debounce is shared by every
     * activity built on this class, and its starting value of 0 lets the first tap through.
     */
    private static long logginghittime;
    public static final long loggingtimeout = 1000l;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.normalmenu, menu);
        // Export is offered only when either the stored "paidmode" flag or Usemon.isInPaidMode()
        // is true.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("paidmode", false) && !Usemon.isInPaidMode()) {
            menu.removeItem(R.id.export);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(Usemon.getContext(), SettingsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.logging) {
            // Debounce: a tap at t is accepted, a second tap at t+500 ms is ignored, and one at
            // t+1001 ms is accepted, because the current time must exceed the last accepted tap
            // plus 1000.
            if (System.currentTimeMillis() > logginghittime + loggingtimeout) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
                // Makes the framework prepare the menu again, so onPrepareOptionsMenu sets the
                // icon to match the "logs" value.
                invalidateOptionsMenu();
                // The default of true matches onPrepareOptionsMenu, so an unset preference counts
                // as logging on in both places.
                if (prefs.getBoolean("logs", true)) {
                    prefs.edit().putBoolean("logs", false).commit();
                } else {
                    prefs.edit().putBoolean("logs", true).commit();
                    // DataAlarm stopped rescheduling while logging was off, so start it again.
                    Usemon.manageNotifications();
                }
                logginghittime = System.currentTimeMillis();
            }
        } else if (item.getItemId() == R.id.overlay) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
            // The first tap only shows the explanation dialog and clears "first_overlay"; the
            // chooser opens from the second tap on.
            if (prefs.getBoolean("first_overlay", true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Html.fromHtml(Usemon.getContext().getString(R.string.overlaywindows_sum)));
                builder.setTitle(R.string.overlaywindows);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                prefs.edit().putBoolean("first_overlay", false).commit();
            } else {
                ShowDialog.ShowOverlayChooserDialog(this);
            }
        } else if (item.getItemId() == R.id.exit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.areyousuretoexit)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clears collected data, stops the sampling alarm and removes
                            // notifications before the process is killed, since nothing after
                            // killProcess runs.
                            Usemon.source.clearData();
                            DataAlarm.stopAlarm();
                            NotificationUpdater.cancelAll();
                            android.os.Process.killProcess(android.os.Process.myPid()); //dirty way :S
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.create().show();
        } else if (item.getItemId() == R.id.export) {
            exportLogs();
            // Returning false after starting the export lets Use's override go on to its own
            // buypro check, which does not match, so false reaches the framework.
            return false;
        } else if (item.getItemId() == R.id.menu_notifications) {
            Intent intent = new Intent(this, ManagerActivity.class);
            startActivity(intent);
        } else {
            // Unknown items return false so subclasses such as Use can handle them.
            return false;
        }
        return true;
    }

    /**
     * If logging is running shows the Stop icon, other way Play
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("logs", true)) {
            menu.findItem(R.id.logging).setIcon(R.drawable.av_stop);
        } else {
            menu.findItem(R.id.logging).setIcon(R.drawable.av_play);
        }
        return true;
    }

    /**
     * Shows a start toast on the calling thread, then does the package lookup and the file write
     * on a new thread. Every later toast goes through runOnUiThread because toasts are shown from
     * the UI thread.
     */
    public void exportLogs() {
        Toast.makeText(Usemon.getContext(), getString(R.string.thiswilltakesometime), Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageInfo pInfo = null;
                try {
                    // The lookup is used only for versionName; if that package is not installed,
                    // nothing is written and a generic error toast is shown.
                    pInfo = getPackageManager().getPackageInfo("com.rentevo.usemon", 0);

                    // The header is a set of lines starting with '#' for device, version, export
                    // time and the maximum CPU and GPU frequencies. A line of column names and a
                    // blank line follow before the data rows.
                    final String exportheader = "#Usemon logs\n#manufacturer: " + Build.MANUFACTURER + "   product: "
                            + Build.PRODUCT + "   model: " + Build.MODEL + "\n#version: " + pInfo.versionName + "\n#date of export: " +
                            (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "\n#max CPU frequency: " + Cpu.getMaxScalingFreq() +
                            "   max gpu frequency: " + Gpu.getAdrenoMaxFreq() + "\n" +
                            "cpu_sum, cpu0, cpu1, cpu2, cpu3, cpu0_freq," + " cpu1_freq, cpu2_freq, cpu3_freq," +
                            " ram_used, ram_total, net_up, net_down, int_read, int_write, SD_read, SD_write, " +
                            "battery_level, battery_temp, cpu_temp, gpuusage, gpuclk\n\n";
                    try {


                        // The path is fixed. createNewFile does nothing if the file already
                        // exists, and a FileOutputStream opened without append truncates it, so
                        // each export replaces the previous one.
                        File myFile = new File("/sdcard/usemonlogs.csv"); //TODO make proper file storing
                        myFile.createNewFile();
                        FileOutputStream fOut = new FileOutputStream(myFile);
                        OutputStreamWriter myOutWriter =
                                new OutputStreamWriter(fOut);
                        // The writer is closed in finally so the file is released even if building
                        // or appending the export string throws.
                        try {
                            myOutWriter.append(exportheader + Usemon.source.getExportString());
                        } finally {
                            myOutWriter.close();
                        }

                        fOut.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Usemon.getContext(), getString(R.string.exportdone), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (final Exception e) {
                        // Any failure while creating or writing the file shows the exception's own
                        // message; e is final so the anonymous Runnable can capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Usemon.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Usemon.getContext(), "Error occured", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
