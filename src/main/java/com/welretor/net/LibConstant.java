/*
 * Static getters and setters that persist session strings (token, role list, location, user and
 * login names, mobile) through SpUtils, always using the application context from AppHolder. Each
 * getter passes an empty string as its default.
 */
package com.welretor.net;

import prefs.SpUtils;

import com.welretor.AppHolder;

import java.io.Serializable;

public class LibConstant implements Serializable {
    /**
     * Also serves as the storage key that getToken and setToken read and write.
     */
    public static final String TOKEN = "Authorization";
    /**
     * role 登录角色
     */
    public static final String ROLE = "recycler-app-current-role";

    public static final String DEVICE_ID = "deviceId";
    public static final String CHANNEL = "channel";
    public static final String VERSION = "version";
    public static final String OS = "os";
    public static final String MODEL = "model";

    public static String getToken() {
        return SpUtils.getString(AppHolder.Companion.getContext(), LibConstant.TOKEN, "");
    }

    public static void setToken(String token) {
        SpUtils.putString(AppHolder.Companion.getContext(), LibConstant.TOKEN, token);
    }

    /**
     * Roles are kept as one string under "role_list", and no splitting or parsing is done here.
     */
    public static String getRoles() {
        return SpUtils.getString(AppHolder.Companion.getContext(), "role_list", "");
    }

    public static void setRoles(String roleArray) {
        SpUtils.putString(AppHolder.Companion.getContext(), "role_list", roleArray);
    }

    /**
     * Latitude and longitude use separate keys and separate calls, so a read between the two
     * setter calls can see a mismatched pair.
     */
    public static void setCurrentLocationLat(String lat) {
        SpUtils.putString(AppHolder.Companion.getContext(), "locationLat", lat);
    }

    public static String getCurrentLocationLat() {
        return SpUtils.getString(AppHolder.Companion.getContext(), "locationLat", "");
    }

    public static void setCurrentLocationLon(String lon) {
        SpUtils.putString(AppHolder.Companion.getContext(), "locationLon", lon);
    }

    public static String getCurrentLocationLon() {
        return SpUtils.getString(AppHolder.Companion.getContext(), "locationLon", "");
    }
    public static String getUserName() {
        return SpUtils.getString(AppHolder.Companion.getContext(), "userName", "");
    }

    public static void setUserName(String userName) {
        SpUtils.putString(AppHolder.Companion.getContext(), "userName", userName);
    }

    public static String getLoginName() {
        return SpUtils.getString(AppHolder.Companion.getContext(), "loginName", "");
    }

    /**
     * Stores the argument under "loginName", the same key getLoginName reads.
     */
    public static void setLoginName(String phone) {
        SpUtils.putString(AppHolder.Companion.getContext(), "loginName", phone);
    }

    /**
     * Writes under its own "mobile" key, separate from the "loginName" key that setLoginName
     * fills.
     */
    public static void setMobile(String mobile) {
        SpUtils.putString(AppHolder.Companion.getContext(), "mobile", mobile);
    }
}
