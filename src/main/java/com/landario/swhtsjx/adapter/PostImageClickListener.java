/*
 * Opens PicPagerActivity at the tapped image, passing its position under "id" and the adapter's
 * whole image list under "images".
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.PicPagerActivity;

import java.io.Serializable;

final class PostImageClickListener implements View.OnClickListener {
    private PostImageAdapter adapter;
    /**
     * current位置
     */
    private final int position;

    PostImageClickListener(PostImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PicPagerActivity.class);
        intent.putExtra("id", position);
        // Because of this cast, the list object held by the adapter must be Serializable, or the
        // cast throws at tap time.
        intent.putExtra("images", (Serializable) adapter.postImages);
        adapter.activity.startActivity(intent);
    }

}
