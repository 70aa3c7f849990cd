package com.mirilor.appacc.mvp.view.chatroom;

/**
 * Stand-in for the live-room service wrapper (IM + streaming rooms): holds no state and does no
 * networking; the app only keeps a reference to it.
 */
public class MLVBLiveRoom {
}
