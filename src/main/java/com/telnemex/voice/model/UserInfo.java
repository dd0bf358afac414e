/*
 * Serializable user profile that also carries the static helpers for saving and loading it. The
 * whole object is stored through PreferenceUtils under USER_STATUS_KEY as one serialized value, so
 * setUserInfoBean replaces any earlier profile, and getUserInfoBean returns a newly deserialized
 * copy rather than the saved instance. Login state is judged only by whether that stored value
 * deserializes to non-null.
 */
package com.telnemex.voice.model;

import android.content.Context;
import android.util.Log;

import com.telnemex.voice.activity.LoginActivity;
import com.telnemex.voice.utils.PreferenceUtils;

import java.io.Serializable;

/**
 * Stored by Java serialization with a default serialVersionUID computed from the class shape, so
 * changing the fields can make an older saved profile unreadable; PreferenceUtils.getObject then
 * prints the error and returns null, which reads as logged out.
 */
public class UserInfo implements Serializable {
    public static final String USER_STATUS_KEY = "user";
    private int available;
    //会员过期时间
    private String expTime;
    private String fcode;
    //    头像
    private String headImg;
    private String nickName;
    private String openId;
    private String phone;
    private Short sex;

    public int getAvailable() {
        return this.available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getExpTime() {
        return this.expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public String getFcode() {
        return this.fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Short getSex() {
        return this.sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public static void setUserInfoBean(Context context, UserInfo userInfo) {
        PreferenceUtils.saveObject(context, USER_STATUS_KEY, userInfo);
    }

    /**
     * 清理user
     */
    public static void clearUser(Context context) {
        // Writes a serialized null under USER_STATUS_KEY rather than removing it. getUserInfoBean
        // then returns null.
        PreferenceUtils.saveObject(context, USER_STATUS_KEY, null);

    }

    public static UserInfo getUserInfoBean(Context context) {
        return PreferenceUtils.getObject(context, USER_STATUS_KEY);
    }

    /**
     * Checks for a stored profile and, as a side effect, starts LoginActivity when there is none,
     * so a caller gets a navigation as well as the boolean.
     */
    public static boolean getUserInfoState(Context context) {
        boolean stored = false;
        if (getUserInfoBean(context) != null) {
            stored = true;
            Log.e("TAG", "getUserInfoState: true");
        } else {
            stored = false;
            LoginActivity.start(context);
            Log.e("TAG", "getUserInfoState: false");
        }
        return stored;
    }
}
