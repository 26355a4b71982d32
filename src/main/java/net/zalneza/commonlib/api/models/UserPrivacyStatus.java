package net.zalneza.commonlib.api.models;

import com.google.gson.Gson;

/**
 * The user's privacy status as the server sees it; gdpr is null when unknown.
 */
public final class UserPrivacyStatus {
    public static final Companion Companion = new Companion();
    private Boolean gdpr;

    public Boolean getGdpr() {
        return this.gdpr;
    }

    public void setGdpr(Boolean gdpr) {
        this.gdpr = gdpr;
    }

    public String toJson() {
        // Gson leaves out null fields by default, so an unknown gdpr serialises as {}.
        return new Gson().toJson(this);
    }

    public static final class Companion {
        public UserPrivacyStatus fromJson(String json) {
            // A missing gdpr key reads back as null.
            return new Gson().fromJson(json, UserPrivacyStatus.class);
        }
    }
}
