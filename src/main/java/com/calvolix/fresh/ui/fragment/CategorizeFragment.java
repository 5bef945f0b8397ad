/*
 * Category browsing screen: a vertical menu of category names beside a ViewPager with one product
 * page per category, kept in step in both directions. Depending on BaseUtils.checkLogin, it either
 * fetches and saves the current area first, requiring a default address, or goes straight to
 * initTools. initTools titles the host's bar with the saved area, loads the categories, builds one
 * menu row per category and then the pager. The selected index currentItem is shared by the page
 * listener, the row click listener and the highlight code. It is kept across view recreation in an
 * in-memory Bundle.
 */
package com.calvolix.fresh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.CategorizeProductAdapter;
import com.calvolix.fresh.api.Result;
import com.calvolix.fresh.api.Results;
import com.calvolix.fresh.model.AddressModel;
import com.calvolix.fresh.model.ProductModel;
import com.calvolix.fresh.model.bean.AreaDataModel;
import com.calvolix.fresh.model.bean.CategoryDataModel;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.AddressAddActivity;
import com.calvolix.fresh.ui.activity.LoginActivity;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.base.AbsBaseFragment;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.utils.DialogManager;
import com.calvolix.fresh.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CategorizeFragment extends AbsBaseFragment{

    @BindView(R.id.goods)
    ViewPager viewPager;
    @BindView(R.id.tools_scrollView)
    ScrollView tools_scrollView;
    @BindView(R.id.tools)
    LinearLayout toolsLayout;

    private LayoutInflater linflater;

    /**
     * Replaced by the server list in initTools; the three arrays below are sized from it and
     * indexed in parallel, so index i holds category i's label, underline and row.
     */
    private List<CategoryDataModel> listMenus = new ArrayList<CategoryDataModel>();
    private TextView[] listMenuTextViews;
    private ImageView[] listMenuLines;
    private View[] shopViews;

    private CategorizeProductAdapter categorizeProductAdapter;

    /**
     * Clamped to 0 in initViewPager if it is past the end of a newly loaded list.
     */
    private int currentItem=0;
    private Context mContext;

    /**
     * Used for both the add-address screen and the area chooser, since either result leads to a
     * new area fetch.
     */
    public final static int RQ_SET_ADDRESS = 1;

    /**
     * Kept in a field rather than in onSaveInstanceState, so it survives a view rebuild but not
     * the loss of the fragment instance.
     */
    private Bundle savedState;
    private AreaDataModel areaDataModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_categorize;
    }

    @Override
    protected void onInitView() {
        mContext = getActivity();
        linflater = LayoutInflater.from(this.getContext());

        if(!BaseUtils.checkLogin(mContext,false)){
            getCurrentArea();
        }else{
            initTools();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so even a cancelled address screen triggers a new area fetch.
        if (requestCode == RQ_SET_ADDRESS ) {
            getCurrentArea();
        }
    }

    private void showAddressSetDialog() {
        // The first click listener opens the login screen with CLEAR_TOP and finishes the host;
        // the second opens the add-address screen for a result.
        DialogManager.showWarningDialog(getActivity(), "温馨提醒", "您还未设置默认收货地址，请前往设置", true, false, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(getActivity(), AddressAddActivity.class);
                startActivityForResult(intent, RQ_SET_ADDRESS);
                DialogManager.hideProgressDialog();
            }
        });
    }

    private void getCurrentArea() {
        // On success the area is saved before the address check, so initTools can read it back.
        // Error code 1003 also asks for an address, and any other failure code does nothing
        // visible.
        AddressModel.getCurrentArea(new Subscriber<Result<AreaDataModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onNext(Result<AreaDataModel> areaDataModelResult) {
                if (areaDataModelResult.isSuccess()) {
                    areaDataModel = areaDataModelResult.getData();
                    BaseUtils.saveCurrentArea(getActivity(), areaDataModel);
                    if (!BaseUtils.checkAddressSet(getActivity())) {
                        showAddressSetDialog();
                    } else {
                        initTools();
                    }
                } else if (areaDataModelResult.getCode() == 1003) {
                    showAddressSetDialog();
                }
            }
        },BaseUtils.readLocalUser(getActivity()).getUser().getToken());
    }

    private void initViewPager() {
        categorizeProductAdapter = new CategorizeProductAdapter(getChildFragmentManager(), listMenus);
        viewPager.setAdapter(categorizeProductAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // e.g. a saved index 5 with only 3 categories resets to 0, keeping changeTextColor inside
        // the arrays.
        if (currentItem >= listMenus.size()) {
            currentItem = 0;
        }
        // The explicit call is needed because, when setCurrentItem does raise onPageSelected, the
        // position already equals currentItem and the listener skips restyling.
        changeTextColor(currentItem);
        viewPager.setCurrentItem(currentItem);
    }

    private void initTools() {
        // Requires the host activity to be MainActivity; the title comes from the area saved by
        // getCurrentArea or an earlier run.
        TitleBar titleBar = ((MainActivity)getActivity()).getTitleBar();
        titleBar.setTitle(BaseUtils.readCurrentArea(getActivity()).getAreaName());
        titleBar.setCenterImageResource(R.mipmap.bga_pp_ic_arrow_down);
        titleBar.setCenterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("fromChooseArea", true);
                // The result comes back through onActivityResult with RQ_SET_ADDRESS, which
                // fetches the area again.
                startActivityForResult(intent, RQ_SET_ADDRESS);
            }
        });

        ProductModel.getProductCategory(new Subscriber<Results<CategoryDataModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onNext(Results<CategoryDataModel> bannerResultPage) {
                hideProgress();
                if(bannerResultPage.isSuccess()){
                    listMenus = bannerResultPage.getData();
                    shopViews = new View[listMenus.size()];
                    listMenuTextViews = new TextView[listMenus.size()];
                    listMenuLines = new ImageView[listMenus.size()];
                    // Clearing first stops a reload from adding a second set of rows.
                    toolsLayout.removeAllViews();
                    for(int i=0; i<listMenus.size(); i++) {
                        View view = linflater.inflate(R.layout.itemview_categorize_listmenus, null);
                        // The row id is the category index; the click listener reads it back, e.g.
                        // the third row has id 2 and selects page 2.
                        view.setId(i);
                        view.setOnClickListener(ListItemMenusClickListener);
                        TextView textView = (TextView) view.findViewById(R.id.textView);
                        ImageView line = (ImageView) view.findViewById(R.id.lineView);
                        textView.setText(listMenus.get(i).getName());
                        toolsLayout.addView(view);
                        listMenuTextViews[i] = textView;
                        listMenuLines[i] = line;
                        shopViews[i] = view;
                        // Row 0 starts underlined; initViewPager then applies the real selection
                        // through changeTextColor.
                        if(i==0) {
                            view.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
                        }
                    }
                    initViewPager();
                }
            }
        });
    }

    /**
     * 改变按钮颜色
     * @param position
     */
    private void changeTextColor(int position) {
        // onActivityCreated can call this before any categories load; the list then starts empty,
        // so this guard skips the arrays, which are still null.
        if(listMenus!=null && listMenus.size()>0) {
            for(int i=0;i<listMenus.size();i++) {
                if(position!=i) {
                    listMenuTextViews[i].setBackgroundColor(00000000);
                    listMenuTextViews[i].setTextColor(Color.parseColor("#000000"));
                    listMenuLines[i].setVisibility(View.INVISIBLE);
                }
            }
            // position must be below the list size; callers pass either the clamped currentItem or
            // a pager position.
            listMenuTextViews[position].setBackgroundColor(getActivity().getResources().getColor(R.color.bg));
            listMenuTextViews[position].setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            listMenuLines[position].setVisibility(View.VISIBLE);
        }
    }

    /**
     * VIewPager与左侧的菜单互动
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Inside this callback the pager normally already reports position, so setCurrentItem
            // is skipped and the callback does not fire again.
            if(viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            // Restyling and scrolling run only when the selection changed; currentItem is then
            // updated, so the next call compares against this page.
            if(currentItem!=position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * 根据左侧选择与VIewPager互动
     */
    View.OnClickListener ListItemMenusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Selecting the page raises onPageSelected, which restyles the menu and scrolls it.
            viewPager.setCurrentItem(id);
        }
    };

    /**
     * 对商品tools进行相应偏移
     * @param clickPosition
     */
    private void changeTextLocation(int clickPosition) {
        // getTop is the row's offset inside its parent, e.g. a row with a top of 360 px scrolls
        // the menu to y 360, bringing it to the top edge when the list is long enough.
        int y = shopViews[clickPosition].getTop();
        tools_scrollView.smoothScrollTo(0, y);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore comes before recoloring so the highlight matches the index saved when the view
        // was last destroyed.
        restoreState();
        changeTextColor(currentItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Captures the selection as the view goes away, so the next onActivityCreated can restore
        // it.
        savedState = saveState();
    }

    private void restoreState() {
        if (savedState != null) {
            // The "index" key must match the one written in saveState.
            currentItem = (int) savedState.getInt("index");
        }
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("index", currentItem);
        return state;
    }
}
