/*
 * Shows the order number and price from the intent. On pay, it asks the server to prepare a
 * payment for that order and then hands the returned parameters to the WeChat SDK. The reply
 * fields are copied one for one into a PayReq; no payment parameter is computed on the device.
 */
package com.fenroren.kazuo.activity.activity

import android.widget.Toast

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.PayBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_shou_yin_tai.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.FragmentMapper

/**
 * Cashier for the "out_trade_no" and "order_price" extras. Pays by WeChat (pay_type "1"); the
 * result arrives in WXPayEntryActivity.
 */
class ShouYinTaiActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_shou_yin_tai

    override fun startAction() {
        setTitleCenter("收银台")
        showLeftBackButton()
        val out_trade_no = intent.getStringExtra("out_trade_no")
        order_tv.text = out_trade_no
        // The price text is shown as received, with a currency sign in front.
        price_tv.text = "￥" + intent.getStringExtra("order_price")
        // The API handle is created once and reused by every tap on the pay button.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        pay_btn.setOnClickListener {
            // The server request comes first; the WeChat-installed check runs only in its success
            // callback.
            FragmentMapper.postPayOrder(BaseApplication.getUser(this)!!.user_token, out_trade_no, "1", object : OkGoStringCallBack<PayBean>(this, PayBean::class.java) {
                override fun onSuccess2Bean(bean: PayBean) {
                    // Without WeChat installed the user gets a toast and nothing is sent to the
                    // SDK.
                    if (!api.isWXAppInstalled) {
                        Toast.makeText(this@ShouYinTaiActivity, "未安装微信", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val req = PayReq()
                    // Every field is copied verbatim from the reply, so sign stays the value the
                    // server computed over these same fields.
                    req.appId = bean.data.appid
                    req.partnerId = bean.data.partnerid
                    req.prepayId = bean.data.prepayid
                    req.packageValue = bean.data.packageX
                    req.nonceStr = bean.data.noncestr
                    req.timeStamp = bean.data.timestamp
                    req.sign = bean.data.sign
                    // Registers with the appid from the server reply, not with the id the API
                    // handle was created with.
                    api.registerApp(req.appId)
                    api.sendReq(req)
                }
            })
        }
    }
}
