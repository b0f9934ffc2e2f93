/*
 * Keeps search filter selections as maps from a field name to a list of chosen values, in two
 * parallel maps, one for value codes and one for display descriptions. Checked children of filter
 * models are toggled into both maps, and the maps can be copied, cleared or flattened into one
 * comma-separated string for a request. resetSearchParam clears both maps together with the
 * related fields of the search parameter.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterCatModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 筛选参数工具
 */
public class PinFilterUtils {

    /**
     * Each checked child is toggled, not added, so running this twice over the same checked models
     * removes the values the first run added; a null or empty model list changes nothing.
     */
    public static void applyCheckedFilters(Map<String, List<String>> descFilter, Map<String, List<String>> filterMap,
                                     List<PinFilterModel> modelList) {
        if (modelList == null || modelList.isEmpty()) {
            return;
        }
        String filterCode;
        String filterCodeDesc;

        for (int i = 0, len = modelList.size(); i < len; i++) {
            PinFilterModel filterModel = modelList.get(i);
            String field = filterModel.field;
            List<PinFilterModel.ChannelFilterChildModel> filterChildList = filterModel.childFilterList;
            if (filterChildList == null || filterChildList.size() <= 0) {
                continue;
            }
            for (int k = 0, size = filterChildList.size(); k < size; k++) {
                PinFilterModel.ChannelFilterChildModel filterChild = filterChildList.get(k);
                filterCode = filterChild.value;
                filterCodeDesc = filterChild.valueDesc;
                if (filterChild.checked) {
                    // Both maps use the same field key, so the code map and the description map
                    // stay aligned per field.
                    toggleFilterValue(field, filterCode, filterMap);
                    toggleFilterValue(field, filterCodeDesc, descFilter);

                }
            }
        }
    }


    /**
     * Adds the value if it is absent and removes it if it is present. The list is put back even
     * when it becomes empty, so the field key stays with an empty list. A null map is ignored.
     */
    public static void toggleFilterValue(String field, String value, Map<String, List<String>> toggledMap) {
        if (toggledMap != null) {
            List<String> values = toggledMap.get(field);
            if (values == null) {
                values = new ArrayList<String>();
            }
            if (!values.contains(value)) {
                values.add(value);
            } else {
                values.remove(value);
            }
            toggledMap.put(field, values);
        }
    }

    /**
     * Joins values from every field in the map's iteration order, e.g. {a:[x,y], b:[z]} gives
     * "x,y,z" for an insertion-ordered map; empty lists add nothing, and a null or empty map gives
     * "".
     */
    public static String joinValues(Map<String, List<String>> filterMap) {
        StringBuilder sb = new StringBuilder();
        if (filterMap != null && !filterMap.isEmpty()) {

            for (Map.Entry<String, List<String>> entry : filterMap.entrySet()) {
                List<String> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    for (String str : list) {
                        sb.append(str).append(",");
                    }
                }
            }
        }
        String filterValues = sb.toString();
        // Each value is followed by a comma, so only the final one is cut off here.
        if (!TextUtils.isEmpty(filterValues) && filterValues.endsWith(",")) {
            filterValues = filterValues.substring(0, filterValues.lastIndexOf(","));
        }
        return filterValues;
    }

    /**
     * toMap is cleared first, so it ends up as an exact copy. Each list is copied into a new
     * ArrayList, so later toggles on toMap do not change fromMap's lists. Entries with null or
     * empty lists are not copied.
     */
    public static void copyFilterMap(Map<String, List<String>> fromMap, Map<String, List<String>> toMap) {
        if (toMap != null) {
            toMap.clear();
            if (fromMap != null && !fromMap.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : fromMap.entrySet()) {
                    List<String> list = entry.getValue();
                    if (list != null && !list.isEmpty()) {
                        List<String> tempList = new ArrayList<String>();
                        tempList.addAll(list);
                        toMap.put(entry.getKey(), tempList);
                    }
                }
            }
        }
    }

    public static void clearMap(Map<String, List<String>> filterMap) {
        if (filterMap != null && !filterMap.isEmpty()) {
            filterMap.clear();
        }
    }


    /**
     * Clears both maps and resets the origin, mIv (set to "-1") and mCf. The category mCi is
     * cleared only when a keyword is present, so a search that started from a category keeps its
     * category.
     */
    public static void resetSearchParam(Map<String, List<String>> descMap, Map<String, List<String>> filterMap,
                                        PinSearchParam searchParam) {
        if (descMap != null && !descMap.isEmpty()) {
            descMap.clear();
        }
        if (filterMap != null && !filterMap.isEmpty()) {
            filterMap.clear();
        }
        if (searchParam != null) {
            searchParam.morigin = "";
            searchParam.mIv = "-1";
            if (searchParam != null && !TextUtils.isEmpty(searchParam.mKeyWord)) {
                searchParam.mCi = "";
            }
            searchParam.mCf = "";
        }
    }

    /**
     * Returns the name of the first model whose id equals categoryId, or "" when the list is null,
     * empty or has no match.
     */
    public static String getCategoryName(List<PinFilterCatModel> catFilterList, String categoryId) {
        String catName = "";
        if (catFilterList != null && !catFilterList.isEmpty()) {
            Iterator<PinFilterCatModel> iterator = catFilterList.iterator();
            while (iterator.hasNext()) {
                PinFilterCatModel catFilterModel = iterator.next();
                if (catFilterModel.id.equals(categoryId)) {
                    catName = catFilterModel.name;
                    break;
                }
            }

        }
        return catName;
    }

}
