/*
 * Opens the TapTap review page through the SDK's static call.
 */
package com.cocos.game;

import com.taptap.sdk.review.TapTapReview;

public class ReviewHelper {
    public static void openReview(){
        TapTapReview.openReview();
    }

}
