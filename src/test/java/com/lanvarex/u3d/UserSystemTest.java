/*
 * Checks how the SDK API relays login, logout, purchases, role reports and pass-through calls
 * between the game and the vendor SDK. Each test calls BaseActivity.sdkApi or a CallbackHandler
 * listener, then reads the newest SDK log line and game message through the base class helpers.
 * When order matters, sdkAndGame merges both streams in the order they were logged. PayingSdk
 * replaces the SDK's charge method only in the test that names it in @Config, so the other
 * purchases take the unpaid path.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;
import com.valrovan.sdk.vo.PayResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserSystemTest extends GameTestBase {

    /**
     * A complete order whose fields should map one for one onto the charge call; its roleId and
     * serverId values reappear in the extInfo asserted below.
     */
    private static final String ORDER = "{\"orderId\":\"o1\",\"payMoney\":600,\"roleName\":\"Hero\",\"serverId\":\"7\","
            + "\"productId\":\"p1\",\"productName\":\"Gem\",\"productDesc\":\"d\",\"productCount\":1,"
            + "\"notifyURL\":\"http://n\",\"roleLevel\":\"12\",\"roleId\":\"42\"}";

    /** Stands in for a paying SDK, only to reach the paid branch. */
    @Implements(ValroVanSdk.class)
    public static class PayingSdk {
        /**
         * Calls the listener's success handler at once with an empty PayResult, so the purchase
         * sees a paid charge.
         */
        @Implementation
        protected void valroVanCharge(Activity activity, String orderId, String productName, int payMoney, String serverId,
                                      String roleName, String roleLevel, boolean option, String extInfo, String extra,
                                      String notifyUrl, CallbackHandler.OnChargeListener listener) {
            listener.onSuccess(new PayResult());
        }
    }

    private static String last(List<String> lines) {
        // Newest entry; an empty list throws, so the caller must have produced at least one line.
        return lines.get(lines.size() - 1);
    }

    /** Messages to the game and SDK log lines, in the order they happened. */
    private static List<String> sdkAndGame() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the SDK tag and the UnitySendMessage tag are kept, so other logging cannot
            // shift the positions read around OnInit.
            if (item.tag.equals("ValroVanSdk") || item.tag.equals("UnitySendMessage")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    @Test
    public void loginSendsTokenAsSessionAndUuidAsUid() throws Exception {
        BaseActivity.sdkApi.login();
        String sdkLine = last(sdkLog());
        // The SDK line ends with " uuid=<value>" and has "uid=<value>" before it; 6 and 4 are the
        // lengths of " uuid=" and "uid=", so both values are cut out by position.
        String uuid = sdkLine.substring(sdkLine.indexOf(" uuid=") + 6);
        String uid = sdkLine.substring(sdkLine.indexOf("uid=") + 4, sdkLine.indexOf(" uuid="));
        String msg = last(toGame());
        assertTrue(msg, msg.startsWith("OnLogin("));
        // 8 is the length of "OnLogin(", and the trailing ")" is dropped, leaving the JSON
        // payload.
        JSONObject json = new JSONObject(msg.substring(8, msg.length() - 1));
        assertEquals("valrovan", json.getString("type"));
        assertEquals("jyLogin", json.getString("url_type"));
        JSONObject params = json.getJSONObject("phpReqParams");
        // The game's uid is the SDK's uuid, while session_id carries a third value, the token,
        // which must be non-empty and differ from both ids.
        assertEquals(uuid, params.getString("uid"));
        String token = params.getString("session_id");
        assertFalse(token.isEmpty() || token.equals(uid) || token.equals(uuid));
    }

    @Test
    public void loginFailureSendsCancelLogin() throws Exception {
        // The login listener is taken from CallbackHandler's static field so the failure can be
        // fired the way the SDK would fire it.
        Field field = CallbackHandler.class.getDeclaredField("sUserListener");
        field.setAccessible(true);
        ((CallbackHandler.OnUserListener) field.get(null)).onLoginFailure(-1, "cancelled");
        // A failure with code -1 reaches the game as a bare cancelLogin payload.
        assertEquals("OnLogin({\"type\":\"cancelLogin\"})", last(toGame()));
    }

    @Test
    public void logoutSendsOnLogout() {
        BaseActivity.sdkApi.logout();
        assertEquals("valroVanLogout", last(sdkLog()));
        assertEquals("OnLogout()", last(toGame()));
    }

    @Test
    public void purchaseChargesTheOrderAndReportsUnpaid() throws Exception {
        BaseActivity.sdkApi.purchase(ORDER);
        // Fields pass through one for one, option is always true and extra empty here, and extInfo
        // joins order values with underscores, giving 42_42_7 for this order.
        assertEquals("valroVanCharge orderId=o1, productName=Gem, payMoney=600, serverId=7, roleName=Hero, roleLevel=12, "
                + "option=true, extInfo=42_42_7, extra=, notifyUrl=http://n", last(sdkLog()));
        String msg = last(toGame());
        assertTrue(msg, msg.startsWith("OnPurchase("));
        JSONObject json = new JSONObject(msg.substring(11, msg.length() - 1));
        assertEquals(0, json.getInt("result"));
        // The unshadowed charge ends unpaid: result 0, code -2 and a non-empty message.
        assertEquals(-2, json.getInt("code"));
        assertFalse(json.getString("msg").isEmpty());
    }

    /**
     * instrumentedPackages makes Robolectric load the SDK's open package through its class loader,
     * which the PayingSdk shadow needs to take effect.
     */
    @Test
    @Config(shadows = PayingSdk.class, instrumentedPackages = "com.valrovan.sdk.open")
    public void paidPurchaseSendsResultOne() {
        BaseActivity.sdkApi.purchase(ORDER);
        // A paid charge is reported as result 1 alone, with no code or message.
        assertEquals("OnPurchase({\"result\":1})", last(toGame()));
    }

    @Test
    public void purchaseWithBadJsonSendsNothingAndMissingFieldsAreEmpty() {
        int toGameBefore = toGame().size();
        int sdkBefore = sdkLog().size();
        // Input that is not JSON is dropped before any SDK call or game message.
        BaseActivity.sdkApi.purchase("not json");
        assertEquals(toGameBefore, toGame().size());
        assertEquals(sdkBefore, sdkLog().size());

        // An empty object still charges: missing strings become empty, payMoney becomes 0, and
        // extInfo is left with only its two underscores.
        BaseActivity.sdkApi.purchase("{}");
        assertEquals("valroVanCharge orderId=, productName=, payMoney=0, serverId=, roleName=, roleLevel=, "
                + "option=true, extInfo=__, extra=, notifyUrl=", last(sdkLog()));
    }

    @Test
    public void roleReportsMapKeysToTypesAndFields() {
        String role = "{\"uServerId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"42\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
                + "\"vipLevel\":\"3\",\"roleCreateTime\":\"1700000000\",\"remainGold\":\"300\",\"remainGoldBind\":\"5\","
                + "\"guildName\":\"G\",\"fightCap\":\"999\",\"sex\":\"1\"}";
        // Most keys are renamed on the way, for example remainGold to balance and fightCap to
        // sword; channel, mount and ext have no source key and stay empty.
        String fields = ", channel=, roleid=42, rolename=Hero, level=12, sex=1, server_id=7, server_name=S7, balance=300, "
                + "partyname=G, sword=999, mount=, vip=3, roleCreateTime=1700000000, ext=";
        // Keys 100, 101 and 102 send the same role data and differ only in the type passed on: 1,
        // 3 and 2 in that order.
        int[] keys = {100, 101, 102};
        String[] types = {"1", "3", "2"};
        for (int i = 0; i < keys.length; i++) {
            BaseActivity.sdkApi.extraAPI(keys[i], role);
            assertEquals("setRoleData type=" + types[i] + fields, last(sdkLog()));
        }
    }

    @Test
    public void privacyAnswerAndLoadingStatusGoToTheSdkAfterInit() {
        // During the base setup neither a privacy answer nor a loading status was forwarded, so
        // the lines checked next come only from these calls.
        for (String line : sdkLog()) {
            assertFalse(line, line.contains("agreePrivacy") || line.contains("submitLoadingResult"));
        }
        BaseActivity.sdkApi.extraAPI(1012, "{\"agree\":1}");
        assertEquals("valroVanInvokeMethod agreePrivacy {\"agree\":1}", last(sdkLog()));
        BaseActivity.sdkApi.extraAPI(109, "{\"status\":2}");
        assertEquals("valroVanInvokeMethod submitLoadingResult {\"status\":2}", last(sdkLog()));
    }

    @Test
    public void privacyAnswerAndLastLoadingStatusBeforeInitAreReplayedAfterOnInit() {
        // A fresh UserSystem that is not yet initialised, so the privacy answer and loading
        // statuses can only be held back until I_init.
        UserSystem userSystem = new UserSystem();
        userSystem.extraAPI(1012, "{\"agree\":0}");
        userSystem.extraAPI(109, "{\"status\":5}");
        userSystem.extraAPI(109, "{\"status\":0}");
        // Clearing the log leaves only what I_init and its replay produce.
        ShadowLog.clear();
        userSystem.I_init(activity);
        List<String> log = sdkAndGame();
        // onInit > 0 also requires at least one SDK line before the game's OnInit.
        int onInit = log.indexOf("GameManager.OnInit()");
        assertTrue(log.toString(), onInit > 0);
        assertEquals("valroVanInvokeMethod agreePrivacy {\"agree\":0}", log.get(onInit + 1));
        assertEquals("valroVanInvokeMethod submitLoadingResult {\"status\":0}", log.get(onInit + 2));
        // Only the last loading status, 0, is replayed; the earlier 5 is replaced, not queued.
        assertEquals(1, log.stream().filter(l -> l.contains("submitLoadingResult")).count());
    }

    @Test
    public void sdkMethodCallInvokesTheNamedMethodOnlyWithAName() {
        BaseActivity.sdkApi.extraAPI(1015, "{\"callMethodName\":\"openCenter\",\"jsonData\":{\"a\":1}}");
        assertEquals("valroVanInvokeMethod openCenter {\"a\":1}", last(sdkLog()));
        BaseActivity.sdkApi.extraAPI(1015, "{\"callMethodName\":\"noData\"}");
        // Without jsonData the call still goes out, with an empty data part after the name.
        assertEquals("valroVanInvokeMethod noData ", last(sdkLog()));
        // A missing or empty callMethodName sends nothing, so the log size must not change.
        int before = sdkLog().size();
        BaseActivity.sdkApi.extraAPI(1015, "{\"jsonData\":{\"a\":1}}");
        BaseActivity.sdkApi.extraAPI(1015, "{\"callMethodName\":\"\"}");
        assertEquals(before, sdkLog().size());
    }
}
