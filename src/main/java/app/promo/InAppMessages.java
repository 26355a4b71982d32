/*
 * Keeps an in-memory list of in-app messages parsed from the inapp_messages config string, and
 * rebuilds it on construction and on each ConfigUpdatedEvent. reload clears the list, then turns
 * each top-level key of that JSON object into one InAppMessage, using the static helpers for
 * actions, text and image. The constructor registers on the event bus before the first reload. A
 * parse failure is logged rather than thrown, so the list keeps only the entries built before the
 * failure.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.result.j_2;
import app.measurement.ContextCheck;
import network.InAppMessage;
import app.remoteconfig.ConfigSource;
import app.startup.AppLogger;
import events.ConfigUpdatedEvent;
import core.GameTextKt;

public final class InAppMessages {

    /**
     * Source of the inapp_messages JSON string, read again on every reload.
     */
    public final ConfigSource storage;
    public final SimpleDateFormat dateFormat;
    public final ArrayList<InAppMessage> messages;

    public InAppMessages(Context context, ConfigSource storage) {

        this.storage = storage;
        this.messages = new ArrayList<>();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Start and end times are read as UTC in US format, independent of the device's zone and
        // locale.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferences prefs = context.getSharedPreferences("iamhelper", Context.MODE_PRIVATE);
        int viewCount = prefs.getInt("view_count", 0);
        long lastViewDate = prefs.getLong("last_view_date", 0L);

        GameTextKt.getEventBus().register(this);
        reload();
    }

    public final void reload() {

        // Clearing first means entries from a previous config never survive a reload.
        this.messages.clear();
        ArrayList messages = this.messages;

        try {

            String json = storage.getString("inapp_messages");

            // An empty string means no messages are configured and leaves the list empty.
            if (json.length() > 0) {

                JSONObject jsonObject = new JSONObject(json);
                Iterator keys = jsonObject.keys();

                while (keys.hasNext()) {

                    String messageId = (String) keys.next();
                    JSONObject value = jsonObject.getJSONObject(messageId);
                    // Defaults for absent keys are apiVersion 1 and debugOnly false, and below
                    // maxViewCount 1, minDisplayInterval 0 and cancelable true.
                    int apiVersion = value.optInt("apiVersion", 1);
                    boolean isDebugOnly = value.optBoolean("debugOnly", false);
                    InAppMessage title = parseText(value.optJSONObject("title"));
                    InAppMessage messageText = parseText(value.optJSONObject("body"));
                    Date startDate = null;
                    Date endDate = null;
                    String[] languages = null;
                    java.util.ArrayList platforms = null;
                    java.util.ArrayList actions = null;
                    int minDisplayInterval = 0;
                    int maxViewCount = 0;
                    boolean isCancelable = false;
                    // optString gives an empty string for a missing key, so an absent date stays
                    // null; a malformed date throws ParseException, which stops parsing of all
                    // remaining messages.
                    String startDateText = value.optString("startDateUTC");

                    if (startDateText.length() != 0) {
                        startDate = this.dateFormat.parse(startDateText);
                    }

                    String endDateText = value.optString("endDateUTC");

                    if (endDateText.length() != 0) {
                        endDate = this.dateFormat.parse(endDateText);
                    }

                    JSONArray array = value.optJSONArray("languages");

                    // A missing languages array leaves languages null, while an empty array yields
                    // a zero-length array.
                    if (array != null) {

                        int count = array.length();
                        languages = new String[count];

                        // Elements are stored through an Object[] view, so a non-string entry
                        // throws ArrayStoreException.
                        int i = 0;
                        while (i < count) {
                            ((Object[]) languages)[i] = array.get(i);
                            i++;
                        }
                    }

                    minDisplayInterval = value.optInt("minDisplayInterval", 0);
                    maxViewCount = value.optInt("maxViewCount", 1);
                    isCancelable = value.optBoolean("cancelable", true);
                    JSONArray platformsArray = value.optJSONArray("platforms");

                    // A missing or empty platforms array leaves platforms null; a non-empty array
                    // holding only unknown names yields an empty list.
                    if (platformsArray != null && platformsArray.length() != 0) {

                        java.util.ArrayList list = new ArrayList();
                        int jTotal = platformsArray.length();

                        for (int j = 0; j < jTotal; j++) {

                            Object jValue = platformsArray.get(j);

                            StorePlatform[] values = StorePlatform.values();
                            StorePlatform platform = null;
                            for (int idx = 0; idx < values.length; idx++) {
                                // Each JSON value is compared with every StorePlatform value, and
                                // the first match is kept.
                                if (ContextCheck.areEqual(values[idx].value, jValue)) {
                                    platform = values[idx];
                                    break;
                                }
                            }

                            // Unknown platforms are skipped
                            if (platform != null) {
                                list.add(platform);
                            }
                        }

                        platforms = list;
                    }

                    JSONArray actionsArray = value.optJSONArray("actions");

                    // A missing actions array is treated as empty, so parseActions still adds its
                    // default Dismiss action.
                    if (actionsArray == null) {
                        actionsArray = new JSONArray();
                    }

                    actions = parseActions(actionsArray);

                    // An absent image yields null; an image with an unknown source throws and
                    // aborts the loop.
                    j_2 image = parseImage(value.optJSONObject("image"));

                    messages.add(new InAppMessage(messageId, apiVersion, isDebugOnly, title, messageText, startDate, endDate,
                        languages, maxViewCount, minDisplayInterval, actions, isCancelable, platforms, image));
                }
            }
        }
        catch (java.lang.Exception exception) {
            // Logged, not rethrown, so neither construction nor event handling fails on a bad
            // config.
            AppLogger.logException(exception);
        }

        messages.size();
    }

    /**
     * Runs on the main thread, so the rebuild happens there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ConfigUpdatedEvent event) {
        reload();
    }

    /**
     * Builds one action per entry: type must match a PromoAction value and text must be an object,
     * otherwise this throws and the reload in progress stops. A missing target becomes the empty
     * string. An empty input yields one Dismiss action with empty target and text, so every parsed
     * message has at least one action.
     */
    public static java.util.ArrayList parseActions(JSONArray jsonArray) throws JSONException {

        java.util.ArrayList actionList = new ArrayList();

        int length = jsonArray.length();
        int i = 0;

        while (true) {
            if (i >= length) {
                break;
            }

            // Entries must be JSON objects; anything else fails this cast with ClassCastException.
            JSONObject actionObj = (JSONObject) jsonArray.get(i);
            String actionName = actionObj.getString("type");
            PromoAction[] values = PromoAction.values();
            PromoAction type = null;
            int u;
            int len;

            for (u = 0, len = values.length; u < len; u++) {
                PromoAction promoAction = values[u];
                if (ContextCheck.areEqual(promoAction.value, actionName)) {
                    type = promoAction;
                    break;
                }
            }
            if (type == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }

            String target = actionObj.optString("target", "");
            JSONObject labelObj = actionObj.getJSONObject("text");
            InAppMessage textInfo = parseText(labelObj);
            if (textInfo == null) {
                textInfo = new InAppMessage();
            }
            actionList.add(new InAppMessage(type, target, textInfo));

            i++;
        }

        // A message without actions can still be dismissed
        if (actionList.isEmpty()) {
            PromoAction action = PromoAction.Dismiss;
            actionList.add(new InAppMessage(action, "", new InAppMessage()));
        }

        return actionList;
    }

    /**
     * Returns null only for an absent object and a new InAppMessage otherwise. When stringResId is
     * empty, every key is first read with getString, so a failing read throws JSONException.
     */
    public static InAppMessage parseText(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }

        String stringResIdStr = jsonObject.optString("stringResId");

        if (stringResIdStr.length() > 0) {
            return new InAppMessage();
        }
        else {
            java.util.Map map = new HashMap();
            Iterator iter = jsonObject.keys();

            while (iter.hasNext()) {
                String next = (String) iter.next();
                map.put(next, jsonObject.getString(next));
            }

            return new InAppMessage();
        }
    }

    /**
     * Returns null for an absent image. source must match an ImageSource value and path must be
     * present, otherwise an exception propagates; width and height default to 0.
     */
    public static j_2 parseImage(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }

        ImageSource[] values = ImageSource.values();
        Object item = null;
        boolean checkResult = false;
        int i;
        int len;
        for (i = 0, len = values.length; i < len; i++) {
            ImageSource element = values[i];
            // source is read on each loop pass, so a missing source key throws JSONException
            // before any match.
            if (ContextCheck.areEqual(element.value, jsonObject.getString("source"))) {
                item = element;
                checkResult = true;
                break;
            }

        }
        if (!checkResult) {
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        ImageSource source = (ImageSource) item;
        String path = jsonObject.getString("path");
        int width = jsonObject.optInt("width", 0);
        int height = jsonObject.optInt("height", 0);

        j_2 result = new j_2();
        result.c = source;
        result.d = path;
        result.a = width;
        result.b = height;
        return result;
    }

}
