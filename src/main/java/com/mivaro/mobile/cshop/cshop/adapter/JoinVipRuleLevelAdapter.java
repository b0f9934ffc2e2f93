/*
 * Shows one row per member-level rule, with its level name and rule text. Both text views are
 * found through the base class's tag cache.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.vipgift.QueryMemRuleModule;

import java.util.List;

/**
 * 入会协议中的会员等级规则：每行一个等级与它的条件
 */
public class JoinVipRuleLevelAdapter extends CShopBaseListAdapter {

    /**
     * Held as given, so the caller must notify the adapter before changes to this list appear.
     */
    private final List<QueryMemRuleModule> rules;

    public JoinVipRuleLevelAdapter(Context context, List<QueryMemRuleModule> rules) {
        super(context);
        this.rules = rules;
    }

    @Override
    public int getCount() {
        // A null rule list shows as empty. getView reads the list only at positions below this
        // count.
        return rules == null ? 0 : rules.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cshop_item_vip_rule_level, parent, false);
        }
        QueryMemRuleModule rule = rules.get(position);
        ((TextView) get(convertView, R.id.tv_vip_level_name)).setText(rule.getLevelName());
        ((TextView) get(convertView, R.id.tv_vip_level_rule)).setText(rule.getLevelRule());
        return convertView;
    }
}
