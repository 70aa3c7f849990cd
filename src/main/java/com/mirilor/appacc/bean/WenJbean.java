package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 问卷题目的作答
 */
public class WenJbean<T> implements Serializable {
}
