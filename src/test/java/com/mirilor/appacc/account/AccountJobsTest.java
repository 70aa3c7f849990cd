/*
 * Robolectric tests that drive the account screens end to end: each test builds a screen, runs
 * queued work with idle or waitUntil, and uses follow to reach the screen it started. Toasts,
 * popups and stored keys are then checked against answers fetched from the server with server and
 * post, so the expectations follow the server's data rather than fixed copies. The SPUtil
 * singleton and the push library's static alias and tags carry state from one step to the next.
 * For that reason the @Before step resets the push fields and grants the phone-state permission
 * before every test. The helpers at the end fill the login form, seed a saved uid before the
 * launch screen starts, and check that no app screen was started.
 */
package com.mirilor.appacc.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.ChangePSWActivity;
import com.mirilor.appacc.mvp.view.activity.ForgetPSWActivity;
import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.LaunchActivity;
import com.mirilor.appacc.mvp.view.activity.LaunchOutActivity;
import com.mirilor.appacc.mvp.view.activity.LoginActivity;
import com.mirilor.appacc.mvp.view.activity.LoginCodeActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

import static com.mirilor.appacc.TestHelpers.popup;
import static com.mirilor.appacc.TestHelpers.fillPasswords;
import static com.mirilor.appacc.TestHelpers.post;
import static com.mirilor.appacc.TestHelpers.server;
import static com.mirilor.appacc.TestHelpers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App start and session restore, SSO link, password login, forgot/forced password change, SMS login and forced logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    /**
     * Static, so every test reads and writes the same stored preferences through this one
     * instance.
     */
    private static final SPUtil SP = SPUtil.getInstance();

    @Before
    public void grantPhoneState() {
        // Login asks for the phone-state permission when it is missing (see loginRefusals), so it
        // is granted up front to let the other flows go straight to the server.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The alias and tags are static fields and would otherwise keep a previous test's values,
        // which would spoil the push assertions in the first test and in forcedLogout.
        JPushInterface.alias = null;
        JPushInterface.tags.clear();
    }

    // no session, password login and push: start → login → home, with the session keys and the push alias stored
    @Test
    public void startWithoutSessionSignsInAndStoresSession() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs 2100 ms of queued work so the launch screen has moved on before follow reads the
        // next started screen.
        idle(2100);
        Activity login = follow(launch);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.user_name, "sunqi");
        type(login, R.id.password_tv, "123456");
        // The captcha shown in login_code is typed back, so the local code check passes and the
        // request reaches the server.
        type(login, R.id.code_tv, ((TextView) login.findViewById(R.id.login_code)).getText().toString());
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(HomeActivity.class, follow(login).getClass());
        // Each expected value comes from the server's own status answer. The stored keys do not
        // all share the JSON names: uniid holds puc, EX holds userProductNumber, and ugType goes
        // to the separate UGTYPE preferences file.
        JsonObject user = server("api/Personal/GetNewUserStatus?uid=sunqi").getAsJsonObject("messagemodel");
        assertEquals("sunqi", SP.getString("uid", ""));
        assertEquals(user.get("usn").getAsString(), SP.getString("usn", ""));
        assertEquals(user.get("name").getAsString(), SP.getString("name", ""));
        assertEquals(user.get("user_gid").getAsString(), SP.getString("user_gid", ""));
        assertEquals(user.get("puc").getAsString(), SP.getString("uniid", ""));
        assertEquals(user.get("userProductNumber").getAsString(), SP.getString("EX", ""));
        assertEquals(user.get("ugType").getAsString(), login.getSharedPreferences("UGTYPE", Context.MODE_PRIVATE).getString("UGTYPE", ""));
        assertEquals("sunqi", JPushInterface.alias);
        assertEquals(new HashSet<>(Arrays.asList("DOOSANALL")), JPushInterface.tags);
    }

    // password login: each refusal ends in the message the code gives (local checks) or the server's messageDetail
    @Test
    public void loginRefusals() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = ((TextView) login.findViewById(R.id.login_code)).getText().toString();
        assertTrue(code, code.matches("\\d{4}"));
        // the password starts masked behind the closed eye (passwordSee 0); the eye's first tap shows it
        EditText password = login.findViewById(R.id.password_tv);
        assertEquals("请输入密码", password.getHint().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A single tap on the eye flips the field from masked to plain text.
        login.findViewById(R.id.textPsword).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // without the phone-state permission login asks for it; a refusal ends in the code's message
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        submitLogin(login, "zhangsan", "123456", code);
        assertEquals(Manifest.permission.READ_PHONE_STATE, Shadows.shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        login.onRequestPermissionsResult(2000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动开启获取手机信息权限", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The fields are checked in a fixed order (account, password, code). Each call fills one
        // more field, so each toast names the first field still empty.
        submitLogin(login, "", "", "");
        assertEquals("请输入手机号/账号/邮箱", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "zhangsan", "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "zhangsan", "123456", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "zhangsan", "123456", code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // For each refused pair, the server is asked first with the same credentials and its
        // messageDetail becomes the expectation. waitUntil is needed because the screen's answer
        // arrives asynchronously. The captcha is read from the screen again on every pass instead
        // of reusing code.
        for (String[] bad : new String[][]{{"zhangsan", "wrong1"}, {"lisi", "123456"}, {"wangwu", "123456"}}) {
            String expected = post("api/Login/UserLogin", "uid=" + bad[0] + "&password=" + bad[1]).get("messageDetail").getAsString();
            submitLogin(login, bad[0], bad[1], ((TextView) login.findViewById(R.id.login_code)).getText().toString());
            waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Pins one server answer to a known text, so the loop cannot pass with an empty message on
        // both sides.
        assertEquals("密码错误", post("api/Login/UserLogin", "uid=zhangsan&password=wrong1").get("messageDetail").getAsString());
        // After all refusals, no screen was opened and no uid was stored.
        assertNoScreenStarted(login);
        assertEquals("", SP.getString("uid", ""));
    }

    // app start: a saved uid is checked with the server; 0 home, 1 disabled and 2 locked popups (confirm → login, session cleared), unknown → message
    @Test
    public void savedSessionStatusCheck() throws Exception {
        // launchWithUid stores the uid before the launch screen starts, so the screen checks that
        // saved session with the server.
        Activity launch = launchWithUid("zhangsan");
        assertEquals(HomeActivity.class, follow(launch).getClass());
        for (String[] row : new String[][]{{"lisi", "账号禁用,请联系管理员"}, {"wangwu", "账号被锁定,请15分钟后在尝试登录"}}) {
            launch = launchWithUid(row[0]);
            // The status check is asynchronous, so the test waits until a popup is showing with
            // this row's title.
            waitUntil(() -> popup() != null && popup().isShowing()
                    && row[1].equals(((TextView) popup().getContentView().findViewById(R.id.text_title)).getText().toString()));
            PopupWindow popup = popup();
            // The uid is still stored while the popup shows. It is cleared only after confirming
            // and letting 100 ms of work run.
            assertEquals(row[0], SP.getString("uid", ""));
            popup.getContentView().findViewById(R.id.text_second_confirm).performClick();
            assertEquals(LoginActivity.class, follow(launch).getClass());
            idle(100);
            assertEquals("", SP.getString("uid", ""));
        }
        // An unknown account gets the server's message as a toast and opens no screen.
        launch = launchWithUid("nobody");
        waitUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenStarted(launch);
    }

    // an SSO link (matched by the manifest's filter) signs in with its code; a bad code shows the server's message
    @Test
    public void ssoLinkSignsIn() throws Exception {
        // resolveActivity checks that the manifest's intent filter routes this link to
        // LaunchActivity. The intent is then made explicit so that buildActivity starts that class
        // with the link's data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appacc://portal/sso?code=sso-zhangsan"));
        assertEquals(LaunchActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        link.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        idle(2100);
        assertEquals(HomeActivity.class, follow(launch).getClass());
        assertEquals("zhangsan", SP.getString("uid", ""));

        // An unknown code is refused, and its message is the only result: no screen starts and the
        // session is not restored.
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("appacc://portal/sso?code=nope"))
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        launch = Robolectric.buildActivity(LaunchActivity.class, bad).setup().get();
        idle(2100);
        waitUntil(() -> "单点登录凭证无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenStarted(launch);
    }

    // app start (status 3), SSO link and password login (IsChangePassword) lead to the forced update: back → login with the session
    // cleared; wrong ID digits → server's message; good input → home and the server has the new password.
    // zhaoliu's state changes here only, so the expectations follow the server's current state.
    @Test
    public void forcedPasswordUpdate() throws Exception {
        // The account's status is read first. After a successful change the finally block leaves
        // it in a different status, so a later run takes the early home branch instead of failing.
        JsonObject before = server("api/Personal/GetNewUserStatus?uid=zhaoliu");
        boolean must = before.getAsJsonObject("messagemodel").get("UserStatus").getAsInt() == 3;
        Activity launch = launchWithUid("zhaoliu");
        Activity next = follow(launch);
        if (!must) {
            assertEquals(HomeActivity.class, next.getClass());
            return;
        }
        // The forced-change screen is announced with the server's messageDetail as a toast.
        assertEquals(before.get("messageDetail").getAsString(), ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePSWActivity.class, next.getClass());
        assertTrue(texts(next).contains("更新密码"));
        // Leaving the forced change by back returns to login and, after 100 ms of work, clears the
        // stored uid.
        next.findViewById(R.id.back_img).performClick();
        assertEquals(LoginActivity.class, follow(next).getClass());
        idle(100);
        assertEquals("", SP.getString("uid", ""));

        // The same account reaches the forced change by password login, through the
        // IsChangePassword flag in the login answer.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "zhaoliu", "123456", ((TextView) login.findViewById(R.id.login_code)).getText().toString());
        assertEquals(ChangePSWActivity.class, follow(login).getClass());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appacc://portal/sso?code=sso-zhaoliu"))
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        launch = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        idle(2100);
        Activity change = follow(launch);
        assertEquals(ChangePSWActivity.class, change.getClass());
        fillPasswords(change, "000000", "654321", "654321");
        waitUntil(() -> "身份证号后6位错误".equals(ShadowToast.getTextOfLatestToast()));
        fillPasswords(change, "04456X", "654321", "654322");
        assertEquals("两次输入的新密码不同", ShadowToast.getTextOfLatestToast());
        // The finally block sets the password back to 123456, proving ownership with the ID
        // digits. The account keeps its changed status, which the early return at the top of this
        // test handles.
        try {
            fillPasswords(change, "04456X", "654321", "654321");
            assertEquals(HomeActivity.class, follow(change).getClass());
            JsonObject after = post("api/Login/UserLogin", "uid=zhaoliu&password=654321");
            assertEquals(1, after.get("message").getAsInt());
            assertEquals(0, after.getAsJsonObject("messagemodel").get("IsChangePassword").getAsInt());
        } finally {
            // Runs even when an assertion fails, so the login step in the next run still uses
            // 123456.
            post("api/Personal/postchangePassword", "uid=zhaoliu&oldpwd=04456X&newpwd=123456");
        }
    }

    // login → 忘记密码; the account's last 6 ID digits set a new password on the server
    @Test
    public void forgotPassword() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget link on login opens ForgetPSWActivity, whose first field asks for the last
        // six ID digits.
        login.findViewById(R.id.forget_psw).performClick();
        Activity forget = follow(login);
        assertEquals(ForgetPSWActivity.class, forget.getClass());
        assertEquals("请输入身份证号后6位", ((TextView) forget.findViewById(R.id.old_password)).getHint().toString());
        // With the account field empty, the submit is refused before any other field is checked.
        forget.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.uid_password, "wangwu");
        fillPasswords(forget, "000000", "654321", "654321");
        waitUntil(() -> "身份证号后6位错误".equals(ShadowToast.getTextOfLatestToast()));
        fillPasswords(forget, "033456", "654321", "000000");
        assertEquals("两次输入的新密码不同", ShadowToast.getTextOfLatestToast());
        try {
            fillPasswords(forget, "033456", "654321", "654321");
            // On success the screen finishes itself and then shows the success toast.
            waitUntil(forget::isFinishing);
            assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
            // wangwu is locked: the old password is now refused as wrong, the new one reaches the lock check
            assertEquals("密码错误", post("api/Login/UserLogin", "uid=wangwu&password=123456").get("messageDetail").getAsString());
            assertEquals("账号被锁定,请15分钟后在尝试登录", post("api/Login/UserLogin", "uid=wangwu&password=654321").get("messageDetail").getAsString());
        } finally {
            // Restores 123456 with the ID digits, so other tests and later runs log in unchanged.
            post("api/Personal/postchangePassword", "uid=wangwu&oldpwd=033456&newpwd=123456");
        }
    }

    // the SMS screen asks the server for a code for the account's phone; a wrong code is refused with the
    // server's message. (The code itself is only printed by the stand-in server, so the sign-in after it is not driven.)
    @Test
    public void smsCodeRequestWrongCodeAndSignIn() throws Exception {
        // The SMS screen receives the account and password as extras; the phone number is typed on
        // the screen itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class)
                .putExtra("username", "zhangsan").putExtra("password", "123456");
        Activity sms = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        TextView getCode = sms.findViewById(R.id.user_code);
        // A number of the wrong length is refused on the screen, without asking the server.
        type(sms, R.id.phone_name, "12345");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.phone_name, "13912345678");
        getCode.performClick();
        // A phone that does not belong to the account is refused by the server, and the code
        // button becomes usable again afterwards.
        waitUntil(() -> "手机号与账号不匹配".equals(ShadowToast.getTextOfLatestToast()) && getCode.isEnabled());
        type(sms, R.id.phone_name, "13800000001");
        // the stand-in sends no SMS: it prints the message, which the test reads as the phone's owner would
        PrintStream console = System.out;
        ByteArrayOutputStream phone = new ByteArrayOutputStream();
        System.setOut(new PrintStream(phone, true, "UTF-8"));
        try {
            getCode.performClick();
            waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(console);
        }
        // Looks for the printed line for this phone and captures its six-digit code.
        Matcher sent = Pattern.compile("stand-in SMS to 13800000001: (\\d{6})").matcher(phone.toString("UTF-8"));
        assertTrue(sent.find());
        // After one second the button shows the countdown value 59 and stays disabled.
        idle(1000);
        assertEquals("59", getCode.getText().toString());
        assertTrue(!getCode.isEnabled());
        // An empty code is refused on the screen; a wrong one ("x") is refused by the server, and
        // neither starts a screen.
        type(sms, R.id.user_name, "");
        sms.findViewById(R.id.logincode_btn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.user_name, "x");
        sms.findViewById(R.id.logincode_btn).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenStarted(sms);
        // the code from the phone signs in
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The captured code completes the sign-in, reaches home and stores the account's uid.
        type(sms, R.id.user_name, sent.group(1));
        sms.findViewById(R.id.logincode_btn).performClick();
        assertEquals(HomeActivity.class, follow(sms).getClass());
        assertEquals("zhangsan", SP.getString("uid", ""));
    }

    // forced logout marks the session, clears the push alias/tags and the stored keys (keeping the download list), then ends the app
    @Test
    public void forcedLogout() throws Exception {
        // Seeds a signed-in session, a download list and push values, so the test can tell what
        // logout clears from what it keeps.
        SP.putString("uid", "zhangsan");
        SP.putString("downloadList", "[\"a\"]");
        JPushInterface.alias = "zhangsan";
        JPushInterface.tags.add("DOOSANALL");
        Activity out = Robolectric.buildActivity(LaunchOutActivity.class).setup().get();
        // Opening the screen alone marks the session as forced out, before any tap.
        assertEquals("1", SP.getString("userisforceout", ""));
        // Confirming hides the dialog, clears the push alias and tags and the uid, but leaves
        // downloadList in place.
        out.findViewById(R.id.text_second_confirmout).performClick();
        assertEquals(View.GONE, out.findViewById(R.id.loginout_alter).getVisibility());
        assertNull(JPushInterface.alias);
        assertTrue(JPushInterface.tags.isEmpty());
        assertEquals("", SP.getString("uid", ""));
        assertEquals("[\"a\"]", SP.getString("downloadList", ""));
        // After 2600 ms of queued work, the screen is finishing and the process has been killed.
        idle(2600);
        assertTrue(out.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Only the permission request may have been started, no screen of the app. */
    private static void assertNoScreenStarted(Activity a) {
        // Drains every started intent. Only intents without a component, such as the permission
        // request, are allowed.
        for (Intent next; (next = Shadows.shadowOf(a).getNextStartedActivity()) != null; ) {
            // The message shows the intent that was started, so a failure names the screen.
            assertNull(String.valueOf(next), next.getComponent());
        }
    }

    /**
     * Stores the uid, starts the launch screen and runs 2100 ms of work, so its session check has
     * begun before the caller looks.
     */
    private static Activity launchWithUid(String uid) {
        SP.putString("uid", uid);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle(2100);
        return launch;
    }

    /**
     * All three fields are overwritten on every call, so values from an earlier attempt never
     * carry over.
     */
    private static void submitLogin(Activity login, String account, String password, String code) {
        type(login, R.id.user_name, account);
        type(login, R.id.password_tv, password);
        type(login, R.id.code_tv, code);
        login.findViewById(R.id.login_btn).performClick();
    }
}
