/*
 * Wraps a LoopView wheel of integer choices in a RelativeLayout. The constructor inflates
 * choose_huibean_layout into this view and fills the wheel with a non-looping list that starts at
 * selectPosition. Callers read the chosen item or its index, and call clearView when done so that
 * the wheel's setExit runs.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.order.huibean.LoopView;

import java.util.List;

public class ChooseHuiBeanView extends RelativeLayout {

    private View view;

    private LoopView huiBeanWheel;

    public ChooseHuiBeanView(Context context, List<Integer> huiBeans,int selectPosition) {
        super(context);
        // Because the root is this, the layout is attached here and inflate returns this layout,
        // so view is the ChooseHuiBeanView itself.
        view = LayoutInflater.from(context).inflate(R.layout.choose_huibean_layout, this);
        huiBeanWheel = (LoopView) view.findViewById(R.id.wheel);
        huiBeanWheel.setArrayList(huiBeans);
        huiBeanWheel.setNotLoop();
        // The position is applied after the list and the non-loop mode are set, so the index
        // refers to the huiBeans list that was just given.
        huiBeanWheel.setPosition(selectPosition);
    }

    public View getView() {
        return view;
    }

    public Object getHuiBean() {
        return huiBeanWheel.getCurrtentItem();
    }
    
    public int getHuiBeanPosition() {
        return huiBeanWheel.getCurrtentIndex();
    }

    public void clearView(){
    	if(huiBeanWheel!=null){
    		huiBeanWheel.setExit();
    	}
    }
}
