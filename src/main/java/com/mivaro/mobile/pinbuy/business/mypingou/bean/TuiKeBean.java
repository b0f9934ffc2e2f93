/*
 * Response with a head holding a success flag, an error code and an error message, plus a data
 * part holding a grade and a grade code.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class TuiKeBean {
    public HeadBean head;
    public DataBean data;

    public static class HeadBean {
        public String successFlg;
        public String errorCode;
        public String errorMsg;
    }

    public static class DataBean {
        public String grade;
        public String gradeCode;
    }
}
