/*
 * Keeps process-wide state for the app in static fields: the shared UsemonDataSource, the list of
 * data listeners, the CPU and GPU frequency tables and the highest CPU scaling frequency. It also
 * offers density and preference helpers. onCreate fills these fields, then calls
 * manageNotifications, which restarts the sampling alarm when logging is on. On the first start it
 * also seeds default notification configurations into the data source. A preference flag then
 * stops later starts from seeding them again.
 */
package com.rentevo.usemoncore.MainApp;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.DataEngine.OnDataUpdated;
import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Gpu;

import java.util.ArrayList;

/**
 * Application subclass that holds process-wide state in statics. Most static helpers reach the
 * context through getContext(), so they work only after attachBaseContext has set instance.
 */
public class Usemon extends Application {
    public static PendingIntent intent;
    public static final int currentFreqMin = 5;
    /**
     * These are step sizes in dp. getMinStep and getMaxStep scale them by screen density, so at
     * density 2 they become 2 and 40 pixels.
     */
    private static final float minStep=1f,maxStep=20f;
    public static UsemonDataSource source;
    /**
     * data_size is the number of samples each history array holds. NotificationData sizes its
     * arrays with it, and GraphNotification uses it to size one sample's horizontal step.
     */
    public static final int data_size=50,maxnoc=8;
    public static final String defaultnotificationsinitalized="definit";
    private static Usemon instance;
    public static final String paidmode="paidmode";
    public static final String netbit="netmeasure";
    public static final String tempcel="tempcel";
    /**
     * These stay null until onCreate fills freqs from core 0's scaling frequencies and gpufreqs
     * from Gpu.getAdrenoScalingFreqs.
     */
    public static int[] freqs=null,gpufreqs=null;
    public static final int startingmaxsize=1500;
    /**
     * This list is created in onCreate, so addListener and FireListeners need onCreate to have run
     * first.
     */
    private static ArrayList<OnDataUpdated> listeners;
    public static float getMinStep(){
        return minStep*getDensity();
    }
    public static float getMaxStep(){
        return maxStep*getDensity();
    }
    public static Usemon getInstance(){
        return instance;
    }
    public static void FireListeners(){
        // Each registered listener gets the same shared source object, in the order it was added.
        for(OnDataUpdated listener:listeners){
            listener.onDataUpdated(source);
        }
    }
    public static void addListener(OnDataUpdated listener){
        listeners.add(listener);
    }
    public static boolean isInterstitialDisplayed;
    /**
     * Reads the "res" preference as a string. The default is minStep+minStep*2 = 3.0, stored as
     * "3.0". Unlike getMinStep and getMaxStep, the result is not scaled by density. A stored value
     * that is not a number makes parseFloat throw NumberFormatException.
     */
    public static float getDefStep(){
        return Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getString("res", Float.toString((minStep+minStep*2))));
    }
    public static Context getContext(){
        return instance;
    }
	public static float getTextHeight() {
	      // The cast to int truncates before the value is returned as a float: 12 dp at density
	      // 1.5 gives 18.0, and at density 1.33 gives 15.0.
	      return (int)(12*getContext().getResources().getDisplayMetrics().density);
	}
    public static boolean isKindleFire(){
        return Build.MANUFACTURER.equals("Amazon") && (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
        
    }
    public static int getOverlayWidth(){
        return (int)(196*getContext().getResources().getDisplayMetrics().density);
    }
    public static int getOverlayHeight(){
        // The overlay is 96 dp tall, twice 48, converted to pixels and truncated.
        return (int)(48*2*getContext().getResources().getDisplayMetrics().density);
    }
	public static float getDensity(){
		return  getContext().getResources().getDisplayMetrics().density;
	}
    public static float getGraphview_pos() {
        return (int)(30*getContext().getResources().getDisplayMetrics().density);
    }
    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
    }

    public static boolean isInPaidMode() {
        // checkSignatures returns 0, PackageManager.SIGNATURE_MATCH, when both packages are
        // installed and signed alike. Otherwise paid mode falls back to the "paidmode" preference,
        // which defaults to false.
        int sigMatch = getContext().getPackageManager().checkSignatures("com.rentevo.usemon", "com.rentevo.usemonnoad");
        Log.d("paid",": "+ PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(paidmode,false));
        return (sigMatch == 0 || PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(paidmode,false));
	}
    public static boolean isTablet() {
        // screenLayout is masked down to its size bucket. Large and xlarge screens, as well as
        // Kindle Fire devices, count as tablets.
        boolean xlarge = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large || isKindleFire());
    }
    /**
     * Does nothing when logging is off. Otherwise it saves the current time under
     * "notifcationtime" with a synchronous commit, then starts DataAlarm with the current
     * interval.
     */
    public static void manageNotifications() {
        if(isLoggingEnabled()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
            pref.edit().putLong("notifcationtime", System.currentTimeMillis()).commit();
            DataAlarm.startAlarm(Usemon.getInterval());
        }
    }

    public static boolean isLoggingEnabled() {
        // Logging counts as enabled until the "logs" preference is set to false.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("logs",true);
    }

    public static float getLargerScreenDimension()
    {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Display.getSize reports pixels, and the larger side is then multiplied by density again.
        // A 1080x1920 screen at density 3 returns 5760.
        return (size.x>size.y) ? (size.x*getDensity()) : (size.y*getDensity());
    }
    public static int getInterval(){
        // The interval is stored as a string of milliseconds and defaults to 5000. A value that is
        // not a number makes parseInt throw NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getString("interval", "5000"));
    }
    public static int getIntervalTolerance(){
        return 30000;
    }
    private static int maxfreq;
    /**
     * Returns 0 until onCreate has read Cpu.getMaxScalingFreq.
     */
    public static int getMaxScalingFreq() {
        return maxfreq;
    }
    /**
     * Sets instance as soon as the base context is attached, so receivers built before onCreate
     * (Robolectric registers the manifest's receivers then) already reach the context.
     */
    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        instance=this;
    }
    @Override
    public void onCreate(){
        super.onCreate();

        isInterstitialDisplayed=false;
        // instance was already set in attachBaseContext; setting it again here leaves it
        // unchanged.
        instance=this;
        // An existing source is reused; a new one is built from the application context only when
        // none exists yet.
        if(source==null){
            source=new UsemonDataSource(getContext());
        }
        // Replaces the listener list, so listeners added before this point are dropped.
        listeners=new ArrayList<OnDataUpdated>();
        freqs=Cpu.getScalingFreqs(0);
        gpufreqs= Gpu.getAdrenoScalingFreqs();
        maxfreq=Cpu.getMaxScalingFreq();
        if(Gpu.isAdreno()){
            Log.d("adreno","true");
        }else {
            Log.d("adreno", "false");
        }
        // Runs after the fields above are set and before the default configurations are seeded.
        manageNotifications();
        final SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getContext());
        // On first start, create the default notification configurations
        if(!pref.getBoolean(defaultnotificationsinitalized,false)) {
            // Each configuration gets a row id, nid. Its entries live in the table named
            // notificationconftableprefix + nid, and each new entry id receives a "type" and a
            // "weight". This first configuration holds types 0, 2, 7 and 8 with weights 2, 2, 1
            // and 2.
            long nid = source.createNotificationConfig(getR().getString(R.string.combined));
            long id = source.addEntryToNotificationConfig(nid);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 0);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 2);
            id = source.addEntryToNotificationConfig(nid);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 2);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 2);
            id = source.addEntryToNotificationConfig(nid);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 7);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
            id = source.addEntryToNotificationConfig(nid);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 8);
            source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 2);
            // Marks the configuration as shown in the notification_conf table.
            source.alterValue("notification_conf", nid, "shown", true);
            // A second configuration is added on multi-core devices: types 3 and 4, plus types 5
            // and 6 when there are at least four cores. A dual-core device gets two entries, and a
            // quad-core device gets four.
            if (Cpu.getNumCores() > 1) {
                nid = source.createNotificationConfig(getR().getString(R.string.cpus));
                id = source.addEntryToNotificationConfig(nid);
                source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 3);
                source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                id = source.addEntryToNotificationConfig(nid);
                source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 4);
                source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                if (Cpu.getNumCores() >= 4) {
                    id = source.addEntryToNotificationConfig(nid);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 5);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                    id = source.addEntryToNotificationConfig(nid);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 6);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);

                }
                source.alterValue("notification_conf", nid, "shown", true);
                // A third configuration is added when there are exactly 8 cores. The nested check
                // then passes, so it holds types 12 to 15, each with weight 1.
                if (Cpu.getNumCores() == 8) {
                    nid = source.createNotificationConfig(getR().getString(R.string.cpusplus));
                    id = source.addEntryToNotificationConfig(nid);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 12);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                    id = source.addEntryToNotificationConfig(nid);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 13);
                    source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                    if (Cpu.getNumCores() >= 4) {
                        id = source.addEntryToNotificationConfig(nid);
                        source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 14);
                        source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);
                        id = source.addEntryToNotificationConfig(nid);
                        source.alterValue(LogHelper.notificationconftableprefix + nid, id, "type", 15);
                        source.alterValue(LogHelper.notificationconftableprefix + nid, id, "weight", 1);

                    }
                    source.alterValue("notification_conf", nid, "shown", true);
                }
            }
            // The flag is written after all the configurations exist, so the next onCreate skips
            // this whole block.
            pref.edit().putBoolean(defaultnotificationsinitalized, true).commit();
        }
    }
    public static Resources getR() {
        return getContext().getResources();
    }
}
