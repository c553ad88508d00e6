// Stand-in for the InMobi ad SDK's interstitial, which no registry here serves and which is not
// rebuilt: load() reports the ad loaded and ready, show() reports it displayed; no ad is fetched.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public class InMobiInterstitial {

	public interface InterstitialAdListener {
		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiInterstitial ad);
	}

	private final InterstitialAdListener listener;
	private boolean ready;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		// Reports success before load returns, unlike the InMobi SDK, which calls the listener
		// only after fetching an ad.
		ready = true;
		listener.onAdLoadSucceeded(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		listener.onAdDisplayed(this);
	}
}
