/*
 * ORMLite entity for one row of table_search_record: a string primary key _id and a keywords
 * column, read and written through plain getters and setters.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_search_record")
public class SearchInfo {
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String keywords;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
