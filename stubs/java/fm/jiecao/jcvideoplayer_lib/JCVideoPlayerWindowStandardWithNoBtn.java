package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the button-less window player of the app's JieCaoVideoPlayer fork
 * (fm.jiecao.jcvideoplayer_lib), not served: the window player without its full-screen button.
 */
public class JCVideoPlayerWindowStandardWithNoBtn extends JCVideoPlayerWindowStandard {

    public JCVideoPlayerWindowStandardWithNoBtn(Context context) {
        this(context, null);
    }

    public JCVideoPlayerWindowStandardWithNoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton.setVisibility(GONE);
    }
}
