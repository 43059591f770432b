/*
 * Handles the invite-code step: the user either submits a typed code or skips, which posts the
 * fallback code held in mima. Both paths open MyActivity and finish this screen, but only after
 * the server reports success, so pressing back does not return here.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.Toast

import com.fenroren.kazuo.R
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import java.util.Timer

import kotlinx.android.synthetic.main.activity_register.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserMapper

//邀请码注册
class RegisterActivity : BaseActivity() {

    /**
     * Holds the code that the skip button posts; it is set in startAction before any click can
     * read it.
     */
    var mima = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun startAction() {
        //跳过时提交的默认邀请码
        mima = "000000"
        setClick()

    }

    private fun setClick() {
        tiaoguo.setOnClickListener {
            // The user moves on only inside onSuccess2Bean; on any other outcome they stay on this
            // screen.
            UserMapper.postInviteCode(BaseApplication.getUser(this@RegisterActivity)!!.user_token, mima, object : OkGoStringCallBack<BaseBean>(this@RegisterActivity, BaseBean::class.java) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    var inn = Intent(this@RegisterActivity, MyActivity::class.java)
                    startActivity(inn)
                    finish()
                }
            })
        }

        tianxie.setOnClickListener {
            // Only emptiness is checked, so a code made of spaces is still sent.
            if (yaoqingma.text.toString().isEmpty()) {
                Toast.makeText(this@RegisterActivity, "邀请码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                UserMapper.postInviteCode(BaseApplication.getUser(this@RegisterActivity)!!.user_token, yaoqingma.text.toString(), object : OkGoStringCallBack<BaseBean>(this@RegisterActivity, BaseBean::class.java) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        var inn = Intent(this@RegisterActivity, MyActivity::class.java)
                        startActivity(inn)
                        finish()
                    }
                })
            }
        }
    }

    private var time = 60

    private var timer: Timer? = null

    private var handler = object : Handler() {

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }


}
