/*
 * Chooses the detail screen for a tapped row from the adapter's type. A type of 2 opens
 * FahrschuleDetailActivity, and any other type opens SparringDetailActivity. Both pass the item's
 * id as goodsId along with the adapter's city.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.FahrschuleDetailActivity;
import com.landario.swhtsjx.ui.SparringDetailActivity;

/**
 * 陪练/驾校点击事件
 * 
 */
final class SparringClickListener implements View.OnClickListener {

	private final int position;
	private SparringAdapter adapter;
	SparringClickListener(SparringAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Example: after setType(2) and setCityAndType(c, 3), a tap sends city c, the goodsId and
		// drivingType 3. With the default type 0, the practice screen instead gets the goodsId,
		// type 0 and the adapter's default city.
		if(adapter.type==2){
			//驾校详情
			Intent intent=new Intent(adapter.activity,FahrschuleDetailActivity.class);
			intent.putExtra("city", adapter.city);
			intent.putExtra("goodsId", adapter.sparrings.get(position).getId());
			intent.putExtra("drivingType", adapter.drivingType);
			adapter.activity.startActivity(intent);

		}else{
			//陪驾详情
			Intent intent=new Intent(adapter.activity,SparringDetailActivity.class);
			intent.putExtra("goodsId", adapter.sparrings.get(position).getId());
			intent.putExtra("type", adapter.type);
			intent.putExtra("city", adapter.city);
			adapter.activity.startActivity(intent);
		}
	}

}
