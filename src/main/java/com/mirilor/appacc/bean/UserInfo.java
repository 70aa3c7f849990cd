package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {
}
