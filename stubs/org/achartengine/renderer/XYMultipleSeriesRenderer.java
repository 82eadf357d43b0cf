// Plain stand-in for the AChartEngine chart library (chart renderer).
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    public enum Orientation { HORIZONTAL }

    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
    int marginsColor, gridColor, xLabels, yLabels;
    int[] margins;
    boolean panX, panY, zoomEnabled, showGrid;
    Orientation orientation;
    Paint.Align yLabelsAlign;
    float axisTitleTextSize, chartTitleTextSize, legendTextSize, labelsTextSize, pointSize;
    double yAxisMin, yAxisMax, xAxisMax;

    public void setMarginsColor(int color) { marginsColor = color; }
    public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
    public void setOrientation(Orientation o) { orientation = o; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setPointSize(float size) { pointSize = size; }
    public void setYAxisMin(double min) { yAxisMin = min; }
    public void setYAxisMax(double max) { yAxisMax = max; }
    public void setXAxisMax(double max) { xAxisMax = max; }
    public void setShowGrid(boolean show) { showGrid = show; }
    public void setGridColor(int color) { gridColor = color; }
    public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
    public void setYLabels(int count) { yLabels = count; }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public String getXTextLabel(double x) { return xTextLabels.get(x); }
    public void setXLabels(int count) { xLabels = count; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
}
