// Stand-in for MPAndroidChart (com.github.mikephil.charting): value-to-pixel transformer; nothing is drawn, so it holds nothing.
package com.github.mikephil.charting.utils;

public class Transformer {
}
