/*
 * Opens pages through Module.pageRouter, each with a Bundle holding adId, sourceFrom and either
 * sourceName or docTitle. routeByType chooses the page and the key from itemType and subItemType.
 * Any unlisted itemType opens the default page with a fixed adId.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.Module;

public class PageRouter {

    /**
     * Takes no ad data from the caller; the bundle carries only the fixed adId literal.
     */
    public static void openDefaultAd(SuningBaseActivity activity){
        Bundle bun = new Bundle();
        bun.putString("adId", "123");

        Module.pageRouter(activity, 0, 1085, bun);
    }

    public static void openAdWithSourceName(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("sourceName", sourceName);

        Module.pageRouter(activity, 0, 1097, bun);
    }

    public static void openAdWithDocTitle(SuningBaseActivity activity,String adId,String subType, String docTitle){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("docTitle", docTitle);

        Module.pageRouter(activity, 0, 1097, bun);
    }

    /**
     * The sourceName argument is passed on in every case except default, and becomes docTitle or
     * sourceName depending on the target. For example, itemType 1 with subItemType 24 opens 1097
     * with docTitle, and itemType 1 with any other subtype opens 1097 with sourceName. itemType 2
     * with subItemType 20 opens 1136.
     */
    public static void routeByType(SuningBaseActivity activity,String adId,String subType, String sourceName,int itemType,int subItemType){
        switch (itemType){
            case 1:
                if(subItemType == 24){
                    openAdWithDocTitle(activity, adId, subType, sourceName);
                }else{
                    openAdWithSourceName(activity, adId, subType, sourceName);
                }
                break;

            case 2:
                if (subItemType == 20) {
                    openDocPage1136(activity, adId, subType, sourceName);
                } else {
                    openSourceNamePage(activity, adId, subType, sourceName);
                }
                break;

            // Opens 1136 with the same bundle keys as openDocPage1136.
            case 15:
                openDocPageAlt(activity,adId,subType,sourceName);
                break;

            // 12 and 13 share the same target.
            case 12:
            case 13:
                openDocPage1176(activity,adId,subType,sourceName);
                break;

            // Sends the same bundle to 1097 as openAdWithDocTitle.
            case 16:
                openDocPage1097(activity,adId,subType,sourceName);
                break;
            // Any other itemType, including 0 and negative values, falls back to openDefaultAd and
            // drops the other arguments.
            default:
                openDefaultAd(activity);
                break;
        }
    }

    public static void openDocPage1136(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("docTitle", sourceName);

        Module.pageRouter(activity, 0, 1136, bun);
    }

    public static void openDocPage1176(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("docTitle", sourceName);

        Module.pageRouter(activity, 0, 1176, bun);
    }

    public static void openDocPage1097(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("docTitle", sourceName);

        Module.pageRouter(activity, 0, 1097, bun);
    }

    public static void openDocPageAlt(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("docTitle", sourceName);

        Module.pageRouter(activity, 0, 1136, bun);
    }

    public static void openSourceNamePage(SuningBaseActivity activity,String adId,String subType, String sourceName){
        Bundle bun = new Bundle();
        bun.putString("adId", adId);
        bun.putString("sourceFrom", subType);
        bun.putString("sourceName", sourceName);

        Module.pageRouter(activity, 0, 1097, bun);
    }
}
