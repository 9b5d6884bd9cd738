package cn.cmgame.billing.api.game.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cmgame.billing.api.game.channel.ChannelInfo;

/** The plugin's settings, kept in SharedPreferences. */
public class SettingsStore {
    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("plugin_settings", Context.MODE_PRIVATE);
    }

    /** The store of the context's app (Android keeps one SharedPreferences a name). */
    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    public void setChannelInfo(ChannelInfo info) {
        prefs.edit().putString("channel_id", info.channelId).commit();
    }

    public ChannelInfo getChannelInfo() {
        return new ChannelInfo(prefs.getString("channel_id", ""));
    }
}
