/*
 * Declares the Retrofit service for the app's backend. Each method maps to one HTTP request whose
 * path is a fixed resource segment plus an {action} segment filled from the caller's action
 * string, normally one of the ACTION_ constants below. Because PREFIX is empty, every path starts
 * at the base URL the Retrofit instance is built with. Most methods return Call<ResponseBody> and
 * leave parsing to the caller. Methods returning rx Observable of Result or Results need the
 * Retrofit instance to have an RxJava call adapter and a converter that can build those wrapper
 * types. Most account-bound calls send the login token as a token query parameter.
 */
package com.calvolix.fresh.model.http;

import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.model.bean.AddressDataModel;
import com.calvolix.fresh.model.bean.AreaDataModel;
import com.calvolix.fresh.model.bean.Banner;
import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.calvolix.fresh.model.bean.OrderItem;
import com.calvolix.fresh.model.bean.ProductDetailDataModel;
import com.calvolix.fresh.entity.RegionDataModel;
import com.calvolix.fresh.model.bean.ShoppingcartProductDataModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpInterface {

    //请求路径
    String PREFIX="";

    /*请求的Action*/
    //登陆
    String ACTION_LOGIN="login";
    //注册
    String ACTION_REGISTER="register";
    /**
     * Used with thirdRegisterUser it gives POST /user/third, a sibling of the /user/third/{action}
     * paths that thirdBind and bindThirdAccount build.
     */
    String ACTION_RHIRD_REGISTER="third";
    //绑定第三方账号
    String ACTION_THIRD_BIND="bind";
    //发送验证码
    String ACTION_SEND_CODE="code";
    //获取热门商品
    String ACTION_GET_HOT_PRODUCT="hot";
    /**
     * Several constants share values such as "list", "save", "delete" and "update". What tells the
     * endpoints apart is the path segment each method puts before {action}: this one gives
     * /category/list, while ACTION_SHOPCART_LIST gives /shopcart/list.
     */
    String ACTION_PRODUCT_CATEGORY="list";
    /**
     * Differs from the category action by a single letter and goes to /areashop/lists with areaId,
     * categoryId and paging queries.
     */
    String ACTION_PRODUCT_LIST="lists";
    /**
     * Empty string. getProductDetail has no product id parameter, so whatever identifies the
     * product can only travel in the action path value.
     */
    String ACTION_PRODUCT_DETAIL="";
    /**
     * With collectProduct this gives /usercollect/save?shopId=..&token=.., while the same "save"
     * under addAddress gives /useraddress/save.
     */
    String ACTION_COLLECT_PRODUCT="save";
    String ACTION_DELETE_COLLECT_PRODUCT="delete";
    /**
     * Goes to /shopcart/number with only the token, so the count is per user, not per product.
     */
    String ACTION_GET_SHOPCART_NUM="number";
    String ACTION_SHOPCART_LIST="list";
    /**
     * addProductToShoppcart keys the item by the shopId query, while updateProductInShoppcart keys
     * it by a query named id, so the two calls do not take the same identifier.
     */
    String ACTION_ADD_PRODUCT_TO_SHOPPCART="save";
    String ACTION_UPDATE_PRODUCT_IN_SHOPPCART="update";
    /**
     * deleteMutiProduct sends all ids in one string query value named ids, so several ids travel
     * joined in a single parameter.
     */
    String ACTION_DELETE_MUTI_PRODUCT="batch";
    String ACTION_DELETE_ONE_PRODUCT="delete";
    String ACTION_ADD_ADDRESS="save";
    String ACTION_GET_ADDRESS_LIST="list";
    String ACTION_MODIFY_ADDRESS="update";
    String ACTION_DELETE_ADDRESS="delete";
    /**
     * Paired with the overload that takes an id, this builds POST /useraddress/base?id=7&token=..
     * for an id of 7.
     */
    String ACTION_SET_DEFAULT_ADDRESS="base";
    /**
     * submitOrder posts to /userorder/save with one ids string, the same joined-ids shape as the
     * batch cart delete.
     */
    String ACTION_SUBMIT_ORDER="save";
    /**
     * Goes to /orderlogistics/list with orderId, type and token, not to the /userorder resource.
     */
    String ACTION_TRACK_ORDER="list";
    String ACTION_CONFIRM_ORDER="orderok";
    /**
     * Both getAllOrderList and getOrderListByCondition hit /userorder/list. Passing null for
     * userStatus and isEvaluate drops those queries, which leaves the same request as
     * getAllOrderList.
     */
    String ACTION_GET_ORDER_LIST="list";
    String ACTION_GET_PRODUCT_COMMENT="list";
    String ACTION_COMMENT_PRODUCT="save";
    /**
     * Order-level rating goes to /evaluate/order with serviceScore and fastScore, separate from
     * the per-product /evaluate/save.
     */
    String ACTION_COMMENT_ORDER="order";
    /**
     * changeAvatar is multipart: each map key becomes a part name, and the token still rides in
     * the query string.
     */
    String ACTION_CHANGE_AVATAR="avatar";
    String ACTION_BIND_THIRD_ACCOUNT="bind";
    /**
     * Shared by completeInfoSex and completeInfoBirth, which both resolve to POST /user/update
     * with one profile query each.
     */
    String ACTION_COMPLETE_INFO="update";
    /**
     * Used by getCurrentArea under /useraddress/, so the current area is fetched from the address
     * resource with the user's token.
     */
    String ACTION_GET_CURRENT_AREA="fromarea";
    /**
     * Province, city, county and street actions feed the /region/ chain, where each level's query
     * names its parent: province has none, city takes provinceId, county takes cityId and street
     * takes countyId.
     */
    String ACTION_PROVINCE_LIST="province";
    String ACTION_CITY_LIST="city";
    String ACTION_COUNTRY_LIST="county";
    String ACTION_STREET_LIST="street";
    /**
     * Same "list" value as ACTION_AREA_LIST; getAreaInfo adds an areaId query to /user/area/list,
     * while getAreaList sends none.
     */
    String ACTION_AREA_INFO="list";
    /**
     * countOrder gives POST /userorder/count?token=.. for the order totals.
     */
    String ACTION_ORDER_COUNT="count";
    String ACTION_AREA_LIST="list";
    //获取支付宝参数
    String ACTION_GET_ALIPAY_STR="pay";
    /**
     * payOrder sends only orderId and token to /userorder/orderme, with no payment channel
     * parameter.
     */
    String ACTION_PAY_ORDER="orderme";
    /**
     * Same "update" value as ACTION_COMPLETE_INFO, but payCoin and payCoin1 place it under
     * /userorder/, so it reaches a different endpoint from the profile update.
     */
    String ACTION_PAY_COIN="update";
    /**
     * setPush sends isPush to /user/push, while ACTION_SET_DEVICE_ID with setDeviceId sends pushId
     * and device to /user/setpush.
     */
    String ACTION_SET_PUSH="push";
    String ACTION_SET_DEVICE_ID="setpush";
    /**
     * buyAgain resolves to /userorder/repeat with the earlier orderId.
     */
    String ACTION_BUY_AGAIN="repeat";
    //意见反馈
    String ACTION_FEEDBACK="save";
    //忘记密码
    String ACTION_FORGET_PWD="password";
    //检查版本更新
    String ACTION_APP_UPDATE="new";
    //获取举报列表
    String ACTION_GET_REPORT_LIST="list";
    //举报
    String ACTION_REPORT="save";
    //绑定手机号
    String ACTION_BIND_PHONE="bind";
    //获取服务时间
    String ACTION_GET_DUR_TIME="list";
    /**
     * buyDirect resolves to /userorder/direct and sends a product id and number instead of the
     * cart ids that submitOrder uses.
     */
    String ACTION_BUY_DIRECT="direct";
    //签到
    String ACTION_SIGN="signin";
    //获取积分记录
    String ACTION_GET_SCORE_RECORD="list";
    //获取闪币记录
    String ACTION_GET_COIN_RECORD="list";
    //升级为VIP
    String ACTION_UPGRADE="grade";
    //根据区域id获取当前区域
    String ACTION_GET_EXIST_AREA="retarea";
    /**
     * The current-province, city and county actions go under /area/ and take one regionId, unlike
     * the /region/ chain whose parent ids are named per level.
     */
    String ACTION_GET_EXIST_PROVINCE="currentprovince";
    /**
     * getCityListById with this value builds /area/currentcity?regionId=..
     */
    String ACTION_GET_EXIST_CITY="currentcity";
    /**
     * getCountryListById with this value builds /area/currentcounty?regionId=..
     */
    String ACTION_GET_EXIST_COUNTRY="currentcounty";
    //获取引导页
    String ACTION_GUIDE_PAGE="list";
    //获取我的收藏
    String ACTION_GETMYCOLLECT="list";
    //获取消息列表
    String ACTION_MSG_LIST="list";
    //获取分享的统计信息
    String ACTION_SHARE_STATISTICS="statistics";


    //登陆
    @FormUrlEncoded
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> login(@Path("action") String action,
                             @Field("mobile") String phone,
                             @Field("password") String pwd,
                             @Field("uid")String uid);

    //注册
    @FormUrlEncoded
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> registerUser(@Path("action")String action,
                                      @Query("mobile")String phone,
                                      @Field("password")String pwd,
                                      @Query("code")String code);
    //第三方登陆注册
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> thirdRegisterUser(@Path("action") String action,
                                         @Query("uid") String uid,
                                         @Query("type") String type,
                                         @Query("nickname") String username);
    /**
     * Builds the same request shape as bindThirdAccount: POST /user/third/{action} with uid, type
     * and token queries.
     */
    @POST(PREFIX+"/user/third/{action}")
    Call<ResponseBody> thirdBind(@Path("action") String action,
                                 @Query("uid") String uid,
                                 @Query("type") String type,
                                 @Query("token") String token);
    //发送验证码
    @POST(PREFIX+"/sms/{action}")
    Call<ResponseBody> sendCode(@Path("action")String action,
                                @Query("mobile")String phone,
                                @Query("type")String type);
    //版本更新
    @POST(PREFIX+"/appversion/{action}")
    Call<ResponseBody> getUpdateAppInfo(@Path("action") String action,
                                        @Query("type") String type,
                                        @Query("client") String client);
    //获取商品分类
    @POST(PREFIX+"/category/{action}")
    Observable<Results<CategoryDataModel>> getProductCategory(@Path("action") String action);
    //首页热门商品
    @POST(PREFIX+"/shop/{action}")
    Call<ResponseBody> getHotProduct(@Path("action") String action
            ,@Query("areaId") String areaId);
    //商品列表
    @POST(PREFIX+"/areashop/{action}")
    Call<ResponseBody> getProductByCategory(@Path("action") String action
            ,@Query("areaId") String areaId
            ,@Query("categoryId") String categoryId
            ,@Query("currentPage") String currentPage
            ,@Query("pageSize") String pageSize);
    //商品详情
    @POST(PREFIX+"/areashop/detail/{action}")
    Observable<Result<ProductDetailDataModel>> getProductDetail(@Path("action") String action,
                                                                @Query("token")String token
                                                             );
    //加入购物车数量
    @POST(PREFIX+"/shopcart/{action}")
    Call<ResponseBody> getShopcartNum(@Path("action") String action,
                                      @Query("token") String token);
    //购物车列表
    @POST(PREFIX+"/shopcart/{action}")
    Observable<Results<ShoppingcartProductDataModel>> getShopcartList(@Path("action") String action
                                                                        ,@Query("token")String token);

    //收藏商品
    @POST(PREFIX+"/usercollect/{action}")
    Call<ResponseBody> collectProduct(@Path("action") String action,
                                      @Query("shopId") String shopId,
                                      @Query("token") String token);

    //删除收藏
    @POST(PREFIX+"/usercollect/delete/{action}")
    Call<ResponseBody> deleteCollectProduct(@Path("action") String action,
                                      @Query("token") String token);

    //添加购物车
    @POST(PREFIX+"/shopcart/{action}")
    Call<ResponseBody> addProductToShoppcart(@Path("action") String action
            ,@Query("shopId") String shopId
            ,@Query("number") String number
            ,@Query("token") String token);

    //修改商品信息
    @POST(PREFIX+"/shopcart/{action}")
    Call<ResponseBody> updateProductInShoppcart(@Path("action") String action,
                                                @Query("id") String productId,
                                                @Query("number") String number,
                                                @Query("token") String token);
    //删除一件商品
    @POST(PREFIX+"/shopcart/delete/{action}")
    Call<ResponseBody> deleteOneProduct(@Path("action") String action,
                                                @Query("shopId") String shopId,
                                                @Query("number") String number,
                                                @Query("token") String token);
    //删除多件商品
    @POST(PREFIX+"/shopcart/delete/{action}")
    Call<ResponseBody> deleteMutiProduct(@Path("action") String action,
                                         @Query("ids") String productIds,
                                         @Query("token") String token);
    //添加收货地址
    @POST(PREFIX+"/useraddress/{action}")
    Call<ResponseBody> addAddress(@Path("action") String action,
                                  @Query("name") String name,
                                  @Query("mobile") String mobile,
                                  @Query("regionId") String regionId,
                                  @Query("regionName") String regionName,
                                  @Query("address") String address,
                                  @Query("tag") String tag,
                                  @Query("token") String token);
    //获取收货地址列表
    @POST(PREFIX+"/useraddress/{action}")
    Observable<Results<AddressDataModel>> getAddressList(@Path("action") String action,
                                                         @Query("token") String token);
    //修改收货地址
    @POST(PREFIX+"/useraddress/{action}")
    Call<ResponseBody> modifyAddress(@Path("action") String action,
                                     @Query("id") String id,
                                     @Query("name") String name,
                                     @Query("mobile") String mobile,
                                     @Query("regionId") String regionId,
                                     @Query("regionName") String regionName,
                                     @Query("address") String address,
                                     @Query("tag") String tag,
                                     @Query("token") String token);
    //删除收货地址
    @POST(PREFIX+"/useraddress/delete/{action}")
    Call<ResponseBody> deleteAddress(@Path("action") String action,
                                     @Query("token") String token);
    //设置默认地址
    @POST(PREFIX+"/useraddress/base/{action}")
    Call<ResponseBody> setDefaultAddress(@Path("action") String action,
                                         @Query("token") String token);
    /**
     * Overload of setDefaultAddress. This one puts {action} directly under /useraddress/ and
     * identifies the address by the id query, while the other overload nests the action under
     * /useraddress/base/ and sends no id.
     */
    @POST(PREFIX+"/useraddress/{action}")
    Call<ResponseBody> setDefaultAddress(@Path("action") String action,
                                         @Query("id") String id,
                                         @Query("token") String token);
    //提交订单
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> submitOrder(@Path("action") String action,
                                   @Query("ids") String ids,
                                   @Query("token") String token);
    //直接购买支付
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> buyDirect(@Path("action") String action,
                                 @Query("id") String productId,
                                 @Query("number") String number,
                                 @Query("token") String token);
    //获取我的订单
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> getAllOrderList(@Path("action") String action,
                                    @Query("currentPage") String currentPage,
                                    @Query("pageSize") String pageSize,
                                    @Query("token") String token);
    //根据状态筛选
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> getOrderListByCondition(@Path("action") String action,
                                               @Query("currentPage") String currentPage,
                                               @Query("pageSize") String pageSize,
                                               @Query("userStatus") String userStatus,
                                               @Query("isEvaluate") String isEvaluate,
                                               @Query("token") String token);

    //追踪订单详情
    @POST(PREFIX+"/orderlogistics/{action}")
    Call<ResponseBody> trackOrder(@Path("action") String action,
                                  @Query("orderId") String id,
                                  @Query("type") String type,
                                  @Query("token") String token);
    //确认收货
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> confirmOrder(@Path("action") String action,
                                    @Query("orderId") String id,
                                    @Query("token") String token);
    //删除订单
    @POST(PREFIX+"/userorder/delete/{action}")
    Call<ResponseBody> deleteOrder(@Path("action") String action,
                                   @Query("token") String token);
    //根据商品ID获取评论列表
    @POST(PREFIX+"/evaluate/{action}")
    Call<ResponseBody> getProductComment(@Path("action") String action,
                                         @Query("currentPage") String currentPage,
                                         @Query("pageSize") String pageSize,
                                         @Query("shopId") String shopId,
                                         @Query("token") String token);
    //上传头像
    @Multipart
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> changeAvatar(@Path("action") String action,
                                    @PartMap Map<String, RequestBody> param,
                                    @Query("token") String token);

    //绑定第三方账号
    @POST(PREFIX+"/user/third/{action}")
    Call<ResponseBody> bindThirdAccount(@Path("action") String action,
                                        @Query("uid") String uid,
                                        @Query("type") String type,
                                        @Query("token") String token);
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> completeInfoSex(@Path("action") String action,
                                    @Query("sex") String sex,
                                    @Query("token") String token);
    /**
     * Same endpoint as completeInfoSex, carrying birthday instead of sex. Retrofit URL-encodes the
     * value as given and does not reformat the date.
     */
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> completeInfoBirth(@Path("action") String action,
                                       @Query("birthday") String birthday,
                                       @Query("token") String token);
    /**
     * The path is fixed, with no action segment. Every value, including any token, must be inside
     * the map, because it is the only parameter. Retrofit sends the entries as a form body and
     * throws if the map itself or any key or value in it is null.
     */
    @FormUrlEncoded
    @POST(PREFIX+"/user/update")
    Call<ResponseBody> completeInfoName(@FieldMap Map<String,String> param);

    /**
     * With ACTION_AREA_INFO this is POST /user/area/list?areaId=.., and the result is left as a
     * raw body for the caller to parse.
     */
    @POST(PREFIX+"/user/area/{action}")
    Call<ResponseBody> getAreaInfo(@Path("action") String action,
                                   @Query("areaId") String areaId);

    /**
     * Same path as getAreaInfo without the areaId query, so the two differ only in whether that
     * one parameter is present.
     */
    @POST(PREFIX+"/user/area/{action}")
    Call<ResponseBody> getAreaList(@Path("action") String action);

    //获取订单总数(我的)
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> countOrder(@Path("action") String action,
                                   @Query("token") String token);

//==============================获取区域信息开始=================================

    //获取当前地址
    @POST(PREFIX+"/useraddress/{action}")
    Observable<Result<AreaDataModel>> getCurrentArea(@Path("action") String action,
                                                     @Query("token") String token);

    /**
     * With ACTION_GET_EXIST_AREA this builds /area/retarea?regionId=.. and returns the raw body.
     */
    @POST(PREFIX+"/area/{action}")
    Call<ResponseBody> getExistAreaList(@Path("action") String action,
                                        @Query("regionId") String regionId);
    /**
     * Takes no parameters, so with ACTION_GET_EXIST_PROVINCE it is a plain POST
     * /area/currentprovince converted into Results of RegionDataModel.
     */
    @POST(PREFIX+"/area/{action}")
    Observable<Results<RegionDataModel>> getExistProvinceList(@Path("action") String action);

    //获取省份列表
    @POST(PREFIX+"/region/{action}")
    Observable<Results<RegionDataModel>> getProvinceList(@Path("action") String action);
    /**
     * Sends the same request as getProvinceList but returns the raw body, so the caller parses it
     * instead of the converter.
     */
    @POST(PREFIX+"/region/{action}")
    Call<ResponseBody> getProvinceList2(@Path("action") String action);
    /**
     * Returns the same Results<RegionDataModel> type as getCityList, so callers can use either
     * source with one handler.
     */
    @POST(PREFIX+"/area/{action}")
    Observable<Results<RegionDataModel>> getCityListById(@Path("action") String action,
                                                         @Query("regionId") String regionId);
    /**
     * With ACTION_CITY_LIST and a provinceId of 11, this builds POST /region/city?provinceId=11.
     */
    @POST(PREFIX+"/region/{action}")
    Observable<Results<RegionDataModel>> getCityList(@Path("action") String action,
                                  @Query("provinceId") String provinceId);
    /**
     * Shares the /area/ prefix and regionId query with getCityListById; only the action value
     * picks the county level.
     */
    @POST(PREFIX+"/area/{action}")
    Observable<Results<RegionDataModel>> getCountryListById(@Path("action") String action,
                                                            @Query("regionId") String regionId);
    /**
     * The county step of the /region/ chain, keyed by the parent cityId.
     */
    @POST(PREFIX+"/region/{action}")
    Observable<Results<RegionDataModel>> getCountryList(@Path("action") String action,
                                @Query("cityId") String cityId);

    /**
     * Last step of the /region/ chain, keyed by the countyId chosen at the county level.
     */
    @POST(PREFIX+"/region/{action}")
    Observable<Results<RegionDataModel>> getStreetList(@Path("action") String action,
                                 @Query("countyId") String countyId);

//==============================获取区域信息结束=================================
    //支付宝
    @POST(PREFIX+"/alipay/{action}")
    Call<ResponseBody> getAliPayStr(@Path("action") String action,
                                    @Query("orderId") String orderId,
                                    @Query("token") String token);
    //微信
    @POST(PREFIX+"/wxpay/{action}")
    Call<ResponseBody> getWxPayStr(@Path("action") String action,
                                    @Query("orderId") String orderId,
                                    @Query("token") String token);
    /**
     * Uses the same path template as confirmOrder, buyAgain and countOrder. Only the action value
     * passed in decides which order endpoint is reached.
     */
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> payOrder(@Path("action") String action,
                                   @Query("orderId") String orderId,
                                   @Query("token") String token);

    /**
     * The only payment call with a converted result: the response is parsed into a Result of
     * OrderItem. times, isToday and remarks are extra queries that payCoin1 does not send.
     */
    @POST(PREFIX+"/userorder/{action}")
    Observable<Result<OrderItem>> payCoin(@Path("action") String action,
                                          @Query("number") String coinNum,
                                          @Query("times") String times,
                                          @Query("isToday") String isToday,
                                          @Query("remarks") String remarks,
                                          @Query("orderId") String orderId,
                                          @Query("token") String token);

    /**
     * Same path as payCoin. Calling payCoin with null for times, isToday and remarks produces this
     * exact URL, because Retrofit drops null queries, but here the body comes back unparsed.
     */
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> payCoin1(@Path("action") String action,
                                          @Query("number") String coinNum,
                                          @Query("orderId") String orderId,
                                          @Query("token") String token);

    /**
     * Sends only orderId and token; with ACTION_BUY_AGAIN this is POST /userorder/repeat.
     */
    @POST(PREFIX+"/userorder/{action}")
    Call<ResponseBody> buyAgain(@Path("action") String action,
                                          @Query("orderId") String orderId,
                                          @Query("token") String token);
    /**
     * Has no token parameter, so nothing in this declaration ties the feedback to the logged-in
     * user; the contact text and message go as contacts and content queries.
     */
    @POST(PREFIX+"/faceback/{action}")
    Call<ResponseBody> feedback(@Path("action") String action,
                                @Query("contacts") String linkMsg,
                                @Query("content") String msg,
                                @Query("source") String source);

    //忘记密码
    @FormUrlEncoded
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> forgetPwd(@Path("action") String action,
                                 @Query("mobile") String mobile,
                                 @Field("password") String password,
                                 @Query("code") String code);
    //获取举报列表
    @POST(PREFIX+"/accusationtype/{action}")
    Call<ResponseBody> getReportList(@Path("action") String action,
                                 @Query("currentPage") String currentPage,
                                 @Query("pageSize") String pageSize);
    //举报
    @POST(PREFIX+"/evaluateaccusation/{action}")
    Call<ResponseBody> report(@Path("action") String action,
                                 @Query("id") String id,
                                 @Query("evaluateId") String evaluateId,
                                 @Query("token") String token);
    //评价商品
    @Multipart
    @POST(PREFIX+"/evaluate/{action}")
    Call<ResponseBody> commentProduct(@Path("action") String action,
                                      @PartMap Map<String,RequestBody> pictures,
                                      @Query("orderId") String orderId,
                                      @Query("shopId") String productId,
                                      @Query("userContent") String userContent,
                                      @Query("freshScore") String freshScore,
                                      @Query("token") String token);
    //订单评价
    @POST(PREFIX+"/evaluate/{action}")
    Call<ResponseBody> commentOrder(@Path("action") String action,
                                      @Query("orderId") String orderId,
                                      @Query("serviceScore") String serviceScore,
                                      @Query("fastScore") String fastScore,
                                      @Query("token") String token);
    //获取服务时间
    @POST(PREFIX+"/timesetting/{action}")
    Call<ResponseBody> getDurTime(@Path("action") String action,
                                  @Query("token") String token);
    //绑定手机号
    @FormUrlEncoded
    @POST(PREFIX+"/user/mobile/{action}")
    Call<ResponseBody> bindPhone(@Path("action") String action,
                                 @Query("mobile") String mobile,
                                 @Field("password") String password,
                                 @Query("code") String code,
                                 @Query("token")String token);
    //签到
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> signCoin(@Path("action") String action,
                               @Query("token")String token);
    //获取积分记录
    @POST(PREFIX+"/scorelog/{action}")
    Call<ResponseBody> getScoreRecord(@Path("action") String action,
                                      @Query("currentPage")String currentPage,
                                      @Query("pageSize")String pageSize,
                                      @Query("token")String token);
    /**
     * Same paging shape as getScoreRecord under /coinlog/, so both records page with currentPage
     * and pageSize strings.
     */
    @POST(PREFIX+"/coinlog/{action}")
    Call<ResponseBody> getCoinRecord(@Path("action") String action,
                                      @Query("currentPage")String currentPage,
                                      @Query("pageSize")String pageSize,
                                      @Query("token")String token);
    /**
     * With ACTION_UPGRADE this is POST /user/grade carrying only the token.
     */
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> upgradeGrade(@Path("action") String action,
                                    @Query("token")String token);
    //设置推送开关
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> setPush(@Path("action") String action,
                                    @Query("isPush")String isPush,
                                    @Query("token")String token);
    /**
     * The device query carries deviceType next to pushId, and all three values go in the URL
     * because no form encoding is declared.
     */
    @POST(PREFIX+"/user/{action}")
    Call<ResponseBody> setDeviceId(@Path("action") String action,
                               @Query("pushId")String pushId,
                                   @Query("device")String deviceType,
                               @Query("token")String token);
    //获取引导页
    @POST(PREFIX+"/banner/{action}")
    Observable<Results<Banner>> getGuidePage(@Path("action") String action);

    //获取我的个人收藏
    @POST(PREFIX+"/usercollect/{action}")
    Call<ResponseBody> getMyCollect(@Path("action") String action
            ,@Query("currentPage") String currentPage
            ,@Query("pageSize") String pageSize
            ,@Query("token")String token);
    //获取消息列表
    @GET(PREFIX+"/userpush/{action}")
    Call<ResponseBody> getPushMsg(@Path("action") String action
            ,@Query("token") String token
            ,@Query("currentPage") String currentPage
            ,@Query("pageSize") String pageSize);
    //删除消息列表
    @GET(PREFIX+"/userpush/delete/{action}")
    Call<ResponseBody> deleteMsg(@Path("action") String action
            ,@Query("token") String token);

    //获取分享的统计信息
    @GET(PREFIX+"/usershare/{action}")
    Call<ResponseBody> getShareStatistics(@Path("action") String action
            ,@Query("token") String token);

    //应用更新
    @POST(PREFIX+"/{action}")
    Call<ResponseBody> updateApp(@Path("action") String action);
}
