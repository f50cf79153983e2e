/*
 * A FrameLayout that draws one column per day. Each column has two dots at y positions computed
 * from an item's high and low values, a gradient rounded bar between them, and a degree label on
 * each end. It also records an icon anchor per column. setItems copies the items, sizes the
 * content and columns, sets needsLayout and requests layout. The next onDraw derives the
 * temperature range and pixels-per-degree from the real view height, positions items through
 * layoutPoints, then draws, refills iconCoords and notifies the listener. columnWidth, minTemp,
 * maxTemp and pixelsPerDegree are shared state, so their values depend on which of these ran last.
 */
package com.solronex.weather2019.custom.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.helper.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class DailyChart extends FrameLayout {
    private final int minPadding;
    private final int labelOffset;
    private final String degreeSymbol;
    /**
     * Fallback for the column-width attribute when the layout does not set it.
     */
    private int defaultColumnWidth;
    private static final float strokeWidth = 2.0F;
    /**
     * Comes only from readAttributes, so it stays 0 when the view is built without attributes.
     */
    private int columnWidth;
    /**
     * Vertical scale that converts degrees into pixels above the bottom label band.
     */
    private int pixelsPerDegree;
    private ArrayList<DailyChartItem> items;
    private int chartHeight;
    private Paint linePaint;
    private TextPaint textPaint;
    private Paint dashPaint;
    private Paint fillPaint;
    private Paint gradientPaint;
    /**
     * Width reported by onMeasure. setItems sets it and onDraw overwrites it with the actual
     * width.
     */
    private int contentWidth;
    private int viewHeight;
    private float textSize;
    /**
     * Largest item low value, found during layout.
     */
    private int maxTemp;
    /**
     * Smallest item high value, found during layout.
     */
    private int minTemp;
    private int topOffset;
    /**
     * Set by setItems and cleared after onDraw positions the items, so positions are recomputed
     * once per new data set.
     */
    private boolean needsLayout;
    private int textColor;
    private int fillColor;
    private int dashColor;
    /**
     * False when the available height gives fewer than 3 pixels per degree of range.
     */
    private boolean fitsChart;
    /**
     * Top-left anchor for each item's icon, rebuilt on every onDraw, one entry per item.
     */
    private ArrayList<PointF> iconCoords;
    private float offset;
    /**
     * A high equal to this is drawn as "--".
     */
    public static final int NO_VALUE = -999;
    /**
     * Static, so every chart shares it, and each inflated chart overwrites it from its attributes.
     */
    public static int iconSize=100;
    /**
     * Assigned only false in this class, so the column-snapping branches it guards do not run.
     */
    private boolean autoWidth;
    private static final String TAG = "DailyChart";

    private DailyChart(@NonNull Context context) {
        super(context);
        this.minPadding = 10;
        this.labelOffset = 15;
        this.degreeSymbol = "°";
        this.defaultColumnWidth = 190;
        this.pixelsPerDegree = 20;
        this.items = new ArrayList();
        this.contentWidth = 0;
        this.viewHeight = 0;
        this.textSize = 48.0F;
        this.maxTemp = Integer.MIN_VALUE;
        this.minTemp = Integer.MAX_VALUE;
        this.topOffset = 0;
        this.needsLayout = false;
        this.textColor = -1;
        this.dashColor = Color.GRAY;
        this.fitsChart = true;
        this.iconCoords = new ArrayList();
        this.offset = 0.0F;
        this.autoWidth=false;
        this.initPaints();
    }

    public DailyChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.minPadding = 10;
        this.labelOffset = 15;
        this.degreeSymbol = "°";
        this.defaultColumnWidth = 190;
        this.pixelsPerDegree = 20;
        this.items = new ArrayList();
        this.contentWidth = 0;
        this.viewHeight = 0;
        this.textSize = 48.0F;
        this.maxTemp = Integer.MIN_VALUE;
        this.minTemp = Integer.MAX_VALUE;
        this.topOffset = 0;
        this.needsLayout = false;
        this.textColor = -1;
        this.dashColor = Color.GRAY;
        this.fitsChart = true;
        this.iconCoords = new ArrayList();
        this.offset = 0.0F;
        this.autoWidth=false;
        // Attributes are read before initPaints because the paints take their text color, text
        // size and fill color from them.
        this.readAttributes(context, attrs);
        this.initPaints();

    }

    public DailyChart(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minPadding = 10;
        this.labelOffset = 15;
        this.degreeSymbol = "°";
        this.defaultColumnWidth = 190;
        this.pixelsPerDegree = 20;
        this.items = new ArrayList();
        this.contentWidth = 0;
        this.viewHeight = 0;
        this.textSize = 48.0F;
        this.maxTemp = Integer.MIN_VALUE;
        this.minTemp = Integer.MAX_VALUE;
        this.topOffset = 0;
        this.needsLayout = false;
        this.textColor = -1;
        this.dashColor = Color.GRAY;
        this.fitsChart = true;
        this.iconCoords = new ArrayList();
        this.offset = 0.0F;
        this.autoWidth=false;
        this.readAttributes(context, attrs);
        this.initPaints();
    }

    private void resetPaints() {
        this.initPaints();
    }

    /**
     * Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG. The dash color set here replaces the gray
     * set in the constructors.
     */
    private void initPaints() {
        this.dashColor = Color.parseColor("#f9d4e1");
        this.linePaint = new Paint(3);
        this.linePaint.setColor(this.textColor);
        this.textPaint = new TextPaint(3);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.dashPaint = new Paint();
        this.dashPaint.setColor(this.dashColor);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{15.0F, 15.0F, 15.0F, 15.0F}, 0.0F));
        this.fillPaint = new Paint(3);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.fillColor);
        this.gradientPaint = new Paint();
    }

    /**
     * An empty list returns early and keeps the previous items. Content width is columns times
     * item count, padded up to the given width. For example, 5 columns of 190 give 950, which
     * becomes 1080 on a 1080-pixel view. Exceptions from the width math are printed and swallowed.
     */
    public final void setItems(ArrayList<DailyChartItem> newItems, int width) {
        if (newItems.size() <= 0) return;
        if(this.items==null){
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(newItems);
        this.needsLayout = true;
        try {
            Logger.log("xxx widthview "+contentWidth+"___"+width);
            contentWidth = columnWidth * items.size();
            if (contentWidth < width) {
                contentWidth = width;
                if (autoWidth){
                    columnWidth = contentWidth / items.size();
                }
            }
            updateColumnWidth(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestLayout lets onMeasure see the new contentWidth, and invalidate triggers the
        // onDraw that lays out the new items.
        this.requestLayout();
        this.invalidate();
    }

    // Vertical scale from the height left after the label and icon rows.
    private void computeScale() {
        this.pixelsPerDegree = 15;
        // If "22°" measures 34 pixels on a 600-pixel chart with 100-pixel icons, available height
        // is 600 - 149 - 64 = 387.
        int available = this.chartHeight - this.topOffset - (iconSize + measureText("22°").height() + 15) - (measureText("22°").height() + 30);
        int max = this.maxTemp;
        int min = this.minTemp;
        this.fitsChart = true;
        // Both branches use the same scale; only fitsChart differs. With a range of 10, the scale
        // is 38 pixels per degree. When max equals min, the division throws ArithmeticException.
        if (available < (max - min) * 3) {
            this.fitsChart = false;
            this.pixelsPerDegree = available / (max - min);
            this.layoutPoints();
        } else {
            this.pixelsPerDegree = available / (max - min);
            this.layoutPoints();
        }

    }

    private void layoutPoints() {
        ArrayList updated = new ArrayList<>();

        for (int i = 0; i < this.items.size(); ++i) {
            DailyChartItem item = (DailyChartItem) this.items.get(i);
            // Centres the item in its column. Item 2 with 200-pixel columns sits at x = 500.
            item.x = (float) (i * this.columnWidth + this.columnWidth / 2);
            // Reserves the label height plus 30 pixels at the bottom, so a value equal to minTemp
            // sits on that band.
            int bottomSpace = measureText("22°").height() + 30;
            // Screen y grows downward, so larger values get smaller y and are drawn higher.
            int highY = this.viewHeight - (this.toPixelY(item.high) + bottomSpace);
            int lowY = this.viewHeight - (bottomSpace + this.toPixelY(item.low));
            item.highY = (float) highY;
            item.lowY = (float) lowY;
            updated.add(item);
        }
        this.items.clear();
        this.items.addAll(updated);
    }

    private int toPixelY(int value) {
        // Values below minTemp give a negative offset, which places them under the bottom band.
        int pixels = (value - this.minTemp) * this.pixelsPerDegree;
        return pixels;
    }

    private void computeRange() {
        this.maxTemp = Integer.MIN_VALUE;
        this.minTemp = Integer.MAX_VALUE;
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            DailyChartItem item = (DailyChartItem) iterator.next();

            if (this.maxTemp < item.low) {
                this.maxTemp = item.low;
            }

            if (this.minTemp > item.high) {
                this.minTemp = item.high;
            }
        }
    }

    private void updateContentWidth(int w) {
        Logger.log("xxx widthview "+contentWidth+"___"+w);
        contentWidth = columnWidth * items.size();
        if (contentWidth < w) {
            contentWidth = w;
            if (autoWidth){
                columnWidth = contentWidth / items.size();
            }
        }
        updateColumnWidth(w);
    }


    /**
     * Finds the widest label. If it is at least one column wide, contentWidth is recomputed from
     * the column width.
     */
    private void updateColumnWidth(int w) {
        int width = 0;
        for (int i = 0; i < items.size(); i++) {
            int wTxt = measureText(items.get(i).label).width();
            if (width < wTxt) {
                width = wTxt;
            }
        }

        if (width >= columnWidth) {
            if (autoWidth){
                columnWidth = width + 20;
            }
            contentWidth = columnWidth * items.size();
        }

        if (autoWidth) {
            // Snaps the column width so columns divide w evenly. With w = 1080 and columns of 190,
            // the remainder 130 is at least 95, so columns become 1080 / 6 = 180.
            int remain = w % columnWidth;
            int extra = w / columnWidth;
            Log.d(TAG, "remain=" + remain + "_w=" + w);
            if (remain >= columnWidth / 2) {
                columnWidth = w / (extra + 1);
            } else {
                columnWidth = w / extra;
            }
        }
    }

    private void fitColumnWidth(int w) {
        int remain = w % columnWidth;
        int extra = w / columnWidth;
        Log.d(TAG, "remain=" + remain + "_w=" + w);
        if (remain >= columnWidth / 2) {
            columnWidth = w / (extra + 1);
        } else {
            columnWidth = w / extra;
        }
    }

    private Rect measureText(String text) {
        // Measures with a copy of textPaint, so the current text size applies. The bounds are
        // tight around the glyphs, so the height depends on the characters.
        TextPaint paint = new TextPaint(this.textPaint);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // items is null after detaching from the window, so nothing is drawn then.
        if (this.items == null) return;
        if (this.needsLayout) {
            this.viewHeight = this.getHeight();
            // Takes the real size now that the view has been laid out.
            this.contentWidth = this.getWidth();
            this.topOffset = 0;
            this.chartHeight = this.viewHeight;
            this.maxTemp = Integer.MIN_VALUE;
            this.minTemp = Integer.MAX_VALUE;
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                DailyChartItem item = (DailyChartItem) iterator.next();

                if (this.maxTemp < item.low) {
                    this.maxTemp = item.low;
                }

                if (this.minTemp > item.high) {
                    this.minTemp = item.high;
                }
            }

            this.pixelsPerDegree = 15;
            int available = this.chartHeight - this.topOffset - (iconSize + this.measureText("22°").height() + 15) - (this.measureText("22°").height() + 30);
            int max = this.maxTemp;
            int min = this.minTemp;
            this.fitsChart = true;
            if (available < (max - min) * 3) {
                this.fitsChart = false;
                // Math.max keeps a zero range from dividing by zero; with equal values the scale
                // is the whole available height.
                this.pixelsPerDegree = available / Math.max(max - min, 1);
                this.layoutPoints();
            } else {
                this.pixelsPerDegree = available / Math.max(max - min, 1);
                this.layoutPoints();
            }

            this.needsLayout = false;
        }

        // Cleared so the list matches this draw's items exactly.
        this.iconCoords.clear();

        for (int i = 0; i < this.items.size(); ++i) {
            DailyChartItem item = (DailyChartItem) this.items.get(i);
            canvas.drawCircle(item.x, item.lowY, 8.0F, this.linePaint);
            canvas.drawCircle(item.x, item.highY, 8.0F, this.linePaint);
            int left = (int) (item.x - 8.0F);
            int top = (int) (item.lowY - 8.0F);
            int right = (int) (item.x + 8.0F);
            // The bar runs from 8 pixels above lowY to 8 pixels below highY, matching the dot
            // radius. It is rounded with the same radius.
            int bottom = (int) (item.highY + 8.0F);
            Path path = new Path();
            RectF rect = new RectF((float) left, (float) top, (float) right, (float) bottom);
            path.addRoundRect(rect, 8.0F, 8.0F, Path.Direction.CW);
            // A new vertical gradient per item spans just this bar; CLAMP holds the end colors
            // outside it.
            this.gradientPaint.setShader(new LinearGradient(0.0F, (float) top, 0.0F, (float) bottom, Color.parseColor("#FF7B02"), Color.parseColor("#FFCB52"), Shader.TileMode.CLAMP));
            canvas.drawPath(path, this.gradientPaint);
            String lowText = item.low + "°";

            // Low label centred on x with its baseline 15 pixels above lowY.
            canvas.drawText(lowText, item.x - this.measureText(lowText).width() / 2, item.lowY - 15.0F, this.textPaint);
            String highText = (item.high != -999 ? item.high : "--") + "°";

            // Adding the text height moves the high label's baseline down, so the label sits 15
            // pixels below highY instead of overlapping it.
            canvas.drawText(highText, item.x - (float) (this.measureText(highText).width() / 2), item.highY + 15.0F + (float) this.measureText(highText).height(), this.textPaint);
            float iconX = item.x;
            float halfIcon = (float) (iconSize/2);
            // The anchor is centred on x, given iconSize, and its y is the top of the low label.
            this.iconCoords.add(new PointF(iconX-halfIcon,item.lowY-15.0F-this.measureText(""+item.low).height()));
        }
        // Called after iconCoords is filled, so the listener can read getListIconCoords for this
        // draw.
        if (listener!=null){
            listener.onChartDrawn();
        }
    }

    private void recalculateLayout() {
        this.viewHeight = this.getHeight();
        this.contentWidth = this.getWidth();
        this.topOffset = 0;
        this.chartHeight = this.viewHeight;
        this.maxTemp = Integer.MIN_VALUE;
        this.minTemp = Integer.MAX_VALUE;
        for (DailyChartItem item : this.items) {
            if (this.maxTemp < item.low) {
                this.maxTemp = item.low;
            }
            if (this.minTemp > item.high) {
                this.minTemp = item.high;
            }
        }
        this.pixelsPerDegree = 15;
        int available = this.chartHeight - this.topOffset - (iconSize + this.measureText("22°").height() + 15) - (this.measureText("22°").height() + 30);
        int max = this.maxTemp;
        int min = this.minTemp;
        this.fitsChart = true;
        if (available >= (max - min) * 3) {
            this.pixelsPerDegree = available / (max - min);
            this.layoutPoints();
            return;
        }
        this.fitsChart = false;
        // With equal max and min, this division throws ArithmeticException.
        this.pixelsPerDegree = available / (max - min);
        this.layoutPoints();
    }

    private void drawItems(Canvas canvas) {
        this.iconCoords.clear();
        for (int i = 0; i < this.items.size(); i++) {
            this.drawItem(canvas, i);
        }
    }

    /**
     * index must be at least 1 because the line starts at the previous item. The stroke width is
     * restored so later drawing is unaffected.
     */
    private void drawConnector(int index, Canvas canvas, boolean useLowY) {
        DailyChartItem current = this.items.get(index);
        DailyChartItem previous = this.items.get(index - 1);
        float oldStrokeWidth = this.linePaint.getStrokeWidth();
        this.linePaint.setStrokeWidth(2.0F);
        canvas.drawLine(previous.x, useLowY ? previous.lowY : previous.highY, current.x, useLowY ? current.lowY : current.highY, this.linePaint);
        this.linePaint.setStrokeWidth(oldStrokeWidth);
    }

    private void drawColumnSeparators(Canvas canvas) {
        int i = 0;
        while (i < this.items.size()) {
            int width = this.columnWidth;
            i++;
            this.linePaint.setColor(Color.GRAY);
            // Lines sit on each column's right edge: columnWidth, 2 × columnWidth, and so on.
            float x = width * i;
            canvas.drawLine(x, 0.0F, x, getHeight(), this.linePaint);
            // Restores textColor because dots share linePaint.
            this.linePaint.setColor(this.textColor);
        }
    }

    private void drawColumnSeparator(Canvas canvas, int x) {
        this.linePaint.setColor(Color.GRAY);
        float lineX = x;
        canvas.drawLine(lineX, 0.0F, lineX, getHeight(), this.linePaint);
        this.linePaint.setColor(this.textColor);
    }

    private void drawHorizontalLine(Canvas canvas, int y) {
        float oldStrokeWidth = this.linePaint.getStrokeWidth();
        // Draws a 4-pixel line across the full content width, then restores the previous stroke
        // width.
        this.linePaint.setStrokeWidth(4.0F);
        float lineY = y;
        canvas.drawLine(0.0F, lineY, this.contentWidth, lineY, this.linePaint);
        this.linePaint.setStrokeWidth(oldStrokeWidth);
    }

    private void drawItem(Canvas canvas, int index) {
        DailyChartItem item = this.items.get(index);
        canvas.drawCircle(item.x, item.lowY, 8.0F, this.linePaint);
        canvas.drawCircle(item.x, item.highY, 8.0F, this.linePaint);
        int left = (int) (item.x - 8.0F);
        int top = (int) (item.lowY - 8.0F);
        int right = (int) (item.x + 8.0F);
        int bottom = (int) (item.highY + 8.0F);
        Path path = new Path();
        path.addRoundRect(new RectF((float) left, (float) top, (float) right, (float) bottom), 8.0F, 8.0F, Path.Direction.CW);
        this.gradientPaint.setShader(new LinearGradient(0.0F, (float) top, 0.0F, (float) bottom, Color.parseColor("#FF7B02"), Color.parseColor("#FFCB52"), Shader.TileMode.CLAMP));
        canvas.drawPath(path, this.gradientPaint);
        String lowText = item.low + "°";
        canvas.drawText(lowText, item.x - this.measureText(lowText).width() / 2, item.lowY - 15.0F, this.textPaint);
        String highText = (item.high != -999 ? item.high : "--") + "°";
        canvas.drawText(highText, item.x - this.measureText(highText).width() / 2, item.highY + 15.0F + this.measureText(highText).height(), this.textPaint);
        // iconSize / 2 is integer division, so an odd icon size rounds down.
        float iconX = item.x - iconSize / 2;
        float iconY = item.lowY - 15.0F - this.measureText("" + item.low).height();
        this.iconCoords.add(new PointF(iconX, iconY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize uses the spec size when it is exact, caps contentWidth when at most, and
        // uses contentWidth when unspecified.
        widthMeasureSpec = resolveSize(this.contentWidth, widthMeasureSpec);
        // viewHeight is 0 until the first layout in onDraw, so the height comes from the spec at
        // first.
        heightMeasureSpec = resolveSize(this.viewHeight, heightMeasureSpec);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.items != null) {
            this.items.clear();
            // onDraw returns early while items is null, and setItems creates a new list, so the
            // view can take data again.
            this.items = null;
        }

        Object[] paints = new Object[]{this.linePaint, this.textPaint, this.dashPaint, this.fillPaint, this.gradientPaint};
        super.onDetachedFromWindow();
    }

    private void releaseResources() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        Object[] paints = new Object[]{this.linePaint, this.textPaint, this.dashPaint, this.fillPaint, this.gradientPaint};
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Logger.log("xcvzxcvzxc 111111111");
            // Values are read by position in R.styleable.DailyChart, so indexes 0 to 4 must follow
            // the attribute order there.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DailyChart);
            // The default -1 is opaque white.
            this.textColor = array.getColor(1, -1);
            this.fillColor = array.getColor(0, Color.parseColor("#FF7B02"));
            iconSize = (int) array.getDimension(2, 100.0f);
            // Truncated to whole pixels before it reaches the text paint.
            this.textSize = (int) array.getDimension(4, 48.0F);
            this.columnWidth = (int) array.getDimension(3, this.defaultColumnWidth);
            array.recycle();
        } else {
            Logger.log("xcvzxcvzxc 2222222");
        }

    }

    public int getHeightView(){
        return viewHeight;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Returns the live list, which onDraw clears and refills.
     */
    public ArrayList<PointF> getListIconCoords(){
        return iconCoords;
    }

    private static void doNothing() {

    }

    /**
     * Public because setListener is private; callers assign this field directly.
     */
    public OnDrawListener listener;
    private DailyChart setListener(OnDrawListener listener) {
        this.listener=listener;
        return this;
    }

    public interface OnDrawListener {
        void onChartDrawn();
    }

}
