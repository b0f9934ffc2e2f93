/*
 * Collects PopupMenuItem entries in the order they are added and shows them as an Android
 * PopupMenu anchored on a view, passing the tapped entry to one listener. The list is kept, so
 * each show call rebuilds the menu from every item added so far.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧按钮弹出的菜单
 */
public class RightButtonMenu {

    public interface MenuItemListener {
        void onItemClick(PopupMenuItem item);
    }

    private final Context context;
    private final List<PopupMenuItem> items = new ArrayList<>();
    private MenuItemListener listener;

    public RightButtonMenu(Context context) {
        this.context = context;
    }

    public PopupMenuItem addItem(int position, String title) {
        PopupMenuItem item = new PopupMenuItem(position, title);
        items.add(item);
        return item;
    }

    public int getItemCount() {
        return items.size();
    }

    public void setItemListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            // The list index becomes the menu item id, e.g. the third item added gets id 2; the
            // click handler maps it back with items.get, so the PopupMenuItem position is not used
            // here.
            menu.getMenu().add(0, i, i, items.get(i).getTitle());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The tap is consumed even when there is no listener.
                if (listener != null) {
                    listener.onItemClick(items.get(menuItem.getItemId()));
                }
                return true;
            }
        });
        menu.show();
    }
}
