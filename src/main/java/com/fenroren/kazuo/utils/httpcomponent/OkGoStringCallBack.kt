package com.fenroren.kazuo.utils.httpcomponent

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSON
import com.fenroren.kazuo.base.BaseBean
import com.lzy.okgo.callback.Callback

/**
 * The callback of every mapper call: a progress dialog while it runs (showDialog), the answer
 * parsed into clazz and handed to onSuccess2Bean when its code is 200, else its msg as a toast.
 */
abstract class OkGoStringCallBack<T>(val context: Context, private val clazz: Class<T>, private val showDialog: Boolean = true) : Callback<String> {

    private var dialog: MaterialDialog? = null

    abstract fun onSuccess2Bean(bean: T)

    override fun onStart() {
        if (showDialog && context is Activity && !context.isFinishing) {
            dialog = MaterialDialog.Builder(context).content("加载中...").progress(true, 0).show()
        }
    }

    override fun onSuccess(body: String) {
        val base = JSON.parseObject(body, BaseBean::class.java)
        if (base.code == 200) {
            onSuccess2Bean(JSON.parseObject(body, clazz))
        } else {
            Toast.makeText(context, base.msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(e: Throwable) {
        Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show()
    }

    override fun onFinish() {
        dialog?.dismiss()
    }
}
