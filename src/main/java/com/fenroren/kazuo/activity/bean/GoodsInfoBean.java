package com.fenroren.kazuo.activity.bean;

import com.fenroren.kazuo.base.BaseBean;

/**
 * One good, as a goods list item carries it.
 */
public class GoodsInfoBean extends BaseBean {
    private ShopListBean.DataBean data;

    public ShopListBean.DataBean getData() {
        return data;
    }

    public void setData(ShopListBean.DataBean data) {
        this.data = data;
    }
}
