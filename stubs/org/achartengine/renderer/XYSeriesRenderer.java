// Plain stand-in for the AChartEngine chart library (chart renderer).
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

/**
 * Setters ignore their arguments, unlike AChartEngine, which stores them.
 */
public class XYSeriesRenderer {
    public void setColor(int color) { }
    public void setPointStyle(PointStyle style) { }
    public void setFillPoints(boolean fill) { }
    public void setDisplayChartValues(boolean display) { }
    public void setChartValuesSpacing(float spacing) { }
    public void setChartValuesTextSize(float size) { }
    public void setChartValuesTextAlign(Paint.Align align) { }
    public void setLineWidth(float width) { }
}
