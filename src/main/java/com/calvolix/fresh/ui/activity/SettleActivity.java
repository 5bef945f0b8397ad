/*
 * Shows a pending order for settlement, lets the user pick a delivery slot, spend coins and add
 * remarks, then submits those choices and opens payment. onInitView decodes the order passed in
 * the intent's "data" extra, fills the amount and fee tip, creates the time picker and starts
 * getDurTime, whose callback fills the picker through loadDeliverDur. A tap on the pay button runs
 * action, which checks the coin amount, posts a form with OkHttp and, on code 0, hands the
 * returned amount and order id to PayActivity and finishes. The picker lists, userOrder and
 * jsonStr are fields shared by these callbacks.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.model.ShoppingcartModel;
import com.calvolix.fresh.model.bean.DliverDur;
import com.calvolix.fresh.model.bean.OrderDetailDataModel;
import com.calvolix.fresh.model.bean.PostageSetting;
import com.calvolix.fresh.model.bean.SettleOrderItem;
import com.calvolix.fresh.model.bean.SortByTime;
import com.calvolix.fresh.model.bean.SortByTime1;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.SettleDetailView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 说明: 结算界面
 */
public class SettleActivity extends AbsBaseSwipeBackActivity {

    @BindView(R.id.shopping_spend)
    TextView shopping_spend;
    @BindView(R.id.tv_fee_tip)
    TextView tv_fee_tip;
    @BindView(R.id.shopping_pay)
    LinearLayout shopping_pay;
    @BindView(R.id.order_detail_view)
    SettleDetailView order_detail_view;

    /**
     * factMoney and orderId are set only after a successful submit and become the string extras
     * for PayActivity.
     */
    private String factMoney;
    private String orderId;
    private String postageMoney;
    /**
     * Order payload decoded from the intent's data extra, also handed whole to order_detail_view.
     */
    private Result<OrderDetailDataModel> result;
    /**
     * Starts as the order from the intent and is replaced by the server's copy once a submit
     * succeeds.
     */
    private SettleOrderItem userOrder;
    OptionsPickerView pvOptions;
    PostageSetting postageSetting;
    DliverDur msgList;
    /*
    ** 备注
     */
    String remarks, times;
    /**
     * Most coins this order may use; a value of 0 disables coin entry in onInitView.
     */
    int maxCoin = 0;
    /**
     * Carries the update response body from the task's get() to its update().
     */
    String jsonStr = null;
    /**
     * Parallel picker columns: entry i here is a day label and entry i of options2Items is that
     * day's slot list.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        // Pan mode moves the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_order_detail;
    }

    /*
    ** 获取配送时间
    */
    private void getDurTime() {
        // A null body, a non-zero code, a parse error or a network failure leaves the picker empty
        // and shows no message; the token comes from the locally stored user.
        ShoppingcartModel.getDurTime(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;
                    // string() consumes the body, so the text is kept in responseStr and every
                    // later parse reads from it.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONObject("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        msgList = JSON.parseObject(dataStr.toString(), new TypeReference<DliverDur>() {
                        });
                        // Needs msgList set just above and pvOptions already created, which
                        // onInitView does before calling getDurTime.
                        loadDeliverDur();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, BaseUtils.readLocalUser(mContext).getUser().getToken());
    }

    /*
     ** 加载配送时间
      */
    private void loadDeliverDur() {
        ArrayList<String> options2Items_01 = new ArrayList<String>();
        List<DliverDur.TodayBean> todayList = msgList.getToday();
        Collections.sort(todayList, new SortByTime());
        for (int i = 0; i < todayList.size(); i++) {
            // The catch-all entry goes in once, before the first slot, so a day without slots gets
            // an empty list; e.g. two slots give three entries: the catch-all, then "begin~end"
            // for each slot in sorted order.
            if (i == 0) {
                options2Items_01.add("不限");
            }
            DliverDur.TodayBean todayBean = todayList.get(i);
            options2Items_01.add(todayBean.getBegin() + "~" + todayBean.getEnd());
        }
        ArrayList<String> options2Items_02 = new ArrayList<String>();
        List<DliverDur.TomorrowBean> tomorrowList = msgList.getTomorrow();
        Collections.sort(tomorrowList, new SortByTime1());
        for (int i = 0; i < tomorrowList.size(); i++) {
            if (i == 0) {
                options2Items_02.add("不限");
            }
            DliverDur.TomorrowBean todayBean = tomorrowList.get(i);
            options2Items_02.add(todayBean.getBegin() + "~" + todayBean.getEnd());
        }
        // A day joins the first column only when it has slots, so index 0 means tomorrow when
        // today is empty. Both lists are appended together to stay aligned, and these appends add
        // to the field lists rather than replacing them.
        if (msgList.getToday().size() > 0) {
            options1Items.add("今天");
            options2Items.add(options2Items_01);
        }
        if (msgList.getTomorrow().size() > 0) {
            options1Items.add("明天");
            options2Items.add(options2Items_02);
        }
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择配送时间");
        pvOptions.setCyclic(false, true, true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins day label and slot text with no separator, e.g. the day label directly
                // followed by "09:00~10:00"; choosing the catch-all gives the label followed by
                // that entry.
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2);
                order_detail_view.setDeliverTime(tx);
            }
        });
        pvOptions.setCyclic(false, false, false);
    }

    @Override
    protected void onInitView() {
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("订单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Decodes the order passed by the caller; remarks and delivery time are prefilled only
        // when they are non-empty.
        if (getIntent().getStringExtra("data") != null) {
            String dataStr = getIntent().getStringExtra("data");
            result = JSON.parseObject(dataStr,
                    new TypeReference<Result<OrderDetailDataModel>>() {
                    });
            userOrder = result.getData().getUserOrder();
            remarks = userOrder.getRemarks();
            times = userOrder.getTimes();
            postageMoney = result.getData().getPostageMoney();
            if (!BaseUtils.isEmpty(remarks)) {
                order_detail_view.setRemarks(remarks);
            }
            if (!BaseUtils.isEmpty(times)) {
                order_detail_view.setDeliverTime(times);
            }
        }
        /**
         * 菜币
         */
        maxCoin = result.getData().getMaxCoin();
        // Coin entry is enabled only for a positive limit; zero or negative disables it.
        if (maxCoin > 0) {
            order_detail_view.setCoinEnable(true);
        } else {
            order_detail_view.setCoinEnable(false);
        }

        // Shows the order's actual amount, rounded by roundByScale, after a yen sign.
        shopping_spend.setText("¥" + BaseUtils.roundByScale(userOrder.getFactMoney()));
        // Created before getDurTime so the asynchronous callback has a picker to fill; chooseTime
        // below only shows it.
        pvOptions = new OptionsPickerView(this);
        getDurTime();
        order_detail_view.setOrderDetail(result, new SettleDetailView.OnItemClickListener() {
            @Override
            public void chooseTime() {
                pvOptions.show();
            }
        });
        // Three cases for the fee tip: a first order shows the free-fee notice plus a centered
        // dialog that any click inside closes; otherwise an active postage promotion shows its
        // threshold and date window; otherwise the tip is hidden.
        if (userOrder.getIsFirst() == 1) {
            tv_fee_tip.setVisibility(View.VISIBLE);
            tv_fee_tip.setText("首单免代买费");
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_first_free, null);
            Holder holder = new ViewHolder(rootView);
            final DialogPlus dialogPlus = DialogPlus.newDialog(mContext).setContentHolder(holder)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .setContentBackgroundResource(R.mipmap.first_free)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialogPlus.show();
        } else {
            if (userOrder.getIsPostage() == 1) {
                postageSetting = result.getData().getPostageSetting();
                tv_fee_tip.setVisibility(View.VISIBLE);
                tv_fee_tip.setText("满￥" + postageSetting.getPostageMoney() + "免代买费" +
                        "(仅限活动期间" + postageSetting.getPostageBegin() + "至" + postageSetting.getPostageEnd() + ")");
            } else {
                tv_fee_tip.setVisibility(View.GONE);
            }
        }
    }

    /*
    ** 表单参数编码
    */
    private static String encodeParam(Object value) {
        // URL-encodes the text form of value so characters such as & or = cannot split the form
        // body; e.g. "a&b c" becomes "a%26b+c" and null becomes the text "null". UTF-8 support is
        // required on every Java platform, so the raw fallback is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @OnClick({R.id.shopping_pay})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.shopping_pay:
                // Zero coins always passes; any other amount must not exceed maxCoin, e.g. with
                // maxCoin 50 a cost of 60 is rejected before anything is sent.
                if (order_detail_view.getCoinCost() != 0 && order_detail_view.getCoinCost() > maxCoin) {
                    showMessage("使用菜币超出最大限额");
                    return;
                }
                showProgress("正在加载");
                // Only delivery time and remarks are encoded; the coin count, isToday flag, order
                // id and token are appended as they are.
                String params = "number=" + order_detail_view.getCoinCost()
                        + "&times=" + encodeParam(order_detail_view.getDeliverTime())
                        + "&isToday=" + order_detail_view.isToday()
                        + "&remarks=" + encodeParam(order_detail_view.getDeliverRemark())
                        + "&orderId=" + userOrder.getId()
                        + "&token=" + BaseUtils.readLocalUser(this).getUser().getToken();
                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), params);
                Request request = new Request.Builder().url("http://203.0.113.10/userorder/update").post(body).build();
                // enqueue returns at once and both callbacks run on OkHttp's worker threads, so
                // the failure path moves its UI work onto the main thread.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                showMessage("提交失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                        hideProgress();
                        // A non-successful HTTP status ends the flow here with no message shown.
                        if (response.isSuccessful()) {
                            // The task splits the work: get() reads the body into jsonStr and
                            // update() parses it, so update relies on get having run first.
                            AbTask mAbTask = AbTask.newInstance();
                            AbTaskItem item = new AbTaskItem();
                            item.setListener(new AbTaskListener() {
                                @Override
                                public void update() {
                                    try {
                                        JSONObject json = new JSONObject(jsonStr);
                                        int code = json.getInt("code");
                                        String msg = json.getString("message");
                                        // Code 0 means the order was updated: the returned data
                                        // replaces userOrder, and its amount and id become the
                                        // PayActivity extras before this screen closes. Any other
                                        // code shows the server message only when it is non-empty.
                                        if (code == 0) {
                                            String data = json.getString("data");
                                            SettleOrderItem userOrderBeanResult = JSON.parseObject(data, SettleOrderItem.class);
                                            Intent intent = new Intent(mContext, PayActivity.class);
                                            userOrder = userOrderBeanResult;
                                            // The amount goes through Double.valueOf before
                                            // rounding and is then sent as a string extra.
                                            factMoney = BaseUtils.roundByScale(Double.valueOf(userOrder.getFactMoney()));
                                            orderId = userOrder.getId() + "";
                                            intent.putExtra("factMoney", factMoney);
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            if (!(BaseUtils.isEmpty(msg))) {
                                                showMessage(msg);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void get() {
                                    try {
                                        // string() consumes the response, so it is read once here
                                        // and shared through jsonStr.
                                        jsonStr = response.body().string();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            mAbTask.execute(item);
                        }

                    }
                });
                break;
        }
    }
}
