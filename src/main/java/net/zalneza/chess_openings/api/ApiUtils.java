/*
 * Converts objects to and from JSON through the single Gson instance held by the running App,
 * reached through BaseApplication.instance. The application object must be an App, or the cast
 * fails.
 */
package net.zalneza.chess_openings.api;

import net.zalneza.chess_openings.App;

import app.startup.BaseApplication;

public final class ApiUtils {
    public static final ApiUtils INSTANCE = new ApiUtils();

    private ApiUtils() {
    }

    public final <T> T deserialize(String str, Class<T> cls) {
        return ((App) BaseApplication.instance).gson.fromJson(str, cls);
    }

    public final String serialize(Object obj) {
        return ((App) BaseApplication.instance).gson.toJson(obj);
    }
}
