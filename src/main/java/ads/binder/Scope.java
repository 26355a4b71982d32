/*
 * Holds four untyped fields whose meaning depends on which constructor and methods are used. As a
 * lexical scope, owner is the parent Scope, binding is the evaluator, values maps names to values,
 * and extras lists names that define and assign leave unchanged. The same fields instead carry a
 * Context, ad format, request and string for query-info generation, or four dependency providers
 * for get. The typeface constructor uses them for typeface metadata.
 */
package ads.binder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;

import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.e0_2;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzp;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.s4_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import f2.DependencyFactory;
import i2.PrebundledClearcutLogger;
import i2.ServiceFactory;
import j2.ConfigHolder;
import k0.MetadataReader;
import k0.MetadataTable;
import k2.TaskCallback;
import p.KeyedArrayMap;
import p.LongKeyedArray;
import r4.DependencyProvider;
import app.receiver.Checks;
import w2.ObjectWrapperImpl;

public final class Scope implements DependencyFactory {
    /**
     * getQueryInfoGenerator fills this lazily under the Scope.class lock, and every later query
     * then shares it.
     */
    public static QueryInfoGenerator sharedGenerator;

    public Object owner;

    public Object binding;

    public Object values;

    public Object extras;

    public Scope(Object owner, Object binding, Object values, Object extras) {
        this.owner = owner;
        this.binding = binding;
        this.values = values;
        this.extras = extras;
    }

    public static QueryInfoGenerator getQueryInfoGenerator(Context context) {
        QueryInfoGenerator queryInfoGenerator;
        // The class lock keeps two threads from both creating the generator. A null result leaves
        // the field null, so the next call tries again.
        synchronized (Scope.class) {
            if (sharedGenerator == null) {
                zzay clientApi = zzay.zza();
                AdsServiceCreator adsServiceCreator = new AdsServiceCreator();
                sharedGenerator = clientApi.zzr(context, adsServiceCreator);
            }
            queryInfoGenerator = sharedGenerator;
        }
        return queryInfoGenerator;
    }

    // Evaluates each statement in order and stops early at a control-flow result.
    public final n_2 evaluateAll(e_2 statements) {
        // An empty statement list returns n_2.a, and a full run returns the value of the last
        // statement.
        n_2 result = n_2.a;
        Iterator it = statements.o();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            n_2 value = ((s4_2) this.binding).t(this, statements.h(num.intValue()));
            if (value instanceof h_2) {
                return value;
            }
            result = value;
        }
        return result;
    }

    public final n_2 evaluate(n_2 statement) {
        return ((s4_2) this.binding).t(this, statement);
    }

    public final n_2 lookup(String str) {
        Object scope = this;
        // The search starts in this scope and then moves to each owner in turn, so an inner
        // definition hides an outer one with the same name. Reaching a scope with no owner throws
        // IllegalArgumentException with a message such as "x is not defined".
        while (!((Map) ((Scope) scope).values).containsKey(str)) {
            scope = ((Scope) scope).owner;
            if (scope == null) {
                throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{str}));
            }
        }
        return (n_2) ((Map) ((Scope) scope).values).get(str);
    }

    public final Scope createChildScope() {
        // The child shares this scope's evaluator but gets fresh values and extras maps, so its
        // definitions stay local while lookups still reach this scope.
        return new Scope((Scope) this, (s4_2) this.binding);
    }

    public final void define(String str, n_2 value) {
        // Names listed in extras are left as they are. Otherwise a null value deletes the name
        // from this scope only, and parent scopes are never touched.
        if (((Map) this.extras).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) this.values).remove(str);
        } else {
            ((Map) this.values).put(str, value);
        }
    }

    public final void generateQueryInfo(QueryInfoGenerationCallback queryInfoGenerationCallback) {
        QueryInfoGenerator queryInfoGenerator = getQueryInfoGenerator((Context) this.owner);
        if (queryInfoGenerator == null) {
            queryInfoGenerationCallback.onFailure("Internal Error, query info generator is null.");
        } else {
            ObjectWrapperImpl contextWrapper = new ObjectWrapperImpl((Context) this.owner);
            zzl adRequest;
            // With no request data, a default request stamped with the current time is built.
            // Otherwise the stored request is converted using the Context.
            if ((zzdx) this.values == null) {
                zzm requestBuilder = new zzm();
                requestBuilder.zzg(System.currentTimeMillis());
                adRequest = requestBuilder.zza();
            } else {
                adRequest = zzp.zza.zza((Context) this.owner, (zzdx) this.values);
            }
            QueryInfoRequestParcel request = new QueryInfoRequestParcel((String) this.extras, ((AdFormat) this.binding).name(), null, adRequest);
            try {
                QueryInfoCallbackAdapter callbackAdapter = new QueryInfoCallbackAdapter(queryInfoGenerationCallback);
                // The cast requires the shared generator to be a QueryInfoGeneratorProxy. The
                // context wrapper, request and callback adapter are then written in that order
                // before transaction 1 is sent.
                BinderProxy proxy = (QueryInfoGeneratorProxy) queryInfoGenerator;
                Parcel parcel = proxy.obtainData();
                ParcelUtils.writeStrongInterface(parcel, contextWrapper);
                ParcelUtils.writeParcelable(parcel, request);
                ParcelUtils.writeStrongInterface(parcel, callbackAdapter);
                proxy.sendTransaction(parcel, 1);
            } catch (RemoteException unused) {
                queryInfoGenerationCallback.onFailure("Internal Error.");
            }
        }
    }

    @Override
    public final Object get() {
        // Here each of the four fields must be a DependencyProvider. They are resolved in this
        // order, and every call builds a new PrebundledClearcutLogger.
        Executor executor = (Executor) ((DependencyProvider) this.owner).get();
        ConfigHolder configHolder = (ConfigHolder) ((DependencyProvider) this.binding).get();
        ServiceFactory serviceFactory = (ServiceFactory) ((DependencyProvider) this.values).get();
        TaskCallback taskCallback = (TaskCallback) ((DependencyProvider) this.extras).get();
        return new PrebundledClearcutLogger(executor, configHolder, serviceFactory, taskCallback);
    }

    public final boolean isDefined(String str) {
        // This is the same walk as lookup, but it returns false instead of throwing when the chain
        // ends without the name.
        for (Scope scope = this; !((Map) scope.values).containsKey(str); scope = (Scope) scope.owner) {
            if (scope.owner == null) return false;
        }
        return true;
    }

    public final void assign(String str, n_2 value) {
        Scope parent;
        Scope scope = this;
        // Moves up to the enclosing scope that already defines the name, if any.
        while (!((Map) scope.values).containsKey(str)) {
            parent = (Scope) scope.owner;
            // Each step walks the rest of the parent chain again with isDefined. The loop stops at
            // the nearest scope holding the name, or stays at this scope when no ancestor has it.
            // For example, assigning x from a child whose parent defines x updates the parent's
            // map, while an undefined y is created in the child.
            if (parent == null || !parent.isDefined(str)) {
                break;
            }
            scope = parent;
        }
        // As in define, names in the chosen scope's extras are not changed, and a null value
        // removes the name.
        if (((Map) scope.extras).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) scope.values).remove(str);
        } else {
            ((Map) scope.values).put(str, value);
        }
    }

    public Scope(Scope scope, s4_2 evaluator) {
        // Both maps start empty. A null parent marks a root scope, where lookup throws and
        // isDefined returns false.
        this.values = new HashMap();
        this.extras = new HashMap();
        this.owner = scope;
        this.binding = evaluator;
    }

    public Scope(int resId) {
        // The value 3 selects a list-based layout with a null owner and null values. Every other
        // value gets empty keyed and sparse containers.
        if (resId != 3) {
            this.owner = new KeyedArrayMap();
            this.binding = new SparseArray();
            this.values = new LongKeyedArray();
            this.extras = new KeyedArrayMap();
            return;
        }
        this.owner = null;
        this.binding = new ArrayList();
        this.values = null;
        this.extras = "";
    }

    public Scope(Typeface typeface, MetadataReader metadataReader) {
        this.extras = typeface;
        this.owner = metadataReader;
        this.values = new b0_2(1024);
        MetadataTable listTable = (MetadataReader) this.owner;
        int listOffset = listTable.fieldOffset(6);
        int listLength;
        // Field 6 points at the list vector; its first int is the element count.
        if (listOffset != 0) {
            int vectorRef = listOffset + listTable.position;
            listLength = listTable.buffer.getInt(listTable.buffer.getInt(vectorRef) + vectorRef);
        } else {
            listLength = 0;
        }
        // Two chars are reserved per entry because Character.toChars writes a supplementary
        // codepoint as a surrogate pair. Entry i writes at offset i*2, so three entries need six
        // chars.
        this.binding = new char[listLength * 2];
        MetadataTable countTable = (MetadataReader) this.owner;
        int countOffset = countTable.fieldOffset(6);
        int count;
        // This repeats the field-6 length read above, so count always equals listLength and the
        // loop never writes past the char array.
        if (countOffset != 0) {
            int vectorRef = countOffset + countTable.position;
            count = countTable.buffer.getInt(countTable.buffer.getInt(vectorRef) + vectorRef);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            e0_2 metadataItem = new e0_2(this, index);
            MetadataTable itemTable = metadataItem.c();
            int codepointOffset = itemTable.fieldOffset(4);
            // When the field-4 offset is zero, codepoint 0 is written.
            Character.toChars(codepointOffset != 0 ? itemTable.buffer.getInt(codepointOffset + itemTable.position) : 0, (char[]) this.binding, index * 2);
            // The check rejects entries whose b() is zero or less before they reach values, which
            // receives the range 0 to b() minus 1.
            Checks.checkArgument("invalid metadata codepoint length", metadataItem.b() > 0);
            ((b0_2) this.values).a(metadataItem, 0, metadataItem.b() - 1);
        }
    }

    public Scope() {}
}
