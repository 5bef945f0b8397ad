/*
 * Shows the delivery contact on a settlement screen and lets the user pick another address.
 * setAdress fills the name, phone and address from a given Address, or from the Realm address of
 * type 1 when none is given, and returns its id. setOrderAdress shows fixed text and turns address
 * changes off for good. A click on rl_adress starts AddressActivity for a result only while
 * changes are allowed.
 */
package com.calvolix.fresh.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.LogUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.activity.AddressActivity;
import com.calvolix.fresh.widget.SimpleLinearLayout;

import io.realm.Realm;

public class AddressView extends SimpleLinearLayout{

    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_contact_address)
    TextView tvContactAddress;
    @BindView(R.id.tv_no_station)
    TextView tvNoStation;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    Address current;
    /**
     * Sent as the needCheckAdress extra when AddressActivity is opened, so set it before the user
     * taps the row.
     */
    public boolean needCheckAdress=false;

    public Address getCurrent() {
        return current;
    }

    public void setCurrent(Address current) {
        this.current = current;
    }

    /**
     * Starts true; only setOrderAdress clears it, and no shown method sets it back.
     */
    private boolean canChangeAdress=true;

    public AddressView(Context context) {
        super(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.item_settle_address, this);
        ButterKnife.bind(this);
    }

    /**
     * 是否有对应服务站
     * @param right
     */
    public void isRightAdress(boolean right){
        // false shows the no-station notice and dims the address block to half opacity; true hides
        // the notice and restores full opacity.
        tvNoStation.setVisibility(right?View.GONE:View.VISIBLE);
        llAddress.setAlpha(right?1.0f:0.5f);
    }

    /**
     * 设置默认地址
     * @param realm
     * @return  addressId
     */
    public String setAdress(Realm realm,Address ... adress){
        // Only the first vararg is used, e.g. setAdress(realm, a, b) shows a; with no varargs the
        // stored address of type 1 is read from realm.
        current=adress.length>0?adress[0]:AddressRealm.getInstance().getAddressByType(realm,1);
        LogUtil.i("aaa","setAdress:"+current.toString());
        String addressId=current.getId();
        tvContactName.setText("收货人："+current.getName());
        tvContactPhone.setText(current.getMobile());
        tvContactAddress.setText("收货地址："+current.getPoiAddr()+" "+current.getAddress());
        return addressId;
    }


    /**
     * 直接设置订单地址
     * @param adress
     */
    public void setOrderAdress(String name,String phone,String adress){
        tvContactName.setText("收货人："+name);
        tvContactPhone.setText(phone);
        tvContactAddress.setText("收货地址："+adress);
        canChangeAdress=false;
        // The flag was cleared just above, so this always hides the iv_more arrow.
        findViewById(R.id.iv_more).setVisibility(canChangeAdress?VISIBLE:GONE);
    }

    @OnClick(R.id.rl_adress)
    public void onViewClicked() {
        if(canChangeAdress) {
            Intent it = new Intent(mContext, AddressActivity.class);
            it.putExtra("from", 1);
            it.putExtra("needCheckAdress", needCheckAdress);
            ((Activity) mContext).startActivityForResult(it, 0);
        }
    }

}
