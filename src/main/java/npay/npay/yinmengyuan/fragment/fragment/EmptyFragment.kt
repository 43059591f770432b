/*
 * Fragment that only inflates the fragment_empty layout, passing false so the container does not
 * attach it; the FragmentManager adds the view itself.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenroren.kazuo.R

/**
 * The blank page behind the main screen's centre tab.
 */
class EmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }
}
