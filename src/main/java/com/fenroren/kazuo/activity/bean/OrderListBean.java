/*
 * Maps a list of orders, each holding its ids, creation time, price, pay_status and the goods in
 * it. Goods reuse ShopListBean.DataBean through GoodListBean, which adds good_sum, so changes to
 * that shared class reach these items too.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

import java.util.List;

public class OrderListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String order_id;
        private String out_trade_no;
        /**
         * Kept as the text the server sends; nothing here converts it to a date.
         */
        private String createtime;
        private String order_price;
        /**
         * A String, so compare it as text: a JSON number 1 arrives as "1", and comparing with an
         * int never matches.
         */
        private String pay_status;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        private List<GoodListBean> good_list;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        public void setGood_list(List<GoodListBean> good_list) {
            this.good_list = good_list;
        }

        /**
         * A good of the order: the ShopListBean.DataBean fields plus good_sum, which is text like
         * the rest.
         */
        public static class GoodListBean extends ShopListBean.DataBean {
            private String good_sum;

            public String getGood_sum() {
                return good_sum;
            }

            public void setGood_sum(String good_sum) {
                this.good_sum = good_sum;
            }
        }
    }
}
