/*
 * Lets the user pick a delivery date and time slot for one order in a shared order list and writes
 * the chosen slot's timestamp back into that order's times field. init reads the order's saved
 * time and, if BaseUtils.courierTime is not loaded yet, fetches it and builds the lists in the
 * completion callback; otherwise it builds them at once. initData makes up to eight days starting
 * today, each with slots spaced by the courier offset, behind two linked lists: tapping a date
 * sets currentDayIndex, which the time adapter reads to show that day's slots. Tapping a slot
 * stores its timestamp, signals msgResult with an empty message and dismisses.
 */
package com.calvolix.fresh.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.basebean.Complete;
import com.jaydenxiao.common.basebean.MsgResult;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.calvolix.fresh.R;
import com.calvolix.fresh.entity.CourierTime;
import com.calvolix.fresh.entity.ExpressModel;
import com.calvolix.fresh.entity.FirmOrder;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectExpressTimeDialog extends Dialog implements View.OnClickListener {
    ListView lv_date;
    ListView lv_time;
    /**
     * Timestamp saved on the current order when the lists were built; zero means none, which makes
     * initData preselect the first day and slot.
     */
    long beforeTiems;
    /**
     * Timestamp of the earliest offered slot, set at the end of initData; stays zero if no slot
     * exists.
     */
    public long defaultTime;
    BaseAdapter dateAdapter;
    BaseAdapter timeAdapter;
    /**
     * Index into timeList of the day whose slots lv_time shows; shared by the date click handler
     * and the time adapter.
     */
    private int currentDayIndex = 0;
    BaseActivity activity;
    MsgResult msgResult;
    private TextView tv_cancel;
    /**
     * dateList and timeList are parallel: entry i of timeList holds the slots of date i, and a day
     * is added to both only when it has at least one slot.
     */
    ArrayList<ExpressModel> dateList;
    ArrayList<ArrayList<ExpressModel>> timeList;
    List<FirmOrder> orderList;
    int orderListPosition;

    /**
     * Views are looked up after setContentView; the order at pos must exist, because init reads it
     * straight away.
     */
    public SelectExpressTimeDialog(BaseActivity context, List<FirmOrder> orders, int pos, MsgResult msgResult) {
        super(context, R.style.dialog);
        this.activity = context;
        this.msgResult = msgResult;
        orderList = orders;
        orderListPosition = pos;
        setContentView(R.layout.dialog_select_express_time);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lv_date = findViewById(R.id.lv_date);
        lv_time = findViewById(R.id.lv_time);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.rl_layout).setOnClickListener(this);

        windowDeploy();
        init();
    }

    public int getOrderListPosition() {
        return orderListPosition;
    }

    /**
     * Switching to another order resets the saved time and day index and rebuilds both lists and
     * adapters from scratch.
     */
    public void setOrderListPosition(int orderListPosition) {
        this.orderListPosition = orderListPosition;
        beforeTiems = 0;
        currentDayIndex = 0;
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {
        dateList = new ArrayList<ExpressModel>();
        timeList = new ArrayList<ArrayList<ExpressModel>>();
        beforeTiems = orderList.get(orderListPosition).times;
        LogUtil.i("whytime", "tt:" + beforeTiems);
        // When the courier data has to be fetched, the lists stay empty until the callback runs
        // initData.
        if (BaseUtils.courierTime != null) {
            initData();
        } else {
            BaseUtils.getCouirerTime(new Complete() {
                @Override
                public void finish() {
                    initData();
                }
            });
        }
    }

    CourierTime courierTime;

    private void initData() {
        courierTime = BaseUtils.courierTime;
        // date list
        Calendar ca = Calendar.getInstance();
        // Calendar ca follows the device clock and supplies the day labels, while systemTime comes
        // from the courier data and only decides which of today's slots are too soon.
        long systemTime = courierTime.getSystemTime();
        // Day offsets 0 to 7; ca moves forward one day at the end of each pass, so i == 0 is
        // today.
        for (int i = 0; i < 8; i++) {
            int year = ca.get(Calendar.YEAR);
            // Calendar months are zero-based, hence the +1; DAY_OF_WEEK - 1 gives 0 for Sunday up
            // to 6 for Saturday.
            int month = ca.get(Calendar.MONTH) + 1;
            int day = ca.get(Calendar.DAY_OF_MONTH);
            int week = ca.get(Calendar.DAY_OF_WEEK) - 1;

            ExpressModel model = new ExpressModel();
            model.date = TimeUtil.addZero(month) + "." + TimeUtil.addZero(day);
            model.week = TimeUtil.getWeekOfDate(week);
            ArrayList<ExpressModel> sonTimeList = new ArrayList<ExpressModel>();
            CourierTime.CscTimesBean cscTimes = courierTime.getCscTimes();
            String beginTime = year + "-" + month + "-" + day + " " + cscTimes.getBeginTime();
            String endTime = year + "-" + month + "-" + day + " " + cscTimes.getEndTime();
            int offset = cscTimes.getOffset();//时间间隔
            long beginTimeMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHM, beginTime);
            long endTimeMills = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHM, endTime);
            // Slots run from begin to end inclusive, stepping offset minutes: begin 09:00, end
            // 11:00, offset 30 gives 09:00, 09:30, 10:00, 10:30 and 11:00.
            for (long k = beginTimeMills; k <= endTimeMills; k += offset * 60 * 1000) {
                String timeStr = TimeUtil.formatData2(TimeUtil.dateFormatHM, k);
                ExpressModel timeModel = new ExpressModel();
                timeModel.date = model.date;
                //当天时间限制
                if (i == 0) {
                    // Today's slots must start at least an hour after systemTime: at 08:45 the
                    // cutoff is 09:45, leaving 10:00, 10:30 and 11:00 from the example above.
                    if (k >= (systemTime + 1000 * 60 * 60)) {
                        timeModel.timeStramp = k;
                        timeModel.time = timeStr;
                        sonTimeList.add(timeModel);
                    }
                } else {
                    timeModel.timeStramp = k;
                    timeModel.time = timeStr;
                    timeModel.isToday = 1;
                    sonTimeList.add(timeModel);
                }

            }
            // A day whose slots were all cut, such as today once its last slot is under an hour
            // away, is left out of both lists, so list index i no longer equals day offset i.
            if (sonTimeList.size() > 0) {
                dateList.add(model);
                timeList.add(sonTimeList);
            }
            ca.add(Calendar.DAY_OF_MONTH, 1);
        }

        // With no saved time, the first listed day and its first slot start selected.
        if (beforeTiems == 0) {
            dateList.get(0).isSelect = true;
            timeList.get(0).get(0).isSelect = true;
        }
        this.lv_date.setAdapter(dateAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dateList.size();
            }

            @Override
            public ExpressModel getItem(int i) {
                return dateList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                DateHolder holder = null;
                if (view == null) {
                    view = View.inflate(activity, R.layout.item_express_date, null);
                    holder = new DateHolder();
                    holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                    view.setTag(holder);
                } else {
                    holder = (DateHolder) view.getTag();
                }

                final ExpressModel model = getItem(i);
                // The date reads "今天" instead of month.day when it matches TimeUtil.getTodayDM().
                String date = TimeUtil.getTodayDM().equals(model.date) ? "今天" : model.date;
                holder.tv_date.setText(date + " (" + model.week + ")");
                holder.tv_date.setSelected(model.isSelect);
                holder.tv_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the date marks and currentDayIndex change; redrawing timeAdapter
                        // swaps lv_time to the tapped day's slots.
                        for (int j = 0; j < dateList.size(); j++) {
                            ExpressModel bean = getItem(j);
                            bean.isSelect = j == i ? true : false;
                        }
                        currentDayIndex = i;
                        timeAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                    }
                });
                return view;
            }
        });

        this.lv_time.setAdapter(timeAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads currentDayIndex on every call, so notifyDataSetChanged after changing the
                // index is what switches the displayed day.
                return timeList.get(currentDayIndex).size();
            }

            @Override
            public ExpressModel getItem(int i) {
                ArrayList<ExpressModel> lists = timeList.get(currentDayIndex);
                ExpressModel model = lists.get(i);
                return model;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                TimeHolder holder = null;
                if (view == null) {
                    view = View.inflate(activity, R.layout.item_express_time, null);
                    holder = new TimeHolder();
                    holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder.tv_postage = (TextView) view.findViewById(R.id.tv_postage);
                    holder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
                    holder.rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
                    view.setTag(holder);
                } else {
                    holder = (TimeHolder) view.getTag();
                }
                final ExpressModel model = getItem(i);
                String isTodayStr = "";
                if (TimeUtil.isToday(model.timeStramp)) {
                    isTodayStr = "立即送出 | 预计";
                }
                // Only the first row of a day gets the "立即送出 | 预计" prefix, and only when its
                // timestamp falls today per TimeUtil.isToday.
                holder.tv_time.setText(i == 0 ? isTodayStr + model.time : model.time);
                holder.iv_choose.setVisibility(model.isSelect ? View.VISIBLE : View.GONE);
                // Every row shows the postage of the order being edited.
                holder.tv_postage.setText("(" + orderList.get(orderListPosition).postage + ")元配送费");
                holder.rl_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the other marks on the current day only, then writes the tapped
                        // slot's timestamp into the order before the dialog closes.
                        for (int j = 0; j < getCount(); j++) {
                            ExpressModel bean = getItem(j);
                            bean.isSelect = j == i ? true : false;
                        }
                        ExpressModel bean = getItem(i);
                        orderList.get(orderListPosition).times = bean.timeStramp;
                        LogUtil.i("whynoadd", "bean.timeStramp:" + bean.timeStramp);
                        msgResult.setMsg("");
                        dismiss();
                        notifyDataSetChanged();
                    }
                });

                return view;
            }
        });
        //有记录则选中
        if (beforeTiems > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                ExpressModel dateModel = dateList.get(i);
                for (int j = 0; j < timeList.get(i).size(); j++) {
                    ExpressModel timeModel = timeList.get(i).get(j);
                    if (timeModel.timeStramp == beforeTiems) {
                        timeModel.isSelect = true;
                        dateModel.isSelect = true;
                        currentDayIndex = i;
                        dateAdapter.notifyDataSetChanged();
                        timeAdapter.notifyDataSetChanged();
                        lv_date.smoothScrollToPosition(i);
                        lv_time.smoothScrollToPosition(j);
                        break;
                    }
                }
            }
        }
        // Guarded so an empty slot set leaves defaultTime untouched.
        if (timeList.size() > 0 && timeList.get(0).size() > 0) {
            defaultTime = timeList.get(0).get(0).timeStramp;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cancel:
                dismiss();
                break;
            // Tapping rl_layout in the dialog layout closes it like cancel, without touching the
            // order or msgResult.
            case R.id.rl_layout:
                dismiss();
                break;
        }
    }

    public void windowDeploy() {
        Window win = getWindow(); // 得到对话框
        win.setWindowAnimations(R.style.speakdialog_bottom); // 设置窗口弹出动画
        win.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽高
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    private class DateHolder {
        TextView tv_date;
    }

    private class TimeHolder {
        TextView tv_time;
        TextView tv_postage;
        ImageView iv_choose;
        RelativeLayout rl_layout;
    }
}
