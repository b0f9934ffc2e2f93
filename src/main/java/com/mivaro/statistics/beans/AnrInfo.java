/*
 * A plain holder for one ANR's time and content strings, each read and written through its own
 * getter and setter.
 */
package com.mivaro.statistics.beans;

/**
 * 一次ANR：发生时间与traces中本应用的线程信息。
 */
public class AnrInfo {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
