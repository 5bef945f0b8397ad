/*
 * Abstract base that lets a fragment act as a ScrollableHelper scrollable container, leaving the
 * interface methods to subclasses.
 */
package com.calvolix.fresh.ui.fragment;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
