package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

/** Stand-in for the Tingyun APM agent (com.networkbench.agent), which the registry does not serve: this device reports no APM data, so the calls do nothing beyond the plain work they wrap. */
public class NBSJSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
