/*
 * Shows the signed-in user's cart as an expandable list, keeps track of which lines are selected,
 * and keeps the total price, the selected count and the bottom buttons in step with that
 * selection. Cart data comes from the presenter's getShoppingcart callback into the groups list
 * and the children map, which is keyed by each group's key. loadData then builds a new adapter and
 * selects everything, and calculate recomputes the totals from the entities' chosen flags. The
 * adapter calls back through checkGroup, checkChild, doIncrease and doDecrease, which change the
 * shared entities, refresh the list and recalculate before any server request. The title-bar edit
 * toggle switches the bottom button between checkout and deleting the selected lines.
 */
package com.calvolix.fresh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.base.BaseAppFragment;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.BusinessNode;
import com.calvolix.fresh.entity.ShoppingCarItem;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.ui.activity.FirmOrderActivity;
import com.calvolix.fresh.ui.activity.ProductDetailsActivityNew;
import com.calvolix.fresh.ui.adapter.ShopCarAdapter;
import com.calvolix.fresh.ui.presenter.ShoppingCarPresenter;
import com.calvolix.fresh.ui.view.IShoppingCarView;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.util.CartUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ShoppingCartFragment extends BaseAppFragment<ShoppingCarPresenter, BaseModel>
        implements IShoppingCarView, ShopCarAdapter.CheckInterface, ShopCarAdapter.ModifyCountInterface{

    /**
     * Request code passed when opening the product detail page for a result.
     */
    private static final int RQ_DETAIL = 1;

    @BindView(R.id.titlebar)
    NormalTitleBar titlebar;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.exListView)
    ExpandableListView exListView;

    @BindView(R.id.tv_go_to_pay)
    TextView tvGoToPay;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.cb_all)
    CheckBox cbAll;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private ShopCarAdapter adapter;

    /**
     * Both collections are cleared and refilled together in getShoppingcart, so each group's key
     * maps to its list of lines; calculate, doCheckAll, checkGroup and goFirmOrder call size() on
     * that list without a null check.
     */
    private List<BusinessNode> groups = new ArrayList<BusinessNode>();    //组元素列表
    private Map<String, List<ShoppingcartEntity>> children = new HashMap<String, List<ShoppingcartEntity>>();  //子元素列表


    /**
     * Both totals are rebuilt from zero in calculate. totalCount counts selected lines, not units:
     * a selected line with number 3 adds 1 to the count but adds three times its price.
     */
    private double totalPrice = 0.00;//购买的商品总价
    private int totalCount = 0;//购买的商品总数量

    /**
     * The title bar's right-hand text. Its selected state is the edit-mode flag that calculate and
     * onViewClicked read.
     */
    TextView tvEdit;

    /**
     * Read from the arguments in initView. When true, the title bar shows its left button; when
     * false, adding an item plays the fly-to-cart animation.
     */
    public boolean onlyShopCartPage = false;

    /**
     * The flag is stored in the fragment arguments so that it survives the fragment being
     * recreated.
     */
    public static ShoppingCartFragment getInstance(boolean onlyShopCartPage) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("onlyShopCartPage", onlyShopCartPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcar;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, realm);
    }

    @Override
    protected void initView() {
        // With no arguments the flag keeps its default of false.
        if (getArguments() != null) {
            onlyShopCartPage = getArguments().getBoolean("onlyShopCartPage");
        }
        loadedTip.setNoDataTips(getString(R.string.emptr_cart));
        loadedTip.setNoDataDrawable(R.drawable.nodatapage_shop);
        // The reload button reruns the full network and login checks.
        loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                startLoadData();
            }
        });
        titlebar.setRightTitle(getString(R.string.edit));
        titlebar.setTitleText(getString(R.string.shop_cart));
        tvEdit = titlebar.getRightText();
        titlebar.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        titlebar.setRightTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        titlebar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is chosen before the selected flag is flipped, so entering edit mode
                // shows the finish label. Edit mode then hides the price, and calculate relabels
                // the pay button.
                tvEdit.setText(tvEdit.isSelected() ? getString(R.string.edit) : getString(R.string.finish));
                tvEdit.setSelected(!tvEdit.isSelected());
                tvTotalPrice.setVisibility(tvEdit.isSelected()?View.GONE:View.VISIBLE);
                calculate();
            }
        });
        titlebar.setTvLeftVisiable(onlyShopCartPage);
        titlebar.setRightTitleVisibility(true);
        // A bus event that refetches the cart and the badge count directly, skipping the network
        // and login checks in startLoadData.
        mRxManager.on("shopping_car_refresh", new Action1<Object>() {
            @Override
            public void call(Object o) {
                LogUtil.i("cartabbug", "SHOPPING_CAR_REFRESH bus come:");
                getShopCarData();
                BaseUtils.getShoppingcartNum(mContext, realm);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until the first cart response reaches loadData, so a resume only
        // refetches after data has loaded once; the first load comes from initData.
        if (adapter != null) {
            startLoadData();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startLoadData();
    }

    public void startLoadData() {
        // Offline shows the error state with its reload option. Online but logged out shows the
        // empty-cart state without any request.
        if (Constant.isNetWorkConnected) {
            if (BaseUtils.isLogin(realm)) {
                getShopCarData();
            } else {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        }
    }

    public void getShopCarData() {
        mPresenter.getShoppingcart();
        BaseUtils.getShoppingcartNum(mContext, realm);
    }

    /**
     * @describe 加载购物车数据
     */
    public void loadData() {

        if (!CollectionUtils.isNullOrEmpty(groups) && groups.size() != 0)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        else
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);

        //创建adapter
        adapter = new ShopCarAdapter(groups, children, mActivity);
        //给ExpandableListView添加适配器
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        // A new adapter is built on every load, so the expansion state is reset and every group
        // has to be expanded again below.
        exListView.setAdapter(adapter);

        if (!CollectionUtils.isNullOrEmpty(groups) && groups.size() > 0) {
            //全显示
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                exListView.expandGroup(i);
            }

            //默认全选；
            cbAll.setChecked(true);
            // Every fresh load selects all lines, so selections made before a reload are not kept.
            doCheckAll();
        }
    }

    /**
     * @describe 计算操作
     */
    private void calculate() {
        // Sums price times number over the chosen lines. For example, chosen lines at 12.50×2 and
        // 5.00×1 give a count of 2 and a total of 30.00.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            BusinessNode group = groups.get(i);
            List<ShoppingcartEntity> childs = children.get(group.key);
            for (int j = 0; j < childs.size(); j++) {
                ShoppingcartEntity product = childs.get(j);
                if (product.isChoosed()) {
                    totalCount++;
                    totalPrice += product.getCurrFactPrice() * product.getNumber();
                }
            }
        }
        tvTotalPrice.setText(MoneyUtil.formatRMB(totalPrice));
        // The pay button is marked selected exactly when nothing is chosen.
        tvGoToPay.setSelected(totalCount <= 0);
        // In edit mode the label depends on the select-all box, so the button reads delete all
        // only while every group is chosen.
        String selectNumTips = cbAll.isChecked() ? "删除所有" : "删除所选";
        tvGoToPay.setText(tvEdit.isSelected() ? selectNumTips : "结算");
        cbAll.setText(totalCount > 0 ? "已选 ( " + String.valueOf(totalCount) + " )" : "全选");
    }

    /**
     * @describe 全选和反选
     */
    private void doCheckAll() {
        // Copies the select-all box's current state onto every group and every line. Before the
        // first load there is no adapter and nothing is changed.
        if (adapter != null) {
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).setChoosed(cbAll.isChecked());
                BusinessNode group = groups.get(i);
                List<ShoppingcartEntity> childs = children.get(group.key);
                for (int j = 0; j < childs.size(); j++) {
                    childs.get(j).setChoosed(cbAll.isChecked());
                }
            }
            adapter.notifyDataSetChanged();
            calculate();
        }
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Applies the group's state to each of its lines. The global box is then derived from the
        // group flags alone, because isAllCheck does not look at the lines.
        BusinessNode group = groups.get(groupPosition);
        List<ShoppingcartEntity> childs = children.get(group.key);
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        if (isAllCheck())
            cbAll.setChecked(true);
        else
            cbAll.setChecked(false);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * @describe 判断是否全选
     */
    private boolean isAllCheck() {

        // Returns true for an empty cart, because there is no group to fail the test.
        for (BusinessNode group : groups) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true; // 判断该组下面的所有子元素是否处于同一状态

        BusinessNode group = groups.get(groupPosition);
        // Looks up the lines by the group id and the cart type joined with an underscore.
        List<ShoppingcartEntity> childs = children.get(group.getId() + "_" + group.carType);
        // The tapped line's flag is not set here, so the loop compares its current state too. For
        // example, in a group of three where all three already read true and isChecked is true,
        // the group becomes checked; if any one differs, the group is unchecked.
        for (int i = 0; i < childs.size(); i++) {
            // 不选全中
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        } else {
            group.setChoosed(false);// 否则，组元素一律设置为未选中状态
        }

        cbAll.setChecked(isAllCheck());// 全选或反选
        adapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, final TextView tvNum, final ImageView showCountView, boolean isChecked) {
        // Updates the count, the list and the totals locally first, then sends the change to the
        // server; the presenter's reply comes back through updateShoppingcart, which plays the
        // animation.
        ShoppingcartEntity product = (ShoppingcartEntity) adapter.getChild(groupPosition, childPosition);
        if (product != null) {
            int currentCount = product.getNumber();
            currentCount++;
            product.setNumber(currentCount);
            tvNum.setText("" + currentCount);
            adapter.notifyDataSetChanged();
            calculate();
            mPresenter.updateShoppingcart(showCountView, product, currentCount, true);
        }
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, final TextView tvNum, final ImageView showCountView, boolean isChecked) {
        final ShoppingcartEntity product = (ShoppingcartEntity) adapter.getChild(groupPosition, childPosition);
        if (product != null) {
            int currentCount = product.getNumber();
            // A count of 1 cannot go lower, so the user is asked to confirm deleting the line by
            // its cart id. A successful delete comes back through deleteShoppingcartProduct, which
            // refetches the cart.
            if (currentCount == 1) {
                final MaterialDialog dialog = new MaterialDialog(mActivity);
                dialog.content(String.format(getString(R.string.confirm_delete), product.getName()))
                        .btnText(getString(R.string.cancel), getString(R.string.confirm))
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mPresenter.deleteShoppingcartProduct(product.getCartId());
                    }
                });
                dialog.show();
            } else {
                // For counts above 1, this is the same update-locally-first flow as doIncrease,
                // with isAdd false.
                currentCount--;
                product.setNumber(currentCount);
                tvNum.setText("" + currentCount);
                adapter.notifyDataSetChanged();
                calculate();
                mPresenter.updateShoppingcart(showCountView, product, currentCount, false);
            }
        }
    }

    @Override
    public void toDetailsPage(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        startActivityForResult(ProductDetailsActivityNew.class, bundle, RQ_DETAIL);
    }

    @Override
    public void deleteProduct(String productId) {
        mPresenter.deleteShoppingcartProduct(productId);
    }

    @Override
    public void updateShoppingcart(ImageView showCountView, ShoppingcartEntity product, int currentCount, boolean isAdd) {
        // The animation flies towards showCountView, and only when adding while the cart is hosted
        // in the main tabs.
        if (isAdd && !onlyShopCartPage) {
            CartUtils.addCarAnimate(getActivity(), showCountView);
        }
        // Tells the bottom count view whether to step up or down.
        mRxManager.post("refresh_bottom_countview", isAdd ? "add_shopping_car" : "reduce_shopping_car");
    }

    @Override
    public void getShoppingcart(List<ShoppingCarItem> datas) {
        // Rebuilds both collections from the response. Each ShoppingCarItem becomes one group
        // named after the seller of its first line, so every item's line list must be non-empty.
        groups.clear();
        children.clear();
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCarItem shop = datas.get(i);
            List<ShoppingcartEntity> shoppingcartEntityList = shop.shoppingcarList;
            BusinessNode node = new BusinessNode(
                    shoppingcartEntityList.get(0).getBusinessId(),
                    shoppingcartEntityList.get(0).getBusinessName(),
                    shop.cartType);
            groups.add(node);
            children.put(node.key, shoppingcartEntityList);
        }
        loadData();
        // When the cart is non-empty, loadData already recalculates through doCheckAll; this call
        // also resets the totals to zero when the cart is empty.
        calculate();
    }

    @Override
    public void deleteShoppingcartProduct() {
        // After a delete, refetches the cart, tells the bottom count view to update, and leaves
        // edit mode by simulating a click on the edit text, which also relabels and recalculates.
        getShopCarData();
        mRxManager.post("refresh_bottom_countview", "reduce_more_shopping_car");
        if (titlebar.getRightText().isSelected())
            titlebar.getRightText().performClick();
    }

    /**
     * Collects the chosen lines from every group that has an entry in the children map, then sends
     * their cart ids in a single delete request.
     */
    public void deleteCarById() {
        List<ShoppingcartEntity> selectedProducts = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            BusinessNode group = groups.get(i);
            if (children.containsKey(group.key)) {
                List<ShoppingcartEntity> childs = children.get(group.key);
                for (int j = 0; j < childs.size(); j++) {
                    if (childs.get(j).isChoosed()) {
                        selectedProducts.add(childs.get(j));
                    }
                }
            }
        }
        if (CollectionUtils.isNullOrEmpty(selectedProducts)) {
            ToastUitl.showShort("请选择要删除的商品");
        } else {
            StringBuffer buffer = new StringBuffer();
            for (ShoppingcartEntity entity : selectedProducts) {
                buffer.append("," + entity.getCartId());
            }
            // Every id is prefixed with a comma, so the first character is dropped: ids a and b
            // become ",a,b" and then "a,b".
            buffer = buffer.delete(0, 1);
            mPresenter.deleteShoppingcartProduct(buffer.toString());
        }
    }

    public void goFirmOrder() {
        List<ShoppingcartEntity> selectedProducts = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            BusinessNode group = groups.get(i);
            List<ShoppingcartEntity> childs = children.get(group.key);
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    selectedProducts.add(childs.get(j));
                }
            }
        }
        if (CollectionUtils.isNullOrEmpty(selectedProducts)) {
            ToastUitl.showShort("请选择要支付的商品");
        } else {
            // The presenter regroups the chosen lines into a list of cart items. The cast requires
            // that list to implement Serializable for the bundle.
            List<ShoppingCarItem> carItemList = mPresenter.dealData(selectedProducts);
            Intent intent = new Intent(getActivity(), FirmOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("carItemList", (Serializable) carItemList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick({R.id.cb_all, R.id.tv_go_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // The CheckBox has already toggled itself when the click arrives, so doCheckAll
                // applies the new state.
                doCheckAll();
                break;
            case R.id.tv_go_to_pay:
                // In edit mode the button's current label is put into the confirmation text, and
                // only the confirm button deletes. Otherwise checkout needs a stored address of
                // type 1, and without one the user is first offered the address page.
                if (tvEdit.isSelected()) {
                    final MaterialDialog dialog = new MaterialDialog(mActivity);
                    dialog.content(String.format(mContext.getString(R.string.cart_delete_all_tips), tvGoToPay.getText().toString())).btnText("取消", "确定").showAnim(new Swing()).show();
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            deleteCarById();
                        }
                    });
                } else {
                    if (AddressRealm.getInstance().getAddressByType(realm, 1) == null) {
                        showSettingAddressDialog();
                    } else {
                        goFirmOrder();
                    }
                }
                break;
        }
    }

    public void showSettingAddressDialog() {
        final MaterialDialog dialog = new MaterialDialog(mActivity);
        dialog.content(getString(R.string.home_no_default_adress)).btnText("取消", "确定").showAnim(new Swing()).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("from",1);
                // Opens the address page with from set to 1 and request code 0.
                startActivityForResult(AddressActivity.class,bundle,0);
            }
        });
        dialog.show();
    }

    @Override
    public void setLoadingStatus(LoadingTip.LoadStatus status) {
        // Passes the status to the base class and also shows it on this page's loading tip.
        super.setLoadingStatus(status);
        loadedTip.setLoadingTip(status);
    }
}
