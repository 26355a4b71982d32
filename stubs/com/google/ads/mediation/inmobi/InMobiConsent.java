// Stand-in for the InMobi mediation adapter's consent holder (not served): holds nothing.
package com.google.ads.mediation.inmobi;

public final class InMobiConsent {
    public static final InMobiConsent INSTANCE = new InMobiConsent();
}
