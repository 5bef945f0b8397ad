/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method builds one
 * Call<ResponseBody> whose path resolves against the base URL of the Retrofit instance that
 * created it. Its parameters become query strings, path segments, headers, a raw body or multipart
 * parts. Every response comes back unparsed, so decoding and error handling fall to whoever
 * executes or enqueues the call. Paths with a leading slash resolve from the host root, and the
 * others resolve from the base URL's path.
 */
package com.calvolix.fresh.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface ApiService {


    //腾讯
    @GET("ws/distance/v1/")
    Call<ResponseBody> distance(@Header("Cache-Control") String cacheControl,
                                @Query("mode") String mode,
                                @Query("from") String from,
                                @Query("to") String to,
                                @Query("key") String key);

    /**
     * The Cache-Control value is sent as a request header. Retrofit leaves the header out when the
     * argument is null, so passing null sends no cache directive.
     */
    @GET("app/app/banner/list")
    Call<ResponseBody> getStartupPage(@Header("Cache-Control") String cacheControl);

    /**
     * Paging is driven entirely by the caller. currentPage and pageSize are ints, so both are
     * always sent: page 2 of 10 gives currentPage=2&pageSize=10. This path sits under app/app/,
     * separate from the app/local/list used by getSpecialtyPageList.
     */
    @GET("app/app/local/list")
    Call<ResponseBody> getHomeSpeciltyList(@Query("currentPage") int currentPage,
                                           @Query("pageSize") int pageSize);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL. With a base such as host/api/, this would request host/app/traces/info, while
     * a slash-free path would give host/api/app/traces/info. The default bases have no path, so
     * both forms currently reach the same place.
     */
    @GET("/app/traces/info")
    Call<ResponseBody> getThirdLogistics(@Query("orderId") String orderId);

    /**
     * String query values that are null are dropped from the URL, so a null businessId yields a
     * request carrying only areaId.
     */
    @GET("app/app/setting/postage")
    Call<ResponseBody> getPostageData(@Query("areaId") String areaId, @Query("businessId") String businessId);

    /**
     * The declared Content-type header replaces the media type of the RequestBody passed in, so
     * the body has to already hold JSON text.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/app/setting/postagenew")
    Call<ResponseBody> getPostageDataNews(@Body RequestBody body);
    /*******************************************
     * 模块一:首页
     ******************************************/

    @GET("app/home/activity/list")
    Call<ResponseBody> getHomeActivityList(@Query("areaId") String areaId);

    @GET("app/area/subject/listnew")
    Call<ResponseBody> getHomePromotionCover(@Query("areaId") String areaId);

    //优惠券列表
    @GET("app/coupon/list")
    Call<ResponseBody> getHomeCouponList(@Query("token") String token,
                                         @Query("areaId") String areaId,
                                         @Query("couponType") String couponType,
                                         @Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);

    @POST("app/user/coupon/save")
    Call<ResponseBody> getCoupons(@Query("token") String token, @Query("couponId") String couponId);

    @GET("app/home/mail/product/list")
    Call<ResponseBody> getHomeExpressList(@Query("currentPage") int currentPage,
                                          @Query("pageSize") int pageSize);

    /**
     * There are no parameters, so the request URL is fixed apart from the base.
     */
    @GET("app/home/notice/list")
    Call<ResponseBody> getNoticeList();

    //首页热销推荐
    @GET("/app/home/hot")
    Call<ResponseBody> getHotProduct(@Query("areaId") String areaId,@Query("currentPage") int currentPage,
                                     @Query("pageSize") int pageSize);

    //首页优选
    @GET("/app/home/special")
    Call<ResponseBody> getSpecialProduct(@Query("areaId") String areaId,@Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);
    /*******************************************
     * 模块二:水果超市
     ******************************************/

    //水果超市列表
    @GET("/app/store/list")
    Call<ResponseBody> getCSList(@Query("areaId") String areaId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //更多优选
    @GET("/app/store/speciall")
    Call<ResponseBody> getCSMoreSpecialProduct(@Query("businessId") String businessId,@Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);

    //更多热销
    @GET("/app/store/hot")
    Call<ResponseBody> getCSHotProduct(@Query("areaId") String areaId,@Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);

    //水果商品分类
    @GET("app/dict/category/store")
    Call<ResponseBody> getCSCategoryList(@Query("businessId") String businessId);

    /**
     * categoryId narrows the page to one category of the given business. As with every String
     * query here, a null value is left out of the URL rather than sent empty.
     */
    @GET("app/store/product")
    Call<ResponseBody> getCSProductPageList(@Query("businessId") String businessId, @Query("categoryId") String categoryId,
                                            @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * When token is null, Retrofit omits the token parameter entirely instead of sending an empty
     * value.
     */
    @GET("app/store/total")
    Call<ResponseBody> getStoreMonthSale(@Query("token") String token, @Query("businessId") String businessId);

    /*******************************************
     * 模块三:蔬菜超市
     ******************************************/

    //蔬菜超市商品分类
    @GET("app/dict/category/list")
    Call<ResponseBody> getVMCategoryList(@Query("areaId") String areaId);

    /**
     * Uses the same paging contract as the store product list, but is scoped by areaId instead of
     * businessId.
     */
    @GET("app/product/list")
    Call<ResponseBody> getVMProductPageList(@Query("areaId") String areaId, @Query("categoryId") String categoryId,
                                            @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //蔬菜超市热销
    @GET("/app/product/hot")
    Call<ResponseBody> getVMHotProduct(@Query("areaId") String areaId,@Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);


    /*******************************************
     * 模块四:邮寄
     ******************************************/

    //邮寄商品分类
    @GET("app/mail/categorys")
    Call<ResponseBody> getExpressCategoryList();

    /**
     * categoryId is the only filter besides paging. No area or business scope is sent in this
     * query.
     */
    @GET("app/mail/products")
    Call<ResponseBody> getExpressProductPageList(@Query("categoryId") String categoryId,
                                                 @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //邮寄广告
    @GET("app/mail/activity/list")
    Call<ResponseBody> getMailBanner(@Query("areaId") String areaId, @Query("categoryId") String categoryId);

    //分类广告
    @GET("app/market/activity/list")
    Call<ResponseBody> getCategoryBanner(@Query("areaId") String areaId, @Query("categoryId") String categoryId);




    /*******************************************
     * 模块五:个人中心
     ******************************************/

    @GET("app/user/order/detail/{action}")
    Call<ResponseBody> getOrderDetails(@Path("action") String action,
                                       @Query("token") String token,
                                       @Query("id") String id);

    //订单列表
    @GET("app/user/order/listu")
    Call<ResponseBody> getUserOrderList(@Query("token") String token,
                                        @Query("type") int type,
                                        @Query("currentPage") int currentPage,
                                        @Query("pageSize") int pageSize);

    /**
     * The token is the sole parameter, so the result depends only on which user it identifies.
     */
    @GET("app/order/count/user")
    Call<ResponseBody> getOrderNums(@Query("token") String token);

    @GET("app/user/order/history")
    Call<ResponseBody> getOrderHistoryList(@Query("token") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("app/user/order/delete")
    Call<ResponseBody> deleteOrder(@Query("token") String token, @Query("id") String id);

    @GET("app/user/order/cancel")
    Call<ResponseBody> cancelOrder(@Query("token") String token, @Query("id") String id);

    /**
     * payType is an int and is therefore always present in the query. The String orderId is
     * dropped if null.
     */
    @POST("app/order/pay")
    Call<ResponseBody> getPayRequest(@Query("token") String token, @Query("payType") int payType, @Query("orderId") String orderId);

    @POST("app/user/order/sure")
    Call<ResponseBody> confirmOrder(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * Mixes query parameters with a multipart body. Each entry of maps becomes one part named by
     * its key, while token, orderId, productId, freshScore and content stay in the URL. A null map
     * makes Retrofit throw. An empty map leaves the multipart body with no parts, which OkHttp
     * rejects when building it.
     */
    @Multipart
    @POST("app/user/evaluate/save")
    Call<ResponseBody> commentProduct(@Query("token") String token,
                                      @PartMap Map<String, RequestBody> maps,
                                      @Query("orderId") String orderId, @Query("productId") String productId, @Query("freshScore") String freshScore, @Query("content") String content);

    /**
     * This uses GET, so refundReason travels in the query string, URL-encoded by Retrofit, rather
     * than in a body.
     */
    @GET("app/user/order/refunds")
    Call<ResponseBody> refundOrder(@Query("token") String token, @Query("orderId") String orderId, @Query("refundReason") String refundReason);


    /**
     * The three scores are Strings, so a null score is omitted from the query rather than sent.
     * The request still goes out with the remaining fields.
     */
    @POST("app/user/order/eval")
    Call<ResponseBody> commentOrder(@Query("token") String token, @Query("orderId") String orderId,
                                    @Query("businessServiceScore") String businessServiceScore,
                                    @Query("fastScore") String fastScore,
                                    @Query("courierServiceScore") String courierServiceScore);

    @GET("app/app/setting/times")
    Call<ResponseBody> getCouirerTime();

    //收货地址列表
    @GET("app/user/address/list")
    Call<ResponseBody> getAdressPageList(@Query("token") String token,
                                         @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //选择收货地址
    @GET("app/user/address/area")
    Call<ResponseBody> getAreaAdressPageList(@Query("token") String token , @Query("type") int type ,
                                             @Query("areaId") String areaId , @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Nine query parameters carry the whole address. lat, lng and isDefault are Strings, so the
     * caller formats coordinates before the call, and a null isDefault is not sent.
     */
    @POST("app/user/address/save")
    Call<ResponseBody> addAddress(@Query("token") String token, @Query("name") String name,
                                  @Query("mobile") String mobile, @Query("poiAddr") String poiAddr,
                                  @Query("address") String address, @Query("lat") String lat,
                                  @Query("lng") String lng, @Query("tag") String tag, @Query("isDefault") String isdefault);

    /**
     * Takes the same fields as addAddress plus the id to change. Only non-null fields reach the
     * query, so passing null for one field leaves it out.
     */
    @POST("app/user/address/update")
    Call<ResponseBody> updateAddress(@Query("token") String token, @Query("id") String id, @Query("name") String name,
                                     @Query("mobile") String mobile, @Query("poiAddr") String poiAddr,
                                     @Query("address") String address, @Query("lat") String lat,
                                     @Query("lng") String lng, @Query("tag") String tag,
                                     @Query("isDefault") String isdefault);

    /**
     * Path parameters are URL-encoded into the segment and, unlike query values, must not be null:
     * Retrofit throws IllegalArgumentException for a null action. The ids go as one String in a
     * single id parameter, so several ids have to be joined by the caller beforehand.
     */
    @GET("app/user/address/delete/{action}")
    Call<ResponseBody> deleteAddress(@Path("action") String action, @Query("token") String token, @Query("id") String idList);

    /**
     * Follows the same action-in-path pattern as deleteAddress, so a null action also throws
     * before any request is made.
     */
    @GET("app/user/address/default/{action}")
    Call<ResponseBody> setDefualtAddress(@Path("action") String action, @Query("token") String token, @Query("id") String id);

    /**
     * Shares its base path with setDefualtAddress but has no trailing segment and takes only the
     * token.
     */
    @GET("app/user/address/default")
    Call<ResponseBody> getCurrentAdress(@Query("token") String token);

    //购物车商品数量
    @GET("app/user/shopcart/total")
    Call<ResponseBody> getShoppingcartNum(@Query("token") String token, @Query("areaId") String areaId);

    //购物车商品列表
    @GET("app/user/shopcart/list")
    Call<ResponseBody> getShoppingcartProducts(@Query("token") String token, @Query("areaId") String areaId);

    //按类型获取购物车商品列表
    @GET("app/user/shopcart/list")
    Call<ResponseBody> getShoppingcartProductsByType(@Query("token") String token, @Query("areaId") String areaId,@Query("productType") int productType);

    //添加商品到购物车
    @POST("app/user/shopcart/save")
    Call<ResponseBody> addProductToShoppingcart(@Query("token") String token,@Query("areaId") String areaId,
                                                @Query("productId") String productId, @Query("standardId") String standardId,
                                                @Query("number") int number);

    //修改购物车商品数量
    @POST("app/user/shopcart/update")
    Call<ResponseBody> updateProductToShoppingcart(@Query("token") String token, @Query("id") String id, @Query("number") int number);

    //删除购物车商品
    @GET("app/user/shopcart/delete/{action}")
    Call<ResponseBody> deleteShoppingcartProduct(@Path("action") String action, @Query("token") String token, @Query("id") String id);

    //搜索商品
    @GET("app/product/search")
    Call<ResponseBody> getSearchProductList(@Query("keyword") String key, @Query("areaId") String areaId,
                                            @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //商品详情
    @GET("app/product/detail/{action}")
    Call<ResponseBody> getProductDetails(@Path("action") String action,
                                         @Query("token") String token, @Query("id") String id);

    /**
     * Collecting is a POST with query parameters. cancelCollectProduct undoes it through a GET
     * whose single id parameter carries productIds as one String.
     */
    @POST("app/user/product/collect/save")
    Call<ResponseBody> collectProduct(@Query("token") String token, @Query("areaId") String areaId, @Query("productId") String productId);

    @GET("app/user/product/collect/delete/{action}")
    Call<ResponseBody> cancelCollectProduct(@Path("action") String action, @Query("token") String token, @Query("id") String productIds);

    /**
     * Follows the same shape as collectProduct, with businessId in place of productId.
     */
    @POST("app/user/business/collect/save")
    Call<ResponseBody> collectShop(@Query("token") String token, @Query("areaId") String areaId, @Query("businessId") String businessId);

    /**
     * Three methods reach the business collect/delete path. This GET adds an {action} segment. The
     * POST unCollectShop sends areaId and businessId. The GET unCollectShop uses the id itself as
     * the segment.
     */
    @GET("app/user/business/collect/delete/{action}")
    Call<ResponseBody> cancelCollectShop(@Path("action") String action, @Query("token") String token, @Query("id") String shopIds);

    /*******************************************
     * 模块六:超市商家
     ******************************************/

    //商家详情
    @GET("app/business/ext/info")
    Call<ResponseBody> getBusinessDetails(@Query("token") String token, @Query("businessId") String businessId);

    //商家详情热门产品
    @GET("app/business/ext/hot")
    Call<ResponseBody> getBusinessHots(@Query("businessId") String businessId, @Query("type") int type,
                                     @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Overloaded with the JSON version below. Retrofit treats each overload as a separate method,
     * so both can share one name. cartType is an int and is always sent.
     */
    @POST("app/user/shopcart/actmoney")
    Call<ResponseBody> getOrderFullCut(@Query("token") String token, @Query("ids") String ids,@Query("areaId") String areaId,
                                       @Query("businessId") String businessId,
                                       @Query("cartType") int cartType);

    /**
     * Same name as the query form above, but this one posts a caller-built JSON body to the
     * actmoneynew path. The header fixes the content type regardless of the RequestBody's own.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/user/shopcart/actmoneynew")
    Call<ResponseBody> getOrderFullCut(@Body RequestBody body);
    //商家详情优惠券
    @GET("app/business/ext/coupons")
    Call<ResponseBody> getBusinessCoupons(@Query("token") String token, @Query("businessId") String businessId,
                                          @Query("currentPage") int currentPage,
                                          @Query("pageSize") int pageSize);

    //商家详情促销活动
    @GET("/app/activity/list")
    Call<ResponseBody> getBusinessPromotions(@Query("activityType") int activityType, @Query("type") int type, @Query("areaId") String areaId,
                                             @Query("currentPage") int currentPage,
                                             @Query("pageSize") int pageSize);

    //更多商家详情促销活动
    @GET("/app/activity/all")
    Call<ResponseBody> getBusinessMorePromotions(@Query("activityType") String activityType, @Query("businessId") String businessId,
                                                 @Query("currentPage") int currentPage,
                                                 @Query("pageSize") int pageSize);

    //提交订单
    @POST("app/user/order/save")
    Call<ResponseBody> submitShoppingcart(@Query("token") String token,
                                          @Query("businessId") String businessId, @Query("ids") String ids, @Query("cartType") int cartType,
                                          @Query("addressId") String addressId, @Query("couponId") String couponIds,
                                          @Query("isToday") int isToday,@Query("times") String times,
                                          @Query("coinMoney") int coinMoney, @Query("remark") String remark);

    /**
     * Order submission in JSON form. submitShoppingcart instead posts its fields as ten query
     * parameters with an empty body.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/user/order/savenew")
    Call<ResponseBody> submitOrdersTest(@Body RequestBody requestBody);

    /**
     * Query form of the coupon lookup. getCanUseCouponsTest posts a JSON body to
     * app/user/coupon/ordernew instead.
     */
    @GET("app/user/coupon/order")
    Call<ResponseBody> getCanUseCoupons(@Query("token") String token,@Query("ids") String ids, @Query("cartType") int cartType,
                                        @Query("businessId") String businessId, @Query("areaId") String areaId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/user/coupon/ordernew")
    Call<ResponseBody> getCanUseCouponsTest(@Body RequestBody body);

    /**
     * The leading-slash path resolves from the host root, as with getThirdLogistics.
     */
    @GET("/app/user/business/collect/list")
    Call<ResponseBody> getCSAttentionList(@Query("token") String token,
                                     @Query("areaId") String areaId,
                                     @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("/app/user/product/collect/list")
    Call<ResponseBody> getProductAttentionList(@Query("token") String token,
                                               @Query("areaId") String areaId,
                                               @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * type is a primitive int, so it is always present in the query and cannot be left out by
     * passing null.
     */
    @GET("app/user/coupon/list")
    Call<ResponseBody> getMyCouponList(@Query("token") String token,
                                       @Query("areaId") String areaId,
                                       @Query("type") int type,
                                       @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * This POST overload identifies the shop by areaId and businessId and sends an empty body.
     */
    @POST("app/user/business/collect/delete")
    Call<ResponseBody> unCollectShop(@Query("token") String token,
                                     @Query("areaId") String areaId,
                                     @Query("businessId") String businessId);

    /**
     * This GET overload makes the id the last path segment. A null id makes Retrofit throw instead
     * of building the URL.
     */
    @GET("app/user/business/collect/delete/{id}")
    Call<ResponseBody> unCollectShop(@Path("id") String id,
                                     @Query("token") String token);

    /**
     * Cache-Control is chosen per call. With an OkHttp cache configured, a max-stale directive can
     * let the cache answer, and null omits the header.
     */
    @GET("app/dict/region/province")
    Call<ResponseBody> getProviceList(@Header("Cache-Control") String cacheControl);

    /**
     * provinceId selects which cities are requested. cacheControl is forwarded as a header, as in
     * the province call.
     */
    @GET("app/dict/region/city")
    Call<ResponseBody> getCityList(@Header("Cache-Control") String cacheControl,
                                   @Query("provinceId") String provinceId);

    /**
     * Third step of the province, city, county chain, keyed by the cityId returned from
     * getCityList.
     */
    @GET("app/dict/region/county")
    Call<ResponseBody> getCountryList(@Header("Cache-Control") String cacheControl,
                                      @Query("cityId") String cityId);

    @GET("app/user/detail")
    Call<ResponseBody> getUserSignInfo(@Query("token") String token);

    //商品评价列表
    @GET("app/user/evaluate/list")
    Call<ResponseBody> getProductCommentList(@Query("productId") String productId,
                                             @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * The ws/ path and the key parameter target the map service, so this call needs a Retrofit
     * built on the MAP_HTTP base, which getHost returns for HostType.MAP_HTTP_HOST. Against the
     * app base, the same relative path would be requested from the app server. The same holds for
     * distance.
     */
    @GET("ws/geocoder/v1/")
    Call<ResponseBody> getNearByPosition(@Query("location") String location,
                                         @Query("key") String key,
                                         @Query("get_poi") String getPoi);

    /**
     * The product id goes in the query, so this POST sends an empty body. The leading slash
     * resolves from the host root.
     */
    @POST("/app/user/evaluate/evaluatecount")
    Call<ResponseBody> getCommentCount(@Query("productId") String productId);

    /**
     * Coordinates are doubles turned into text with Double.toString, so lng 116.4 becomes
     * lng=116.4. Magnitudes below 0.001 switch to exponent form, such as 1.0E-4.
     */
    @GET("app/area/location")
    Call<ResponseBody> getAreaByLocation(@Query("lng") double lng,
                                         @Query("lat") double lat);

    @POST("app/user/order/station")
    Call<ResponseBody> getIsRightAdress(@Query("areaId") String areaId);

    /**
     * type is an int and is always sent. Paging follows the same currentPage and pageSize contract
     * as the other lists.
     */
    @GET("app/user/coinlog/list")
    Call<ResponseBody> getCoinList(@Query("token") String token,
                                   @Query("type") int type,
                                   @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * orderId is the only filter besides the token and paging. It is dropped from the query if
     * null.
     */
    @GET("app/order/logistics/list")
    Call<ResponseBody> getLogisticsList(@Query("token") String token,
                                        @Query("orderId") String orderId,
                                        @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("app/user/sign/list")
    Call<ResponseBody> getHistorySigns(@Query("token") String token);

    /**
     * coin is an int placed in the query, so a value is always sent, even zero.
     */
    @POST("app/user/sign/save")
    Call<ResponseBody> userSign(@Query("token") String token, @Query("coin") int coin);

    /**
     * Multipart update of the user record: entries in requestBodyMap become parts named by their
     * keys. The same app/user/update path also serves updateNickName, updateBirth and
     * updateUserInfo with query-only requests.
     */
    @Multipart
    @POST("app/user/update")
    Call<ResponseBody> updateAvatar(@Query("token") String token, @PartMap Map<String, RequestBody> requestBodyMap);

    @POST("app/user/update")
    Call<ResponseBody> updateNickName(@Query("token") String token, @Query("nickname") String nickname);

    @GET("/app/app/adpage/list")
    Call<ResponseBody> getHomeDialogAds(@Query("areaId") String areaId);

    /**
     * birthday is a long sent as its decimal string, so 123456789 becomes birthday=123456789.
     */
    @POST("app/user/update")
    Call<ResponseBody> updateBirth(@Query("token") String token, @Query("birthday") long birth);

    /**
     * Sets birthday and nickname in one request. Because birthday is a primitive long it is always
     * sent, while a null nickname is omitted.
     */
    @POST("app/user/update")
    Call<ResponseBody> updateUserInfo(@Query("token") String token, @Query("birthday") long birth, @Query("nickname") String nickname);

    @POST("app/user/reset")
    Call<ResponseBody> changePwd(@Query("token") String token,
                                           @Query("oldPwd") String oldPwd,@Query("password") String newPwd);

    @GET("app/local/category")
    Call<ResponseBody> getSpecialtyCategoryList();

    /**
     * cityId scopes the list. getHomeSpeciltyList instead hits app/app/local/list with paging
     * only.
     */
    @GET("app/local/list")
    Call<ResponseBody> getSpecialtyPageList(@Query("cityId") String cityId,
                                            @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("app/product/search/hot")
    Call<ResponseBody> getHotProductList(@Query("token") String token,
                                         @Query("areaId") String areaId,
                                         @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //获取验证码
    @GET("app/sms/code")
    Call<ResponseBody> sendCode(@Query("token") String token, @Query("mobile") String mobile,
                                @Query("type") String type, @Query("timestamp") String timestamp);

    /**
     * shareCode and tag are omitted from the query when null, leaving mobile, password and code.
     */
    @POST("app/user/register")
    Call<ResponseBody> register(@Query("mobile") String mobile,
                                @Query("password") String pwd,
                                @Query("code") String code,
                                @Query("shareCode") String shareCode,
                                @Query("tag") String tag);

    @GET("app/user/login")
    Call<ResponseBody> login(@Query("mobile") String phone, @Query("password") String pwd);

    @POST("app/user/third")
    Call<ResponseBody> thirdLogin(@Query("uid") String otherId, @Query("type") String type,
                                  @Query("nickname") String nickname, @Query("avatar") String icon);

    @POST("app/user/push")
    Call<ResponseBody> userPush(@Query("token") String token, @Query("pushId") String jPushId, @Query("device") String device);

    /**
     * Combines the third-party identity (uid, type, nickname, avatar) with mobile, password and
     * code in one POST of seven query parameters.
     */
    @POST("app/user/bind/third")
    Call<ResponseBody> bindThirdAccount(@Query("uid") String otherId,
                                        @Query("type") String otherType,
                                        @Query("mobile") String mobile, @Query("password") String pwd,
                                        @Query("code") String code, @Query("nickname") String otherName,
                                        @Query("avatar") String otherIcon);

    @POST("app/user/bind/mobile")
    Call<ResponseBody> mobileIsUsed(@Query("mobile") String phone);

    /**
     * token, mobile, password and code all go in the query string, and the POST body is empty.
     */
    @POST("app/user/bind/reset")
    Call<ResponseBody> changeBindPhone(@Query("token") String token,
                                       @Query("mobile") String phone,
                                       @Query("password") String pwd, @Query("code") String code);

    @POST("app/user/password")
    Call<ResponseBody> forgetPwd(@Query("mobile") String phone, @Query("password") String pwd, @Query("code") String code);

    /**
     * Like bindThirdAccount, but without code, nickname or avatar, so four query parameters are
     * sent.
     */
    @POST("app/user/exist")
    Call<ResponseBody> bindExistAccount(@Query("uid") String otherId,
                                        @Query("type") String otherType, @Query("mobile") String mobile,
                                        @Query("password") String pwd);

    /**
     * Takes only the token. getUserSignInfo reads app/user/detail by GET with the same single
     * parameter.
     */
    @POST("app/user/userinfo")
    Call<ResponseBody> getUserInfo(@Query("token") String token);

}
