package cn.cmgame.billing.api.game.main;

import cn.cmgame.billing.api.game.ResultCallback;

/** The program carrying the plugin runs an update and answers the callback: a code and the new config text. */
public interface UpdateHost {
    void update(ResultCallback callback);
}
