// Stand-in for UMP's internal loader (User Messaging Platform, not served), under the name the inlined consent code gives it: its executor runs each task at once.
package com.google.android.ump;

import java.util.concurrent.Executor;

public final class AdMobLoader {
    public final Executor executor = Runnable::run;
}
