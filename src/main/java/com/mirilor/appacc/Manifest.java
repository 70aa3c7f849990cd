/*
 * Holds the JPUSH_MESSAGE permission name as a string constant inside the nested permission class.
 */
package com.mirilor.appacc;

public final class Manifest {

  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.mirilor.appacc.permission.JPUSH_MESSAGE";
  }
}
