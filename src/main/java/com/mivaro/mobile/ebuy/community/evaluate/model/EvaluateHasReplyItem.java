/*
 * Immutable record of one reply on a review. All eleven string values are set once by the
 * constructor and only read afterwards, since the class has no setters. It implements Serializable
 * without declaring a serialVersionUID, so the runtime derives one from the class shape, and
 * changing the fields changes it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

public class EvaluateHasReplyItem implements Serializable {
	private String replyId;
	private String commodityReviewId;
	private String replyContent;
	private String replyUserType;
	private String replyCustNum;
	private String parentNickName;
	private String parentUserType;
	private String replyUserNickName;
	private String parentCustNum;
	private String replyTime;
	private String replyUserLogonId;

	/**
	 * Every parameter is a String, so swapping two arguments still compiles. Callers must pass
	 * them in exactly this order, with reply and parent fields interleaved as listed.
	 */
	public EvaluateHasReplyItem(String replyId, String commodityReviewId, String replyContent, String replyUserType, String replyCustNum, String
			parentNickName, String parentUserType, String replyUserNickName, String parentCustNum, String replyTime, String replyUserLogonId) {
		this.replyId = replyId;
		this.commodityReviewId = commodityReviewId;
		this.replyContent = replyContent;
		this.replyUserType = replyUserType;
		this.replyCustNum = replyCustNum;
		this.parentNickName = parentNickName;
		this.parentUserType = parentUserType;
		this.replyUserNickName = replyUserNickName;
		this.parentCustNum = parentCustNum;
		this.replyTime = replyTime;
		this.replyUserLogonId = replyUserLogonId;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getCommodityReviewId() {
		return commodityReviewId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyUserType() {
		return replyUserType;
	}

	public String getReplyCustNum() {
		return replyCustNum;
	}

	public String getParentNickName() {
		return parentNickName;
	}

	public String getParentUserType() {
		return parentUserType;
	}

	public String getReplyUserNickName() {
		return replyUserNickName;
	}

	public String getParentCustNum() {
		return parentCustNum;
	}

	public String getReplyTime() {
		return replyTime;
	}


	public String getReplyUserLogonId() {
		return replyUserLogonId;
	}
}
