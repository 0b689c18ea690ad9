/*
 * Full-screen popup that shows a title and a body text, with an OK button that dismisses it. The
 * constructor stores the texts, inflates and fills the view, wires the button, and then sets the
 * window's content, size, focus, animation and background. The steps run in that order because
 * each one uses fields the previous one set. The window is built but not displayed.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class GuizhePopupWindow extends PopupWindow {
	
	
	private View popUpWindow;
	private Context context;
	private TextView tvNeirong,tvTitle,tvOk;
	private String neirong,biaoti;
	
	
	/**
	 * huodongGuize becomes the body text in tv_neirong, and biaoti becomes the title in tv_title.
	 */
	public GuizhePopupWindow(Context context,String huodongGuize,String biaoti){
		this.context = context;
		this.neirong = huodongGuize;
		this.biaoti = biaoti;
		
		initLayout();
		initListener();
		setPopupWindow();
	}


	private void initLayout() {
		popUpWindow = View.inflate(context, R.layout.popupwindow_guizhe_view, null);
		tvNeirong = (TextView) popUpWindow.findViewById(R.id.tv_neirong);
		tvTitle = (TextView) popUpWindow.findViewById(R.id.tv_title);
		tvOk = (TextView) popUpWindow.findViewById(R.id.tv_ok);
		tvNeirong.setText(neirong);
		tvTitle.setText(biaoti);
	}
	private void initListener() {
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击按钮窗口消失
			    dismiss();
			}
		});
	}
	private void setPopupWindow() {
		// Needs popUpWindow, which initLayout assigns.
		this.setContentView(popUpWindow);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
	}
	
	
	
	
	

}
