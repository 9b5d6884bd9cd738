/* Stand-in for the SG SDK host's HTTP tool: a real Volley POST of a form. */
package com.soulgame.sgsdkproject.sgtool.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequest {
    private static RequestQueue requestQueue;

    public static void sendPostStringRequest(Context context, String url, Map<String, String> params, final IStringHttpListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        final Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) { // a copy as it is now; Volley sends no null
            form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
