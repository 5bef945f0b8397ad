/*
 * Static entry points for address work: deleting, defaulting and saving delivery addresses,
 * loading region levels and deliverable areas, and listing and submitting reports. Two styles are
 * mixed. Callback methods enqueue a Retrofit call and pass back the raw ResponseBody. Subscriber
 * methods run an Rx Observable on a new thread and deliver typed Results lists or a single Result
 * on the Android main thread. No state is kept between calls, and each builds its own OkHttp
 * client.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.AddressDataModel;
import com.calvolix.fresh.model.bean.AreaDataModel;
import com.calvolix.fresh.entity.RegionDataModel;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收货地址
 */
public class AddressModel {
    /**
     * 删除地址
     *
     * @param id
     * @param token
     */
    public static void deleteAddress(Callback<ResponseBody> callback, String id, String token) {
        // Unlike most calls here, no fixed literal is passed; only the address id and token go to
        // the API.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                deleteAddress(id, token)
                .enqueue(callback);
    }

    /**
     * 设置默认地址
     *
     * @param callback
     * @param id
     * @param token
     */
    public static void setDefaultAddress(Callback<ResponseBody> callback, String id, String token) {
        // Takes the same two arguments as deleteAddress. In Retrofit, HTTP error codes still
        // arrive through onResponse, and only network or conversion failures go to onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                setDefaultAddress(id, token)
                .enqueue(callback);
    }

    /**
     * 获取地区数据，省级别
     * @param subscriber
     */
    public static void getProvinceList(Subscriber<Results<RegionDataModel>> subscriber) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // subscribeOn moves the request off the caller's thread, and observeOn brings onNext,
        // onError and onCompleted back to the main thread, so the subscriber may update views
        // directly.
        RetrofitHttp.getRetrofit(builder.build()).
                getProvinceList("province")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取地区数据，区级别
     *
     * @param subscriber
     * @param cityId
     */
    public static void getCountryList(Subscriber<Results<RegionDataModel>> subscriber, String cityId) {
        // The county level is keyed by a city id and sent after the literal "county"; the result
        // arrives as a Results list of RegionDataModel.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCountryList("county", cityId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取地区数据，街道级别
     *
     * @param subscriber
     */
    public static void getStreetList(Subscriber<Results<RegionDataModel>> subscriber, String countyId) {
        // Takes a county id and sends it with the "street" literal, one level below
        // getCountryList.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getStreetList("street", countyId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取地址列表
     *
     * @param subscriber
     */
    public static void getAddressList(Subscriber<Results<AddressDataModel>> subscriber, String token) {
        // Requires the user token; the typed address list reaches the subscriber on the main
        // thread.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getAddressList("list", token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取地区数据，省级别
     *
     * @param callback
     */
    public static void getProvinceList(Callback<ResponseBody> callback) {
        // Overload of the province query that calls getProvinceList2 and leaves parsing of the raw
        // body to the callback. Java picks this version or the Subscriber one by argument type.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getProvinceList2("province")
                .enqueue(callback);
    }

    /**
     * 获取可配送地区
     *
     * @param subscriber
     */
    public static void getCurrentArea(Subscriber<Result<AreaDataModel>> subscriber, String token) {
        // Unlike the region queries, the subscriber type here is Result<AreaDataModel>, a single
        // object rather than a Results list.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCurrentArea("fromarea", token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取可配送省列表
     *
     * @param subscriber
     */
    public static void getExistProvinceList(Subscriber<Results<RegionDataModel>> subscriber) {
        // Needs no id or token; only the fixed "currentprovince" argument is sent.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getExistProvinceList("currentprovince")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取可配送市列表
     *
     * @param subscriber
     */
    public static void getCityList(Subscriber<Results<RegionDataModel>> subscriber, String provinceId) {
        // Passes the chosen province id with the "city" literal; results come back as
        // RegionDataModel entries like the other region levels.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCityList("city", provinceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取当前城市列表
     *
     * @param subscriber
     */
    public static void getCityListById(Subscriber<Results<RegionDataModel>>
                                               subscriber, String regionId) {
        // Differs from getCityList only in the literal ("currentcity") and in taking a region id
        // instead of a province id.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCityListById("currentcity", regionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取当前区级列表
     *
     * @param subscriber
     */
    public static void getCountryListById(Subscriber<Results<RegionDataModel>> subscriber, String regionId) {
        // Mirrors getCityListById one level lower, sending "currentcounty" with the region id.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getCountryListById("currentcounty", regionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取可配送区域列表
     *
     * @param callback
     */
    public static void getExistAreaList(Callback<ResponseBody> callback, String regionId) {
        // Callback form: the raw body for the "retarea" query is handed back unparsed, so the
        // caller must decode it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getExistAreaList("retarea", regionId)
                .enqueue(callback);
    }

    /**
     * 获取举报列表
     *
     * @param callback
     */
    public static void getReportList(Callback<ResponseBody> callback, String currentPage, String pageSize) {
        // No token is sent here. Both paging values are strings passed through unchanged, e.g. "1"
        // and "10".
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                getReportList("list", currentPage, pageSize)
                .enqueue(callback);
    }

    /**
     * 保存地址
     *
     * @param name       姓名
     * @param mobile     手机号码
     * @param regionId   区域id
     * @param regionName 区域名称
     * @param address    地址街道门牌号等
     * @param tag        地址标签
     */
    public static void addAddress(Callback<ResponseBody> callback, String name, String mobile, String regionId, String regionName,
                                  String address, String tag, String token) {
        // All six form fields plus the token are forwarded in order after the fixed "save"
        // argument. No check is made here for empty name, mobile or region values.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                addAddress("save", name, mobile, regionId, regionName, address, tag, token)
                .enqueue(callback);
    }

    /**
     * 提交举报
     *
     * @param callback
     * @param id
     * @param evaluateId
     * @param token
     */
    public static void report(Callback<ResponseBody> callback, String id, String evaluateId, String token) {
        // Sends the "save" literal with the item id, the evaluation id and the token; failures
        // reach the callback's onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                report("save", id, evaluateId, token)
                .enqueue(callback);
    }
}
