/*
 * Main activity. On start it applies first-run display defaults and the chosen theme, inflates the
 * main layout and shows a help image only on first launch. In layouts with a large graph pane, it
 * begins with the CPU graph there. Both the chooser fragment and the action-bar navigation swap
 * the graph fragment, and each swap calls showInterstitial; subclasses supply the purchase and
 * interstitial hooks. It also listens for preference changes, restarting the sampling alarm when
 * the interval changes and rebuilding itself when solid colors are toggled.
 */
package com.rentevo.usemoncore.MainApp;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.Fragments.ChooserFragment;
import com.rentevo.usemoncore.Fragments.OnFragmentChoosed;
import com.rentevo.usemoncore.Fragments.TypeFragments.BatteryFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.CpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.CpuFreqFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.DiskFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.MultiCpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.NetFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.RamFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.SDFragment;
import com.rentevo.usemoncore.R;

public abstract class Use extends MenuEnabledActivity implements SharedPreferences.OnSharedPreferenceChangeListener, OnFragmentChoosed, ActionBar.OnNavigationListener, View.OnClickListener {

    /**
     * Container id used by onNavigationItemSelected when it replaces the shown fragment.
     */
    private static final int mainid = 5;
    public static final String paidmode = "paidmode";
    private ChooserFragment chooserFragment;
    private ArrayAdapter<String> adapter;
    private ImageView help;

    /**
     * ID is the request code, so different IDs give separate PendingIntents. FLAG_ONE_SHOT lets
     * each one be sent once, and FLAG_UPDATE_CURRENT updates an existing match instead of creating
     * a new one.
     */
    public static PendingIntent getPendingIntent(int ID) {
        Intent notificationIntent = new Intent(Usemon.getContext(), Use.class);
        return PendingIntent.getActivity(Usemon.getContext(), ID, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Create main activity, set listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);

        if (prefs.getBoolean("firstrun", true)) {
            float density = this.getResources().getDisplayMetrics().density;
            // Larger screen side in dp: 1280 px at density 2.0 gives 640 dp, below 960, so "light"
            // is set true; 1920 px at density 2.0 gives exactly 960 dp, so it is set false.
            float dp = Usemon.getLargerScreenDimension() / density;
            if (dp < 960) {
                prefs.edit().putBoolean("light", true).commit();
            } else {
                prefs.edit().putBoolean("light", false).commit();
            }
            if (Usemon.isKindleFire()) {
                prefs.edit().putBoolean("noicon", false).commit();
            }
        }

        // The theme must be set before the content view is inflated to apply to it.
        if (prefs.getBoolean("solidcolors", false)) {
            setTheme(R.style.SolidTheme);
        }

        setContentView(R.layout.main);

        //initialize help popup
        help = (ImageView) findViewById(R.id.help);
        help.setOnClickListener(this);
        // On first launch firstrun is still true here because it is cleared only now, so the help
        // image stays visible once and is hidden on every later launch.
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).commit();
        } else {
            help.setVisibility(View.GONE);
        }

        //initialize chart and list fragments
        chooserFragment = (ChooserFragment) getFragmentManager().findFragmentById(R.id.chooser_fragment);
        // The large graph pane exists only in some layouts. When it is present, the CPU graph is
        // added as the first graph and setFragmentChooser(true) is called on the chooser.
        if (findViewById(R.id.large_graph_fragment) != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.large_graph_fragment, new CpuFragment());
            transaction.commit();
            chooserFragment.setFragmentChooser(true);
        }
        chooserFragment.setOnChoosedListener(this);

        loadInterstitial();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.help) {
            help.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        Fragment fragment = new Fragment();
        // Matches the selected label against string resources; a label that matches none leaves an
        // empty Fragment. The label also becomes the transaction's tag.
        if (adapter.getItem(position).equals(getString(R.string.cpu))) {
            fragment = new CpuFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.cpus))) {
            fragment = new MultiCpuFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.cpufreq))) {
            fragment = new CpuFreqFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.ram))) {
            fragment = new RamFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.battery))) {
            fragment = new BatteryFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.network))) {
            fragment = new NetFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.internalstorage))) {
            fragment = new DiskFragment();
        }
        if (adapter.getItem(position).equals(getString(R.string.sdcard))) {
            fragment = new SDFragment();
        }

        getFragmentManager().beginTransaction().
                replace(mainid, fragment, adapter.getItem(position)).commit();

        showInterstitial();


        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.usemenu, menu);
        // The two conditions are exact opposites, so exactly one of buypro and export stays in the
        // menu.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("paidmode", false) || Usemon.isInPaidMode()) {
            menu.removeItem(R.id.buypro);
        }
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("paidmode", false) && !Usemon.isInPaidMode()) {
            menu.removeItem(R.id.export);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared items are handled by MenuEnabledActivity first; only items it returns false for,
        // including export, reach the buypro check.
        if (super.onOptionsItemSelected(item)) {
            return true;
        } else {
            if (item.getItemId() == R.id.buypro) {
                purchasePaidKey();
                return true;
            }
        }
        return false;
    }

    /**
     * Subclass hooks: loadInterstitial runs at the end of onCreate, and showInterstitial runs
     * after each graph swap from either navigation path.
     */
    public abstract boolean isKeyPurchased();

    public abstract void purchasePaidKey();

    public abstract void loadInterstitial();

    public abstract void showInterstitial();

    /**
     * Listen preferences changes
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The interval is stored as a string with a default of "3000"; a non-numeric value makes
        // parseInt throw NumberFormatException.
        if (key.equals("interval")) {
            DataAlarm.stopAlarm();
            DataAlarm.startAlarm(Integer.parseInt(prefs.getString("interval", "3000")));
        }
        if (key.equals("solidcolors")) {
            if (prefs.getBoolean("solidcolors", false)) {
                setTheme(R.style.SolidTheme);
            } else {
                setTheme(R.style.Usemon_theme);
            }

            // recreate reruns onCreate, which reads "solidcolors" again before inflating the
            // layout, so the new theme applies to the rebuilt activity.
            recreate();
            Usemon.manageNotifications();
        }
    }

    @Override
    public void onFragmentChoosed(Fragment fragment) {
        // Only the two-pane layout has this container; otherwise the chosen fragment is not shown
        // and no interstitial is triggered.
        Fragment largeGraphFragment = getFragmentManager().findFragmentById(R.id.large_graph_fragment);
        if (largeGraphFragment != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(R.id.large_graph_fragment, fragment);
            ft.commit();
            showInterstitial();
        }
    }

}
