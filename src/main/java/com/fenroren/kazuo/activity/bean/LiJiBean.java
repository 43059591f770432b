/*
 * Carries one goods line, with its id, sum, name, price and a single picture path, all as plain
 * strings. It can also hold an optional car_id and a reference to an ImageView. Values are stored
 * exactly as given, and nothing parses the price or sum.
 */
package com.fenroren.kazuo.activity.bean;

import android.widget.ImageView;

public class LiJiBean {
    private String good_sum;
    private String good_id;
    private String car_id;
    private String good_name;
    private String good_price;
    private String good_one_pic;
    /**
     * Holds a live view object rather than data, so the bean is tied to whatever screen created
     * that view.
     */
    private ImageView check_img;

    public String getGood_sum() {
        return good_sum;
    }

    public void setGood_sum(String good_sum) {
        this.good_sum = good_sum;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public String getGood_one_pic() {
        return good_one_pic;
    }

    public void setGood_one_pic(String good_one_pic) {
        this.good_one_pic = good_one_pic;
    }

    public ImageView getCheck_img() {
        return check_img;
    }

    public void setCheck_img(ImageView check_img) {
        this.check_img = check_img;
    }

    /**
     * Leaves car_id and check_img null, so callers using this form must handle both being absent.
     */
    public LiJiBean(String good_sum, String good_id, String good_name, String good_price, String good_one_pic) {
        this.good_sum = good_sum;
        this.good_id = good_id;
        this.good_name = good_name;
        this.good_price = good_price;
        this.good_one_pic = good_one_pic;
    }

    /**
     * Sets every field, including car_id and the check_img view reference.
     */
    public LiJiBean(String good_sum, String good_id, String car_id, String good_name, String good_price, String good_one_pic, ImageView check_img) {
        this.good_sum = good_sum;
        this.good_id = good_id;
        this.car_id = car_id;
        this.good_name = good_name;
        this.good_price = good_price;
        this.good_one_pic = good_one_pic;
        this.check_img = check_img;
    }
}
