package com.raltelin.qianheshengyun.app.common.view.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行弹幕（滚动公告）：依次播放加入的弹幕，一条移出左边后接着放下一条，放完从头循环
 */
public class DanmakuView extends View {

    private final List<IDanmakuItem> items = new ArrayList<>();
    private int current;
    private boolean showing;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 加入弹幕；clear 为 true 时先清掉原有的 */
    public void addItem(List<IDanmakuItem> list, boolean clear) {
        // Only a clear resets the position. Appending keeps the item that is playing.
        if (clear) {
            items.clear();
            current = 0;
        }
        if (list != null) {
            items.addAll(list);
        }
        invalidate();
    }

    public void show() {
        showing = true;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing || items.isEmpty()) {
            return;
        }
        // The modulo keeps the index in range if the list changed size.
        IDanmakuItem item = items.get(current % items.size());
        item.doDraw(canvas);
        // The finished item returns to its start so it can play again on the next loop. With one
        // item, that same item repeats.
        if (item.isOut()) {
            item.reset();
            current = (current + 1) % items.size();
        }
        // Keeps redrawing every frame. The loop stops only when showing is false or the list is
        // empty.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The next draw then returns without posting another frame.
        showing = false;
        super.onDetachedFromWindow();
    }
}
