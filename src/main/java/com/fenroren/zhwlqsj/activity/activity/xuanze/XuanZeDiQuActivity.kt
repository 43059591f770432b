/*
 * Picks a region level by level, fetching each level's entries by the parent id and replacing the
 * list. picked keeps the chosen items in order: a tap with fewer than two picked loads that item's
 * children, and the next tap returns the result.
 */
package com.fenroren.zhwlqsj.activity.activity.xuanze

import android.content.Intent
import android.widget.ArrayAdapter

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.TypeBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import kotlinx.android.synthetic.main.activity_xuan_ze_di_qu.*

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

/**
 * Region picker: province, then city, then area. Returns RESULT_OK with the three ids "sheng",
 * "shi", "qu" and "diqu", the three names joined with no separator.
 */
class XuanZeDiQuActivity : BaseActivity() {
    /**
     * Mirrors the adapter rows, so a tapped position indexes it directly.
     */
    var list: List<TypeBean.DataBean> = listOf()
    val picked = ArrayList<TypeBean.DataBean>()

    override fun setLayoutId(): Int = R.layout.activity_xuan_ze_di_qu

    override fun startAction() {
        setTitleCenter("选择地区")
        showLeftBackButton()
        diqu_list.setOnItemClickListener { _, _, position, _ ->
            val item = list[position]
            // Trace: tapping a province with picked empty loads its cities and picked holds one
            // item; tapping a city loads its areas and picked holds two; the third tap fills index
            // 2 and returns.
            if (picked.size < 2) {
                getArea(item)
            } else {
                picked.add(item)
                val inn = Intent()
                inn.putExtra("sheng", picked[0].id)
                inn.putExtra("shi", picked[1].id)
                inn.putExtra("qu", picked[2].id)
                inn.putExtra("diqu", picked[0].name + picked[1].name + picked[2].name)
                setResult(RESULT_OK, inn)
                finish()
            }
        }
        getArea(null)
    }

    // The tapped item counts as picked only once its children have loaded.
    private fun getArea(item: TypeBean.DataBean?) {
        // Runs with no progress dialog; a failed request leaves picked and the list unchanged.
        UserInfoMapper.getAreaList(item?.id ?: "0", object : OkGoStringCallBack<TypeBean>(this, TypeBean::class.java, false) {
            override fun onSuccess2Bean(bean: TypeBean) {
                if (item != null) {
                    picked.add(item)
                }
                list = bean.data
                diqu_list.adapter = ArrayAdapter(this@XuanZeDiQuActivity, android.R.layout.simple_list_item_1, list.map { it.name })
            }
        })
    }
}
