/*
 * Provides a shared base for the app's screens. It wraps each subclass layout inside a common
 * toolbar frame, tracks Rx subscriptions so onDestroy can cancel them, and routes runtime
 * permission results to one stored callback. Location lookup runs as a chain: initLocationService
 * registers a listener on the application's location service, and requestLocation then checks
 * network, permissions and GPS, shows a loading dialog and arms a ten-second timeout on
 * handlerAddr. The listener then either hands coordinates and an AddressBean to callBack or offers
 * a retry dialog. Environment switches rewrite the base URL, rebuild the network layer and reload
 * device info into the cached person view.
 */
package com.syririx.bb_uhf.base

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welretor.BaseActivity
import com.welretor.net.exception.ApiException
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.google.android.material.tabs.TabLayout
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.activity.HanDeScanActivity
import com.syririx.bb_uhf.activity.NewScanActivity
import com.syririx.bb_uhf.activity.RecordListActivity
import com.syririx.bb_uhf.activity.ScanActivity
import com.syririx.bb_uhf.activity.SearchRecordActivity
import com.syririx.bb_uhf.bean.AddressBean
import com.syririx.bb_uhf.bean.DeviceCheckBean
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.RetrofitServiceManager
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.AppInfo
import com.syririx.bb_uhf.utils.DevicesUtil
import com.syririx.bb_uhf.utils.GPSUtil
import com.syririx.bb_uhf.utils.LocationService
import com.syririx.bb_uhf.utils.ToastUtil
import com.umeng.analytics.MobclickAgent
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import statusbar.StatusBarHelper
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Subclasses supply layoutId and centerTitle. The defaults here, 0 and an empty string, install no
 * content view and leave the title blank.
 */
abstract class AppBaseActivity : BaseActivity() {
    /**
     * Set to this in initBefore. Later null checks and permission requests use it as the activity
     * reference.
     */
    var baseActivity: AppBaseActivity? = null
    var isLookingUp = false
    /**
     * Holds every subscription passed to addSubscription so onDestroy can cancel them together.
     */
    private var subscriptions: CompositeSubscription? = null
    /**
     * Holds only the latest permission callback. If requestPermission is called again before a
     * result arrives, the newer callback replaces the older one and receives the result.
     */
    var callback: OnPermissionCallback? = null

    private var locationService: LocationService? = null
    /**
     * Set on the first fix that yields a non-empty address. Later fixes still update latitude,
     * longtitude and address, but they no longer build an AddressBean or call callBack.
     */
    private var addressRequested = false
    var callBack: CallBackLocation? = null
    var addressBean: AddressBean? = null
    private var alertDialog: Dialog? = null
    /**
     * Maps view ids to the views found by findViewCached. Entries stay until clearViewCache runs.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun initBefore() {
        baseActivity = this
        // A live composite is reused. A new one is created when none exists or the old one is
        // unsubscribed, because RxJava 1 unsubscribes anything added to an already unsubscribed
        // composite.
        if (subscriptions != null && !subscriptions!!.isUnsubscribed) {

        } else {
            subscriptions = CompositeSubscription()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the call in onPause so the analytics agent records each visible session.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * If initBefore has not run yet, subscriptions is null and the subscription is silently not tracked.
     */
    fun addSubscription(s: Subscription) {
        if (subscriptions != null) subscriptions!!.add(s)
    }

    override val layoutId: Int
        get() = 0

    /**
     * Inflates the shared frame and fills the toolbar, then nests the subclass layout into
     * content_lay at full width and height. It returns true only when a layout was set; with
     * layoutId 0 no content view is installed and false is returned.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?): Boolean {
        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.lay_whole, null, false)
        initToolbar(rootView)
        if (layoutId != 0) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )
            val contentView = rootView.findViewById<LinearLayout>(R.id.content_lay)
            val mContentView = inflater.inflate(layoutId, null, false)
            contentView.addView(mContentView, params)
            setContentView(rootView)
        }
        return layoutId != 0
    }

    override fun initData() {}


    private fun initToolbar(rootView: View) {
        val toolbar = rootView.findViewById<View>(R.id.toolbarView)
        val version = rootView.findViewById<TextView>(R.id.version)
        // The version label is filled whether or not the toolbar is shown, using the version name
        // of this package.
        val ver = DevicesUtil.getAppVersionName(this, packageName)
        version.text = "(V${ver})"
        if (hasToolBar) {
            val back = rootView.findViewById<ImageView>(R.id.leftBack)
            // Scan screens get a right-hand icon that opens the record list. The record list gets
            // a search icon in the same righticon view instead.
            if (this is ScanActivity || this is  NewScanActivity || this is HanDeScanActivity) {
                val iv_record = rootView.findViewById<ImageView>(R.id.righticon)
                iv_record.visibility = View.VISIBLE
                iv_record.setBackgroundResource(R.drawable.recordinto)
                iv_record.setOnClickListener {
                    val intent = Intent(this, RecordListActivity::class.java)
                    startActivity(intent)
                }
            }
            if (this is RecordListActivity) {
                val iv_record = rootView.findViewById<ImageView>(R.id.righticon)
                iv_record.visibility = View.VISIBLE
                iv_record.setBackgroundResource(R.drawable.recordsearch)
                iv_record.setOnClickListener {
                    val intent = Intent(this, SearchRecordActivity::class.java)
                    startActivity(intent)
                }
            }
            if (back != null) back.setOnClickListener { v: View? -> baseBack() }
            val mTvTitle = rootView.findViewById<TextView>(R.id.toolbarTitle)
            val title = centerTitle
            // A null or empty centerTitle leaves the title text blank.
            mTvTitle?.text = if (TextUtils.isEmpty(title)) "" else title
            StatusBarHelper.setStatusBar(this, toolbar)
        } else {
            // Without a toolbar the bar is hidden, and the status bar helper receives no view to
            // pad.
            toolbar?.setVisibility(View.GONE)
            StatusBarHelper.setStatusBar(this, null)
        }
    }

    override val centerTitle: String
        get() = ""

    /**
     * Cancels tracked network calls and detaches the location listener. The location service is
     * held by the application, so without this step it would keep calling back into this finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subscriptions != null) subscriptions!!.unsubscribe()
        locationService?.unregisterListener(mLocationListener)
        StatusBarHelper.removeStatusBar(this)
    }

    /**
     * Accepts a tag id only if it has at least eight characters and its first seven equal
     * AppConfig.tagPrefix. A seven-character id equal to the prefix still returns false, and so
     * does an empty id.
     */
    fun canAdd(tid: String): Boolean {
        if (!TextUtils.isEmpty(tid) && tid.length > 7) {
            val prefix = tid.substring(0, 7)
            if (prefix == AppConfig.tagPrefix) {
                return true
            }
        }
        return false
    }

    val setNoBarcode = HashSet<String>()


    interface OnPermissionCallback {
        fun onGranted(permissions: List<String>)
        fun onDenied(permissions: List<String>)
    }

    /**
     * On API 23 and above, only permissions not yet granted are requested, with request code 1. If
     * all are already held, onGranted runs at once with no system prompt. Below API 23 onGranted
     * receives the full list. A null context returns without storing or calling the callback.
     */
    fun requestPermission(
        permissions: List<String>, context: Activity?, callback: OnPermissionCallback
    ) {
        if (context == null) {
            return
        }
        this.callback = callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果要申请的权限已经申请，过滤掉，再重新申请
            val needPermissions: MutableList<String> = ArrayList()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission)
                }
            }
            if (!needPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(context, needPermissions.toTypedArray(),
                    1)
            } else {
                this.callback?.onGranted(needPermissions)
            }
        } else {
            callback.onGranted(permissions)
        }
    }

    /**
     * Ignores requestCode and sorts results by index into granted and denied lists. It calls
     * onGranted and then onDenied for whichever list is non-empty, so a mixed answer triggers
     * both. An empty result array, as when the prompt is interrupted, calls neither.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            val granted: MutableList<String> = ArrayList()
            val denied: MutableList<String> = ArrayList()
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i])
                } else {
                    granted.add(permissions[i])
                }
            }
            if (!granted.isEmpty()) {
                callback?.onGranted(granted)
            }
            if (!denied.isEmpty()) {
                callback?.onDenied(denied)
            }
        }
    }

    fun loadDeviceInfo() {
        // The subscription is tracked so it is cancelled on destroy. The person label shows the
        // assessor name in parentheses on success. It shows the placeholder text when the response
        // or name is empty, when baseActivity is null, or when the request fails.
        addSubscription(WebServerLoader().deviceInfo(object : HttpAsyncNextListener<DeviceCheckBean>(this, true) {
            override fun onNetSuccess(`object`: DeviceCheckBean?) {
                showLossAssessor(`object`)
            }

            protected fun showLossAssessor(success: DeviceCheckBean?) {
                if (success == null || TextUtils.isEmpty(success.lossAssessorName) || baseActivity == null) {
                    val tv_person = findViewCached(R.id.person) as TextView
                    tv_person.text = "(待分配)"
                } else {
                    val tv_person = findViewCached(R.id.person) as TextView
                    tv_person.text = "(" + success.lossAssessorName + ")"
                }
            }

            override fun onNetFailed(e: ApiException?) {
                super.onNetFailed(e)
                val tv_person = findViewCached(R.id.person) as TextView
                tv_person.text = "(待分配)"
            }
        }))
    }

    /**
     * 通过反射调整 TabLayout 中各个 tab 的左右间距（单位 dp）
     */
    fun setIndicator(tabs: TabLayout, leftDip: Int, rightDip: Int) {
        // Depends on TabLayout declaring a private field named slidingTabIndicator that holds the
        // strip of tab views. Reflection is used to make that field readable.
        val tabClass = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = tabClass.getDeclaredField("slidingTabIndicator")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabStrip!!.isAccessible = true
        var llTab: LinearLayout? = null
        try {
            llTab = tabStrip[tabs] as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Converts dp using the system display metrics and truncates to int. For example, 10 dp at
        // density 2.75 gives 27.5, which becomes 27 px.
        val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            leftDip.toFloat(),
            Resources.getSystem().displayMetrics).toInt()
        val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            rightDip.toFloat(),
            Resources.getSystem().displayMetrics).toInt()

        for (i in 0 until llTab!!.childCount) {
            val child = llTab.getChildAt(i)
            child.setPadding(0, 0, 0, 0)
            // Width 0 with weight 1 gives every tab an equal share of the strip. Each tab also
            // gets the computed side margins, and its inner padding is removed.
            val params = LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f)
            params.leftMargin = left
            params.rightMargin = right
            child.layoutParams = params
            child.invalidate()
        }
    }

    /**
     * 调用测试环境
     */
    fun switchToTestEnv() {
        (findViewCached(R.id.test) as TextView).setTextColor(resources.getColor(R.color.color_DEA64E))
        (findViewCached(R.id.pruduct) as TextView).setTextColor(Color.BLACK)
        AppConfig.baseUrl = "https://trace-test.service.example/mobile/"
        // Init rebuilds the client after the base URL changes, so later calls go to the selected
        // server. loadDeviceInfo then refreshes the person label from that server.
        RetrofitServiceManager.getInstance().init()
        loadDeviceInfo()
    }

    /**
     * 调用正式环境
     */
    fun switchToProductEnv() {
        (findViewCached(R.id.test) as TextView).setTextColor(Color.BLACK)
        (findViewCached(R.id.pruduct) as TextView).setTextColor(resources.getColor(R.color.color_DEA64E))
        // Follows the same order as switchToTestEnv: highlight the label, set the URL, rebuild the
        // client, then reload device info.
        AppConfig.baseUrl = "https://s.service.example/mobile/"
        RetrofitServiceManager.getInstance().init()
        loadDeviceInfo()
    }

    /**
     * Without network it shows a toast and stops. Otherwise it asks for location and phone-state
     * permissions. Once they are granted and GPS is on, it shows the loading dialog, arms the
     * timeout and requests a fix, starting the service first if it is not running. locationService
     * must already be set by initLocationService.
     */
    protected fun requestLocation() {
        if (!AppInfo.checkInternet(this)) {
            ToastUtil.showShort(this, "请检查网络！")
            return
        }
        requestPermission(listOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE),
            baseActivity,
            object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>) {
                    if (GPSUtil.isOpen(this@AppBaseActivity)) {
                        showLoadingDialog("正在定位...")
                        // Message 0 arrives after 10000 ms. handlerAddr then replaces a
                        // still-showing loading dialog with the retry prompt. Every listener
                        // callback removes this message first.
                        handlerAddr.sendEmptyMessageDelayed(0, 10000)
                        if (locationService!!.isStart) {
                            locationService!!.requestLocation()
                        } else {
                            locationService!!.start()
                        }
                    } else {
                        val builder =
                            AlertDialog.Builder(this@AppBaseActivity)
                        builder.setTitle("提示")
                        builder.setMessage("未开启GPS无法正常定位，是否立即设置?")
                        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        builder.setCancelable(false)
                        // Opens the system location settings with startLocationCode. On return,
                        // onActivityResult calls requestLocation again, so the GPS check repeats.
                        builder.setPositiveButton("设置") { dialog, which ->
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivityForResult(intent, startLocationCode)
                            dialog.dismiss()
                        }
                        builder.create().show()
                    }
                }

                override fun onDenied(permissions: List<String>) {
                    ToastUtil.show(this@AppBaseActivity, "请到设置页面开启定位权限！")
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so any return from the settings screen retries the lookup.
        if (requestCode == startLocationCode) {
            requestLocation()
        }
    }

    val startLocationCode = 101
    /**
     * Acts only if the shared loading dialog is still showing when the timeout fires. That dialog
     * also serves other loading hints, so whatever loading dialog is open at that moment is
     * closed.
     */
    internal var handlerAddr: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val loadingDialog = alertDialog
            if (msg.what == 0 && loadingDialog != null) {
                if (loadingDialog.isShowing) {
                    dismissLoadingDialog()
                    buildRelocateDialog()
                }
            }
        }
    }

    /**
     * Clears any pending timeout so the prompt is not raised twice. Cancel reports
     * onLocationFailed, while confirm restarts the whole requestLocation chain, including the
     * permission and GPS checks.
     */
    private fun buildRelocateDialog() {
        handlerAddr.removeMessages(0)
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("重新获取当前位置?")
        builder.setNegativeButton("取消") { dialog, which ->
            if (callBack != null) {
                callBack!!.onLocationFailed()
            }
        }
        builder.setCancelable(false)
        builder.setPositiveButton("确定") { _: DialogInterface?, _: Int -> requestLocation() }
        builder.create().show()
    }

    interface CallBackLocation {
        fun onLocationSuccess(latitude: String, longtitude: String, addressBean: AddressBean?)
        fun onLocationFailed()
    }

    /**
     * Hold the last fix as strings. An empty address means no usable fix yet, which
     * initLocationService and the diagnostic callback both test.
     */
    var address = ""
    var latitude = ""
    var longtitude = ""
    private val mLocationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation?) {
            // Any delivered result, valid or not, cancels the timeout and closes the loading
            // dialog. Other location types leave the fields unchanged and show nothing further.
            handlerAddr.removeMessages(0)
            dismissLoadingDialog()
            // 61 GPS、161 网络、66 离线定位为有效结果，其余（如 62、63、167 服务端错误）为定位失败
            if (location != null && (location.locType == BDLocation.TypeGpsLocation
                        || location.locType == BDLocation.TypeNetWorkLocation || location.locType == BDLocation.TypeOffLineLocation)) {
                // Appending an empty string after toString yields plain decimal text; for example
                // 31.23 becomes "31.23".
                latitude = location.latitude.toString() + ""
                longtitude = location.longitude.toString() + ""
                val poiList = location.poiList
                // With POIs present, the address is the first POI's street address, a space, then
                // its name. Otherwise the SDK's formatted address string is used.
                if (poiList != null && poiList.size >= 1) {
                    //使用百度poi
                    if (poiList.size > 0) {
                        val poi = poiList[0]
                        address = poi.addr + " " + poi.name
                    } else {
                        address = location.addrStr
                    }
                } else {
                    address = location.addrStr
                }
                // A valid location type that still gives an empty address leads to a retry prompt
                // instead of a success report.
                if (TextUtils.isEmpty(address)) {
                    buildRelocateDialog()
                } else {
                    if (!addressRequested) {
                        addressRequested = true
                        // Copies the administrative parts of the fix into a new bean, which
                        // callBack receives along with the coordinate strings.
                        addressBean = AddressBean()
                        addressBean?.country = (location.country)
                        addressBean?.countryCode = (location.countryCode)
                        addressBean?.province = (location.province)
                        addressBean?.city = (location.city)
                        addressBean?.cityCode = (location.cityCode)
                        addressBean?.district = (location.district)
                        addressBean?.street = (location.street)
                        addressBean?.streetNumber = (location.streetNumber)
                        addressBean?.adcode = (location.adCode)
                        addressBean?.address = (location.addrStr)
                        addressBean?.town=(location.town)
                        if (callBack != null) {
                            callBack!!.onLocationSuccess(latitude, longtitude, addressBean)
                        }
                    }
                }
                Log.e("baidu", "address = $address")
            }
        }


        // A diagnostic message also ends the wait. The retry prompt appears only if no address was
        // ever obtained, so an earlier fix suppresses it.
        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            dismissLoadingDialog()
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
            handlerAddr.removeMessages(0)
            if (TextUtils.isEmpty(address)) {
                buildRelocateDialog()
            }
        }
    }

    /**
     * Must run before requestLocation, which dereferences locationService. It registers the
     * listener and the default option on the application-wide service. With a cached address it
     * reports the stored values to callBack at once instead of locating again, and shows a toast
     * if no callBack is set.
     */
    fun initLocationService() {
        locationService = (application as BaseApp).locationService
        //获取locationservice实例
        //注册监听
        locationService?.registerListener(mLocationListener)
        locationService?.setLocationOption(locationService?.defaultLocationClientOption)
        if (TextUtils.isEmpty(address)) {
            requestLocation()
        } else {
            if (callBack != null) {
                callBack!!.onLocationSuccess(latitude, longtitude, addressBean)
            } else {
                ToastUtil.show(baseActivity, "没权限~~")
            }
        }
    }

    /**
     * 显示加载对话框
     */
    fun showLoadingDialog(hint: String) {
        // The dialog is built once and reused. The hint is applied only when it is first built, so
        // later calls with a different hint keep the first text. The dialog cannot be cancelled,
        // so the back key does not close it.
        if (alertDialog == null) {
            val view = layoutInflater.inflate(R.layout.progress_dialog, null)
            val tv_hint = view.findViewById<TextView>(R.id.tv_hint)
            if (TextUtils.isEmpty(hint)) {
                tv_hint.visibility = View.GONE
            } else {
                tv_hint.visibility = View.VISIBLE
                tv_hint.text = hint
            }
            alertDialog = Dialog(this, R.style.loadingDialogStyle)
            alertDialog!!.setContentView(view)
            alertDialog!!.setCancelable(false)
        }
        if (!alertDialog!!.isShowing) {
            alertDialog!!.show()
        }
    }

    /**
     * 隐藏加载中对话框
     */
    fun dismissLoadingDialog() {
        // Does nothing if the dialog was never built or is already hidden, so callers can invoke
        // it unconditionally.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
    }

    /**
     * Looks up each id once and returns the stored view afterwards. A lookup that found nothing is
     * stored as null and is looked up again next time, since a null entry reads the same as a
     * missing one.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var result = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }

    /**
     * Call this after content views are replaced, so findViewCached does not return views that are
     * no longer shown.
     */
    override fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }
}
