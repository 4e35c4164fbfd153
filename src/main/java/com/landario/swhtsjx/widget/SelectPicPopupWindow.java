/*
 * Inflates a photo-choice menu into a full-width focusable popup with a dimmed background. The
 * take and pick buttons share the caller's click listener, so the caller tells them apart by the
 * clicked view. The cancel button, or a touch released above the pop_layout area, dismisses the
 * popup. showTake can hide the take button.
 */
package com.landario.swhtsjx.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.landario.swhtsjx.R;

public class SelectPicPopupWindow extends PopupWindow
{

	
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener listener)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.list_pic_view, null);

		btn_take_photo = (Button) mMenuView
				.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView
				.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听

		btn_pick_photo.setOnClickListener(listener);
		// Neither of these two buttons dismisses the popup here; whether it closes after a pick is
		// left to the caller's listener.
		btn_take_photo.setOnClickListener(listener);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{

				// The top of pop_layout inside mMenuView marks where the menu starts, so a smaller
				// y lies in the dimmed area above it. Example: with a top of 600 and a touch
				// released at y=300, the popup closes.
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				// Consuming the event keeps the rest of the gesture, including ACTION_UP, coming
				// to this listener.
				return true;
			}
		});

	}
	
	/**
	 * GONE rather than INVISIBLE takes the button out of the layout, so the other buttons close
	 * up.
	 */
	public void showTake(boolean is){
		if(is){
			btn_take_photo.setVisibility(View.VISIBLE);
		}else{
			btn_take_photo.setVisibility(View.GONE);
		}
	}

}
