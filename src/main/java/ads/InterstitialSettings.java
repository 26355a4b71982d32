/*
 * Holds interstitial pacing settings: the given timings in seconds, a minimum interval defaulting
 * to 180 seconds, a per-session cap defaulting to 6, and three fixed key strings.
 */
package ads;

public final class InterstitialSettings {
	public final AdConfig config;
	/**
	 * Not final and not copied, so later changes to the caller's array show through here.
	 */
	public int[] timingsSeconds;
	public int minIntervalSeconds;
	public int maxPerSession;
	public final String timingsKey;
	public final String extraDelayKey;
	public final String maxPerSessionKey;

	public InterstitialSettings(int[] timingsSeconds, AdConfig config) {
		this.timingsSeconds = timingsSeconds;
		minIntervalSeconds = 180;
		maxPerSession = 6;
		this.config = config;

		// The key strings are fixed and never depend on the constructor arguments.
		timingsKey = "ads_interstitial_timings";
		extraDelayKey = "ads_interstitial_extra_delay_first_launch";
		maxPerSessionKey = "ads_interstitial_max_per_session";
	}
}
