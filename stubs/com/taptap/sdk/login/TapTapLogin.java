// Stand-in for the TapTap SDK's login (a sign-in service, not rebuilt here). A login stays in progress
// until the side playing TapTap answers it with succeed, fail or cancel.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

public class TapTapLogin {
    /** The signed-in account, null when signed out. */
    public static TapTapAccount account;
    private static TapTapCallback<TapTapAccount> pending;

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        pending = callback;
    }

    public static void logout() {
        account = null;
    }

    public static void succeed(TapTapAccount signedIn) {
        account = signedIn;
        take().onSuccess(signedIn);
    }

    public static void fail(TapTapException e) {
        take().onFail(e);
    }

    public static void cancel() {
        take().onCancel();
    }

    private static TapTapCallback<TapTapAccount> take() {
        TapTapCallback<TapTapAccount> callback = pending;
        pending = null;
        return callback;
    }
}
