// Stand-in for the rainbow GalleryViewPager library (a gallery pager): a ViewPager whose pages shrink the further they are from the current one.
package rainbow.library;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The current page shows at full size; a page one page-width or more away is scaled to the
 * narrow factor, and pages in between are scaled in proportion.
 */
public class GalleryViewPager extends ViewPager {

    private float narrowFactor = 1f;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scale of the side pages, from 0 to 1. */
    public void setNarrowFactor(float narrowFactor) {
        this.narrowFactor = narrowFactor;
        narrow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        narrow();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        narrow();
    }

    private void narrow() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (((LayoutParams) page.getLayoutParams()).isDecor || page.getWidth() == 0) {
                continue;
            }
            float distance = Math.min(1f, Math.abs(page.getLeft() - getPaddingLeft() - getScrollX())
                    / (float) page.getWidth());
            float scale = 1f - (1f - narrowFactor) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
