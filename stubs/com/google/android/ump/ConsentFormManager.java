// Stand-in for UMP's internal form manager (User Messaging Platform, not served), under the name the inlined consent code gives it: no form is ever loaded.
package com.google.android.ump;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormManager {
    public final AtomicReference<ConsentForm> formReference = new AtomicReference<>();
    public final Executor executor = Runnable::run;
}
