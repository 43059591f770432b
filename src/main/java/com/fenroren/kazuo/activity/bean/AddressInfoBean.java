/*
 * JSON model for one address as the edit screen loads it. The reply wraps a single data object
 * that adds region ids and names to the fields of a list row.
 */
package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

public class AddressInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inherits address_id, name, tel, address_info and is_default from the list row. Of the added
     * fields, save sends the ids back, and the names only build the region text.
     */
    public static class DataBean extends AddressListBean.DataBean {
        /**
         * Ids and names are all strings; the edit screen reads and writes province, city and area
         * as one set.
         */
        private String province_id;
        private String city_id;
        private String area_id;
        private String province_name;
        private String city_name;
        private String area_name;

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
