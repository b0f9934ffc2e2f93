/*
 * Holds the complete body of one downloaded bundle as raw bytes.
 */
package com.mivaro.mobile.weex.net;

/**
 * 下载到的bundle内容
 */
public class BundleResponse {

    public byte[] data;
}
