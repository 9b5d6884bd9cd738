/*
 * Receives one result as an integer code plus a message object.
 */
package cn.cmgame.billing.api.game;

public interface ResultCallback {
    void onResult(int resultCode, Object msg);
}
