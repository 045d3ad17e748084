/*
 * Sign-in calendar for the month of the server clock: setSignRecords rebuilds a seven-column grid
 * of weekday headers, leading blanks and day cells, and marks days found in the record list with a
 * filled circle. Past unsigned days become tappable and start patch, which asks for the cost,
 * shows the confirmation window and signs that date; on success it adds the record to the same
 * list, redraws the calendar and posts the reward on EventBus.
 */
package com.gm88.v2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.event.MissionRewardHolder;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.window.SignInPatchWindow;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 签到日历：显示本月（服务器时间）的日期，已签到的日子以圆底高亮。
 */
public class Kate4SignView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView monthView;
    private final GridLayout dayGrid;

    public Kate4SignView(Context context) {
        this(context, null);
    }

    public Kate4SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);

        monthView = new TextView(context);
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        monthView.setTypeface(Typeface.DEFAULT_BOLD);
        monthView.setTextColor(ContextCompat.getColor(context, R.color.v2_text_color_first));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        addView(dayGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSignRecords(final List<SignRecord> signRecords) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getServerTimeMillis());
        monthView.setText(TimeUtils.chineseYearMonthFormat.format(calendar.getTime()));
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so this gives 0 for Sunday through 6 for Saturday, matching
        // WEEK_DAYS; a month starting on Wednesday (4) gets three blank cells after the header
        // row.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        // Each call rebuilds the whole grid, so repeated calls never stack cells.
        dayGrid.removeAllViews();
        for (String weekDay : WEEK_DAYS) {
            addCell(weekDay, R.color.v2_text_color_third, false);
        }
        for (int i = 0; i < firstWeekDay; i++) {
            addCell("", R.color.v2_text_color_third, false);
        }
        for (int day = 1; day <= daysInMonth; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            String date = TimeUtils.dateFormat.format(calendar.getTime());
            // Matching goes through List.indexOf, that is SignRecord.equals against a record built
            // from this date string, which is formatted with TimeUtils.dateFormat.
            boolean signed = signRecords != null && signRecords.indexOf(new SignRecord(date)) != -1;
            TextView cell = addCell(String.valueOf(day), day == today ? R.color.v2_text_color_blue : R.color.v2_text_color_first, signed);
            // Only unsigned days before today get a click; today, future days and a null record
            // list never offer patching.
            if (!signed && day < today && signRecords != null) {
                final String missedDate = date;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        patch(missedDate, signRecords);
                    }
                });
            }
        }
    }

    /** 补签：先查补签花费，确认后补签这一天，奖励交给任务中心。 */
    private void patch(final String date, final List<SignRecord> signRecords) {
        // Precondition: getContext() must itself be an Activity, because both requests and the
        // window are given an Activity.
        final Activity activity = (Activity) getContext();
        SignedApi.getInstance().getSignPatchCost(new BaseSubscriber<SignInPatchCost>(activity) {
            @Override
            public void onNext(SignInPatchCost cost) {
                SignInPatchWindow.show(activity, cost, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        SignedApi.getInstance().signInPatch(date, new BaseSubscriber<MissionReward>(activity) {
                            @Override
                            public void onNext(MissionReward reward) {
                                // This changes the caller's list, which setSignRecords then
                                // reuses, so on redraw the patched day shows as signed and loses
                                // its click.
                                signRecords.add(new SignRecord(date));
                                setSignRecords(signRecords);
                                EventBus.getDefault().post(new MissionRewardHolder(reward, false));
                            }
                        });
                    }
                });
            }
        });
    }

    private TextView addCell(String text, int colorRes, boolean signed) {
        TextView cell = new TextView(getContext());
        // Cells are fixed 32dp squares; a column weight of 1 spreads any extra grid width evenly
        // across the seven columns.
        int size = DensityUtil.dip2px(getContext(), 32);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setText(text);
        // Signed days get white text on a blue circle whatever colorRes is, so today's blue text
        // color only shows while today is unsigned.
        if (signed) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), R.color.v2_text_color_blue));
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        dayGrid.addView(cell, params);
        // Returned so setSignRecords can attach the patch click to day cells.
        return cell;
    }
}
