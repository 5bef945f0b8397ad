/*
 * Keeps the shopping cart in Realm as ProductBean rows keyed by localId. addProduct upserts a row
 * with a raised quantity and posts a refresh_bottom_countview event on RxBus, and deleteProduct
 * removes rows by id. The read methods return raw results, a summed unit count, or ProductItem
 * groups built by dealData. dealData buckets products by business id and product type, then orders
 * the buckets by type; type 2 marks express items.
 */
package com.calvolix.fresh.db.realm;

import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.entity.ProductItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartRealm {
    private static ShopCartRealm shopCartRealm;

    /**
     * Lazy singleton without locking; the instance holds no state.
     */
    public static ShopCartRealm getInstance(){
        if (shopCartRealm==null){
            shopCartRealm=new ShopCartRealm();
        }
        return shopCartRealm;
    }

    /**
     * Posts the same event key as addProduct, with an empty payload, for callers that changed the
     * cart some other way.
     */
    public static void refreshBottomCartNum() {
        RxBus.getInstance().post("refresh_bottom_countview","");
    }

    public RealmQuery getBaseQuery(Realm realm) {
        return realm.where(ProductBean.class);
    }

    public ProductBean getProduct(Realm realm,ProductBean productBean){
        // localId must already be set on the argument; addProduct copies id into it before calling
        // this.
        return (ProductBean) getBaseQuery(realm).equalTo("localId", productBean.realmGet$localId()).findFirst();
    }

    public void deleteProduct(Realm realm,String[] productIds){
        // The query is built before the transaction. Every row whose localId is in productIds is
        // removed in one transaction, and ids that are not stored are ignored. No refresh event is
        // posted here.
        RealmResults results = getBaseQuery(realm).in("localId",productIds).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Delete all matches
                results.deleteAllFromRealm();
            }
        });
    }

    public void addProduct(Realm realm,ProductBean productBean,int... addNumber) {
        // Copies id into localId so the lookup and the upsert use the same key.
        productBean.realmSet$localId( productBean.getId());
        ProductBean local = getProduct(realm,productBean);
        if(local == null){
            // If no row is stored, the incoming bean itself becomes the row, and its own number is
            // the starting count.
            local = productBean;
        }
        realm.beginTransaction();
        // Adds addNumber[0] when given, otherwise 1: a stored number of 3 with addNumber 2 becomes
        // 5. Any extra varargs are ignored.
        if (addNumber.length>0){
            local.realmSet$number(local.realmGet$number()+addNumber[0]);
        }else{
            local.realmSet$number(local.realmGet$number()+1);
        }
        local.realmSet$number(local.realmGet$number());
        // Every add also re-selects the item, so it counts in getShoppingCartProductBySelected.
        local.realmSet$isSelected(true);
        // Express items get productType 2 whatever their own type, which gives them their own
        // group in dealData.
        if(productBean.getIsExpress()==1){ // 快递
            local.realmSet$productType(2);
        }else{
            local.realmSet$productType(productBean.getType());
        }
        realm.copyToRealmOrUpdate(local);
        realm.commitTransaction();
        // Posted after the commit, so listeners that read the count see the new value.
        RxBus.getInstance().post("refresh_bottom_countview","add_shopping_car");
    }

    public List<ProductItem> getShoppingCartProduct(Realm realm) {
        RealmResults<ProductBean> result = getBaseQuery(realm).findAll();
        LogUtil.i("shopcartsize", "size:" + result.size());
        return dealData(result);
    }

    public List<ProductItem> getShoppingCartProductBySelected(Realm realm) {
        RealmResults<ProductBean> result = getBaseQuery(realm).equalTo("isSelected", true).findAll();
        LogUtil.i("shopcartsize", "size:" + result.size());
        return dealData(result);
    }

    /**
     * 返回数据库里面的购物车信息
     *
     * @return RealmResults<ProductBean>
     */
    public RealmResults<ProductBean> getShopCarListResults(Realm realm) {
        RealmResults<ProductBean> shopCarList = getBaseQuery(realm).findAll();
        return shopCarList;
    }

    /**
     * Sums the number field over all rows, so it counts units, not distinct products: rows holding
     * 2 and 3 give 5. Any exception gives 0.
     */
    public int getShoppingCarNum(Realm realm){
        try {
            RealmResults<ProductBean> carList = getBaseQuery(realm).findAll();
            return getNumberWay(carList);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Realm's sum returns a Number, and intValue truncates it to an int.
     */
    public static int getNumberWay(RealmResults<ProductBean> carList){
        return carList.sum("number").intValue();
    }

    /**
     * Groups products by the key businessId + "_" + productType. For business b1 with types 1, 1
     * and 2, this gives group b1_1 with two products and group b1_2 with one. Each group's
     * productType is copied from its members, which all share it under the key. Groups leave the
     * HashMap in no fixed order and are then sorted ascending by productType. The sort is stable,
     * so groups of equal type keep the HashMap order. Empty input gives an empty list.
     */
    public static List<ProductItem> dealData(List<ProductBean> productList) {
        ProductItem shoppingCarItem;
        Map<String, ProductItem> mapProductItem = new HashMap<>();
        List<ProductItem> list = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductBean product = productList.get(i);
            String key=product.getBusinessId() + "_" + product.realmGet$productType();
            if (mapProductItem.containsKey(key)) {
                shoppingCarItem = mapProductItem.get(key);
            } else {
                shoppingCarItem = new ProductItem();
            }
            shoppingCarItem.productType = product.realmGet$productType();
            shoppingCarItem.shoppingcarList.add(product);
            mapProductItem.put(key, shoppingCarItem);
        }
        for (ProductItem item : mapProductItem.values()) {
            list.add(item);
        }
        Collections.sort(list, new Comparator<ProductItem>() {
            @Override
            public int compare(ProductItem shoppingCarItem, ProductItem t1) {
                return shoppingCarItem.productType - t1.productType;
            }
        });
        return list;
    }
}
