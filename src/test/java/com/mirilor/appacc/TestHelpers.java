package com.mirilor.appacc;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirilor.appacc.utils.SPUtil;
import com.mirilor.appacc.utils.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Small steps the tests share (use with static imports). They stand apart from AppTestBase on purpose: a test class's own
 * private static method of the same name and parameters would not compile against an inherited public one.
 */
public final class TestHelpers {

    /** Every host name of the app points at the stand-in server, which does not look at the host. */
    private static final String SERVER = "http://acc.example:8081/";

    private TestHelpers() {
    }

    /** Signs a user in past the login screen: the saveData keys login writes. */
    public static void signIn(String uid, String usn, String name) {
        SPUtil sp = SPUtil.getInstance();
        sp.putString("uid", uid);
        sp.putString("usn", usn);
        sp.putString("name", name);
    }

    /** Signs the account in on the login screen, as a user does, and returns the screen it reaches. */
    public static Activity signInOnLoginScreen(String account) throws Exception {
        return StartApp.run(account, "123456", new PrintStream(new ByteArrayOutputStream()));
    }

    /** Whether the URL answers with content (a file the stand-in serves). */
    public static boolean served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.read() >= 0;
        }
    }

    /** The stand-in server's answer to a GET of "api/...?...". */
    public static JsonObject server(String pathAndQuery) throws Exception {
        try (Scanner in = new Scanner(new URL(SERVER + "/" + pathAndQuery).openStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The stand-in server's answer to a POST of the form (or of a JSON object) to "api/...". */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Lays the view out on a 1080×1920 screen (a list then holds the rows that fit). */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Clicks the list's row at the adapter position, after laying the list out. */
    public static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of every TextView under the view, shown or not, in layout order. */
    public static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A private field of the object, read by reflection. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills a password form (ChangePSWActivity, ForgetPSWActivity) and sends it. */
    public static void fillPasswords(Activity a, String old, String next, String confirm) {
        type(a, R.id.old_password, old);
        type(a, R.id.new_password, next);
        type(a, R.id.new_certain_password, confirm);
        a.findViewById(R.id.login_btn).performClick();
    }

    /** A finger drag on the view from one height to another (a pull-up asks a list for its next page). */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Waits until the app's requests have answered without running the main thread, where their replies wait in order. */
    public static void answered() throws InterruptedException {
        while (OkHttpUtils.okHttpClient.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
    }

    /** Runs the main thread's waiting tasks one at a time until the condition holds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
    }
}
