package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 直播签名
 */
public class LiveSigBean implements Serializable {
}
