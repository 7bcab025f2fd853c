package com.evvelix.businesscardmaker.CustomView;

import android.app.Dialog;
import android.content.Context;

import com.evvelix.businesscardmaker.R;

public class LoadingDialog {
    Dialog adLoading;
    Context mContext;

    public LoadingDialog(Context applicationContext) {
        this.mContext = applicationContext;
        dialogLoading();
    }

    /**
     * One Dialog is created in the constructor and reused by every show() and dismiss().
     */
    public void dialogLoading() {

        adLoading = new Dialog(mContext);

        // Neither back nor an outside touch closes it, so the caller must call dismiss().
        adLoading.setCancelable(false);
        adLoading.setCanceledOnTouchOutside(false);
        adLoading.setContentView(R.layout.layout_loading);

    }

    public void show() {
        adLoading.show();
    }
    public void dismiss() {
        adLoading.dismiss();
    }
}
