/*
 * Full-screen picker of coupons for one order in orderList. setCouponses and setOrderListPosition
 * each rebuild the list through dealData, so whichever is called last decides what shows. Tapping
 * a coupon's name makes it the only selected coupon, moves the order's claim via setChoose,
 * reports the choice through OncouponListener and closes the dialog. The isChoose flag on the
 * shared coupon objects marks coupons already claimed, which keeps a coupon held by one order out
 * of every order's list.
 */
package com.calvolix.fresh.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.Coupons;
import com.calvolix.fresh.entity.FirmOrder;
import com.calvolix.fresh.ui.adapter.FirmOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:优惠券选择Dialog
 */

public class CouponDialog extends Dialog implements View.OnClickListener {


    private TextView tv_cancel;
    ListView lv_coupon;
    /**
     * Kept so a row's click handler can refresh the list it belongs to.
     */
    BaseAdapter couponAdapter;
    List<Coupons> dealCouponses;
    /**
     * Index into orderList of the order being served; it stays 0 until set.
     */
    int orderListPosition;
    /**
     * Order list adapter, refreshed after each rebuild if one was supplied.
     */
    FirmOrderAdapter adapter;
    String tempCouponId;
    public String getTempCouponId() {
        return this.tempCouponId;
    }

    /**
     * Receives the order index and the tapped coupon, after setChoose has updated the isChoose
     * flags.
     */
    public  interface OncouponListener {
        void setCoupon(int position, Coupons coupons);
    }

    List<Coupons> couponses=new ArrayList<Coupons>();
    BaseActivity activity;
    List<FirmOrder> orderList;
    OncouponListener onCouponListener;

    /**
     * Both the cancel text and the rl_layout background dismiss without choosing. The list has no
     * adapter until couponses or the position is set.
     */
    public CouponDialog(BaseActivity activity, List<FirmOrder> orderList, OncouponListener onCouponListener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.orderList = orderList;
        this.onCouponListener = onCouponListener;
        setContentView(R.layout.dialog_coupons_new);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.rl_layout).setOnClickListener(this);
        windowDeploy();
    }


    public void setAdapter(FirmOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public List<Coupons> getCouponses() {
        return couponses;
    }

    public void setCouponses(List<Coupons> couponses) {
        this.couponses = couponses;
        initData();
    }

    public void setOrderListPosition(int orderListPosition) {
        this.orderListPosition = orderListPosition;
        initData();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * Returns the coupons usable on the order at position. The order's finalPrice must be strictly
     * above the coupon's threshold, the coupon must be unclaimed, and a coupon with a businessId
     * must match the order's. For example, with a finalPrice of 100, a threshold of 100 is left
     * out and a threshold of 80 is kept. The order's own current coupon is claimed too, so it is
     * left out.
     */
    public List<Coupons> dealData(int position) {
        ArrayList<Coupons> dealCouponses = new ArrayList<>();
        for (int k = 0; k < couponses.size(); k++) {
            Coupons coupons = couponses.get(k);
            FirmOrder firmOrder = orderList.get(position);
            if (firmOrder.finalPrice > coupons.getCouponIf()) {
                if (!TextUtils.isEmpty(coupons.getBusinessId())) {
                    if (coupons.getBusinessId().equals(firmOrder.businessId) && !coupons.isChoose) {
                        dealCouponses.add(coupons);

                    }
                } else {
                    if (!coupons.isChoose) {
                        dealCouponses.add(coupons);

                    }

                }
            }
        }
        return dealCouponses;
    }

    /**
     * Releases the order's current coupon and claims choose by flipping isChoose on matching ids.
     * Release is tested before claim for each coupon, so re-picking the coupon the order already
     * holds leaves it claimed.
     */
    public void setChoose(Coupons choose) {
        String unChooseId = "";
        if (orderList.get(orderListPosition).coupons != null) {
            unChooseId = orderList.get(orderListPosition).coupons.getId();
        }
        String couponId = choose.getId();
        for (int k = 0; k < couponses.size(); k++) {
            if (unChooseId.equals(couponses.get(k).getId())) {
                couponses.get(k).isChoose = false;
            }
            if (couponId.equals(couponses.get(k).getId())) {
                couponses.get(k).isChoose = true;
            }
        }
    }

    /**
     * Replaces the filtered list and the adapter outright on every call, so only the isSelect
     * flags carry selection across rebuilds.
     */
    private void initData() {
        dealCouponses = dealData(orderListPosition);
        lv_coupon.setAdapter(couponAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dealCouponses.size();
            }

            @Override
            public Coupons getItem(int position) {
                return dealCouponses.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new row caches its views in a DateHolder tag, and a reused
                // row reads them back.
                DateHolder dateHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.item_dialog_coupon, null);
                    dateHolder = new DateHolder();
                    dateHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    dateHolder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);
                    convertView.setTag(dateHolder);
                } else {
                    dateHolder = (DateHolder) convertView.getTag();
                }
                final Coupons model = getItem(position);
                // Label gives the threshold and then the discount; for example, a threshold of 100
                // and a value of 20 read 满100减20.
                dateHolder.tv_name.setText("满" + model.getCouponIf() + "减" + model.getValue());
                dateHolder.cb_choose.setChecked(model.isSelect);
                // Set on every bind, so a recycled row acts on its current coupon.
                dateHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < couponses.size(); i++) {
                            final Coupons bean = couponses.get(i);
                            // Clears isSelect across all coupons, not only the filtered ones,
                            // leaving only the tapped coupon selected.
                            bean.isSelect = bean == model;
                        }
                        // setChoose reads orderList's current coupon as the one to release, so it
                        // runs before the listener writes the new coupon into orderList.
                        setChoose(model);
                        onCouponListener.setCoupon(orderListPosition, model);
                        couponAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                });
                return convertView;
            }
        });
        if (tempCouponId != null) {
            for (int k = 0; k < couponses.size(); k++) {
                Coupons coupons = couponses.get(k);
                if (coupons.getId().equals(tempCouponId)) {
                    coupons.isSelect = true;
                    couponAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Refreshes the order list so it reflects coupon state changed here.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_layout:
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }


    //设置窗口显示
    public  void windowDeploy() {
        // Fills the window edge to edge with the bottom animation style.
        Window win = getWindow();
        win.setWindowAnimations(R.style.speakdialog_bottom);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * Caches a row's name text and checkbox so recycled rows skip findViewById.
     */
    private class DateHolder {
        CheckBox cb_choose;
        TextView tv_name;

    }
}
