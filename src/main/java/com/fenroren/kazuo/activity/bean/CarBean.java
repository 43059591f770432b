package com.fenroren.kazuo.activity.bean;

import android.widget.ImageView;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class CarBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String good_id;
        private String good_sum;
        private String good_name;
        private String good_price;
        private String good_one_pic;
        private ImageView check_img;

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
    }
}
