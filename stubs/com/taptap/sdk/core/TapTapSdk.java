// Stand-in for the TapTap SDK's entry point (a sign-in service, not rebuilt here): it keeps the options it was given.
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    public static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }
}
