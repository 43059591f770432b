/*
 * Loads an existing address into the form when an id extra is present, lets the user pick a region
 * in XuanZeDiQuActivity, and posts the form as an add or an update. The address_id field picks
 * both the title and which mapper call save makes. The three region ids are shared state: getInfo
 * or onActivityResult fills them, and save sends them. save sends nothing until area_id is
 * non-empty, and a successful save closes the screen.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.AddressInfoBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity

import kotlinx.android.synthetic.main.activity_edit_adress.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Edits the address named by the "address_id" extra, or adds a new one when it is absent.
 */
class EditAdressActivity : BaseActivity() {
    /**
     * Null means a new address; it is set once in startAction from the intent and read again by
     * save.
     */
    var address_id: String? = null
    /**
     * Region ids start empty and are filled either from the stored address in getInfo or from the
     * picker result, then sent unchanged by save.
     */
    var province_id = ""
    var city_id = ""
    var area_id = ""

    override fun setLayoutId(): Int = R.layout.activity_edit_adress

    override fun startAction() {
        showLeftBackButton()
        address_id = intent.getStringExtra("address_id")
        // Copied to a local val so Kotlin can smart-cast it to non-null; the mutable property
        // itself cannot be smart-cast.
        val id = address_id
        if (id == null) {
            setTitleCenter("添加地址")
        } else {
            setTitleCenter("编辑地址")
            getInfo(id)
        }
        diqu_lin.setOnClickListener {
            // Request code 111 is the value onActivityResult matches to read the picked region.
            startActivityForResult(Intent(this, XuanZeDiQuActivity::class.java), 111)
        }
        save_btn.setOnClickListener { save() }
    }

    private fun getInfo(id: String) {
        // Fills the form from the stored address and keeps its region ids, so an untouched region
        // is sent back unchanged on save.
        UserInfoMapper.getMyaddressInfo(BaseApplication.getUser(this)!!.user_token, id, object : OkGoStringCallBack<AddressInfoBean>(this, AddressInfoBean::class.java, false) {
            override fun onSuccess2Bean(bean: AddressInfoBean) {
                val data = bean.data
                name_et.setText(data.name)
                tel_et.setText(data.tel)
                detail_et.setText(data.address_info)
                // The server sends is_default as a string: "1" checks the box, and any other
                // value, null included, leaves it unchecked.
                moren_cb.isChecked = data.is_default == "1"
                province_id = data.province_id
                city_id = data.city_id
                area_id = data.area_id
                diqu_tv.text = data.province_name + data.city_name + data.area_name
            }
        })
    }

    private fun save() {
        val name = name_et.text.toString()
        val tel = tel_et.text.toString()
        val detail = detail_et.text.toString()
        // Stops before any request when a text field is empty or no region has been chosen; only
        // area_id is checked, because both sources set province, city and area together.
        if (name.isEmpty() || tel.isEmpty() || detail.isEmpty() || area_id.isEmpty()) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show()
            return
        }
        val token = BaseApplication.getUser(this)!!.user_token
        // The default flag goes out as "1" or "0", the same encoding getInfo reads back.
        val is_default = if (moren_cb.isChecked) "1" else "0"
        // One callback serves both add and update: on success it toasts and finishes.
        val callback = object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java) {
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@EditAdressActivity, "保存成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        val id = address_id
        // No id means the screen was opened without one, so a new address is created instead of an
        // existing one updated.
        if (id == null) {
            UserInfoMapper.addMyAddress(token, name, tel, detail, is_default, province_id, city_id, area_id, callback)
        } else {
            UserInfoMapper.updateMyAddress(token, id, name, tel, detail, is_default, province_id, city_id, area_id, callback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled picker are ignored, so the earlier region stays.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // The !! throws if an OK result carries no Intent; the three ids and the display text
            // all come from the picker's extras.
            province_id = data!!.getStringExtra("sheng")
            city_id = data.getStringExtra("shi")
            area_id = data.getStringExtra("qu")
            diqu_tv.text = data.getStringExtra("diqu")
        }
    }
}
