/*
 * Keeps one config text in private preferences. An unset config reads as an empty string, and
 * setConfig commits synchronously, so the next read sees it.
 */
package cn.cmgame.billing.api.game.main;

import android.content.Context;
import android.content.SharedPreferences;

/** The plugin's config text, kept in SharedPreferences. */
public class Config {
    private final SharedPreferences prefs;

    public Config(Context context) {
        prefs = context.getSharedPreferences("plugin_config", Context.MODE_PRIVATE);
    }

    public String getConfig() {
        return prefs.getString("config", "");
    }

    public void setConfig(String config) {
        prefs.edit().putString("config", config).commit();
    }
}
