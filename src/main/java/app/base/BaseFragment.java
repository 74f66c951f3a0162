/*
 * Base fragment that inflates getLayoutResId into its container without attaching it and hands the
 * created view to bindViews. Clicks from views given to setClickListeners go to onChildClick with
 * the view's id. onChildClick does nothing unless a subclass overrides it.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    protected abstract void bindViews(View view);

    protected abstract int getLayoutResId();

    public void onChildClick(View view, int viewId) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Null views are skipped, as in BaseClickActivity.
     */
    public final void setClickListeners(View... views) {
        Intrinsics.checkNotNullParameter(views, "views");
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> dispatchClick(v));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(getLayoutResId(), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        bindViews(view);
    }

    private final void dispatchClick(View v) {
        Intrinsics.checkNotNull(v);
        onChildClick(v, v.getId());
    }
}
