/*
 * An ImageSpan that centres its drawable vertically on the text line instead of sitting on the
 * baseline.
 */
package com.dalsaza.libs.core.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan{

	public VerticalImageSpan(Drawable d) {
		super(d);
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm){
		// Centres the font metrics on the text's midline. For ascent -30, descent 10 and a 60 px
		// drawable, the centre is -10, ascent becomes -40 and bottom becomes 20. Width is the
		// bounds' right edge.
		Drawable drawable = getDrawable();
	    Rect rect = drawable.getBounds();
	    if (fm != null) {
	        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
	        int fontHeight = fmPaint.descent - fmPaint.ascent;
	        int centerY = fmPaint.ascent + fontHeight / 2;
	       
	        fm.ascent = centerY - (rect.bottom - rect.top) / 2;
	        fm.top = fm.ascent;
	        fm.bottom = centerY +  (rect.bottom - rect.top) / 2;
	        fm.descent = fm.bottom;
	    }
	    return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint){
		 Drawable drawable = getDrawable();
		 canvas.save();
		 //计算y，使图片垂直居中
	     int transY = (bottom-top-drawable.getBounds().bottom)/2+top;
	      
	     canvas.translate(x, transY);
	     drawable.draw(canvas);//画图
	     canvas.restore();
	}
}
