/*
 * A ProgressBar that draws its percentage as white, size-20 text in the middle of the bar.
 * setProgress recomputes the text before the superclass stores the value. onDraw then measures the
 * text and offsets it by its bounds' centre, so the glyphs are centred both horizontally and
 * vertically.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyPro extends ProgressBar {
	
	private String text;
	private Paint mPaint;
	
	public MyPro(Context context) {
		super(context);
		initText();
	}


	public MyPro(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public MyPro(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}
	

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
		
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect =new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}



	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(Color.WHITE);
		this.mPaint.setTextSize(20);
	}

	private void setText(int progress) {
		// The percentage uses integer division, which truncates; for example, progress 37 with max
		// 200 gives 3700/200 = 18, shown as "18%".
		int i = (progress * 100) / getMax();
		this.text = String.valueOf(i) + "%";
	}


}
