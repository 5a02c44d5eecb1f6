/*
 * Builds and shows a list dialog of overlay monitors and, on a tap, starts the matching overlay
 * service. The entries offered depend on the core count from Cpu.getNumCores and, on multi-core
 * devices, on Usemon.isInPaidMode and Gpu.isAdreno. The multi-core lists share one order, so a
 * tapped index is its switch case directly, while single-core indexes are remapped first. Each
 * case builds an explicit Intent for a StartOverlay subclass and passes it to
 * context.startService, and that service's onCreate attaches the floating view.
 */
package com.rentevo.usemoncore.OverlayWindows;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartBatteryOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuFreqOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuTempOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartDiskOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartGpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartMultiCpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartNetOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartRamOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartSDOverlay;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Gpu;

public class ShowDialog {

    /**
     * The context is final because the click listener uses it after this method returns, both for
     * the dialog and to start the chosen service.
     */
    public static void ShowOverlayChooserDialog(final Context context) {
        final CharSequence[] items;
        // Final so the listener below can read it; any core count other than 1 takes one of the
        // multi-core lists, which put the per-core entry at index 7.
        final boolean singleCore = Cpu.getNumCores()==1;
        if (singleCore) {
            // Eight entries with no per-core item; CPU temperature sits at index 2 instead of 8,
            // which the listener remaps.
            items = new CharSequence[]{context.getString(R.string.cpu), context.getString(R.string.cpufreq), context.getString(R.string.cputemp), context.getString(R.string.ram),
                    context.getString(R.string.network), context.getString(R.string.internalstorage), context.getString(R.string.sdcard), context.getString(R.string.battery)};
        } else {
            // With both checks true the list has ten entries, adding CPU temperature at index 8
            // and GPU at index 9.
            if (Usemon.isInPaidMode()&&Gpu.isAdreno()) {
                items = new CharSequence[]{context.getString(R.string.cpu), context.getString(R.string.cpufreq), context.getString(R.string.ram),
                        context.getString(R.string.network), context.getString(R.string.internalstorage), context.getString(R.string.sdcard), context.getString(R.string.battery),
                        context.getString(R.string.multicpu),context.getString(R.string.cputemp),context.getString(R.string.gpu)};
            } else {
                // Paid mode alone gives nine entries ending with CPU temperature at 8, so case 9
                // cannot be picked from this list.
                if (Usemon.isInPaidMode()) {
                    items = new CharSequence[]{context.getString(R.string.cpu), context.getString(R.string.cpufreq), context.getString(R.string.ram),
                            context.getString(R.string.network), context.getString(R.string.internalstorage), context.getString(R.string.sdcard), context.getString(R.string.battery),
                            context.getString(R.string.multicpu),context.getString(R.string.cputemp)};
                } else {
                    // The free multi-core list stops at index 7, so neither case 8 nor case 9 can
                    // be picked from it.
                    items = new CharSequence[]{context.getString(R.string.cpu), context.getString(R.string.cpufreq), context.getString(R.string.ram),
                            context.getString(R.string.network), context.getString(R.string.internalstorage), context.getString(R.string.sdcard), context.getString(R.string.battery),
                            context.getString(R.string.multicpu)};
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.overlaywindows));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The dialog closes on every tap, whichever entry was picked.
                dialog.dismiss();

                // The single-core list has CPU temperature third, so map its entries onto the cases below
                if (singleCore && item >= 2)
                    item = (item == 2) ? 8 : item - 1;

                Intent intent;

                // For example, on a single core RAM (index 3) becomes 2, battery (index 7) becomes
                // 6 and CPU temperature (index 2) becomes 8, while indexes 0 and 1 pass through
                // unchanged.
                switch (item) {

                    // Each case starts a different StartOverlay subclass; starting one that is
                    // already running does not rerun its onCreate, so no second window is added.
                    case 0:
                        intent = new Intent(context, StartCpuOverlay.class);
                        context.startService(intent);
                        break;
                    case 1:
                        intent = new Intent(context, StartCpuFreqOverlay.class);
                        context.startService(intent);
                        break;
                    case 2:
                        intent = new Intent(context, StartRamOverlay.class);
                        context.startService(intent);
                        break;
                    case 3:
                        intent = new Intent(context, StartNetOverlay.class);
                        context.startService(intent);
                        break;
                    case 4:
                        intent = new Intent(context, StartDiskOverlay.class);
                        context.startService(intent);
                        break;
                    case 5:
                        intent = new Intent(context, StartSDOverlay.class);
                        context.startService(intent);
                        break;
                    case 6:
                        intent = new Intent(context, StartBatteryOverlay.class);
                        context.startService(intent);
                        break;
                    case 7:
                        intent = new Intent(context, StartMultiCpuOverlay.class);
                        context.startService(intent);
                        break;
                    case 8:
                        intent = new Intent(context, StartCpuTempOverlay.class);
                        context.startService(intent);
                        break;
                    case 9:
                        intent = new Intent(context, StartGpuOverlay.class);
                        context.startService(intent);
                        break;
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
