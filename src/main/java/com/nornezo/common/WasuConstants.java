/*
 * Mutable static strings that WasuPlayUtil appends to resolved play URLs. playId copies productId
 * once at class load, so later changes to productId do not reach it.
 */
package com.nornezo.common;

public class WasuConstants {

    public static String sdkVersion = "3.2";
    public static String channel = "lewo";
    public static String productId = "10052";
    public static String secondaryChannel = "lewo2";
    public static String playId = productId;
}
