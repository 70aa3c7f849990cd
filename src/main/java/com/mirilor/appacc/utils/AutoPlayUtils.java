/*
 * Auto-plays and releases Jzvd players in a RecyclerView as it scrolls. The play method scans the
 * given positions and starts the first fully visible player. It records that row in positionInList
 * and on the player. The release method reads the recorded row back from the current player. It
 * releases all videos once that row leaves the given range or is hidden beyond the given fraction.
 */
package com.mirilor.appacc.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.Jzvd;

/**
 * 列表滑动时自动播放/释放 Jzvd 播放器。
 */
public final class AutoPlayUtils {

    /** 最近一次自动播放的列表位置 */
    public static int positionInList = -1;

    private AutoPlayUtils() {
    }

    /**
     * 滑动停止后，播放可见范围内第一个完整显示的播放器。
     */
    public static void onScrollPlayInitPlayVideo(RecyclerView recyclerView, int jzvdId, int firstVisiblePosition, int lastVisiblePosition) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A negative first position is what list layout managers report when nothing is visible,
        // so there is nothing to play.
        if (layoutManager == null || firstVisiblePosition < 0) {
            return;
        }
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View item = layoutManager.findViewByPosition(i);
            // Rows that are off screen or that lack a view with jzvdId are skipped.
            Jzvd player = item == null ? null : (Jzvd) item.findViewById(jzvdId);
            if (player == null) {
                continue;
            }
            Rect rect = new Rect();
            // A player counts as fully shown only when its visible rect starts at its own top and
            // spans its whole height; a 300px player with 40px clipped at the top gives top 40 and
            // is skipped.
            if (player.getLocalVisibleRect(rect) && rect.top == 0 && rect.bottom == player.getHeight()) {
                positionInList = i;
                player.positionInList = i;
                // Only idle or failed players are started, so one already playing or paused is
                // left alone; either way the search stops at the first fully visible player.
                if (player.state == Jzvd.STATE_NORMAL || player.state == Jzvd.STATE_ERROR) {
                    player.startButton.performClick();
                }
                return;
            }
        }
    }

    /**
     * 滑动中，正在播放的(非全屏)播放器移出可见范围或被遮住超过 percent 时释放它。
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        Jzvd current = Jzvd.CURRENT_JZVD;
        // Nothing is released when no player is current, when it is fullscreen, or when its
        // recorded position is negative.
        if (current == null || current.screen == Jzvd.SCREEN_FULLSCREEN || current.positionInList < 0) {
            return;
        }
        int position = current.positionInList;
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            Jzvd.releaseAllVideos();
            return;
        }
        Rect rect = new Rect();
        int height = current.getHeight();
        // The hidden fraction is (height - visible height) / height. A 400px player showing 100px
        // gives 0.75, so percent 0.5 releases it. A player with no visible part is also released,
        // and a zero height skips the check to avoid dividing by zero.
        if (height > 0 && (!current.getLocalVisibleRect(rect) || (height - rect.height()) / (float) height > percent)) {
            Jzvd.releaseAllVideos();
        }
    }
}
