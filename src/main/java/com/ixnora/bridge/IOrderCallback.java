package com.ixnora.bridge;

/** The merchant server's answer to a posted order: true when it took the order. */
public interface IOrderCallback {
    void onCallback(boolean isSucc);
}
