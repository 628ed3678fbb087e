/*
 * Drives CallbackCenterUnity under Robolectric the way a Unity game would, then checks what
 * reached Unity, the player and the device. setUp gives UnityPlayer an activity, clears the static
 * callTarget and inits QileGameSDK with ids 1001, 7 and 3, which the assertions later expect back.
 * Messages meant for Unity are read from the log lines the UnityPlayer stub writes under tag
 * "Unity". Started activities, toasts and clipboard contents come from Robolectric shadows.
 * callTarget and the SDK are static, so setUp must reset them before every test, or a target
 * picked in one test would carry into the next.
 */
package com.alnenor.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.cz.foundation.QlApplication;
import com.cz.sdk.game.CZUserPlat;
import com.cz.sdk.game.plugin.GameInfo;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallbackCenterUnityTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // callTarget keeps the first non-null target it is given (see
        // firstNonNullTargetKeepsReceiving), so it is cleared here to let each test set its own.
        CallbackCenterUnity.callTarget = null;
        // init copies these ids into QlApplication, and login sends them on to Unity.
        QileGameSDK.inst().init(activity, new GameInfo("1001", "7", "3"));
    }

    private void call(int funcId, String json, String target) {
        CallbackCenterUnity.callSdk(funcId, json, target);
        // Runs whatever callSdk posted to the main looper, so its effects exist before the test
        // asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON of Unity's last message, checked to reach target's sdkCallBack. */
    private static JSONObject unityReceived(String target) throws Exception {
        // Takes the last "Unity" log line and keeps the text between the first '(' and the final
        // character. For example, SDKManager.sdkCallBack({"GameMethod":2}) gives {"GameMethod":2}.
        // This works only while the target name holds no '('.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.startsWith(target + ".sdkCallBack("));
        return new JSONObject(msg.substring(msg.indexOf('(') + 1, msg.length() - 1));
    }

    private Intent started() {
        // Robolectric hands out each started intent once and gives null when none is left, so a
        // second call does not see the same start again.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void installViewerOf(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        // Robolectric's package manager resolves nothing by default. Registering a ResolveInfo for
        // exactly this VIEW intent makes that one URI openable, which is what the gotoMarket tests
        // toggle.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void initCopiesIdsIntoQlApplication() {
        assertEquals("1001", QlApplication.appid);
        assertEquals("7", QlApplication.cid);
        assertEquals("3", QlApplication.plat);
    }

    @Test
    public void initFallsBackToPackagedChannelForEmptyOrNullChannel() {
        // The ChannelIDHelper stub reads this property, so it serves as the packaged channel that
        // an empty or null GameInfo channel falls back to.
        System.setProperty("qsdk.channel", "9");
        try {
            QileGameSDK.inst().init(activity, new GameInfo("1001", "", "3"));
            assertEquals("9", QlApplication.cid);
            QileGameSDK.inst().init(activity, new GameInfo("1001", null, "3"));
            assertEquals("9", QlApplication.cid);
        } finally {
            // Cleared in finally so that later tests see the unset channel "" even if an assertion
            // fails.
            System.clearProperty("qsdk.channel");
        }
    }

    @Test
    public void getSdkInfoGivesChannelAndDeviceId() {
        assertEquals("7", CallbackCenterUnity.getSdkInfo(1));
        assertFalse(CallbackCenterUnity.getSdkInfo(2).isEmpty());
    }

    @Test
    public void loginSendsLoginsuccToUnity() throws Exception {
        // Function 1 is login. The QSDK stub signs in with a random uuid and token, so openid and
        // token can only be checked as non-empty.
        call(1, "", "SDKManager");
        JSONObject json = unityReceived("SDKManager");
        assertEquals(2, json.getInt("GameMethod"));
        assertEquals("1001", json.getString("appId"));
        assertEquals("3", json.getString("platid"));
        assertEquals("7", json.getString("channelid"));
        assertFalse(json.getString("openid").isEmpty());
        assertFalse(json.getString("token").isEmpty());
        assertFalse(json.getString("driverId").isEmpty());
    }

    @Test
    public void onlyLoginCodeOneReachesUnity() {
        // Calls the listener directly with code 0, which must send nothing to Unity.
        QileGameSDK.inst().onLoginEvent(0, new CZUserPlat("u", "t"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void firstNonNullTargetKeepsReceiving() throws Exception {
        // The null target is not kept, "First" is kept, and "Second" is then ignored, so the login
        // result of the third call arrives at First.
        call(3, "x", null);
        call(3, "x", "First");
        call(1, "", "Second");
        assertEquals(2, unityReceived("First").getInt("GameMethod"));
    }

    @Test
    public void payOpensPayPageForRole() {
        // Function 2 is pay: the roleid nested under orderj becomes the roleid query parameter of
        // the VIEW intent.
        call(2, "{\"orderj\":{\"roleid\":\"42\"}}", "SDKManager");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("42", intent.getData().getQueryParameter("roleid"));
    }

    @Test
    public void payWithoutRoleShowsToastAndStartsNothing() {
        // Each pair is the input and the text expected after the toast prefix. Input that is not
        // JSON is shown as {}, so "not json" yields the prefix followed by {}.
        String[][] cases = {{"{}", "{}"}, {"{\"orderj\":{}}", "{\"orderj\":{}}"}, {"not json", "{}"}};
        for (String[] c : cases) {
            call(2, c[0], "SDKManager");
            assertEquals("参数不正确:" + c[1], ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
    }

    @Test
    public void copyPutsValueOnClipboard() {
        call(3, "{\"value\":\"abc\"}", "SDKManager");
        assertEquals("abc", clipboard());
    }

    @Test
    public void copyOfNonJsonCopiesItUnchanged() {
        // Function 3 copies the value field of a JSON argument, and copies any other text as it
        // is.
        call(3, "plain text", "SDKManager");
        assertEquals("plain text", clipboard());
    }

    @Test
    public void tipCodeReachesUnityWithGameMethodZero() throws Exception {
        // CallUnityTipCode takes no target, so this copy call first sets callTarget to SDKManager.
        call(3, "x", "SDKManager");
        CallbackCenterUnity.CallUnityTipCode(5);
        JSONObject json = unityReceived("SDKManager");
        assertEquals(5, json.getInt("tipcode"));
        assertEquals(0, json.getInt("GameMethod"));
    }

    @Test
    public void upDateGameOpensUrl() {
        CallbackCenterUnity.UpDateGame("https://example.com/game.apk");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/game.apk", intent.getDataString());
    }

    @Test
    public void gotoMarketOpensThisAppInMarket() {
        String market = "market://details?id=" + activity.getPackageName();
        installViewerOf(market);
        // The argument plays no part: the market URI is built from the activity's package name.
        CallbackCenterUnity.gotoMarket("ignored");
        assertEquals(market, started().getDataString());
    }

    @Test
    public void gotoMarketFallsBackToWebPageThenToast() {
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // With neither the market URI nor the web page resolvable, nothing starts and a toast
        // appears. Once a viewer for the web page exists, that page opens instead.
        CallbackCenterUnity.gotoMarket("ignored");
        assertNull(started());
        assertEquals("您没安装应用市场和浏览器，请安装后尝试", ShadowToast.getTextOfLatestToast());

        installViewerOf(web);
        CallbackCenterUnity.gotoMarket("ignored");
        assertEquals(web, started().getDataString());
    }
}
