/*
 * Abstract base for a list item that provides its own View and title and receives data updates.
 */
package com.landario.swhtsjx.dao;

import android.view.View;

public abstract  class BaseItem  implements DataUpdater{

	public abstract View getView();
	
	public abstract String getTitle();
}
