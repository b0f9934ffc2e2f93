/*
 * Two-level category list for a shop. Creating the adapter immediately starts a CategoryListTask
 * for the shop id. The loaded first-level categories become the groups, and their second-level
 * categories become the children. New data replaces the list on the main thread and then goes to
 * an optional CategoryDataListener, while child clicks go to an optional CategoryItemListener.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryFirstEntity;
import com.mivaro.mobile.cshop.cshop.model.category.CategorySecondEntity;
import com.mivaro.mobile.cshop.cshop.request.listing.CategoryListTask;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺分类适配器：一级分类为组，二级分类为子项；创建时即加载店铺分类
 */
public class ShopCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * The generic method lets a listener receive a list of any element type. This adapter passes
     * its CategoryFirstEntity list.
     */
    public interface CategoryDataListener {
        <T> void onDataLoaded(List<T> list);
    }

    private final Context context;
    /**
     * Bound to the main looper, so setCategoryList can be called from any thread and still touch
     * the list and views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so the group count is 0 until loading finishes.
     */
    private List<CategoryFirstEntity> firstLevelList = new ArrayList<>();
    private CategoryItemListener itemListener;
    private CategoryDataListener dataListener;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private String groupTag;

    /**
     * A listener set right after construction still takes effect, because setCategoryList reads
     * dataListener when its posted runnable runs, not when it is posted.
     */
    public ShopCategoryAdapter(Context context, String shopId, SuningNetTask.OnResultListener resultListener) {
        this.context = context;
        CategoryListTask task = new CategoryListTask(context, this);
        task.setCategoryId(shopId);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    public void setItemListener(CategoryItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDataListener(CategoryDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupTag() {
        return groupTag;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CategoryFirstEntity> getFirstLevelList() {
        return firstLevelList;
    }

    /**
     * 分类加载完成（可在请求线程调用），在主线程刷新列表
     */
    public void setCategoryList(final List<CategoryFirstEntity> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null result becomes an empty list, so the group methods never see null.
                firstLevelList = list == null ? new ArrayList<CategoryFirstEntity>() : list;
                notifyDataSetChanged();
                if (dataListener != null) {
                    // Runs after notifyDataSetChanged, so the listener receives the list the view
                    // now shows.
                    dataListener.onDataLoaded(firstLevelList);
                }
            }
        });
    }

    @Override
    public int getGroupCount() {
        return firstLevelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CategorySecondEntity> seconds = firstLevelList.get(groupPosition).getSecondCates();
        // A group whose second-level list is null shows no children.
        return seconds == null ? 0 : seconds.size();
    }

    @Override
    public CategoryFirstEntity getGroup(int groupPosition) {
        return firstLevelList.get(groupPosition);
    }

    @Override
    public CategorySecondEntity getChild(int groupPosition, int childPosition) {
        return firstLevelList.get(groupPosition).getSecondCates().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. Because hasStableIds returns false, the list does not
        // rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cshop_item_category_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(getGroup(groupPosition).getFirstCname());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cshop_item_category_child, parent, false);
        }
        final CategorySecondEntity child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(child.getSecondCname());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Passes the group position, not the child position, together with the clicked
                    // second-level entity.
                    itemListener.onItemClick(v, groupPosition, child);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
