/*
 * Builds a button from an inflated icon-and-title layout whose look follows the finger: a press
 * swaps in the pressed icon background and title colour, and a release restores the defaults and
 * tells the listener of a click. setIcon and setTitle store the resource ids that onTouch reads
 * and apply the defaults at once, while the other setters pass size, orientation and gravity on to
 * the inner views.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/** 
 * ClassName: IconButtonView <br/> 
 * Function: 带图标和标题的按钮视图. <br/> 
 */
public class IconButtonView extends LinearLayout implements View.OnTouchListener{
	private ImageView mImageViewIcon = null;
	private TextView mTitleTextView = null;
	private LinearLayout mIconButtonViewLayout = null;
	
    private int mDefaultColorId = 0;
    private int mDefaultIconId = 0;
    
    /**
     * Pressed resource ids stay 0 until setIcon and setTitle run, so both are expected to be
     * called before the view is first touched.
     */
    private int mPressedIconId = 0;
    private int mPressedColorId = 0;
    
    public interface IconButtonViewListener {
        void onIconButtonViewClick();
    }
    private IconButtonViewListener mListener = null;

	public IconButtonView(Context context) {
		super(context);
        LayoutInflater.from(context).inflate(R.layout.iconbuttonview, this, true);
        init();
	}
	  
	public IconButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.iconbuttonview, this, true);
        init();
	}
	
	public IconButtonView(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.iconbuttonview, this, true);
        init();
	}
	
    private void init() {
        mImageViewIcon = (ImageView) findViewById(R.id.img_icon);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mIconButtonViewLayout = (LinearLayout) findViewById(R.id.layout_icontextview);
        // Touches are taken on the inner layout found above, so it is that layout, not this outer
        // view, that reacts to the finger.
        mIconButtonViewLayout.setOnTouchListener(this);
    }
    
    private void onClick()
    {
        if (null != mListener) {
            mListener.onIconButtonViewClick();
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mTitleTextView.setTextColor(getResources().getColor(mPressedColorId));
			mImageViewIcon.setBackgroundResource(mPressedIconId);			
			// Returning true on ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
			// coming to this listener; other actions such as moves return false and change
			// nothing.
			ret = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			mTitleTextView.setTextColor(getResources().getColor(mDefaultColorId));
			mImageViewIcon.setBackgroundResource(mDefaultIconId);	
			// Every ACTION_UP reports a click after the default look is restored, wherever the
			// finger is lifted.
			onClick();
			ret = true;
		}
		return ret;
	}
	
	 public void setListener(IconButtonViewListener listener) {
	        mListener = listener;
	    }

    public void setIcon(int defaultIconId, int pressedIconId) {
        mDefaultIconId = defaultIconId;
        mPressedIconId = pressedIconId;
        mImageViewIcon.setBackgroundResource(mDefaultIconId);
    }
    
    public void setIconSize(int width, int height) {
        // Width and height go straight into the icon's layout params, so they are pixels or a
        // LayoutParams constant such as WRAP_CONTENT.
        ViewGroup.LayoutParams params = mImageViewIcon.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageViewIcon.setLayoutParams(params);
    }
    
    public void setTitle(String title , int defaultColorId, int pressedColorId) {
        mDefaultColorId = defaultColorId;
        mPressedColorId = pressedColorId;
        mTitleTextView.setText(title);
        mTitleTextView.setTextColor(getResources().getColor(mDefaultColorId));
    }
    
    public void setTitleTextSize(float size) {
    	mTitleTextView.setTextSize(size);
    }
    
    public void setLayoutOrientation(int orientation) {
        mIconButtonViewLayout.setOrientation(orientation);
    }
    
    @Override
    public void setGravity(int gravity) {
        mIconButtonViewLayout.setGravity(gravity);
    }
}
