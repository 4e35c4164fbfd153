/*
 * An item click handler that starts a background thread to load the image at the tapped position.
 */
package com.landario.swhtsjx.ui;

import android.view.View;
import android.widget.AdapterView;

final class SchoolImageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so that SchoolImageLoadThread can reach the list's images, bitmap and
     * handler.
     */
    SchoolImageList list;

    SchoolImageItemClickListener(SchoolImageList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        new SchoolImageLoadThread(this, position).start();
    }
}
