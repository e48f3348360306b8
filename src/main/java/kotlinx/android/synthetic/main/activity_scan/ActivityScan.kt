// The views of layout activity_scan, as the Kotlin Android Extensions plugin would name them.
package kotlinx.android.synthetic.main.activity_scan

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.syririx.bb_uhf.R

/**
 * Each property runs findViewById on the activity's current content view at every read and keeps
 * nothing, so it only finds a view once a layout holding that id is set.
 */
val Activity.LvTags: ListView get() = findViewById(R.id.LvTags)
val Activity.tv_deviceId: TextView get() = findViewById(R.id.tv_deviceId)
val Activity.tv_count: TextView get() = findViewById(R.id.tv_count)
val Activity.tv_scan: TextView get() = findViewById(R.id.tv_scan)
val Activity.tv_reset_scan: TextView get() = findViewById(R.id.tv_reset_scan)
val Activity.tv_goon_scan: TextView get() = findViewById(R.id.tv_goon_scan)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
val Activity.test: TextView get() = findViewById(R.id.test)
val Activity.pruduct: TextView get() = findViewById(R.id.pruduct)
/**
 * ll_reset and view_dev are typed LinearLayout and plain View, so callers get those types without
 * casting.
 */
val Activity.ll_reset: LinearLayout get() = findViewById(R.id.ll_reset)
val Activity.view_dev: View get() = findViewById(R.id.view_dev)
