/*
 * Drives SDKHelper through JsbBridge as the script side would, and plays TapTap through the stub
 * hooks succeed, fail, cancel and answer. Every reply back to the script is an SDK.onData call,
 * kept in order in the evaluated list. Login and compliance replies carry msgId 2 and the age
 * range reply carries msgId 9. Before each test the static state in the stubs and SDKHelper's
 * private tapTapAccount is cleared, and then the game starts afresh.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridge;
import com.google.gson.JsonSyntaxException;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.review.TapTapReview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {
    private static final TapTapAccount ACCOUNT = new TapTapAccount("open-1", "union-1", "player", "token");
    /**
     * The same static list that the stub evaluator fills, so js.get(n) is the nth reply since the
     * last clear.
     */
    private final List<String> js = CocosJavascriptJavaBridge.evaluated;
    private AppActivity game;

    /** Each test is a fresh process: no bridge, no SDK, no login, and the game freshly started. */
    @Before
    public void startGame() throws Exception {
        JsbBridge.setCallback(null);
        TapTapCompliance.registerComplianceCallback(null);
        TapTapSdk.options = null;
        TapTapCompliance.checking = null;
        // Reset by reflection so that one test's login does not carry over into the next.
        Field account = SDKHelper.class.getDeclaredField("tapTapAccount");
        account.setAccessible(true);
        account.set(null, null);
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops anything sent during start-up, so each test's replies start at index 0.
        js.clear();
    }

    @Test
    public void gameStartKeepsTheActivityAndRegistersBridgeSdkAndCompliance() throws Exception {
        assertSame(game, SDKHelper.activity);
        assertNotNull(TapTapSdk.options);
        assertNotNull(TapTapCompliance.callback);
        // A compliance answer before any login sends nothing, yet getAgeRange still replies.
        TapTapCompliance.answer(1000, 4);
        assertTrue("nothing is sent before a login", js.isEmpty());
        JsbBridge.callFromScript("getAgeRange", "");
        assertEquals(1, js.size());
    }

    @Test
    public void loginReportsSuccessStartsComplianceAndReportsFailure() throws Exception {
        JsbBridge.callFromScript("login", "");
        TapTapLogin.succeed(ACCOUNT);
        assertEquals("union-1", TapTapCompliance.checking);
        // The reply carries the openId, while compliance is started with the unionId.
        assertEquals("SDK.onData({\"msgId\":2,\"status\":1,\"account\":\"open-1\"})", js.get(0));

        TapTapCompliance.checking = null;
        JsbBridge.callFromScript("login", "");
        // A blank unionId such as " " starts no compliance check, though the login still succeeds
        // and replies as js.get(1).
        TapTapLogin.succeed(new TapTapAccount("open-2", " ", "p", "t"));
        assertNull("a blank unionId starts no compliance", TapTapCompliance.checking);

        JsbBridge.callFromScript("login", "");
        TapTapLogin.fail(new TapTapException("network"));
        // A failure reports status 0 and no account, at index 2 after the two successes.
        assertEquals("SDK.onData({\"msgId\":2,\"status\":0})", js.get(2));

        JsbBridge.callFromScript("login", "");
        TapTapLogin.cancel();
        // A cancelled login sends nothing, so the count stays at 3.
        assertEquals(3, js.size());
    }

    @Test
    public void complianceResultIsReportedAndOnlyCode500KeepsTheSession() throws Exception {
        JsbBridge.callFromScript("login", "");
        TapTapLogin.succeed(ACCOUNT);
        js.clear();

        // Every compliance code is reported with the last login's openId; only 500 keeps
        // TapTapLogin signed in.
        TapTapCompliance.answer(500, 2);
        assertEquals("SDK.onData({\"msgId\":2,\"code\":500,\"account\":\"open-1\"})", js.get(0));
        assertSame(ACCOUNT, TapTapLogin.account);

        // Any code other than 500 signs out, 1030 and 77 alike.
        TapTapCompliance.answer(1030, 2);
        assertEquals("SDK.onData({\"msgId\":2,\"code\":1030,\"account\":\"open-1\"})", js.get(1));
        assertNull(TapTapLogin.account);

        TapTapLogin.account = ACCOUNT;
        TapTapCompliance.answer(77, 2);
        assertEquals("SDK.onData({\"msgId\":2,\"code\":77,\"account\":\"open-1\"})", js.get(2));
        assertNull(TapTapLogin.account);
    }

    @Test
    public void ageRangeIsTheOneTheComplianceSideGave() throws Exception {
        // The age range reported is the one the compliance side last set, 3 in and 3 out.
        TapTapCompliance.answer(500, 3);

        JsbBridge.callFromScript("getAgeRange", "");

        assertEquals("SDK.onData({\"msgId\":9,\"ageRange\":3})", js.get(0));
    }

    @Test
    public void logoutAndSwitchAccountSignOutEvenOnMalformedData() throws Exception {
        TapTapLogin.account = ACCOUNT;
        JsbBridge.callFromScript("logout", "");
        assertNull(TapTapLogin.account);

        TapTapLogin.account = ACCOUNT;
        JsbBridge.callFromScript("switchAccount", "{}");
        assertNull(TapTapLogin.account);

        TapTapLogin.account = ACCOUNT;
        // The account is already cleared when parsing the malformed args throws.
        assertThrows(JsonSyntaxException.class, () -> JsbBridge.callFromScript("switchAccount", "{oops"));
        assertNull(TapTapLogin.account);
    }

    @Test
    public void reviewIsRequestedAndUnknownMethodsAreDropped() throws Exception {
        // requests is static and never reset, so the check counts from the value before the call.
        int before = TapTapReview.requests;

        JsbBridge.callFromScript("openReview", "");
        // An unknown method is ignored with no reply and no exception.
        JsbBridge.callFromScript("noSuchMethod", "{}");

        assertEquals(before + 1, TapTapReview.requests);
        assertTrue(js.isEmpty());
    }
}
