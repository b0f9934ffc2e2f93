package com.zalnera.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Values shared by the players and the reports of one app run.
 */
public class BipHelper {
    /** serial numbers of the local playlists still open */
    public static List<String> serialNumList = Collections.synchronizedList(new ArrayList<String>());
    /** the next local playlist serial number */
    public static int sdk_SerialNum = 1;

    public static String userName_from_sn = "";
    public static String userToken_from_sn = "";
    public static String last_username = "";
    public static String last_vvid = "";

    public static String s_appid = "";
    public static String s_appplt = "";
    public static String s_tunnel = "";
    public static String s_terminalCategory = "";
    public static String s_platform = "";
    public static String s_imei = "";
    public static String s_libPath = "";
}
