// Stand-in for the TapTap compliance service (not rebuilt here). startup keeps the unionId being checked;
// the side playing the service answers through answer, which sets the age range and calls the callback.
package com.taptap.sdk.compliance;

import android.app.Activity;

public class TapTapCompliance {
    public static String checking;
    public static TapTapComplianceCallback callback;
    private static int ageRange = -1;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String unionId) {
        checking = unionId;
    }

    public static int getAgeRange() {
        return ageRange;
    }

    public static void answer(int code, int range) {
        ageRange = range;
        if (callback != null) {
            callback.onComplianceResult(code, null);
        }
    }
}
