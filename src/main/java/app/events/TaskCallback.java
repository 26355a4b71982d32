/*
 * Groups several task and SDK callbacks in one class, with kind, target and payload choosing the
 * work. execute handles storage blocks. Kind 1 deletes the event rows whose ids are in payload;
 * other kinds record one drop metric per map entry. then chains remote config tasks. Kind 3 stores
 * the outcome of a fetch, and kind 4 starts a further fetch. Other kinds handle a connection
 * attempt and then clear the backoff, schedule a reconnect or report an error. onNativeAdLoaded
 * passes the ad to a callback. processPurchase queues one PurchaseFlowTask per purchased SKU,
 * flushes them and then posts PurchasesChangedTask to the main handler.
 */
package app.events;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import app.measurement.AdRequestHolder;
import app.startup.AppLogger;

import app.billing.BillingManager;
import app.billing.DataCache;
import app.billing.PurchaseFlowTask;

import config.AccountAccessor;
import config.FetchMetadata;
import config.RemoteAccessorStub;

import functions.Function;

import metrics.DropReason;

import persistence.EventStore;

import purchase.PurchasesChangedTask;

import sync.SyncBlock;

import upload.DroppedEvent;
import upload.Uploader;

import core.GameTextKt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TaskCallback implements SyncBlock, Continuation, NativeAd.OnNativeAdLoadedListener {

    // selects which of the callbacks below this instance performs
    public final int kind;

    public final Object target;
    public final Object payload;

    public TaskCallback(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        switch(kind){
            case 1: {
                Uploader uploader = (Uploader)target;
                Iterable iterable = (Iterable)payload;
                String query;
                EventStore eventStore = (EventStore)uploader.eventStore;
                // With an empty iterable no statement is built at all, since the id list would
                // then give an empty IN clause.
                if (iterable.iterator().hasNext()){
                    query = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    eventStore.getDatabase().compileStatement(query).execute();
                }
            }
            return null;
            default: {
                Uploader uploader = (Uploader)target;
                // Each entry becomes one DroppedEvent, with its count widened to long, e.g.
                // {"x"=3} records DroppedEvent(3, "x", INVALID_PAYLOD).
                Map<String, Integer> eventFailCause = (Map)payload;

                for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>) eventFailCause.entrySet())) {
                    long count = ((Integer)entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    EventStore metricsStore = (EventStore)uploader.metricsStore;
                    metricsStore.recordDrop(new DroppedEvent(count, key, reason));
                }
            }
            return null;
        }
    }

    /**
     * On success, stores status -1 and the finish time; on failure, records throttled and other
     * errors separately. A failed task with a null exception records nothing.
     */
    private void updateFetchStatus(Task task) {
        AccountAccessor accessor = (AccountAccessor)target;
        Date finishTime = (Date)payload;
        int[] traceOpts = AccountAccessor.retryIntervals;
        if(task.isSuccessful()){
            FetchMetadata fetchTimeStore = accessor.metadata;
            // Both keys are written in one editor while holding the metadata lock.
            synchronized(fetchTimeStore.lock){
                fetchTimeStore.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", finishTime.getTime()).apply();
            }
        } else{
            Exception exc = task.getException();
            if(exc!=null){
                if(exc instanceof FirebaseRemoteConfigFetchThrottledException){
                    accessor.metadata.recordThrottled();
                } else {
                    accessor.metadata.recordFailure();
                }
            }
        }
    }

    @Override
    public final Object then(Task task) {
        switch(kind){
            case 3:
                updateFetchStatus(task);
                // Passes the incoming task on unchanged, so the chain continues with the original
                // fetch result.
                return task;
            case 4: {
                AccountAccessor accessor = (AccountAccessor)target;
                Map map = (Map)payload;
                int[] traceOpts = AccountAccessor.retryIntervals;
                // The chain continues with the task that fetch returns, built from the previous
                // task and the payload map.
                return accessor.fetch(0L, task, map);
            }
            default: {
                RemoteAccessorStub accessor = (RemoteAccessorStub)target;
                Task remoteTask = (Task)payload;

                // Stays null when the task failed or the status could not be read, and that null
                // is what marks a retryable outcome below.
                Integer responseCode = null;
                HttpURLConnection urlConnection = null;
                try{
                    if(remoteTask.isSuccessful()){
                        // Set for the duration of the attempt and cleared in finally on every
                        // path.
                        accessor.setConnecting(true);
                        urlConnection = (HttpURLConnection)remoteTask.getResult();
                        responseCode = Integer.valueOf(urlConnection.getResponseCode());
                        // Only a 200 response updates the state under the accessor's lock, clears
                        // the backoff and starts reading the response stream.
                        if(responseCode.intValue()==200){
                            synchronized(accessor){
                                accessor.state = 8;
                            }
                            accessor.metadata.setBackoff(0, FetchMetadata.NO_BACKOFF);
                            accessor.openResponseStream(urlConnection).start();
                        }
                    }else{
                        // Turns a failed task into an IOException, so it takes the same catch and
                        // finally path as a connection error.
                        throw new IOException(remoteTask.getException());
                    }
                } catch(IOException l){
                    // a failed connection is handled in the finally block
                }finally{
                    RemoteAccessorStub.closeConnection(urlConnection);
                    accessor.setConnecting(false);
                    boolean throttled = false;
                    // A null code or a retryable code counts as throttled; e.g. null sets
                    // throttled, updates the backoff and schedules a reconnect.
                    if(responseCode!=null && !RemoteAccessorStub.isRetryable(responseCode)){

                    }else{
                        throttled = true;
                    }
                    if(throttled){
                        accessor.updateBackoff(new Date(System.currentTimeMillis()));
                    }
                    // Short-circuiting matters here, because when throttled is false responseCode
                    // is non-null, so the unboxing comparison cannot hit null.
                    if(throttled || responseCode == 200){
                        accessor.scheduleReconnect();
                    }else{
                        // Reached only for a non-null code that is neither retryable nor 200, so
                        // urlConnection is set and the error stream can be read.
                        String e = String.format(
                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                        responseCode);
                        if(responseCode == 403){
                            e = RemoteAccessorStub.readErrorMessage(urlConnection.getErrorStream());
                        }
                        accessor.reportError(new FirebaseRemoteConfigServerException(responseCode.intValue(), e, 0));
                    }
                }
                // The continuation always completes with a null result; outcomes are passed on
                // through the accessor calls above.
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Function cb = (Function)payload;
        AppLogger appLogger = AppLogger.INSTANCE;
        try{
            // Exceptions thrown by the callback are logged instead of being passed back to the ad
            // loader.
            cb.invoke(nativeAd);
        }catch(Exception exceptionAux){
            AppLogger.logException(exceptionAux);
        }
    }

    public final void processPurchase() {
        BillingManager billingManager = (BillingManager)target;
        Purchase purchase = (Purchase)payload;

        AdRequestHolder storage = billingManager.storage;

        DataCache dataCache = new DataCache(storage);

        Iterator skuCollect = purchase.a().iterator();
        while(skuCollect.hasNext()){
            String sku = (String)skuCollect.next();
            int configLength = billingManager.config.skuPrefix.length();
            // Strips as many leading characters as the configured prefix is long, without checking
            // that they match. With a prefix length of 4, "abcdpro" gives "pro", and "abcd" gives
            // null.
            String product = sku.length() <= configLength ? null : sku.substring(configLength);
            ((ArrayList)dataCache.rootOrQueue).add(new PurchaseFlowTask((AdRequestHolder)dataCache.offsets, product, dataCache, 1));
        }

        // Runs only after every SKU has been queued, and the change notice is posted to the main
        // thread afterwards.
        dataCache.flush();
        GameTextKt.getMainHandler().post(new PurchasesChangedTask());
    }
}
