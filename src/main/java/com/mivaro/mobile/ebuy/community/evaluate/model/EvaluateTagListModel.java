/*
 * Groups review labels in two shapes, an older single list and newer good and bad lists, plus the
 * rating description texts. The HasData checks decide which shape holds usable data.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateTagListModel implements Serializable {

	private ArrayList<EvaluateTagItem> labels;
	private ArrayList<EvaluateTagItem> newLabelsGood;
	private ArrayList<EvaluateTagItem> newLabelsBad;

	public ArrayList<EvaluateTagItem> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<EvaluateTagItem> labels) {
		this.labels = labels;
	}

	/**
	 * Equals HasNewData() || HasOldData(). Example: five good labels, four bad labels and an empty
	 * labels list give false.
	 */
	public boolean HasData() {
		return (getNewLabelsGood() != null && getNewLabelsBad() != null && getNewLabelsGood().size() == 5
				&& getNewLabelsBad().size() == 5) || (getLabels() != null && !getLabels().isEmpty());
	}

	public boolean HasOldData() {
		return getLabels() != null && !getLabels().isEmpty();
	}

	/**
	 * Requires exactly five labels in each new list, so six also fails.
	 */
	public boolean HasNewData() {
		return getNewLabelsGood() != null && getNewLabelsBad() != null && getNewLabelsGood().size() == 5
				&& getNewLabelsBad().size() == 5;
	}


	public ArrayList<EvaluateTagItem> getNewLabelsGood() {
		return newLabelsGood;
	}

	public void setNewLabelsGood(ArrayList<EvaluateTagItem> newLabelsGood) {
		this.newLabelsGood = newLabelsGood;
	}

	public ArrayList<EvaluateTagItem> getNewLabelsBad() {
		return newLabelsBad;
	}

	public void setNewLabelsBad(ArrayList<EvaluateTagItem> newLabelsBad) {
		this.newLabelsBad = newLabelsBad;
	}

	/**
	 * Set separately from the label lists, and stays null until setReviewPublishPage is called.
	 */
	private EvaluateReviewPublish reviewPublishPage;

	public EvaluateReviewPublish getReviewPublishPage() {
		return reviewPublishPage;
	}

	public void setReviewPublishPage(EvaluateReviewPublish reviewPublishPage) {
		this.reviewPublishPage = reviewPublishPage;
	}

}
