/*
 * Shows a one-column list of areas, fetched in a single request for a region id taken from the
 * launching intent, using AreaAdapter inside an EasyRecyclerView. recyclerView is filled by the
 * generated binder, not by findViewById. Every failure path, whether a null body, a non-zero code,
 * a parse error or a failed call, pauses load-more and shows the error view. On success the
 * adapter contents are replaced with the parsed areas.
 */
package com.calvolix.fresh.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.AreaAdapter;
import com.calvolix.fresh.adapter.CityAdapter;
import com.calvolix.fresh.model.AddressModel;
import com.calvolix.fresh.model.bean.AreaData;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择城市
 */

public class AreaListActiivty extends AbsBaseSwipeBackActivity implements CityAdapter.OnRegionDataModelListener {

    @BindView(R.id.recycle_view)
    EasyRecyclerView recyclerView;
    private GridLayoutManager girdLayoutManager;
    private AreaAdapter adapter;
    /**
     * Stays null when the extra is missing or empty, and is passed to the request as null in that
     * case.
     */
    private String regionId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_area_list;
    }

    @Override
    protected void onInitView() {
        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);
        titleBar.setTitle("选择城市");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only a non-empty extra is taken; otherwise regionId keeps its previous value.
        if (getIntent()!=null&&!BaseUtils.isEmpty(getIntent().getStringExtra("regionId"))){
            regionId = getIntent().getStringExtra("regionId");
        }

        adapter = new AreaAdapter(this);

        girdLayoutManager = new GridLayoutManager(this, 1);
        // One span, with the adapter supplying each item's span size.
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setAdapterWithProgress(adapter);
        getCityListById();

    }

    @Override
    public void choose(String id) {
    }

    /**
     * Loads all areas at once, with no paging and no refresh listener.
     */
    private void getCityListById() {
        AddressModel.getExistAreaList(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        adapter.pauseMore();
                        recyclerView.showError();
                        return;
                    }
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    int code = json.getInt("code");
                    if (code == 0) {
                        // The full response is parsed again into AreaData, whose getData supplies
                        // the list items; the org.json pass above only reads the code.
                        AreaData areaData = JSON.parseObject(responseStr, AreaData.class);
                        // Clearing before addAll keeps a repeated load from duplicating entries.
                        adapter.clear();
                        adapter.addAll(areaData.getData());
                    } else {
                        adapter.pauseMore();
                        recyclerView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.pauseMore();
                    recyclerView.showError();
                } catch (IOException e) {
                    e.printStackTrace();
                    adapter.pauseMore();
                    recyclerView.showError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                adapter.pauseMore();
                recyclerView.showError();
            }
        }, regionId);
    }
}
