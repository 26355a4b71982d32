// Stand-in for UMP's internal loader (User Messaging Platform, not served): its executor runs each task at once.
package com.google.android.ump;

import java.util.concurrent.Executor;

public final class ConsentInfoLoader {
    public final Executor executor = Runnable::run;
}
