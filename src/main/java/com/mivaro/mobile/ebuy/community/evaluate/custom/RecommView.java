/*
 * Inflates a layout with two recommendation sections, a comment one and a changgou one, each a
 * header view plus a GridView with its own adapter. The constructor hides both sections, attaches
 * the adapters and wires the more link. bindData loads each adapter and then shows or hides each
 * section on its own. hide and show only touch visibility when it differs. In setStatus and
 * setStatusChanggou, status 2 hides a section and any other value shows it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommentRecommendAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.RecommendAdapter2;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class RecommView extends FrameLayout{
    private final View recommLine;
    private final GridView recommGrid;
    private final CommentRecommendAdapter recommAdapter;
    private GridView changgouGrid;
    private RecommendAdapter2 changgouAdapter;
    private View recomTitle;
    private View endView;


    public RecommView(final SuningBaseActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.eva_layout_evaluate_recomm, this);

        //评价推荐
        recommLine = findViewById(R.id.rl_recommand_line);
        // Both sections start hidden; bindData reveals each one only once its adapter reports
        // items.
        hide(recommLine);

        recommGrid = (GridView) findViewById(R.id.gylg_recommand);
        hide(recommGrid);

        recommAdapter = new CommentRecommendAdapter(activity);
        recommGrid.setAdapter(recommAdapter);

        recomTitle = findViewById(R.id.rl_recom_title);
        hide(recomTitle);

        changgouGrid = (GridView) findViewById(R.id.gylg_changgou_recommand);
        hide(changgouGrid);

        changgouAdapter = new RecommendAdapter2(activity);
        changgouGrid.setAdapter(changgouAdapter);

        // Tapping the more link first records a statistics click, then routes to another page
        // through Module.pageRouter with an empty Bundle.
        findViewById(R.id.tv_always_buy_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "2", "1", null, null);
                Module.pageRouter(activity, 0, 270008,
                        new Bundle());
            }
        });

        endView = findViewById(R.id.end);
        show(endView);
    }

    private void hide(View view) {
        // Visibility is only written when it differs, so repeated hide calls on an already gone
        // view do nothing.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

    }

    private void setStatus(int status) {
        // Only 2 hides the pair; any other value, such as the 1 bindData passes for a non-empty
        // adapter, shows both views.
        if (status == 2) {
            // 2 隐藏
            hide(recommLine);
            hide(recommGrid);
        } else {
            //其余显示
            show(recommLine);
            show(recommGrid);
        }
    }

    private void setStatusChanggou(int status) {
        if (status == 2) {
            // 2 隐藏
            hide(recomTitle);
            hide(changgouGrid);
        } else {
            //其余显示
            show(recomTitle);
            show(changgouGrid);
        }
    }

    /**
     * commentRecommends drives the comment recommendation section and changgouRecommends drives the changgou section. Each
     * section is shown or hidden on its own emptiness. endView is never changed here.
     */
    public void bindData(List<Cart1EvaluteRecommand> commentRecommends, List<Cart1EvaluteRecommand> changgouRecommends) {
        //评价推荐
        recommAdapter.setRecommendList(commentRecommends);
        // Emptiness is read from the adapter after the new list is set, so the section follows the
        // data just bound.
        if (recommAdapter.isEmpty()) {
            setStatus(2);
        } else {
            setStatus(1);
        }
        changgouAdapter.setRecommends(changgouRecommends);
        if (changgouAdapter.isEmpty()) {
            setStatusChanggou(2);
        } else {
            setStatusChanggou(1);
        }

    }
}
