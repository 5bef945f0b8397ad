/*
 * Binds each ProductBean to the GoodListView with id glv in its row. Before the data, the view
 * gets the realm from the hosting activity and the adapter's shared activity list. mContext is
 * cast to BaseAppActivity, so the adapter needs that activity as context.
 */
package com.calvolix.fresh.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.ActivitysBean;
import com.calvolix.fresh.entity.ProductBean;
import com.calvolix.fresh.widget.GoodListView;

import java.util.ArrayList;

public class GoodsListAdapterNew extends CommonRecycleViewAdapter<ProductBean> {

    /**
     * Starts as an empty list rather than null, so rows bound before setActivityList get an empty
     * list.
     */
    private ArrayList<ActivitysBean> activityList=new ArrayList<>();

    public GoodsListAdapterNew(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setActivityList(ArrayList<ActivitysBean> activitys) {
        // Only the first non-empty list is kept: after a call with three items, later calls are
        // ignored. Passing null or an empty list leaves the field open for a later call. Rows
        // already bound keep the old list until they are bound again.
        if(activityList==null||activityList.size()<=0){
            activityList = activitys;
        }
    }

    @Override
    public void convert(ViewHolderHelper helper, ProductBean productBean) {
        GoodListView glv=helper.getView(R.id.glv);
        glv.setRealm(((BaseAppActivity) mContext).realm);
        glv.setActivityList(activityList);
        glv.setData(productBean);
    }

}
