/*
 * Checks the two payment paths against the stub SDKs. startBuy from the script side reaches
 * Alipay's PayTask on another thread, and PayHelper's WeChat path sends a PayReq only once
 * WeChat's package is installed. WXPayEntryActivity turns each result code into a toast and
 * closes. The PayTask and WXAPIFactory fields are static, so they are cleared before each test
 * after the game starts.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.cocos.game.wxapi.WXPayEntryActivity;
import com.cocos.lib.JsbBridge;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Before
    public void startGame() {
        // Starting AppActivity runs SDKHelper.init, which the script calls below go through.
        Robolectric.buildActivity(AppActivity.class).setup();
        PayTask.thread = null;
        WXAPIFactory.sent = null;
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startBuyPaysTheOrderOnItsOwnThreadAndLogsTheUnpaidAnswer() throws Exception {
        JsbBridge.callFromScript("startBuy", "{\"orderNum\":\"A1\"}");
        // startBuy returns before the payment runs, so this polls up to 500 × 10 ms = 5 s for the
        // pay thread to appear, then waits up to 5 s more for it to end.
        for (int i = 0; i < 500 && PayTask.thread == null; i++) {
            Thread.sleep(10);
        }
        PayTask.thread.join(5000);

        assertEquals("A1", PayTask.order);
        assertNotSame(Thread.currentThread(), PayTask.thread);
        // The Alipay answer is logged at error level under this tag, and the stub always answers
        // resultStatus 6001.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ALIPAY result::").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertTrue(logged.msg.contains("resultStatus=6001"));

        assertThrows(NullPointerException.class, () -> JsbBridge.callFromScript("startBuy", "{}"));
    }

    @Test
    public void weChatPayNeedsWeChatThenSendsTheRequestBuiltFromTheJson() {
        // Without WeChat installed, a launch shows the install prompt and quickTest sends nothing,
        // so sent stays null.
        PayHelper.testLaunchWeChatPay("{\"prepayId\":\"P1\"}");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PayHelper.quickTest();
        assertFalse(PayHelper.isWeChatInstalled());
        assertNull(WXAPIFactory.sent);

        installWeChat();
        assertTrue(PayHelper.isWeChatInstalled());
        // prepayId and package come from the JSON, while appId, partnerId and sign are the fixed
        // values checked below.
        PayHelper.testLaunchWeChatPay("{\"prepayId\":\"P1\",\"package\":\"Sign=Other\"}");
        PayReq req = (PayReq) WXAPIFactory.sent;
        assertEquals("P1", req.prepayId);
        assertEquals("Sign=Other", req.packageValue);
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);
        assertEquals("YOUR_PARTNER_ID", req.partnerId);
        assertEquals("TESTSIGN", req.sign);
        // timeStamp is in seconds since the epoch, so it must be within a minute of now.
        assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
        assertEquals("正在拉起微信...", ShadowToast.getTextOfLatestToast());

        // Malformed JSON sends nothing new, so sent still holds the earlier request.
        PayHelper.testLaunchWeChatPay("{broken");
        assertSame(req, WXAPIFactory.sent);

        // quickTest sends its own built-in prepay id, not the one from the earlier JSON.
        PayHelper.quickTest();
        assertEquals("wx201410272009395522657a690389285100", ((PayReq) WXAPIFactory.sent).prepayId);
    }

    @Test
    public void payResultScreenToastsEachCodeAndFinishes() {
        // Codes and texts pair by index; -1 has no named constant and gives the generic failure
        // text with the code in brackets.
        int[] codes = {0, -2, -4, -1};
        String[] texts = {"支付成功", "支付已取消", "支付被拒绝", "支付失败 (-1)"};
        for (int i = 0; i < codes.length; i++) {
            Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                    .putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i]);

            WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).create().get();

            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }
}
