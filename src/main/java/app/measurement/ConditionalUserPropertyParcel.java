/*
 * Immutable parcelable record of 32 values: strings, flags, counters, timestamps, a nullable
 * Boolean and a list. One constructor builds it from caller values, checking appId and fixing
 * timeToLive and extra itself, while the other copies all 32 values as given. writeToParcel
 * flattens the fields into a Parcel in one fixed numbered order. CREATOR, a ParcelCreator built
 * with 21, is the Parcelable.Creator the platform looks up to rebuild instances.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.network.ParcelCreator;
import app.receiver.Preconditions;
import com.google.android.gms.internal.play_billing.n0_2;
import java.util.ArrayList;
import java.util.List;

public final class ConditionalUserPropertyParcel extends app.parcel.AbstractSafeParcelable {

    public final String category;
    public final String origin;
    /**
     * A Boolean so it can be null; writeToParcel leaves out entry 21 entirely for null and writes
     * 1 or 0 otherwise, which keeps null apart from false.
     */
    public final Boolean enabled;
    /**
     * Raw List with no fixed element type; both constructors store the list object passed in
     * without copying it, and writeToParcel hands it to n0_2.u as entry 23, the only list entry.
     */
    public final List events;
    public final boolean expired;
    public final String appId;
    public final String packageName;
    public final String parameterName;
    public final int priority;
    public final int sequenceNumber;
    public final boolean active;
    public final boolean isDefault;
    public final String description;
    public final long createdTimestamp;
    public final long creationTimestamp;
    public final long eventTimestamp;
    public final long lastAccess;
    public final long lastUpdate;
    public final long timeToLive;
    public final long triggerTimeout;
    public final long triggerTimestamp;
    public final String triggerEventName;
    public final String extra;
    public final String appInstanceId;
    public final int flags;
    public final boolean hasTriggerFlag;
    public final boolean hasExpireFlag;
    public final String language;
    public final String originTag;
    public final String eventName;
    public final String versionName;
    public final String displayName;
    public final static Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ParcelCreator(21);

    /**
     * Caller-facing constructor: appId goes through Preconditions.checkNotEmpty before anything is
     * stored. Its argument order differs from the other constructor (creationTimestamp is fourth
     * here, tenth there), so calls cannot be moved between them unchanged.
     */
    public ConditionalUserPropertyParcel(String appId, String instanceId, String origin, long creationTimestamp, String eventName, long createdTimestamp, long triggerTimestamp, String triggerEventName, boolean active, boolean expired, String parameterName, long triggerTimeout, int sequenceNumber, boolean hasTriggerFlag, boolean hasExpireFlag, String originTag, Boolean enabled, long eventTimestamp, List events, String displayName, String packageName, String versionName, boolean isDefault, long lastUpdate, int priority, String language, int flags, long lastAccess, String category, String description) {
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for both null and "", so either one is stored as null and this
        // constructor never keeps an empty instance id.
        this.appInstanceId = TextUtils.isEmpty(instanceId) ? null : instanceId;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
        this.eventName = eventName;
        this.createdTimestamp = createdTimestamp;
        this.triggerTimestamp = triggerTimestamp;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.parameterName = parameterName;
        // Fixed at 0 whatever the caller holds; only the copying constructor can set timeToLive,
        // and likewise extra.
        this.timeToLive = 0;
        this.triggerTimeout = triggerTimeout;
        this.sequenceNumber = sequenceNumber;
        this.hasTriggerFlag = hasTriggerFlag;
        this.hasExpireFlag = hasExpireFlag;
        this.originTag = originTag;
        this.enabled = enabled;
        this.eventTimestamp = eventTimestamp;
        this.events = events;
        this.extra = null;
        this.displayName = displayName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.isDefault = isDefault;
        this.lastUpdate = lastUpdate;
        this.priority = priority;
        this.language = language;
        this.flags = flags;
        this.lastAccess = lastAccess;
        this.category = category;
        this.description = description;
    }

    /**
     * Copies all 32 arguments unchanged with no checks, so here appId may be null or empty and
     * appInstanceId may be an empty string.
     */
    public ConditionalUserPropertyParcel(String appId, String appInstanceId, String origin, String eventName, long createdTimestamp, long triggerTimestamp, String triggerEventName, boolean active, boolean expired, long creationTimestamp, String parameterName, long timeToLive, long triggerTimeout, int sequenceNumber, boolean hasTriggerFlag, boolean hasExpireFlag, String originTag, Boolean enabled, long eventTimestamp, ArrayList events, String extra, String displayName, String packageName, String versionName, boolean isDefault, long lastUpdate, int priority, String language, int flags, long lastAccess, String category, String description) {
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
        this.eventName = eventName;
        this.createdTimestamp = createdTimestamp;
        this.triggerTimestamp = triggerTimestamp;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.parameterName = parameterName;
        this.timeToLive = timeToLive;
        this.triggerTimeout = triggerTimeout;
        this.sequenceNumber = sequenceNumber;
        this.hasTriggerFlag = hasTriggerFlag;
        this.hasExpireFlag = hasExpireFlag;
        this.originTag = originTag;
        this.enabled = enabled;
        this.eventTimestamp = eventTimestamp;
        this.events = events;
        this.extra = extra;
        this.displayName = displayName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.isDefault = isDefault;
        this.lastUpdate = lastUpdate;
        this.priority = priority;
        this.language = language;
        this.flags = flags;
        this.lastAccess = lastAccess;
        this.category = category;
        this.description = description;
    }

    /**
     * Writes entries in ascending number from 2 to 36, skipping 17, 20 and 33, and skipping 21
     * when enabled is null. Each value follows a n0_2 call given its entry number; every long
     * follows n0_2.D with 8 and every int follows n0_2.D with 4, the byte widths of long and int,
     * and each boolean is written as int 1 or 0. A Parcel is filled in call order, so moving,
     * adding or renumbering a write changes the bytes a reader gets.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart is passed to n0_2.B after the last write, so every entry of this object is
        // written between these two calls.
        int headerStart = n0_2.x(parcel, 20293);
        n0_2.t(parcel, 2, this.appId);
        n0_2.t(parcel, 3, this.appInstanceId);
        n0_2.t(parcel, 4, this.origin);
        n0_2.t(parcel, 5, this.eventName);
        n0_2.D(parcel, 6, 8);
        parcel.writeLong(this.createdTimestamp);
        n0_2.D(parcel, 7, 8);
        parcel.writeLong(this.triggerTimestamp);
        n0_2.t(parcel, 8, this.triggerEventName);
        n0_2.D(parcel, 9, 4);
        parcel.writeInt(this.active ? 1 : 0);
        n0_2.D(parcel, 10, 4);
        parcel.writeInt(this.expired ? 1 : 0);
        n0_2.D(parcel, 11, 8);
        parcel.writeLong(this.creationTimestamp);
        n0_2.t(parcel, 12, this.parameterName);
        n0_2.D(parcel, 13, 8);
        parcel.writeLong(this.timeToLive);
        n0_2.D(parcel, 14, 8);
        parcel.writeLong(this.triggerTimeout);
        n0_2.D(parcel, 15, 4);
        parcel.writeInt(this.sequenceNumber);
        n0_2.D(parcel, 16, 4);
        parcel.writeInt(this.hasTriggerFlag ? 1 : 0);
        n0_2.D(parcel, 18, 4);
        parcel.writeInt(this.hasExpireFlag ? 1 : 0);
        n0_2.t(parcel, 19, this.originTag);
        Boolean bool = this.enabled;
        if (bool != null) {
            n0_2.D(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        n0_2.D(parcel, 22, 8);
        parcel.writeLong(this.eventTimestamp);
        n0_2.u(parcel, 23, this.events);
        n0_2.t(parcel, 24, this.extra);
        n0_2.t(parcel, 25, this.displayName);
        n0_2.t(parcel, 26, this.packageName);
        n0_2.t(parcel, 27, this.versionName);
        n0_2.D(parcel, 28, 4);
        parcel.writeInt(this.isDefault ? 1 : 0);
        n0_2.D(parcel, 29, 8);
        parcel.writeLong(this.lastUpdate);
        n0_2.D(parcel, 30, 4);
        parcel.writeInt(this.priority);
        n0_2.t(parcel, 31, this.language);
        n0_2.D(parcel, 32, 4);
        parcel.writeInt(this.flags);
        n0_2.D(parcel, 34, 8);
        parcel.writeLong(this.lastAccess);
        n0_2.t(parcel, 35, this.category);
        n0_2.t(parcel, 36, this.description);
        n0_2.B(parcel, headerStart);
    }
}
