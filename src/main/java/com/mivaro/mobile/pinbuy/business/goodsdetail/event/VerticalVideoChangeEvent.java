/*
 * Event pairing the video bean with a flag for whether the product has a vertical video.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品是否有竖版视频及该视频
 */
public class VerticalVideoChangeEvent extends SuningEvent {
    public VideoBean mVideoBean;
    public boolean hasVerticalVideo;
}
