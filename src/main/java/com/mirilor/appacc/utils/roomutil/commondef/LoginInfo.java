/*
 * Plain public fields with no behavior; callers fill and read them directly.
 */
package com.mirilor.appacc.utils.roomutil.commondef;

/**
 * 直播房间登录信息（IM 服务的登录参数）
 */
public class LoginInfo {
    public int sdkAppID;
    public String userSig;
    public String userID;
    public String userName;
    public String userAvatar;
}
