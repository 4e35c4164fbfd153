/*
 * Starts TestDriveDetailActivity with the TestDrive item at the bound position under the TestDrive
 * extra.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.TestDriveDetailActivity;

/**
 * 试驾点击事件
 * 
 */
final class TestDriveClickListener implements View.OnClickListener {

	private TestDriveAdapter adapter;

	TestDriveClickListener(TestDriveAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		// The item is looked up in the adapter's current list when the tap happens, at the
		// position captured during getView.
		Intent intent = new Intent(adapter.activity,
				TestDriveDetailActivity.class);
		// The whole TestDrive object is passed as a Serializable extra.
		intent.putExtra("TestDrive", adapter.testDrives.get(position));
		adapter.activity.startActivity(intent);
	}

}
