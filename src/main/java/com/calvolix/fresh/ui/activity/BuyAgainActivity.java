/*
 * Has no layout of its own: onCreate shows a progress dialog and sends the buy-again request for
 * the intent's orderId with the local user's token. On a reply with code 0 it opens
 * SettleActivity; otherwise it toasts the server message if one is present, or a fixed failure
 * text on a parse error. Every reply and every failure ends in finish, so the screen does not stay
 * on the back stack.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvolix.fresh.model.OrderAllDataModel;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Orders the products of the order "orderId" again, then settles the new order in SettleActivity
 * (the reply handed over as "data", as the order list's payment does).
 */
public class BuyAgainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogManager.showProgressDialog(this, "正在加载");
        OrderAllDataModel.buyAgain(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogManager.hideProgressDialog();
                try {
                    String jsonStr = response.body().string();
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.getInt("code") == 0) {
                        Intent intent = new Intent(BuyAgainActivity.this, SettleActivity.class);
                        // The unparsed reply text is passed, so the extra holds the whole
                        // envelope, including code and message.
                        intent.putExtra("data", jsonStr);
                        startActivity(intent);
                    } else if (!BaseUtils.isEmpty(json.getString("message"))) {
                        ToastUtil.show(json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("再次购买失败");
                }
                // Runs after success, a server error and a parse error alike. On success
                // SettleActivity has already been started, and finishing here leaves it running.
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogManager.hideProgressDialog();
                finish();
            }
        }, getIntent().getStringExtra("orderId"), BaseUtils.readLocalUser(this).getUser().getToken());
    }
}
