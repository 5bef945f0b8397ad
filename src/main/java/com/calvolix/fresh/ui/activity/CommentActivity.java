/*
 * Collects a review of one ordered product and, for orders not yet rated, order-level ratings,
 * then submits them. initView reads ids from the intent's OrderListBean and Order, wires four star
 * bars whose listeners overwrite score strings, caps the text at 50 characters and sets up a grid
 * of up to four photos. On the title bar's submit, non-empty text goes straight to commentProduct
 * when isOrderEvaluate is 1. Otherwise commentOrder rates the order first and calls commentProduct
 * when the server answers code 0. commentProduct compresses any chosen photos, posts them with the
 * form fields as multipart to evaluate/save, and on code 0 finishes with RESULT_OK.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jaydenxiao.common.commonwidget.dialog.DialogUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.OrderListBean;
import com.calvolix.fresh.ui.adapter.NinePicturesAdapter;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.ImageCompressUtils;
import com.calvolix.fresh.widget.RatingBarView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *@描述:评论管理
 */
public class CommentActivity extends BaseAppActivity implements View.OnClickListener {

    String orderId;//订单id
    String itemId;
    String token;
    String productId = "";

    /**
     * Scores are strings because they go straight into form fields and the API call; each starts
     * at "5" to match the five stars set in initView, so an untouched bar submits 5.
     */
    String serviceScore = "5";
    String freshScore = "5";
    String fastScore = "5";
    String courierServiceScore = "5";
    /**
     * Copied from the first order entry; 1 sends submit straight to the product review and hides
     * the order-rating block.
     */
    int orderEvaluate = 0;

    private Order mProduct;
    private OrderListBean mOrderListBean;

    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.star_product)
    RatingBarView starProduct;
    @BindView(R.id.iv_product)
    ImageView ivProduct;

    @BindView(R.id.star_order_attitude)
    RatingBarView starOrderAttitude;
    @BindView(R.id.star_order_service)
    RatingBarView starOrderService;
    @BindView(R.id.star_order_speed)
    RatingBarView starOrderSpeed;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Request code for the image picker; onActivityResult accepts only results that carry it.
     */
    private int REQUEST_CODE = 120;

    private NinePicturesAdapter ninePicturesAdapter;
    @BindView(R.id.view_gad)
    View viewGad;
    @BindView(R.id.ll_order_evaluate)
    LinearLayout llOrderEvaluate;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus loadStatus) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_zone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Read once here and sent in commentProduct's forms, while commentOrder reads the stored
        // user again.
        token = BaseUtils.readLocalUser(realm).getToken();
        starProduct.setmClickable(true);
        starOrderAttitude.setmClickable(true);
        starOrderService.setmClickable(true);
        starOrderSpeed.setmClickable(true);
        starProduct.setStar(5);
        starOrderAttitude.setStar(5);
        starOrderService.setStar(5);
        starOrderSpeed.setStar(5);
        // Caps the review at 50 characters and mirrors the current length in tv_count.
        etContent.addTextChangedListener(new MaxLengthWatcher(50, etContent, tv_count));
        // Each listener overwrites one score field. Nothing is read back from the bars at submit
        // time, so these fields are the only source of the submitted ratings: product to
        // freshScore, attitude to courierServiceScore, service to serviceScore, speed to
        // fastScore.
        starProduct.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                freshScore = RatingScore + "";
            }
        });
        starOrderAttitude.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                courierServiceScore = RatingScore + "";
            }
        });
        starOrderService.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                serviceScore = RatingScore + "";
            }
        });
        starOrderSpeed.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                fastScore = RatingScore + "";
            }
        });

        // Both extras must be present and getOrderList non-empty, since the lines below
        // dereference them and read entry 0 for orderId, itemId and orderEvaluate.
        mOrderListBean = (OrderListBean) getIntent().getSerializableExtra("orderListBean");
        mProduct = (Order) getIntent().getSerializableExtra("product");
        productId = mProduct.getId();
        orderId = mOrderListBean.getOrderList().get(0).getOrderId();
        itemId = mOrderListBean.getOrderList().get(0).getId();
        orderEvaluate = mOrderListBean.getOrderList().get(0).getIsOrderEvaluate();
        ImageLoaderUtils.display(mContext, ivProduct, mProduct.getThumb(), R.drawable.shop_goods_defualt, R.drawable.me_photo_defualt);
        ntb.setTitleText("评价");
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle("提交");
        ntb.setRightTitleColor(mContext.getResources().getColor(R.color.c9dc216));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        // Empty text shows an error and sends nothing. With orderEvaluate 1 the order-rating block
        // is hidden and only the product review is posted. Any other value posts the order rating
        // first through commentOrder.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                   if(orderEvaluate == 1){
                       llOrderEvaluate.setVisibility(View.GONE);
                       commentProduct();
                   } else  {
                       commentOrder();
                   }
                }else{
                    DialogUtils.getInstances().showErrorMessage("请输入评价内容");
                }

            }
        });
        // The 4 matches the limit choosePhoto uses; tapping the add cell opens the picker.
        ninePicturesAdapter = new NinePicturesAdapter(CommentActivity.this, 4, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int positin) {
                choosePhoto();
            }
        });
        gridview.setAdapter(ninePicturesAdapter);
    }


    /**
     * Opens the progress dialog that the response callbacks close. getPictureString first
     * refreshes mImagePathes from the grid. With no photos the plain form is posted; otherwise
     * every path is compressed and the upload waits for the last one.
     */
    private void commentProduct() {
        startProgressDialog();
        // Keyed by source path, so its size equals mImagePathes' size once each chosen image has a
        // compressed file; with three photos only the third onSuccess sends the request.
        final Map<String, File> compressedFiles = new HashMap<>();
        getPictureString();
        if (mImagePathes == null || mImagePathes.size() == 0) {
            commentProductNoPic();
        } else {
            for (final String imgPath : mImagePathes) {
                ImageCompressUtils.from(CommentActivity.this).load(imgPath).execute(new ImageCompressUtils.OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        compressedFiles.put(imgPath, file);
                        if (compressedFiles.size() == mImagePathes.size()) {//待压缩文件已经压缩完全了，再请求接口
                            String userContent = etContent.getText().toString();
                            OkHttpClient client = new OkHttpClient();

                            // Each compressed file becomes a part named files with its own
                            // filename, so the server receives all images under one field name.
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            for (File resFile : compressedFiles.values()) {
                                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), resFile);
                                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"files\";filename=\"" + resFile.getName() + "\""), fileBody).build();
                            }
                            //增加普通的post参数
                            builder.addFormDataPart("orderId", orderId);
                            builder.addFormDataPart("productId", productId);
                            builder.addFormDataPart("itemId", itemId);
                            builder.addFormDataPart("content", userContent);
                            builder.addFormDataPart("freshScore", freshScore);
                            builder.addFormDataPart("token", token);

                            Request request = new Request.Builder()
                                    .url(ApiConstants.getUrl() + "app/user/evaluate/save")//上传的接口
                                    .post(builder.build())
                                    .build();
                            // OkHttp runs these callbacks on a background thread, so each toast
                            // and the finish are posted through runOnUiThread.
                            client.newCall(request).enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    stopProgressDialog();
                                    showFailedOnUiThread();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    stopProgressDialog();
                                    // Only an HTTP success reply is parsed; then the body's code
                                    // field decides the outcome, with 0 meaning saved.
                                    if (response.isSuccessful()) {
                                        String jsonStr = response.body().string();
                                        try {
                                            JSONObject json = new JSONObject(jsonStr);
                                            final int code = json.getInt("code");
                                            final String msg = json.getString("message");
                                            if (code == 0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showShortToast("评价成功");
                                                        // Unlike the no-photo path, this success also posts
                                                        // order_fragnment_refresh through mRxManager before
                                                        // closing with RESULT_OK.
                                                        mRxManager.post("order_fragnment_refresh", "");
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                // A nonzero code shows the server's message as is
                                                // and leaves the screen open, so the user can submit
                                                // again.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showShortToast(msg);
                                                    }
                                                });
                                            }
                                        } catch (JSONException e) {
                                            // A body that is not JSON, or lacks code or message,
                                            // lands here and is reported as a failed evaluation.
                                            e.printStackTrace();
                                            showFailedOnUiThread();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopProgressDialog();
                        showShortToast("评价失败");
                    }
                });
            }
        }
    }

    /**
     * Toasts that the evaluation failed, from OkHttp's background thread too.
     */
    private void showFailedOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShortToast("评价失败");
            }
        });
    }

    /**
     * Posts the same fields to the same endpoint as the photo upload, without file parts; used
     * when no image was chosen. Its success closes the screen without posting
     * order_fragnment_refresh.
     */
    private void commentProductNoPic() {
        String userContent = etContent.getText().toString();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //增加普通的post参数
        builder.addFormDataPart("orderId", orderId);
        builder.addFormDataPart("productId", productId);
        builder.addFormDataPart("itemId", itemId);
        builder.addFormDataPart("content", userContent);
        builder.addFormDataPart("freshScore", freshScore);
        builder.addFormDataPart("token", token);

        Request request = new Request.Builder()
                .url(ApiConstants.getUrl() + "app/user/evaluate/save")//上传的接口
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopProgressDialog();
                showFailedOnUiThread();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgressDialog();
                if (response.isSuccessful()) {
                    String jsonStr = response.body().string();
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        final int code = json.getInt("code");
                        final String msg = json.getString("message");
                        if (code == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast("评价成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(msg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showFailedOnUiThread();
                    }
                }
            }
        });

    }



    /**
     * Rates the order itself through the Retrofit API with the three order scores. Only code 0
     * moves on to commentProduct, which opens its own progress dialog, so the product review is
     * posted after the order rating is accepted. On Android, Retrofit delivers these callbacks on
     * the main thread, so toasts are shown directly.
     */
    public void commentOrder() {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST)
                .commentOrder(BaseUtils.readLocalUser(realm).getToken(),
                        orderId, serviceScore, fastScore, courierServiceScore)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                        stopProgressDialog();
                        // Any error in reading or parsing the body, including a missing body, is
                        // caught below and shown as a failed evaluation.
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            String msg = json.getString("message");
                            int code = json.getInt("code");

                            if (code == 0) {
                                commentProduct();
                            } else {
                                showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("评价失败");
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        // A network failure of the order rating stops here, and the product review
                        // is not posted.
                        stopProgressDialog();
                        showShortToast("评价失败");
                    }
                });
    }

    /**
     * Only tv_back is bound here; it closes the screen without submitting.
     */
    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Hands the picker library a loader that shows thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    private void choosePhoto() {
        // The picker's limit is the grid's free slots: with one photo added, maxNum is 4 - 1 = 3,
        // which keeps the total at four.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.ic_arrow_back)
                .title("图片")
                .needCamera(true)
                .maxNum(4 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; the chosen paths come back under the
        // "result" extra and are appended to the grid.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(pathList);
            }
        }
    }

    /*上传图片*/
    private List<String> mImagePathes = new ArrayList<>();

    /**
     * Clears mImagePathes first, so a second submit does not repeat old entries, then copies only
     * the grid's non-empty paths.
     */
    private void getPictureString() {
        mImagePathes.clear();
        /*选择的图片*/
        final List<String> strings = ninePicturesAdapter.getData();

        if (strings != null && strings.size() > 0) {
            new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                if (!TextUtils.isEmpty(strings.get(i))) {
                    mImagePathes.add(strings.get(i));
                }
            }
        }
    }

    // 监听输入长度
    public class MaxLengthWatcher implements TextWatcher {

        /**
         * Truncates the watched EditText to maxLen characters and shows the count as len/50; the
         * "/50" in the label is literal text, independent of maxLen.
         */
        private int maxLen = 0;
        private EditText editText = null;
        TextView tvCount;

        public MaxLengthWatcher(int maxLen, EditText editText, TextView tvCount) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.tvCount = tvCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the field itself rather than s, so len is the length of the current text after
            // the edit.
            Editable editable = editText.getText();
            int len = editable.length();
            tvCount.setText(len + "/50");
            // With maxLen 50, pasting up to 53 characters keeps the first 50. setText fires this
            // watcher again, but the new length equals maxLen, so the recursion ends there.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 利用subString截取
                String newstr = str.substring(0, maxLen);
                editText.setText(newstr);
                editable = editText.getText();

                // 光标不超出截取后文本的末尾
                int newLen = editable.length();
                // Puts the cursor back where it was, pulled back to the new end if it lay past it:
                // an old end of 53 becomes 50.
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
