/*
 * Provides a record search screen. A query submitted from the SearchView resets paging to page 1
 * and calls getDataForNet, which sends the query and the current page through
 * WebServerLoader.recordlistfind. The response handler appends rows to mList or replaces them, and
 * RecordAdapter shows mList in mRecyclerView. The handler also switches between the list and
 * tv_noData. XRefreshView pull-down and load-more callbacks reuse the stored query and adjust page
 * before fetching again, and tapping a row opens RecordDetailActivity with that row's id.
 */
package com.syririx.bb_uhf.activity

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welretor.net.exception.ApiException
import com.andview.refreshview.XRefreshView
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.adapter.RecordAdapter
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.bean.Record
import com.syririx.bb_uhf.bean.RecordRequest
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_searchrecord.*

class SearchRecordActivity : AppBaseActivity() {
    private  var linearLayoutManager: LinearLayoutManager? = null
    var adapter: RecordAdapter? = null
    var textView: TextView? = null
    // Backing list passed to RecordAdapter by reference; it is changed in place and followed by
    // notifyDataSetChanged rather than replaced, so the adapter keeps reading the same list.
    var mList: MutableList<Record.RecordItem> = ArrayList()
    // Last submitted query; while it is empty, refresh and load-more clear the list instead of
    // calling the network.
    var query = ""
    // One-based page number sent as pageNum; load-more increments it, and a failed or empty later
    // page rolls it back by one, so an empty page 3 returns it to 2.
    var page = 1

    // Looks the tapped row up in mList by adapter position and passes its id as the "id" extra to
    // RecordDetailActivity.
    internal var myItemClickListener =
        RecordAdapter.RecordItemClickListener { view, position ->
            val item = mList[position]
            if (item != null) {
                run {
                    val intent = Intent(baseActivity, RecordDetailActivity::class.java)
                    intent.putExtra("id", item.id)
                    startActivity(intent)
                }
            }
        }
    override val layoutId: Int
        get() = R.layout.activity_searchrecord
    override val hasToolBar: Boolean
        get() = false
    override val centerTitle: String
        get() = ""

    override fun handleCreate() {
        // Stops all setup when the synthetic search_view is absent.
        val searchView = search_view ?: return
        deleteSearchViewNormalBackground()
        val context = searchView.context
        // The platform SearchView's child views are looked up by resource name at runtime; the
        // text field found here is resized, recoloured and given a hint.
        val id =
            context.resources.getIdentifier("android:id/search_src_text", null, null)
        textView = searchView.findViewById<TextView>(id)
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        textView?.setTextColor(resources.getColor(R.color.black))
        textView?.hint = "请输入车牌号或供应商名称"
        val mSearchButtonId =
            context.resources.getIdentifier("android:id/search_mag_icon", null, null)
        val mSearchButton = searchView.findViewById<ImageView>(mSearchButtonId)
        mSearchButton.setImageResource(R.drawable.title_search)
        val mCloseButtonId =
            context.resources.getIdentifier("android:id/search_close_btn", null, null)
        val mCloseButton = searchView.findViewById<ImageView>(mCloseButtonId)
        mCloseButton.setImageResource(R.drawable.title_search_close)
        val mGoButtonId =
            context.resources.getIdentifier("android:id/search_go_btn", null, null)
        val mGoButton = searchView.findViewById<ImageView>(mGoButtonId)
        mGoButton.setImageResource(R.drawable.title_search_go)
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.isIconifiedByDefault = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(querystr: String): Boolean {
                search(querystr)
                // Returning false leaves the SearchView's default submit handling in place after
                // search has started the request.
                return false
            }
            override fun onQueryTextChange(querystr: String): Boolean {
                return false
            }
        })
        linearLayoutManager= LinearLayoutManager(this)
        mRecyclerView?.layoutManager = linearLayoutManager
        mRecyclerView?.itemAnimator =  DefaultItemAnimator()
        mRecyclerView?.addItemDecoration( DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        adapter= RecordAdapter(this@SearchRecordActivity, mList)
        mRecyclerView?.adapter = adapter
        adapter?.setListener(myItemClickListener)
        // Load-more starts enabled and fires automatically and silently once four items remain
        // before the end of the list.
        xrefreshview?.setPullLoadEnable(true)
        xrefreshview?.setSilenceLoadMore(true)
        xrefreshview?.setAutoLoadMore(true)
        xrefreshview?.setPinnedTime(500)
        xrefreshview?.setMoveForHorizontal(true)
        xrefreshview?.setPreLoadCount(4)
        xrefreshview?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                // A pull-down always restarts from page 1 and re-enables load-more, because a
                // short earlier page may have disabled it.
                page=1
                xrefreshview?.setPullLoadEnable(true)
                xrefreshview?.setAutoLoadMore(true)
                if ("" == query) {
                    xrefreshview?.stopRefresh()
                    mList.clear()
                    adapter?.notifyDataSetChanged()
                } else {
                    getDataForNet(query,true)
                }
            }

            override fun onLoadMore(isSilence: Boolean) {
                // The page is advanced before the request because getDataForNet reads the field;
                // the failure and empty-result handlers step it back.
                page=page+1
                if ("" == query) {
                    xrefreshview?.stopLoadMore()
                    mList.clear()
                    adapter?.notifyDataSetChanged()
                } else {
                    getDataForNet(query,true)
                }
            }
        })
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    fun search(querystr: String) {
        // A new search restarts paging and re-enables load-more; an empty query only clears the
        // rows on screen.
        page=1
        xrefreshview?.setPullLoadEnable(true)
        query = querystr
        if ("" == querystr) {
            mList.clear()
            adapter?.notifyDataSetChanged()
        } else {
            getDataForNet(querystr,true)
        }
    }

    // Builds a RecordRequest from the given query and the current page field, so callers must set
    // page first; the call is registered through addSubscription.
    fun getDataForNet(query: String, ifShowLoading: Boolean) {
        val request= RecordRequest()
        request.parameter=query
        request.pageNum=page
        addSubscription(
            WebServerLoader().recordlistfind(object : HttpAsyncNextListener<Record>(baseActivity, ifShowLoading) {
                override fun onNetSuccess(any: Record?) {
                    handleResult(any as Record)
                }

                override fun onFailed(e: ApiException) {
                    // After a failure beyond the first page, page is stepped back so the next
                    // load-more asks for the same page again; a failure on page 1 hides the list
                    // and shows tv_noData instead.
                    super.onFailed(e)
                    if (baseActivity != null) {
                        if (xrefreshview != null) {
                            xrefreshview?.stopRefresh()
                            xrefreshview?.stopLoadMore()
                        }
                        if (page > 1) {
                            page--
                        } else if (page == 1) {
                            tv_noData.visibility = View.VISIBLE
                            xrefreshview.visibility = View.GONE
                            mList.clear()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }

                private fun handleResult(result: Record) {
                    if (baseActivity == null) {
                        tv_noData.visibility = View.VISIBLE
                        xrefreshview.visibility = View.GONE
                        return
                    }
                    if (baseActivity != null) {
                        if (xrefreshview != null) {
                            xrefreshview?.stopRefresh()
                            xrefreshview?.stopLoadMore()
                        }
                        // Non-empty results on page 1 replace the list and scroll to the top,
                        // while later pages append. A page of fewer than 10 rows, for example 7,
                        // is taken as the last page and disables load-more.
                        if (result.list != null && result.list.size > 0) {
                            if (page == 1) {
                                mRecyclerView?.scrollToPosition(0)
                                mList.clear()
                            }
                            mList.addAll(result.list)
                            tv_noData.visibility = View.GONE
                            xrefreshview.visibility = View.VISIBLE
                            adapter?.notifyDataSetChanged()
                            if (result.list.size < 10) {
                                xrefreshview?.setPullLoadEnable(false)
                                xrefreshview?.setPullRefreshEnable(true)
                            }
                        } else {
                            // An empty later page undoes the increment, disables load-more and
                            // shows a toast; an empty first page clears the list and shows the
                            // empty view.
                            if (page > 1) {
                                page--
                                xrefreshview?.setPullLoadEnable(false)
                                xrefreshview?.setPullRefreshEnable(true)
                                ToastUtil.show(baseActivity,"没有更多数据了")
                            } else if (page == 1) {
                                mList.clear()
                                adapter?.notifyDataSetChanged()
                                tv_noData.visibility = View.VISIBLE
                                xrefreshview.visibility = View.GONE
                            }
                        }
                    }
                }
            },request)
        )
    }

    /**
     * Clears the default backgrounds of the search view's plate and submit area via reflection.
     */
    private fun deleteSearchViewNormalBackground() {
        // Any exception, for example when the runtime SearchView class lacks one of these field
        // names, is caught and printed, and the default backgrounds stay.
        try {
            val searchViewClass: Class<*> = search_view.javaClass
            val mSearchPlate = searchViewClass.getDeclaredField("mSearchPlate")
            val mSubmitArea = searchViewClass.getDeclaredField("mSubmitArea")
            mSearchPlate.isAccessible = true
            mSubmitArea.isAccessible = true
            val mSearchPlateView = mSearchPlate[search_view] as View
            val mSubmitAreaView = mSubmitArea[search_view] as View
            mSearchPlateView.setBackgroundColor(Color.TRANSPARENT)
            mSubmitAreaView.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
