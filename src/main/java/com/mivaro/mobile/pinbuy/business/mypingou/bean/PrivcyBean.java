/*
 * Carries the privacy settings response, with a code and a data block. The data block holds switch
 * flags, text and URLs for the privacy policy, the personal-information statement and the member
 * rules.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class PrivcyBean {

    public String code;

    public DataBean data;

    /**
     * DataBean is an inner, non-static class, so every instance needs an enclosing PrivcyBean
     * instance.
     */
    public class DataBean{

        public String versionNum;

        public int elasticFrameSwitch;//弹框开关(0-关,1-开)

        public int privacyPolicySwitch;//隐私政策开关(0-关,1-开)

        public int privacyStatementSwitch;//个人信息处理声明开关(0-关,1-开)

        public int memberRulesSwitch;//会员规则开关(0-关,1-开)

        public String privacyPolicyURL;//隐私政策URL

        public String agreementChange;//协议变更时间

        public String privacyStatement;//个人信息处理声明

        public String privacyPolicy;//隐私政策

        public String privacyStatementURL;//个人信息处理声明URL

        public String memberRules;//会员规则

        public String memberRulesURL;//会员规则URL

    }

}
