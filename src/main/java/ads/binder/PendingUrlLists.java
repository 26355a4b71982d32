/*
 * Holds two untyped lists, one for impression URLs and one for click URLs, both starting empty.
 */
package ads.binder;

import java.util.ArrayList;

public final class PendingUrlLists {
    public final ArrayList impressionUrls = new ArrayList<>();

    public final ArrayList clickUrls = new ArrayList<>();

    public PendingUrlLists() {
        new ArrayList<>();
    }
}
