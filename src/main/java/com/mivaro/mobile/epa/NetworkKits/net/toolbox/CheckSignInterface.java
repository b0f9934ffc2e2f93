/*
 * Loads a comma-separated list of interface paths from a bundled assets file on a background
 * thread. Each path is expanded into full URLs for the current environment and stored in a shared
 * static set. querySignInterface strips the query string from a request URL and looks it up in
 * that set. checkSignData compares a supplied signature against an HMAC-SHA256 of the source data
 * keyed by environment, and buildSignErrorResponse supplies a fixed error JSON.
 * readSignInterfaceConfig has to be called, and its thread has to finish, before any lookup can
 * return true.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epaencryption.SignEncrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从assets中的配置文件读取需要校验签名的接口并进行解析
 */
public class CheckSignInterface {
    private static final String TAG = "CheckSignInterface";
    /**
     * Marks that a loader thread is working so readSignInterfaceConfig does not start another; the
     * worker sets it and clears it on every exit path.
     */
    private boolean mIsRunning;
    private static final String CONFIG_FILE = "check_sign_interface_config.txt";
    private static String mConfigInfo = "";
    private static final String ENV_PRD = "https://prd-api.example/ftpgs/";
    private static final String ENV_PRDSSL = "https://prd-ssl.example/ftpgs/";
    private static final String ENV_PRE = "https://pre-api.example/ftpgs/";
    private static final String ENV_SIT = "https://sit-api.example/ftpgs/";
    private static final String ENV_PREXG = "https://prexg-api.example/ftpgs/";
    private static final String ENV_PREXGSSL = "https://prexg-ssl.example/ftpgs/";
    public static final String GATEWAY_SIGN = "00000001";

    /**
     * Volatile so a set built on the loader thread becomes visible to request threads once
     * assigned; it stays null until loading succeeds, and lookups then return false.
     */
    private static volatile HashSet<String> mSignInterfaceSet;
    private static final String SP_PATH = "check_sign_interface";
    private static final String SP_KEY_SIGN_INTERFACE = "need_check_interface";
    /**
     * Only stored and returned in this class; callers decide whether to apply signature checks.
     */
    private static boolean mNeedCheckSign = true;

    public static void setNeedCheckSign(boolean needCheckSign){
        mNeedCheckSign = needCheckSign;
    }

    public static boolean getNeedCheckSign(){
        return mNeedCheckSign;
    }

    private class WorkRunnable implements Runnable{
        @Override
        public void run() {
            mIsRunning = true;

            try {
                // The file's lines are joined with no separator, so entries must be
                // comma-separated; lines "a.do," and "b.do" give "a.do,b.do".
                mConfigInfo = readAssetsfile(NetKitApplication.getContext(), CONFIG_FILE);
                // A missing or empty file leaves any earlier set in place.
                if(TextUtils.isEmpty(mConfigInfo)){
                    mIsRunning = false;
                    return;
                }
                LogUtils.d(TAG, "mConfigInfo: " + mConfigInfo);
                mSignInterfaceSet = stringToSet(mConfigInfo);
                if(NetkitConfig.DEBUG){
                    if(mSignInterfaceSet != null && mSignInterfaceSet.size() > 0){
                        Iterator<String> it = mSignInterfaceSet.iterator();
                        while(it.hasNext()){
                            LogUtils.d(TAG, "interface: " + it.next());
                        }
                    }
                }
            }catch (Exception e){
                LogUtils.e(TAG, e.toString());
                mIsRunning = false;
            }
            mIsRunning = false;
        }
    }

    /**
     * For each non-empty entry, adds one URL per base of the current environment; with env "PRE"
     * and entry "x.do" the set gets ENV_PRE + "x.do", while PRD and PREXG add both their plain and
     * SSL bases.
     */
    private static HashSet<String> stringToSet(String s){
        HashSet<String> set = null;
        if(!TextUtils.isEmpty(s)){
            String[] ss = s.split(",");
            if(ss != null){
                set = new HashSet<>();
                for (int i = 0; i < ss.length; i++) {
                    if(!TextUtils.isEmpty(ss[i])){
                        // The environment is checked per entry, so a null environment returns the
                        // set built so far, which is empty when the first entry is reached.
                        if(NetKitApplication.getInstance().getEnv() == null)
                            return set;
                        switch (NetKitApplication.getInstance().getEnv()){
                            case "PRD" :
                                set.add(ENV_PRD + ss[i]);
                                set.add(ENV_PRDSSL + ss[i]);
                                break;
                            case "PRE" :
                                set.add(ENV_PRE + ss[i]);
                                break;
                            case "PREJB" :
                                set.add(ENV_PRE + ss[i]);
                                break;
                            case "SIT":
                                set.add(ENV_SIT + ss[i]);
                                break;
                            case "PREXG" :
                                set.add(ENV_PREXG + ss[i]);
                                set.add(ENV_PREXGSSL + ss[i]);
                                break;
                            // Any unrecognised environment name falls back to the two PRD bases.
                            default:
                                set.add(ENV_PRD + ss[i]);
                                set.add(ENV_PRDSSL + ss[i]);
                                break;
                        }
                    }
                }
            }
        }
        return set;
    }

    /**
     * Only the part before the first "?" is compared, and it must match a stored URL exactly, so
     * ".../x.do?a=1" matches ".../x.do"; a URL without "?" is never treated as a signed interface.
     */
    public static boolean querySignInterface(String url){
        boolean isSignInterface = false;
        if(!TextUtils.isEmpty(url)){
            int trimIndex = url.indexOf("?");
            String cur = "";
            if(trimIndex >= 0){
                cur = url.substring(0,trimIndex);
                LogUtils.d(TAG, "querySignInterface: " + cur);
                if(mSignInterfaceSet != null && mSignInterfaceSet.contains(cur)){
                    isSignInterface = true;
                }
            }else{
                LogUtils.d(TAG, "querySignInterface error");
            }
        }
        return isSignInterface;
    }

    public static JSONObject buildSignErrorResponse(){
        LogUtils.d(TAG, "buildSignErrorResponse 5016");
        Map<String, String> response = new HashMap<>();
        // The fixed code 5016 and message are returned instead of the real response when a
        // signature does not verify.
        response.put("responseCode", "5016");
        response.put("responseMsg", "系统繁忙，请稍后再试");
        return new JSONObject(response);
    }

    public static boolean checkSignData(String sourceData, String signedData){
        String env = NetKitApplication.getInstance().getEnv();
        // Only "PRD" selects the PRD key; every other value, including null, verifies with the
        // "PRE" key.
        if(TextUtils.equals("PRD", env)){
            return checkSignData(sourceData, signedData, "PRD");
        }
        return checkSignData(sourceData, signedData, "PRE");
    }

    public static boolean checkSignData(String sourceData, String signedData, String env){
        boolean result;
        String ret = SignEncrypt.signWithHmac("HmacSHA256", sourceData, env);
        LogUtils.d(TAG, "signedData: " + signedData);
        // Compared without case so upper- or lower-case signatures of the same value both match; a
        // null or empty signature always fails.
        result = !TextUtils.isEmpty(signedData) && signedData.equalsIgnoreCase(ret);
        return  result;
    }

    /**
     * Returns all lines concatenated without line breaks, or null if opening or reading fails.
     */
    public static String readAssetsfile(Context context, String fileName) {
        // BufferedReader 缓冲字符输入流
        BufferedReader bufferedReader = null;
        // InputStreamReader 将字节流（下一步转换成字符流）
        InputStreamReader inputReader = null;
        try {
            // BufferedReader 将字符流转化为缓冲字符流
            inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufferedReader = new BufferedReader(inputReader);
            // 读取每一行
            String line, Result = "";
            while ((line = bufferedReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (inputReader != null)
                    inputReader.close();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        return null;
    }


    /**
     * Returns at once; the set is filled later on the new thread.
     */
    public synchronized void readSignInterfaceConfig(){
        if(!mIsRunning){
            Runnable mWorkRunnable = new WorkRunnable();
            new Thread(mWorkRunnable).start();
        }
    }
}
