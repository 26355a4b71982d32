/*
 * Exposes measurement operations as FutureHandle results. The store field, set once from the
 * constructor's api, is the handler's only state. In loadAll, handleInputEvent and handleUri, a
 * task object is built holding this handler and the call's arguments. It is then passed to
 * ContextCheck.launchAsync with a scope from ContextCheck.scopeOf over the shared
 * CoroutineDispatchers.dispatcher. The outcome is wrapped with MoveListAdapter.toFuture.
 */
package app.events2;

import android.net.Uri;
import android.view.InputEvent;

import app.async.FutureHandle;
import app.controllers.MeasurementControllerBase;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.MoveListAdapter;
import app.measurement.ContextCheck;
import app.adservices.BaseProxy;
import app.adservices.MeasurementApiImpl;
import app.adservices.ResultCallback;
import app.adservices.WebSourceRequest;

public final class UriEventHandler
{

    /**
     * Holds the api passed to the constructor and stays fixed for the handler's life.
     */
    public final MeasurementControllerBase store;

    public UriEventHandler(MeasurementApiImpl api)
    {
        store = api;
    }

    public FutureHandle handleRequest(BaseProxy request)
    {
        throw null;
    }

    public FutureHandle loadAll()
    {
        return MoveListAdapter.toFuture(ContextCheck.launchAsync(ContextCheck.scopeOf(CoroutineDispatchers.dispatcher), new LoadAllTask(this, null)));
    }

    public FutureHandle handleInputEvent(Uri uri, InputEvent inputevent)
    {
        // The Uri and InputEvent go to the task unchecked, so null arguments reach it unchanged.
        return MoveListAdapter.toFuture(ContextCheck.launchAsync(ContextCheck.scopeOf(CoroutineDispatchers.dispatcher), new InputEventTask(this, uri, inputevent, null)));
    }

    public FutureHandle handleUri(Uri uri)
    {
        return MoveListAdapter.toFuture(ContextCheck.launchAsync(ContextCheck.scopeOf(CoroutineDispatchers.dispatcher), new UriTask(this, uri, null)));
    }

    public FutureHandle handleRecord(WebSourceRequest websourcerequest)
    {
        throw null;
    }

    public FutureHandle handleEvent(ResultCallback resultcallback)
    {
        throw null;
    }
}
