/*
 * Hides the floating action menu button while a sibling scrolls its content down, and shows it
 * again on an upward scroll. The child is a RelativeLayout inside a CoordinatorLayout that holds
 * the menu as its first child. Opting in to vertical nested scrolls in onStartNestedScroll is what
 * makes the CoordinatorLayout forward the matching onNestedScroll calls.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;

public class FloatingActionMenuInFrameLayoutBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    public FloatingActionMenuInFrameLayoutBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll( CoordinatorLayout coordinatorLayout, RelativeLayout child,
                                        View directTargetChild, View target, int nestedScrollAxes ) {
        // The equality test accepts only a purely vertical scroll. Any other axes value is left to
        // the base class, whose default answer is false.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(
                coordinatorLayout, child, directTargetChild, target, nestedScrollAxes );
    }

    @Override
    public void onNestedScroll( CoordinatorLayout coordinatorLayout, RelativeLayout child, View target,
                                int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed ) {
        super.onNestedScroll( coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed );
        // The cast throws ClassCastException if the first child is not a FloatingActionMenu.
        FloatingActionMenu fab = (FloatingActionMenu) child.getChildAt(0);

        // Only consumed vertical distance counts. Each branch fires only when fab.isMenuButtonHidden() disagrees
        // with the scroll direction, so repeated events in one direction do not repeat the call.
        if (dyConsumed > 0 && !fab.isMenuButtonHidden()) {
            fab.hideMenuButton(true);
        } else if (dyConsumed < 0 && fab.isMenuButtonHidden()) {
            fab.showMenuButton(true);
        }
    }
}
