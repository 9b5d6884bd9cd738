/*
 * Holds the channel id, which load reads from the JSON text that Config keeps in
 * SharedPreferences.
 */
package cn.cmgame.billing.api.game.channel;

import android.content.Context;

import cn.cmgame.billing.api.game.main.Config;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel info of the stored config (JSON: {"channelId": ...}). */
public class ChannelInfo {
    public final String channelId;

    public ChannelInfo(String channelId) {
        this.channelId = channelId;
    }

    public static ChannelInfo load(Context context) {
        try {
            // Text that is not a JSON object throws here, the empty default of an unset config
            // included, and gives an empty id; a missing key gives an empty id too.
            return new ChannelInfo(new JSONObject(new Config(context).getConfig()).optString("channelId"));
        } catch (JSONException e) {
            return new ChannelInfo("");
        }
    }
}
