/* Stand-in for the SG SDK host's JSON object: the channel's params as the host hands them. */
package com.soul.sdk.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class KJSONObject extends JSONObject {
    public KJSONObject(String json) throws JSONException {
        super(json);
    }
}
