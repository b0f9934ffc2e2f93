/*
 * Lists the more-tag items passed in the "list_more_tag" extra and returns that list to the caller
 * with result code 12. The header confirm action, the header back button and the hardware back key
 * each end in finishWithResult, so all three hand the list back instead of closing silently.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.MoreTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagMoreItem;

import java.util.ArrayList;

/**
 * 评论标签点击更多
 */
public class GoodsEvaluateMoreChooseActivitys extends SuningBaseActivity{
    private ArrayList<EvaluateTagMoreItem> selectedTags = new ArrayList<EvaluateTagMoreItem>();
    private ListView tagListView;
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tags are read before setContentView; a missing or empty list makes this method call
        // finish.
        readIntentTags();
        setContentView(R.layout.activity_eva_order_evaluate_more, true);
        initViews();
    }

    private void readIntentTags() {
        Intent intent = getIntent();
        selectedTags = (ArrayList<EvaluateTagMoreItem>) intent.getSerializableExtra("list_more_tag");
        if (this.selectedTags == null || this.selectedTags.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        // The header text action confirms the choice and returns the tag list.
        headerBuilder.addTextAction("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                }).setTextColor(ContextCompat.getColor(this, R.color.color_ff6600));
    }

    private void initViews() {
        setHeaderTitle(R.string.cmuty_eva_new_evalute_more_title);
        setSatelliteMenuVisible(false);
        tagListView = (ListView) findViewById(R.id.lv_evaluate_more);
        setupTagList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press, with repeat count 0, is handled and consumed;
        // every other key returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishWithResult();
            return true;
        }

        return false;
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // This is the same list instance that was given to MoreTagAdapter in setupTagList.
        intent.putExtra("more_tag", selectedTags);
        setResult(12, intent);
        finish();
    }

    private void setupTagList() {
        // The header back button also returns the list with code 12, rather than finishing without
        // a result.
        setHeaderBackClickListener(backClickListener);
        MoreTagAdapter adapter = new MoreTagAdapter(this, selectedTags);
        tagListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
