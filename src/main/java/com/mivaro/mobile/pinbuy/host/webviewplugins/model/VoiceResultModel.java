/*
 * Plain mutable holder with public fields and no behaviour.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.model;

/**
 * 一次语音识别的状态：状态码、当前音量、出错时的描述
 */
public class VoiceResultModel {

    public int code;

    public int volume;

    public String error;
}
