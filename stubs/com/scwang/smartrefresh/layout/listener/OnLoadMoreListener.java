// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry serves:
// called when the user pulls the content up past the footer at its bottom and lets go.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
