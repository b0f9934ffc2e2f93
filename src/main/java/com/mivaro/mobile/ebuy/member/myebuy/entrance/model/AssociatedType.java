/*
 * Lists the kinds of linked external account and turns a kind into its localized display name. The
 * names come from string resources through the given context, so the text follows the device
 * language.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.content.Context;

import com.mivaro.mobile.ebuy.member.R;

public enum  AssociatedType {
    QQ,WEIXIN,ALIPAY,PPTV,EPA,OTHER;

    /**
     * Both a null type and OTHER give the same "other" label, so callers need no null check before
     * asking for a name.
     */
    public static String getAssociatedTypeName(Context context,AssociatedType type){
        String associatedTypeName;
        if(type==null){
            associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_other);
            return associatedTypeName;
        }

        // Each listed kind maps to its own string resource; the default branch covers OTHER.
        switch (type){
            case QQ:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_qq);
                break;
            case WEIXIN:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_weixin);
                break;
            case PPTV:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_pptv);
                break;
            case ALIPAY:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_alipay);
                break;
            case EPA:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_epa);
                break;
            default:
                associatedTypeName=context.getResources().getString(R.string.myebuy_ass_acc_other);
                break;
        }

        return associatedTypeName;
    }
}
