// Stand-in for the Flurry analytics agent: nothing is sent anywhere. An event counts as recorded
// once the agent has been set up with an API key, as with the agent itself.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private static String apiKey;

    private FlurryAgent() {
    }

    /** setLogEnabled(false): the stand-in writes no log anyway */
    public static void a() {
    }

    /** init(context, apiKey) */
    public static void a(Context context, String key) {
        apiKey = key;
    }

    /** onStartSession(context) */
    public static void a(Context context) {
    }

    /** The name of the record status, as the agent's status prints. */
    public static String logEvent(String eventId, Map<String, String> parameters) {
        return apiKey == null ? "kFlurryEventFailed" : "kFlurryEventRecorded";
    }
}
