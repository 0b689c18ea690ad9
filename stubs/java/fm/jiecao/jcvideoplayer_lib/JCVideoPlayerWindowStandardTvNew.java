package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the TV-programme window player of the app's JieCaoVideoPlayer fork
 * (fm.jiecao.jcvideoplayer_lib), not served: the window player.
 */
public class JCVideoPlayerWindowStandardTvNew extends JCVideoPlayerWindowStandard {

    public JCVideoPlayerWindowStandardTvNew(Context context) {
        this(context, null);
    }

    public JCVideoPlayerWindowStandardTvNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
