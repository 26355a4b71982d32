package events;

import app.openings.OpeningRecord;

/**
 * An opening was picked in the search: posted by OpeningSearchFragment, shown by OpeningsActivity.
 */
public final class OpeningSelectedEvent {
    /**
     * The picked search result, handed unchanged to OpeningsActivity to show.
     */
    public final OpeningRecord result;

    public OpeningSelectedEvent(OpeningRecord result) {
        this.result = result;
    }
}
