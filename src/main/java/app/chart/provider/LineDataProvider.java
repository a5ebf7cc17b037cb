package app.chart.provider;

import v3.j_2;

public interface LineDataProvider extends BarLineDataProvider {

    /**
     * Implementers supply this alongside the inherited getData and every other getter.
     */
    j_2 getLineData();
}
