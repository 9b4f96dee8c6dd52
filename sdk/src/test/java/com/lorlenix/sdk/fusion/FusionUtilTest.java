/*
 * Robolectric tests that drive the FusionUtil singleton end to end against a local BackendStub
 * HTTP server and the logging stubs. Outcomes are checked through log text, backend reports,
 * dialogs, toasts and a queue of listener callbacks. A single backend is started on first use and
 * reused for the whole run. setUp points HttpUtil at that backend's port, clears earlier reports
 * and the hume.channel property, and builds a fresh Activity for ResUtil.
 */
package com.lorlenix.sdk.fusion;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.utils.DeviceUtil;
import com.lorlenix.sdk.utils.HttpUtil;
import com.lorlenix.sdk.utils.ResUtil;
import com.lorlenix.stubs.BackendStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FusionUtilTest {
    /**
     * Static so the server outlives each test instance, since JUnit builds a new instance per
     * test.
     */
    private static HttpServer backend;
    /**
     * Callbacks arrive on the io thread, so a blocking queue lets next() wait for them safely.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Formats a success as "uid token" and a failure as "fail " followed by the message, so one
     * string can be compared per callback.
     */
    private final CallBackListener<WyUserInfo> listener = new CallBackListener<WyUserInfo>() {
        @Override
        public void onSuccess(WyUserInfo userInfo) {
            results.add(userInfo.getUid() + " " + userInfo.getToken());
        }

        @Override
        public void onFail(String error) {
            results.add("fail " + error);
        }
    };
    private final FusionUtil fusion = FusionUtil.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        if (backend == null) {
            // Port 0 lets the system pick a free port; getAddress then gives the real one.
            backend = BackendStub.start(0);
        }
        HttpUtil.sBaseUrl = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
        BackendStub.REPORTS.clear();
        // Cleared so the HumeSDK stub reports "" unless a test sets the channel itself.
        System.clearProperty("hume.channel");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dialogs, toasts and view lookups all resolve resources through ResUtil, so it needs this
        // context first.
        ResUtil.init(activity);
    }

    private void init(String appId, String channel) {
        fusion.fusionInit(activity, activity, appId, channel, null, null, null);
    }

    /**
     * Joins every message under the tag, each followed by a newline, so tests can match exact
     * sequences or endings.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg + "\n").collect(Collectors.joining());
    }

    /**
     * Posts are asynchronous, so this polls up to 100 times at 50 ms, about 5 s in all, until
     * count reports arrive. It sorts them because arrival order across io threads is not fixed.
     */
    private static List<String> reports(int count) throws InterruptedException {
        for (int i = 0; i < 100 && BackendStub.REPORTS.size() < count; i++) {
            Thread.sleep(50);
        }
        List<String> got = new ArrayList<>(BackendStub.REPORTS);
        Collections.sort(got);
        return got;
    }

    /**
     * Waits up to 5 s and gives null on timeout.
     */
    private String next() throws InterruptedException {
        return results.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Reads the text of a view in the newest dialog, found by its id name.
     */
    private static String text(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(ResUtil.getResId(id, "id"))).getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(ResUtil.getResId("wy_positive", "id")).performClick();
    }

    /**
     * Two inits each missing one value log two init errors, and a login before any successful init
     * logs a login error with no AppLog event. After a full init, AppLog gets the config with
     * uriConfig=0 and imei=false, and a login event with an empty method.
     */
    @Test
    public void initThenLoginReport() {
        init("", "ch1");
        init("1001", "");
        fusion.fusionLogin();
        assertEquals("toutiao_6.14.3_init error\ntoutiao_6.14.3_init error\ntoutiao login error\n",
                log("WySDK"));
        assertEquals("", log("AppLog"));

        init("1001", "ch1");
        fusion.fusionLogin();
        assertTrue(log("WySDK").endsWith("toutiao_6.14.3_init success\ntoutiao login\n"));
        assertTrue(log("AppLog").contains("init appId=1001 channel=ch1 uriConfig=0 imei=false"));
        assertTrue(log("AppLog").endsWith("login method= success=true\n"));
        assertFalse(fusion.fusionLogin(activity));
    }

    /**
     * A register before init is reported as register_error, and one after init as register with
     * the same fields. Sorted, "register {" comes before "register_error" because a space sorts
     * below an underscore.
     */
    @Test
    public void registerReportsToBackend() throws Exception {
        init("", "ch1");
        fusion.fusionRegister("phone", "u1");
        init("1001", "ch1");
        fusion.fusionRegister("phone", "u1");
        String fields = " {\"channel\":\"toutiao\",\"uid\":\"u1\",\"registerType\":\"phone\"}";
        assertEquals(Arrays.asList("register" + fields, "register_error" + fields), reports(2));
        assertTrue(log("AppLog").endsWith("register method=phone success=true\n"));
    }

    /**
     * o1 before init and o2 with "abc" both become payment_error, and o3 becomes payment. Sorting
     * puts "payment " first and orders the errors "6.99" before "abc", since '6' sorts below 'a'.
     * The AppLog purchase amount is 6 because the fraction is dropped.
     */
    @Test
    public void payReportsWholeAmount() throws Exception {
        init("", "ch1");
        fusion.fusionPayAction("o1", "u1", "6.99");
        init("1001", "ch1");
        fusion.fusionPayAction("o2", "u1", "abc");
        fusion.fusionPayAction("o3", "u1", "6.99");
        String fields = " {\"channel\":\"toutiao\",\"uid\":\"u1\",\"amount\":\"%s\",\"orderId\":\"%s\"}";
        assertEquals(Arrays.asList(String.format("payment" + fields, "6.99", "o3"),
                String.format("payment_error" + fields, "6.99", "o1"),
                String.format("payment_error" + fields, "abc", "o2")), reports(3));
        assertTrue(log("AppLog").endsWith("purchase null,null,null,1,null,null success=true amount=6\n"));
    }

    /**
     * The backend derives the uid from channel and token and issues a fresh token each time, so
     * two logins share a uid but differ in token. FusionUtil is expected to keep the latest user.
     */
    @Test
    public void channelLoginReachesLoginListener() throws Exception {
        WyMiddle.sLoginCallbackListener = listener;
        fusion.xxLogin("toutiao", "tok");
        String[] first = next().split(" ");
        fusion.xxLogin("toutiao", "tok");
        String[] second = next().split(" ");
        assertEquals(first[0], second[0]);
        assertNotEquals(first[1], second[1]);
        assertEquals(second[0], fusion.resultLoginUserOauthUser.getUid());

        fusion.xxLogin("toutiao", "");
        // An empty token makes the backend answer status error with its msg, which reaches onFail
        // unchanged.
        assertEquals("fail token is empty", next());
    }

    @Test
    public void callBackCpHandsUserToGame() {
        WySDK.sCallBackListenerFusionSdkLogin = listener;
        // Only the non-null user should arrive, so the queue must hold exactly one entry.
        fusion.callBackCp(null);
        fusion.callBackCp(new UserInfo("u9", "t9"));
        assertEquals(Collections.singletonList("u9 t9"), new ArrayList<>(results));
    }

    @Test
    public void notifyServerEndsInResultHook() throws Exception {
        // Overrides only the two result hooks, so the notify flow itself runs unchanged.
        FusionUtil hooked = new FusionUtil() {
            @Override
            public void fusionNotifyResultSuccess() {
                results.add("success");
            }

            @Override
            public void fusionNotifyResultFail() {
                results.add("fail");
            }
        };
        hooked.fusionNotifyServer("");
        hooked.fusionNotifyServer("o1");
        // Of the "" and "o1" calls, exactly one hook result is expected, "fail", and none more
        // within 300 ms, since the default backend answers "unpaid".
        assertEquals("fail", next());
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));

        HttpServer paid = BackendStub.start(0);
        // HttpServer refuses a second context for a path that is already registered, so the old
        // /notify is removed before the "ok" handler goes in.
        paid.removeContext("/notify");
        paid.createContext("/notify", exchange -> BackendStub.reply(exchange, "{\"status\":\"ok\"}"));
        // Left pointing at this server after stop; setUp resets it before the next test.
        HttpUtil.sBaseUrl = "http://127.0.0.1:" + paid.getAddress().getPort() + "/";
        hooked.fusionNotifyServer("o1");
        assertEquals("success", next());
        paid.stop(0);
    }

    @Test
    public void channelFromHume() {
        assertEquals("", fusion.getOtherChannelId(activity));
        System.setProperty("hume.channel", "bytedance_hume");
        // The onResume log is expected to carry this channel and the HumeSDK stub's version
        // "stub".
        assertEquals("bytedance_hume", fusion.getOtherChannelId(activity));
        fusion.fusionOnResume(activity);
        assertTrue(log("WySDK").contains("tt onResume channel:bytedance_hume   version:stub"));
    }

    @Test
    public void packageMode() {
        fusion.channelNum = "0";
        assertTrue(fusion.isOriginalPackage());
        assertFalse(fusion.isChannelPackage());
        fusion.channelNum = "3";
        assertFalse(fusion.isOriginalPackage());
        assertTrue(fusion.isChannelPackage());
        fusion.channelNum = "2";
        assertFalse(fusion.isChannelSdk("toutiao"));
        assertTrue(fusion.isChannelSdk(FusionUtil.class.getName()));
        assertTrue(fusion.isSupportFunction("fusionLogin"));
        assertFalse(fusion.isSupportFunction("xxLogin"));
    }

    /**
     * The warning dialog must appear first; confirming it closes it, shows a toast and sends the
     * register event with method AccountTest. The purchase follows 5000 ms of main-looper time
     * later: none after 4900 ms, present after another 100. The final dialog then shows the
     * completion text and the 确定 button.
     */
    @Test
    public void sdkCheckSendsBothEvents() {
        DeviceUtil.setOaid("oaid-1");
        init("1001", "ch1");
        System.setProperty("hume.channel", "bytedance_hume");
        fusion.fusionSdkReportData(activity);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", text("wy_title"));
        confirm();

        assertFalse(warning.isShowing());
        assertEquals("注册已上报", ShadowToast.getTextOfLatestToast());
        assertTrue(log("AppLog").endsWith("register method=AccountTest success=true\n"));
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(log("AppLog").contains("purchase"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(log("AppLog").endsWith("success=true amount=6\n"));
        assertEquals("付费已上报，sdk检测完成！！！", text("wy_content"));
        assertEquals("确定", text("wy_positive"));
    }

    /**
     * An empty OAID gives the unsupported-device message. With an OAID but no hume channel
     * (cleared in setUp), register is expected to fail, showing init as true and an empty channel,
     * with no register event logged.
     */
    @Test
    public void sdkCheckFailuresShowTheirDialog() {
        DeviceUtil.setOaid("");
        init("1001", "ch1");
        fusion.fusionSdkReportData(activity);
        confirm();
        assertEquals("当前设备oaid为空，不支持sdk检测，请更换设备！！！", text("wy_content"));

        DeviceUtil.setOaid("oaid-1");
        fusion.fusionSdkReportData(activity);
        confirm();
        assertEquals("注册上报失败：头条sdk是否初始化：true,Channel为:", text("wy_content"));
        assertFalse(log("AppLog").contains("register"));
    }
}
