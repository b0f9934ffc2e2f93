/*
 * Holds per-review UI state for the review list in three maps, each handed out live rather than
 * copied.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.cache;

import android.util.SparseIntArray;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价列表的界面状态：各评价的点赞状态（按评价 id），正文和追评的展开状态（按列表位置）
 */
public class ReviewStateCache {

    private final Map<String, PraiseState> praiseStates = new HashMap<>();
    /**
     * Keyed by list position, so an entry applies to whatever row sits at that position.
     */
    private final SparseIntArray contentStates = new SparseIntArray();
    private final SparseIntArray addContentStates = new SparseIntArray();

    public Map<String, PraiseState> getPraiseStates() {
        return praiseStates;
    }

    public SparseIntArray getContentStates() {
        return contentStates;
    }

    public SparseIntArray getAddContentStates() {
        return addContentStates;
    }

    /**
     * Resets all three maps together, praise states included.
     */
    public void clear() {
        praiseStates.clear();
        contentStates.clear();
        addContentStates.clear();
    }
}
