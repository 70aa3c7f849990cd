package net.lucode.hackware.magicindicator;

// Stand-in for MagicIndicator's ViewPagerHelper: keeps an indicator in step with a ViewPager.

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            // Dropped here; the library passes scroll-state changes on to the indicator.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
