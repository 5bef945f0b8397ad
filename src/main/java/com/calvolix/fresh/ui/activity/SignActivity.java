/*
 * Runs the daily check-in screen. On start it loads the sign-in settings, fills seven reward
 * labels and stores the settings locally, then loads the sign-in history. From that history it
 * shows the total number of days signed and works out which day of the current streak comes next.
 * Tapping the sign image sends a sign-in worth an amount of coins that depends on that day. On
 * success it raises the shown total and adds the coins to the locally stored user. `day` and
 * `totalDay` carry state from the history request into the sign-in request, so signing before
 * history arrives uses day 1 and a total of 0.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.basebean.BeanComplete;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.SignHistory;
import com.calvolix.fresh.entity.SignInfo;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignActivity extends BaseAppActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_day_1)
    TextView tvDay1;
    @BindView(R.id.tv_day_2)
    TextView tvDay2;
    @BindView(R.id.tv_day_3)
    TextView tvDay3;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.tv_score4)
    TextView tvScore4;
    @BindView(R.id.tv_score5)
    TextView tvScore5;
    @BindView(R.id.tv_score6)
    TextView tvScore6;
    @BindView(R.id.tv_score7)
    TextView tvScore7;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Position in the seven-day streak, from 1 to 7, set by getHistorySigns and used by userSign
     * to pick the reward.
     */
    int day = 1;
    /**
     * Total days signed, as reported by the server and then raised by one after each successful
     * sign-in.
     */
    int totalDay = 0;
    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @OnClick({R.id.iv_sign})
    public void click(View view) {
        // Only the sign image is routed here, so only that id is handled.
        switch (view.getId()) {
            case R.id.iv_sign:
                userSign();
                break;
        }
    }

    /**
     * Spreads the total over three digit labels; for example 42 shows "4" and "2" with the
     * hundreds label hidden, and 7 shows "0" and "7".
     */
    private void setTotalSignDay(int total) {
        if(total >= 100) {
            // The hundreds label is hidden in the shorter cases, so it must be made visible again
            // when the total reaches three digits.
            tvDay1.setVisibility(View.VISIBLE);
            tvDay1.setText(""+String.valueOf(total).charAt(0));
            tvDay2.setText(""+String.valueOf(total).charAt(1));
            tvDay3.setText(""+String.valueOf(total).charAt(2));
        }else if (total >= 10) {
            tvDay2.setText(""+String.valueOf(total).charAt(0));
            tvDay3.setText(""+String.valueOf(total).charAt(1));
            tvDay1.setVisibility(View.GONE);
        }else if(total < 10){
            tvDay2.setText("0");
            tvDay3.setText(String.valueOf(total));
            tvDay1.setVisibility(View.GONE);
        }
    }

    public void getHistorySigns(){
        // The dialog is stopped in both callbacks; a non-zero code only shows the server message.
        startProgressDialog();
        // Requires a locally stored user, whose token authorises the request.
        String token= BaseUtils.readLocalUser(realm).getToken();
        Api.getDefault(HostType.USER_HTTP_HOST).getHistorySigns(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr=response.body().string();
                    JSONObject response_json=new JSONObject(responseStr);
                    String msg=response_json.getString("message");
                    int code=response_json.getInt("code");
                    if (code == 0) {
                        String result = response_json.getString("jsonData");
                        SignHistory userData = JSON.parseObject(result, new TypeReference<SignHistory>() {}.getType());
                        totalDay = userData.getTotal();
                        setTotalSignDay(totalDay);

                        List<SignHistory.UserSignsBean> userSigns = userData.getUserSigns();
                        long  systemDateLong= userData.getSystemTime();
                        List<String>signStr = new ArrayList<>();
                        // Walks the records from last to first and turns each creation time into a
                        // day offset from the server's own time, kept as a string.
                        for (int i=userSigns.size()-1;i>=0;i--){
                           long history = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS,userSigns.get(i).getCreateTime());
                           int offectDay = TimeUtil.getOffectDay(systemDateLong, history);
                           signStr.add(offectDay+"");
                        }

                        // The first of "1" to "7" missing from the offsets becomes the next streak
                        // day, and its label is highlighted; for example offsets "1" and "2" give
                        // day 3. If all seven are present, the day stays capped at 7.
                        if(!signStr.contains("1")){
                            day = 1;
                            tvScore1.setBackgroundResource(R.drawable.orange_bg);
                            tvScore1.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("2")){
                            day = 2;
                            tvScore2.setBackgroundResource(R.drawable.orange_bg);
                            tvScore2.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("3")){
                            day = 3;
                            tvScore3.setBackgroundResource(R.drawable.orange_bg);
                            tvScore3.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("4")){
                            day = 4;
                            tvScore4.setBackgroundResource(R.drawable.orange_bg);
                            tvScore4.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("5")){
                            day = 5;
                            tvScore5.setBackgroundResource(R.drawable.orange_bg);
                            tvScore5.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("6")){
                            day = 6;
                            tvScore6.setBackgroundResource(R.drawable.orange_bg);
                            tvScore6.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else if(!signStr.contains("7")){
                            day = 7;
                            tvScore7.setBackgroundResource(R.drawable.orange_bg);
                            tvScore7.setTextColor(mContext.getResources().getColor(R.color.white));
                        }else {
                            day = 7;
                            tvScore7.setBackgroundResource(R.drawable.orange_bg);
                            tvScore7.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }else {
                        showShortToast(msg);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    /**
     * The reward is signStart plus (day − 1) × signValue; for example, with a start of 5, a step
     * of 2 and day 3, the user gets 5 + 2 × 2 = 9 coins. The settings must already have been saved
     * by getUserSignInfo.
     */
    public void userSign(){
        startProgressDialog();
        // BaseUtils.readSignInfo is called twice here, once for each value.
        int coin = BaseUtils.readSignInfo(mContext).getSignStart() + (day-1) * BaseUtils.readSignInfo(mContext).getSignValue();
        String token= BaseUtils.readLocalUser(realm).getToken();
        Api.getDefault(HostType.USER_HTTP_HOST).userSign(token,coin).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json_data = response.body().string();
                    JSONObject response_json = new JSONObject(json_data);
                    String msg = response_json.getString("message");
                    int code = response_json.getInt("code");
                    if (code == 0) {
                        // Pre-increment stores the new total in the field before it is displayed.
                        setTotalSignDay(++totalDay);
                        // Closes the dialog as a success, with a message that includes the number
                        // of coins earned.
                        stopProgressDialog(true, String.format(getString(R.string.coin_sign), coin + ""));

                        //更新用户鲜币
                        int nowCoin = BaseUtils.readLocalUser(realm).getCoin() + coin;
                        // The stored user is changed inside a Realm write transaction, because
                        // Realm rejects changes to a managed object made outside one.
                        User user = BaseUtils.readLocalUser(realm);
                        realm.beginTransaction();
                        user.setCoin(nowCoin);
                        realm.commitTransaction();

                    }else {
                        stopProgressDialog(false,msg);
                    }
                } catch (Exception e) {
                    // A response that cannot be read or parsed is reported as a network error.
                    stopProgressDialog(false,mContext.getString(R.string.net_error));
                    LogUtil.i(TAG,"e:"+e.toString());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i(TAG,"t:"+t.toString());
                stopProgressDialog(false,mContext.getString(R.string.loading_server_failed));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Sets up the title bar and starts the chain of settings and history requests.
        ntb.setTitleText("签到");
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        getUserSignInfo();

        // Asks for fresh user info; the result is ignored here.
        BaseUtils.getUserInfo(mActivity, new BeanComplete() {
            @Override
            public void setBean(Object bean) {

            }
        });

    }

    /**
     * Loads the reward settings. On success it saves them for userSign and fills the seven labels
     * and the rules text. Only then does it request the history, so the history request always
     * runs after the settings are in place.
     */
    public void getUserSignInfo(){
        startProgressDialog();
        String token= BaseUtils.readLocalUser(realm).getToken();
        Api.getDefault(HostType.USER_HTTP_HOST).getUserSignInfo(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr=response.body().string();
                    JSONObject response_json=new JSONObject(responseStr);
                    response_json.getString("message");
                    int code=response_json.getInt("code");
                    if (code == 0) {
                        // The settings sit under jsonData.signSetting rather than directly in
                        // jsonData.
                        String result = response_json.getJSONObject("jsonData").getString("signSetting");
                        SignInfo signInfo = JSON.parseObject(result, new TypeReference<SignInfo>() {}.getType());
                        // Saved so that userSign can read the same start and step later.
                        BaseUtils.saveSignInfo(mContext, signInfo);
                        int signStart = signInfo.getSignStart();
                        int signValue = signInfo.getSignValue();
                        // Label k shows signStart + (k − 1) × signValue; for example, start 5 and
                        // step 2 give 5, 7, 9, 11, 13, 15 and 17.
                        tvScore1.setText(""+signStart);
                        tvScore2.setText(""+(signStart+1*signValue));
                        tvScore3.setText(""+(signStart+2*signValue));
                        tvScore4.setText(""+(signStart+3*signValue));
                        tvScore5.setText(""+(signStart+4*signValue));
                        tvScore6.setText(""+(signStart+5*signValue));
                        tvScore7.setText(""+(signStart+6*signValue));

                        getHistorySigns();

                        // The rules text quotes the start, the daily step and the cap of signStart
                        // + 6 × signValue, the day-7 amount.
                        String desc = " 1.首日签到获得"+signStart+"鲜币，连续签到每日比前一日多"+signValue+"鲜币，依次类推，"+(signStart+6*signValue)+"鲜币封顶\n" +
                                "2.连续签到一旦断开，回到首日签到规则。\n" +
                                "3.一个账号一日只能签到一次";
                        tvDesc.setText(desc);

                        // Refreshes user info again; the callback does nothing.
                        BaseUtils.getUserInfo(mActivity, new BeanComplete() {
                            @Override
                            public void setBean(Object bean) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }


}
