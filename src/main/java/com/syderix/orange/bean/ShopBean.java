package com.syderix.orange.bean;

/**
 * One shop of the shop list, filled by Gson. select is not part of the answer: the list marks the
 * row the user tapped with it, and it reads false until set.
 */
public class ShopBean {

    private String name;
    private String address;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
