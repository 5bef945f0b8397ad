/*
 * Lets the user pick one report reason from a list and submit it for the comment whose id came in
 * the commentId extra. onInitView sets up the title bar, adapter and list, then getReportList
 * fetches the reasons once. Selection state is a map from reason id to a checked flag: checkNone
 * sets every entry false after loading, and checkOne, called from item taps, marks only the tapped
 * id and stores it in reportId. Each change clears the adapter, hands it the map and re-adds
 * dataList to redraw the rows. The report button submits only after a reason has been picked.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.ReportListAdapter;
import com.calvolix.fresh.model.AddressModel;
import com.calvolix.fresh.model.bean.Report;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.ui.viewholder.ReportListViewHolder;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 举报列表

public class ReportListActiivty extends AbsBaseSwipeBackActivity {

    private ReportListAdapter adapter;
    /**
     * Replaced by each parsed reply; checkNone and checkOne walk it to rebuild map.
     */
    private List<Report> dataList = new ArrayList<>();
    private GridLayoutManager girdLayoutManager;

    /**
     * Keyed by report id and handed to the adapter through setMap after every change.
     */
    HashMap<String, Boolean > map = new HashMap<>();

    @BindView(R.id.collect_all_data)
    EasyRecyclerView recyclerView;

    /**
     * Stays null when the extra is missing or empty, and is sent to the report request as it is.
     */
    private String commentId;

    /**
     * Starts empty so the button handler can tell that no reason has been chosen; checkOne sets it
     * to the tapped id.
     */
    private String reportId=""; // 选择的举报类型id

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_list;
    }
    @Override
    protected void onInitView() {


        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("举报");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getIntent is checked before reading the extra, and an empty string is treated like a
        // missing one.
        if(getIntent() != null && !BaseUtils.isEmpty(getIntent().getStringExtra("commentId"))){
            commentId = getIntent().getStringExtra("commentId");
        }

        // Item taps reach checkOne with the tapped report's id.
        adapter = new ReportListAdapter(this, new ReportListViewHolder.OnItemClickListener() {
            @Override
            public void check(String id) {
                checkOne(id);
            }
        });
        girdLayoutManager = new GridLayoutManager(this, 1);
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());

        // Half-dp dividers in the line colour between rows, not drawn after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.line),
                ScreenUtil.dp2px(this, 0.5), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.collect_no_data_error);
        // No refresh listener is set, so the reasons are loaded once, by getReportList below.
        recyclerView.setAdapterWithProgress(adapter);

        getReportList();

    }

    /**
     * Example: after loading ids a and b, the map becomes a=false, b=false and nothing looks
     * selected.
     */
    private void checkNone(){
        for(int i=0; i<dataList.size(); i++){
            Report report = dataList.get(i);
            map.put(report.getId(), false);
        }
        adapter.clear();
        adapter.setMap(map);
        adapter.addAll(dataList);
    }

    /**
     * Example: with ids a, b, c and a tap on b, the map becomes a=false, b=true, c=false and
     * reportId becomes b. An id that matches nothing unchecks all and leaves reportId unchanged.
     */
    private void checkOne(String id){
        for(int i=0; i<dataList.size(); i++){
            Report report = dataList.get(i);
            if(report.getId().equals(id)){
                map.put(report.getId(), true);
                reportId = report.getId();
            } else {
                map.put(report.getId(), false);
            }
        }
        // The map is set before the items are re-added, so rows drawn for the re-added items see
        // the new checked states.
        adapter.clear();
        adapter.setMap(map);
        adapter.addAll(dataList);
    }

    private void getReportList(){

        // The fixed strings "1" and "100" go with the request; on code 0 the reply's data array
        // becomes dataList and is shown unchecked.
        AddressModel.getReportList(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, a nonzero code, a reply without a data array or a network
                    // failure each show the error view.
                    if (response.body() == null) {
                        recyclerView.showError();
                        return;
                    }
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    if(code == 0) { // 获取成功
                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONArray("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            recyclerView.showError();
                            return;
                        }
                        dataList  = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<Report>>() {});
                        checkNone();
                    } else {
                        adapter.pauseMore();
                        recyclerView.showError();
                    }
                } catch (JSONException e) {
                    // A body without an integer code, or one that cannot be read, is only logged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                recyclerView.showError();
            }
        }, "1", "100");
    }

    // 举报
    private void report(){
        // Code 0 shows a success message and finishes the activity; a nonzero code shows the
        // server's message when it has one, and nothing otherwise. A null body or a network
        // failure shows the failure message.
        AddressModel.report(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        showMessage("举报失败");
                        return;
                    }
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    // "message" is read before the code is checked. If it is missing, msg is
                    // empty and a success is still handled.
                    String msg = new JSONObject(responseStr).optString("message");
                    if (code == 0) {
                        showMessage("举报成功");
                        finish();
                    } else if (!BaseUtils.isEmpty(msg)) {
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage("举报失败");
            }
        }, reportId, commentId, BaseUtils.readLocalUser(this).getUser().getToken());
    }
    // 提交举报按钮
    @OnClick(R.id.btn_report)
    public void report(View v){
        // Only the report button id is acted on; any other view id falls through to default and
        // does nothing.
        switch (v.getId()){
            case R.id.btn_report: {
                // reportId stays empty until checkOne finds a match, so submitting before a choice
                // only shows a prompt.
                if(BaseUtils.isEmpty(reportId)){
                    showMessage("请选择举报类型");
                } else {
                    report();
                }
                break;
            }
            default: break;
        }


    }
}
