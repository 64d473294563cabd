// Stand-in for the ID-card OCR SDK's Devcode: the developer (licence) code the app hands to the
// SDK. Only a placeholder is held; no key is made.
package com.kernal.passport.sdk.utils;

public class Devcode {
    public static String devcode = "YOUR_DEV_CODE";
}
