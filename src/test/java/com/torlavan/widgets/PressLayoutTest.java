/*
 * Robolectric tests that push touch events through a parent FrameLayout into a PressLayout and
 * check its layout, its shrink while pressed, its clicks and that it keeps the gesture from the
 * parent. Each test starts from the fresh hierarchy built by setUp. Its touch helper dispatches
 * one event and then idles the main looper, so posted work runs before anything is asserted.
 */
package com.torlavan.widgets;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PressLayoutTest {
    private FrameLayout parent;
    private PressLayout press;
    private int clicks;
    private int parentClicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        parent = new FrameLayout(activity);
        press = new PressLayout(activity);
        parent.addView(press, 100, 80);
        activity.setContentView(parent);
        press.setOnClickListener(v -> clicks++);
        parent.setOnClickListener(v -> parentClicks++);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touch(int action) {
        // The event is at (10, 10), which lies inside press's 100x80 bounds at the parent's
        // top-left.
        boolean kept = parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        idle();
        return kept;
    }

    @Test
    public void holdsAndLaysOutChildren() {
        PressLayout xml = new PressLayout(parent.getContext(), Robolectric.buildAttributeSet().build());
        View second = new View(parent.getContext());
        xml.addView(new View(parent.getContext()), 50, 30);
        xml.addView(second, 50, 30);
        parent.addView(xml, 90, 70);
        idle();
        // The second 50-wide child is expected at left 50, right after the first, so children sit
        // side by side.
        assertEquals(50, second.getLeft());
        assertEquals(90, xml.width);
        assertEquals(70, xml.height);
        assertEquals(100, press.width);
    }

    @Test
    public void shrinksWhilePressedAndSpringsBack() {
        touch(ACTION_DOWN);
        touch(ACTION_MOVE);
        assertEquals(0.85f, press.getScaleX(), 0);
        assertEquals(0.85f, press.getScaleY(), 0);
        touch(ACTION_UP);
        // The move after the up gives the looper another idle pass before the scale is checked.
        touch(ACTION_MOVE);
        assertEquals(1f, press.getScaleY(), 0);
    }

    @Test
    public void tapClicksItself() {
        touch(ACTION_DOWN);
        touch(ACTION_UP);
        // After disabling, the second tap must neither shrink the view nor click, so clicks stays
        // at 1.
        press.setEnabled(false);
        touch(ACTION_DOWN);
        assertEquals(1f, press.getScaleX(), 0);
        touch(ACTION_UP);
        assertEquals(1, clicks);
    }

    @Test
    public void keepsTheGesture() {
        // Because of &&, the move is dispatched only if the down was kept.
        assertTrue(touch(ACTION_DOWN) && touch(ACTION_MOVE));
        assertTrue(touch(ACTION_UP));
        assertEquals(0, parentClicks);
    }

    @Test
    public void longPressAndCancelSpringBackWithoutClick() throws InterruptedException {
        touch(ACTION_DOWN);
        // This holds the press for half a second of wall-clock time before lifting.
        Thread.sleep(500);
        touch(ACTION_UP);
        touch(ACTION_DOWN);
        touch(ACTION_CANCEL);
        assertEquals(0, clicks);
        assertEquals(1f, press.getScaleX(), 0);
    }
}
