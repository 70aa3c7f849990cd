/*
 * Runs the app from launch through a login with a known account, and checks that it lands on the
 * home screen showing the first hot course the server returns for that user.
 */
package com.mirilor.appacc;

import android.app.Activity;

import com.mirilor.appacc.mvp.view.activity.HomeActivity;
import com.mirilor.appacc.mvp.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void startGoesToLoginAndSignsInToHomeFeed() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Screens are printed into a buffer rather than the console, so the test can check that
        // the login screen was reached.
        Activity home = StartApp.run("zhangsan", "123456", new PrintStream(printed, true, "UTF-8"));
        assertEquals(HomeActivity.class, home.getClass());
        String screens = printed.toString("UTF-8");
        assertTrue(screens, screens.contains("== LoginActivity"));
        // the default tab shows the server's hot courses for this user
        String hot = new java.util.Scanner(new java.net.URL(
                "http://acc.example:8081//api/Course/GetHotCourse?usn=1001").openStream(), "UTF-8").useDelimiter("\\A").next();
        String first = new com.google.gson.JsonParser().parse(hot).getAsJsonObject().getAsJsonArray("messagemodel")
                .get(0).getAsJsonObject().get("CourseName").getAsString();
        // The course list loads asynchronously, so this polls the screen's visible texts until the
        // name appears or the wait times out.
        waitUntil(() -> texts(home).contains(first));
    }
}
