// Stand-in for the IndefinitePagerIndicator library (not served by any registry here): one dot per
// page of the attached pager's adapter, the current page's dot in another colour, redrawn when the
// page changes or the adapter is replaced.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class IndefinitePagerIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSpacing = (int) (16 * getResources().getDisplayMetrics().density);
    private ViewPager viewPager;

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        currentDotPaint.setColor(Color.WHITE);
    }

    public void attachToViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(pageCount() * dotSpacing, dotSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every page gets a full-size dot here, while the library shows only a limited number of
        // dots and shrinks those at the edges as the pages scroll.
        for (int page = 0; page < pageCount(); page++) {
            canvas.drawCircle(dotSpacing * (page + 0.5f), dotSpacing / 2f, dotSpacing / 4f,
                    page == viewPager.getCurrentItem() ? currentDotPaint : dotPaint);
        }
    }
}
