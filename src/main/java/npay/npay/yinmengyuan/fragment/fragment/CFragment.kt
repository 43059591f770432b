package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenroren.kazuo.R
import com.fenroren.kazuo.activity.activity.MyActivity
import com.fenroren.kazuo.activity.activity.NewFanActivity
import com.fenroren.kazuo.activity.activity.NewPingActivity
import com.fenroren.kazuo.activity.activity.NewZanActivity
import com.fenroren.kazuo.activity.bean.RedBean
import com.fenroren.kazuo.base.BaseApplication
import com.fenroren.kazuo.utils.httpcomponent.OkGoStringCallBack

import npay.npay.yinmengyuan.mapper.MessageMapper

class CFragment : Fragment(){


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.lin1).setOnClickListener{
            val inn = Intent(context, NewZanActivity::class.java)
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.lin2).setOnClickListener{
            val inn = Intent(context,NewPingActivity::class.java)
            startActivity(inn)
        }
        requireView().findViewById<LinearLayout>(R.id.lin3).setOnClickListener{
            val inn = Intent(context, NewFanActivity::class.java)
            startActivity(inn)
        }

    }
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the counts refresh after coming back from the list screens. It
        // needs an attached context and a logged-in user; both are asserted non-null.
        MessageMapper.getRedSum(BaseApplication.getUser(context!!)!!.user_token,object : OkGoStringCallBack<RedBean>(context!!, RedBean::class.java,false){
            override fun onSuccess2Bean(bean: RedBean) {
                // The view is gone when the screen was left before the answer came.
                if (view == null) return
                // The three counts arrive as strings and are parsed before summing, e.g. "2", "0"
                // and "1" give 3. A non-numeric value throws NumberFormatException.
                val num = bean.data.newlike.toInt()+bean.data.newcomments.toInt()+bean.data.newfollower.toInt()
                if (num>0){
                    (activity as MyActivity).showdot(num)
                }else{
                    (activity as MyActivity).dismissdot()
                }
                // A badge is hidden only when the text is exactly "0"; any other value is shown as
                // received.
                if(bean.data.newlike=="0"){
                    requireView().findViewById<TextView>(R.id.tv1).visibility = View.GONE

                }else{
                    requireView().findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv1).text = bean.data.newlike
                }

                if(bean.data.newcomments=="0"){
                    requireView().findViewById<TextView>(R.id.tv2).visibility = View.GONE

                }else{
                    requireView().findViewById<TextView>(R.id.tv2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv2).text = bean.data.newcomments
                }

                if(bean.data.newfollower=="0"){
                    requireView().findViewById<TextView>(R.id.tv3).visibility = View.GONE

                }else{
                    requireView().findViewById<TextView>(R.id.tv3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv3).text = bean.data.newfollower
                }



            }
        })
    }
}
