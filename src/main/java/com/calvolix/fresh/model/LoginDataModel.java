package com.calvolix.fresh.model;

import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.Banner;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录 注册 第三方登录 验证码
 */
public class LoginDataModel {
    /**
     * 注册
     *
     * @param phone                 用户名
     * @param password              密码
     * @param code                  验证码
     * @param responseBodyCallback
     */
    public static void registerUser(Callback<ResponseBody> responseBodyCallback, String phone, String password, String code) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Registration sends no token. Phone, password and code go in that order after the
        // "register" action.
        RetrofitHttp.getRetrofit(builder.build()).
                registerUser("register", phone, password, code)
                .enqueue(responseBodyCallback);
    }

    /**
     * 发送验证码
     *
     * @param phone                 手机号
     * @param code                  验证码
     * @param responseBodyCallback
     */
    public static void sendCode(Callback<ResponseBody> responseBodyCallback, String phone, String code) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The code is sent along with the phone number, and the response arrives on the given
        // callback.
        RetrofitHttp.getRetrofit(builder.build()).
                sendCode("code", phone, code)
                .enqueue(responseBodyCallback);
    }

    /**
     * 绑定第三方账号
     *
     * @param token                 用户token
     * @param uid                   第三方unid
     * @param type                  登录类型
     * @param responseBodyCallback
     */
    public static void bindThirdAccount(Callback<ResponseBody> responseBodyCallback, String uid, String type, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Arguments go as uid, type, token, which is a different order from the parameter list in
        // the doc above.
        RetrofitHttp.getRetrofit(builder.build()).
                bindThirdAccount("bind", uid, type, token)
                .enqueue(responseBodyCallback);
    }

    /**
     * 忘记密码  修改密码
     *
     * @param phone                 手机号
     * @param password              密码
     * @param code                  验证码
     * @param responseBodyCallback
     */

    public static void forgetPwd(Callback<ResponseBody> responseBodyCallback, String phone, String password, String code) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // No token is sent, because this path resets the password using the phone and verification
        // code.
        RetrofitHttp.getRetrofit(builder.build()).
                forgetPwd("password", phone, password, code)
                .enqueue(responseBodyCallback);
    }

    /**
     * 第三方登录绑定手机号
     *
     * @param phone                 手机号
     * @param password              密码
     * @param code                  验证码
     * @param token                 用户token
     * @param responseBodyCallback
     */
    public static void bindPhone(Callback<ResponseBody> responseBodyCallback, String phone, String password, String code, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Uses the same "bind" action as bindThirdAccount. The interface method and the extra
        // phone, password and code fields tell them apart.
        RetrofitHttp.getRetrofit(builder.build()).
                bindPhone("bind", phone, password, code, token)
                .enqueue(responseBodyCallback);
    }

    /**
     * 获取引导页图片
     *
     * @param subscriber
     */
    public static void getGuidePageFromNet(Subscriber<Results<Banner>> subscriber) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The subscriber receives banners on the main thread, and the network work runs on a new
        // thread.
        RetrofitHttp.getRetrofit(builder.build()).
                getGuidePage("list")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
