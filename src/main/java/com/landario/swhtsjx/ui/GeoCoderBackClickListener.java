/*
 * A click listener that finishes the geocoder activity, closing that screen when the view it is
 * attached to is clicked.
 */
package com.landario.swhtsjx.ui;

import android.view.View;

final class GeoCoderBackClickListener implements View.OnClickListener {
    private GeoCoderActivity activity;

    GeoCoderBackClickListener(GeoCoderActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
