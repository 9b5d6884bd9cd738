/* Stand-in for the SG SDK host's HTTP listener. */
package com.soulgame.sgsdkproject.sgtool.net;

import com.android.volley.VolleyError;

public interface IStringHttpListener {
    void onResponse(String response);

    void onErrorResponse(VolleyError error);
}
