/*
 * Wraps one Dialog that shows layout_loading; it is created in the constructor and reused by every
 * show and dismiss.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.app.Dialog;
import android.content.Context;

import com.evvelix.businesscardmaker.R;

public class LoadingDialog {
    Dialog dialog;
    Context mContext;

    public LoadingDialog(Context context) {
        this.mContext = context;
        dialogLoading();
    }

    public void dialogLoading() {

        dialog = new Dialog(mContext);

        // Back presses and outside touches cannot close it, so the owner must call dismiss when
        // the work ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_loading);

    }

    public void show() {
        dialog.show();
    }
    public void dismiss() {
        dialog.dismiss();
    }
}
