/*
 * Shows a shop's details from a ShopDetail passed in the starting intent, and fetches the shop's
 * monthly sales count from the server. initView reads the serialized "shopDetail" extra, and
 * initData needs it already set, because it fills the name, logo, follower count, rating, hours,
 * address, phone and description from the business bean. initData then stores the business id and
 * calls getStoreMonthSale, which sends that id with the local user's token and writes the returned
 * total into the sales view. The call icon opens a dialog for the shop's telephone.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ShopDetail;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.RatingBarView;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:店铺详情Activity
 */
public class ShopDetailActivity extends BaseAppActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.image_shop)
    ImageView imageShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_attention_count)
    TextView tvAttentionCount;
    @BindView(R.id.starView1)
    RatingBarView starView1;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sales_num)
    TextView tvSalesNum;
    @BindView(R.id.btn_work_status)
    FancyButton btnWorkStatus;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_scope)
    TextView tvScope;

    private ShopDetail shopDetail;
    private String businessId;//店铺id

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ntb.setTitleText("店铺详情");
        ntb.setRightImagSrc(R.drawable.nav_share);
        // The share icon is given a source but kept hidden, so the title bar shows no right-hand
        // action here.
        ntb.setRightImagVisibility(false);
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        shopDetail = (ShopDetail) getIntent().getSerializableExtra("shopDetail");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ShopDetail.BusinessBean businss = shopDetail.getBusiness();
        ImageLoaderUtils.display(mContext, imageShop, businss.getLogo(),
                R.drawable.shop_photo_default, R.drawable.shop_photo_default);
        tvShopName.setText(businss.getName());
        tvAttentionCount.setText("关注人数：" + businss.getCollectTotal()+"人");
        // A total of 0 shows a full five stars rather than none; any other value, such as 3, is
        // passed through as the star count.
        starView1.setStar(businss.getEvalTotal() == 0 ? 5 : businss.getEvalTotal());
        // Opening and closing times are joined with a tilde, so 08:00 and 20:00 become
        // "08:00~20:00".
        String workTime = businss.getBeginTime()+"~"+businss.getEndTime();
        tvWorkTime.setText(workTime);
        tvAddress.setText(businss.getAddress());
        btnWorkStatus.setVisibility(View.GONE);
        tvTel.setText(businss.getTelephone());
        tvDesc.setText(businss.getMajor());
        // getStoreMonthSale reads businessId, so it has to be assigned before that call.
        businessId = businss.getId();
        getStoreMonthSale();

    }

    @OnClick({R.id.iv_call})
    public void click(View v){
        switch(v.getId()){
            case R.id.iv_call:
                BaseUtils.callServiceDialog(mActivity,shopDetail.getBusiness().getTelephone());
                break;
            default:
                break;
        }
    }
    /**获取店铺销量*/
    public void getStoreMonthSale(){
        startProgressDialog();
        String token = BaseUtils.readLocalUser(realm).getToken();
        Call<ResponseBody> call = Api.getDefault(HostType.USER_HTTP_HOST).getStoreMonthSale(token,businessId);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed first so it goes away whether or not the body
                // parses.
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Only code 0 counts as success: a total of 12 is shown as "12单", and any
                    // other code shows the server's message as a toast.
                    if (code == 0) {
                        JSONObject jsonData = json.getJSONObject("jsonData");
                        int total = jsonData.getInt("total");
                        tvSalesNum.setText(total+"单");
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    // A body that cannot be read or parsed is only logged, and the sales view
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure just closes the dialog and shows no message.
                stopProgressDialog();
            }
        });
    }
}
