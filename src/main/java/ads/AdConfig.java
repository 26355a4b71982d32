/*
 * Holds ad settings; here test mode is always off and the content rating always null.
 */
package ads;

public final class AdConfig {
	public final boolean testMode;
	public final String contentRating = null;
	
	public AdConfig() {
		testMode = false;
	}
}
