package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the auto-play player of the app's JieCaoVideoPlayer fork (fm.jiecao.jcvideoplayer_lib),
 * not served: the standard player, which tells its URL.
 */
public class JCVideoPlayerStandardAutoPlay extends JCVideoPlayerStandard {

    public JCVideoPlayerStandardAutoPlay(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandardAutoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUrl() {
        return url;
    }
}
