package com.mirilor.appacc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilor.appacc.mvp.view.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.PrintStream;

/**
 * The start: runs LaunchActivity in Robolectric against the stand-in server and prints each screen
 * it reaches. With -Daccount=... -Dpassword=... it signs in on the login screen and goes on to the
 * home screen. Run: mvn -q test -Dtest=StartApp [-Daccount=zhangsan -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        run(System.getProperty("account"), System.getProperty("password"), System.out);
    }

    /** Starts the app; returns the last screen reached (the login screen, or home after signing in). */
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
        login.findViewById(R.id.login_btn).performClick();
        Activity home = follow(login);
        idle(500);
        waitUntil(() -> texts(home).size() > 10);
        show(home, out);
        return home;
    }

    static void show(Activity activity, PrintStream out) {
        out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            out.println("   " + text.replace('\n', ' '));
        }
    }
}
