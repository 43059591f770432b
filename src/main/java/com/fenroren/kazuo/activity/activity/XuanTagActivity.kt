/*
 * Lets the user pick up to three tags from a server-supplied list and hands the choice back to the
 * calling screen as an activity result. getInfo requests the tags, and for each one addView
 * inflates a cell into the gl1 grid and records its TextView in biaoqianList1. Each cell's
 * activated state marks it as selected, within the selectCount limit. The confirm and clear
 * buttons get their listeners only inside the success callback, so they do nothing until the list
 * has loaded. Confirm calls getStringAll to fill text and jsonlist and returns them as the
 * "bqtext" and "json" extras.
 */
package com.fenroren.kazuo.activity.activity

import android.content.Intent
import android.support.v7.widget.GridLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.bean.TagBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class XuanTagActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_xuan_tag
    }

    override fun startAction() {
        setTitleCenter("选择标签")
        showLeftBackButton()
        // addView inflates with this field, so it has to be assigned before the tag response can
        // arrive.
        inflater = LayoutInflater.from(this)
        getInfo()
    }

    lateinit var inflater: LayoutInflater

    /**
     * Filled by getStringAll: text gets the selected names, each followed by two spaces, and
     * jsonlist gets the selected ids.
     */
    var text=""
    var jsonlist = ArrayList<String>()


    private fun getInfo() {
        UserInfoMapper.getUserTagList(object : OkGoStringCallBack<TagBean>(this, TagBean::class.java, false) {
            override fun onSuccess2Bean(bean: TagBean) {
                bean.data.let {
                    it?.forEach {
                        // Both the item and its id are forced non-null, so a null entry or a null
                        // id throws a NullPointerException.
                        addView(findViewById<GridLayout>(R.id.gl1), biaoqianList1, it!!.name, it.id!!)
                    }
                }
                findViewById<TextView>(R.id.sure_btn).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(it: View?) {
                        getStringAll(biaoqianList1)
                        var inn = Intent()
                        inn.putExtra("bqtext", text)
                        // fastjson writes the ids as a JSON string array, for example ["3","7"].
                        inn.putExtra("json", JSONArray.toJSONString(jsonlist))
                        setResult(RESULT_OK, inn)
                        finish()
                    }
                })
                findViewById<TextView>(R.id.qingkong).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(it: View?) {
                        var inn = Intent()
                        inn.putExtra("bqtext", "")
                        // Clearing returns the same two extras as confirm, with an empty name
                        // string and an empty JSON array, so the receiver can parse both results
                        // the same way.
                        inn.putExtra("json", "[]")
                        setResult(RESULT_OK, inn)
                        finish()
                    }
                })
            }
        })
    }


    fun addView(gl: GridLayout, biaoqianList: ArrayList<TextView>, name: String, id: String, selectCount: Int = 3) {
        var vi = inflater.inflate(R.layout.text_item, null)
        // Column weight 1 with width 0 makes every cell in a row share the grid width equally.
        var layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f))
        layoutParams.width = 0
        layoutParams.setMargins(8, 8, 8, 8)
        vi.layoutParams = layoutParams
        var tv = vi.findViewById<TextView>(R.id.tv)
        tv.text = name
        tv.tag = id
        gl.addView(vi)
        biaoqianList.add(tv)
        tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
              // Tapping a selected cell only deselects it and ignores the limit.
              if (it!!.isActivated){
                  it.isActivated = false
              }else{
                  // Counts the cells already selected. With the default limit of 3 and three
                  // selected, a fourth tap clears all three and selects only the new one.
                  var list = ArrayList<TextView>()
                  biaoqianList.forEach {
                      if (it.isActivated) {
                          list.add(it)
                      }
                  }
                  // Single-select mode or selection full: clear the others before selecting this one
                  if (list.size==selectCount||selectCount==1){
                      biaoqianList.forEach {
                          it.isActivated = false
                      }
                      it.isActivated = true
                  }else{
                      // This is reached only when the count is below the limit or above it, so it
                      // blocks a further selection once the count already exceeds the limit.
                      if (list.size>=selectCount){
                          return
                      }
                      it.isActivated = true
                  }
              }
            }
        })
    }

    /**
     * Walks the cells in the order they were inserted. With A (id "1") and B (id "2") selected,
     * text becomes "A  B  " and jsonlist becomes ["1","2"].
     */
    fun getStringAll(list: ArrayList<TextView>) {
        var activeList = ArrayList<TextView>()
        list.forEach {
            if (it.isActivated) {
                activeList.add(it)
            }
        }
        activeList.forEach {
            jsonlist.add(it.tag.toString())
            text += "" + it.text + "  "
        }
    }

   /**
    * Holds every tag TextView added to gl1. Both the selection rules in addView and the result
    * gathering in getStringAll read this list.
    */
   val biaoqianList1 = ArrayList<TextView>()
}
