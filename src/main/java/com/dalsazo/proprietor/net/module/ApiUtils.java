/*
 * Keeps the login token alive and builds request bodies. JudgeExpireTime reads the stored expiry
 * string and decides whether the session is over, due for a refresh, or still fine. refreshToken
 * posts the stored credentials through HttpService and writes the returned token and expiry back
 * into UserSettings. TimeChangeReceiver calls the two in that order on each minute tick. The two
 * body helpers wrap files and strings for the part maps that HttpService's multipart calls take.
 */
package com.dalsazo.proprietor.net.module;

import android.content.Context;
import android.util.Log;

import com.dalsazo.ActivityStack;
import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.entity.TokenBean;
import com.dalsazo.proprietor.net.dto.TokenDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.TimeUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiUtils {

    /**
     * Returns true only when a refresh is due. If the expiry has already passed, it shows a toast,
     * logs out and returns false, so no refresh is sent. Traced: unit "时" with value 5 gives true,
     * value 20 gives false, and any other unit except "expired" gives false.
     */
    public static boolean JudgeExpireTime(Context context, String expireTimeStr){
        boolean isExpired = TimeUtils.isExpired(DateUtils.parseTimeMillis(expireTimeStr, DateUtils.DATE_TIME));
        if(isExpired){
            ToastUtils.showToast(context, "登录失效，请重新登录");
            ActivityStack.logout();
            return false;
        }
        String timeUnit = TimeUtils.getUnit(DateUtils.parseTimeMillis(expireTimeStr, DateUtils.DATE_TIME));
        int timeValue = TimeUtils.getValue(DateUtils.parseTimeMillis(expireTimeStr, DateUtils.DATE_TIME));
        if(StringUtils.isEqualNonEmpty(timeUnit, "expired")){
            return true;
        }else {
            //还剩12个小时,开始刷新token
            if(StringUtils.isEqualNonEmpty(timeUnit, "时") && timeValue <= 12){
                return true;
            }
            return false;
        }
    }

    public static RequestBody getImageBody(File image) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), image);
    }

    public static RequestBody getTextBody(String content) {
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }

    public static void refreshToken(){
        Log.d("gy", "refreshToken");
        // Objects.requireNonNull throws if no current user is stored. The request is queued
        // asynchronously, so UserSettings keeps the old token until onSuccess runs.
        API.of(HttpService.class).refreshToken(UserSettings.getToken(), UserSettings.getCurrentUserId(),
                UserSettings.getCurrentUserPassword(), Objects.requireNonNull(UserSettings.getCurrentUser()).getPersonNumber(),
                UserSettings.getCurrentCommunityId()).enqueue(new SimpleCallback<TokenDTO>() {
            @Override
            public void onFailed(String msg) {
                ToastUtils.showToast(AppContext.getInstance(), msg);
            }

            @Override
            public void onSuccess(TokenDTO data) {
                TokenBean tokenBean = data.getTokenBean();
                if(tokenBean == null){
                    ToastUtils.showToast(AppContext.getInstance(), "token 异常，请重新登录");
                } else {
                    //更新token、过期时间
                    UserSettings.setExpireTime(tokenBean.getExpireTime());
                    UserSettings.setToken(tokenBean.getToken());
                }
            }
        });
    }
}
