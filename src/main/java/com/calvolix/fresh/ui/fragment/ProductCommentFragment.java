/*
 * Builds a tabbed comment screen of four CommentTypeFragment pages in a ViewPager, whose TabLayout
 * tabs take their titles from a list. initData fills the title list and the fragment list in
 * matching order, then attaches the adapter and links the tabs to the pager. Each title is a label
 * and a count separated by a newline, for example "好评\n10". initView and initPresenter do nothing.
 */
package com.calvolix.fresh.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentFragment extends BaseAppFragment {

    private BaseFragmentAdapter fragmentAdapter;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        // 模拟数据
        mTitles.add("全部评价" + "\n" + 100);
        mTitles.add("好评" + "\n" + 10);
        mTitles.add("差评" + "\n" + 100);
        mTitles.add("晒图" + "\n" + 100);
        CommentTypeFragment allFragment = new CommentTypeFragment();
        CommentTypeFragment goodFragment = new CommentTypeFragment();
        CommentTypeFragment badFragment = new CommentTypeFragment();
        CommentTypeFragment shaiTuFragment = new CommentTypeFragment();
        mFragments.add(allFragment);
        mFragments.add(goodFragment);
        mFragments.add(badFragment);
        mFragments.add(shaiTuFragment);

        // An existing adapter is reused by handing it the new fragments and titles instead of
        // building another one.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        } else {
            fragmentAdapter.setFragments(getChildFragmentManager(), mFragments, mTitles);
        }
        viewPager.setAdapter(fragmentAdapter);
        tabs.setupWithViewPager(viewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }

}
