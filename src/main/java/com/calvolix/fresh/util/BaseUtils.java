package com.calvolix.fresh.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.basebean.BeanComplete;
import com.jaydenxiao.common.basebean.Complete;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.api.ApiConstants;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.db.realm.AddressRealm;
import com.calvolix.fresh.db.realm.UserRealm;
import com.calvolix.fresh.entity.Address;
import com.calvolix.fresh.entity.CourierTime;
import com.calvolix.fresh.entity.SignInfo;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.model.bean.AreaDataModel;
import com.calvolix.fresh.model.bean.UserDataModel;
import com.calvolix.fresh.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

import io.realm.Realm;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseUtils {

    private static final String TAG = "BaseUtils";

    /**
     * The app's main green (#9dc216).
     */
    public static int mainColors = 0xFF9DC216;

    /**
     * Delivery time window from the server, fetched once by getCouirerTime.
     */
    public static CourierTime courierTime;

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of str.
     */
    public static String Md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static User readLocalUser(Realm realm) {
        return UserRealm.getInstance().readLocalUser(realm);
    }

    public static void saveLocalUser(Realm realm, User user) {
        UserRealm.getInstance().saveLocalUser(realm, user);
    }

    public static void clearUserInfo(Realm realm) {
        UserRealm.getInstance().clearUserInfo(realm);
    }

    /**
     * Logged in means a user with a token is stored.
     */
    public static boolean isLogin(Realm realm) {
        return !TextUtils.isEmpty(readLocalUser(realm).getToken());
    }

    /**
     * The address that decides the area: the lowest type present (location, user, default).
     */
    public static Address getAddress(Realm realm) {
        return AddressRealm.getInstance().getAddressByType(realm);
    }

    public static String getAreaId(Realm realm) {
        return AddressRealm.getInstance().getAreaId(realm);
    }

    public static int getAreaType(Realm realm) {
        return AddressRealm.getInstance().getAreaType(realm);
    }

    /**
     * The user's delivery address (type 1), or null when none is stored.
     */
    public static Address getUserAddress(Realm realm) {
        return AddressRealm.getInstance().getAddressByType(realm, AddressRealm.USER_ADDRESS);
    }

    public static void clearAddressInfo(Realm realm) {
        AddressRealm.getInstance().clearAddressInfo(realm);
    }

    /**
     * Fetches the user's default address and stores it as the delivery address (type 1). A reply
     * without an address, or with one that has no receiver name, leaves the stored one as it is.
     */
    public static void getUserDefaultAddress(Realm realm) {
        Api.getDefault(HostType.USER_HTTP_HOST).getCurrentAdress(readLocalUser(realm).getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    json.getString("message");
                    if (json.getInt("code") == 0) {
                        String result = json.optString("jsonData");
                        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                            Address address = JSON.parseObject(result, Address.class);
                            if (!TextUtils.isEmpty(address.getName())) {
                                Realm localRealm = Realm.getInstance(Constant.shopcartConfig);
                                AddressRealm.getInstance().saveUserAddress(localRealm, address);
                                localRealm.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getUserDefaultAddress:" + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "getUserDefaultAddress onFailure:" + t);
            }
        });
    }

    public static void getUserInfo(Activity activity) {
        getUserInfo(activity, null);
    }

    /**
     * Fetches the user from the server, stores it in place of the local one (keeping the token
     * when the reply has none) and hands the stored user to complete unless the activity is
     * finishing. Does nothing when logged out.
     */
    public static void getUserInfo(final Activity activity, final BeanComplete<User> complete) {
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        final String token = readLocalUser(realm).getToken();
        realm.close();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Api.getDefault(HostType.USER_HTTP_HOST).getUserInfo(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    json.getString("message");
                    if (json.getInt("code") == 0) {
                        User user = JSON.parseObject(json.getString("jsonData"), User.class);
                        if (TextUtils.isEmpty(user.getToken())) {
                            user.setToken(token);
                        }
                        Realm localRealm = Realm.getInstance(Constant.shopcartConfig);
                        saveLocalUser(localRealm, user);
                        User saved = readLocalUser(localRealm);
                        localRealm.close();
                        if (complete != null && (activity == null || !activity.isFinishing())) {
                            complete.setBean(saved);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getUserInfo:" + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "getUserInfo onFailure:" + t);
            }
        });
    }

    /**
     * Sets Constant.ShopCarCount to the number of items in the server cart and refreshes the
     * cart tab badge. Logged out, the count is 0 and nothing is asked.
     */
    public static void getShoppingcartNum(Context context, Realm realm) {
        if (!isLogin(realm)) {
            Constant.ShopCarCount = 0;
            RxBus.getInstance().post("refresh_bottom_countview", "");
            return;
        }
        Api.getDefault(HostType.USER_HTTP_HOST).getShoppingcartNum(readLocalUser(realm).getToken(), getAreaId(realm)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    json.getString("message");
                    if (json.getInt("code") == 0) {
                        Constant.ShopCarCount = json.getInt("jsonData");
                        RxBus.getInstance().post("refresh_bottom_countview", "");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getShoppingcartNum:" + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "getShoppingcartNum onFailure:" + t);
            }
        });
    }

    /**
     * Fetches the delivery time window into courierTime, then calls complete.
     */
    public static void getCouirerTime(final Complete complete) {
        Api.getDefault(HostType.USER_HTTP_HOST).getCouirerTime().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    json.getString("message");
                    if (json.getInt("code") == 0) {
                        courierTime = JSON.parseObject(json.getString("jsonData"), CourierTime.class);
                        complete.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getCouirerTime:" + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "getCouirerTime onFailure:" + t);
            }
        });
    }

    /**
     * Keeps the sign-in rule in the file Constant.FILENAME_SIGN.
     */
    public static void saveSignInfo(Context context, SignInfo signInfo) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), Constant.FILENAME_SIGN));
            out.write(JSON.toJSONString(signInfo).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.e(TAG, "saveSignInfo:" + e);
        } finally {
            close(out);
        }
    }

    /**
     * The sign-in rule saved last; a rule of zeros when none was saved.
     */
    public static SignInfo readSignInfo(Context context) {
        File file = new File(context.getFilesDir(), Constant.FILENAME_SIGN);
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                SignInfo signInfo = JSON.parseObject(new String(bytes, 0, read, "UTF-8"), SignInfo.class);
                if (signInfo != null) {
                    return signInfo;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "readSignInfo:" + e);
            } finally {
                close(in);
            }
        }
        return new SignInfo();
    }

    /**
     * Keeps how many coins make one yuan on an order.
     */
    public static void saveCoinRatio(Context context, int ratio) {
        SPUtils.setSharedStringData(context, "orderCoinRatio", String.valueOf(ratio));
    }

    /**
     * Asks to confirm, then opens the dialer with phone filled in.
     */
    public static void callServiceDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage("拨打电话：" + phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Whether the hidden server switch may be used: only while nobody is logged in, so no token
     * of one server is sent to another.
     */
    public static boolean check(Realm realm) {
        return !isLogin(realm);
    }

    /**
     * Switches the backend to the second server, ApiConstants.USER_HTTP2 (setting fresh.server2).
     */
    public static void change200() {
        App.connectionMode = 1;
        ToastUitl.showShort("已切换到 " + ApiConstants.getUrl());
    }

    /**
     * The user of the old screens, kept as JSON in the shared preferences; a new UserDataModel
     * (empty user, grade 0) when none is kept.
     */
    public static UserDataModel readLocalUser(Context context) {
        UserDataModel user = JSON.parseObject(SPUtils.getSharedStringData(context, "localUser"), UserDataModel.class);
        return user == null ? new UserDataModel() : user;
    }

    public static void saveLocalUser(Context context, UserDataModel user) {
        SPUtils.setSharedStringData(context, "localUser", JSON.toJSONString(user));
    }

    /**
     * True when no user of the old screens is logged in (no token); then, if showLogin, opens the
     * login screen.
     */
    public static boolean checkLogin(Context context, boolean showLogin) {
        if (!TextUtils.isEmpty(readLocalUser(context).getUser().getToken())) {
            return false;
        }
        if (showLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * The area of the old screens' user (that of the default delivery address), kept as JSON in
     * the shared preferences; an empty one when none is kept.
     */
    public static AreaDataModel readCurrentArea(Context context) {
        AreaDataModel area = JSON.parseObject(SPUtils.getSharedStringData(context, "currentArea"), AreaDataModel.class);
        return area == null ? new AreaDataModel() : area;
    }

    public static void saveCurrentArea(Context context, AreaDataModel area) {
        SPUtils.setSharedStringData(context, "currentArea", JSON.toJSONString(area));
    }

    /**
     * Whether the kept area is set, i.e. the user has a default delivery address.
     */
    public static boolean checkAddressSet(Context context) {
        return !TextUtils.isEmpty(readCurrentArea(context).getAreaId());
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && Pattern.matches("1\\d{10}", phone);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A price or amount of 0 counts as none.
     */
    public static boolean isEmpty(double value) {
        return value == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The value with two decimals, rounded half up: 3.456 gives "3.46".
     */
    public static String roundByScale(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }
}
