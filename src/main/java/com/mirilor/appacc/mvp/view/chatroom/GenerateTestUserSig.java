package com.mirilor.appacc.mvp.view.chatroom;

/**
 * Stand-in for the IM service's user-signature generator: no signing key is held here, so the
 * signature is a plain token derived from the user id.
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return "usersig-" + userId;
    }
}
