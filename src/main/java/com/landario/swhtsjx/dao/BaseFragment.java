package com.landario.swhtsjx.dao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.swhtsjx.common.Messenger;

/**
 * Fragments register with Messenger when their view is created and unregister in onDestroy,
 * unless a newer instance of the same class has taken their place.
 */
public abstract class BaseFragment extends Fragment  implements DataUpdater {

	public abstract void  initView();
	
	public abstract void initData();
	
	public abstract View createView(LayoutInflater inflater, ViewGroup container);
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The view is created before initView runs, so initView can look up child views in it.
		View view = createView(inflater, container);

		// Registration happens before initData, so updates sent while data loads can reach this
		// fragment.
		Messenger.register(this);
		
		initView();		

		initData();
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Only this instance's own registration is removed; a newer one of the same class stays.
		if (Messenger.getRegistered(this.getClass()) == this) {
			Messenger.unregister(this.getClass());
		}
		super.onDestroy();
	}
	
	@Override
	public void OnDataUpdate(Object obj) {
		
	}
}
