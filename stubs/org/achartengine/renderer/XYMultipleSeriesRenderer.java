// Plain stand-in for the AChartEngine chart library (chart renderer).
package org.achartengine.renderer;

import android.graphics.Paint;

/**
 * Every method has an empty body and keeps nothing, unlike AChartEngine's renderer, which stores
 * each setting and series renderer.
 */
public class XYMultipleSeriesRenderer {
    public enum Orientation { HORIZONTAL }

    public void setMarginsColor(int color) { }
    public void setPanEnabled(boolean x, boolean y) { }
    public void setZoomEnabled(boolean enabled) { }
    public void setOrientation(Orientation o) { }
    public void setYLabelsAlign(Paint.Align align) { }
    public void setAxisTitleTextSize(float size) { }
    public void setChartTitleTextSize(float size) { }
    public void setLegendTextSize(float size) { }
    public void setLabelsTextSize(float size) { }
    public void setPointSize(float size) { }
    public void setYAxisMin(double min) { }
    public void setYAxisMax(double max) { }
    public void setXAxisMax(double max) { }
    public void setShowGrid(boolean show) { }
    public void setGridColor(int color) { }
    public void addYTextLabel(double y, String text) { }
    public void setYLabels(int count) { }
    public void addXTextLabel(double x, String text) { }
    public void setXLabels(int count) { }
    public void setMargins(int[] margins) { }
    public void addSeriesRenderer(XYSeriesRenderer renderer) { }
}
