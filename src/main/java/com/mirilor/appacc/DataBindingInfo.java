/*
 * Declares an empty public class with no declared fields, constructors or methods.
 */
package com.mirilor.appacc;

public class DataBindingInfo {
}
