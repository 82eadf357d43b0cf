// Plain stand-in for the AChartEngine chart library (chart renderer).
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    int color;
    PointStyle pointStyle;
    boolean fillPoints, displayChartValues;
    float chartValuesSpacing, chartValuesTextSize, lineWidth;
    Paint.Align chartValuesTextAlign;

    public void setColor(int color) { this.color = color; }
    public void setPointStyle(PointStyle style) { pointStyle = style; }
    public void setFillPoints(boolean fill) { fillPoints = fill; }
    public void setDisplayChartValues(boolean display) { displayChartValues = display; }
    public void setChartValuesSpacing(float spacing) { chartValuesSpacing = spacing; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
    public void setChartValuesTextAlign(Paint.Align align) { chartValuesTextAlign = align; }
    public void setLineWidth(float width) { lineWidth = width; }
}
