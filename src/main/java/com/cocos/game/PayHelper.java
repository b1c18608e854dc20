/*
 * Starts WeChat and Alipay payments for the activity held in SDKHelper.activity, which must be set
 * before any method here runs. The WeChat methods share one static IWXAPI that is created and
 * registered on first use, guarded by wxInitialized. quickTest sends a request built from fixed
 * fields, and testLaunchWeChatPay fills one from a JSON string. startAlipay hands an order string
 * to Alipay's PayTask on a background thread.
 */
package com.cocos.game;

import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

public class PayHelper {
    private static final String TAG = "taptap";
    private static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI wxApi;
    /**
     * Set once initWeChatAPI has run, whether or not registerApp succeeded, so registration is
     * tried only once per process.
     */
    private static boolean wxInitialized = false;

    private static void initWeChatAPI() {
        // 使用游戏Activity作为Context
        wxApi = WXAPIFactory.createWXAPI(SDKHelper.activity, WECHAT_APP_ID, true);

        //  注册到微信
        boolean reg = wxApi.registerApp(WECHAT_APP_ID);
        Log.d(TAG, "微信API初始化: " + (reg ? "成功" : "失败"));
        Log.d(TAG, "微信安装状态: " + wxApi.isWXAppInstalled());

        wxInitialized = true;
    }




    /**
     * 检查是否安装了微信
     */
    public static boolean isWeChatInstalled() {
        // The null check keeps this false until initWeChatAPI has created the API.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    /**
     * 快速测试方法 - 在日志中查看测试结果
     */
    public static void quickTest() {
        Log.d(TAG, "执行极简测试");

        if (!wxInitialized) {
            initWeChatAPI();
        }

        if (!isWeChatInstalled()) {
            Log.w(TAG, "微信未安装");
            return;
        }


        // 创建测试支付请求
        PayReq req = new PayReq();
        // All fields are fixed literals, so the only inputs that can change the outcome are the
        // install state and the app id.
        req.appId = WECHAT_APP_ID;
        req.partnerId = "YOUR_PARTNER_ID";
        req.prepayId = "wx201410272009395522657a690389285100";
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "5K8264ILTKCH16CQ2502SI8ZNMTM67VS";
        req.timeStamp = "1414561699";
        req.sign = "C380BEC2BFD727A4B6845133519F3AD6";



        try {
            boolean result = PayHelper.wxApi.sendReq(req);
            Log.d(TAG, "测试结果: " + (result ? "已发送" : "发送失败"));
        } catch (Exception e) {
            Log.e(TAG, "测试异常", e);
        }
    }


    /**
     * 支付宝测试
     *
     * @param orderInfo
     */
    public static void startAlipay(String orderInfo) {

        System.out.println("taptap pay orderInfor::orderInfo" );
        // payV2 blocks until the payment flow ends, so it runs on a new thread started from the UI
        // thread. The result map is only logged.
        SDKHelper.activity.runOnUiThread(() -> {
            Runnable payRunnable = () -> {
                try {
                    // 发起支付请求
                    PayTask alipay = new PayTask(SDKHelper.activity);
                    // 支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.e("ALIPAY result::", result.toString());
                } catch (Exception e) {
                    Log.e("ALIPAY", "拉起支付宝异常", e);
                }
            };

            new Thread(payRunnable).start();
        });
    }


    /**
     * 测试拉起微信支付
     *
     * @param paramsJson 支付参数JSON字符串
     */
    public static void testLaunchWeChatPay(String paramsJson) {
        Log.d(TAG, "收到JS调用，参数: " + paramsJson);

        // 确保已初始化
        if (!wxInitialized) {
            initWeChatAPI();
        }

        // 检查微信是否安装
        if (!PayHelper.wxApi.isWXAppInstalled()) {
            // Toast needs a thread with a Looper, so this method is meant to be called on the UI
            // thread.
            Toast.makeText(SDKHelper.activity, "请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // 解析参数
            JSONObject params = new JSONObject(paramsJson);

            // 创建支付请求
            PayReq req = new PayReq();
            // optString uses the default for a missing key: from {"prepayId":"p1"} only prepayId
            // is taken. timeStamp falls back to seconds, so 5000 ms gives "5".
            req.appId = params.optString("appId", WECHAT_APP_ID);
            req.partnerId = params.optString("partnerId", "YOUR_PARTNER_ID");
            req.prepayId = params.optString("prepayId", "wx_test_" + System.currentTimeMillis());
            req.packageValue = params.optString("package", "Sign=WXPay");
            req.nonceStr = params.optString("nonceStr", "test123");
            req.timeStamp = params.optString("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.sign = params.optString("sign", "TESTSIGN");

            // 拉起微信支付
            boolean result = PayHelper.wxApi.sendReq(req);
            Log.d(TAG, "拉起微信支付结果: " + result);

            // 显示提示
            Toast.makeText(SDKHelper.activity,
                    result ? "正在拉起微信..." : "拉起失败",
                    Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "拉起微信支付异常", e);
        }
    }

}
