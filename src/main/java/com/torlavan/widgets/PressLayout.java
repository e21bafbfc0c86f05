/*
 * A LinearLayout that shrinks toward a set scale while pressed and springs back to full size on
 * release or cancel, animating scaleX and scaleY together. Each touch event chooses one of three
 * outcomes: no animation, shrink or restore. The down event stores its time in a field, and the up
 * event reads it to decide whether to click.
 */
package com.torlavan.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class PressLayout extends LinearLayout {
    public int width = 0;
    public int height = 0;
    /**
     * Target size while pressed, as a fraction: 0.85 shrinks a 200 px wide view to 170 px.
     */
    public float scale = 0.85F;
    /**
     * Length in milliseconds of both the shrink and the restore animation.
     */
    public int duration = 200;
    /**
     * Wall-clock time of the last down event, checked on up against the 500 ms click limit.
     */
    public long pressTime = 0;

    public PressLayout(Context context) {
        super(context);
        init();
    }

    public PressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default; this lets drawing code run for this layout.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // for UNSPECIFIED.
        height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        AnimatorSet animatorSet = new AnimatorSet();
        // 0 means no animation, 1 means shrink to scale, 2 means restore to 1. Moves keep 0, and a
        // disabled view gets 0 on down, so it never shrinks.
        int index = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                index = isEnabled() ? 1 : 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                index = 2;
                break;
            case MotionEvent.ACTION_UP:
                // A click fires only when the view is enabled, the finger was down less than 500 ms
                // and lifts inside the view; else, as on a cancel, it just springs back.
                if (isEnabled() && System.currentTimeMillis() - pressTime < 500
                        && event.getX() >= 0 && event.getX() < getWidth()
                        && event.getY() >= 0 && event.getY() < getHeight()) {
                    performClick();
                }
                index = 2;
        }
        if (index != 0) {
            //设置动画效果
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",
                    getScaleX(), index == 1 ? scale : 1).setDuration(duration);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY",
                    getScaleY(), index == 1 ? scale : 1).setDuration(duration);
            scaleX.setInterpolator(new FastOutSlowInInterpolator());
            scaleY.setInterpolator(new FastOutSlowInInterpolator());
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
        }

        // Returning true for every action keeps later events such as up coming to this view, which
        // the click check needs.
        return true;
    }
}
