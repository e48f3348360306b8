// The views of layout activity_searchrecord, as the Kotlin Android Extensions plugin would name them.
package kotlinx.android.synthetic.main.activity_searchrecord

import android.app.Activity
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.andview.refreshview.XRefreshView
import com.syririx.bb_uhf.R

val Activity.search_view: SearchView get() = findViewById(R.id.search_view)
val Activity.back: View get() = findViewById(R.id.back)
val Activity.xrefreshview: XRefreshView get() = findViewById(R.id.xrefreshview)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.tv_noData: TextView get() = findViewById(R.id.tv_noData)
