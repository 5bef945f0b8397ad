package com.calvolix.fresh.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.basebean.CartCallBack;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppPresenter;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.entity.CommentCount;
import com.calvolix.fresh.entity.ProductDetails;
import com.calvolix.fresh.ui.view.IProductDetailsView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the product details screen: details, comment counts and the first comment, the
 * delivery-area check, cart, follow and coupon requests. The path parts named action carry the
 * same id as the id query, as the other id paths of the app do.
 */
public class ProductDetailsPresenter extends BaseAppPresenter<IProductDetailsView, BaseModel> {

    /**
     * 商品详情
     */
    public void getProductDetails(String productId) {
        Api.getDefault(HostType.USER_HTTP_HOST).getProductDetails(productId, BaseUtils.readLocalUser(realm).getToken(), productId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                String result = json.getString("jsonData");
                                ProductDetails productDetails = JSON.parseObject(result,
                                        new TypeReference<ProductDetails>() {
                                        }.getType());
                                mView.getProductInfo(productDetails);
                            } else {
                                mView.showShortToast(msg);
                                mView.fail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.fail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.fail();
                    }
                });
    }

    /**
     * 评论数量（全部、有图、好评、差评）
     */
    public void getCommentType(String productId) {
        Api.getDefault(HostType.USER_HTTP_HOST).getCommentCount(productId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getString("jsonData");
                        CommentCount commentCount = JSON.parseObject(result,
                                new TypeReference<CommentCount>() {
                                }.getType());
                        mView.getCommentNum(commentCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 第一条评论，没有评论时回调null
     */
    public void getCommentInfo(String productId) {
        Api.getDefault(HostType.USER_HTTP_HOST).getProductCommentList(productId, 0, 1, 0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Comment comment = null;
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Comment> commentList = JSON.parseObject(result,
                                new TypeReference<ArrayList<Comment>>() {
                                });
                        if (commentList != null && commentList.size() > 0) {
                            comment = commentList.get(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.getCommemtInfo(comment);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.getCommemtInfo(null);
            }
        });
    }

    /**
     * 是否在配送范围
     */
    public void isRightAdress(String areaId) {
        Api.getDefault(HostType.USER_HTTP_HOST).getIsRightAdress(areaId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    mView.isRightAddress(code == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addProductToShoppingcart(int num, String productId, String standardId) {
        CartUtils.addCart(realm, productId, standardId, new CartCallBack() {
            @Override
            public void success() {
                mView.showShortToast(mContext.getString(R.string.add_cart_success));
                mRxManage.post("refresh_bottom_countview", "add_shopping_car");
            }

            @Override
            public void failed(String msg) {
                mView.showShortToast(msg);
            }
        }, num);
    }

    /**
     * 关注商品
     */
    public void collectProduct(String productId) {
        Api.getDefault(HostType.USER_HTTP_HOST).collectProduct(BaseUtils.readLocalUser(realm).getToken(), BaseUtils.getAreaId(realm), productId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                mView.collectProductFinish();
                            } else {
                                mView.showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.showShortToast(mContext.getString(R.string.loading_server_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.showShortToast(mContext.getString(R.string.loading_server_failed));
                    }
                });
    }

    /**
     * 取消关注商品
     */
    public void cancelCollect(String productId) {
        Api.getDefault(HostType.USER_HTTP_HOST).cancelCollectProduct(productId, BaseUtils.readLocalUser(realm).getToken(), productId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            if (code == 0) {
                                mView.cancelCollectFinish();
                            } else {
                                mView.showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.showShortToast(mContext.getString(R.string.loading_server_failed));
                    }
                });
    }

    /**
     * 领取优惠券
     */
    public void getCoupon(String couponId) {
        Api.getDefault(HostType.USER_HTTP_HOST).getCoupons(BaseUtils.readLocalUser(realm).getToken(), couponId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");
                            mView.showShortToast(code == 0 ? "领取成功" : msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mView.showShortToast(mContext.getString(R.string.loading_server_failed));
                    }
                });
    }
}
