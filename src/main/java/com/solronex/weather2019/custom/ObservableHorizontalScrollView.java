/*
 * Extends ScrollView to detect when a vertical scroll settles. onTouchEvent records whether a drag
 * is in progress and that one has happened. Every change of the vertical offset cancels the
 * pending end task and posts a new one 200 ms later, so the task runs only after movement pauses
 * that long. When it runs it clears the scrolled flag and the task reference.
 */
package com.solronex.weather2019.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableHorizontalScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    /**
     * Set on any ACTION_MOVE and cleared only by the end task, so it marks that a drag occurred
     * since the last settled scroll.
     */
    private boolean scrolled;
    /**
     * True from the first move until ACTION_UP.
     */
    private boolean touching;
    private Runnable scrollEndTask;

    private ObservableHorizontalScrollView(Context context) {
        this(context, null, 0);
    }
    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            touching = true;
            scrolled = true;
        } else if (action == MotionEvent.ACTION_UP) {
            touching = false;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only the vertical offset t is compared; horizontal offset changes post no task.
        if (Math.abs(oldt - t) > 0) {
            // Cancelling the pending task before posting a new one restarts the delay on every
            // change; offsets changing every 16 ms keep deferring it until 200 ms pass with none.
            if (this.scrollEndTask != null) {
                this.removeCallbacks(this.scrollEndTask);
            }

            this.scrollEndTask = new Runnable() {
                @Override
                public void run() {
                    if (scrolled && !touching && ObservableHorizontalScrollView.this.onScrollListener != null) {
                        // The listener is looked up but not notified.
                        OnScrollListener listener = ObservableHorizontalScrollView.this.onScrollListener;
                    }

                    scrolled = false;
                    // Clearing the reference lets the next change skip removeCallbacks for a task
                    // that has already run.
                    ObservableHorizontalScrollView.this.scrollEndTask = null;
                }
            };

            this.postDelayed(this.scrollEndTask, 200);
        }
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScrollStarted();

        void onScrollStopped();
    }
}
