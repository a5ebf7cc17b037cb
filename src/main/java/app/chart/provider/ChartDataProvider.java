package app.chart.provider;

import v3.g_2;

public interface ChartDataProvider {

    /**
     * Subinterfaces may narrow this return type, as BarLineDataProvider does.
     */
    g_2 getData();

    float getYChartMax();

    float getYChartMin();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();

}
