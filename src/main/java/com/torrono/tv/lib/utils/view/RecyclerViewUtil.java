/*
 * Static helpers for a RecyclerView on a focus-driven screen. They find the deepest focused
 * descendant, test whether a list's content sits at its top, bottom, left or right edge, and move
 * focus to an item once layout has finished. The edge tests read the layout manager's completely
 * visible positions. The top and left tests also measure the first child's offset net of margin,
 * decoration inset (read by reflection) and padding. Each focus method registers a global-layout
 * listener that removes itself on its first call, so the item view is looked up only after a
 * layout pass has attached it.
 */
package com.torrono.tv.lib.utils.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class RecyclerViewUtil {


    /**
     * Descends through focused children until it reaches a non-group view or a group with no
     * focused child, and returns that view; null input gives null. For example, a FrameLayout
     * whose focused child is a LinearLayout holding a focused TextView returns the TextView.
     */
    public static View getFocusChildView(View rootView) {
        if (rootView == null) {
            return null;
        }
        if (!(rootView instanceof ViewGroup)) {
            return rootView;
        }
        View focusedChild = ((ViewGroup) rootView).getFocusedChild();
        if (focusedChild == null) {
            return rootView;
        }
        if (focusedChild instanceof ViewGroup) {
            return getFocusChildView(focusedChild);
        }
        return focusedChild;
    }
    /**
     * Reads the private mDecorInsets rect of the layout params by reflection. Orientation 1 yields
     * its top and 2 yields its left. Any other orientation gives 0, and so does any exception
     * (field absent, inaccessible), which is printed first.
     */
    private static int getRecyclerViewItemInset(RecyclerView.LayoutParams lp, int orientation) {
        try {
            Field field = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            field.setAccessible(true);
            Rect rect = (Rect) field.get(lp);
            switch (orientation) {
                case 1:
                    return rect.top;
                case 2:
                    return rect.left;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns false when there is no layout manager or no items, and for managers that are neither
     * linear nor staggered. For a linear manager whose last attached child is shorter than the
     * list, a last completely visible position other than the final index falls through to false.
     */
    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (childAt == null || childAt.getMeasuredHeight() < recyclerView.getMeasuredHeight()) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) return true;
            } else {
                // A last child at least as tall as the list may never be completely visible, so
                // the test falls back to whether the list can still scroll down.
                return !ViewCompat.canScrollVertically(recyclerView, 1);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null makes the manager allocate the result array, with one entry per span;
            // the end is reached if any span shows the final index completely.
            int[] positions = linearLayoutManager.findLastCompletelyVisibleItemPositions(null);
            int lastIndex = linearLayoutManager.getItemCount() - 1;
            for (int i : positions) {
                if (i == lastIndex) return true;
            }
        }
        return false;
    }

    /**
     * Unlike the bottom and right tests, a missing layout manager or an empty list counts as
     * already at the edge and returns true.
     */
    public static boolean isRecyclerViewToLeft(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        if (layoutManager.getItemCount() == 0) {
            return true;
        }
        int left = 0;
        if (recyclerView.getChildCount() > 0) {
            View childAt = recyclerView.getChildAt(0);
            // A first item at least as wide as the list: ask whether it can still scroll
            if (childAt != null && childAt.getMeasuredWidth() >= recyclerView.getMeasuredWidth()) {
                return !ViewCompat.canScrollHorizontally(recyclerView, -1);
            }
            // The first child's left edge minus its left margin, its left decoration inset and the
            // list's left padding is 0 only when the item sits flush at the start. Example:
            // getLeft 24, margin 8, inset 0, padding 16 gives 0.
            left = recyclerView.getChildAt(0).getLeft() - ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).leftMargin - getRecyclerViewItemInset((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams(), 2) - recyclerView.getPaddingLeft();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // A position below 1 covers 0 and -1 (no item completely visible). The zero offset is
            // also required, so a first item shifted partly off screen is not at the edge.
            return linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && left == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = linearLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            // Only the first span's entry is checked here, unlike the bottom and right tests,
            // which accept a match in any span.
            return positions[0] < 1 && left == 0;
        }
        return false;
    }

    /**
     * Horizontal counterpart of isRecyclerViewToBottom, using measured width and horizontal
     * scrollability. In the short-child case it returns the position comparison directly rather
     * than falling through.
     */
    public static boolean isRecyclerViewToRight(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (childAt == null || childAt.getMeasuredWidth() < recyclerView.getMeasuredWidth()) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
            } else {
                return !ViewCompat.canScrollHorizontally(recyclerView, 1);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = linearLayoutManager.findLastCompletelyVisibleItemPositions(null);
            int lastIndex = linearLayoutManager.getItemCount() - 1;
            for (int i : positions) {
                if (i == lastIndex) return true;
            }
        }
        return false;
    }

    /**
     * Vertical counterpart of isRecyclerViewToLeft. Here the offset uses the top margin, the top
     * inset (orientation 1) and the top padding.
     */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        if (layoutManager.getItemCount() == 0) {
            return true;
        }
        int top = 0;
        if (recyclerView.getChildCount() > 0) {
            View childAt = recyclerView.getChildAt(0);
            // A first item at least as tall as the list: ask whether it can still scroll
            if (childAt != null && childAt.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                return !ViewCompat.canScrollVertically(recyclerView, -1);
            }
            top = recyclerView.getChildAt(0).getTop() - ((RecyclerView.LayoutParams)recyclerView.getChildAt(0).getLayoutParams()).topMargin - getRecyclerViewItemInset((RecyclerView.LayoutParams)recyclerView.getChildAt(0).getLayoutParams(), 1) - recyclerView.getPaddingTop();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && top == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = linearLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            return positions[0] < 1 && top == 0;
        }
        return false;
    }


    /**
     * Waits for the next global layout, makes the view with focusViewId inside the item at
     * position - 1 visible, and focuses it. For position 5 that is item 4. It returns silently
     * when the manager, adapter, item view or target view is missing.
     */
    public static void requestFocusOfLastPagePosition(final RecyclerView recyclerView, final int position, final int focusViewId) {
        if (recyclerView == null) return;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (recyclerView == null) return;
                // Removing the listener before anything else makes it fire once, so later layouts
                // do not pull focus back; the early returns below still leave it removed.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) return;
                // findViewByPosition only finds attached views, so an item that is not laid out on
                // screen yields null and nothing is focused.
                View viewByPosition = layoutManager.findViewByPosition(position - 1);
                if (viewByPosition == null) return;
                View targetFocusView = viewByPosition.findViewById(focusViewId);
                if (targetFocusView == null) return;
                targetFocusView.setVisibility(View.VISIBLE);
                targetFocusView.requestFocus();
            }

        });
    }

    /**
     * Same deferral as requestFocusOfLastPagePosition, but it uses the item at position itself.
     * When that item has no view with focusViewId, it focuses the item view instead.
     */
    public static void requestFocusOfPosition(final RecyclerView recyclerView, final int position, final int focusViewId) {
        if (recyclerView == null) return;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (recyclerView == null) return;
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) return;
                View viewByPosition = layoutManager.findViewByPosition(position);
                if (viewByPosition == null) return;
                View targetFocusView = viewByPosition.findViewById(focusViewId);
                if (targetFocusView != null) {
                    targetFocusView.setVisibility(View.VISIBLE);
                    targetFocusView.requestFocus();
                } else {
                    viewByPosition.requestFocus();
                }
            }
        });
    }

    /**
     * Scrolls to position 0 first so that the next layout attaches the first item, then focuses
     * the first completely visible item after that layout.
     */
    public static void requestFocusWithFirstItem(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.scrollToPosition(0);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView == null) return;
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.LayoutManager rvLayoutManager = recyclerView.getLayoutManager();
                if (rvLayoutManager == null) return;
                // The cast throws ClassCastException unless the list's manager is a
                // LinearLayoutManager or one of its subclasses.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvLayoutManager;
                View viewByPosition = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                if (viewByPosition == null) return;
                viewByPosition.clearFocus();
                viewByPosition.requestFocus();
            }
        });
    }

    /**
     * Focuses the view with focusViewId inside the item at the adapter's last index after the next
     * layout. It does not scroll, so that item must already be attached for anything to happen.
     */
    public static void requestFocusWithLastItem(final RecyclerView recyclerView, final int focusViewId) {
        if (recyclerView == null) return;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (recyclerView == null) return;
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) return;
                View viewByPosition = layoutManager.findViewByPosition(adapter.getItemCount() - 1);
                if (viewByPosition == null) return;
                View targetFocusView = viewByPosition.findViewById(focusViewId);
                if (targetFocusView == null) return;
                targetFocusView.setVisibility(View.VISIBLE);
                targetFocusView.requestFocus();
            }


        });
    }
}
