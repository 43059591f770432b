/*
 * Holds a selection of cart items, all as plain strings, so the whole list can be put into an
 * Intent or Bundle as one Serializable. Unlike the reply beans, it does not extend BaseBean.
 */
package com.fenroren.kazuo.activity.bean;

import java.io.Serializable;
import java.util.List;

public class GouWuCheYiXuanBean implements Serializable {
    private List<ListBean> listBean;

    public List<ListBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<ListBean> listBean) {
        this.listBean = listBean;
    }

    /**
     * Must be Serializable too: serializing the outer list writes each element, and a
     * non-serializable element would make that throw.
     */
    public static class ListBean implements Serializable {
        private String id;
        /**
         * Number and price are strings, so totals need them parsed first, e.g. "2" and "9.50" give
         * 19.00.
         */
        private String number;
        private String price;
        private String title;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
