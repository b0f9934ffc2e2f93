/*
 * Holds only the favourite status, as a string set by parsing.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

/**
 * 关注有礼：关注状态
 */
public class FavoriteGift implements Serializable {
    private String favoriteStatus;

    public String getFavoriteStatus() {
        return favoriteStatus;
    }
}
