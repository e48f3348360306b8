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

import reactive.ResponseStream;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UrlService {
    @POST("device/guide")
    ResponseStream<BaseResponse<List<GetGuideBean>>> getGuide();

    @POST("device/info")
    ResponseStream<BaseResponse<DeviceCheckBean>> deviceInfo();

    @POST("device/tid")
    ResponseStream<BaseResponse<CanAddResponse>> getCanAdd(
            @Body CanAddRequest canAddRequest
    );

    @POST("device/check/listImg")
    ResponseStream<BaseResponse<List<ImgInfo>>> getImage(
            @Body GetImageRequest getImageRequest
    );

    @POST("device/check/submitImg")
    ResponseStream<BaseResponse<String>> submitImg(
            @Body PostImageRequest postImageRequest
    );

    @POST("device/check/uploadLatAndLong")
    ResponseStream<BaseResponse<String>> uploadLatAndLong(
            @Body PostAddressRequest postAddressRequest
    );

    @Multipart
    @POST("device/check/uploadImg")
    ResponseStream<BaseResponse<List<ImageUploadResposeBean>>> loadImageList(
            @Part List<MultipartBody.Part> lists
    );

    /**
     * 上传rfid
     */
    @POST("device/check")
    ResponseStream<BaseResponse<DeviceCheckBean>> deviceCheck(@Body List<String> request
    );

    @POST("device/deliveryRecord")
    ResponseStream<BaseResponse<Record>> recordlist(@Body RecordRequest request
    );
    /**
     * 扫码查询
     */
    @POST("device/deliveryRecord/find")
    ResponseStream<BaseResponse<Record>> recordlistfind(@Body RecordRequest request
    );

    @POST("device/deliveryRecord/detail")
    ResponseStream<BaseResponse<RecordDetail>> recorddetail(@Body RecordRequest request
    );

    /**
     * Uid转换为新件号
     */
    @POST("device/check/tid2part")
    ResponseStream<BaseResponse<List<UhfCardBean>>> tid2part(@Body List<String> rfid
    );
}
