/*
 * Builds the block shown after a successful evaluation from one inflated layout. The layout holds
 * three sections, each a header line plus a list or grid backed by its own adapter, followed by an
 * end text. The constructor wires the adapters and hides the headers and the end text. bindData
 * then fills all three adapters, shows or hides each section by whether its adapter is empty, and
 * finally shows the end text; setTagUrl forwards a jump URL to the theme adapter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.RecommendProductAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.ThemeClubAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaHasEvaCommodityAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.model.ThemeClubModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;

import java.util.List;

/**
 * 评价后的推荐展示
 */

public class RecommSuccessBottomView extends FrameLayout {

    /**
     * Header of the section whose list is fed by addAdapter; it stays hidden until bindData finds
     * that adapter non-empty.
     */
    private final View addLine;
    private final MyListView addList;
    private final WaitEvaHasEvaCommodityAdapter addAdapter;
    private final View recommLine;
    private final GridView recommGrid;
    private final RecommendProductAdapter recommAdapter;
    private final View themeLine;
    private final GridView themeGrid;
    private final ThemeClubAdapter themeAdapter;
    private TextView endText;

    public RecommSuccessBottomView(SuningBaseActivity activity, String sugTracker) {
        super(activity);

        // Attaches the layout to this FrameLayout, so every findViewById below searches that
        // inflated tree.
        LayoutInflater.from(activity).inflate(R.layout.eva_layout_evaluate_success_bottom_recomm, this);
        //追评的布局
        addLine = findViewById(R.id.rl_eva_add_line);
        addList = (MyListView) findViewById(R.id.mlv_add);
        addAdapter = new WaitEvaHasEvaCommodityAdapter(activity);
        addList.setAdapter(addAdapter);
        //评价推荐
        recommLine = findViewById(R.id.rl_recommand_line);
        recommGrid = (GridView) findViewById(R.id.gylg_recommand);
        recommAdapter = new RecommendProductAdapter(activity, sugTracker);
        recommGrid.setAdapter(recommAdapter);
        //主题馆
        themeLine = findViewById(R.id.rl_theme_recommand_line);
        themeGrid = (GridView) findViewById(R.id.gylg_theme_recommand);
        themeAdapter = new ThemeClubAdapter(activity);
        themeGrid.setAdapter(themeAdapter);
        //尾部
        endText = (TextView) findViewById(R.id.end);
        //默认隐藏
        hide(addLine);
        hide(recommLine);
        hide(themeLine);
        hide(endText);
    }

    /**
     * Writes the visibility only when it differs, so repeated calls leave an already hidden view
     * untouched.
     */
    private void hide(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Any status other than 2 shows the section; bindData passes 1 for a non-empty adapter and 2
     * for an empty one.
     */
    private void setStatus(int status) {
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

    private void setStatusAdd(int status) {
        if (status == 2) {
            // 2 隐藏
            hide(addLine);
            hide(addList);
        } else {
            //其余显示
            show(addLine);
            show(addList);
        }

    }

    private void setStatusTheme(int status) {
        if (status == 2) {
            // 2 隐藏
            hide(themeLine);
            hide(themeGrid);
        } else {
            //其余显示
            show(themeLine);
            show(themeGrid);
        }

    }

    /**
     * Each section is decided on its own: an empty listAdd with one recommended product hides the
     * follow-up header and list but shows the recommendation grid. The end text is shown after
     * every call, even when all three sections end up hidden.
     */
    public void bindData(List<WaitEvaHasEvaCommodityInfo> listAdd, List<Cart1EvaluteRecommand> listRecommand, List<ThemeClubModel> themeList) {
        //追评的
        addAdapter.setData(listAdd);
        // This adapter is refreshed before isEmpty is checked; the other two adapters get no such
        // call here.
        addAdapter.notifyDataSetChanged();
        if (addAdapter.isEmpty()) {
            setStatusAdd(2);
        } else {
            setStatusAdd(1);
        }

        //评价推荐
        recommAdapter.setRecommendList(listRecommand);
        if (recommAdapter.isEmpty()) {
            setStatus(2);
        } else {
            setStatus(1);
        }
        //主题馆
        themeAdapter.setThemeList(themeList);
        if (themeAdapter.isEmpty()) {
            setStatusTheme(2);
        } else {
            setStatusTheme(1);
        }
        show(endText);
    }

    /**
     * Passes the URL straight to the theme adapter and does not change section visibility.
     */
    public void setTagUrl(String tagUrl) {
        themeAdapter.setJumpUrl(tagUrl);
    }
}
