/*
 * A tap on the null slot sends "选择图片" to the hosting BaseActivity through notifyData, and a tap on
 * a real bitmap does nothing. The cast requires the activity to be a BaseActivity.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.dao.BaseActivity;

final class PublishImageClickListener implements View.OnClickListener {
    private PublishImageAdapter adapter;
    private final int position;

    PublishImageClickListener(PublishImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.bitmaps.get(position) == null) {
            ((BaseActivity) adapter.activity).notifyData("选择图片");
        }

    }

}
