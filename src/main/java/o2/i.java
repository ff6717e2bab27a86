/*
 * Adapts ViewPager2's page-change callback to the abstract methods a, b and c. Each framework
 * method is final and forwards its arguments unchanged, so subclasses can override only the short
 * names.
 */
package o2;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2.OnPageChangeCallback under its short member names: a scroll state changed, b page
 * scrolled, c page selected.
 */
public abstract class i extends ViewPager2.OnPageChangeCallback {
    public abstract void a(int state);

    public abstract void b(int position, float offset, int offsetPixels);

    public abstract void c(int position);

    @Override
    public final void onPageScrollStateChanged(int state) {
        a(state);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        b(position, offset, offsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        c(position);
    }
}
