/*
 * Rewarded-ad load callback stub registered under the IRewardedAdLoadCallback descriptor. It keeps
 * the public AdLoadCallback, an untyped extra object and an int kind, and it ignores failures to
 * show.
 */
package ads.binder;

import com.google.android.gms.ads.AdLoadCallback;

public final class RewardedAdLoadCallbackStub extends RewardedAdLoadStub {
    public final AdLoadCallback loadCallback;

    public final Object extra;

    public final int kind;

    public RewardedAdLoadCallbackStub(
        AdLoadCallback loadCallback,
        Object extra,
        int kind) {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
        this.kind = kind;
        this.loadCallback = loadCallback;
        this.extra = extra;
    }

    @Override
    public final void onAdShowFailed(int errorCode) {
        // No-op.
    }
}
