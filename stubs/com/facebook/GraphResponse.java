// Stand-in for the Facebook SDK's GraphResponse.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }
}
