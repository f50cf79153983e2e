/*
 * Mutable data for one chart column: an index, high and low temperatures, a label, and an optional
 * icon bitmap. DailyChart reads the package-private fields directly and writes x, highY and lowY
 * during layout. The MIN_VALUE and MAX_VALUE defaults mark an item whose values were never set.
 */
package com.solronex.weather2019.custom.chart;

import android.graphics.Bitmap;

public final class DailyChartItem {
    private int index = -1;
    /**
     * Drawn as "--" when equal to DailyChart.NO_VALUE.
     */
    int high = Integer.MIN_VALUE;
    int low = Integer.MAX_VALUE;
    String label = "";
    /**
     * Screen position written by DailyChart.layoutPoints; 0 until the first layout.
     */
    float x = 0.0F;
    float highY = 0.0F;
    float lowY = 0.0F;
    private Bitmap icon = null;

    public DailyChartItem() {
    }

    public DailyChartItem(int index, int high, int low, String label) {
        this.index = index;
        this.high = high;
        this.low = low;
        this.label = label;
    }

    private Bitmap getIcon() {
        return this.icon;
    }

    /**
     * Recycles the previous bitmap before storing the new one. Passing the bitmap already held
     * recycles it and then keeps it.
     */
    private void setIcon(Bitmap icon) {
        this.icon = BitmapUtils.recycleBitmap(this.icon);
        this.icon = icon;
    }

    private int getIndex() {
        return this.index;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    private int getHigh() {
        return this.high;
    }

    private void setHigh(int high) {
        this.high = high;
    }

    private int getLow() {
        return this.low;
    }

    private void setLow(int low) {
        this.low = low;
    }

    private String getLabel() {
        return this.label;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private float getX() {
        return this.x;
    }

    private void setX(float x) {
        this.x = x;
    }

    private float getHighY() {
        return this.highY;
    }

    private void setHighY(float highY) {
        this.highY = highY;
    }

    private float getLowY() {
        return this.lowY;
    }

    private void setLowY(float lowY) {
        this.lowY = lowY;
    }
}
