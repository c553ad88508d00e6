package com.belledor;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class Banner {

	private  String accountId = "YOUR_INMOBI_ACCOUNT_ID";

	private  long placementId = 1457127007036L;

	private static Banner instance;

	/**
	 * Synchronized so concurrent callers share a single lazily created instance.
	 */
	public synchronized static void showAd(Activity activity){
			
			if(instance==null) instance=new Banner();
			instance.showBanner(activity);
		}
	
	private Banner(){}
	
	  /**
	   * Every call initialises the SDK again and builds a new interstitial, so each call requests
	   * a fresh ad.
	   */
	  public void showBanner(Activity activity){
		InMobiSdk.init(activity, accountId);
		InMobiInterstitial.InterstitialAdListener listener = new InMobiInterstitial.InterstitialAdListener() {
			/**
			 * Notifies the user that an interstitial has failed to load
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 * @param inMobiAdRequestStatus
			 *            Instance of InMobiAdRequestStatus which describes the
			 *            error
			 */
			@Override
			public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
					InMobiAdRequestStatus inMobiAdRequestStatus) {
				Log.d("TAG", "load failed");
			}

			/**
			 * Notifies the user that the interstitial has successfully loaded
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 */

			@Override
			public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
				Log.d("TAG", "ad loaded");
				// The ad is shown straight from the load callback, but only once it reports ready;
				// otherwise it is dropped silently.
				if (inMobiInterstitial.isReady()) {
					Log.d("TAG", "ad ready");
					inMobiInterstitial.show();
				}
			}

			// Interaction
			/**
			 * Notifies the user that the interstitial has interacted with
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 * @param map
			 *            {@link java.util.Map} that contains key-value pairs of
			 *            user interactions.
			 */
			@Override
			public void onAdInteraction(
					InMobiInterstitial inMobiInterstitial,
					Map<Object, Object> map) {
				Log.d("TAG", "ad interaction");
			}

			/**
			 * Notifies the user that the interstitial has been displayed
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 */
			@Override
			public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
				Log.d("TAG", "ad displayed");
			}

			/**
			 * Notifies the user that the interstitial has been dismissed
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 */
			@Override
			public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
				Log.d("TAG", "ad dismissed");
			}

			/**
			 * Notifies the user that the interstitial has indicated that a
			 * user has completed an action to be rewarded
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 * @param rewards
			 *            {@link java.util.Map} that contains key-value pairs of
			 *            rewards.
			 */
			@Override
			public void onAdRewardActionCompleted(
					InMobiInterstitial inMobiInterstitial,
					Map<Object, Object> rewards) {
				Log.d("TAG", "reward completed");
			}

			/**
			 * Notifies the user that the user has left the application.
			 * 
			 * @param inMobiInterstitial
			 *            Instance of InMobiInterstitial
			 */
			@Override
			public void onUserLeftApplication(
					InMobiInterstitial inMobiInterstitial) {

				Log.d("TAG", "user left application");
			}
		};
		
		// The placement id must belong to the account id passed to init for the request to be
		// served.
		InMobiInterstitial interstitial=new InMobiInterstitial(activity, placementId, listener);
		interstitial.load();
	}

}
