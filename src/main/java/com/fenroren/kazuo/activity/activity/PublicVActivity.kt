/*
 * Lets the user choose or record one video and post it to the forum with the text typed in
 * content_et. getPicture opens PictureSelector, and onActivityResult turns the chosen video into a
 * cached JPEG thumbnail whose path goes into mPicList for the grid, while the video path goes into
 * vpath. The header's post button calls Up, which uploads vpath first and then calls
 * ForumMapper.addForum with the returned URL. The upload's and the post's callbacks share uplist
 * and the button's clickable state. After a successful post, a "video" broadcast is sent and the
 * screen closes.
 */
package com.fenroren.kazuo.activity.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.adapter.GridViewAdapter
import com.fenroren.kazuo.activity.bean.UpBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.dip2px
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_public.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.ForumMapper
import npay.npay.yinmengyuan.mapper.ImageMapper

/*
* 发布
* */


class PublicVActivity : BaseActivity() {

    /**
     * The last selection, passed back through selectionMedia so the next gallery visit opens with
     * it preselected; each RESULT_OK replaces it.
     */
    var result = ArrayList<LocalMedia>()
    /**
     * Holds the uploaded URL for the current Up call, which clears it first; the upload's onFinish
     * checks it to tell a failed upload from one that went on to the post.
     */
    var uplist = ArrayList<String>()
    /**
     * The local video file that Up uploads; it stays "" until a pick succeeds.
     */
    var vpath = ""
    override fun setLayoutId() = R.layout.activity_public

    /**
     * This same list instance is given to the grid adapter, so every change to it must be followed
     * by notifyDataSetChanged.
     */
    private val mPicList = ArrayList<String>()

    override fun startAction() {
        initClick()
        showLeftBackButton()
        request()

    }

    private fun request() {
        var list = ArrayList<String>()
        list.add(Manifest.permission.CAMERA)
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Asks for camera and storage access through the base class, using request code 250.
        getPermissions(250, list)
    }

    lateinit var mGridViewAddImgAdapter: GridViewAdapter
    private fun initClick() {
        mGridViewAddImgAdapter = GridViewAdapter(this, mPicList, 1)
        gridView.adapter = mGridViewAddImgAdapter
        gridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A tap on any cell, whatever its position, reopens the video picker.
                getPicture()
            }
        })

        right_text.visibility = View.VISIBLE
        right_text.text = "发表"
        right_text.setTextColor(this.resources.getColor(R.color.color4))
        right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Posting needs a video in the grid (its delete icon can empty it); otherwise only a
                // toast is shown.
                if (mPicList.size == 0) {
                    Toast.makeText(this@PublicVActivity, "请选择视频", Toast.LENGTH_SHORT).show()
                } else {
                    Up()
                }
            }

        })
    }

    /**
     * Because both the minimum and maximum are 1, the selector returns exactly one video,
     * delivered to onActivityResult under CHOOSE_REQUEST.
     */
    fun getPicture() {
        PictureSelector.create(this@PublicVActivity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(result)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .recordVideoSecond(60)//录制视频秒数 默认60s
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            //图片缩略图
            var dm = this.resources.displayMetrics
            // The thumbnail is square, with each side a third of the screen width less
            // dip2px(this, 10f). For example, on a 1080-pixel-wide screen where that call gives
            // 30, w = 360 - 30 = 330.
            var w = dm.widthPixels / 3 - dip2px(this, 10f)
            result = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            // Clearing first leaves the grid with only the newest pick; if the result is empty,
            // the grid stays empty and vpath keeps its old value.
            mPicList.clear()
            if (result.size>0) {
                var path = result[0].path
                var bitmap = getVideoThumbnail(path, w, w, MediaStore.Video.Thumbnails.MINI_KIND)
                var uri = bitmap2uri(this@PublicVActivity, bitmap!!)
                // Adds the one thumbnail path once per selected item; with a one-item limit, that
                // is a single entry.
                for (i in 0 until result.size) {
                    mPicList.add(uri!!.path)
                }
                vpath = path
                mGridViewAddImgAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Tells broadcast receivers that a video post succeeded; it is called only from the post's
     * success callback.
     */
    fun setAction() {
        var inn = Intent()
        inn.action = "video"
        sendBroadcast(inn)
    }

    fun Up() {
        // Blocks repeat taps until the post is sent; a failed upload or post clicks it back on.
        right_text.isClickable = false
        uplist.clear()
        ImageMapper.upFile(vpath, "1", object : OkGoStringCallBack<UpBean>(this, UpBean::class.java, true) {
            override fun onSuccess2Bean(bean: UpBean) {
                uplist.add(bean.data.url)
                // Wraps the single uploaded URL in a JSON array string, which is the format passed
                // to addForum.
                var img = JSONArray.toJSONString(uplist)
                // Sends the current user's token, the JSON list and the typed text, with two empty
                // strings for the remaining arguments.
                ForumMapper.addForum(BaseApplication.getUser(this@PublicVActivity)!!.user_token, img, content_et.text.toString(), "", "", object : OkGoStringCallBack<BaseBean>(this@PublicVActivity, BaseBean::class.java, false) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        setAction()
                        finish()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        right_text.isClickable = true
                    }
                })
            }

            override fun onFinish() {
                super.onFinish()
                // An uploaded video goes on to the post, whose onFinish clicks the button back on.
                if (uplist.isEmpty()) right_text.isClickable = true
            }
        })
    }

    fun bitmap2uri(c: Context, b: Bitmap): Uri? {
        // A name built from the current millisecond keeps each thumbnail in the cache directory as
        // a separate file.
        var path = File(c.cacheDir.toString() + File.separator + System.currentTimeMillis() + ".jpg")
        try {
            var os = FileOutputStream(path)
            b.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.close()
            // Returns a file Uri after writing the JPEG at quality 100; any exception while
            // opening or writing makes the method return null.
            return Uri.fromFile(path)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 获取封面
     */
    fun getVideoThumbnail(videoPath: String, width: Int, height: Int, kind: Int): Bitmap? {
        // createVideoThumbnail may return null for an unreadable video; otherwise,
        // extractThumbnail center-crops the frame to width by height and recycles the full-size
        // frame.
        var bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(videoPath, kind)
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
        return bitmap
    }

}
