package npay.npay.yinmengyuan.fragment.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, which support Fragment 28 has no requireView() for; throws before
 * onCreateView and after onDestroyView.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
