// Stand-in for the endless-scroll helper the app names ui.widget.scroll.endless.EndlessRecyclerViewScrollListener
// (no public artifact found): not served by any registry. Calls onLoadMore(page) with the next page number
// when the last visible item comes within a few items of the end; page 1 is the one loaded first.
// A shrinking item count (the list was cleared) starts the count again at page 1.
package ui.widget.scroll.endless;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE = 1;
    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage = STARTING_PAGE;
    private int previousTotalItemCount;
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = lastVisibleItemPosition(layoutManager);

        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisible != RecyclerView.NO_POSITION && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    private static int lastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int max = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) max = Math.max(max, p);
            return max;
        }
        return layoutManager.getChildCount() == 0 ? RecyclerView.NO_POSITION
                : layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
    }

    /** Load the given page (2, 3, ...) and append it to the list. */
    public abstract void onLoadMore(int page);
}
