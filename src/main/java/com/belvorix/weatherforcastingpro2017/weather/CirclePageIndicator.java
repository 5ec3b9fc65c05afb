/*
 * Draws a centred row of circles with the given radius and centres three radii apart, and redraws
 * when the selected page changes. Nothing is drawn until setViewPager has been called with a pager
 * that has an adapter. setViewPager takes the pager's single page-change listener slot, so other
 * code must listen through setOnPageChangeListener rather than on the pager.
 */
package com.belvorix.weatherforcastingpro2017.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager, the current page's filled. It listens to the pager itself
 * and forwards every page event to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Outline for the pages that are not current; paintFill fills the current one.
     */
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * In pixels; the default is 5.
     */
    private float radius = 5;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintPage.setStyle(Paint.Style.STROKE);
        paintPage.setStrokeWidth(2);
        paintPage.setColor(Color.WHITE);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // ViewPager keeps one listener here, so this replaces any listener set on the pager
        // before.
        viewPager.setOnPageChangeListener(this);
        // Starts from the pager's current item, so the right circle is filled before the first
        // swipe.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float spacing = radius * 3;
        // Centres the row of circle centres. For example, width 100, radius 5 and 3 pages give
        // spacing 15 and left (100 - 30) / 2 = 35, so the centres are at 35, 50 and 65.
        float left = (getWidth() - spacing * (count - 1)) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? paintFill : paintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Redraws so the newly selected page's circle is filled.
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
