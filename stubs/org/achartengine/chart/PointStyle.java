// Plain stand-in for the AChartEngine chart library (chart renderer).
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
