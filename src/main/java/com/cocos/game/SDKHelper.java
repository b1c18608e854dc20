/*
 * Bridges a Cocos game's script side and the TapTap SDK on Android. init stores the activity,
 * registers a JsbBridge callback that sends script method names to static handlers, initializes
 * the SDK and registers a compliance listener. Results go back through callJS, which wraps a JSON
 * object in an SDK.onData(...) call and evaluates it on the game thread; every message built here
 * carries a msgId so the script can tell replies apart. Login and compliance are chained: a
 * successful login starts compliance, and its later result reports the stored account back and
 * logs out on every status except 500.
 */
package com.cocos.game;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridge;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Map;

import org.json.JSONException;

public class SDKHelper implements JsbBridge.ICallback {
    /**
     * Set by init and passed to login and compliance startup as the host activity; it is null
     * until init runs.
     */
    public static Activity activity;

    /**
     * The data string is inserted unquoted, so it must already be a valid script expression such
     * as a JSON object. For example, {"msgId":9,"ageRange":2} becomes
     * SDK.onData({"msgId":9,"ageRange":2}). The evaluation is posted to the game thread, not run
     * on the caller's thread, which may be an SDK callback thread.
     */
    public static void callJS(String data) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String script = String.format("SDK.onData(%s)", data);

                System.out.println("taptap sdk call js::" + script);
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Reads the age range synchronously from the compliance module and replies with msgId 9; the
     * data argument is ignored.
     */
    public static void getAgeRange(String data) {
        System.out.println("taptap sdk getAgeRange32132：");
        int ageRange = TapTapCompliance.getAgeRange();
        System.out.println("taptap sdk getAgeRange::" + ageRange);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msgId", 9);
        jsonObject.addProperty("ageRange", ageRange);
        System.out.println("taptap sdk getAgeRange::" + jsonObject.toString());
        callJS(jsonObject.toString());
    }

    /**
     * The bridge callback is registered before the SDK is initialized, and the compliance listener
     * after it, so all three are in place once this returns.
     */
    public static void init(Activity currentActivity) {
        activity = currentActivity;
        initBrige();
        System.out.println("taptap sdk start init");
        // SDK 初始化
        initTapTapSdk(currentActivity);
        setListener();
    }

    public static void initBrige() {
        System.out.println("bird brige init");
        // The anonymous callback registered here receives script calls, not this class's own
        // onScript; method names that are not listed are ignored silently.
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String method, String args) throws JSONException {
                System.out.println("c call java：" + method + "__" + args);
                if (method.equals("login")) {
                    System.out.println("bird sdk init");
                    login(args);
                } else if (method.equals("startBuy")) {
                    startBuy(args);
                } else if (method.equals("getAgeRange")) {
                    getAgeRange(args);
                } else if (method.equals("logout")) {
                    logout(args);
                } else if (method.equals("switchAccount")) {
                    switchAccount(args);
                } else if (method.equals("openReview")) {
                    openReview(args);
                }
            }
        });
    }
    /**
     * Holds the last successfully logged-in account so the later compliance callback can report
     * its openId; it stays null until a login succeeds.
     */
    private static TapTapAccount tapTapAccount;
    /**
     * 初始化 TapTap SDK
     */
    private static void initTapTapSdk(final Activity activity) {
        String clientId = "YOUR_CLIENT_ID";
        String clientToken = "YOUR_CLIENT_TOKEN";
        TapTapSdkOptions options = new TapTapSdkOptions(clientId, clientToken, 0);
        options.setEnableLog(false);

        System.out.println("taptap SDK 初始化成功！");
        TapTapSdk.init(activity, options);
    }
    /**
     * Requests the public_profile and basic_info scopes, and the data argument is ignored. On
     * success it stores the account, starts compliance and sends msgId 2 with status 1 and the
     * openId. On failure it sends msgId 2 with status 0, and a cancel sends nothing to the script.
     */
    public static void login(String data) throws JSONException {
        System.out.println("taptap sdk 开始 TapTap 登录...");
        String[] permissions = new String[]{"public_profile", "basic_info"};
        TapTapLogin.loginWithScopes(activity, permissions, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                System.out.println("taptap sdk 登录成功 token:：");
                SDKHelper.tapTapAccount = tapTapAccount;
                String openId = tapTapAccount.getOpenId();
                String accessToken = tapTapAccount.getAccessToken();

                System.out.println("taptap sdk 登录成功 nickName::" + tapTapAccount.getName());
                System.out.println("taptap sdk 登录成功 openId::" + openId);

                // SDK 添加防沉迷认证
                // 如需要移动 SDK 进行防沉迷认证，可以使用 unionId 进行防沉迷认证。
                String unionId = tapTapAccount.getUnionId();
                // Compliance only starts with a non-blank unionId; its result arrives later
                // through the listener from setListener, not here.
                if (unionId.trim().isEmpty()) {
                    System.out.println("taptap sdk TapTapLogin unionId 为空，无法启动防沉迷认证");
                } else {
                    TapTapCompliance.startup(activity, unionId);
                }
                // This reply is sent at once, before any compliance result, so the script can
                // receive two msgId 2 messages: this one keyed status, and a later one from
                // loginCocos keyed code.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("msgId", 2);
                jsonObject.addProperty("status", 1);
                jsonObject.addProperty("account", openId);
                callJS(jsonObject.toString());
            }

            @Override
            public void onFail(@NonNull TapTapException e) {
                System.out.println("taptap sdk 登录失败：" + e.getMessage());
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("msgId", 2);
                jsonObject.addProperty("status", 0);
                callJS(jsonObject.toString());
            }

            @Override
            public void onCancel() {
                System.out.println("taptap sdk 用户取消登录");
            }
        });
    }

    /**
     * Reports a compliance status as msgId 2 under the key code together with the stored openId;
     * it sends nothing if no login has succeeded yet.
     */
    public static void loginCocos(int status) {
        JsonObject jsonObject = new JsonObject();
        if (tapTapAccount != null) {
            jsonObject.addProperty("msgId", 2);
            jsonObject.addProperty("code", status);
            jsonObject.addProperty("account", tapTapAccount.getOpenId());
            callJS(jsonObject.toString());
        }
    }

    /**
     * The data argument is unused, which lets the compliance listener and switchAccount call
     * logout(null).
     */
    public static void logout(String data) {
        System.out.println("taptap sdk tapTapLogout：");
        TapTapLogin.logout();
    }

    public static void openReview(String data) {
        ReviewHelper.openReview();
    }

    /**
     * Status 500 only reports back. Every other status, listed or not, reports and then logs the
     * TapTap account out, so the script must start a new login afterwards.
     */
    private static void setListener() {
        // 注册防沉迷结果回调
        TapTapComplianceCallback listener = new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int status, @Nullable Map<String, ?> map) {
                System.out.println("taptap SDK 认证结果 Code: " + status);
                switch (status) {
                    case 500:
                        System.out.println("taptap SDK 认证成功，允许进入游戏");
                        // 认证成功，允许进入游戏
                        loginCocos(status);
                        break;
                    case 1000:
                        // 用户退出认证
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 用户退出认证");
                        break;
                    case 1001:
                        // 切换账号
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 切换账号");
                        break;
                    case 1030:
                        // 未成年人时间限制
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 未成年人时间限制");
                        break;
                    case 1050:
                        // 游戏时间已用完
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 游戏时间已用完");
                        break;
                    case 1200:
                        // 客户端或网络错误
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 客户端或网络错误");
                        break;
                    default:
                        loginCocos(status);
                        logout(null);
                        System.out.println("taptap SDK 未知认证结果");
                        break;
                }
            }
        };
        TapTapCompliance.registerComplianceCallback(listener);
    }

    /**
     * Expects a JSON object with a string orderNum, so {"orderNum":"A1"} passes A1 to
     * PayHelper.startAlipay. Malformed JSON or a missing orderNum key throws inside the bridge
     * callback.
     */
    public static void startBuy(String data) {
        JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
        System.out.println("bird start buy::" + data);
        String orderNum = jsonObject.get("orderNum").getAsString();
        System.out.println("bird start buy orderId::" + orderNum);
        PayHelper.startAlipay(orderNum);
    }

    /**
     * Logs the current account out first; data must still parse as a JSON object, or the parse
     * throws after the logout.
     */
    public static void switchAccount(String data) {
        logout(null);
        JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
    }

    @Override
    public void onScript(String method, String args) {
        System.out.println("call java：" + method + "__" + args);
    }
}
