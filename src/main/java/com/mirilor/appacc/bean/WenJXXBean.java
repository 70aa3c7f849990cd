package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 问卷选项的作答
 */
public class WenJXXBean implements Serializable {
}
