/*
 * Plain holder for one session tab's time and status text. toString returns only the time, so the
 * item shows as its time wherever it is turned into a string.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

/**
 * 秒杀场次菜单的一项：场次时间和状态（抢购中、即将开抢）
 */
public class TopMenuItem {
    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return time;
    }
}
