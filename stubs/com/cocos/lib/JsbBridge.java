// Stand-in for the Cocos engine's script bridge: the script side hands its calls in through callFromScript.
package com.cocos.lib;

import org.json.JSONException;

public class JsbBridge {
    public interface ICallback {
        void onScript(String method, String args) throws JSONException;
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** The script side's call, handed to the registered callback; dropped when none is registered. */
    public static void callFromScript(String method, String args) throws JSONException {
        if (callback != null) {
            callback.onScript(method, args);
        }
    }
}
