/*
 * Sets up the app process at startup. It initializes the Fresco image pipeline and Mobile Ads,
 * then starts billing for a single in-app SKU. Only once billing init completes does it create the
 * app-open, rewarded and interstitial ad managers, all sharing that one billing repository.
 */
package com.ralvolio.figurinhas;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.ralvolio.figurinhas.ads.AppOpenManager;
import com.ralvolio.figurinhas.ads.InterstitialAdManager;
import com.ralvolio.figurinhas.ads.RewardedAdManager;
import com.ralvolio.figurinhas.data.repository.BillingDataRepository;
import com.ralvolio.figurinhas.domain.repository.BillingRepository;
import com.ralvolio.figurinhas.util.AppLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StickerApplication extends MultiDexApplication {

	public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
	private static final String TAG = "StickerApplication";
	private static AppOpenManager appOpenManager;
	/**
	 * Static and assigned in onCreate, so it stays null until the application has been created.
	 */
	public static BillingRepository billingRepository;

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this);
		MobileAds.initialize(this);

		List<String> inappSkuList = new ArrayList<>();
		inappSkuList.add(getString(R.string.google_play_in_app_sku));

		billingRepository = new BillingDataRepository(this, inappSkuList);
		// init returns a Completable; both subscription and callbacks run on the main thread.
		billingRepository.init().observeOn(AndroidSchedulers.mainThread())
			   .subscribeOn(AndroidSchedulers.mainThread())
			   .subscribe(new CompletableObserver() {
				   @Override
				   public void onSubscribe(Disposable d) {

				   }

				   @Override
				   public void onComplete() {
					   // The ad managers are built only on success, so if billing init fails none
					   // of them exist.
					   appOpenManager = new AppOpenManager(StickerApplication.this, billingRepository);
					   RewardedAdManager.INSTANCE.init(StickerApplication.this, billingRepository);
					   InterstitialAdManager.INSTANCE.init(StickerApplication.this, billingRepository);
					   AppLogger.INSTANCE.i(TAG, "Successfully staterd billing", null);
				   }

				   @Override
				   public void onError(Throwable e) {
					   AppLogger.INSTANCE.e(TAG, "Error initializing billing", e);
				   }
			   });

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext so classes from secondary dex files can load before onCreate.
		MultiDex.install(this);
	}
}
