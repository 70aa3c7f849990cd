/*
 * A holder with a single public field and no behavior.
 */
package com.mirilor.appacc.utils.roomutil.commondef;

/**
 * 直播房间信息
 */
public class RoomInfo {
    public String roomID;
}
