/*
 * Checks that CustomViewPager ignores touches and arrow keys until paging is enabled, and then
 * handles both. A two-page adapter of plain Views gives the pager a next page to move to, so the
 * current item shows whether the key event took effect.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    @Test
    public void touchesAndKeysPassOnlyWhenPagingEnabled() {
        CustomViewPager pager = new CustomViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // One down event at (10, 10) is reused for both touch checks.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);

        // Paging starts disabled, so touch and key events are refused and the pager stays on page
        // 0.
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.executeKeyEvent(right));
        assertEquals(0, pager.getCurrentItem());

        pager.setPagingEnabled(true);
        assertTrue(pager.onTouchEvent(down));
        // Once paging is enabled, DPAD_RIGHT is handled and moves the pager to page 1.
        assertTrue(pager.executeKeyEvent(right));
        assertEquals(1, pager.getCurrentItem());
    }
}
