/*
 * Sends each plugin event as a form POST of event, channel id and status to reportUrl. All reports
 * share one Volley queue, made on the first report from the application context. Answers and
 * errors only reach the debug log, and the caller gets nothing back. Volley delivers them on the
 * main thread, so they arrive only as that looper runs.
 */
package cn.cmgame.billing.api.game.report;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import cn.cmgame.billing.api.game.channel.ChannelInfo;
import cn.cmgame.billing.api.game.util.DebugLog;

/** Posts the plugin's events to the report server. */
public class EventReporter {
    /** The report server's address, a setting: runs point it at their own server. */
    public static String reportUrl = "http://localhost:8080/report";
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two first reports cannot each build a queue.
     */
    public static synchronized void report(Context context, String event, ChannelInfo info, String status) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        final Map<String, String> form = new HashMap<String, String>();
        form.put("event", event);
        form.put("channel_id", info.channelId);
        form.put("status", status);
        // reportUrl is read at each call, so a new address takes effect from the next report.
        StringRequest request = new StringRequest(Request.Method.POST, reportUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DebugLog.log("report answer:" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.log("report error:" + error);
            }
        }) {
            // Volley encodes this map as the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
