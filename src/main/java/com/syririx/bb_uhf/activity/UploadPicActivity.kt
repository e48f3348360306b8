/*
 * Collects up to three photos for each ImgInfo row under one report number and submits them.
 * initView reads codeList and reportNo from the intent and binds picList to the adapter. initData
 * fetches rows with those values and shows the submit button only when rows exist. Tapping a row
 * records its index in position and opens the picker dialog. onActivityResult uploads the chosen
 * compressed files and appends the returned URLs to that row. Submitting posts all of picList and
 * closes the screen.
 */
package com.syririx.bb_uhf.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import logging.Logger

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syririx.bb_uhf.R
import com.syririx.bb_uhf.adapter.UploadPicAdapter
import com.syririx.bb_uhf.base.AppBaseActivity
import com.syririx.bb_uhf.bean.GetImageRequest
import com.syririx.bb_uhf.bean.ImageUploadResposeBean
import com.syririx.bb_uhf.bean.ImgInfo
import com.syririx.bb_uhf.bean.PostImageRequest
import com.syririx.bb_uhf.net.HttpAsyncNextListener
import com.syririx.bb_uhf.net.WebServerLoader
import com.syririx.bb_uhf.utils.ToastUtil
import com.syririx.bb_uhf.widget.SelectPictureDialog
import com.syririx.bb_uhf.widget.picture.PictureUtils

import java.io.File

class UploadPicActivity : AppBaseActivity() {
    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll, add) and
     * then followed by notifyDataSetChanged. Replacing the list would detach it from the adapter.
     */
    var picList = ArrayList<ImgInfo>()
    var uploadPicAdapter: UploadPicAdapter? = null
    private var dialog: SelectPictureDialog? = null
    /**
     * This stays empty unless the intent has a codeList extra. It is sent with reportNo in the
     * GetImageRequest.
     */
    var codeList=ArrayList<String>()
    var reportNo=""
    /**
     * This stays -1 until a row is tapped. It is kept in a field because the picker result arrives
     * later in onActivityResult, which has no row index of its own.
     */
    var position = -1      //当前的添加图片的位置


    override val layoutId: Int
        get() = R.layout.activity_uploadpic
    override fun handleCreate() {
        initView()
        dialog = SelectPictureDialog(this)
    }

    override fun initData() {
        super.initData()
        addSubscription(WebServerLoader().getImage(object :HttpAsyncNextListener<List<ImgInfo>>(this,true){
            override fun onNetSuccess(data: List<ImgInfo>?) {
                handleImageList(data)
            }
            private fun handleImageList(data:List<ImgInfo>?){
                // For a null or empty result, the submit button is hidden and picList is left as
                // it was.
                if(data !=null && data.isNotEmpty()){
                    picList.clear()
                    picList.addAll(data)
                    uploadPicAdapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_submit).visibility=View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_submit).visibility=View.GONE
                }
            }

        },GetImageRequest(codeList, reportNo)))

        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The whole picList is posted, including URLs added by earlier uploads. On success
                // the returned data is not checked: a toast is shown and the activity finishes.
                addSubscription(WebServerLoader().submitImg(object :HttpAsyncNextListener<String>(baseActivity,true){
                    override fun onNetSuccess(data: String?) {
                        handleSubmitResult(data)
                    }
                    private fun handleSubmitResult(data:String?){
                        ToastUtil.show(baseActivity,"提交成功")
                        finish()
                    }

                },PostImageRequest(picList,reportNo)))
            }

        })
    }

    /**
     * 拍照/选择照片
     *
     * @param position
     */
    fun showPicturePicker(position: Int) {
        this.position = position
        // Only the free slots in the row can be picked. For example, a row with 1 image lets the
        // dialog allow 2 more. onTakePhotoClick has already turned away full rows, so the value is
        // at least 1.
        dialog!!.setMaxPicNumber(3 - picList[position].imgList.size)
        dialog?.showDialog()
    }



    //执行网络进行图片上传操作
    private fun uploadImageAndRefreshUiList(picturePath: List<String>?, position: Int) {
        // If there are no paths, nothing is uploaded.
        if (picturePath == null || picturePath.size == 0) {
            return
        }
        val params = ArrayList<File>()
        // Paths whose file does not exist are dropped, so only existing files are sent.
        for (i in picturePath.indices) {
            val imgFile = File(picturePath[i])
            if (imgFile.exists()) {
                params.add(imgFile)
            }
        }
        addSubscription(WebServerLoader().uploadImageList(object :HttpAsyncNextListener<List<ImageUploadResposeBean>>(baseActivity,true){
            override fun onNetSuccess(data: List<ImageUploadResposeBean>?) {
                handleUploadResponse(data)
            }
            private fun handleUploadResponse(data:List<ImageUploadResposeBean>?){
                // The URLs are appended in response order to the row chosen when the picker
                // opened. The size check skips the append if that index is past the end of the
                // list.
                if(data !=null && data.isNotEmpty() && position < picList.size ){
                    for (i in data.indices){
                        picList[position].imgList.add(data[i].url)
                    }
                    uploadPicAdapter?.notifyDataSetChanged()
                }

            }

        },params))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful picker result that carries data is handled. Any other request code or
        // a cancellation is ignored.
        if (PictureConfig.CHOOSE_REQUEST == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // 图片选择
            val selectList = PictureSelector.obtainMultipleResult(data)
            val compressImageList = ArrayList<String>()
            for (i in selectList.indices) {
                val media = selectList[i]
                // The compressed path is uploaded, not the original file.
                compressImageList.add(media.getCompressPath())
            }
            if (!compressImageList.isEmpty()) {
                Logger.log(compressImageList.toString())
                uploadImageAndRefreshUiList(compressImageList , position)
            }
        }
    }

    override val hasToolBar: Boolean
        get() = true

    override val centerTitle: String
        get() = "上传复勘照片"

    fun initView(){
        // The codeList extra is optional, so the empty default is kept when it is missing.
        if(getIntent().getStringArrayListExtra("codeList")!=null){
            codeList = getIntent().getStringArrayListExtra("codeList")!!
        }
        // The reportNo extra is required here, because the !! throws when it is absent.
        reportNo = getIntent().getStringExtra("reportNo")!!

        // The adapter is given picList itself, so later changes to the list appear after
        // notifyDataSetChanged.
        uploadPicAdapter = UploadPicAdapter(picList ,this)

        findViewById<RecyclerView?>(R.id.mRecyclerView)?.setNestedScrollingEnabled(false)
        findViewById<RecyclerView?>(R.id.mRecyclerView)?.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView?>(R.id.mRecyclerView)?.setAdapter(uploadPicAdapter)
        uploadPicAdapter?.setListener(object :UploadPicAdapter.UploadPicListener{
            override fun onTakePhotoClick(position: Int) {
                // This enforces the per-row limit of 3 before the picker opens, which matches the
                // cap set in showPicturePicker.
                if (picList[position].imgList.size >= 3 ) {
                    ToastUtil.showShort(this@UploadPicActivity, "只能上传3张！")
                } else {
                    showPicturePicker(position)
                }
            }

            override fun onPhotoDelete(position: Int) {
                val urlList = ArrayList<String>()
                if (urlList.size > 0) {
                    val mediaList = ArrayList<LocalMedia>()
                    for (url in urlList) {
                        val media = LocalMedia()
                        media.path = url
                        mediaList.add(media)
                    }
                    PictureUtils.showPhotos(
                        this@UploadPicActivity,
                        mediaList,
                        position
                    )
                } else {
                    ToastUtil.showShort(this@UploadPicActivity, "暂无相关图片")
                }
            }

        })
    }
}
