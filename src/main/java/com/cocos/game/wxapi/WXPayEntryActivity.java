/*
 * Activity that receives a payment result from the WX open SDK, shows the outcome as a short toast
 * and closes. onCreate passes the launching intent to handleIntent, which calls back onResp with
 * this activity as the handler.
 */
package com.cocos.game.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the intent cannot be handled, the activity finishes at once instead of staying open
        // with no content.
        try {
            WXAPIFactory.createWXAPI(this, "你的APP_ID").handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        String result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "支付已取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "支付被拒绝";
                break;
            // Any other code shows its number, e.g. -1 gives 支付失败 (-1).
            default:
                result = "支付失败 (" + resp.errCode + ")";
        }

        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }
}
