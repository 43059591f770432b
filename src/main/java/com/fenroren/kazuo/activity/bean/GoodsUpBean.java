/*
 * Holds a good_id and good_sum pair as strings, set in the constructor and changeable through
 * setters, with no checks or conversion.
 */
package com.fenroren.kazuo.activity.bean;

public class GoodsUpBean {
    private String good_id;
    private String good_sum;

    public GoodsUpBean(String good_id, String good_sum) {
        this.good_id = good_id;
        this.good_sum = good_sum;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_sum() {
        return good_sum;
    }

    public void setGood_sum(String good_sum) {
        this.good_sum = good_sum;
    }
}
