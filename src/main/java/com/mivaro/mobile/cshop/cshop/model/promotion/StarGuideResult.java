/*
 * Star guide data in which the star count sits one level down, inside result.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

/**
 * 店铺星级引导数据
 */
public class StarGuideResult implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Nested result whose stars value arrives as a string.
     */
    public static class Result implements Serializable {
        private String stars;

        public String getStars() {
            return stars;
        }
    }
}
