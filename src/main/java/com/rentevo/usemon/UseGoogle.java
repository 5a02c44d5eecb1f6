/*
 * Connects in-app billing to the Use base. loadInterstitial creates the BillingProcessor, and its
 * callbacks set billinginitalized and store whether the "noads" product is owned under the
 * "paidmode" preference. purchasePaidKey starts that purchase, and onActivityResult passes results
 * to the processor first. A finished purchase relaunches the app's launch activity.
 * purchasePaidKey, isKeyPurchased and onActivityResult all use bp, so loadInterstitial must run
 * before them; onDestroy releases it.
 */
package com.rentevo.usemon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;

public class UseGoogle extends Use implements BillingProcessor.IBillingHandler, View.OnClickListener {
	private BillingProcessor bp;
	public static final String noaddproductid = "noads";
	boolean billinginitalized;
	private ImageView help;

	@Override
	public void loadInterstitial() {
		billinginitalized = false;
		bp = new BillingProcessor(this,
				"YOUR_LICENSE_KEY",
				this);
		bp.loadOwnedPurchasesFromGoogle();
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public void purchasePaidKey() {
		bp.purchase(this, noaddproductid);
	}

	@Override
	public boolean isKeyPurchased() {
		// Usemon.isInPaidMode() is checked first, so bp is queried only when that returns false.
		return Usemon.isInPaidMode() || bp.isPurchased(noaddproductid);

	}

	@Override
	public void onProductPurchased(String productId,
			TransactionDetails details) {
		Toast.makeText(this, getString(com.rentevo.usemoncore.R.string.prorestart), Toast.LENGTH_SHORT)
				.show();
		// Relaunches the package's launch intent with CLEAR_TOP, so activities above it in the
		// task are cleared.
		Intent mStartActivity = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mStartActivity);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		billinginitalized = true;
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {

	}

	@Override
	public void onBillingInitialized() {
		billinginitalized = true;
		bp.loadOwnedPurchasesFromGoogle();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Usemon
				.getContext());
		// commit writes the preference synchronously before the ownership is logged.
		pref.edit().putBoolean("paidmode", bp.isPurchased(noaddproductid))
				.commit();
		Log.d("paid", "done " + bp.isPurchased(noaddproductid));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only results the billing processor does not handle reach the superclass.
		if (!bp.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if (bp != null)
			bp.release();

		super.onDestroy();
	}

}
