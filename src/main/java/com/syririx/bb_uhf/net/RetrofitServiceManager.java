/*
 * Builds the OkHttp client and the Retrofit instance that turn service interfaces such as
 * UrlService into RxJava-backed HTTP calls. The constructor builds the client first and then wraps
 * it in Retrofit, so initOkHttpClient must run before initBaseRetrofit. getInstance() returns one
 * shared instance for AppConfig.baseUrl. getInstance(String) builds a fresh instance, with its own
 * client and cache, on each call. Requests get common device headers, body logging and a
 * Cache-Control rewrite at the network layer.
 */
package com.syririx.bb_uhf.net;

import nettools.NetUtils;
import nettools.SslHelper;

import android.os.Build;

import logging.LogPrinter;

import com.welretor.AppHolder;
import com.welretor.net.http.BasicParamsInterceptor;
import com.welretor.net.http.NullOnEmptyConverterFactory;
import com.syririx.bb_uhf.base.AppConfig;
import com.syririx.bb_uhf.utils.DevicesUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {

    /**
     * Connect timeout in milliseconds; the read value below is used for both read and write.
     */
    private static final int DEFAULT_TIME_OUT = 5000;//超时时间
    private static final int DEFAULT_READ_TIME_OUT = 10000;

    private Retrofit mRetrofit; // Retrofit的 request  封装

    private OkHttpClient mOkHttpClient;//okhttp  的 request  封装类
    /**
     * Hands the configured base URL to WebServerLoader; it does not touch mRetrofit, which keeps
     * the URL given at construction.
     */
    public void init(){
        WebServerLoader.Companion.resetUrl(AppConfig.baseUrl);
    }
    private static String CACHE_STALE_LONG = "";
    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With no connection the request is rebuilt with FORCE_CACHE, which tells OkHttp to
            // use only cached responses.
            if (!NetUtils.INSTANCE.isConnected(AppHolder.instance.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetUtils.INSTANCE.isConnected(AppHolder.instance.getContext())) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_LONG)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private RetrofitServiceManager(){
        initOkHttpClient();
        initBaseRetrofit(AppConfig.baseUrl);

    }
    private RetrofitServiceManager(String url){
        initOkHttpClient();
        initBaseRetrofit(url);

    }
    /*单例模式  */
    private static class SingletonHolder{
        /**
         * Created the first time getInstance() touches SingletonHolder, so class loading gives
         * thread-safe one-time construction.
         */
        private static final RetrofitServiceManager INSTANCE=new RetrofitServiceManager();
        public  static  RetrofitServiceManager getInstance(String baseurl){
            return new RetrofitServiceManager(baseurl);
        }
    }
    public static RetrofitServiceManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
    /**
     * Nothing is cached here: each call runs the full constructor and builds a new client and
     * Retrofit for that URL.
     */
    public static RetrofitServiceManager getInstance(String baseurl){
        return SingletonHolder.getInstance(baseurl);
    }



    //转换为baseurl
    private void initBaseRetrofit(String baseurl) {



        // The empty-body converter is added before Gson, so it is tried first; Retrofit uses the
        // first converter factory that accepts a type.
        mRetrofit=new Retrofit.Builder()
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseurl)
                .build();

    }

    private void initOkHttpClient(){
        // 日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // A message that starts and ends with a brace, such as the body line {"code":0}, goes
            // to the JSON printer; status and header lines such as --> POST go to the plain debug
            // log.
            if (message.startsWith("{") && message.endsWith("}")) {
                LogPrinter.json(message);
            } else {
                LogPrinter.d(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //全局请求参数
        BasicParamsInterceptor basicParamsInterceptor = new BasicParamsInterceptor.Builder()
                .addHeaderParam("os", String.valueOf(Build.VERSION.SDK_INT))
                .addHeaderParam("model", Build.MODEL)
                .addHeaderParam("channel", "releaseApi")
                .addHeaderParam("version", "2.0")
                .addHeaderParam("deviceId", DevicesUtil.Companion.getdeviceId(AppHolder.instance.getContext()))
                .build();

        // mOkHttpClient is an instance field, so this check builds one client per
        // RetrofitServiceManager instance.
        if (mOkHttpClient == null){
            synchronized (RetrofitServiceManager.class){
                if (mOkHttpClient == null){
                    // 缓存目录 Context
                    Cache cache = new Cache(new File(Objects.requireNonNull(AppHolder.instance.getContext()).getCacheDir(),"HttpCache"),1024*1024*100);

                    mOkHttpClient = new OkHttpClient.Builder()
                            // 指定缓存目录
                            .cache(cache)
                            .addInterceptor(basicParamsInterceptor)
                            // 网路拦截器
                            .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                            //日志拦截
                            .addInterceptor(loggingInterceptor)
                            //重试连接失败
                            .retryOnConnectionFailure(true)
                            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.MILLISECONDS)
                            .hostnameVerifier(SslHelper.getHostnameVerifier())
                            .sslSocketFactory(SslHelper.getSslSocketFactory())
                            .build();

                }

            }
        }
    }


    /**
     * 创建接口
     */
    public <T> T create(Class<T> cls){
        // Any interface passed here resolves its relative paths against the base URL this instance
        // was built with.
        return mRetrofit.create(cls);
    }

}
