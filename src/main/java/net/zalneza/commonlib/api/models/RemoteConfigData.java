/*
 * Holds the remote settings as a list of Entry pairs, each a string key k and value v read through
 * getters.
 */
package net.zalneza.commonlib.api.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's remote settings: a list of key/value string pairs.
 */
public final class RemoteConfigData {
    private List<Entry> settings = new ArrayList<>();

    public List<Entry> getSettings() {
        // Returns the live list, not a copy, so a caller that changes it changes these settings.
        return this.settings;
    }

    public static final class Entry {
        private String k;
        private String v;

        public String getK() {
            return this.k;
        }

        public String getV() {
            return this.v;
        }
    }
}
