/*
 * Holds the log tag string shared by the editor SDK code.
 */
package com.zalnera.editersdk;

public class ConstInfo {
    public static final String TAG = "EditerSdk";
}
