/*
 * handleCreate reads the tids and device label from the intent and binds two empty lists to their
 * RecyclerViews. initData sends the device check, and also the position upload when the intent
 * carries a latitude. showResult fills the case rows, the part groups and the list of part codes
 * from the check answer. The upload button passes those codes with the report number to
 * UploadPicActivity.
 */
package com.syririx.bb_uhf.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.adapter.CaseMessageAdapter
import com.syririx.bb_uhf.adapter.GroupPartMessageAdapter
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.bean.AddressBean
import com.syririx.bb_uhf.bean.CaseBean
import com.syririx.bb_uhf.bean.DeviceCheckBean
import com.syririx.bb_uhf.bean.GroupBean
import com.syririx.bb_uhf.bean.PostAddressRequest
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.DevicesUtil

/**
 * 复勘结果: checks the scanned tids ("tids") with the server, uploads the position the scan screen
 * found, and leads on to the photo upload and the guide.
 */
class ResultActivity : AppBaseActivity() {
    private var tids = ArrayList<String>()
    private val caseList = ArrayList<CaseBean>()
    private val groupList = ArrayList<GroupBean>()
    private val codeList = ArrayList<String>()
    private var reportNo = ""
    private var caseAdapter: CaseMessageAdapter? = null
    private var groupAdapter: GroupPartMessageAdapter? = null

    override val layoutId: Int
        get() = R.layout.activity_result

    override val centerTitle: String
        get() = "复勘结果"

    @Suppress("UNCHECKED_CAST")
    override fun handleCreate() {
        // Anything that isn't an ArrayList yields an empty list rather than a crash, so the check
        // is still sent, with no tids.
        tids = intent.getSerializableExtra("tids") as? ArrayList<String> ?: ArrayList()
        findViewById<TextView>(R.id.tv_deviceId).text =
            intent.getCharSequenceExtra("deviceId") ?: "当前设备号：${DevicesUtil.getdeviceId(this)}"
        caseAdapter = CaseMessageAdapter(caseList, this)
        findViewById<RecyclerView>(R.id.rv_case).apply {
            layoutManager = LinearLayoutManager(this@ResultActivity)
            adapter = caseAdapter
        }
        groupAdapter = GroupPartMessageAdapter(groupList, this)
        findViewById<RecyclerView>(R.id.rv_group).apply {
            layoutManager = LinearLayoutManager(this@ResultActivity)
            adapter = groupAdapter
        }
        // codeList and reportNo are read at click time, so until the check answers they are empty.
        findViewById<TextView>(R.id.tv_upload_pic).setOnClickListener {
            val upload = Intent(this, UploadPicActivity::class.java)
            upload.putStringArrayListExtra("codeList", codeList)
            upload.putExtra("reportNo", reportNo)
            startActivity(upload)
        }
        findViewById<TextView>(R.id.tv_guide).setOnClickListener {
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    override fun initData() {
        // The answer is rendered by showResult; a null answer leaves the lists as they were.
        addSubscription(WebServerLoader().deviceCheck(object : HttpAsyncNextListener<DeviceCheckBean>(this, true) {
            override fun onNetSuccess(result: DeviceCheckBean?) {
                showResult(result)
            }
        }, tids))
        val latitude = intent.getStringExtra("latitude")
        // Skipped when the extra is absent or empty; the upload's answer is ignored.
        if (!TextUtils.isEmpty(latitude)) {
            val request = PostAddressRequest()
            request.tids = tids
            request.latitude = latitude
            request.longtitude = intent.getStringExtra("longtitude")
            request.address = intent.getSerializableExtra("addressBean") as AddressBean?
            addSubscription(WebServerLoader().uploadLatAndLong(object : HttpAsyncNextListener<String>(this, false) {
                override fun onNetSuccess(t: String?) {}
            }, request))
        }
    }

    private fun showResult(result: DeviceCheckBean?) {
        if (result == null) return
        // An empty string stands in for a missing report number, so the photo screen never
        // receives null.
        reportNo = result.reportNo ?: ""
        caseList.clear()
        // Each label is paired with its field, and only fields with text get a row; e.g. an answer
        // with reportNo and vin but no carNo or vehicleName gives two rows, in this order.
        for ((hint, message) in listOf("报案号：" to result.reportNo, "车牌号：" to result.carNo,
                "车型：" to result.vehicleName, "VIN：" to result.vin)) {
            if (!TextUtils.isEmpty(message)) caseList.add(CaseBean(hint, message))
        }
        groupList.clear()
        // Cleared together with groupList so that a repeated answer doesn't pile up codes.
        codeList.clear()
        result.groups?.let { groupList.addAll(it) }
        for (group in groupList) {
            for (part in group.parts) {
                // Parts without a code are skipped, so codeList can be shorter than the number of
                // parts.
                if (!TextUtils.isEmpty(part.code)) codeList.add(part.code)
            }
        }
        // Notified only after all three lists are rebuilt.
        caseAdapter?.notifyDataSetChanged()
        groupAdapter?.notifyDataSetChanged()
    }
}
