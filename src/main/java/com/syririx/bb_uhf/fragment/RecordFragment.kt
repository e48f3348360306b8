/*
 * Shows one channel's records as a paged, pull-to-refresh list and opens a record's detail screen
 * when an item is tapped. Every fetch sends the host RecordListActivity's state, this fragment's
 * channel and the current page through WebServerLoader.recordlist. The result callback then
 * updates mList, which the adapter also displays. The page counter is moved before each request:
 * reset to 1 on refresh, incremented on load-more, and stepped back when a later page comes back
 * empty or fails. The host must be a RecordListActivity, because each fetch casts the activity to
 * that type.
 */
package com.syririx.bb_uhf.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welretor.net.exception.ApiException
import com.andview.refreshview.XRefreshView
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.activity.RecordDetailActivity
import com.syririx.bb_uhf.activity.RecordListActivity
import com.syririx.bb_uhf.adapter.RecordAdapter
import com.syririx.bb_uhf.bean.Record
import com.syririx.bb_uhf.bean.RecordRequest
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.ToastUtil
import kotlinx.android.synthetic.main.my_fragment.*

class RecordFragment : BaseFragment() {

    ///当前加载的是哪个页面
    var channel: String? = null

    // The adapter gets this same list object, so results are changed in place and then announced
    // with notifyDataSetChanged rather than by replacing the list.
    var mList: MutableList<Record.RecordItem> = mutableListOf()

    private var adapter: RecordAdapter? = null


    ///当前的请求页数
    private var page = 1

    // This is an instance method, so a caller needs an existing RecordFragment to get a new one;
    // the "channel" key must match the one read in onCreate.
    fun newInstance(channel: String): RecordFragment {
        val fragment = RecordFragment()
        val bundle = Bundle()
        bundle.putString("channel", channel)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, channel stays null and requests are sent with a null type.
            channel = arguments?.getString("channel")
        }

    }

    override fun initEventAndData() {
        mRecyclerView.setHasFixedSize(true)
        //创建线性布局
        val mLayoutManager = LinearLayoutManager(context)
        //给RecyclerView设置布局管理器
        mRecyclerView.layoutManager = mLayoutManager
        //给RecyclerView设置动画效果
        mRecyclerView.itemAnimator = DefaultItemAnimator()

        // This throws if the fragment is not attached to a context when views are set up.
        mRecyclerView.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))

        //创建并设置Adapter
        adapter = RecordAdapter(context, mList)
        mRecyclerView.adapter = adapter
        adapter?.setListener(myItemClickListener)


        xrefreshview?.setPullLoadEnable(true)
        xrefreshview?.setSilenceLoadMore(true)
        xrefreshview?.setAutoLoadMore(true)
        xrefreshview?.setPinnedTime(500)
        xrefreshview?.setMoveForHorizontal(true)
        xrefreshview?.setPreLoadCount(4)


        xrefreshview.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            //下拉刷新
            override fun onRefresh(isSilence: Boolean) {
                xrefreshview?.run {
                    // Resetting to 1 before fetching makes handleRecord replace the list instead
                    // of appending to it.
                    page = 1
                    xrefreshview.stopRefresh()
                    xrefreshview.setPullLoadEnable(true)
                    xrefreshview.setAutoLoadMore(true)
                    // The cast throws a ClassCastException under any other host activity.
                    getDataForNet((activity as RecordListActivity).state,true)
                }


            }

            //上拉加载更多
            override fun onLoadMore(isSilence: Boolean) {
                // The page is raised before the response arrives; an empty or failed result lowers
                // it again, so a failed page 3 leaves page at 2 and the next load-more asks for 3
                // again.
                page++
                getDataForNet((activity as RecordListActivity).state,false)

            }
        })

        getDataForNet((activity as RecordListActivity).state,true)

    }


    ///获取数据
    private fun getDataForNet(checkState: String,showLoading:Boolean) {

        val request = RecordRequest()
        request.checkStatus = checkState
        request.type = channel
        request.pageNum = page
        // The safe call skips the whole recordlist call, so no request is sent when there is no
        // base activity.
        getBaseActivity()?.addSubscription(WebServerLoader().recordlist(object : HttpAsyncNextListener<Record>(getBaseActivity(), showLoading) {

            override fun onNetSuccess(data: Record?) {
                handleRecord(data)
            }

            protected fun handleRecord(data: Record?) {
                // A detached fragment has no views and is left alone; a null result shows the
                // empty view and leaves the list unchanged.
                if (activity == null) return
                if (data == null) {
                    tv_noData.visibility = View.VISIBLE
                    xrefreshview.visibility = View.GONE
                    return
                }

                xrefreshview.stopRefresh()
                xrefreshview.stopLoadMore()
                ///请求完成,加载列表数据
                if (data.list != null && data.list.size > 0) {

                    // Page 1 replaces the shown rows, and any later page is appended to them.
                    if (page == 1) mList.clear()
                    mList.addAll(data.list)

                    tv_noData.visibility = View.GONE
                    xrefreshview.visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()

                    // A page with fewer than 10 rows is taken as the last one: for example, 7 rows
                    // turn off load-more while pull-to-refresh stays on.
                    if ((data.list?.size ?: 0) < 10) {
                        ///最后一页了
                        xrefreshview.setPullLoadEnable(false)
                        xrefreshview.setPullRefreshEnable(true)
                    }

                } else if (page > 1) {
                    // An empty later page is rolled back, so page again names the last page that
                    // had data.
                    page--
                    xrefreshview.setPullLoadEnable(false)
                    xrefreshview.setPullRefreshEnable(true)
                    ToastUtil.show(context, "没有更多数据了")

                } else if (page == 1) {
                    // An empty first page clears stale rows before showing the empty view.
                    mList.clear()
                    adapter?.notifyDataSetChanged()
                    tv_noData.visibility = View.VISIBLE
                    xrefreshview.visibility = View.GONE
                }


            }

            override fun onNetFailed(error: ApiException?) {
                super.onNetFailed(error)
                ///失败了
                if (activity == null) return
                // The empty view is made visible on every failure, but the list is hidden and
                // cleared only when the first page failed.
                tv_noData.visibility = View.VISIBLE
                xrefreshview?.run {
                   xrefreshview.stopRefresh()
                   xrefreshview.stopLoadMore()
                }
                ///失败重置加载更多页数
                if (page > 1) {
                    page--
                } else if (page == 1) {
                    tv_noData.visibility = View.VISIBLE
                    xrefreshview.visibility = View.GONE
                    mList.clear()
                    adapter?.notifyDataSetChanged()
                }

            }

        }, request)
        )

    }

    //定义Item的点击监听
    var myItemClickListener: RecordAdapter.RecordItemClickListener = object : RecordAdapter.RecordItemClickListener {
        override fun onItemClick(view: View?, postion: Int) {
            // postion indexes mList directly, so it must be within the adapter's current bounds.
            var recordItem = mList.get(postion)
            if (recordItem != null) {//跳转到详情页
                var intent = Intent(activity, RecordDetailActivity::class.java)
                // The detail screen receives only the record's id under the "id" key.
                intent.putExtra("id", recordItem?.id)
                startActivity(intent)
            }
        }
    }


    // The host calls this to reload with a new state from page 1, re-enabling load-more that an
    // earlier last page may have turned off.
    fun refresh(state: String) {
        page=1
        xrefreshview.setPullLoadEnable(true)
        xrefreshview.setAutoLoadMore(true)
        xrefreshview.stopRefresh()
        getDataForNet(state,true)
    }

    override fun getLayoutId(): Int {
        return R.layout.my_fragment
    }







    override fun onDestroyView() {
        super.onDestroyView()
    }


}
