package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价多图展示的图片Model：大图、小图地址和每页的评价信息
 */
public class ImageSwitcherInfo2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 大图url
     */
    public final ArrayList<String> urlBig;

    /**
     * 小图url
     */
    public final ArrayList<String> urlSmall;

    private ArrayList<EvaluateExtra> evaInfos;

    /**
     * bigUrls is taken as the large-image urls and smallUrls as the small-image urls; no page info.
     */
    public ImageSwitcherInfo2(ArrayList<String> bigUrls, ArrayList<String> smallUrls) {
        urlBig = bigUrls;
        urlSmall = smallUrls;
    }

    /**
     * @param data      评价条目
     * @param showAgain 是否取追评图片
     * @param evaInfos  每页的评价信息
     */
    public ImageSwitcherInfo2(EvaluateItem data, boolean showAgain, ArrayList<EvaluateExtra> evaInfos) {
        if (showAgain) {
            urlBig = data.getAddPicList();
            urlSmall = data.getAddSmallPicList();
        } else {
            urlBig = data.getPicList();
            urlSmall = data.getPicList();
        }
        this.evaInfos = evaInfos;
    }

    public ArrayList<EvaluateExtra> getEvaInfos() {
        return evaInfos;
    }

    public ArrayList<EvaluateExtra> getImageInfos() {
        return evaInfos;
    }
}
