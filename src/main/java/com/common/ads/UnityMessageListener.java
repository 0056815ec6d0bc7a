/*
 * Callers supply all three strings; this interface only fixes the shape of the call.
 */
package com.common.ads;

/**
 * Carries a message to a game object's method in the game; the game hands it in.
 */
public interface UnityMessageListener {
    public void sendMessage(String gameObject, String method, String params);
}
