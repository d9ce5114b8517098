// Stands in for com.canyinghao.canrefresh.CanRefreshLayout of the CanRefresh library (canrefresh 1.0.x), which no
// registry here serves. Written from the app's callers: the two listeners, autoRefresh, refreshComplete,
// loadMoreComplete and the two enable flags, with children found by the ids can_content_view, can_refresh_header and
// can_refresh_footer.
package com.canyinghao.canrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.garvotra.jurenrich.R;

/**
 * Pull-to-refresh layout. A pull down on the content while it is at its top shows the header and, once past the
 * header's height, calls the refresh listener on release; a pull up while the content is at its bottom does the same
 * with the footer and the load-more listener. The header and footer are optional; the content is required and must
 * be a direct child.
 */
public class CanRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    // A pull moves the content by half the finger's distance.
    private static final float RESISTANCE = 0.5f;
    private static final int ANIM_DURATION = 200;
    // Distance to pull when there is no header/footer (or it has no height), in dp.
    private static final int MIN_TRIGGER_DP = 50;

    private View contentView;
    private View headerView;
    private View footerView;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    private int state = STATE_IDLE;
    // Current shift of the content: > 0 pulled down (header shows), < 0 pulled up (footer shows).
    private int offset;
    // 1 while pulling down, -1 while pulling up, 0 when not dragging.
    private int dragDirection;
    private float downY;
    private float dragStartY;
    private final int touchSlop;
    private ValueAnimator animator;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findChild(R.id.can_content_view);
        headerView = findChild(R.id.can_refresh_header);
        footerView = findChild(R.id.can_refresh_footer);
        if (contentView == null) {
            throw new IllegalStateException("CanRefreshLayout needs a direct child with the id can_content_view");
        }
    }

    private View findChild(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Turns the pull-down gesture on or off.
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Turns the pull-up gesture on or off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * Shows the header as if pulled and calls the refresh listener, on the next turn of the main loop.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                state = STATE_REFRESHING;
                if (headerView != null) {
                    animateOffsetTo(headerTrigger());
                }
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Ends a refresh: hides the header. Does nothing when no refresh is running.
     */
    public void refreshComplete() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    /**
     * Ends a load-more: hides the footer. Does nothing when no load-more is running.
     */
    public void loadMoreComplete() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, unspecified);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, unspecified);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        // The header sits just above the top and the footer just below the bottom; a pull brings them in.
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
                    bottom + footerView.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_IDLE) {
                    return false;
                }
                if (dragDirection == 0) {
                    startDragIfPulled(ev.getY());
                }
                if (dragDirection != 0) {
                    float moved = (ev.getY() - dragStartY) * RESISTANCE;
                    setOffset(dragDirection > 0 ? (int) Math.max(0, moved) : (int) Math.min(0, moved));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
        }
        return true;
    }

    /**
     * Starts a pull when the finger has moved past the touch slop towards an edge the content cannot scroll past.
     */
    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && !contentView.canScrollVertically(-1)) {
            dragDirection = 1;
            dragStartY = y;
        } else if (dy < -touchSlop && loadMoreEnabled && !contentView.canScrollVertically(1)) {
            dragDirection = -1;
            dragStartY = y;
        }
    }

    private void release() {
        if (dragDirection > 0 && offset >= headerTrigger() && onRefreshListener != null) {
            state = STATE_REFRESHING;
            animateOffsetTo(headerTrigger());
            onRefreshListener.onRefresh();
        } else if (dragDirection < 0 && -offset >= footerTrigger() && onLoadMoreListener != null) {
            state = STATE_LOADING;
            animateOffsetTo(-footerTrigger());
            onLoadMoreListener.onLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }

    private int headerTrigger() {
        return Math.max(headerView == null ? 0 : headerView.getMeasuredHeight(), minTrigger());
    }

    private int footerTrigger() {
        return Math.max(footerView == null ? 0 : footerView.getMeasuredHeight(), minTrigger());
    }

    private int minTrigger() {
        return (int) (MIN_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }
}
