/*
 * Shows the tracking history of one order as a vertical timeline. onInitView reads the order id
 * from the orderId intent extra, sets up the title bar and a vertical list, then calls getData.
 * getData sends the id, the string "0" and the user token to OrderAllDataModel.trackOrder; when
 * the reply has code 0 its data array is mapped to OrderStatus objects and passed to initDatas.
 * initDatas turns each status into a timeline item and sets a new adapter on the list.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.OrderAllDataModel;
import com.calvolix.fresh.model.bean.OrderStatus;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DateUtils;
import com.calvolix.fresh.widget.timeline.adapter.TimeLineAdapter;
import com.calvolix.fresh.widget.timeline.bean.TimeLineItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 订单跟踪

public class OrderStatusActiivty extends AbsBaseSwipeBackActivity{

    /**
     * Looked up with findViewById in onInitView rather than bound by annotation.
     */
    RecyclerView timeLineRecyclerView;

    /**
     * Replaced by a new adapter on each successful load.
     */
    TimeLineAdapter adapter;
    List<TimeLineItem> timeLineItemList = new ArrayList<>();

    ArrayList<OrderStatus> orderStatusList = new ArrayList<>();
    private String orderId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_status;
    }
    @Override
    protected void onInitView() {
        // getStringExtra gives null when the extra is absent; the value is passed to the request
        // as it is.
        orderId = getIntent().getStringExtra("orderId");

        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("订单跟踪");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeLineRecyclerView = (RecyclerView) findViewById(R.id.timeLineRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timeLineRecyclerView.setLayoutManager(linearLayoutManager);

        // The list has no adapter until the reply arrives; a null body, a nonzero code or a
        // network failure leave it that way without any message.
        getData();
    }

    private void getData(){
        OrderAllDataModel.trackOrder(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String responseStr = response.body().string();
                    // The code comes from a first parse of the body; data is then read from a
                    // second parse as a top-level array.
                    int code = new JSONObject(responseStr).getInt("code");
                    if(code == 0) { // 获取成功
                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONArray("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        orderStatusList  = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<OrderStatus>>() {});
                        initDatas(orderStatusList);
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
        }, orderId, "0", BaseUtils.readLocalUser(this).getUser().getToken());
    }

    private void initDatas(ArrayList<OrderStatus> orderStatusList) {
        // A new list is built on each call, so a repeated load does not append to earlier items.
        timeLineItemList = new ArrayList<>();
        for (OrderStatus orderStatus : orderStatusList) {
            // Each item gets the creation time formatted as yyyy-MM-dd HH:mm:ss, the same marker
            // drawable, the status content and a fixed fourth string.
            timeLineItemList.add(new TimeLineItem(DateUtils.getStringByFormat(orderStatus.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
                    getResources().getDrawable(R.drawable.timeline_marker6), orderStatus.getContent(), "08-10 10:23"));
        }

        // A new adapter is set because the item list object was replaced.
        adapter = new TimeLineAdapter(timeLineItemList);
        timeLineRecyclerView.setAdapter(adapter);
    }

}
