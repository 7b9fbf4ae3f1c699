/*
 * Builds the whole month view once, in the constructor, from the current date: a title, a header
 * of seven equal-width labels and a grid of day cells in rows of seven. The grid starts with blank
 * cells up to the weekday of the 1st and gets blank cells after the last day to finish the final
 * week. The cell for today is kept in todayView, which the getter returns. The view keeps showing
 * the month that was current when it was created.
 */
package com.gallelor.reader.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The sign-in calendar: this month's title, a week-day header and one BadgeTextView per day,
 * weeks starting on Sunday. Today's day is highlighted and handed out by getTodayBadgeTextView()
 * so the screen can mark it signed.
 */
public class CalendarSign extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private BadgeTextView todayView;

    public CalendarSign(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int cellHeight = (int) (44 * density);

        Calendar calendar = Calendar.getInstance();
        // Today is read before the calendar is moved to the 1st further down.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(0xff333333);
        title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        title.setText(year + "年" + (month + 1) + "月");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = newRow(context);
        for (String day : WEEK_DAYS) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xff999999);
            cell.setText(day);
            // Width 0 with weight 1 splits the row into seven equal columns, which line up with
            // the day cells below.
            header.addView(cell, new LayoutParams(0, (int) (30 * density), 1));
        }
        addView(header);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Empty cells before the 1st: 0 when the month starts on a Sunday.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        int cells = leading + daysInMonth;
        // Rounds up to whole weeks. A 31-day month starting on a Wednesday has 3 leading cells and
        // 34 cells, giving 35 in total, or five rows.
        int totalCells = (cells + 6) / 7 * 7;
        for (int i = 0; i < totalCells; i++) {
            // A new row starts every 7 cells. i = 0 creates the first one, so row is never null
            // when a cell is added.
            if (i % 7 == 0) {
                row = newRow(context);
                addView(row);
            }
            BadgeTextView cell = new BadgeTextView(context);
            int day = i - leading + 1;
            // Cells outside the month stay blank but are still added, which keeps every column
            // aligned.
            if (day >= 1 && day <= daysInMonth) {
                cell.setText(String.valueOf(day));
                // The calendar is built for the current month, so exactly one cell matches and
                // todayView gets set.
                if (day == today) {
                    cell.setTextColor(0xffff5a5f);
                    todayView = cell;
                } else {
                    cell.setTextColor(0xff333333);
                }
            }
            row.addView(cell, new LayoutParams(0, cellHeight, 1));
        }
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public BadgeTextView getTodayBadgeTextView() {
        return todayView;
    }
}
