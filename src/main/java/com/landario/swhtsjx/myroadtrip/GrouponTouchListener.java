/*
 * Handles the drag gesture on the groupon screen, keeping its state in the fragment's startY and
 * lastY. On ACTION_DOWN it records the start position. On ACTION_MOVE it moves the car image
 * vertically within bounds, highlights the zone under the finger, and lights green when the finger
 * moves up or yellow when it moves down. On ACTION_UP it shows the orange light and, if the finger
 * is inside one of three zones, opens SparringPlatformActivity with that zone's type.
 */
package com.landario.swhtsjx.myroadtrip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.ui.SparringPlatformActivity;

import com.landario.swhtsjx.util.AppUtils;

final class GrouponTouchListener implements OnTouchListener {
	
	private GrouponFragment fragment;
	
	GrouponTouchListener(GrouponFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Intent intent;
		// The 40 px offset is applied the same way on down and move, so all comparisons use
		// shifted coordinates.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.startY = event.getY() - 40;
			// lastY is set equal to startY so the first move compares against the touch-down
			// point.
			fragment.lastY = fragment.startY;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 车的位置

			fragment.startY = event.getY() - 40;
			if (fragment.startY > 0) {
				float startY = fragment.startY;
				// Lowest Y the car may reach. Example: root 1000 px, car 100 px gives y = 900; a
				// 50 px status bar and 20 dp at density 2 (40 px) give yy = 810.
				int y = fragment.rootView.getHeight()
						- fragment.carImage.getHeight();
				Activity activity = fragment.getActivity();
				Rect frame = new Rect();
				activity.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame); // statusBarHeight
				int statusBarHeight = frame.top;

				int yy = y - statusBarHeight
						- AppUtils.dipToPx(fragment.getActivity(), 20.0F);
				if (startY < yy) {

					// The car follows only inside a horizontal band 45 dp either side of the
					// centre. Example: width 720 at density 2 gives x in [270, 450).
					if (event.getX() < fragment.rootView.getWidth() / 2
							+ AppUtils.dipToPx(fragment.getActivity(), 45.0F)
							&& event.getX() >= fragment.rootView.getWidth() / 2
									- AppUtils.dipToPx(fragment.getActivity(),
											45.0F)) {
						fragment.carImage.setY(fragment.startY);
					}
				}
			}

			// 选中区域高亮

			if (fragment.startY < fragment.rootView.getHeight() / 4
					&& fragment.startY > (fragment.rootView.getHeight() / 4 - 50)) {
				fragment.highlightChoice(1);
			} else if (fragment.startY < fragment.rootView.getHeight() / 2 - 20
					&& fragment.startY > (fragment.rootView.getHeight() / 2 - 70)) {
				fragment.highlightChoice(2);
			} else if (fragment.startY < (fragment.rootView.getHeight() / 4 * 3) - 30
					&& fragment.startY > (fragment.rootView.getHeight() / 4 * 3 - 80)) {
				fragment.highlightChoice(3);
			} else {
				fragment.highlightChoice(4);
			}

			// 显示信号灯

			if (fragment.startY < fragment.lastY) {
				fragment.query.id(R.id.img_green).image(
						R.drawable.img_light_green);
				fragment.query.id(R.id.img_red)
						.image(R.drawable.img_light_gray);
				fragment.query.id(R.id.img_yellow).image(
						R.drawable.img_light_gray);
				fragment.lastY = fragment.startY;
			} else if (fragment.startY > fragment.lastY) {
				fragment.query.id(R.id.img_green).image(
						R.drawable.img_light_gray);
				fragment.query.id(R.id.img_red)
						.image(R.drawable.img_light_gray);
				fragment.query.id(R.id.img_yellow).image(
						R.drawable.img_light_yellow);
				fragment.lastY = fragment.startY;
			}

			v.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Release shows orange and grays out the other two lights, whichever zone the finger
			// is in.
			fragment.query.id(R.id.img_red).image(R.drawable.img_light_orange);
			fragment.query.id(R.id.img_green).image(R.drawable.img_light_gray);
			fragment.query.id(R.id.img_yellow).image(R.drawable.img_light_gray);
			// 点击事件

			if (fragment.startY < fragment.rootView.getHeight() / 4
					&& fragment.startY > (fragment.rootView.getHeight() / 4 - 50)) {// 释放到第一个背景区域
																					// 跳转至结合界面

				intent = new Intent(fragment.getActivity(),
						SparringPlatformActivity.class);
				intent.putExtra("type", 2);
				fragment.startActivity(intent);
			} else if (fragment.startY < fragment.rootView.getHeight() / 2 - 20
					&& fragment.startY > (fragment.rootView.getHeight() / 2 - 70)) {// 释放到第二个背景区域
																					// 跳转至替驾界面

				intent = new Intent(fragment.getActivity(),
						SparringPlatformActivity.class);
				intent.putExtra("type", 1);
				fragment.startActivity(intent);

			} else if (fragment.startY < (fragment.rootView.getHeight() / 4 * 3) - 30
					&& fragment.startY > (fragment.rootView.getHeight() / 4 * 3 - 80)) {// 释放到第三个背景区域
																						// 跳转至陪驾界面

				intent = new Intent(fragment.getActivity(),
						SparringPlatformActivity.class);
				intent.putExtra("type", 0);
				fragment.startActivity(intent);
			}

		} else {
			// Other actions are not consumed; returning true above keeps the down, move and up
			// events of this gesture coming here.
			return false;
		}

		return true;
	}
}
