/*
 * A click listener that does nothing; DiscussAdapter sets it on whole rows.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }

}
