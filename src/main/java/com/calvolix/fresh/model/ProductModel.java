/*
 * Handles product requests: collecting and uncollecting, loading categories and details, reading
 * comments and per-category lists, adding to or updating the cart, and buying directly. Category
 * and detail loading go through Rx. The request runs on a new thread and a typed Results list or
 * single Result is delivered on the main thread. The rest enqueue Retrofit calls whose raw body
 * goes to a callback. Each call builds its own OkHttp client and keeps no state.
 */
package com.calvolix.fresh.model;

import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.http.RetrofitHttp;
import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.calvolix.fresh.model.bean.ProductDetailDataModel;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品
 */
public class ProductModel {
    /**
     * 收藏 某个商品
     *
     * @param callback
     * @param shopId
     * @param token
     */
    public static void collectProduct(Callback<ResponseBody> callback, String shopId, String token) {
        // Sends the product id as shopId after the "save" literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                collectProduct("save", shopId, token)
                .enqueue(callback);
    }

    /**
     * 取消 收藏 某个商品
     *
     * @param callback
     * @param id
     * @param token
     */
    public static void deleteCollect(Callback<ResponseBody> callback, String id, String token) {
        // The id is passed to deleteCollectProduct as is, with no action literal.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitHttp.getRetrofit(builder.build()).
                deleteCollectProduct(id, token)
                .enqueue(callback);
    }

    /**
     * 获取商品分类
     *
     * @param subscriber
     */
    public static void getProductCategory(Subscriber<Results<CategoryDataModel>> subscriber) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Categories need no token; typed Results of CategoryDataModel reach the subscriber on the
        // main thread.
        RetrofitHttp.getRetrofit(builder.build()).
                getProductCategory("list")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 获取某个商品的详细
     *
     * @param subscriber
     * @param id
     * @param token
     */
    public static void getProductDetail(Subscriber<Result<ProductDetailDataModel>> subscriber, String id, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Returns one Result of ProductDetailDataModel; the token is sent along with the product
        // id.
        RetrofitHttp.getRetrofit(builder.build()).
                getProductDetail(id, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取商品评论
     *
     * @param callback
     * @param shopId
     * @param token
     */
    public static void getProductComment(Callback<ResponseBody> callback, String shopId,String token,  String currentPage, String pageSize) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Paging values follow the token in the same order as the method signature, e.g.
        // currentPage "2" with pageSize "10".
        RetrofitHttp.getRetrofit(builder.build()).
                getProductComment("list", shopId,token, currentPage, pageSize)
                .enqueue(callback);
    }

    /**
     * 获取某个分类下的商品列表
     *
     * @param callback
     */
    public static void getProductByCategory(Callback<ResponseBody> callback, String areaId,  String categoryId, String currentPage, String pageSize) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Uses the "lists" literal, not "list", and takes an area id before the category id; no
        // token is sent.
        RetrofitHttp.getRetrofit(builder.build()).
                getProductByCategory("lists", areaId,  categoryId, currentPage, pageSize)
                .enqueue(callback);
    }

    /**
     * 添加商品到购物车
     *
     * @param callback
     */
    public static void addProductToShoppcart(Callback<ResponseBody> callback, String shopId, String number, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // number is the quantity as a string, e.g. "3", passed through without parsing.
        RetrofitHttp.getRetrofit(builder.build()).
                addProductToShoppcart("save", shopId, number, token)
                .enqueue(callback);
    }

    /**
     * 立即购买
     *
     * @param callback
     */
    public static void buyDirect(Callback<ResponseBody> callback, String id, String number, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends the same id, number and token shape as the cart calls, but with the "direct"
        // literal.
        RetrofitHttp.getRetrofit(builder.build()).
                buyDirect("direct", id, number, token)
                .enqueue(callback);
    }

    /**
     * 购物车 商品数量变化
     *
     * @param callback
     */
    public static void updateProductInShoppcart(Callback<ResponseBody> callback, String shopId, String number, String token) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same arguments as addProductToShoppcart, differing only in the "update" literal and the
        // API method.
        RetrofitHttp.getRetrofit(builder.build()).
                updateProductInShoppcart("update", shopId, number, token)
                .enqueue(callback);
    }

}
