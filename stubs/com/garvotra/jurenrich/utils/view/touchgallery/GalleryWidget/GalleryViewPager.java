// Stands in for the GalleryViewPager of the TouchGallery widget that the project kept under its own package
// (utils.view.touchgallery.GalleryWidget). Written from the app's callers: a ViewPager with an item click listener.
package com.garvotra.jurenrich.utils.view.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * ViewPager of images that can be pinched to zoom (1x to 3x) and, while zoomed, dragged instead of paged. A single
 * tap tells the item click listener the page shown. Its adapter (UrlPagerAdapter) keeps mCurrentView set to the view
 * of the page shown.
 */
public class GalleryViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    private static final float MAX_SCALE = 3f;

    View mCurrentView;
    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mCurrentView != null) {
                    float scale = mCurrentView.getScaleX() * detector.getScaleFactor();
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                    mCurrentView.setScaleX(scale);
                    mCurrentView.setScaleY(scale);
                    panBy(0, 0);
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called by the adapter when the page shown changes; the page left behind goes back to its normal size.
     */
    void setCurrentView(View view) {
        if (mCurrentView != null && mCurrentView != view) {
            mCurrentView.setScaleX(1f);
            mCurrentView.setScaleY(1f);
            mCurrentView.setTranslationX(0);
            mCurrentView.setTranslationY(0);
        }
        mCurrentView = view;
    }

    private boolean isZoomed() {
        return mCurrentView != null && mCurrentView.getScaleX() > 1f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        if (ev.getPointerCount() > 1 || scaleDetector.isInProgress() || isZoomed()) {
            // Zooming or zoomed: the fingers move the image, not the pages.
            if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                // A second finger ends the paging drag the first one may have begun.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1) {
                panBy(ev.getX() - lastX, ev.getY() - lastY);
            }
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        }
        lastX = ev.getX();
        lastY = ev.getY();
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range when fingers change mid-gesture
            return false;
        }
    }

    /**
     * Moves the zoomed image, keeping its edges outside the pager's edges.
     */
    private void panBy(float dx, float dy) {
        if (mCurrentView == null) {
            return;
        }
        float scale = mCurrentView.getScaleX();
        float maxX = (scale - 1f) * mCurrentView.getWidth() / 2f;
        float maxY = (scale - 1f) * mCurrentView.getHeight() / 2f;
        mCurrentView.setTranslationX(Math.max(-maxX, Math.min(maxX, mCurrentView.getTranslationX() + dx)));
        mCurrentView.setTranslationY(Math.max(-maxY, Math.min(maxY, mCurrentView.getTranslationY() + dy)));
    }
}
