/*
 * Holds one name and value string pair; both start null and change only through the setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.model;

public class ExtraParam {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
