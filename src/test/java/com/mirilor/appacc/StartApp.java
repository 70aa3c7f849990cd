package com.mirilor.appacc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.LaunchActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;

/**
 * The start: runs LaunchActivity in Robolectric against the stand-in server and prints each screen
 * it reaches. With -Daccount=... -Dpassword=... it signs in on the login screen and goes on to the
 * screen that leads to (home, or the password change), or prints the login screen's refusal.
 * Run: mvn -q test -Dtest=StartApp [-Daccount=zhangsan -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        run(System.getProperty("account"), System.getProperty("password"), System.out);
    }

    /** Starts the app; returns the last screen reached (the login screen, or the one signing in leads to). */
    public static Activity run(String account, String password, PrintStream out) throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(launch, out);
        idle(2100);
        Activity login = follow(launch);
        show(login, out);
        if (account == null) {
            return login;
        }
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) login.findViewById(R.id.user_name)).setText(account);
        ((EditText) login.findViewById(R.id.password_tv)).setText(password == null ? "" : password);
        String code = ((TextView) login.findViewById(R.id.login_code)).getText().toString();
        ((EditText) login.findViewById(R.id.code_tv)).setText(code);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        if (ShadowToast.shownToastCount() > toasts) {
            out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        // a refusal leaves the login screen; a password to change opens its screen after a 1.2 s timer
        if (Shadows.shadowOf(login).peekNextStartedActivity() == null
                && !"1".equals(SPUtil.getInstance().getString("IsChangePassword", ""))) {
            show(login, out);
            return login;
        }
        Activity next = follow(login);
        idle(500);
        if (next instanceof HomeActivity) {
            waitUntil(() -> texts(next).size() > 10);
        }
        show(next, out);
        return next;
    }

    static void show(Activity activity, PrintStream out) {
        out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            out.println("   " + text.replace('\n', ' '));
        }
    }
}
