/*
 * Runs a UHF tag inventory screen: it takes the reader service from BaseApp and opens it if
 * needed, and in onResume attaches a listener that posts each read to the handler. The handler
 * updates rows for tags it has already seen and sends unseen tids, one at a time, to
 * WebServerLoader.tid2part. The results fill tagBeanList, tidMap and carNoMapList, which the
 * submit button later reads. Scanning is started and stopped by buttons or by START_SCAN/STOP_SCAN
 * broadcasts, and the broadcasts only count while BaseApp.scanScreenPaused is false. Submit checks
 * the network and the collected tags, asks for a location, and both location outcomes lead to
 * toNext, which opens ResultActivity.
 */
package com.syririx.bb_uhf.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.welretor.net.exception.ApiException
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.adapter.UhfCardAdapter
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.base.BaseApp
import com.syririx.bb_uhf.bean.AddressBean
import com.syririx.bb_uhf.bean.UhfCardBean
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.DevicesUtil
import com.syririx.bb_uhf.utils.NetworkUtils
import com.syririx.bb_uhf.utils.ToastUtil
import com.syririx.bb_uhf.widget.SelectCaseDialog
import com.velmetia.libuhf.IUHFService
import com.velmetia.libuhf.bean.SpdInventoryData
import com.velmetia.libuhf.interfaces.OnSpdInventoryListener
import com.velmetia.libuhf.utils.SharedXmlUtil
import rx.Subscription

/**
 * 快速盘点
 */
class NewScanActivity : AppBaseActivity(), AppBaseActivity.CallBackLocation {

    /**
     * Bound to the LvTags ListView over tagBeanList, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    var adapter: UhfCardAdapter? = null
    /**
     * Rows shown in the list. It is created in initView, and the handler and submit code
     * dereference it with !!, so initView must run before any read or click. Rows are only added
     * from lookup results, and valid is raised by 1 on each repeat read of the row's tid.
     */
    private var tagBeanList: ArrayList<UhfCardBean>? = null
    /**
     * True from startUhf until stopUhf; the receiver and onStop use it to avoid starting twice or
     * stopping an idle reader.
     */
    private var loopFlag = false
    private var iuhfService: IUHFService? = null
    /**
     * START_SCAN and STOP_SCAN are the two actions registered in initReceive.
     */
    val START_SCAN = "com.spd.action.start_uhf"
    val STOP_SCAN = "com.spd.action.stop_uhf"

    internal var soundPool: SoundPool? = null
    /**
     * The id returned by load, played in lookUpTag when a lookup returns results.
     */
    private var soundId: Int = 0
    /**
     * Holds the pending tid2part subscription so that a fresh scan can cancel a lookup still in
     * flight.
     */
    private var lookup: Subscription? = null

    /**
     * initView runs first so the list and views exist before inventory data or broadcasts arrive;
     * the receiver registered here is unregistered in onDestroy.
     */
    override fun handleCreate() {

        initView()
        loadDeviceInfo()
        initUhf()
        initReceive()
        initLocationService()
    }

    /**
     * Releases any earlier pool before making a new one with at most two streams. SoundPool.load
     * is asynchronous, so a play issued before loading finishes gives no sound.
     */
    fun initSoundPool() {
        soundPool?.release()
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)

        soundId = soundPool!!.load("/system/media/audio/ui/VideoRecord.ogg", 0)
    }

    override fun onResume() {
        super.onResume()
        // A new SoundPool is made on every resume because onStop releases the previous one; one
        // still held after a pause without a stop is released by initSoundPool.
        initSoundPool()
        // While scanScreenPaused is false the broadcast receiver acts on start/stop actions; onPause
        // sets it back to true, so hardware-key broadcasts only drive scanning between onResume
        // and onPause.
        BaseApp.scanScreenPaused = false
        // The callbacks do not touch views; each read is posted to the handler as what = 1, so
        // list and view updates happen on the handler's thread in arrival order.
        iuhfService?.setOnInventoryListener(object : OnSpdInventoryListener {
            override fun onInventoryStatus(status: Int) {
                // A failing status is only logged; scanning state and UI are left unchanged.
                Log.d("UHFService", "盘点失败$status")
            }

            override fun getInventoryData(inventoryData: SpdInventoryData) {
                handler.sendMessage(handler.obtainMessage(1, inventoryData))
                Log.d("UHFService", "回调")
            }
        })
    }

    /**
     * Stops inventory and shows the idle UI before marking the screen paused, then broadcasts
     * "uhf.update" only when a service exists.
     */
    override fun onPause() {
        stopUhf()
        BaseApp.scanScreenPaused = true
        if (null != iuhfService) {
            sendUpdateService()
        }
        super.onPause()
    }

    /**
     * When a service exists, onPause has already cleared loopFlag, so this block only does work
     * when loopFlag is still true at stop.
     */
    override fun onStop() {
        if (loopFlag) {
            iuhfService?.inventoryStop()
            loopFlag = false
            findViewById<TextView>(R.id.tv_scan).text = "扫描"
            findViewById<TextView>(R.id.tv_scan).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reset).visibility = View.VISIBLE
            findViewById<View>(R.id.view_dev).visibility = View.VISIBLE
        }
        soundPool?.release()
        super.onStop()
    }

    override fun onDestroy() {
        //关闭服务
        if (null != iuhfService) {
            // The service is closed on destroy only when the shared "server" flag is false;
            // otherwise it stays open and uhfOpened keeps its value.
            if (!SharedXmlUtil.getInstance(this).read("server", false)) {
                BaseApp.getInstance().closeUhfService()
                BaseApp.uhfOpened = false
            }
        }
        // Pairs with registerReceiver in initReceive, which is called once from handleCreate.
        unregisterReceiver(receiver)
        super.onDestroy()

    }

    /**
     * Sends an implicit broadcast with action "uhf.update" and no extras.
     */
    private fun sendUpdateService() {
        val intent = Intent()
        intent.action = "uhf.update"
        this.sendBroadcast(intent)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!BaseApp.scanScreenPaused) {
                when (intent.action) {
                    START_SCAN -> {
                        // A start broadcast is ignored while scanning; otherwise it begins a fresh
                        // scan that clears previous results.
                        if (!loopFlag) {
                            startUhf(false)
                        }
                    }
                    STOP_SCAN -> {
                        // A stop broadcast is ignored unless a scan is running.
                        if (loopFlag) {
                            stopUhf()
                        }
                    }
                }
            }
        }
    }

    fun initView() {
        // toNext sends this whole label text, prefix included, as the deviceId extra.
        findViewById<TextView>(R.id.tv_deviceId).text = "当前设备号：${DevicesUtil.getdeviceId(this)}"
        tagBeanList = ArrayList()

        adapter = UhfCardAdapter(this, R.layout.listtag_items, tagBeanList)
        findViewById<ListView>(R.id.LvTags).adapter = adapter

        // tv_scan toggles by its label. The reset and continue buttons sit in ll_reset, which is
        // visible only while idle, so they start a scan: reset clears results and continue keeps
        // them.
        findViewById<TextView>(R.id.tv_scan).setOnClickListener {
            readTag(false)
        }
        findViewById<TextView>(R.id.tv_reset_scan).setOnClickListener {
            readTag(false)
        }
        findViewById<TextView>(R.id.tv_goon_scan).setOnClickListener {
            readTag(true)
        }

        //切换测试环境
        findViewById<TextView>(R.id.test).setOnClickListener {
            switchToTestEnv()
        }
        //切换生产环境
        findViewById<TextView>(R.id.pruduct).setOnClickListener {
            switchToProductEnv()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            //没有联网提示
            if (NetworkUtils.getNetWorkType(this) == 0) {
                AlertDialog.Builder(this).apply {
                    setTitle("提示")
                    setMessage("联网不畅，请您检查设备是否联网")
                    setPositiveButton("确定") { _, _ -> }
                }.create().also {
                    it.show()
                    it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)//修改颜色
                }
                return@setOnClickListener
            }
            //校验收集的标签长度
            if (carNoMapList.size < 1) {
                tids.clear()
                for (i in 0 until tagBeanList!!.size) {
                    if (tagBeanList!![i].valid > 0) {
                        if (TextUtils.isEmpty(tagBeanList!![i].carNo)) {
                            if (TextUtils.isEmpty(tagBeanList!![i].reportNo)) {
                                tids.add(tagBeanList!![i].tid)
                            }
                        }
                    }
                }
                if (tids.size == 0) {
                    ToastUtil.show(this@NewScanActivity, "请识别标签")
                    return@setOnClickListener
                }
            }

            //定位
            callBack = this
            initLocationService()
        }
    }

    override fun onLocationSuccess(latitude: String, longtitude: String, addressBean: AddressBean?) {
        toNext()
    }

    /**
     * Picks the tids by how many plate keys were collected: none uses tids from submit, one
     * gathers matching rows, and more than one lets SelectCaseDialog choose.
     */
    fun toNext() {
        var intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("deviceId", findViewById<TextView>(R.id.tv_deviceId).text as String)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longtitude", longtitude)
        intent.putExtra("addressBean", addressBean)

        // Without a plate, the tids gathered on submit go on the intent with deviceId, coordinates and address.
        if (carNoMapList.size < 1) {
            intent.putExtra("tids", tids)
            startActivity(intent)
        } else {
            if (carNoMapList.size == 1) {
                // One plate: the key has the form "carNo,reportNo" and is matched against each
                // row's id. For example, key "A1,R9" collects the tid of every row with id "A1,R9"
                // and valid > 0.
                val tidList = ArrayList<String>()
                for (tid in carNoMapList.keys) {
                    for (i in 0 until tagBeanList!!.size) {
                        //同一车牌可能标记几个标签
                        if (tid == tagBeanList?.get(i)?.id) {
                            if (tagBeanList?.get(i)?.valid!! > 0) {
                                tagBeanList?.get(i)?.tid?.let { tidList.add(it) }
                            }
                        }
                    }
                }
                intent.putExtra("tids", tidList)
                startActivity(intent)
            } else if (carNoMapList.size > 1) {
                // The dialog receives the plate map and all rows; the chosen tid list is added to
                // the same intent captured here before ResultActivity starts.
                val selectCaseDialog = SelectCaseDialog(this, carNoMapList, tagBeanList, object : SelectCaseDialog.MyItemClickListener {
                    override fun selectItem(dialog: SelectCaseDialog, list: ArrayList<String>) {
                        dialog.dismiss()
                        intent.putExtra("tids", list)
                        startActivity(intent)
                    }

                })
                selectCaseDialog.show()
            }
        }
    }

    override fun onLocationFailed() {
        toNext()
    }

    /**
     * 循环读标签方法 连续点击两次时，停止读取
     */
    private fun readTag(isgoon: Boolean) {
        if ("扫描" == findViewById<TextView>(R.id.tv_scan).text.toString()) {
            startUhf(isgoon)
        } else {
            stopUhf()
            // Stops inventory a second time after stopUhf, even when the service is null.
            iuhfService?.inventoryStop()
        }
    }

    /**
     * 注册扫描开始/停止广播
     */
    private fun initReceive() {
        val filter = IntentFilter()
        filter.addAction(START_SCAN)
        filter.addAction(STOP_SCAN)
        registerReceiver(receiver, filter)
    }

    /**
     *  初始化uhf
     */
    private fun initUhf() {
        // Reuses an existing service after a one-second sleep on the calling thread. Otherwise it
        // asks BaseApp to create one and gives up if that still yields null.
        iuhfService = BaseApp.getInstance().uhfService
        if (null != iuhfService) {
            ///初始化uhf模块
            SystemClock.sleep(1000)
            handler.sendMessage(handler.obtainMessage(-100, null))
        } else {
            BaseApp.getInstance().initUhfService()
            iuhfService = BaseApp.getInstance().uhfService
            if (null == iuhfService) {
                handler.sendMessage(handler.obtainMessage(-100, null))
                return
            }
            try {
                // The open result is stored in BaseApp.uhfOpened, and reader settings are applied
                // only when the open succeeded; an exception is only printed.
                BaseApp.uhfOpened = openDev()
                if (BaseApp.uhfOpened) {
                    //应用配置
                    BaseApp.getInstance().applyUhfSettings()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                handler.sendMessage(handler.obtainMessage(-100, null))
            }
        }
    }

    /**
     * 超高频初始化回调
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The language of the interrupt toast is chosen per message from the configured
            // locale's country.
            val isCN = "CN" == applicationContext.resources.configuration.locale.country
            when (msg.what) {
                -1 -> {
                    // what = -1 restarts inventory and shows the code; msg.obj must be an Int or
                    // the cast throws.
                    iuhfService?.inventoryStart()
                    val ret = msg.obj as Int
                    if (isCN) {
                        Toast.makeText(this@NewScanActivity, "盘点中断:$ret", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@NewScanActivity, "Inventory interrupt:$ret", Toast.LENGTH_SHORT).show()
                    }

                }
                1 -> {
                    val inventoryData = msg.obj as SpdInventoryData
                    Log.e("bb_uhf", "var1.epc = ${inventoryData.epc} var1.tid = ${inventoryData.tid}")

                    // Reads with a blank tid or epc are dropped. For a known tid, valid goes up by
                    // one (for example 1 → 2), rssi is refreshed, and the loop stops at the first
                    // match.
                    if (inventoryData.tid.isNotBlank() && inventoryData.epc.isNotBlank()) {
                        var isExist = false
                        for (i in 0 until tagBeanList!!.size) {
                            if (inventoryData.tid == tagBeanList?.get(i)?.tid) {
                                isExist = true
                                tagBeanList?.get(i)?.valid?.plus(1)?.let { tagBeanList?.get(i)?.valid = it }
                                tagBeanList?.get(i)?.rssi = inventoryData.rssi
                                if (!TextUtils.isEmpty(inventoryData.tid)) {
                                    tagBeanList?.get(i)?.tid = inventoryData.tid
                                }
                                adapter?.notifyDataSetChanged()
                                // The count shows the number of rows, not the number of reads.
                                findViewById<TextView>(R.id.tv_count).text = "${tagBeanList?.size}"
                                break
                            }
                        }
                        // An unseen tid is looked up only when canAdd allows it, no lookup is in
                        // flight, and it is neither in setNoBarcode nor in tidMap. Reads that
                        // arrive during a lookup are dropped, and the tag is caught on a later
                        // read.
                        if (!isExist && tagBeanList != null && canAdd(inventoryData.tid)) {
                            if (!isLookingUp) {
                                if (setNoBarcode.isEmpty() || !setNoBarcode.contains(inventoryData.tid))
                                    if (!tidMap.containsKey(inventoryData.tid))
                                        lookUpTag(inventoryData)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Filled by the submit click; used by toNext only when no plate was collected.
     */
    val tids = ArrayList<String>()

    /**
     * tidMap holds every row added from a lookup, keyed by tid, and blocks repeat lookups and
     * duplicate rows. carNoMapList holds only the scanned tag's row that has a plate, keyed by
     * "carNo,reportNo".
     */
    private var tidMap = HashMap<String, UhfCardBean>()
    private var carNoMapList = HashMap<String, UhfCardBean>()

    /**
     * 上电
     */
    private fun openDev(): Boolean {
        // Once uhfOpened is true, the device is not opened again and true is returned directly.
        if (!BaseApp.uhfOpened) {
            // Any non-zero result from openDev counts as failure: it shows a toast and a dialog
            // whose button finishes the activity, and it clears uhfOpened.
            if (iuhfService?.openDev() != 0) {
                Toast.makeText(this@NewScanActivity, "Open serialport failed", Toast.LENGTH_SHORT).show()
                AlertDialog.Builder(this@NewScanActivity).setTitle(R.string.DIA_ALERT).setMessage(R.string.DEV_OPEN_ERR)
                    .setPositiveButton(R.string.DIA_CHECK,
                        DialogInterface.OnClickListener { dialog, which ->
                            finish()
                        }).show()
                BaseApp.uhfOpened = false
                return false
            } else {
                Log.e("UHFService", "上电成功")
            }

        }
        BaseApp.uhfOpened = true
        return true
    }

    /**
     * Does nothing without a service; otherwise it stops inventory, clears loopFlag and switches
     * the UI to idle by hiding tv_scan and showing the reset/continue row.
     */
    private fun stopUhf() {
        iuhfService ?: return
        iuhfService?.inventoryStop()
        loopFlag = false
        findViewById<TextView>(R.id.tv_scan).text = "扫描"
        findViewById<TextView>(R.id.tv_scan).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_reset).visibility = View.VISIBLE
        findViewById<View>(R.id.view_dev).visibility = View.VISIBLE
    }

    private fun startUhf(isgoon: Boolean) {
        iuhfService ?: return
        // The card selection call runs before inventory starts on every start, fresh or continued.
        iuhfService?.selectCard(1, "", false)
        iuhfService?.inventoryStart()
        if (isgoon) {
            //继续扫描
        } else {
            // Cancelling the pending lookup keeps a late result out of the cleared list, and
            // resetting isLookingUp lets new lookups start.
            lookup?.unsubscribe()
            isLookingUp = false
            tidMap.clear()
            carNoMapList.clear()
            tagBeanList?.clear()
            adapter?.notifyDataSetChanged()
        }
        // Switches the UI to scanning: the label becomes "停止", which readTag takes to mean
        // running.
        findViewById<TextView>(R.id.tv_count).text = "${tagBeanList?.size}"

        findViewById<TextView>(R.id.tv_scan).text = "停止"
        findViewById<TextView>(R.id.tv_scan).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_reset).visibility = View.GONE
        findViewById<View>(R.id.view_dev).visibility = View.GONE
        loopFlag = true
    }

    fun lookUpTag(inventoryData: SpdInventoryData) {
        // Set before the request so the handler starts no second lookup; both success and failure
        // reset it. Only one tid is sent per request.
        isLookingUp = true
        var tidList = ArrayList<String>()
        tidList.add(inventoryData.tid)
        addSubscription(WebServerLoader().tid2part(object : HttpAsyncNextListener<List<UhfCardBean>>(this@NewScanActivity, false) {
            override fun onNetSuccess(tagbeanlis: List<UhfCardBean>?) {
                isLookingUp = false

                // A null or empty answer puts the tid in setNoBarcode, so later reads of it are
                // not looked up again.
                if (tagbeanlis == null || tagbeanlis.size == 0) {
                    if (!setNoBarcode.contains(inventoryData.tid)) {
                        setNoBarcode.add(inventoryData.tid)
                    }
                } else {
                    //声音提示
                    soundPool?.play(
                        soundId,
                        1f,
                        1f,
                        0,
                        0,
                        3f
                    )
                    // With existing rows, returned beans whose tid is already in tidMap are
                    // skipped. With no rows, every bean is added without that check.
                    if (tagBeanList!!.size > 0) {
                        for (i in 0 until tagbeanlis.size) {
                            //判断记录是否存在
                            if (!tidMap.containsKey(tagbeanlis[i].tid)) {
                                tagbeanlis[i].rssi = inventoryData.rssi
                                tagbeanlis[i].epc = inventoryData.epc
                                //可以添加到扫描集合
                                if (tidList.contains(tagbeanlis[i].tid)) {
                                    tagbeanlis[i].valid = 1
                                }
                                // The id joins plate and report with a comma, for example "A1" and
                                // "R9" give "A1,R9"; toNext matches plate keys against it.
                                tagbeanlis[i].id = tagbeanlis[i].carNo.plus(",").plus(tagbeanlis[i].reportNo)
                                tagBeanList?.add(tagbeanlis[i])
                                //将tid存放到map集合里，判断下次tid是否重复
                                tidMap[tagbeanlis[i].tid] = tagbeanlis[i]
                                //判断车牌，car不重复
                                if (tidList.contains(tagbeanlis[i].tid) && !TextUtils.isEmpty(tagbeanlis[i].carNo)) {
                                    carNoMapList[tagbeanlis[i].carNo.plus(",").plus(tagbeanlis[i].reportNo)] = tagbeanlis[i]
                                }

                            }

                        }
                    } else {
                        for (i in 0 until tagbeanlis.size) {
                            tagbeanlis[i].rssi = inventoryData.rssi
                            tagbeanlis[i].epc = inventoryData.epc
                            //可以添加到扫描集合
                            if (tidList.contains(tagbeanlis[i].tid)) {
                                tagbeanlis[i].valid = 1
                            }
                            tagbeanlis[i].id = tagbeanlis[i].carNo.plus(",").plus(tagbeanlis[i].reportNo)
                            tagBeanList?.add(tagbeanlis[i])
                            //将tid存放到map集合里，判断下次tid是否重复
                            tidMap[tagbeanlis[i].tid] = tagbeanlis[i]
                            //判断车牌，car不重复
                            if (tidList.contains(tagbeanlis[i].tid) && !TextUtils.isEmpty(tagbeanlis[i].carNo)) {
                                carNoMapList[tagbeanlis[i].carNo.plus(",").plus(tagbeanlis[i].reportNo)] = tagbeanlis[i]
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tv_count).text = "${tagBeanList?.size}"

                    adapter?.notifyDataSetChanged()
                }

            }

            // A failed lookup also puts the tid in setNoBarcode, so it is not retried again on
            // this screen.
            override fun onFailed(e: ApiException?) {
                super.onNetFailed(e)
                isLookingUp = false

                if (!setNoBarcode.contains(inventoryData.tid)) {
                    setNoBarcode.add(inventoryData.tid)
                }

            }
        }, tidList).also { lookup = it })
    }

    override val layoutId: Int
        get() = R.layout.activity_scan

    override val hasToolBar: Boolean
        get() = true

    override val centerTitle: String
        get() = "认甄溯源平台"

}
