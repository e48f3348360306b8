/*
 * OkHttp interceptor that stops each request with a Fault when the device reports no connection,
 * and otherwise hands it to BaseInterceptor.
 */
package com.welretor.net.http;

import nettools.NetworkUtil;

import android.content.Context;

import nettools.BaseInterceptor;

import com.welretor.net.exception.CodeException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器扩展类
 */
public class NetInterceptor extends BaseInterceptor {
    private Context mContext;

    public NetInterceptor(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // The check runs before the chain proceeds, so nothing is sent while offline.
        if (!NetworkUtil.Checker.isConnected(mContext)) {
            // The Fault carries NETWORK_ERROR and the network-settings text, and is thrown out of
            // the chain in place of a response.
            throw new Fault(CodeException.NETWORK_ERROR, CodeException.NetWorkException_MSG);
        }
        return super.intercept(chain);

    }
}
