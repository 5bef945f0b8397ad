/*
 * Drives an expandable shopping-cart list. Groups are store nodes, and each group's children are
 * cart lines looked up in a map by the node's key. Group views show the name, a select-all
 * checkbox and a cart-type icon; child views show product details, price, quantity and dividers.
 * Checkbox clicks first write the new flag into the model and then call CheckInterface. Quantity
 * changes, deletion and product taps are delegated to ModifyCountInterface. Both interfaces must
 * be set through their setters before the user can click. The group list and the map are stored by
 * reference, so the owner mutates them and then notifies the adapter.
 */
package com.calvolix.fresh.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.MoneyUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.BusinessNode;
import com.calvolix.fresh.entity.ShoppingcartEntity;
import com.calvolix.fresh.ui.activity.ShopActivity;

import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * Ordered store nodes; each node's key is the lookup key into children.
     */
    private List<BusinessNode> groups;
    /**
     * Precondition: every group key must have a list here, because getChildrenCount and getChild
     * call size and get on the lookup result directly.
     */
    private Map<String, List<ShoppingcartEntity>> children;

    /**
     * Used for inflating rows, loading images, building the delete dialog and starting the store
     * screen.
     */
    private Activity activity;

    /**
     * Called from the group and child checkbox click handlers.
     */
    private CheckInterface checkInterface;
    /**
     * Called from the add, reduce, long-press delete, name and picture handlers.
     */
    private ModifyCountInterface modifyCountInterface;

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public ShopCarAdapter(List<BusinessNode> groups, Map<String, List<ShoppingcartEntity>> children, Activity context) {
        this.groups = groups;
        this.children = children;
        this.activity = context;
    }

    @Override
    public int getGroupCount() {
        // Unlike the other accessors, this one has no empty check, so groups must be non-null by
        // the time the list asks for it.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count;
        // A null or empty group list yields zero children before any map lookup is attempted.
        if (CollectionUtils.isNullOrEmpty(groups)) {
            count = 0;
        } else {
            String key = groups.get(groupPosition).key;
            count = children.get(key).size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null only when the list is null or empty; getGroupView skips binding in that
        // case.
        return CollectionUtils.isNullOrEmpty(groups) ? null : groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child;
        // Same empty guard as getChildrenCount; otherwise the child is resolved in two steps,
        // position to node, then node key to list.
        if (CollectionUtils.isNullOrEmpty(groups)) {
            child = null;
        } else {
            BusinessNode node = groups.get(groupPosition);
            List<ShoppingcartEntity> childs = children.get(node.key);
            child = childs.get(childPosition);
        }
        return child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0 and hasStableIds is false, so the list cannot use ids
        // to track items across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gholder;
        // View-holder pattern: the lookups run only when a new view is inflated, and recycled
        // views reuse the holder stored in the tag.
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(activity, R.layout.item_shopcar_group, null);
            gholder.cb_group_all = (CheckBox) convertView.findViewById(R.id.cb_group_all);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            gholder.iv_type=(ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        final BusinessNode group = (BusinessNode) getGroup(groupPosition);
        if (group != null) {
            gholder.tv_group_name.setText(group.getName());
            // The listener is replaced on every bind so it captures this row's group and position.
            gholder.cb_group_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is updated before the callback, so the implementer already
                    // sees the new state in groups.
                    group.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
                }
            });
            // setChecked does not fire an OnClickListener, so restoring the state from the model
            // here triggers no callback.
            gholder.cb_group_all.setChecked(group.isChoosed());
            gholder.tv_group_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The business id is the part of the key before the first underscore, e.g. a
                    // key of "12_1" sends "12".
                    bundle.putSerializable("businessId", group.key.split("_")[0]);
                    Intent intent = new Intent(activity, ShopActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            // Any carType other than 0, 1 or 2 falls back to this default icon.
            int resourceId=R.drawable.shophome_icon_cs;
            switch (group.carType) {
                case 0:
                    resourceId=R.drawable.shophome_icon_cs;
                    break;
                case 1:
                    resourceId=R.drawable.shophome_icon_sq;
                    break;
                case 2:
                    resourceId=R.drawable.shophome_icon_qg;
                    break;
            }
            Glide.with(activity).load(resourceId).into(gholder.iv_type);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder cholder;
        // Same view-holder reuse as getGroupView, with a larger set of child views.
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(activity, R.layout.item_shopcar_child, null);
            cholder.rl_child = (RelativeLayout) convertView.findViewById(R.id.rl_child);
            cholder.cb_child = (CheckBox) convertView.findViewById(R.id.cb_child);
            cholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            cholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            cholder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            cholder.tv_special_price = (TextView) convertView.findViewById(R.id.tv_special_price);
            cholder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            cholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            cholder.iv_reduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
            cholder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            cholder.divider = convertView.findViewById(R.id.divider);
            cholder.dividerline = convertView.findViewById(R.id.dividerline);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        final ShoppingcartEntity product = (ShoppingcartEntity) getChild(groupPosition, childPosition);
        if (product != null) {
            // Weight gets a "g/" suffix followed by the specification name, e.g. 500 and "box"
            // give "500g/box".
            cholder.tv_weight.setText(product.getWeight() + "g/" + product.getSpecificationName());
            // A long press asks for confirmation; only the second button deletes, by cart id,
            // through ModifyCountInterface. The handler returns false, so the long press is not
            // reported as consumed.
            cholder.rl_child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.content("确定删除 " + product.getName() + " 吗？")
                            .btnText("取消", "确定").showAnim(new Swing()).show();

                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            modifyCountInterface.deleteProduct(product.getCartId());
                        }
                    });
                    dialog.show();
                    return false;
                }
            });
            ImageLoaderUtils.display(activity, cholder.iv_pic, product.getThumb(), R.drawable.mc_goods_defualt, R.drawable.mc_goods_defualt);
            cholder.tv_name.setText(product.getName());
            cholder.tv_price.setText(MoneyUtil.formatRMB(product.getCurrFactPrice()));
            cholder.tv_count.setText("" + product.getNumber());
            //最后一个group隐藏它的divider
            if (groupPosition == getGroupCount() - 1) {
                // The divider marks the end of a group, so it appears only under a group's last
                // child and never under the final group's rows.
                cholder.divider.setVisibility(View.GONE);
            } else {
                cholder.divider.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            }
            // dividerline separates children within a group, so it is hidden after each group's
            // last child.
            cholder.dividerline.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
            // For specials, tv_price shows the current actual price and the platform price appears
            // beside it, struck through; other rows hide that view.
            if (product.getIsSpecial() == 1) {
                cholder.tv_special_price.setVisibility(View.VISIBLE);
                cholder.tv_special_price.setText(MoneyUtil.formatRMB(product.getCurrPlatformPrice()));
                cholder.tv_special_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                cholder.tv_special_price.setVisibility(View.GONE);
            }
            cholder.tv_desc.setText(product.getDescription());
            // Tapping the name or the picture opens the product details by product id, not by cart
            // id.
            cholder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.toDetailsPage(product.getId());
                }
            });
            cholder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.toDetailsPage(product.getId());
                }
            });
            // Restores the checkbox from the model because recycled views still carry another
            // product's state.
            cholder.cb_child.setChecked(product.isChoosed());
            // Final alias so the anonymous listeners below can reach this row's views.
            final ChildHolder holder = cholder;
            cholder.cb_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with groups, the model is updated before CheckInterface is told, so the
                    // implementer can recount from the data.
                    product.setChoosed(((CheckBox) v).isChecked());
                    holder.cb_child.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                }
            });
            cholder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's count and picture views and the current checkbox state to
                    // the handler; this adapter does not change the quantity itself.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, holder.tv_count, holder.iv_pic, holder.cb_child.isChecked());
                }
            });
            cholder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, holder.tv_count, holder.iv_pic, holder.cb_child.isChecked());
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child-click callback is not used and all
        // interaction goes through the listeners set in getChildView.
        return false;
    }

    /**
     * Caches group row views in the convertView tag.
     */
    private class GroupHolder {
        CheckBox cb_group_all;
        TextView tv_group_name;
        ImageView iv_type;
    }

    /**
     * Caches child row views in the convertView tag.
     */
    private class ChildHolder {
        RelativeLayout rl_child;
        CheckBox cb_child;
        TextView tv_name;
        TextView tv_desc;
        ImageView iv_pic;
        TextView tv_price;
        TextView tv_special_price;
        TextView tv_weight;
        ImageView iv_add;
        ImageView iv_reduce;
        TextView tv_count;
        View divider;
        View dividerline;
    }

    /**
     * Called after the model's choosed flag has already been changed by the clicked checkbox.
     */
    public interface CheckInterface {
        public void checkGroup(int groupPosition, boolean isChecked);

        public void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Carries every cart action that changes data or navigates; the adapter only forwards
     * positions, views and ids.
     */
    public interface ModifyCountInterface {

        public void doIncrease(int groupPosition, int childPosition, TextView showCountView, ImageView loadImgView, boolean isChecked);

        public void doDecrease(int groupPosition, int childPosition, TextView showCountView, ImageView loadImgView, boolean isChecked);

        public void deleteProduct(String cartId);

        public void toDetailsPage(String productId);
    }

}
