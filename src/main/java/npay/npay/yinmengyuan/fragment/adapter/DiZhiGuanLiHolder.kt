/*
 * Binds one address entry to a row with name, phone, address, a default checkbox, and edit and
 * delete actions. Setting the default and deleting both call UserInfoMapper with the logged-in
 * user's token. The list only changes once the callback reports success: the holder then casts
 * ownerAdapter to DiZhiGuanLiAdapter and edits its data. Editing hands address_id to
 * EditAdressActivity instead. BaseApplication.getUser must return a user when a tap happens,
 * because the token lookup uses !!.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.EditAdressActivity
import com.fenroren.kazuo.activity.bean.AddressListBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.base.BaseBean
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.UserInfoMapper

class DiZhiGuanLiHolder(parent:ViewGroup):BaseViewHolder<AddressListBean.DataBean>(parent,R.layout.dizhi_list){
    override fun setData(data: AddressListBean.DataBean) {
        super.setData(data)

        val name=itemView.findViewById<TextView>(R.id.name_text)
        val phone=itemView.findViewById<TextView>(R.id.phone_text)
        val address=itemView.findViewById<TextView>(R.id.address_txt)
        val  moren=itemView.findViewById<CheckBox>(R.id.checkbox)
        val edit=itemView.findViewById<TextView>(R.id.edit_text)
        val del=itemView.findViewById<TextView>(R.id.del_text)

        name.text=data.name
        phone.text=data.tel
        address.text=data.address_info

        // Only the exact string "1" counts as default, and any other value unchecks the box. The
        // state is set on both branches because a recycled row keeps its previous checked state.
        if(data.is_default=="1"){
            moren.isChecked=true
        }else{
            moren.isChecked=false
        }

        // only a non-default address can be made the default one; a recycled row drops the
        // listener it had for another address
        if(data.is_default!="1") {
            moren.setOnClickListener {
                // The address_id is sent as a string here, and nothing changes locally until
                // onSuccess2Bean runs.
                UserInfoMapper.EditMyDefaultList(BaseApplication.getUser(context)!!.user_token,data.address_id.toString(), object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        val adapter=ownerAdapter as DiZhiGuanLiAdapter
                        // Clears is_default on every entry, then sets it on this row's position,
                        // so exactly one entry stays marked. For example, with three addresses and
                        // a tap on position 2, the flags become 0,0,1 and the full rebind updates
                        // every checkbox.
                        for(i in 0..adapter.allData.size-1){
                            adapter.allData[i].is_default="0"
                        }
                        adapter.allData[position].is_default="1"
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        }else{
            moren.setOnClickListener(null)
        }

        edit.setOnClickListener {
            val inn= Intent(context, EditAdressActivity::class.java)
            inn.putExtra("address_id",data.address_id)
            context.startActivity(inn)
        }

        del.setOnClickListener {
            // A confirmation dialog comes first: only the positive button sends the delete
            // request, and the negative button has no callback.
            MaterialDialog.Builder(context)
                    .content("删除地址")
                    .contentColorRes(R.color.textcolor)
                    .backgroundColorRes(R.color.white)
                    .positiveText("删除")
                    .negativeText("取消")
                    .onPositive(object :MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            UserInfoMapper.delMyAddress(BaseApplication.getUser(context)!!.user_token,data.address_id, object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java) {
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    val adapter=ownerAdapter as DiZhiGuanLiAdapter
                                    // Removes the entry at this holder's position once the server
                                    // confirms; the rebind then shifts later rows down by one.
                                    adapter.remove(position)
                                    adapter.notifyDataSetChanged()
                                }
                            })
                        }
                    }).show()
        }

    }

}
