package app.chart.provider;

import e4.f_2;

import u3.i_2;

public interface BarLineDataProvider extends ChartDataProvider {

    f_2 getTransformer(i_2.a_2 axis);

    boolean isInverted(i_2.a_2 axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    /**
     * Narrows the inherited getData, so v3.c_2 must be a subtype of g_2.
     */
    v3.c_2 getData();
}
