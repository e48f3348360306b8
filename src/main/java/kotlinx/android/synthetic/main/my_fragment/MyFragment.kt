// The views of layout my_fragment, as the Kotlin Android Extensions plugin would name them.
package kotlinx.android.synthetic.main.my_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.andview.refreshview.XRefreshView
import com.syririx.bb_uhf.R

val Fragment.xrefreshview: XRefreshView get() = view!!.findViewById(R.id.xrefreshview)
val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById(R.id.mRecyclerView)
val Fragment.tv_noData: TextView get() = view!!.findViewById(R.id.tv_noData)
