/*
 * Loads and shows AdMob interstitial, rewarded and banner ads. While ready is false, each request
 * only stores its arguments in pendingInterstitialId, pendingRewardedId or pendingBanner and is
 * not sent. Each fullscreen load first checks for an already held ad, then asks a rate limiter
 * whether a request started within 30000; either case skips the request. Otherwise it mutes ads,
 * starts that timer and loads with a callback that receives this manager. Banners are cached one
 * holder per ad unit id and tied to the activity's lifecycle by an observer.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.startup.AppLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import support.RequestRateLimiter;

import core.GameTextKt;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AdMobManager implements AdBinder {
	/**
	 * Lower bound used for empty checks on ad unit ids and on the content rating length.
	 */
	public static final int NO_VALUE = 0;

	public final Context context;
	public final AdConfig config;

	/**
	 * Raw map from ad unit id to BannerAdHolder, so each read needs a cast.
	 */
	public final HashMap banners;

	public final RequestRateLimiter interstitialLoadTimer;
	public final RequestRateLimiter rewardedLoadTimer;

	public final AdNetwork network;
	public final boolean enabled;
	public final boolean fullscreenEnabled;
	public final AdListener listener;
	public boolean ready;
	public boolean muted;

	public InterstitialAd interstitialAd;
	public String pendingInterstitialId;

	public RewardedAd rewardedAd;
	public String pendingRewardedId;

	public Function0 dismissCallback;
	public boolean nativeShowing;
	public Object pendingNative;
	public PendingBanner pendingBanner;
	public ViewGroup container;
	public Function0 initializer;

	public AdMobManager(Context context, AdConfig config) {
		this.context = context;
		this.config = config;

		banners = new HashMap();

		interstitialLoadTimer = new RequestRateLimiter();
		rewardedLoadTimer = new RequestRateLimiter();

		network = AdNetwork.Admob;
		enabled = true;
		fullscreenEnabled = true;
		listener = new AdListener(this);
	}

	/**
	 * Before ready, this clears the single pending banner whatever adUnitId is passed; after
	 * ready, an id with no cached holder is ignored.
	 */
	public final void hideBanner(String adUnitId) {
		if(!ready) {
			pendingBanner = null;
			return;
		}

		BannerAdHolder holder = (BannerAdHolder)banners.get(adUnitId);
		if(holder != null)
			holder.hide();
	}

	public final AdRequest createAdRequest() {
		AdRequest.Builder adRequest = new AdRequest.Builder();
		// The rating extra is added only for a non-null, non-empty rating; with the default
		// AdConfig the rating is null, so a plain request is built.
		if(!(config.contentRating == null || config.contentRating.length() == NO_VALUE)) {
			Bundle adMobExtras = new Bundle();
			adMobExtras.putString("max_ad_content_rating", config.contentRating);

			adRequest.addNetworkExtrasBundle(AdMobAdapter.class, adMobExtras);
		}
		return adRequest.build();
	}

	/**
	 * Mutes ad audio for the whole app; any exception is logged and swallowed, so the caller's
	 * load still goes ahead.
	 */
	public final void muteAds() {
		try {
			MobileAds.setAppMuted(true);
			MobileAds.setAppVolume(0.0F);
		} catch(Exception ex) {
			AppLogger.logException(ex);
			return;
		}
	}

	/**
	 * Empty ids return at once; before ready only the latest id is kept, so a later call
	 * overwrites an earlier one.
	 */
	public final void loadInterstitial(String adUnitId) {
		if(adUnitId.length() <= NO_VALUE) {
			return;
		}
		if(!ready) {
			pendingInterstitialId = adUnitId;
			return;
		}

		// Example: interstitialAd is null and the timer is within 30000, so the state is Loading
		// and nothing is sent; a non-null ad gives Loaded.
		LoadState loadState = interstitialAd != null ? LoadState.Loaded : (interstitialLoadTimer.isWithin(30000L) ? LoadState.Loading : LoadState.NotLoaded);
		// A request is sent only when the state is neither Loading nor Loaded.
		if(loadState != LoadState.Loading && loadState != LoadState.Loaded) {
			try {
				muteAds();
				// Started before the load so a repeat call during the window reads as Loading; the
				// catch resets it so a failed call does not block retries.
				interstitialLoadTimer.start();

				// Test mode uses Google's sample interstitial unit
				adUnitId = config.testMode ? "ca-app-pub-3940256099942544/1033173712" : adUnitId;
				// Prefer the current activity as context, else the stored one
				InterstitialAd.load(GameTextKt.getApp().currentActivity != null ? GameTextKt.getApp().currentActivity : context, adUnitId, createAdRequest(), new InterstitialCallback(this));
			} catch(Exception ex) {
				interstitialLoadTimer.reset();

				AppLogger.logException(ex);
			}
		}
	}

	public final void loadRewarded(String adUnitId) {
		if(adUnitId.length() <= NO_VALUE) {
			return;
		}

		if(!ready) {
			pendingRewardedId = adUnitId;
			return;
		}

		// Same state check as for interstitials, but using the rewarded ad and its own timer.
		LoadState loadState = rewardedAd != null ? LoadState.Loaded : (rewardedLoadTimer.isWithin(30000L) ? LoadState.Loading : LoadState.NotLoaded);
		if(loadState != LoadState.Loading && loadState != LoadState.Loaded) {
			try {
				muteAds();
				rewardedLoadTimer.start();

				// Test mode uses Google's sample rewarded unit
				String adUnit = config.testMode ? "ca-app-pub-3940256099942544/5224354917" : adUnitId;
				// Unlike interstitials, this uses the stored context, and the callback gets the
				// caller's adUnitId rather than the test unit.
				RewardedAd.load(context, adUnit, createAdRequest(), new RewardedCallback(this, adUnitId));
			} catch(Exception ex) {
				rewardedLoadTimer.reset();

				AppLogger.logException(ex);
			}
		}
	}

	public final void showBanner(String adUnitId, AppCompatActivity activity, ViewGroup container, boolean reloadOnResume) {
		if(adUnitId.length() <= NO_VALUE) {
			return;
		}

		if(!ready) {
			// Weak references keep the pending banner from holding the activity or container
			// alive; a later call replaces it.
			pendingBanner = new PendingBanner(adUnitId, new WeakReference(activity), new WeakReference(container), reloadOnResume);
			return;
		}

		// The Ref box lets the lifecycle observer share the same holder reference that is stored
		// in the map.
		Ref.ObjectRef bannerAdHolder = new Ref.ObjectRef();
		bannerAdHolder.element = banners.get(adUnitId);
		BannerAdHolder current = (BannerAdHolder)bannerAdHolder.element;
		// A new holder is made when none exists or it belongs to another activity
		if(!Intrinsics.areEqual(activity, current != null && current.activityRef != null ? (Activity)current.activityRef.get() : null)) {
			bannerAdHolder.element = new BannerAdHolder(adUnitId, new WeakReference<>(activity), new WeakReference<>(container), reloadOnResume, this);
			BannerLifecycleObserver showBannerObserver = new BannerLifecycleObserver(bannerAdHolder);

			activity.getLifecycle().addObserver(showBannerObserver);
			// Replaces any earlier holder for this id, so the map keeps one holder per ad unit.
			banners.put(adUnitId, bannerAdHolder.element);
		}

		// Failures while showing are logged and do not propagate.
		try {
			((BannerAdHolder)bannerAdHolder.element).show();
		} catch(Exception ex) {
			AppLogger.logException(ex);
		}
	}
}
