/*
 * This Robolectric test checks how the adapter holds its data. refresh keeps the very list it is
 * given, so items the caller adds to that list later show up in the item count, and loadMore
 * appends into that same list. loadMore(null) adds nothing, and refresh(null) leaves the adapter
 * empty. Data-change notifications are counted through a registered observer.
 */
package com.seldanix.mobile.framework.rvbase;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.seldanix.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 5's rule: refresh takes the list it is given and loadMore appends into that very list, which
 * CustomerView's app badges (refresh) and TokerView's last-row check (loadMore) rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void refreshKeepsTheGivenListAndLoadMoreAppendsIntoIt() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(null, R.layout.item_rv_toker_news) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
            }
        };
        // A one-element array lets the anonymous observer count onChanged calls.
        final int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        assertEquals(0, adapter.getCount());
        List<String> page = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.refresh(page);
        adapter.loadMore(Arrays.asList("c"));
        adapter.loadMore(null);
        assertEquals(Arrays.asList("a", "b", "c"), page);
        // Adding to the caller's list raises the item count to 4, which shows the adapter kept
        // that list itself.
        page.add("d");
        assertEquals(4, adapter.getItemCount());
        // Three onChanged calls are seen across the refresh and the two loadMore calls.
        assertEquals(3, changes[0]);
        // refresh(null) leaves the adapter with no items.
        adapter.refresh(null);
        assertEquals(0, adapter.getCount());
    }
}
