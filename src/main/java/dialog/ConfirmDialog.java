/*
 * A dialog built on BaseDialog from the confirm layout. setOnConfirm returns the dialog so calls
 * can be chained before showing, and the listener is read at click time.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.base.BaseDialog;

import res.R;

/**
 * Asks to confirm: OK runs the confirm listener, both buttons close the dialog.
 */
public class ConfirmDialog extends BaseDialog {
    private View.OnClickListener onConfirm;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setOnConfirm(View.OnClickListener onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.confirm_ok).setOnClickListener(v -> {
            // With no listener, OK just closes the dialog; otherwise the listener runs before
            // dismiss, while the dialog is still open.
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
            dismiss();
        });
        view.findViewById(R.id.confirm_cancel).setOnClickListener(v -> dismiss());
    }
}
