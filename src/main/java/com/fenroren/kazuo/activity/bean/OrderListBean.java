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
        private String createtime;
        private String order_price;
        private String pay_status;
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

        public static class GoodListBean {
            private String good_name;
            private String good_price;
            private String good_one_pic;
            private String good_sum;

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

            public String getGood_sum() {
                return good_sum;
            }

            public void setGood_sum(String good_sum) {
                this.good_sum = good_sum;
            }
        }
    }
}
