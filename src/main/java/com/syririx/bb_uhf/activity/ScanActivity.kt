/*
 * Runs a UHF RFID scan screen. It polls a reader on a background thread, checks each newly seen
 * tag with a server and passes the accepted tags to ResultActivity. While loopFlag is set,
 * TagThread reads the reader's buffer and posts "tid@third field" strings to handler, which runs
 * addEPCToList on the UI thread. Unseen tags go through lookUpTag one at a time, guarded by
 * isLookingUp: tags the server reports as existing are appended to tagList with a sound, and the
 * others go into setNoBarcode. The text of tv_scan decides whether readTag starts or stops a scan,
 * and submit collects the TIDs, requests a location and opens the next screen whether or not the
 * location succeeds. A second reader interface, iuhfService, is started in onResume and stopped in
 * onPause alongside the main reader.
 */
package com.syririx.bb_uhf.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.SimpleAdapter
import com.welretor.net.exception.ApiException
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.base.BaseApp
import com.syririx.bb_uhf.bean.AddressBean
import com.syririx.bb_uhf.bean.CanAddRequest
import com.syririx.bb_uhf.bean.CanAddResponse
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.DevicesUtil
import com.syririx.bb_uhf.utils.NetworkUtils
import com.syririx.bb_uhf.utils.ToastUtil
import com.rscja.deviceapi.RFIDWithUHF
import com.velmetia.libuhf.IUHFService
import com.velmetia.libuhf.bean.SpdInventoryData
import com.velmetia.libuhf.interfaces.OnSpdInventoryListener
import kotlinx.android.synthetic.main.activity_scan.*
import rx.Subscription

class ScanActivity : AppBaseActivity(),
                     AppBaseActivity.CallBackLocation
{
    private var soundPool: SoundPool? = null
    private var soundId = 0
    private var iuhfService: IUHFService? = null

    var mReader: RFIDWithUHF? = null
    @Volatile private var loopFlag = false//线程结束标志

    var adapter: SimpleAdapter? = null // 适配器
    // Rows shown by adapter; each holds tagUii, tagCount as a decimal string, and tagRssi, which
    // is stored but not shown.
    private var tagList: ArrayList<HashMap<String, String>>? = null
    var tids = arrayListOf<String>()// 显示的EPC们

    // Scratch row built by the latest addEPCToList call and overwritten on every tag read.
    private var map: HashMap<String, String>? = null
    // Subscription of the pending server check; readTag(false) unsubscribes it and clears
    // isLookingUp before emptying the list.
    private var lookup: Subscription? = null
    private val soundHandler = object : Handler() {}

    override val layoutId: Int
        get() = R.layout.activity_scan

    override val hasToolBar: Boolean
        get() = true

    override val centerTitle: String
        get() = "认甄溯源平台"

    override fun handleCreate() {
        initUHF()

        val app = BaseApp.getInstance()
        iuhfService = app.uhfService

        initSoundPool()

        iuhfService?.selectCard(1, "", false)
        initView()
        tv_deviceId.text = "当前设备号：${DevicesUtil.getdeviceId(this)}"

        loadDeviceInfo()
        // Registers the activity as the receiver of the location results that tv_submit requests
        // through initLocationService.
        callBack = this
    }

    // Builds a pool with two music-stream slots and loads a system UI sound, played when the
    // server accepts a tag; onRestart calls it again because onStop releases the pool.
    fun initSoundPool() {
        val maxStreams = 2
        val streamType = AudioManager.STREAM_MUSIC
        val srcQuality = 0
        soundPool = SoundPool(maxStreams, streamType, srcQuality)
        val path = "/system/media/audio/ui/VideoRecord.ogg"
        soundId = soundPool!!.load(path, 0)
        Log.w("as3992_6C", "id is $soundId")
    }

    override fun onStop() {
        soundPool?.release()
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        initSoundPool()
    }

    override fun onResume() {
        super.onResume()

        // The listener restarts inventory on every status callback and forwards inventory data to
        // soundHandler as message 1.
        iuhfService?.inventoryStart()
        iuhfService?.setOnInventoryListener(object : OnSpdInventoryListener {
            override fun getInventoryData(data: SpdInventoryData) {
                soundHandler.sendMessage(
                    soundHandler.obtainMessage(
                        1,
                        data
                    )
                )
            }

            override fun onInventoryStatus(status: Int) {
                iuhfService?.inventoryStart()
            }
        })
    }

    fun initView() {
        tagList = ArrayList<HashMap<String, String>>()
        adapter = SimpleAdapter(
            this, tagList, R.layout.listtag_items,
            arrayOf("tagUii", "tagCount"),
            intArrayOf(R.id.tv_rfid, R.id.tv_count)
        )
        LvTags.adapter = adapter

        // Scan and reset both clear the list before scanning; only the continue button keeps
        // existing rows.
        tv_scan.setOnClickListener{ readTag(false) }
        tv_reset_scan.setOnClickListener{ readTag(false) }
        tv_goon_scan.setOnClickListener{ readTag(true) }

        test.setOnClickListener{
            switchToTestEnv()
        }
        pruduct.setOnClickListener{
            switchToProductEnv()
        }
        tv_submit.setOnClickListener {
            if (NetworkUtils.getNetWorkType(this) == 0) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("联网不畅，请您检查设备是否联网")
                builder.setPositiveButton("确定") { _, _ -> }
                val dialog = builder.create()
                // 按钮在对话框显示后才会创建
                dialog.show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
                return@setOnClickListener
            }
            // Rebuilds tids from the current rows, so three rows on screen give three TIDs in
            // display order.
            tids.clear()
            var i = 0
            while (i < tagList!!.size) {
                val map = tagList!![i]
                val tid = map.get("tagUii").toString()
                tids.add(tid)
                i++
            }
            if (tids.size == 0) {
                ToastUtil.show(this, "请识别标签")
                return@setOnClickListener
            }
            // Both location callbacks lead to toNextActivity, so a failed fix still opens
            // ResultActivity.
            initLocationService()
        }
    }

    override fun onLocationSuccess(latitude: String, longtitude: String, addressBean: AddressBean?) {
        toNextActivity()
    }

    // latitude, longtitude and addressBean are read from the activity's members rather than from
    // the callback parameters; deviceId is the label text, including its prefix.
    fun toNextActivity() {
        var intent = Intent(this, ResultActivity::class.java) //新建意图
        intent.putExtra("tids", tids) //发送消息
        intent.putExtra("deviceId", tv_deviceId.text)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longtitude", longtitude)
        intent.putExtra("addressBean", addressBean)
        startActivity(intent) //调用意图
    }
    override fun onLocationFailed() {
        toNextActivity()
    }

    // 打开模块
    fun initUHF() {
        // If getInstance throws, its message is shown and mReader stays null; init itself runs in
        // InitTask, off the UI thread.
        try {
            mReader = RFIDWithUHF.getInstance()
        } catch (ex: Exception) {
            ToastUtil.show(this, ex.message)
            return
        }
        if (mReader != null) {
            InitTask().execute()
        }
    }
    /**
     * isContinuous是否连续扫描，为false时先清空已识别的标签
     * 扫描是否继续，true为连续扫描
     */
    private fun readTag(isContinuous: Boolean) {
        // The button label holds the scan state: "扫描" means idle, so a click starts a scan, while
        // any other text means a scan is running and the click stops it.
        if ("扫描" == tv_scan.text.toString()) {
            if(iuhfService == null) return
            iuhfService!!.selectCard(1, "", false)
            iuhfService!!.inventoryStart()

            // TagThread treats res[0] of each buffer read as the tag key and logs res[1] as EPC.
            mReader?.setEPCTIDMode(true)
            if (mReader!!.startInventoryTag(0, 0)) {
                // A non-continuous start drops any pending server check and clears isLookingUp, so
                // the first tag of the new scan can be looked up at once.
                if (!isContinuous) {
                    lookup?.unsubscribe()
                    isLookingUp = false
                    tagList?.clear()
                    adapter?.notifyDataSetChanged()
                }
                tv_count.text = adapter?.count.toString() + ""
                tv_scan.text = "停止"
                tv_scan.visibility = View.VISIBLE
                ll_reset.visibility = View.GONE
                view_dev.visibility = View.GONE
                // Set before the thread starts, because otherwise its while loop would exit
                // immediately.
                loopFlag = true

                //启动读卡线程
                TagThread().start()
            } else {
                mReader!!.stopInventory()
                ToastUtil.show(this, "开启识别标签失败")
            }
        } else {
            stopInventory()
            iuhfService?.inventoryStop()
        }
    }

    /**
     * 停止标签读卡，结束线程中的循环
     */
    private fun stopInventory() {
        // Guarded by loopFlag, so a second call, for example from onPause after a manual stop,
        // does not stop the reader again; clearing the flag first lets TagThread leave its loop.
        if (loopFlag) {
            loopFlag = false
            if (mReader!!.stopInventory()) {
                tv_scan.text = "扫描"
                tv_scan.visibility = View.GONE
                ll_reset.visibility = View.VISIBLE
                view_dev.visibility = View.VISIBLE
            } else {
                ToastUtil.show(this, "停止识别标签失败")
            }
        }
    }
    private fun addEPCToList(epc: String, rssi:String) {
        // Empty strings are ignored, including the all-zero TIDs that TagThread blanks out.
        if (!TextUtils.isEmpty(epc)) {
            val index = checkIsExist(epc)
            // The new row is kept in the map field; lookUpTag takes it there for its success callback.
            map = HashMap()
            map!!["tagUii"] = epc
            map!!["tagCount"] = "1"
            map!!["tagRssi"] = rssi
            if (index == -1) {
                // A new tag is checked only if canAdd allows it, no other check is pending and the
                // server has not rejected it before; otherwise the read is dropped and nothing is
                // added.
                if (canAdd(epc)&& !isLookingUp  && (setNoBarcode.isEmpty() || !setNoBarcode.contains(epc))) {
                    lookUpTag(epc)
                }
            } else {
                // For a known tag the count is parsed as decimal and increased, so "2" becomes
                // "3", and the whole row is replaced, which also updates tagRssi to the latest
                // value.
                val tempCount = tagList!![index]["tagCount"]!!.toInt(10) + 1
                map!!["tagCount"] = tempCount.toString()
                tagList!![index] = map!!
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 判断是否可添加
     */
    fun lookUpTag(tid: String) {
        // Set before the request so that addEPCToList starts no second lookup while this one is
        // pending; both callbacks clear it.
        isLookingUp = true
        // Captured now because later reads overwrite map before the answer arrives.
        val row = map
        val request = CanAddRequest()
        request.tid = tid
        addSubscription(WebServerLoader().getCanAdd(object : HttpAsyncNextListener<CanAddResponse>(this@ScanActivity, false) {
            override fun onNetSuccess(response: CanAddResponse?) {
                isLookingUp = false
                if (response == null) {
                    return
                }
                // Accepted tags are appended with count 1 and a sound; rejected TIDs go into
                // setNoBarcode, which addEPCToList checks so they are skipped on later reads.
                if (response.exist) {
                    soundPool?.play(soundId, 1f, 1f, 0, 0, 3f)
                    if (tagList != null){
                        tagList!!.add(row!!)
                    }

                    LvTags.adapter = adapter
                    tv_count.text = adapter?.count.toString() + ""
                    adapter?.notifyDataSetChanged()
                }else {
                    if (!setNoBarcode.contains(tid)) {
                        setNoBarcode.add(tid)
                    }
                }
            }
            override fun onFailed(e: ApiException?) {
                super.onNetFailed(e)
                isLookingUp = false
            }
        }, request).also { lookup = it })
    }

    // Linear search on tagUii that returns the row index or -1; an empty input returns -1 without
    // searching.
    fun checkIsExist(strEPC: String): Int {
        if (TextUtils.isEmpty(strEPC)) {
            return -1
        }
        val existFlag = -1
        for (i in tagList!!.indices) {
            val existMap = tagList!![i]
            if (strEPC == existMap["tagUii"].toString()) {
                return i
            }
        }
        return existFlag
    }

    // Stops both readers and detaches the listener while paused; onResume restarts the service
    // inventory, but a reader scan needs another button press.
    override fun onPause() {
        super.onPause()
        stopInventory()
        iuhfService?.setOnInventoryListener(null)
        iuhfService?.inventoryStop()
    }

    override fun onDestroy() {
        if (mReader != null) {
            mReader!!.free()
        }
        super.onDestroy()
    }

    inner class InitTask : AsyncTask<String, Int, Boolean>() {
        private var m_progressDlg: ProgressDialog? = null //对话框

        fun getMypDialog(): ProgressDialog? {
            return m_progressDlg
        }

        fun setMypDialog(mypDialog: ProgressDialog?) {
            m_progressDlg = mypDialog
        }

        /**
         * Runs mReader.init off the UI thread; onPostExecute reports a false result.
         */
        override fun doInBackground(vararg params: String): Boolean? {
            return mReader!!.init()
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (m_progressDlg != null) {
                m_progressDlg!!.cancel()
            }
            if (!result!!) {
                ToastUtil.show(this@ScanActivity, "init fail")
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // The spinner stays up until onPostExecute cancels it, and touching outside it does
            // not dismiss it.
            m_progressDlg = ProgressDialog(this@ScanActivity)
            m_progressDlg!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            m_progressDlg!!.setMessage("init...")
            m_progressDlg!!.setCanceledOnTouchOutside(false)
            m_progressDlg!!.show()
        }
    }
    //读标签线程
    internal inner class TagThread : Thread() {
        override fun run() {
            var strTid: String
            var strResult: String
            var res: Array<String>?
            while (loopFlag) {
                res = mReader!!.readTagFromBuffer()
                if (res != null) {
                    strTid = res[0]
                    //过滤空的数据
                    strResult =  if (((strTid.length == 0) || (strTid == "0000000000000000")||(strTid == "000000000000000000000000"))) {
                            ""
                        } else {
                            strTid
                        }
                    Log.e("Data", "EPC:" + res[1] + "|" + strResult)
                    val msg = handler.obtainMessage()
                    // Joins the TID and the third field with "@" so that handler can split them;
                    // the third field becomes the rssi.
                    msg.obj = strResult + "@" + res[2]
                    handler.sendMessage(msg)
                }
            }
        }
    }
    // Created with the UI thread's looper, so addEPCToList and all list and view changes run
    // there; str[0] is the TID and str[1] the rssi.
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val str = (msg.obj.toString() + "").split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            addEPCToList(str[0], ""+str[1])
        }
    }
}
