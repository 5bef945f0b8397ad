/*
 * Holds app-wide keys, file names and numeric status codes, plus a few mutable static fields that
 * the whole app shares. shopcartConfig is the one Realm configuration that base activities open.
 * init needs an open Realm: it samples network state and seeds the default address row. getString
 * resolves resource ids through the application context.
 */
package com.calvolix.fresh.app;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.calvolix.fresh.db.realm.AddressRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Constant {
    public static String MAP_APP_ID="YOUR_MAP_APP_ID";
    /**
     * Every BaseAppActivity opens this Realm file. deleteRealmIfMigrationNeeded means a schema
     * change wipes the stored cart, address, user and search rows instead of migrating them.
     */
    public static RealmConfiguration shopcartConfig=new RealmConfiguration.Builder()
            .name("wlyx.realm")
            .deleteRealmIfMigrationNeeded()
            .build();
    public static final String FIRST_OPEN="first_open";
    /**
     * Mutable global that init sets; it stays false until init runs.
     */
    public static boolean isNetWorkConnected=false;
    public static int ShopCarCount=0;
    public static final String FILENAME="userInfo.json";
    public static final String FILENAME_ADDRESS="defaultAddress.json";
    public static final String FILENAME_O2O_POSTAGE="o2oPostage.json";
    public static final String FILENAME_LOCATION_AREA="locationArea.json";
    public static final String FILENAME_CURRENT_ADDRESS="currentAddress.json";
    public static final String FILENAME_SIGN="signinfo.json";

    /**
     * ORDER_* values are tab filters; ORDER_ALL is 111 so it never collides with the status values
     * 0 to 4.
     */
    public static final int ORDER_ALL = 111;//全部
    public static final int ORDER_UNPAY = 0;//待付款
    public static final int ORDER_UN_RECEIVE = 1;//待收货
    public static final int ORDER_UN_DELIVERY = 4;//待发货
    public static final int ORDER_COMMENT = 2;//待评论
    public static final int ORDER_AFTER_SALES = 3;//退款/售后

    /**
     * USER_STATUS_* and BS_STATUS_* are separate code sets in which the same number means
     * different states: 3 is USER_STATUS_PAY but BS_STATUS_DELIVERY. Compare a value only against
     * the set it came from.
     */
    public static final int USER_STATUS_NOPAY = 0;
    public static final int USER_STATUS_CANCLE = 1;//无效订单（已取消）
    public static final int USER_STATUS_TIMEOUT = 2;//无效订单（已超时）
    public static final int USER_STATUS_PAY = 3;//待发货（未发货）
    public static final int USER_STATUS_EVAL = 4;//未评价
    public static final int USER_STATUS_OK = 5;//完成
    public static final int USER_STATUS_APPLY_CALLBACK=6;
    public static final int USER_STATUS_NO_CALLBACK=7;
    public static final int USER_STATUS_WAIT_MONEY=8;
    public static final int USER_STATUS_MONEY_IN=9;
    public static final int USER_STATUS_MONEY_OK=10;

    public static final String CURRENT_FRAME_PAGER="data://curr_frame_pager";
    public static final int BS_STATUS_NOPAY = 0;//未付款
    public static final int BS_STATUS_NOPACK = 1;//未装包
    public static final int BS_STATUS_NOEXPRESS = 2;//未选择快递
    public static final int BS_STATUS_DELIVERY = 3;//已发货
    public static final int BS_STATUS_SHIPMENT = 4;//待收货
    public static final int BS_STATUS_SIGN = 5;//完成
    public static final int BS_STATUS_APPLY_CALLBACK=6;
    public static final int BS_STATUS_CALLBACK_REJECT=7;
    public static final int BS_STATUS_CALLBACK_IN=8;
    public static final int BS_STATUS_WAIT_MONEY=9;
    public static final int BS_STATUS_APPLY_MONEY_IN=10;
    public static final int BS_STATUS_MONEY_OK=11;


    public static final int BUSINESS_VM=0;
    public static final int BUSINESS_CS=1;
    public static final int BUSINESS_MAIL=2;

    public static final String QQ_PREFIX = "qq:";
    public static final String WX_PREFIX = "wx:";

    public static final String defaultAreaId="esp3ohrw3c";
    public static final String defaultAreaName="默认片区";

    public static String WEB_LINK="WEB_LINK";
    public static String WEB_TITLE="WEB_TITLE";

    public static String ZONE_PUBLISH_ADD="ZONE_PUBLISH_ADD";

    /**
     * Treats any getAPNType result above 0 as connected, then writes the default-area address in
     * its own transaction, so realm must be open and not already inside a transaction.
     */
    public static void init(Realm realm) {
        isNetWorkConnected = NetWorkUtils.getAPNType(App.getAppContext()) > 0;
        AddressRealm.getInstance().saveDefaultAddress(realm);
    }

    /**
     * Resolves the id against the application context, so no Activity is needed.
     */
    public static String getString(int strId) {
        return App.getContext().getString(strId);
    }
}
