/*
 * Lets the user enter a delivery address and save it to the server, either as a new address or as
 * an edit of one passed in the intent's "address" extra. initView picks the mode and makes the
 * title bar's right text validate the form, then call addAddress or updateAddress. The map point
 * comes back from ShowMyLocationActivity in onActivityResult and fills lat, lng and poiAddr. check
 * copies the form into the fields both requests send, so it runs right before either request. Both
 * requests use the token of the locally stored user and finish with RESULT_OK on success.
 */
package com.calvolix.fresh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.flyco.animation.Attention.RubberBand;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.ui.dialog.BottomDialog;
import com.calvolix.fresh.util.BaseUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddressAddActivity extends BaseAppActivity {

    private static final int REQUEST_CODE_LOCATION = 300;
    /**
     * Equal to the literal 0 that starts the location picker and is checked in onActivityResult;
     * changing only one side breaks the match.
     */
    public static final int RQ_MY_LOCATION = 0;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_address_username)
    EditText et_address_username;
    @BindView(R.id.et_address_tel)
    EditText et_address_tel;
    @BindView(R.id.et_address_detail)
    EditText et_address_detail;
    @BindView(R.id.tv_address_poi)
    TextView tv_address_poi;
    @BindView(R.id.all_chekbox)
    CheckBox allChekbox;
    @BindView(R.id.iv_address_deliver)
    ImageView ivAddressDeliver;
    @BindView(R.id.label_address_tel)
    TextView labelAddressTel;
    @BindView(R.id.label_address_distribute)
    TextView labelAddressDistribute;
    @BindView(R.id.tv_address_distribute)
    TextView tv_address_distribute;
    @BindView(R.id.llyt_address_distribute)
    LinearLayout llytAddressDistribute;
    @BindView(R.id.iv_area_arrow)
    ImageView ivAreaArrow;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.label_address_username)
    TextView labelAddressUsername;
    @BindView(R.id.label_address_deliver)
    TextView labelAddressDeliver;
    @BindView(R.id.rl_set_default)
    RelativeLayout rlSetDefault;
    @BindView(R.id.rb_default)
    RadioButton rbDefault;

    Address currentAddress;

    /**
     * Starts empty, so adding without picking a point or editing sends empty lat and lng.
     */
    String lat = "";//纬度
    String lng = "";//经度
    /**
     * These four are filled by check() just before each request.
     */
    String name;
    String mobile;
    String address;
    String poiAddr;
    /**
     * 区域类型0 添加, 1 修改
     */
    private int addressMode = 0;
    BottomDialog dialog;

    @OnClick(R.id.rl_set_default)
    public void onViewClicked() {
        // Flips the row's selected state and mirrors it on the radio button; the requests read the
        // row, sending "1" when selected and "0" otherwise.
        rlSetDefault.setSelected(!rlSetDefault.isSelected());
        rbDefault.setChecked(rlSetDefault.isSelected());
    }

    @OnClick(R.id.tv_address_poi)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_address_poi:
                // Opens the location picker with request code 0, whose result onActivityResult
                // handles.
                startActivityForResult(ShowMyLocationActivity.class, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with code 0 is used; a cancelled picker keeps the
        // previous location.
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Float extras become text; for example 31.5f gives "31.5", and a missing extra gives
            // "0.0".
            lat = data.getFloatExtra("lat", 0) + "";
            lng = data.getFloatExtra("lng", 0) + "";
            poiAddr = data.getStringExtra("poiAddr");
            tv_address_poi.setText(poiAddr);
        }
    }

    /**
     * Copies the form into name, mobile, address and poiAddr, then returns true only if the name,
     * phone and location text are all non-empty.
     */
    private boolean check() {
        name = et_address_username.getText().toString();
        mobile = et_address_tel.getText().toString();
        address = et_address_detail.getText().toString();
        // Read from the view, so it holds the picked point or the text prefilled from the edited
        // address.
        poiAddr = tv_address_poi.getText().toString();

        // Checks name, then phone, then location and shows only the first gap; with both name and
        // phone empty only the name prompt appears, and the detail text may stay empty.
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(mobile)) {
            showShortToast("请输入联系人电话");
        } else if (TextUtils.isEmpty(poiAddr)) {
            showShortToast("请输入联系人收货地址");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Sends the edited address's id with the form values and default flag; it needs
     * currentAddress, which only edit mode sets.
     */
    public void updateAddress() {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).updateAddress(BaseUtils.readLocalUser(realm).getToken(), currentAddress.getId(),
                name, mobile, poiAddr, address, lat, lng, "其他", rlSetDefault.isSelected() ? "1" : "0").enqueue(new retrofit2
                .Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before parsing so the spinner goes away on every outcome, including parse
                // errors.
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    // Success toasts, returns RESULT_OK and closes the screen; any other code
                    // shows the server message and keeps the form open.
                    if (code == 0) {
                        showShortToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("修改失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the spinner; no message is shown and the form
                // stays.
                stopProgressDialog();
            }
        });
    }

    /**
     * Sends the same values as updateAddress minus the address id, then handles the created
     * address the server returns.
     */
    public void addAddress() {
        startProgressDialog();
        Api.getDefault(HostType.USER_HTTP_HOST).addAddress(BaseUtils.readLocalUser(realm).getToken(),
                name, mobile, poiAddr, address, lat, lng, "其他", rlSetDefault.isSelected() ? "1" : "0").enqueue(new retrofit2
                .Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    String msg = json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // The created address comes back as JSON in jsonData and fastjson parses
                        // it into an Address.
                        String result = json.getString("jsonData");
                        Address address = JSON.parseObject(result, new TypeReference<Address>(){}.getType());
                        //不在片区内
                        if (TextUtils.isEmpty(address.getAreaId())) {
                            final MaterialDialog dialog = new MaterialDialog(mActivity);
                            dialog.content(" 尚未开通片区服务，目前只能购买邮购特产商品")
                                    .btnText("确定")
                                    .btnNum(1)
                                    .title(address.getPoiAddr())
                                    .showAnim(new RubberBand())
                                    .show();
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                            dialog.show();
                            // Back and outside taps cannot dismiss it, so the button is the only
                            // way out.
                            dialog.setCancelable(false);
                        } else {
                            // The new address becomes the stored type-1 address only if none is
                            // stored yet; later adds leave the existing one.
                            Address userAdress = AddressRealm.getInstance().getAddressByType(realm, 1);
                            if (userAdress == null) {
                                AddressRealm.getInstance().saveUserAddress(realm, address);
                            }
                            showShortToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Missing keys, a null body or bad JSON all end here with the add-failed
                    // toast.
                    showShortToast("添加失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in updateAddress, a transport failure only closes the spinner.
                stopProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.add_address));
        ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
        ntb.setRightTitle(getString(R.string.address_save));
        ntb.setRightTitleColor(mContext.getResources().getColor(R.color.gray_666666));
        ntb.setRightTitleVisibility(true);
        // The right title text acts as the save button.
        ntb.setOnRightTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 提交用户地址
                if (check()) {
                    // Mode stays 0 (add) unless initView found an address extra.
                    if (addressMode == 0) {
                        addAddress();
                    } else if (addressMode == 1) {
                        updateAddress();
                    }
                }

            }
        });


        if (getIntent() != null) {
            // Edit mode fills the form from the passed Address, keeps it for its id, copies its
            // coordinates as text and switches to mode 1.
            if (getIntent().getSerializableExtra("address") != null) {
                currentAddress = (Address) getIntent().getSerializableExtra("address");
                et_address_username.setText(currentAddress.getName());
                et_address_tel.setText(currentAddress.getMobile());
                et_address_detail.setText(currentAddress.getAddress());
                tv_address_poi.setText(currentAddress.getPoiAddr());
                lat = currentAddress.getLat() + "";
                lng = currentAddress.getLng() + "";
                addressMode = 1;
            }
        }
        // Asks for fine location only when it is not yet granted; with this as callback, the
        // result reaches the methods annotated with REQUEST_CODE_LOCATION.
        if (!AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AndPermission.with(mContext)
                    .requestCode(REQUEST_CODE_LOCATION)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(this)
                    .start();
        }
    }

    /**
     * A grant needs no extra action here.
     */
    @PermissionYes(REQUEST_CODE_LOCATION)
    void startLocationUpdate(@NonNull List<String> grantedPermissions) {
    }

    @PermissionNo(REQUEST_CODE_LOCATION)
    void stopLocationUpdate(@NonNull List<String> grantedPermissions) {
        // A denial only shows this toast; the location picker can still be opened.
        Toast.makeText(mContext, "定位权限被拒绝，请在设置中打开", Toast.LENGTH_SHORT).show();
    }
}
