// Stand-in for the TapTap review page (a sign-in service's page, not rebuilt here): it counts the requests.
package com.taptap.sdk.review;

public class TapTapReview {
    public static int requests;

    public static void openReview() {
        requests++;
    }
}
