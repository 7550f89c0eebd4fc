/*
 * Builds a one-line hellocharts line chart from the point list and X-axis label list given at
 * construction and sets it on the chart view. The constructor only stores the context, view and
 * lists; nothing reaches the chart until initData is called.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.ixvetia.wisefarm.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 折线图: 一条线, X轴标签来自axisValues
 */
public class ChartHelper {

    private Context mContext;
    private LineChartView mLineChart;
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;

    public ChartHelper(Context context, LineChartView lineChart, List<PointValue> pointValues, List<AxisValue> axisXValues) {
        mContext = context;
        mLineChart = lineChart;
        mPointValues = pointValues;
        mAxisXValues = axisXValues;
    }

    public void initData() {
        // Value labels appear only for a point the user selects, which keeps the line free of
        // text.
        Line line = new Line(mPointValues)
                .setColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .setHasLabelsOnlyForSelected(true);
        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        LineChartData data = new LineChartData(lines);

        // Tilted labels let long X labels fit side by side.
        Axis axisX = new Axis(mAxisXValues)
                .setHasTiltedLabels(true)
                .setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
        // Unlike the X axis, the Y axis is given no value list, and it draws horizontal grid lines
        // across the chart.
        Axis axisY = new Axis()
                .setHasLines(true)
                .setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        mLineChart.setLineChartData(data);
    }
}
