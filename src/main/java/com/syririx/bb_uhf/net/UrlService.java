/*
 * Declares the server endpoints as a Retrofit interface. Every call is a POST whose path resolves
 * against the manager's base URL and returns an RxJava Observable of a BaseResponse wrapper. @Body
 * arguments are serialized by the Gson converter, and nothing is sent until the Observable is
 * subscribed.
 */
package com.syririx.bb_uhf.net;

import com.welretor.net.http.BaseResponse;
import com.syririx.bb_uhf.bean.CanAddRequest;
import com.syririx.bb_uhf.bean.CanAddResponse;
import com.syririx.bb_uhf.bean.DeviceCheckBean;
import com.syririx.bb_uhf.bean.GetGuideBean;
import com.syririx.bb_uhf.bean.GetImageRequest;
import com.syririx.bb_uhf.bean.ImageUploadResposeBean;
import com.syririx.bb_uhf.bean.ImgInfo;
import com.syririx.bb_uhf.bean.PostAddressRequest;
import com.syririx.bb_uhf.bean.PostImageRequest;
import com.syririx.bb_uhf.bean.Record;
import com.syririx.bb_uhf.bean.RecordDetail;
import com.syririx.bb_uhf.bean.RecordRequest;
import com.syririx.bb_uhf.bean.UhfCardBean;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UrlService {
    /**
     * Takes no parameters, so the POST carries no body; the common headers added by the client are
     * still sent.
     */
    @POST("device/guide")
    Observable<BaseResponse<List<GetGuideBean>>> getGuide();

    @POST("device/info")
    Observable<BaseResponse<DeviceCheckBean>> deviceInfo();

    @POST("device/tid")
    Observable<BaseResponse<CanAddResponse>> getCanAdd(
            @Body CanAddRequest canAddRequest
    );

    @POST("device/check/listImg")
    Observable<BaseResponse<List<ImgInfo>>> getImage(
            @Body GetImageRequest getImageRequest
    );

    @POST("device/check/submitImg")
    Observable<BaseResponse<String>> submitImg(
            @Body PostImageRequest postImageRequest
    );

    @POST("device/check/uploadLatAndLong")
    Observable<BaseResponse<String>> uploadLatAndLong(
            @Body PostAddressRequest postAddressRequest
    );

    /**
     * Sent as multipart form data. Each MultipartBody.Part in the list becomes its own part, so
     * each entry must already carry its name and body.
     */
    @Multipart
    @POST("device/check/uploadImg")
    Observable<BaseResponse<List<ImageUploadResposeBean>>> uploadImageList(
            @Part List<MultipartBody.Part> lists
    );

    /**
     * 上传rfid
     */
    @POST("device/check")
    Observable<BaseResponse<DeviceCheckBean>> deviceCheck(@Body List<String> request
    );

    @POST("device/deliveryRecord")
    Observable<BaseResponse<Record>> recordlist(@Body RecordRequest request
    );
    /**
     * 扫码查询
     */
    @POST("device/deliveryRecord/find")
    Observable<BaseResponse<Record>> recordlistfind(@Body RecordRequest request
    );

    @POST("device/deliveryRecord/detail")
    Observable<BaseResponse<RecordDetail>> recorddetail(@Body RecordRequest request
    );

    /**
     * Uid转换为新件号
     */
    @POST("device/check/tid2part")
    Observable<BaseResponse<List<UhfCardBean>>> tid2part(@Body List<String> rfid
    );
}
