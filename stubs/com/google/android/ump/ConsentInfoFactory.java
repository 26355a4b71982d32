// Stand-in for UMP's internal component factory (User Messaging Platform, not served), under the name the inlined consent code gives it: hands out the one ConsentInformation and form manager.
package com.google.android.ump;

import android.content.Context;

public final class ConsentInfoFactory {
    private static final ConsentFormManager FORM_MANAGER = new ConsentFormManager();

    public final ConsentInfoSource informationSource;
    public final ConsentInfoSource formManagerSource;

    private ConsentInfoFactory(Context context) {
        this.informationSource = new ConsentInfoSource(UserMessagingPlatform.getConsentInformation(context));
        this.formManagerSource = new ConsentInfoSource(FORM_MANAGER);
    }

    public static ConsentInfoFactory from(Context context) {
        return new ConsentInfoFactory(context);
    }
}
