/*
 * Implements many callback and factory interfaces over one delegate object chosen by a numeric
 * tag. Constructors set the tag and build or store the delegate, and most methods cast the
 * delegate to the type they need, so a method only works on an instance built for it. Tag 26 keeps
 * a consent-origin map that toString and fromString turn into a code string and back. Tag 24
 * writes tagged fields through a q5_2 output, and tag 11 reads a big-endian ByteBuffer. Other
 * methods query a content provider, forward callbacks to the delegate or assemble a consent
 * dependency graph.
 */
package app.internal;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.activity.result.j_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.d0_2;

import app.common.FontRequestInfo;
import app.common.ItemClickListener;
import app.common.MenuItemHandler;
import app.config.ErrorCallback;
import app.config.RequestCallback;
import app.connection.ConnectionListener;
import app.consent.ConsentInfoFactory;
import app.consent.ConsentInfoSource;
import app.consent.ExecutorHolder;
import app.consent.FormRequest;
import app.consent.FormState;
import app.consent.InfoFactory;
import app.consent.LoaderFactory;
import app.consent.ManagerFactory;
import app.consent.Memoizer;
import app.consent.PreferencesFactory;
import app.consent.RequestFactory;
import app.consent.SchedulerFactory;
import app.consent.SettingsFactory;
import app.core.ValueSource;
import app.dispatch.CursorSource;
import app.events.Callback;
import app.factory.Factory;
import app.font.FontResult;
import app.input.InputContent25;
import app.measurement.ConsentOrigin;
import app.measurement.ConsentType;
import app.measurement.DataCollectionEvent;
import app.measurement.EventListener;
import app.measurement.EventLogger;
import app.measurement.MeasurementRuntime;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.model.JsonItem;
import app.model.ResultInfo;
import app.pm.SignatureReader;
import app.profile.DefaultResultCallback;
import app.profile.ResultCallback;
import app.provider.Provider;
import app.styles.NotificationReceiverFactory;
import app.support.ConsentInfoUpdateRequest;
import app.support.TaggedProvider;
import app.support.ToolbarMenuCallback;
import app.time.Clock;
import app.util.Checks;
import app.view.ContentBuilder31;
import app.view.ContentBuilderLegacy;
import app.view.InsetsBuilder;
import app.view.InsetsBuilder29;
import app.view.InsetsBuilder30;
import app.view.InsetsBuilderLegacy;
import app.view.WindowInsetsState;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.google.android.gms.internal.measurement.f5_2;
import com.google.android.gms.internal.measurement.o5_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.internal.measurement.q6;
import com.google.android.gms.internal.measurement.z5_2;
import com.google.android.gms.internal.measurement.z6;
import com.google.android.gms.internal.play_billing.r_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TypedWrapper is a wrapper class for managing typed data.
 */
public final class TypedWrapper
        implements MenuCallback, ItemClickListener, NotificationReceiverFactory, CursorSource, ResultCallback
        , androidx.activity.result.c_2, AudienceNetworkActivityApi, ConnectionListener, Factory, Callback
        , RequestCallback, ErrorCallback, EventListener {
    /**
     * Shared static slot that nothing in this class assigns; volatile makes a write on one thread
     * visible to reads on others.
     */
    public static volatile TypedWrapper instance;
    // Selects which kind of value the delegate holds.
    public final int tag;
    /**
     * Its type depends on the constructor: an EnumMap for tag 26, a q5_2 for 24, a ByteBuffer for
     * 11 and a possibly null ContentProviderClient for 6. A method meant for another tag casts to
     * the wrong type and throws ClassCastException when the delegate is non-null.
     */
    public Object delegate;

    /**
     * Stores any delegate under any tag without checking, so the caller must pair them for later
     * casts to succeed.
     */
    public TypedWrapper(int tag, Object delegate) {
        this.tag = tag;
        this.delegate = delegate;
    }

    /**
     * Works only on a tag-26 instance. It replaces any origin already stored for the type, and
     * EnumMap rejects a null type with NullPointerException.
     */
    public final void putConsent(ConsentType type, ConsentOrigin info) {
        ((EnumMap<ConsentType, ConsentOrigin>) delegate).put(type, info);
    }

    /**
     * Expects "1" followed by one code character per ConsentType, in declaration order. A string
     * that does not start with '1', or holds fewer codes than there are types, gives an empty map.
     * Unknown codes become UNSET.
     */
    public static TypedWrapper fromString(String serialized) {
        EnumMap<ConsentType, ConsentOrigin> result = new EnumMap(ConsentType.class);
        int i = 1;
        // The length test runs first, so an empty string returns the empty map instead of failing
        // at charAt(0). For example, with three consent types "1ab" has length 3, which is not
        // more than 3, so it gives an empty map. "1abc" is parsed, and characters after the last
        // type are ignored.
        if (serialized.length() <= ConsentType.values().length || serialized.charAt(0) != '1') {
            return new TypedWrapper(26);
        }
        for (ConsentType type : ConsentType.values()) {
            // i starts at 1 to skip the leading '1', so the type at index k reads character k+1.
            int index = i + 1;
            char requirementCode = serialized.charAt(i);
            i = index;
            ConsentOrigin requirementInfo = ConsentOrigin.UNSET;
            // Linear search in declaration order: if two origins shared a code, the first would
            // win, and no match leaves UNSET.
            for (ConsentOrigin info : ConsentOrigin.values()) {
                if (info.code == requirementCode) {
                    requirementInfo = info;
                    break;
                }
            }
            result.put(type, requirementInfo);
        }
        // Built through the EnumMap constructor, which copies result into a fresh map.
        return new TypedWrapper(result);
    }

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION, then stores the
     * origin as putConsent does. Any other code falls through every branch; for example 5 stores
     * UNSET.
     */
    public final void putConsentFromCode(ConsentType type, int code) {
        ConsentOrigin info = ConsentOrigin.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    info = ConsentOrigin.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        info = ConsentOrigin.INITIALIZATION;
                    }
                } else {
                    info = ConsentOrigin.API;
                }
            } else {
                info = ConsentOrigin.API;
            }
        } else {
            info = ConsentOrigin.TCF;
        }
        putConsent(type, info);
    }

    /**
     * Uses tag 10, and picks between the two emoji2 helper classes by whether the device runs API
     * 28 or later.
     */
    public TypedWrapper() {
        this.tag = 10;
        this.delegate = Build.VERSION.SDK_INT >= 28 ? new androidx.emoji2.text.e_2() : new androidx.emoji2.text.d_2();
    }

    /**
     * The parameter is the tag itself. Only 8, 18 and 26 get special delegates; every other tag
     * gets an empty HashSet, the type getUnmodifiableSet expects.
     */
    public TypedWrapper(int mEnumNameToKindCache) {
        tag = mEnumNameToKindCache;
        switch (mEnumNameToKindCache) {
            case 8: {
                int i = Build.VERSION.SDK_INT;
                // Newest builder first: API 30 and up, then 29, otherwise the legacy builder, each
                // starting empty.
                if (i >= 30) {
                    delegate = new InsetsBuilder30();
                } else if (i >= 29) {
                    delegate = new InsetsBuilder29();
                } else {
                    delegate = new InsetsBuilderLegacy();
                }
                return;
            }
            // Tag 18 starts with no delegate. createComponent refuses to run until an Application
            // has been stored in the public delegate field.
            case 18:
                delegate = null;
                return;
            // An empty tag-26 map, which toString renders as '1' followed by UNSET's code for
            // every type.
            case 26:
                delegate = new EnumMap(ConsentType.class);
                return;
            default:
                delegate = new HashSet();

        }


    }

    /**
     * Copies the entries into a fresh EnumMap, so later putConsent calls do not change the
     * caller's map, and the caller's later edits do not reach this one.
     */
    public TypedWrapper(EnumMap<ConsentType, ConsentOrigin> a) {
        this.tag = 26;
        EnumMap<ConsentType, ConsentOrigin> em = new EnumMap(ConsentType.class);
        em.putAll(a);
        this.delegate = em;
    }

    /**
     * Tag 21 ignores its argument and leaves delegate null.
     */
    public TypedWrapper(Object surfaceControl) {
        this.tag = 21;
    }

    /**
     * Holds the view group's overlay, not the view group itself.
     */
    public TypedWrapper(ViewGroup viewGroup) {
        this.tag = 13;
        this.delegate = viewGroup.getOverlay();
    }

    public TypedWrapper(DataCollectionEvent dataCollectionDefaultChange) {
        this.tag = 27;
        Checks.notNull(dataCollectionDefaultChange);
        this.delegate = dataCollectionDefaultChange;
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the URI, and both
     * close and query2 accept that null. A non-null client stays held until close releases it.
     */
    public TypedWrapper(Context context, Uri uri) {
        this.tag = 6;
        this.delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * API 31 and up gets ContentBuilder31, older versions ContentBuilderLegacy, both built from
     * the same clip and flags.
     */
    public TypedWrapper(ClipData clip, int flags) {
        this.tag = 7;
        if (Build.VERSION.SDK_INT >= 31) {
            this.delegate = new ContentBuilder31(clip, flags);
        } else {
            this.delegate = new ContentBuilderLegacy(clip, flags);
        }
    }

    public TypedWrapper(j_2 widget) {
        this.tag = 4;
        this.delegate = widget;
    }

    /**
     * API 25 and up wraps the URIs in InputContent25; older versions use a
     * ConsentInfoUpdateRequest holding the same three values.
     */
    public TypedWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.tag = 9;
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new InputContent25((Uri)contentUri, description, (Uri)linkUri);
        } else {
            this.delegate = new ConsentInfoUpdateRequest(contentUri, description, linkUri, 4, 0);
        }
    }

    /**
     * Same API split as tag 8 in the int constructor, but each builder starts from the given
     * insets.
     */
    public TypedWrapper(WindowInsetsState rootWindowInsets) {
        this.tag = 8;
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            this.delegate = new InsetsBuilder30(rootWindowInsets);
        } else if (i >= 29) {
            this.delegate = new InsetsBuilder29(rootWindowInsets);
        } else {
            this.delegate = new InsetsBuilderLegacy(rootWindowInsets);
        }
    }

    /**
     * Keeps only the array entries that are JSON objects, in order, and a null array gives an
     * empty list. For example, [{"a":1}, 5, {"b":2}] yields two JsonItems, because optJSONObject
     * returns null for the 5.
     */
    public TypedWrapper(JSONArray jsonArray) {
        this.tag = 14;
        ArrayList<JsonItem> list = new ArrayList<JsonItem>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    list.add(new JsonItem(json));
                }
            }
        }
        this.delegate = list;
    }

    /**
     * Links the output back to this wrapper through output.d. writeMessage and writeGroup hand
     * output.d to the schema, so nested fields are written through this same wrapper. A null
     * output throws NullPointerException with the message "output".
     */
    public TypedWrapper(q5_2 output) {
        this.tag = 24;
        // Static read kept for its class-initialization side effect.
        Charset unused = z5_2.a;
        Objects.requireNonNull(output, "output");
        this.delegate = output;
        output.d = this;
    }

    /**
     * Sets big-endian order on the caller's own buffer, so readUnsignedInt decodes the bytes 00 00
     * 01 00 as 256.
     */
    public TypedWrapper(ByteBuffer byteBuffer) {
        this.tag = 11;
        this.delegate = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Uses the same e call as writeInt32 and writeFloat.
     */
    public final void writeEnum(int fieldNumber, int value) {
        q5_2 output = (q5_2)this.delegate;
        output.e(fieldNumber, value);
    }

    /**
     * Writes the field key with wire type 2, then the number returned by the message's a(schema).
     * The schema then writes the message body through output.d.
     */
    public final void writeMessage(int fieldNumber, z6 schema, Object value) {
        q5_2 output = (q5_2) this.delegate;
        q6 message = (q6) value;
        output.w(fieldNumber, 2);
        output.v(((f5_2) message).a(schema));
        schema.b(message, output.d);
    }

    public final void writeFixed32(
            int fieldNumber, int value) {
        ((q5_2) this.delegate).q(fieldNumber, value);
    }

    /**
     * Wire type 3 opens the group and type 4 closes it under the same field number. The body the
     * schema writes sits between the two keys, with no length prefix.
     */
    public final void writeGroup(int fieldNumber, z6 schema, Object value) {
        q5_2 output = (q5_2) this.delegate;
        q6 message = (q6) value;
        output.w(fieldNumber, 3);
        schema.b(message, output.d);
        output.w(fieldNumber, 4);
    }

    public final void writeFixed64(
            int fieldNumber, long value) {
        ((q5_2) this.delegate).f(fieldNumber, value);
    }

    public final void writeInt32(
            int fieldNumber, int value
    ) {
        ((q5_2) this.delegate).e(fieldNumber, value);
    }

    /**
     * A wire type 0 key followed by one byte: 1 for true, 0 for false.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        q5_2 output = (q5_2)this.delegate;
        output.w(fieldNumber, 0);
        output.c(true != value ? (byte) 0 : (byte) 1);
    }

    public final void writeInt64(
            int fieldNumber, long value
    ) {
        ((q5_2) this.delegate).r(fieldNumber, value);
    }

    public final void writeUInt32(
            int fieldNumber, int flags) {
        ((q5_2) this.delegate).q(fieldNumber, flags);
    }

    /**
     * ZigZag mapping keeps small negative numbers small: 0 becomes 0, -1 becomes 1, 1 becomes 2
     * and -2 becomes 3. For -1, the shift right by 31 gives all ones and the shift left gives -2,
     * and their XOR is 1.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        ((q5_2) this.delegate).z(fieldNumber, value >> 31 ^ value << 1);
    }

    public final void writeUInt64(
            int fieldNumber, long value) {
        ((q5_2) this.delegate).f(fieldNumber, value);
    }

    /**
     * Writes the raw IEEE 754 bits as a 64-bit value, so -0.0 and NaN payloads survive unchanged;
     * 1.0 becomes 0x3FF0000000000000.
     */
    public final void writeDouble(
            int fieldNumber, double value) {
        q5_2 output = (q5_2) this.delegate;
        long j = Double.doubleToRawLongBits(value);
        output.f(fieldNumber, j);
    }

    /**
     * Float counterpart: the 32 raw bits go through e.
     */
    public final void writeFloat(
            int fieldNumber, float value) {
        q5_2 output = (q5_2) this.delegate;
        output.e(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeFixed64Value(
            int fieldNumber, long value) {
        ((q5_2) this.delegate).r(fieldNumber, value);
    }

    /**
     * 64-bit ZigZag using a shift of 63: -1 becomes 1 and 1 becomes 2, as in writeSInt32.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        ((q5_2) this.delegate).r(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((q5_2) this.delegate).z(fieldNumber, value);
    }

    /**
     * A wire type 2 key, then the byte value handed to h.
     */
    public final void writeBytes(int fieldNumber, o5_2 value) {
        q5_2 output = (q5_2)this.delegate;
        output.w(fieldNumber, 2);
        output.h(value);

    }

    /**
     * A non-empty origin never reaches the logger; the call throws after the runtime lookup. A
     * null or empty origin logs the event with origin "auto", the given name and params, both
     * flags true and the current wall-clock time in milliseconds.
     */
    @Override
    public final void onAction(String origin, Bundle params, String name) {
        if (!TextUtils.isEmpty((CharSequence)origin)) {
            EventLogger logger = (EventLogger) this.delegate;
            ((MeasurementRuntime)logger.runtime).getClass();

            throw new IllegalStateException("Unexpected call on client side");
        }
        EventLogger eventLogger = (EventLogger) this.delegate;
        ((Clock)eventLogger.getClock()).getClass();
        eventLogger.logEvent("auto", name, params, true, true, System.currentTimeMillis());
    }

    /**
     * Tag 24 reports 1 without looking at the delegate; any other tag casts the delegate to o5_2
     * and returns its k().
     */
    public final int size() {
        int tag1 = this.tag;

        switch (tag1) {
            case 24:
                return 1;

            default:
                return ((o5_2)this.delegate).k();
        }

    }

    /**
     * Releases the client acquired by the tag-6 constructor. When no provider matched, the client
     * is null and nothing happens.
     */
    @Override
    public final void close() {
        ContentProviderClient mContentProviderClient = (ContentProviderClient) this.delegate;
        if (mContentProviderClient != null) {
            mContentProviderClient.release();
        }
    }

    /**
     * Keeps only the newest request, so a later call replaces the earlier one. The AtomicReference
     * makes the stored value visible to other threads.
     */
    @Override
    public final void onRequest(FormRequest request) {
        ((AtomicReference) delegate).set(request);
    }

    /**
     * Clears the loading flag under the state's own lock, so readers taking the same lock see a
     * consistent value. The error itself is not inspected.
     */
    @Override
    public final void onError(ResultInfo info) {
        FormState state = (FormState) this.delegate;
        synchronized (state.lock) {
            state.loading = false;
        }
    }

    /**
     * Delegates to whichever InsetsBuilder the constructor picked by API level.
     */
    public final WindowInsetsState getWindowInsets() {
        return ((InsetsBuilder)this.delegate).build();
    }

    /**
     * Returns a read-only view backed by the set, not a copy, so later additions show through. The
     * lock covers only the wrapping, and iteration of the view runs outside it.
     */
    public final Set getUnmodifiableSet() {
        synchronized ((Set)delegate) {
            return Collections.unmodifiableSet((Set) delegate);
        }
    }

    /**
     * Collects the bytes of every signature the reader reports for the provider's package into one
     * list. That list becomes the only certificate set of the request. A missing package can
     * surface as NameNotFoundException from the reader. The provider's authority and package name
     * fill in the rest of the request.
     */
    public final FontRequestInfo buildFontRequest(ProviderInfo providerInfo, PackageManager packageManager)
            throws PackageManager.NameNotFoundException {
       String packageName =  providerInfo.packageName;
        Signature[] signatures = ((SignatureReader)this.delegate).getSignatures(packageManager, providerInfo.packageName);

        List<byte[]> signaturesByteArray = new ArrayList<>();

        for (Signature signature : signatures) {
            signaturesByteArray.add(signature.toByteArray());
        }

        List<List<byte[]>> certs = Collections.singletonList(signaturesByteArray);

        String providerAuthority = providerInfo.authority;
        String query = "emojicompat-emoji-font";
        return new FontRequestInfo(providerAuthority, packageName, query, certs);
    }


    /**
     * Forwards to b() on the delegate; onUpdate below forwards the percentage to a().
     */
    @Override
    public final void onRefresh() {
        ((com.google.android.gms.common.api.internal.d_2) this.delegate).b();
    }

    /**
     * Follows the menu view's M to its delegate, a Toolbar. It returns false while M is unset, and
     * true when toolbar.S.E(menuItem) is true. Otherwise the item goes to the window callback of
     * the owner behind the toolbar's U, with false when U is null.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel newMenuBuilder, MenuItem menuItem) {
        ActionMenuView am = (ActionMenuView) this.delegate;
        if (am.M == null) {
            return false;
        }
        TypedWrapper w = (TypedWrapper) am.M;
        Toolbar toolbar = (Toolbar) w.delegate;
        if (toolbar.S.E(menuItem)) {
            return true;
        }
        MenuItemHandler handler = toolbar.U;
        return handler != null && ((ToolbarMenuCallback) handler).owner.windowCallback.onMenuItemSelected(0, menuItem);
    }

    /**
     * Passes the result to the shared DefaultResultCallback first, then sets the same code on the
     * receiver held as delegate.
     */
    @Override
    public final void onSetResult(int resultCode, Object result) {
        DefaultResultCallback resultInfo = DefaultResultCallback.instance;
        resultInfo.onSetResult(resultCode, result);
        ((ProfileInstallReceiver) this.delegate).setResultCode(resultCode);
    }

    /**
     * Both readers take the result as Object and cast it to FontResult, so any other type throws
     * ClassCastException.
     */
    @Override
    public final int getStatusCode(Object remoteConfigResult) {
        return ((FontResult) remoteConfigResult).statusCode;
    }

    @Override
    public final boolean isReady(Object remoteConfigResult) {
        return ((FontResult) remoteConfigResult).ready;
    }

    /**
     * Passes the submenu on only when the menu view's H is set; otherwise the call is dropped.
     */
    @Override
    public final void onDispatch(MenuModel subMenu) {
        ActionMenuView am = (ActionMenuView) this.delegate;
        if (am.H != null) {
            am.H.onDispatch(subMenu);

        }
    }

    /**
     * Reads the billing response code from the returned intent. That code goes to the activity's
     * receiver when one is set, together with the intent's extras, or with null extras when the
     * intent is null. A warning is logged unless the activity result was RESULT_OK (-1) and the
     * response code 0. The activity is finished whether or not the result succeeded.
     */
    @Override
    public final void g(Object o) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
        androidx.activity.result.b_2 result = (androidx.activity.result.b_2) o;
        Intent data = result.n;
        int responseCode = r_2.b(data, "ProxyBillingActivityV2").b;
        ResultReceiver receiver = activity.H;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.m;
        if (resultCode != -1 || responseCode != 0) {
            r_2.e("ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode " + resultCode
                    + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }

    /**
     * Does nothing.
     */
    @Override
    public final void invoke() {
    }

    /**
     * This and the activity methods down to onStop each forward their arguments to a static helper
     * on the delegate activity.
     */
    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301(((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AudienceNetworkActivity.access$001(((AudienceNetworkActivity) this.delegate),
                savedInstanceState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return AudienceNetworkActivity.access$1001(
                ((AudienceNetworkActivity) this.delegate),
                (android.view.MotionEvent) event);
    }

    /**
     * The index argument is not passed on, because the helper takes only the activity.
     */
    @Override
    public final void finish(int index) {
        AudienceNetworkActivity.access$601(
                ((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201(
                ((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AudienceNetworkActivity.access$1101(
                ((AudienceNetworkActivity) this.delegate), requestCode, resultCode,
                data);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701(
                ((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101(((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801(((AudienceNetworkActivity) this.delegate));
    }

    @Override
    public final void dump(String name, java.io.FileDescriptor fd,
                           java.io.PrintWriter writer, String[] args) {
        AudienceNetworkActivity.access$1201(
                ((AudienceNetworkActivity) this.delegate), name, fd, writer,
                args);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AudienceNetworkActivity.access$501(
                ((AudienceNetworkActivity) this.delegate), outState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        AudienceNetworkActivity.access$901(
                ((AudienceNetworkActivity) this.delegate), newConfig);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401(
                ((AudienceNetworkActivity) this.delegate));
    }

    /**
     * Reads four bytes and masks the int into the range 0 to 4294967295: bytes FF FF FF FF read as
     * -1 and come back as 4294967295. The position advances by four, and BufferUnderflowException
     * is thrown when fewer than four bytes remain.
     */
    public final long readUnsignedInt() {
        return ((ByteBuffer) this.delegate).getInt() & 4294967295L;
    }

    /**
     * A null client from the tag-6 constructor yields a null cursor. selectionArgs fill the single
     * placeholder in the selection, and a RemoteException is logged and also yields null.
     */
    @Override
    public final Cursor query2(Uri uri2, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient)delegate;
        if (contentProviderClient == null) {
            return null;
        }

        try {
            return contentProviderClient.query(uri2, projection, "query = ?", selectionArgs, null,
                    null);
        } catch (RemoteException remoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", remoteException);
            return null;
        }
    }

    /**
     * Only tag 26 has a custom form: '1' followed by one code per type in declaration order, with
     * UNSET's code for missing entries. This is the layout fromString parses.
     */
    @Override
    public final String toString() {
        switch (this.tag) {
            default:
                return super.toString();
            case 26:
                StringBuilder stringBuilder = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentOrigin state = ((EnumMap<ConsentType, ConsentOrigin>)delegate).get(type);
                    if (state == null) {
                        state = ConsentOrigin.UNSET;
                    }
                    stringBuilder.append(state.code);
                }
                return stringBuilder.toString();
        }
    }

    /**
     * Moves the position relative to where it is now, so a negative count moves back. A target
     * past the limit or below zero throws IllegalArgumentException.
     */
    public final void skipBytes(int bytesNumber) {
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        ((Buffer) byteBuffer).position(byteBuffer.position() + bytesNumber);
    }


    @Override
    public final void onUpdate(int percentage) {
        ((com.google.android.gms.common.api.internal.d_2) this.delegate).a(percentage);
    }

    /**
     * Takes the Context from the provider and returns its package name; a null name throws
     * NullPointerException instead of being returned.
     */
    @Override
    public final Object get() {
        String packageName = ((Context) ((Provider) delegate).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }



    /**
     * Needs an Application stored in delegate first. Otherwise it throws IllegalStateException
     * with the Application class name followed by " must be set".
     */
    public final ConsentInfoFactory createComponent() {
        if (delegate == null) {
            String value = String.valueOf(Application.class.getCanonicalName());
            String concat = value.concat(" must be set");
            throw new IllegalStateException(concat);
        }
        Application application = (Application) delegate;
        // Fields are filled in dependency order. The executor comes first because requestFactory,
        // settings, InfoFactory and ManagerFactory all take it. The scheduler and settings come
        // before InfoFactory, and the manager comes last since it needs all of them.
        ConsentInfoFactory component = new ConsentInfoFactory();
        component.self = component;
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        } else {
            d0_2 appInstance = new d0_2(application);
            component.application = appInstance;
            component.executor = Memoizer.memoize(new TaggedProvider(26, appInstance));
            component.preferences = Memoizer.memoize(PreferencesFactory.instance);
            TaggedProvider componentProvider = new TaggedProvider(25, component);
            ValueSource source = ExecutorHolder.source;
            // The loader receives a provider over the component object itself rather than over one
            // of its fields.
            component.loader = Memoizer.memoize(new LoaderFactory(componentProvider, source));
            ConsentInfoSource executor = (ConsentInfoSource) component.executor;
            component.requestFactory = new RequestFactory(appInstance, executor);
            ConsentInfoSource scheduler = Memoizer.memoize(new SchedulerFactory(source, 1));
            component.scheduler = scheduler;
            SettingsFactory settings = new SettingsFactory(appInstance, executor);
            component.settings = settings;
            InfoFactory infoFactory = new InfoFactory(scheduler, settings, executor);
            ConsentInfoSource provider = (ConsentInfoSource) component.preferences;
            ConsentInfoSource loader = (ConsentInfoSource) component.loader;
            ConsentInfoSource requestSource = (ConsentInfoSource) component.requestFactory;
            ManagerFactory managerFactory = new ManagerFactory(appInstance, provider, executor, loader, requestSource,
                    infoFactory, scheduler);
            // The manager is memoized over a ConsentInfoUpdateRequest that combines the executor,
            // managerFactory and loader.
            component.manager = Memoizer.memoize(new ConsentInfoUpdateRequest(executor, managerFactory, loader, 19, 0));
            return component;
        }
    }
}
