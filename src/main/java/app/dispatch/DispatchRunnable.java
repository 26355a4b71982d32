/*
 * Packs one of 25 small tasks into a Runnable: the kind code picks the branch in run, and the
 * three untyped slots target, first and second carry its inputs, each cast to whatever that branch
 * needs. Kinds can chain, as kind 2 computes a value on the current thread and then posts a new
 * kind 1 instance that delivers it through a Handler. Branches cover handing a Typeface or list
 * item on, starting, finishing and tracking work, billing error logging, replaying lifecycle
 * callbacks, trying handlers against a JSON config, and measurement tasks. Those measurement tasks
 * store default event parameters, dispatch events with optional EES processing, set or remove
 * properties, and fetch the app instance id.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.t_2;
import androidx.fragment.app.o1_2;
import androidx.work.impl.WorkDatabase;

import app.async.AsyncResult;
import app.billing.BillingConnection;
import app.billing.BillingEvents;
import app.billing.BillingLogger;
import app.billing.BillingResults;
import app.billing.DispatchCallable;
import app.billing.NameMapper;
import app.binder.BaseProxy;
import app.callback.Callback;
import app.checks.Checks;
import app.config.RequirementLevel;
import app.config.OnConsentInfoUpdateSuccessListener;
import app.events.EventHandler;
import app.events.Trigger;
import app.future.ResultFuture;
import app.holder.ExecutorHolder;
import app.internal.TypedWrapper;
import app.jobs.UploadJobHandler;
import app.measurement.AppInfo;
import app.measurement.ConditionalProperty;
import app.measurement.ConfigStore;
import app.measurement.ConsentType;
import app.measurement.EventNames;
import app.measurement.EventParams;
import app.measurement.EventParcel;
import app.measurement.EventUtils;
import app.measurement.InstallReferrerChecker;
import app.measurement.JobCallback;
import app.measurement.LogChannel;
import app.measurement.MeasurementDatabase;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementParser;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;
import app.measurement.MeasurementServiceApi;
import app.measurement.ReferrerConnection;
import app.measurement.SafeValue;
import app.measurement.Scheduler;
import app.measurement.ServiceClient;
import app.measurement.UserProperty;
import app.model.JobSpec;
import app.option.Option;
import app.events.TaskCallback;
import app.tracking.WorkTracker;
import app.work.Logger;
import app.work.WorkResult;
import app.worker.ExecutionListener;
import app.worker.RequestController;
import app.worker.WorkRuntime;
import app.worker.WorkerWrapper;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.e0_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.o2_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.play_billing.l2_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run: 0 to 23 each have their own branch, and any other value,
     * including negatives, falls to the final upload-job branch.
     */
    public final int kind;
    /**
     * The slots target, first and second hold the inputs for the chosen kind and are cast without
     * checks, so a slot filled in the wrong order fails with ClassCastException only when run
     * executes.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The argument order differs from the field order: selector goes to target, valueStack to
     * first and statement to second, so new DispatchRunnable(h, c, v, 1) sets target h, first c
     * and second v.
     */
    public DispatchRunnable(Object selector, Object valueStack, Object statement, int type) {
        this.kind = type;
        this.target = selector;
        this.first = valueStack;
        this.second = statement;
    }

    /** Runs the callable and posts its result (null on failure) back to the callback. */
    private void runCallableAndPost() {
        // Only Exception is caught, so an Error thrown by call still propagates out of run and
        // nothing is posted.
        Object computed = null;
        try {
            computed = ((Callable) this.first).call();
        } catch (Exception ignored) {}
        // The follow-up uses the four-argument constructor, so its target is this instance, first
        // is the callback and second the value; its kind 1 branch then calls cb.deliver(computed)
        // on the thread the Handler posts to.
        Callback cb = (Callback) this.second;
        ((Handler) this.target).post(new DispatchRunnable(this, cb, computed, 1));
    }

    /**
     * A non-null result is stored on the wrapper, a null one is only logged as a failure, and
     * cancellation or interruption and execution failures are logged under the work name. The
     * finally block calls onWorkFinished after every one of these outcomes.
     */
    private void handleFutureResult() {
        Object workName = this.second;
        Object workerWrapperTask = this.target;
        try {
            WorkResult workerResult = (WorkResult) ((ResultFuture) this.first).get();
            // A null result leaves the wrapper's result field as it was before this call.
            if (workerResult == null) {
                Logger.get().error(WorkerWrapper.TAG,
                        String.format("%s returned a null result. Treating it as a failure.", ((WorkerWrapper) workerWrapperTask).workSpec.workerClassName));
            } else {
                Logger logger = Logger.get();
                String.format("%s returned a %s result.", ((WorkerWrapper) workerWrapperTask).workSpec.workerClassName, workerResult);
                logger.debug();
                ((WorkerWrapper) workerWrapperTask).result = workerResult;
            }
        } catch (CancellationException ce) {
            // workName is cast to String and is only used as the label in these log messages.
            Logger.get().info(WorkerWrapper.TAG, String.format("%s was cancelled", (String) workName), ce);
        } catch (InterruptedException | ExecutionException exc) {
            Logger.get().error(WorkerWrapper.TAG, String.format("%s failed because it threw an exception/error", (String) workName), exc);
        } finally {
            ((WorkerWrapper) workerWrapperTask).onWorkFinished();
        }
    }

    /**
     * Adds the looked-up spec to the tracker; the map entry, the tracked collection and the
     * constraint replacement all change under tracker.lock, so other code holding that lock sees
     * the three updated together.
     */
    private void recordRunningWork() {
        Object targetId = this.second;
        JobSpec info = ((WorkDatabase) this.first).n().j((String) targetId);
        // A failed lookup or a spec without constraints leaves the tracker untouched.
        if (info == null || !info.hasConstraints()) return;
        WorkTracker tracker = (WorkTracker) this.target;
        synchronized (tracker.lock) {
            tracker.specsById.put((String) targetId, info);
            tracker.trackedSpecs.add(info);
            // The constraints are replaced with the whole tracked collection, not just the newly
            // added spec.
            tracker.constraints.replace(tracker.trackedSpecs);
        }
    }

    @Override
    public final void run() {
        int id = this.kind;
        // Kind 0: when the wrapper's delegate is null the Typeface is dropped and nothing else
        // happens.
        if (id == 0) {
            TypedWrapper wrapper = (TypedWrapper) this.first;
            Typeface tf = (Typeface) this.second;
            androidx.activity.result.j_2 callbackWrapper = (androidx.activity.result.j_2) wrapper.delegate;
            if (callbackWrapper != null) {
                callbackWrapper.c(tf);
            }
        } else if (id == 1) {
            ((Callback) this.first).deliver(this.second);
        } else if (id == 2) {
            // Kind 2 runs the callable in first on this thread and hands the result to a kind 1
            // instance posted on the Handler in target.
            runCallableAndPost();
        } else if (id == 3) {
            // Kind 3: the item is removed and handed on only while the list still contains it, so
            // an item already taken out is not handed on again by this branch.
            List removalList = (List) this.first;
            o1_2 item = (o1_2) this.second;
            if (removalList.contains(item)) {
                removalList.remove(item);
                androidx.fragment.app.n_2 mgr = (androidx.fragment.app.n_2) this.target;
                // getClass only makes a null target fail with NullPointerException before the
                // static call, which does not use mgr.
                mgr.getClass();
                androidx.fragment.app.n_2.j(item);
            }
        } else if (id == 4) {
            androidx.fragment.app.m_2 container = (androidx.fragment.app.m_2) this.first;
            container.a();
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Objects.toString((o1_2) this.second);
            }
        } else if (id == 5) {
            // Stays true when the future cannot be read.
            boolean receivedSignal = true;
            try {
                // The listener always gets the work name in second; only an interrupted or failed
                // read keeps the default of true.
                receivedSignal = (Boolean) ((AsyncResult) this.target).get();
            } catch (InterruptedException | ExecutionException e) {}
            ((ExecutionListener) this.first).onExecuted((String) this.second, receivedSignal);
        } else if (id == 6) {
            // Kind 6 waits on the future in first before starting the worker; the worker's own
            // future is stored on the wrapper and chained into the owner future, and any
            // Throwable, including a failed wait, fails the owner future instead of escaping run.
            Object owner = this.second;
            Object worker = this.target;
            try {
                ((AsyncResult) this.first).get();
                Logger logger = Logger.get();
                String.format("Starting work for %s", ((WorkerWrapper) worker).workSpec.workerClassName);
                logger.debug();
                ((WorkerWrapper) worker).innerFuture = ((WorkerWrapper) worker).worker.startWork();
                ((ResultFuture) owner).setFuture(((WorkerWrapper) worker).innerFuture);
            } catch (Throwable err) {
                ((ResultFuture) owner).setException(err);
            }
        } else if (id == 7) {
            handleFutureResult();
        } else if (id == 8) {
            recordRunningWork();
        } else if (id == 9) {
            ((WorkRuntime) this.first).processor.startWork((String) this.second, (ExecutorHolder) this.target);
        } else if (id == 10) {
            // Kind 10 logs a billing event built from 24, 4 and the service-error result, then
            // calls processPurchase on the callback; a null target fails at getClass before the
            // callback is reached.
            BillingConnection connection = (BillingConnection) this.first;
            TaskCallback cb2 = (TaskCallback) this.second;
            t_2 guard = (t_2) this.target;
            BillingLogger logger = connection.logger;
            l2_2 event = BillingEvents.create(24, 4, BillingResults.SERVICE_ERROR);
            ((ExecutorHolder) logger).log(event);
            guard.getClass();
            cb2.processPurchase();
        } else if (id == 11) {
            // Kind 11 replays callbacks cumulatively by cb.n: a value of 1 gives only onCreate,
            // and each higher value adds the next of onStart, onResume, onStop and onDestroy, so n
            // = 3 runs onCreate, onStart and onResume in that order, while 0 or below runs none.
            d0_2 cb = (d0_2) this.target;
            Object callback = this.first;
            if (cb.n > 0) {
                // onCreate receives the sub-bundle stored under the key in second, or null when
                // cb.o is null.
                Bundle saved = cb.o;
                ((LifecycleCallback) callback).onCreate(saved != null ? saved.getBundle((String) this.second) : null);
            }
            if (cb.n >= 2) {
                ((LifecycleCallback) callback).onStart();
            }
            if (cb.n >= 3) {
                ((LifecycleCallback) callback).onResume();
            }
            if (cb.n >= 4) {
                ((LifecycleCallback) callback).onStop();
            }
            if (cb.n >= 5) {
                ((LifecycleCallback) callback).onDestroy();
            }
        } else if (id == 12) {
            // Kind 12 repeats kind 11 step for step on a target of a different type.
            e0_2 cb = (e0_2) this.target;
            Object callback = this.first;
            if (cb.n > 0) {
                Bundle saved = cb.o;
                ((LifecycleCallback) callback).onCreate(saved != null ? saved.getBundle((String) this.second) : null);
            }
            if (cb.n >= 2) {
                ((LifecycleCallback) callback).onStart();
            }
            if (cb.n >= 3) {
                ((LifecycleCallback) callback).onResume();
            }
            if (cb.n >= 4) {
                ((LifecycleCallback) callback).onStop();
            }
            if (cb.n >= 5) {
                ((LifecycleCallback) callback).onDestroy();
            }
        } else if (id == 13) {
            // Kind 13: a null or empty key ends the task; an empty argument text means an empty
            // JSON object, while malformed text ends the task without trying any handler.
            String keyObj = (String) this.first;
            if (!TextUtils.isEmpty(keyObj)) {
                String argText = (String) this.second;
                // toLowerCase uses the device's default locale, so the key handlers receive
                // depends on that locale.
                String lowercase = keyObj.toLowerCase();
                JSONObject configData;
                if (TextUtils.isEmpty(argText)) {
                    configData = new JSONObject();
                } else {
                    try {
                        configData = new JSONObject(argText);
                    } catch (JSONException err) {
                        return;
                    }
                }
                // An empty handler array runs nothing and the task simply ends.
                EventHandler[] workers = (EventHandler[]) this.target;
                configData.toString();
                // Stops at the first handler that reports success.
                for (EventHandler handler : workers) {
                    // Each handler's job runs on that handler's executor, but job.get blocks this
                    // thread until it finishes, so handlers are tried one at a time in array
                    // order.
                    FutureTask job = new FutureTask(new DispatchCallable(handler, lowercase, configData, 5));
                    handler.getExecutor().execute(job);
                    try {
                        // A false result, an execution failure or an interruption all move on to
                        // the next handler.
                        if ((Boolean) job.get()) {
                            return;
                        }
                    } catch (ExecutionException ee) {
                        ee.getCause();
                    } catch (InterruptedException ignored) {}
                }
            }
        } else if (id == 14) {
            // Kind 14 posts a task wrapping the listener to the controller's handler, then fires
            // the trigger unless the option's value is NOT_REQUIRED.
            RequestController controller = (RequestController) this.first;
            OnConsentInfoUpdateSuccessListener eventObj = (OnConsentInfoUpdateSuccessListener) this.second;
            Option constraintObj = (Option) this.target;
            controller.getClass();
            // A null listener throws here, before anything is posted or fired.
            Objects.requireNonNull(eventObj);
            androidx.activity.f_2 removeTask = new androidx.activity.f_2(20, eventObj);
            ((Handler) controller.handler).post(removeTask);
            // The comparison is by identity on the enum constant, so a null value counts as
            // required and the trigger fires.
            if ((RequirementLevel) constraintObj.value != RequirementLevel.NOT_REQUIRED) {
                ((Trigger) controller.trigger).fire();
            }
        } else if (id == 15) {
            // Kind 15 checks it is on the measurement worker thread before the request; with no
            // helper it only logs a warning and sends nothing.
            ReferrerConnection connection = (ReferrerConnection) this.target;
            InstallReferrerChecker checker = connection.checker;
            String packageName = connection.packageName;
            j0_2 helper = (j0_2) this.first;
            MeasurementRuntime runtime = checker.runtime;
            Scheduler scheduler = runtime.scheduler;
            MeasurementRuntime.checkInitialized(scheduler);
            scheduler.checkOnWorkerThread();
            MeasurementLog log = runtime.log;
            if (helper != null) {
                // The request bundle carries only the package name, under the key package_name.
                Bundle request = new Bundle();
                request.putString("package_name", packageName);
                try {
                    BaseProxy channel = (k0_2) helper;
                    Parcel req = channel.obtainRequest();
                    com.google.android.gms.internal.measurement.g0_2.c(req, request);
                    // The reply Parcel is recycled once the bundle is read from it, and a null
                    // reply is logged as an error, not thrown.
                    Parcel resp = channel.transact(req, 1);
                    Bundle reply = (Bundle) com.google.android.gms.internal.measurement.g0_2.a(resp, Bundle.CREATOR);
                    resp.recycle();
                    if (reply == null) {
                        MeasurementRuntime.checkInitialized(log);
                        log.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception ex) {
                    // Any exception from the exchange is logged with its message and the branch
                    // continues.
                    MeasurementRuntime.checkInitialized(log);
                    String reason = ex.getMessage();
                    log.error.logArg(reason, "Exception occurred while retrieving the Install Referrer");
                }
            } else {
                MeasurementRuntime.checkInitialized(log);
                log.warn.log("Attempting to use Install Referrer Service while it is not initialized");
            }
            // The worker-thread check repeats after the exchange, and the branch then throws
            // IllegalStateException, so run does not return normally for kind 15.
            Scheduler endScheduler = checker.runtime.scheduler;
            MeasurementRuntime.checkInitialized(endScheduler);
            endScheduler.checkOnWorkerThread();
            throw new IllegalStateException("Unexpected call on client side");
        } else if (id == 16) {
            // Kind 16 validates on the measurement worker thread, cleans a copy of the parameter
            // bundle, encodes it to bytes and writes them for appId with CONFLICT_REPLACE, so a
            // conflicting existing row is replaced.
            MeasurementService service = (MeasurementService) this.first;
            String appId = (String) this.second;
            Bundle params = (Bundle) this.target;
            MeasurementDatabase database = service.manager.database;
            MeasurementManager.ensureInitialized(database);
            database.checkOnWorkerThread();
            database.checkInitialized();
            MeasurementRuntime runtime = (MeasurementRuntime) database.owner;
            Checks.notEmpty(appId);
            Checks.notEmpty("dep");
            TextUtils.isEmpty("");
            EventParams eventParams;
            if (params != null && !params.isEmpty()) {
                // Working on a copy leaves the caller's bundle unchanged while iterator.remove
                // drops rejected entries.
                Bundle copy = new Bundle(params);
                Iterator<String> iterator = copy.keySet().iterator();
                // Drops parameters whose name or value is missing.
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    if (name == null) {
                        MeasurementLog nameLog = runtime.log;
                        MeasurementRuntime.checkInitialized(nameLog);
                        nameLog.error.log("Param name can't be null");
                        iterator.remove();
                        continue;
                    }
                    EventUtils utils = runtime.eventUtils;
                    MeasurementRuntime.checkPresent(utils);
                    // A null from normalizeParamValue drops the parameter; any other result is
                    // written back into the copy under the same name.
                    Object value = utils.normalizeParamValue(copy.get(name), name);
                    if (value == null) {
                        MeasurementLog valueLog = runtime.log;
                        MeasurementRuntime.checkInitialized(valueLog);
                        String formatted = runtime.nameFormatter.formatParamName(name);
                        valueLog.warn.logArg(formatted, "Param value can't be null");
                        iterator.remove();
                        continue;
                    }
                    EventUtils putter = runtime.eventUtils;
                    MeasurementRuntime.checkPresent(putter);
                    putter.putParam(copy, name, value);
                }
                eventParams = new EventParams(copy);
            } else {
                // Null or empty params still produce an empty set that is encoded and written, not
                // skipped.
                eventParams = new EventParams(new Bundle());
            }
            MeasurementParser parser = database.parser();
            g3_2 builder = h3_2.E();
            builder.d();
            h3_2.B(0L, (h3_2) builder.n);
            BaseBundle bundle = eventParams.bundle;
            // Each remaining parameter becomes one entry of the builder keyed by its name; notNull
            // relies on the cleaning loop having dropped null values.
            for (String key : bundle.keySet()) {
                k3_2 param = l3_2.F();
                param.g(key);
                Object value = bundle.get(key);
                Checks.notNull(value);
                parser.setParamValue(param, value);
                builder.f(param);
            }
            byte[] data = ((h3_2) builder.b()).c();
            MeasurementLog log = database.getLog();
            String formattedId = database.names().formatAppId(appId);
            Integer size = data.length;
            // Only the app id and the byte count are logged, not the parameter values.
            log.verbose.logArgs(formattedId, size, "Saving default event parameters, appId, data size");
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("parameters", data);
            try {
                // insertWithOnConflict returns -1 when the row is not written, which is logged
                // with the app id wrapped by safeAppId; an SQLiteException is caught and logged
                // instead of leaving run.
                if (database.writableDatabase().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                    database.getLog().error.logArg(MeasurementLog.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
                }
            } catch (SQLiteException e) {
                MeasurementLog errorLog = database.getLog();
                SafeValue safeId = MeasurementLog.safeAppId(appId);
                errorLog.error.logArgs(safeId, e, "Error storing default event parameters. appId");
            }
        } else if (id == 17) {
            // Kind 17 makes the manager ready, then removes the conditional property when its user
            // property value is null and sets it otherwise.
            MeasurementService service = (MeasurementService) this.target;
            service.manager.ensureReady();
            ConditionalProperty property = (ConditionalProperty) this.first;
            Object value = property.userProperty.getValue();
            Object info = this.second;
            if (value == null) {
                service.manager.removeConditionalProperty(property, (AppInfo) info);
            } else {
                service.manager.setConditionalProperty(property, (AppInfo) info);
            }
        } else if (id == 18) {
            // Kind 18 makes the manager ready and passes the event and the string in second to
            // logEventForApp.
            MeasurementService service = (MeasurementService) this.target;
            service.manager.ensureReady();
            service.manager.logEventForApp((EventParcel) this.first, (String) this.second);
        } else if (id == 19) {
            // Kind 19 dispatches every event at least once: the original when no config applies,
            // no EES is cached, EES is not applied or it changed nothing; the edited event
            // otherwise; plus one dispatch for each event EES created.
            MeasurementService service = (MeasurementService) this.target;
            EventParcel event = (EventParcel) this.first;
            service.getClass();
            // Campaign events from the referrer are renamed so they are not counted twice.
            if ("_cmp".equals(event.name)) {
                EventParams params = event.params;
                if (params != null) {
                    BaseBundle bundle = params.bundle;
                    if (bundle.size() != 0) {
                        String source = bundle.getString("_cis");
                        // Only these two sources cause renaming; other _cmp events pass through
                        // with their name unchanged.
                        if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                            MeasurementLog log = service.manager.getLog();
                            String description = event.toString();
                            log.debug.logArg(description, "Event has been filtered ");
                            // The new event keeps params, origin and timestamp; only the name
                            // becomes _cmpx.
                            event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }
            }
            String eventName = event.name;
            AppInfo info = (AppInfo) this.second;
            MeasurementManager manager = service.manager;
            ConfigStore configStore = manager.configStore;
            MeasurementParser parser = manager.parser;
            MeasurementManager.ensureInitialized(configStore);
            String packageName = info.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                // getOrDefault gives null for a package with no stored config, which sends the
                // event to the plain dispatch at the end.
                o2_2 config = (o2_2) configStore.eesConfigs.getOrDefault(packageName, null);
                if (config != null && config.r() != 0) {
                    LogChannel verbose = manager.getLog().verbose;
                    String configuredName = info.packageName;
                    verbose.logArg(configuredName, "EES config found for");
                    ConfigStore store = manager.configStore;
                    MeasurementManager.ensureInitialized(store);
                    w_2 ees = null;
                    if (!TextUtils.isEmpty(configuredName)) {
                        ees = (w_2) store.eesCache.get(configuredName);
                    }
                    if (ees == null) {
                        manager.getLog().verbose.logArg(configuredName, "EES not loaded for");
                        service.dispatchEvent(event, info);
                        return;
                    }
                    // applied stays false when EES throws zzc, so after that error the event takes
                    // the unchanged dispatch path.
                    boolean applied = false;
                    try {
                        MeasurementManager.ensureInitialized(parser);
                        // The EES input uses the event name mapped through NameMapper, falling
                        // back to the original name when the mapping returns null.
                        HashMap map = MeasurementParser.toMap(event.params.copyBundle(), true);
                        String mapped = NameMapper.map(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
                        String effectiveName = mapped == null ? eventName : mapped;
                        applied = ees.b(new com.google.android.gms.internal.measurement.c_2(effectiveName, event.timestamp, map));
                    } catch (zzc e) {
                        manager.getLog().error.logArgs(info.appId, eventName, "EES error. appId, eventName");
                    }
                    if (!applied) {
                        manager.getLog().verbose.logArg(eventName, "EES was not applied to event");
                        service.dispatchEvent(event, info);
                        return;
                    }
                    // The event counts as edited when state.current differs from state.original by
                    // equals; result refers to the same object as state.
                    ExecutorHolder state = ees.c;
                    boolean edited = !((com.google.android.gms.internal.measurement.c_2) state.current)
                            .equals((com.google.android.gms.internal.measurement.c_2) state.original);
                    ExecutorHolder result = ees.c;
                    if (edited) {
                        manager.getLog().verbose.logArg(eventName, "EES edited event");
                        MeasurementManager.ensureInitialized(parser);
                        service.dispatchEvent(MeasurementParser.toEventParcel((com.google.android.gms.internal.measurement.c_2) result.current), info);
                    } else {
                        service.dispatchEvent(event, info);
                    }
                    // Created events are dispatched after the main event, in list order, each with
                    // the same app info.
                    if (!((List) ees.c.created).isEmpty()) {
                        for (com.google.android.gms.internal.measurement.c_2 created : (List<com.google.android.gms.internal.measurement.c_2>) result.created) {
                            MeasurementLog log = manager.getLog();
                            String createdName = created.a;
                            log.verbose.logArg(createdName, "EES logging created event");
                            MeasurementManager.ensureInitialized(parser);
                            service.dispatchEvent(MeasurementParser.toEventParcel(created), info);
                        }
                    }
                    return;
                }
            }
            service.dispatchEvent(event, info);
        } else if (id == 20) {
            // Kind 20 mirrors kind 17 for a plain user property, removing it by name when its
            // value is null and setting it otherwise.
            MeasurementService service = (MeasurementService) this.target;
            service.manager.ensureReady();
            UserProperty property = (UserProperty) this.first;
            Object value = property.getValue();
            Object info = this.second;
            if (value == null) {
                service.manager.removeUserProperty(property.name, (AppInfo) info);
            } else {
                service.manager.setUserProperty(property, (AppInfo) info);
            }
        } else if (id == 21) {
            // Kind 21 fetches the app instance id only with analytics-storage consent and caches a
            // non-null id in identity and prefs; without consent both caches are cleared to null.
            Object info = this.first;
            Object receiver = this.second;
            ServiceClient client = (ServiceClient) this.target;
            String appInstanceId = null;
            try {
                if (client.prefs().consent().allows(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementServiceApi service = client.service;
                    // The early return still runs the finally, so the receiver is answered with
                    // null.
                    if (service == null) {
                        client.getLog().error.log("Failed to get app instance id");
                        return;
                    }
                    Checks.notNull((AppInfo) info);
                    appInstanceId = service.getAppInstanceId((AppInfo) info);
                    if (appInstanceId != null) {
                        client.identity().setAppInstanceId(appInstanceId);
                        client.prefs().appInstanceId.set(appInstanceId);
                    }
                    client.onServiceUsed();
                } else {
                    client.getLog().info.log("Analytics storage consent denied; will not get app instance id");
                    client.identity().setAppInstanceId(null);
                    client.prefs().appInstanceId.set(null);
                }
            } catch (RemoteException e) {
                client.getLog().error.logArg(e, "Failed to get app instance id");
            } finally {
                // The receiver always gets an answer, null when none was obtained.
                client.utils().returnResult(appInstanceId, (v0_2) receiver);
            }
        } else if (id == 22) {
            // Kind 22 works like kind 21 but hands the id back through the AtomicReference,
            // holding its monitor so notify is legal and the waiting thread resumes only after
            // this block releases the lock.
            AtomicReference reference = (AtomicReference) this.first;
            synchronized (reference) {
                try {
                    ServiceClient client = (ServiceClient) this.target;
                    if (client.prefs().consent().allows(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementServiceApi service = client.service;
                        if (service == null) {
                            client.getLog().error.log("Failed to get app instance id");
                            // Returning here still runs the finally, so the waiting thread is
                            // woken with the reference left unchanged.
                            return;
                        }
                        Checks.notNull((AppInfo) this.second);
                        reference.set(service.getAppInstanceId((AppInfo) this.second));
                        String instanceId = (String) reference.get();
                        if (instanceId != null) {
                            client.identity().setAppInstanceId(instanceId);
                            client.prefs().appInstanceId.set(instanceId);
                        }
                        client.onServiceUsed();
                    } else {
                        client.getLog().info.log("Analytics storage consent denied; will not get app instance id");
                        client.identity().setAppInstanceId(null);
                        client.prefs().appInstanceId.set(null);
                        // Without consent the reference is set to null, so the waiting thread
                        // reads no id.
                        reference.set(null);
                    }
                } catch (RemoteException e) {
                    ((ServiceClient) this.target).getLog().error.logArg(e, "Failed to get app instance id");
                } finally {
                    // Wakes the thread waiting for the id.
                    reference.notify();
                }
            }
        } else if (id == 23) {
            // Kind 23 forwards the bundle in second as default event parameters; a missing service
            // or a RemoteException is only logged, and nothing is retried here.
            Object info = this.first;
            ServiceClient client = (ServiceClient) this.target;
            MeasurementServiceApi service = client.service;
            if (service == null) {
                client.getLog().error.log("Failed to send default event parameters to service");
            } else {
                try {
                    Checks.notNull((AppInfo) info);
                    service.setDefaultEventParameters((Bundle) this.second, (AppInfo) info);
                } catch (RemoteException e) {
                    client.getLog().error.logArg(e, "Failed to send default event parameters to service");
                }
            }
        } else {
            // Every kind without its own branch, including 24 and above or negative values, logs
            // and reports the upload job finished through the service's JobCallback with the
            // JobParameters in target.
            UploadJobHandler handler = (UploadJobHandler) this.first;
            MeasurementLog log = (MeasurementLog) this.second;
            JobParameters params = (JobParameters) this.target;
            // getClass makes a null handler fail before the log line is written.
            handler.getClass();
            log.verbose.log("AppMeasurementJobService processed last upload request.");
            ((JobCallback) handler.service).finishJob(params);
        }
    }

    /**
     * Assigns first, second and target in the order given, unlike the four-argument constructor,
     * which puts its first argument into target.
     */
    public DispatchRunnable(Object first, Object second, Object target, int kind, int marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
    }
}
