/*
 * Lets the user pick up to nine pictures and write text, then uploads each picture and posts a
 * forum entry that carries their URLs. Gallery picks land in mPicList through onActivityResult,
 * and the grid adapter shows that same list. Tapping the top-right text checks the input, stores
 * its listener in send and installs a no-op one, then Up uploads every picture, and the last
 * success posts the entry. A successful post broadcasts the "pic" action and closes the screen,
 * while a failed upload or post puts send back so the user can retry.
 */
package com.fenroren.kazuo.activity.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.GridViewAdapter
import com.fenroren.kazuo.activity.bean.UpBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_public.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ForumMapper
import npay.npay.yinmengyuan.mapper.ImageMapper

class PublicActivity : BaseActivity() {

    /**
     * Built in initClick over mPicList, so it exists before any picker result reaches
     * onActivityResult, which notifies it.
     */
    lateinit var mGridViewAddImgAdapter: GridViewAdapter
    /**
     * The selector's last picks, handed back to it as the preselection so reopening the picker
     * keeps the earlier choices ticked.
     */
    var result = ArrayList<LocalMedia>()
    /**
     * Gathers URLs in completion order; only its size is read, to tell when every upload has
     * succeeded.
     */
    var uplist = ArrayList<String>()
    /** The publish listener, put back when an upload or the post fails. */
    lateinit var send: View.OnClickListener


    override fun setLayoutId(): Int {
        return R.layout.activity_public
    }

    override fun startAction() {
        initClick()
        showLeftBackButton()
        request()
    }

    /**
     * Asks the base activity for camera and storage access, used by the picker's camera button and
     * gallery, under request code 250.
     */
    private fun request() {
        var list: MutableList<String> = ArrayList()
        list.add(Manifest.permission.CAMERA)
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        getPermissions(250, list)
    }

    private fun initClick() {
        mGridViewAddImgAdapter = GridViewAdapter(this, mPicList, 9)
        gridView.adapter = mGridViewAddImgAdapter
        // Every cell, whatever its position, opens the picker; a new pick replaces the whole list
        // rather than adding to it.
        gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                getPicture()
            }
        }
        right_text.visibility = View.VISIBLE
        right_text.text = "发表"
        right_text.setTextColor(resources.getColor(R.color.color4))
        right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The check is against the grid's pictures, which the delete icon can empty.
                if (mPicList.size == 0) {
                    Toast.makeText(this@PublicActivity, "请选择图片", Toast.LENGTH_SHORT).show()
                } else {
                    if (content_et.text.toString().length == 0) {
                        Toast.makeText(this@PublicActivity, "帖子内容不能为空", Toast.LENGTH_SHORT).show()
                    } else {
                        // Disable the button while the upload runs
                        send = this
                        right_text.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                            }
                        })
                        Up()
                    }
                }
            }
        })
    }


    /**
     * Opens the gallery for a multi-select of one to nine compressed images with a camera entry,
     * preselecting result; the choice comes back to onActivityResult under CHOOSE_REQUEST.
     */
    fun getPicture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)// 最大图片选择数量 int
            .minSelectNum(1)// 最小选择数量 int
            .imageSpanCount(4)// 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)// 是否可预览图片 true or false
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)// 是否显示拍照按钮 true or false
            .imageFormat(".png")// 拍照保存图片格式后缀
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
            .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径
            .enableCrop(false)// 是否裁剪 true or false
            .compress(true)// 是否压缩 true or false
            .isGif(false)// 是否显示gif图片 true or false
            .openClickSound(false)// 是否开启点击声音 true or false
            .selectionMedia(result)// 是否传入已选图片 List<LocalMedia> list
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .synOrAsy(true)//同步true或异步false 压缩
            .recordVideoSecond(60)//录制视频秒数 int
            .isDragFrame(false)// 是否可拖动裁剪框(固定)  true or false
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    @JvmField
    val mPicList = ArrayList<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request is handled, and a cancelled pick leaves the current list
        // untouched.
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST ->
                if (resultCode == Activity.RESULT_OK) {
                    result = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    // The new selection replaces the old one: picking 3 images fills mPicList with
                    // their 3 compressPath values at indices 0 to 2.
                    mPicList.clear()
                    if (result.size > 0) {
                        var size = result.size
                        for (i in 0..size - 1) {
                            mPicList.add(result[i].compressPath)
                        }
                        mGridViewAddImgAdapter.notifyDataSetChanged()
                    }
                }

        }
    }

    /**
     * Sends an implicit broadcast with action "pic" so any receiver registered for that action can
     * react to the new post.
     */
    fun setAction() {
        var inn = Intent()
        inn.action = "pic"
        sendBroadcast(inn)
    }


    /**
     * Starts one upload per picture at once, passing the 1-based position as text; the post is
     * sent only from the callback of whichever upload succeeds last.
     */
    fun Up() {
        var size = mPicList.size
        uplist.clear()
        // One slot per picture, indexed by position. With three pictures whose uploads finish in
        // the order 2, 0, 1, the array still reads url0, url1, url2 when the post is built.
        val urls = arrayOfNulls<String>(size)
        // Counts answered uploads, whether they succeeded or failed.
        var done = 0
        for (i in 0..size - 1) {
            ImageMapper.upFile(
                mPicList.get(i),
                (i + 1).toString(),
                object : OkGoStringCallBack<UpBean>(this@PublicActivity, UpBean::class.java, true) {
                    override fun onSuccess2Bean(bean: UpBean) {

                        // Each URL takes its picture's place, whatever order the uploads
                        // complete in.
                        urls[i] = bean.data.url
                        uplist.add(bean.data.url)
                        // Once every image is uploaded, post the forum entry
                        if (uplist.size == mPicList.size) {
                            // fastjson writes the slots as a JSON array string, which is sent as
                            // the image field of the post.
                            var img = com.alibaba.fastjson.JSONArray.toJSONString(urls)
                            ForumMapper.addForum(
                                BaseApplication.getUser(this@PublicActivity)!!.user_token,
                                img,
                                content_et.getText().toString(),
                                "",
                                "",
                                object : OkGoStringCallBack<BaseBean>(this@PublicActivity, BaseBean::class.java, true) {
                                    override fun onSuccess2Bean(bean: BaseBean) {
                                        // A no-op listener, so a tap in the moment before the
                                        // screen closes cannot send the post again.
                                        right_text.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(it: View) {
                                            }
                                        })
                                        setAction()
                                        finish()


                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                        // After a successful post finish() has already run, so
                                        // only a failed post restores the publish listener.
                                        if (!isFinishing) right_text.setOnClickListener(send)
                                    }
                                })
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Once every upload has answered, a failed one lets the post be sent again.
                        if (++done == size && uplist.size < size) right_text.setOnClickListener(send)
                    }
                })
        }
    }


}
