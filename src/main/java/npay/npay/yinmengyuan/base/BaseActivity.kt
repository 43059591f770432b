/*
 * Base screen whose onCreate sets the subclass's layout and then calls startAction, so subclasses
 * do their setup only once the views exist. It also gives toolbar helpers and a permission request
 * that asks only for permissions still denied.
 */
package npay.npay.yinmengyuan.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.fenroren.kazuo.R

/**
 * Every screen's layout holds the toolbar of layout_toolbar: back, centre title and right_text.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    /**
     * Runs right after setContentView, so findViewById already finds the layout's views here.
     */
    abstract fun startAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        startAction()
    }

    fun setTitleCenter(text: String) {
        findViewById<TextView>(R.id.toolbar_title).text = text
    }

    fun showLeftBackButton() {
        val back = findViewById<View>(R.id.toolbar_back)
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
    }

    /**
     * Asks for those of the permissions not granted yet.
     */
    fun getPermissions(requestCode: Int, permissions: MutableList<String>) {
        // When every permission is already granted, nothing is requested and no result callback
        // arrives for requestCode.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        }
    }
}
