/*
 * A hand-written view binding for the pay screen. inflate creates the layout without a parent, the
 * constructor looks up the back, buy and buy frame views once, and getRoot returns the inflated
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.R;

/**
 * View binding of activity_pay.
 */
public final class ActivityPayBinding implements ViewBinding {
    private final View root;
    public final ImageView back;
    public final TextView buy;
    public final FrameLayout buyFrame;

    private ActivityPayBinding(View root) {
        this.root = root;
        this.back = root.findViewById(R.id.back);
        this.buy = root.findViewById(R.id.buy);
        this.buyFrame = root.findViewById(R.id.buy_frame);
    }

    public static ActivityPayBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout params are not resolved until the view is
        // attached somewhere.
        return new ActivityPayBinding(inflater.inflate(R.layout.activity_pay, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
