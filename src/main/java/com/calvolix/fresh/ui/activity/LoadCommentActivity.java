/*
 * Shows a product's reviews under four filter tabs. initView labels the radio buttons with counts
 * from the "commentCount" extra. It then creates one LoadCommentFragment per tab, carrying the tab
 * index as "type" along with the product id, and checks the first button. onCheckedChanged then
 * places the fragment at the checked index into fl_container.
 */
package com.calvolix.fresh.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.CommentCount;
import com.calvolix.fresh.ui.fragment.LoadCommentFragment;
import com.calvolix.fresh.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:加载产品评价
 */
public class LoadCommentActivity extends BaseAppActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rb1)
    RadioButton mRb1;
    @BindView(R.id.rb2)
    RadioButton mRb2;
    @BindView(R.id.rb3)
    RadioButton mRb3;
    @BindView(R.id.rb4)
    RadioButton mRb4;
    @BindView(R.id.rg_comment_type)
    FlowRadioGroup mRgCommentType;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    private CommentCount commentCount;
    private String productId;
    /**
     * Position of the checked button, used as an index into fragments.
     */
    private int checkedRadioButtonIndex;
    List<Fragment> fragments = new ArrayList<>();



    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        productId = getIntent().getStringExtra("productId");
        commentCount = (CommentCount)getIntent().getSerializableExtra("commentCount");

        // Without a commentCount extra, the buttons keep the text from the layout.
        if (commentCount != null) {
            mRb1.setText("全部(" + commentCount.getTotal() + ")");
            mRb2.setText("有图(" + commentCount.getImages() + ")");
            mRb3.setText("好评(" + commentCount.getPraise() + ")");
            mRb4.setText("差评(" + commentCount.getBadreview() + ")");
        }

        mNtb.setTitleText("评论");
        mNtb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));

        // Fragment i gets type i, so the order of fragments must match the order of buttons in the
        // group.
        for (int i = 0; i < 4; i++) {
            LoadCommentFragment loadCommentFragment = new LoadCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("productId",productId);
            loadCommentFragment.setArguments(bundle);
            fragments.add(loadCommentFragment);
        }
        // The listener is set before check, so that checking the first child can trigger it and
        // show the first fragment.
        mRgCommentType.setOnCheckedChangeListener(this);
        mRgCommentType.check(mRgCommentType.getChildAt(0).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        checkedRadioButtonIndex = mRgCommentType.getCheckedRadioButtonIndex();
        // Each tab switch replaces the container's content with the same stored fragment instance
        // for that tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragments.get(checkedRadioButtonIndex)).commit();
    }
}
