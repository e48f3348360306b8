/*
 * handleCreate makes sure BaseApp holds a reader service, powers it, and routes each inventory
 * callback to the main thread, where addTid keeps only new tids that canAdd accepts. The scan
 * button toggles inventory by its own label text, and onPause stops inventory and resets that
 * label. Submitting with at least one tid asks for a location, and either outcome of that request
 * opens ResultActivity with the tids and device label.
 */
package com.syririx.bb_uhf.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.base.BaseApp
import com.syririx.bb_uhf.bean.AddressBean
import com.syririx.bb_uhf.utils.DevicesUtil
import com.syririx.bb_uhf.utils.HanDeUtil
import com.syririx.bb_uhf.utils.ToastUtil
import com.velmetia.libuhf.IUHFService
import com.velmetia.libuhf.bean.SpdInventoryData
import com.velmetia.libuhf.interfaces.OnSpdInventoryListener
import kotlinx.android.synthetic.main.activity_scan.*

/**
 * Scan screen of the HanDe handset: the app's tags that the reader finds are listed with the
 * device's beep, and submitted to ResultActivity as on the other scan screens.
 */
class HanDeScanActivity : AppBaseActivity(), AppBaseActivity.CallBackLocation {
    // Backing list of the adapter; it only grows, in read order, with no duplicates.
    private val tids = ArrayList<String>()
    private var adapter: ArrayAdapter<String>? = null
    private var iuhfService: IUHFService? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override val layoutId: Int
        get() = R.layout.activity_scan

    override val centerTitle: String
        get() = "认甄溯源平台"

    override fun handleCreate() {
        HanDeUtil.initSoundPool(this)
        tv_deviceId.text = "当前设备号：${DevicesUtil.getdeviceId(this)}"
        adapter = ArrayAdapter(this, R.layout.listtag_items, R.id.tv_rfid, tids)
        LvTags.adapter = adapter
        // Reuses the app-wide service and creates it only when none is held; openDev returning 0
        // counts as opened.
        if (BaseApp.getInstance().uhfService == null) BaseApp.getInstance().initUhfService()
        iuhfService = BaseApp.getInstance().uhfService
        BaseApp.uhfOpened = iuhfService?.openDev() == 0
        iuhfService?.setOnInventoryListener(object : OnSpdInventoryListener {
            override fun getInventoryData(data: SpdInventoryData) {
                // The list and views are changed only on the main thread, whichever thread the
                // reader reports on.
                mainHandler.post { addTid(data.tid) }
            }

            override fun onInventoryStatus(status: Int) {}
        })
        tv_scan.setOnClickListener {
            // The button's label is the scan state: "扫描" means idle, so its text must stay in step
            // with inventoryStart and inventoryStop.
            if ("扫描" == tv_scan.text.toString()) {
                iuhfService?.inventoryStart()
                tv_scan.text = "停止"
            } else {
                iuhfService?.inventoryStop()
                tv_scan.text = "扫描"
            }
        }
        test.setOnClickListener { switchToTestEnv() }
        pruduct.setOnClickListener { switchToProductEnv() }
        tv_submit.setOnClickListener {
            if (tids.isEmpty()) {
                ToastUtil.show(this, "请识别标签")
            } else {
                // Registering this activity as callBack before initLocationService routes the
                // location result to onLocationSuccess or onLocationFailed below.
                callBack = this
                initLocationService()
            }
        }
        loadDeviceInfo()
    }

    private fun addTid(tid: String?) {
        // Null, already listed or rejected tids are dropped before any beep or count change.
        if (tid == null || tids.contains(tid) || !canAdd(tid)) return
        tids.add(tid)
        adapter?.notifyDataSetChanged()
        tv_count.text = "${tids.size}"
        HanDeUtil.play(1, 0)
    }

    override fun onLocationSuccess(latitude: String, longtitude: String, addressBean: AddressBean?) {
        onLocationFailed()
    }

    override fun onLocationFailed() {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("tids", tids)
        intent.putExtra("deviceId", tv_deviceId.text)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longtitude", longtitude)
        intent.putExtra("addressBean", addressBean)
        startActivity(intent)
    }

    // Stopping here keeps the reader from scanning while another screen, such as ResultActivity,
    // is in front.
    override fun onPause() {
        iuhfService?.inventoryStop()
        tv_scan.text = "扫描"
        super.onPause()
    }
}
