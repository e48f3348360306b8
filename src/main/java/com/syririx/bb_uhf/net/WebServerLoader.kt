/*
 * Turns each remote endpoint into a cancellable call: every method hands the endpoint's
 * observable, a new FuncUnite and the caller's listener to the inherited loadUnite and returns the
 * resulting Subscription. All instances share one UrlService held in the companion object.
 * resetUrl swaps that service, so only calls made afterwards use the new base URL. Image upload is
 * the one method that builds its request body itself before calling.
 */
package com.syririx.bb_uhf.net

import android.text.TextUtils
import com.welretor.net.http.FuncUnite
import com.welretor.net.http.ObjectLoader
import com.syririx.bb_uhf.bean.CanAddRequest
import com.syririx.bb_uhf.bean.CanAddResponse
import com.syririx.bb_uhf.bean.DeviceCheckBean
import com.syririx.bb_uhf.bean.GetGuideBean
import com.syririx.bb_uhf.bean.GetImageRequest
import com.syririx.bb_uhf.bean.ImageUploadResposeBean
import com.syririx.bb_uhf.bean.ImgInfo
import com.syririx.bb_uhf.bean.PostAddressRequest
import com.syririx.bb_uhf.bean.PostImageRequest
import com.syririx.bb_uhf.bean.Record
import com.syririx.bb_uhf.bean.RecordDetail
import com.syririx.bb_uhf.bean.RecordRequest
import com.syririx.bb_uhf.bean.UhfCardBean
import java.io.File
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Subscription

class WebServerLoader : ObjectLoader() {
    companion object {
        /**
         * Built once when the companion initialises, from the manager's default instance, and read
         * on every call below.
         */
        private var urlService: UrlService = RetrofitServiceManager.getInstance()
            .create(UrlService::class.java)

        /**
         * Replaces the shared service with one from a manager built for url; subscriptions already
         * returned keep the requests they started with.
         */
        fun resetUrl(url: String) {
            urlService = RetrofitServiceManager.getInstance(url)
                .create(UrlService::class.java)
        }
    }

    fun deviceCheck(listener: HttpAsyncNextListener<DeviceCheckBean>,normalRequest: List<String>):Subscription{
        // The request list goes to the endpoint unchanged; the result reaches the caller only
        // through listener.
        return loadUnite(urlService.deviceCheck(normalRequest), FuncUnite(),listener)

    }

    fun deviceInfo(listener: HttpAsyncNextListener<DeviceCheckBean>):Subscription{
        return loadUnite(urlService.deviceInfo(), FuncUnite(),listener)
    }

    fun recordlist(listener: HttpAsyncNextListener<Record>,normalRequest: RecordRequest):Subscription{
        return loadUnite(urlService.recordlist(normalRequest), FuncUnite(),listener)
    }

    fun recordlistfind(listener: HttpAsyncNextListener<Record>,normalRequest: RecordRequest):Subscription{
        return loadUnite(urlService.recordlistfind(normalRequest), FuncUnite(),listener)
    }

    fun recorddetail(listener: HttpAsyncNextListener<RecordDetail>,normalRequest: RecordRequest):Subscription{
        return loadUnite(urlService.recorddetail(normalRequest), FuncUnite(),listener)
    }
    /**
     * 查询是否可以入库
     */
    fun getCanAdd(listener: HttpAsyncNextListener<CanAddResponse>,normalRequest: CanAddRequest):Subscription{
        return loadUnite(urlService.getCanAdd(normalRequest), FuncUnite(),listener)
    }
    /**
     * 获取指引图
     */
    fun getGuide(listener: HttpAsyncNextListener<List<GetGuideBean>>):Subscription{
        return loadUnite(urlService.getGuide(), FuncUnite(),listener)
    }

    /**
     * 上送图片
     */
    fun uploadImageList(listener: HttpAsyncNextListener<List<ImageUploadResposeBean>>,imageFiles: List<File>):Subscription{
        // OkHttp's build() throws IllegalStateException when no part was added, so an empty
        // imageFiles fails here rather than sending a request.
        val multipartBuilder = MultipartBody.Builder()
        for (file in imageFiles){
            // The file's bytes are read when OkHttp writes the body, not at this line.
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            var filename = file.name
            // An empty name falls back to the first 8 characters of a random UUID, such as the hex
            // block before its first dash.
            if (TextUtils.isEmpty(filename)){
                filename = UUID.randomUUID().toString().substring(0, 8)
            }
            // Every file is added under the same field name "files", in list order.
            multipartBuilder.addFormDataPart("files", filename, body)
        }
        // parts() passes the individual parts, not the assembled body, to the endpoint.
        return loadUnite(urlService.uploadImageList(multipartBuilder.build().parts()), FuncUnite(),listener)
    }
    //补图查询
    fun getImage(listener: HttpAsyncNextListener<List<ImgInfo>>,request: GetImageRequest):Subscription{
        return loadUnite(urlService.getImage(request), FuncUnite(),listener)
    }
    //重传图
    fun submitImg(listener: HttpAsyncNextListener<String>,request: PostImageRequest):Subscription{
        return loadUnite(urlService.submitImg(request), FuncUnite(),listener)
    }
    //经纬度上送
    fun uploadLatAndLong(listener: HttpAsyncNextListener<String>,request: PostAddressRequest):Subscription{
        return loadUnite(urlService.uploadLatAndLong(request), FuncUnite(),listener)
    }

    fun tid2part(listener: HttpAsyncNextListener<List<UhfCardBean>>,tids: List<String>):Subscription{
        // The tids go to the endpoint as given, without trimming or removing duplicates.
        return loadUnite(urlService.tid2part(tids), FuncUnite(),listener)
    }


}
