/*
 * Base for the panels that the folder activity swaps in. The constructor casts the context to
 * ExhibitionFolderActivity, inflates the root through the subclass's createView and, only when
 * that returns a view, calls initViews. onResume, onPause and the other hooks are empty defaults,
 * and the activity calls onPause and onResume when it switches panels.
 */
package com.seldanix.mobile.activity.job.tokerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seldanix.mobile.activity.job.ExhibitionFolderActivity;

public abstract class BaseTokerView implements View.OnClickListener {
    /**
     * Static, so each newly built panel replaces the inflater that all panels share.
     */
    protected static LayoutInflater mInflater;
    protected View mRoot;
    public ExhibitionFolderActivity mAct;
    public Context ct;

    public BaseTokerView(Context context) {
        // A context that is not an ExhibitionFolderActivity throws ClassCastException here, before
        // anything is inflated.
        this.mAct = (ExhibitionFolderActivity) context;
        mInflater = LayoutInflater.from(context);
        this.ct = context;
        // createView runs inside the super constructor, before the subclass's own field
        // initializers, so createView and initViews must not rely on those initialized fields.
        mRoot = createView();
        if (this.mRoot == null) {
            return;
        }
        initViews();
    }

    Bundle bundle;

    public void onDestoryView() {

    }

    public void onResume() {
    }

    public String getViewName() {
        return "";
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void load() {
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public View findViewById(int id) {
        return this.mRoot.findViewById(id);
    }

    public abstract View createView();

    protected abstract void initViews();

    @Override
    public void onClick(View view) {
    }

    public View getRootView() {
        return this.mRoot;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
