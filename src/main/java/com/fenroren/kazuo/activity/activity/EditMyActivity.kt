/*
 * Shows and edits the signed-in user's profile. getMy loads the current values from the server
 * into the form. Separate flows change parts of the profile. The avatar is picked, cropped and
 * uploaded at once. Region and tags come back from child screens through onActivityResult, keyed
 * by request code, and are held as JSON strings until save sends them with the typed name and
 * description. The header's right button signs the user out instead of editing.
 */
package com.fenroren.kazuo.activity.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.AvatarBean
import com.fenroren.kazuo.activity.bean.EditInfoBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.zhwlqsj.activity.activity.xuanze.XuanZeDiQuActivity

import kotlinx.android.synthetic.main.activity_edit_my.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ImageMapper
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class EditMyActivity : BaseActivity() {
    /**
     * province_id, city_id and area_id are set only when the region picker (request 111) returns
     * RESULT_OK.
     */
    var province_id = ""
    var city_id = ""
    var area_id = ""
    /**
     * JSON array of the three region ids in province, city, area order, e.g. ids "11", "1101",
     * "110101" give ["11","1101","110101"]; it stays "" until a region is picked, and save sends
     * it as it is.
     */
    var areajson = ""
    /**
     * Holds the "json" extra from the tag picker unchanged; it is "" until tags are picked.
     */
    var tagjson = ""
    var result = ArrayList<LocalMedia>()
    override fun setLayoutId(): Int = R.layout.activity_edit_my

    override fun startAction() {
        setTitleCenter("Edit Profile")
        showLeftBackButton()
        right_text.visibility = View.VISIBLE
        right_text.text = "退出"
        // Clearing the stored user and starting LoginActivity with NEW_TASK|CLEAR_TASK leaves
        // login as the only screen, so back cannot return to pages that need the user.
        right_text.setOnClickListener {
            BaseApplication.setUser(this, null)
            val inn = Intent(this, LoginActivity::class.java)
            inn.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(inn)
            finish()
        }
        // Fills the form asynchronously, so the layout's defaults show until the response arrives.
        getMy()
        line1.setOnClickListener {
            // Single, required selection cropped to a square; the result returns under
            // PictureConfig.CHOOSE_REQUEST, where its compressPath is uploaded.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")
                    .enableCrop(true) // 是否裁剪 true or false
                    .compress(true)
                    .isGif(false)// 是否显示gif图片
                    .withAspectRatio(1, 1)
                    .openClickSound(false)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .recordVideoSecond(60)
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        // Request code 111 ties this launch to the region branch of onActivityResult.
        lin2.setOnClickListener {
            val inn = Intent(this, XuanZeDiQuActivity::class.java)
            startActivityForResult(inn, 111)
        }

        // Request code 222 ties this launch to the tag branch of onActivityResult.
        lin3.setOnClickListener {
            val inn = Intent(this, XuanTagActivity::class.java)
            startActivityForResult(inn, 222)
        }

        save.setOnClickListener {
            // The screen closes only in onSuccess2Bean; on failure it stays open with the edits
            // kept, and any error display is left to OkGoStringCallBack.
            UserInfoMapper.upMyInfo(BaseApplication.getUser(this)!!.user_token,
                    name.text.toString(),
                    tagjson,
                    areajson,
                    des.text.toString(),
                    object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, false) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@EditMyActivity, "保存成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    })
        }
    }

    /**
     * Every call here and below reads user_token through !!, so they need a user stored in
     * BaseApplication.
     */
    private fun getMy() {
        UserInfoMapper.getMyInfo(BaseApplication.getUser(this)!!.user_token,
                object : OkGoStringCallBack<EditInfoBean>(this, EditInfoBean::class.java, false) {
                    override fun onSuccess2Bean(bean: EditInfoBean) {
                        // The server sends an avatar path, which is appended to a fixed base URL.
                        img.setImageURI("http://app-host.example/b" + bean.data.avatar)
                        name.setText(bean.data.user_name)
                        id_text.text = bean.data.ID
                        // Area parts are joined with no separator, while tags each get a trailing
                        // space, e.g. tags "a", "b" show as "a b ".
                        var area = ""
                        for (item in bean.data.user_area) {
                            area += item
                        }
                        address.text = area
                        var tag = ""
                        for (item in bean.data.user_tag) {
                            tag += "$item "
                        }
                        job.text = tag
                        des.setText(bean.data.shop_desc)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch acts only on RESULT_OK, so a cancelled picker leaves the stored ids and JSON
        // unchanged; the label uses the picker's "diqu" text, not the ids.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            province_id = data?.getStringExtra("sheng")!!
            city_id = data.getStringExtra("shi")!!
            area_id = data.getStringExtra("qu")!!
            val jsonlist = ArrayList<String>()
            jsonlist.add(province_id)
            jsonlist.add(city_id)
            jsonlist.add(area_id)
            areajson = JSONArray.toJSONString(jsonlist)
            address.text = data.getStringExtra("diqu")
        }

        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            // The label and the JSON sent on save both come from the tag picker, so they stay in
            // step.
            job.text = data?.getStringExtra("bqtext")!!
            tagjson = data.getStringExtra("json")!!
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            result = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            // Only exactly one item starts an upload, matching maxSelectNum(1); the image then
            // shows the server's returned path, not the local file.
            if (result.size == 1) {
                ImageMapper.upMyAvatar(result.get(0).compressPath,
                        BaseApplication.getUser(this)!!.user_token, object : OkGoStringCallBack<AvatarBean>(this, AvatarBean::class.java, false) {
                    override fun onSuccess2Bean(bean: AvatarBean) {
                        img.setImageURI("http://app-host.example/b" + bean.data.avatar)
                    }
                })
            }
        }
    }
}
