/*
 * Pagination trigger for lists laid out by a LinearLayoutManager. The loading flag gates requests.
 * It starts true, so nothing loads until the item count first grows. After each onLoadMore it
 * stays true until the count exceeds the recorded baseline, which stops repeated calls for the
 * same page while results arrive.
 */
package com.ElleLix.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore(int)} with the next page number (1, 2, ...) when the list is scrolled to its
 * last rows (a layout pass, which reports no scroll, loads nothing).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 0;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Any growth in the item count ends the loading state; for example, going from 0 to 10
        // items on the first page records 10 as the new baseline.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // With 10 items and a threshold of 2, reaching last visible position 8 while scrolling
        // down asks for the next page.
        if (!loading && dy > 0 && totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
