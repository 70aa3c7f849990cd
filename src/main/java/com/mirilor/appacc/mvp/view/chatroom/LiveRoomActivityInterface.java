/*
 * Lets code working with a live-room page reach its room object, user identity, log panel and
 * title.
 */
package com.mirilor.appacc.mvp.view.chatroom;

/**
 * 直播房间页面需提供的接口
 */
public interface LiveRoomActivityInterface {
    MLVBLiveRoom getLiveRoom();

    String getSelfUserID();

    String getSelfUserName();

    void showGlobalLog(boolean isShow);

    void printGlobalLog(String message, Object... args);

    void setTitle(String title);
}
