/*
 * Loads the image at the clicked position off the main thread and stores it in the list's bitmap
 * field. It then signals the list's handler with empty message 0.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.util.AppUtils;

final class SchoolImageLoadThread extends Thread{
    private SchoolImageItemClickListener outer;
    private final int position;

    SchoolImageLoadThread(SchoolImageItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // The bitmap is stored before the message is sent, so whatever handles message 0 can read
        // it.
        outer.list.bitmap = AppUtils.loadBitmap(outer.list.images.get(position).getImage());
        outer.list.handler.sendEmptyMessage(0);
    }
}
