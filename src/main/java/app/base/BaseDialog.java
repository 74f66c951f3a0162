/*
 * Base dialog that inflates its layout without a title bar. On each start it centres itself at
 * full width with wrap-content height, and it can clear its window background. It also ties the
 * soft keyboard to an optional input field: show opens the keyboard after the dialog appears, and
 * dismiss closes it before the dialog goes away.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.KeyboardUtils;

public abstract class BaseDialog extends Dialog {
    /**
     * Stays null until setEditText is called, in which case show and dismiss hand null to
     * KeyboardUtils.
     */
    private EditText editText;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    public BaseDialog(Context context) {
        this(context, 0, 2, null);
    }

    // Bit 2 of the mask selects the default theme
    public BaseDialog(Context context, int theme, int defaultsMask, DefaultConstructorMarker defaultsMarker) {
        // Example: with mask 2, (2 & 2) != 0, so theme 0 is used whatever theme was passed; with
        // mask 0 the given theme goes through unchanged.
        this(context, (defaultsMask & 2) != 0 ? 0 : theme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        KeyboardUtils.hide(this.editText);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's own layout params are dropped; onStart sizes
        // the window instead.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        Intrinsics.checkNotNull(view);
        initViews(view);
    }

    @Override
    public void show() {
        super.show();
        KeyboardUtils.show(this.editText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window sizing is done here rather than in onCreate, so it is applied again each time the
        // dialog starts.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isTransparentBackground()) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    protected boolean isTransparentBackground() {
        return false;
    }

    // A subclass with an input field hands it in, so show and dismiss open and close the keyboard.
    protected void setEditText(EditText editText) {
        this.editText = editText;
    }
}
