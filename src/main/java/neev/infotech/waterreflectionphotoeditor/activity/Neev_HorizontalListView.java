/*
 * Horizontal AdapterView that keeps child views only for the items on screen. A scroll offset
 * (nextX is wanted, currentX is applied) is moved by dragging and by a Scroller fling. Each layout
 * pass turns their difference into dx, removes the children pushed off screen, adds adapter views
 * at both ends to fill the gap, then lays the children out left to right from displayOffset. While
 * a fling runs, layout posts another layout, so the list animates through repeated passes.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A sideways list: lays its adapter's items out side by side at full height, scrolls by drag and
 * fling, and hands a tap on an item to the OnItemClickListener. Only the visible items are views.
 */
public class Neev_HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final VelocityTracker velocity = VelocityTracker.obtain();
    private final int touchSlop;

    /** Position of the item left of the first child, and of the item right of the last one. */
    private int leftIndex, rightIndex;
    /** Left of the first child; scroll offset now, wanted and at most. */
    private int displayOffset, currentX, nextX, maxX;
    private boolean dataChanged, dragging;
    private float downX, lastX;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change does not patch the children: it marks the data dirty, and the next layout
            // discards all views and returns to offset 0.
            dataChanged = true;
            requestLayout();
        }
    };

    private final Runnable relayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public Neev_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        reset();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Returns to the empty start: no views, offset 0, nothing to the left (-1), item 0 next on the
     * right, and maxX unbounded until the last item is laid out.
     */
    private void reset() {
        leftIndex = -1;
        rightIndex = 0;
        displayOffset = currentX = nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            reset();
        }
        // A running fling sets the wanted offset; the offset is then clamped to 0..maxX, which
        // stops the fling at either end.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX < 0 || nextX > maxX) {
            nextX = Math.max(0, Math.min(nextX, maxX));
            scroller.forceFinished(true);
        }
        // dx is how far the children move in this pass; e.g. currentX 100 and nextX 130 give dx
        // -30, so every child shifts 30 px left.
        int dx = currentX - nextX;
        // Remove, then fill, then position: removal and filling test edges with dx added, and
        // positionItems applies the shift only afterwards.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(relayout);
        }
    }

    /** Adds and measures the view of the item at position at index: its own width, full height. */
    private View addItem(int position, int index) {
        View child = adapter.getView(position, null, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        // A fixed width is measured exactly, and WRAP_CONTENT or MATCH_PARENT is measured up to
        // the list's width; the height is always exactly the list's height.
        int width = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(width, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }

    private void fillList(int dx) {
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : displayOffset;
        while (edge + dx < getWidth() && rightIndex < adapter.getCount()) {
            edge += addItem(rightIndex, -1).getMeasuredWidth();
            if (rightIndex == adapter.getCount() - 1) {
                // When the last item is added, maxX becomes the offset at which its right edge
                // meets the view's right edge; e.g. currentX 0, edge 1500 and width 1080 give 420.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : displayOffset;
        // Prepends items while the shifted left edge is still past 0, moving displayOffset left by
        // each new width so the new child sits before the old first one.
        while (edge + dx > 0 && leftIndex >= 0) {
            int width = addItem(leftIndex, 0).getMeasuredWidth();
            edge -= width;
            displayOffset -= width;
            leftIndex--;
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would end at or left of 0 is dropped, and displayOffset
        // advances by its width so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removeViewInLayout(child);
            leftIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removeViewInLayout(child);
            rightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their own touches (a row's Install button) until a sideways drag starts.
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release that did not end a drag counts as a tap; the child under the finger is
        // found by x, and its adapter position is leftIndex + 1 plus its child index.
        if (!drag(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                    int position = leftIndex + 1 + i;
                    performItemClick(child, position, adapter.getItemId(position));
                }
            }
        }
        return true;
    }

    /** Follows a gesture; true while it is a sideways drag, and on the release that ends one. */
    private boolean drag(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                velocity.clear();
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes touchSlop, the gesture stays a drag until release; the
                // offset moves against the finger, so dragging left raises nextX.
                dragging |= Math.abs(x - downX) > touchSlop;
                if (dragging) {
                    nextX += (int) (lastX - x);
                    requestLayout();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocity.addMovement(ev);
                    velocity.computeCurrentVelocity(1000);
                    // The fling starts at the wanted offset with the negated finger velocity in px
                    // per second, bounded to 0..maxX; the layout passes then read it.
                    scroller.fling(nextX, 0, (int) -velocity.getXVelocity(), 0, 0, maxX, 0, 0);
                    requestLayout();
                }
                // CANCEL also ends a drag, but without a fling.
                boolean ended = dragging;
                dragging = false;
                return ended;
        }
        velocity.addMovement(ev);
        return dragging;
    }
}
