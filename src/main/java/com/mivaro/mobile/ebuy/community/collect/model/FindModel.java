/*
 * Builds a list item for content entries from one of two JSON layouts, keyed by the entry's id,
 * for a list that shows several kinds of rows. The first constructor reads a nested "user" object
 * for the author and picks the image key by content type. The second reads a flat layout, with
 * "contentId" as the id and "nick" at the top level. Equality and hashing depend only on findId,
 * so items with the same id count as duplicates.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class FindModel implements MultipleItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String findTitle;
    private int findType;
    private String findImgUrl;
    private int findTag;
    private String findCount;
    private String findId;
    private String findAuthor;


    /**
     * A null findItem leaves every field at its default: null strings and 0 ints. For missing
     * keys, optString gives "" and optInt gives 0.
     */
    public FindModel(JSONObject findItem) {

        if (findItem != null) {
            findTitle = findItem.optString("title");
            findType = findItem.optInt("contentType");
            // Type 12 uses "thumbImageUrl" and every other type uses "smallImageUrl"; a missing
            // contentType reads as 0 and so takes the small image.
            if (findType == 12) {
                findImgUrl = findItem.optString("thumbImageUrl");
            } else {
                findImgUrl = findItem.optString("smallImageUrl");
            }
            findTag = findItem.optInt("contentTag");
            findCount = findItem.optString("viewCnt");
            findId = findItem.optString("id");

            JSONObject user = findItem.optJSONObject("user");
            // Without a "user" object, findAuthor stays null rather than "".
            if (user != null) {
                findAuthor = user.optString("nick");
            }
        }
    }

    /**
     * Here the id comes from "contentId", the image from "imageUrl", and the author from a
     * top-level "nick".
     */
    public FindModel(JSONObject findItem, String findId) {

        if (findItem != null) {
            findTitle = findItem.optString("title");
            findType = findItem.optInt("contentType");
            findImgUrl = findItem.optString("imageUrl");
            findTag = findItem.optInt("contentTag");
            findCount = findItem.optString("viewCnt");
            this.findId = findItem.optString("contentId");

            findAuthor = findItem.optString("nick");
        }
    }


    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two items that both lack an id compare
        // equal.
        if (o instanceof FindModel && TextUtils.equals(this.findId, ((FindModel) o).getFindId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The expression equals 32 times the id's hash, so equal ids always give equal hashes.
        // Calling setFindId while an item sits in a hash-based collection leaves it stored under
        // its old hash.
        return findId == null ? 0 : findId.hashCode()*31 + findId.hashCode();
    }

    public String getFindId() {
        return findId;
    }

    public void setFindId(String findId) {
        this.findId = findId;
    }

    public String getFindAuthor() {
        return findAuthor;
    }

    public void setFindAuthor(String findAuthor) {
        this.findAuthor = findAuthor;
    }

    @Override
    public int getItemViewType() {
        // Every FindModel reports the same view type, whichever constructor built it.
        return 1010;
    }

    public String getFindTitle() {
        return findTitle;
    }

    public void setFindTitle(String findTitle) {
        this.findTitle = findTitle;
    }

    public int getFindType() {
        return findType;
    }

    public void setFindType(int findType) {
        this.findType = findType;
    }

    public String getFindImgUrl() {
        return findImgUrl;
    }

    public void setFindImgUrl(String findImgUrl) {
        this.findImgUrl = findImgUrl;
    }

    public int getFindTag() {
        return findTag;
    }

    public void setFindTag(int findTag) {
        this.findTag = findTag;
    }

    public String getFindCount() {
        return findCount;
    }

    public void setFindCount(String findCount) {
        this.findCount = findCount;
    }
}
