/*
 * Bridges Unity game code and the native SDK. Unity calls callSdk or getSdkInfo with a numeric
 * function id, which is mapped through an enum to a handler. Results go back through callGame,
 * which tags a JSON payload with a BackMethod number and sends it to the Unity object recorded in
 * callTarget. Most handlers run on the main looper of UnityPlayer's current activity through one
 * lazily created Handler. Login and pay are passed on to QSDK and QileGameSDK, and QileGameSDK
 * reports a successful login back through callGame. callGame sends to whatever callTarget holds,
 * which stays null until callSdk has run once.
 */
package com.alnenor.sdk.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cz.sdk.game.QSDK;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackCenterUnity {
    /**
     * Log tag used only by openAv; the other log calls use "-sdk-".
     */
    private static final String LOG = "hyg";
    /**
     * Name of the Unity object that receives callbacks. It is set by the first callSdk call and
     * not replaced by the targets of later calls.
     */
    static String callTarget;
    /**
     * Main-looper handler, created on first use in getHandler and then shared by every post.
     */
    private static Handler handler;

    private final static int REQUEST_ACHIEVEMENTS = 5001;

    private final static int REQUEST_LEADERBOARD = 5002;

    /**
     * Ids Unity passes as funcId to callSdk. doshare (4) and doloading (10) have no case in
     * callSdk, so for them the call only logs.
     */
    public enum CallMethod {
        dologin(1), dopay(2), docopy(3), doshare(4), dologout(5), doexit(6), docreaterole(7), doentergame(8), dolvup(9), doloading(10), dogetagreement(11);

        private int type;

        CallMethod(int type) {
            this.type = type;
        }

        public int GetType() {
            return type;
        }

        /**
         * Linear search over values(). An id that matches no constant, such as 0 or 12, yields
         * null.
         */
        public static CallMethod valuesof(int type) {
            for (CallMethod l : CallMethod.values()) {
                if (l.GetType() == type) {
                    return l;
                }
            }
            return null;
        }
    }

    /**
     * Ids for getSdkInfo: 1 asks for the channel id and 2 for the device id.
     */
    public enum GetMethod {
        channelid(1), deviceid(2);

        private int type;

        GetMethod(int type) {
            this.type = type;
        }

        public int GetType() {
            return type;
        }

        /**
         * Same lookup as CallMethod.valuesof; an unmatched id yields null.
         */
        public static GetMethod valuesof(int type) {
            for (GetMethod l : GetMethod.values()) {
                if (l.GetType() == type) {
                    return l;
                }
            }
            return null;
        }
    }

    // 接收callback方法
    public enum BackMethod {
        /**
         * The number from getType is written into the "GameMethod" field of every callGame
         * payload, so Unity can tell events apart. def (0) carries tip codes from
         * CallUnityTipCode, and loginsucc (2) comes from QileGameSDK.onLoginEvent.
         */
        def(0), intisucc(1), loginsucc(2), logoutsucc(3), exitsucc(4), switchsucc(5), dogetagreementsucc(6);

        private int type;

        BackMethod(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Synchronous query that hands its string straight back to Unity instead of going through
     * callGame. Id 1 reads the channel id from QSDK's GameInfo; id 2 asks TalkingData for the
     * device id of the activity stored in QileGameSDK.
     */
    public static String getSdkInfo(int funcId) {
        GetMethod method = GetMethod.valuesof(funcId);
        switch (method) {
            case channelid:
                return getChannelId();
            case deviceid:
                return TalkingDataGA.getDeviceId(QileGameSDK.inst().getActivity());
            default:
                break;
        }
        return "";
    }

    /**
     * Handlers receive paramJson as a raw string and parse it themselves. The return value is
     * always "", so any result reaches Unity later through callGame. Example: funcId 2 with
     * {"orderj":{"roleid":"7"}} posts startPay, which opens the pay page for role 7.
     */
    public static String callSdk(int funcId, String paramJson, String target) {
        // Only the first target is kept, so later calls with a different target do not move where
        // callbacks go.
        if (callTarget == null) {
            callTarget = target;
        }
        Log.d("-sdk-", "callSdk " + funcId + "target:" + target + "  param:  " + paramJson);
        CallMethod method = CallMethod.valuesof(funcId);


        switch (method) {
            case dologin:
                startLogin();
                break;
            case dologout:
                startLogout();
                break;
            case doexit:
                onExit(3);
                break;
            case dopay:
                startPay(paramJson);
                break;
            case docreaterole:
                uploadRole(paramJson, true);
                break;
            // doentergame and dolvup share one path with isCreate false; only docreaterole passes
            // true.
            case doentergame:
            case dolvup:
                uploadRole(paramJson, false);
                break;
            case docopy:
                copyString(paramJson);
                break;
            case dogetagreement:
                getagreement();
                break;
        }

        return "";
    }

    /**
     * Lenient parse: null, blank or malformed text yields a new empty JSONObject instead of an
     * exception or null. Example: "  " gives {}.
     */
    public static JSONObject toJson(String str) {
        if (StringUtils.isNotBlank(str)) {
            try {
                return new JSONObject(str);
            } catch (Exception e) {

            }
        }
        return new JSONObject();
    }

    /**
     * Example: a tip code of 5 reaches Unity as {"tipcode":5,"GameMethod":0}.
     */
    public static void CallUnityTipCode(int sucTipCode) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("tipcode", sucTipCode);
            callGame(BackMethod.def, obj);
        } catch (JSONException e) {

        }
    }

    /**
     * A null payload is replaced so that GameMethod can always be added. The caller's own object
     * gains that key. The Unity method called is always sdkCallBack, so Unity must route on
     * GameMethod.
     */
    public static void callGame(BackMethod funcId, JSONObject paramJson) {
        try {
            if (paramJson == null)
                paramJson = new JSONObject();
            paramJson.put("GameMethod", funcId.getType());
        } catch (JSONException e) {

        }
        Log.d("-sdk-", "CallUnity " + funcId + "callTarget:" + callTarget + "  paramJson:  " + paramJson);
        UnityPlayer.UnitySendMessage(callTarget, UnityAction.sdkCallBack.toString(), null != paramJson ? paramJson.toString() : "");
    }

    /**
     * Time of the last accepted onExit call. It starts at class-load time and, together with
     * exitshow, debounces repeated calls.
     */
    private static long lastExitTime = System.currentTimeMillis();
    public static boolean exitshow;

    /**
     * A call within 100 ms of the last accepted call returns early; after more than 100 ms the
     * flag resets and the call goes through. Ignored calls do not move lastExitTime. Example:
     * calls at t=0, 50 and 150 ms run the first and third.
     */
    public static void onExit(final int type) {
        if (System.currentTimeMillis() - lastExitTime > 100) {
            exitshow = false;
        }
        if (exitshow) {
            return;
        }
        exitshow = true;
        lastExitTime = System.currentTimeMillis();

        CallbackCenterUnity.post(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * Opens the URL with ACTION_VIEW from Unity's current activity. It runs on the calling thread
     * rather than through post.
     */
    public static void UpDateGame(final String url) {
        final Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    public static void getagreement() {

    }

    public static void openWebView(final String url, final String appName, final String appLine) {
        post(new Runnable() {
            public void run() {

            }
        });
    }

    public static void initGoogApi(final Activity activity) {


    }

    /**
     * The login request runs on the main thread; its outcome arrives later in
     * QileGameSDK.onLoginEvent.
     */
    public static void startLogin() {

        post(new Runnable() {
            public void run() {
                QSDK.inst().login();
            }
        });
    }

    public static void startLogout() {

        post(new Runnable() {
            public void run() {

            }
        });
    }

    public static void swtichLogin(final int type) {
        post(new Runnable() {
            public void run() {

            }
        });
    }

    public static void adaption(String json) {


    }

    public static void GetBindAccountData() {


    }

    public static void BindAccount(final String json) {

        post(new Runnable() {
            public void run() {
                try {
                    // A missing "bindtype" key or malformed JSON lands in the catch below and is
                    // only printed.
                    int bindtype = new JSONObject(json).getInt("bindtype");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void Logout() {

    }

    public static void GameExit() {

    }

    public static void copyString(final String str) {

        // Uses its own one-off Handler on the main looper instead of the shared one; handleMessage
        // runs when the empty message sent right after construction is delivered.
        new Handler(getActivity().getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                String result = str;
                try {
                    // The clipboard gets the "value" field when str is JSON with that key,
                    // otherwise the raw string. Example: {"value":"ABC"} copies ABC, and plain ABC
                    // copies ABC after the parse error is printed.
                    result = new JSONObject(str).getString("value");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ClipData clipData = ClipData.newPlainText(null, result);
                clipboard.setPrimaryClip(clipData);
            }
        }.sendEmptyMessage(0);
    }

    public static void showRanking(final String json) {


    }

    public static void showAchievements(String json) {


    }

    public static void submitScore(final String goodId, final String ar) {


    }

    public static void GameStat(String btnName, String uuid) {

        // Writes both arguments to standard output only.
        System.out.println("btnName:" + btnName);

        System.out.println("uuid:" + uuid);


    }

    public static String getChannelId() {
        // Reads from the GameInfo that QileGameSDK.init handed to QSDK.init.
        return QSDK.inst().getGameInfo().getChannelID();
    }


    public static String getDeviceName() {

        return "";
    }

    public static void getGoodsList() {
        post(new Runnable() {
            public void run() {

            }
        });

    }

    public static void startPay(final String jsonValue) {
        post(new Runnable() {
            public void run() {
                // Parsed leniently with toJson, so bad input reaches QileGameSDK.pay as {} and
                // ends in its error toast.
                JSONObject paymentInfoJson = CallbackCenterUnity.toJson(jsonValue);
                QileGameSDK.inst().pay(paymentInfoJson);
            }
        });
    }

    public static void uploadRole(final String value, final boolean isCreate) {


    }

    private static void unregistUploadHeadReceiver() {


    }

    public static void sendExtraData(String key, String jsonValue) {
        JSONObject extraDataJson;
        try {
            extraDataJson = new JSONObject(jsonValue);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void openAv(final String appName, final String appLine, final int callbackid, String order) {
        Log.d(LOG, "openAV");



    }

    /**
     * All posted work shares one Handler, so runnables run on the main thread in the order they
     * were posted.
     */
    private static void post(Runnable r) {
        getHandler().post(r);
    }

    private static Handler getHandler() {
        if (handler == null) {
            // The first call needs UnityPlayer.currentActivity to be set, since its looper is
            // taken here.
            handler = new Handler(getActivity().getMainLooper());
        }
        return handler;
    }

    private static Activity getActivity() {
        // This class always uses Unity's current activity, not the one QileGameSDK stores.
        return UnityPlayer.currentActivity;
    }

    private static void checkIsNeedToUpdateGame(String str, boolean i) {

    }

    public static void gotoMarket(String url) {
        Uri uri = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        intent.setData(uri);
        // resolveActivity is checked before each startActivity, so nothing starts when no app
        // handles the intent.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            // Falls back to the store's web page for this package, which a browser can open.
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            intent.setData(uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent);
            } else {
                // Shown only when neither a market app nor a browser can handle the intent.
                Toast.makeText(getActivity(), "您没安装应用市场和浏览器，请安装后尝试", Toast.LENGTH_SHORT).show();
            }
        }


    }

    public static void ratingApp() {

    }

}
