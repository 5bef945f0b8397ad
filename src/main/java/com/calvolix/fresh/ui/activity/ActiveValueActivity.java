/*
 * Shows the user's activity-score screen: a title bar with back and explanation actions, a
 * read-only progress bar of score against the next grade's threshold, the grade icon, a tip with
 * the points still needed, and a paged list of score records. onInitView wires the adapter's
 * footers and then calls onRefresh. onRefresh and onLoadMore both go through getData, which asks
 * AccountModel for ten records per page and either replaces or appends the adapter's contents.
 * Score and grade figures come from the locally stored user, not from the record request. Every
 * failure path pauses load-more and shows the error view.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.CoinRecordAdapter;
import com.calvolix.fresh.model.AccountModel;
import com.calvolix.fresh.model.bean.CoinRecord;
import com.calvolix.fresh.model.bean.Grade;
import com.calvolix.fresh.ui.base.AbsBaseSwipeBackActivity;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.SeekBarIndicated;
import com.calvolix.fresh.widget.TitleBar;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活跃值activity
 */
public class ActiveValueActivity extends AbsBaseSwipeBackActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.categorize_detail_recycleview)
    EasyRecyclerView recyclerView;
    @BindView(R.id.mSeekBarIndicated)
    SeekBarIndicated mSeekBarIndicated;
    @BindView(R.id.user_level)
    ImageView userLevel;
    @BindView(R.id.tv_grade_tip)
    TextView tv_grade_tip;

    private GridLayoutManager girdLayoutManager;
    private CoinRecordAdapter adapter;

    /**
     * Holds only the most recently parsed page, because each response replaces it; the adapter
     * keeps the accumulated rows.
     */
    private ArrayList<CoinRecord> coinRecordList = new ArrayList<CoinRecord>();
    /**
     * The next page to request. It advances as soon as a request is sent, not when the request
     * succeeds; after onRefresh it is 2, so the first onLoadMore asks for page 2 and leaves it at
     * 3.
     */
    private int currentPage = 1;

    int value = 0;
    int maxvalue = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_active_value;
    }

    @Override
    protected void onInitView() {

        initTitle();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setImmersive(true);//设置沉浸
        titleBar.setTitle("活跃值");//设置标题
        titleBar.setTitleColor(0xFFFFFFFF);
        titleBar.setLeftImageResource(R.mipmap.nav_back);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        titleBar.addAction(
                new TitleBar.TextAction("说明") {
                    @Override
                    public void performAction(View view) {
                        // Opens the explanation page in BaseWebActivity, passing the page address
                        // and a title as string extras.
                        Intent intent = new Intent(ActiveValueActivity.this, BaseWebActivity.class);
                        intent.putExtra("BUNDLE_KEY_URL", "http://203.0.113.10/h5/integrel");
                        intent.putExtra("BUNDLE_KEY_TITLE", "活跃值说明");
                        startActivity(intent);
                    }
                }
        );

        adapter = new CoinRecordAdapter(ActiveValueActivity.this);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer calls resumeMore, so the load-more footer comes
        // back and onLoadMore can fire again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        girdLayoutManager = new GridLayoutManager(this, 1);
        girdLayoutManager.setSpanSizeLookup(adapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setErrorView(R.layout.view_error);
        // The adapter is attached with a progress view shown until data arrives; the refresh
        // listener routes pull-to-refresh to onRefresh.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // The first page is requested only after the adapter and views are set, because the
        // response callback writes to both.
        onRefresh();

        mSeekBarIndicated = (SeekBarIndicated) findViewById(R.id.mSeekBarIndicated);
        mSeekBarIndicated.setOnSeekBarChangeListener(mSeekChange);

        maxvalue = BaseUtils.readLocalUser(ActiveValueActivity.this).getGrade().getNextScore();
        // The points remaining are the next grade's score minus the user's score; for example, a
        // threshold of 500 and a score of 320 gives "还差180活跃值升级至" followed by the next grade's
        // name.
        tv_grade_tip.setText("还差" + (BaseUtils.readLocalUser(ActiveValueActivity.this).getGrade().getNextScore() - BaseUtils.readLocalUser(ActiveValueActivity.this).getUser().getScore()) + "活跃值升级至" + BaseUtils.readLocalUser(ActiveValueActivity.this).getGrade().getNextName());
        mSeekBarIndicated.setMax(maxvalue);
        // The bar is disabled so it only displays the score and cannot be dragged.
        mSeekBarIndicated.setEnabled(false);
        value = BaseUtils.readLocalUser(ActiveValueActivity.this).getUser().getScore();
        mSeekBarIndicated.setValue(value);
        // The grade number is used as an index into Grade.res1, so it must fall within that array.
        userLevel.setImageResource(Grade.res1[BaseUtils.readLocalUser(ActiveValueActivity.this).getGrade().getGrade()]);


    }

    int progresse;
    /**
     * 拖动条监听
     **/
    private SeekBar.OnSeekBarChangeListener mSeekChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i("MAIN", "Progress" + seekBar.getProgress());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps the last progress value the bar reported.
            progresse = progress;

        }
    };

    @Override
    public void onLoadMore() {
        // The page number goes to getData as text.
        getData("" + currentPage, false);
        currentPage++;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and leaves the counter at 2 for the next
        // load-more.
        currentPage = 1;
        getData("" + currentPage, true);
        currentPage++;
    }


    /**
     * This parameter shadows the field and carries the page number as text; the request also sends
     * a page size of "10" and the stored user's token.
     */
    private void getData(String currentPage, final boolean isRefresh) {

        AccountModel.getScoreRecord(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful status or a missing body is handled the same way as a failed
                    // call.
                    if (!response.isSuccessful() || response.body() == null) {
                        adapter.pauseMore();
                        recyclerView.showError();
                        return;
                    }
                    // The body is read into a string once and then parsed from that string twice.
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    // A code of 0 marks success, and the records sit in the array at data.data.
                    if (code == 0) {
                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONObject("data").getJSONArray("data").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The TypeReference lets fastjson keep the generic element type and build
                        // a list of CoinRecord.
                        coinRecordList = JSON.parseObject(dataStr.toString(), new TypeReference<ArrayList<CoinRecord>>() {
                        });
                        // A refresh clears old rows before adding the first page, while a
                        // load-more appends.
                        if (isRefresh) {
                            adapter.clear();
                            adapter.addAll(coinRecordList);
                        } else {
                            adapter.addAll(coinRecordList);
                        }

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
                // Network failures pause load-more so the footer stops requesting, and they show
                // the error view.
                adapter.pauseMore();
                recyclerView.showError();
            }
        }, currentPage, "10", BaseUtils.readLocalUser(ActiveValueActivity.this).getUser().getToken());


    }
}
