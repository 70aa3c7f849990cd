package com.mirilor.appacc.train;

import android.app.Activity;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.mvp.view.activity.MineActivity;
import com.mirilor.appacc.utils.SPUtil;

import org.robolectric.Robolectric;

import static com.mirilor.appacc.TestHelpers.signIn;

/** Signs zhangsan in (his saveData keys) and opens the screens of this package from the "mine" hub. */
final class Screens {

    static void login() {
        signIn("zhangsan", "1001", "张三");
        SPUtil sp = SPUtil.getInstance();
        sp.putString("user_gid", "11");
        sp.putString("EX", "EX");
        sp.putString("uniid", "P01");
    }

    /** Clicks a row of MineActivity and returns the screen it starts. */
    static Activity fromMine(int row) throws Exception {
        login();
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(row).performClick();
        return AppTestBase.follow(mine);
    }
}
