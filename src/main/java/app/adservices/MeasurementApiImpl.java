/*
 * Turns the platform MeasurementManager's callback-based calls into suspending calls. Each method
 * wraps the caller's continuation in a SafeContinuation and calls arm. The status and register
 * calls then hand the manager a ContinuationCallback bound to that continuation, plus an
 * OutcomeCallbackFactory in the executor position. Their return value is whatever
 * continuation.result() yields: either the COROUTINE_SUSPENDED marker, with the answer arriving
 * later through the callback, or a value that is already available. The delete and
 * web-registration methods call MeasurementSupport instead of the manager.
 */
package app.adservices;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import continuation.Continuation2;

import app.util.Unit;

import coroutines.SafeContinuation;

import dispatch.OutcomeCallbackFactory;

import app.coroutine.CoroutineSingletons;

import app.measurement.ContextCheck;

import measurementcore.MeasurementControllerBase;

import outcome.ContinuationCallback;

public final class MeasurementApiImpl extends MeasurementControllerBase {
   public final MeasurementManager measurementManager;

   public MeasurementApiImpl(Context context) {
      // The typed getSystemService lookup can return null when the service is not available on the
      // device.
      MeasurementManager systemService = context.getSystemService(MeasurementManager.class);
      this.measurementManager = systemService;
   }

   /**
    * Never calls the manager; after arming the continuation, control passes to
    * MeasurementSupport.unsupportedDelete.
    */
   public Object deleteRegistrations(ActivityTaskRunner request, Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      MeasurementSupport.unsupportedDelete();
      throw null;
   }

   @Override
   public Object getApiStatus(Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      // The number passed here, like those in the other methods, is only forwarded to
      // OutcomeCallbackFactory and is not interpreted in this class.
      OutcomeCallbackFactory outcomeCallbackFactory = new OutcomeCallbackFactory(2);
      ContinuationCallback callback = new ContinuationCallback(continuation);
      this.measurementManager.getMeasurementApiStatus(outcomeCallbackFactory, callback);
      // Unlike the register methods, the result is returned as is, so the status value the
      // callback delivers reaches the caller unchanged.
      return continuation.result();
   }

   @Override
   public Object registerSource(Uri uri, InputEvent event, Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      OutcomeCallbackFactory outcomeCallbackFactory = new OutcomeCallbackFactory(6);
      ContinuationCallback callback = new ContinuationCallback(continuation);
      this.measurementManager.registerSource(uri, event, outcomeCallbackFactory, callback);
      // result() gives either the COROUTINE_SUSPENDED marker or the value the callback has already
      // delivered.
      Object result = continuation.result();
      // The marker must be returned untouched so the caller suspends and is resumed later by the
      // callback.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      // Any immediate value is replaced by Unit, because registration has no result for the
      // caller.
      return Unit.INSTANCE;
   }

   @Override
   public Object registerTrigger(Uri uri, Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      OutcomeCallbackFactory outcomeCallbackFactory = new OutcomeCallbackFactory(3);
      ContinuationCallback callback = new ContinuationCallback(continuation);
      this.measurementManager.registerTrigger(uri, outcomeCallbackFactory, callback);
      Object result = continuation.result();
      // As in registerSource, the marker is passed through and any immediate value becomes Unit.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   /**
    * Like deleteRegistrations, this hands off to MeasurementSupport without reaching the manager.
    */
   public Object deleteWebRegistrations(BaseProxy request, Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      MeasurementSupport.unsupportedWebDelete();
      throw null;
   }

   /**
    * Web source registration also goes to MeasurementSupport rather than the manager.
    */
   public Object registerWebSource(WebSourceRequest request, Continuation2 completion) {
      SafeContinuation continuation = new SafeContinuation(ContextCheck.wrap(completion));
      continuation.arm();
      MeasurementSupport.unsupportedWebRegister();
      throw null;
   }
}
