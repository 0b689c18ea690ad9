package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the in-page window player of the app's JieCaoVideoPlayer fork
 * (fm.jiecao.jcvideoplayer_lib), not served: the standard player; as a comment's player it hides
 * its top and bottom bars.
 */
public class JCVideoPlayerWindowStandard extends JCVideoPlayerStandard {

    public JCVideoPlayerWindowStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerWindowStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsComment(boolean isComment) {
        topContainer.setVisibility(isComment ? GONE : VISIBLE);
        bottomContainer.setVisibility(isComment ? GONE : VISIBLE);
    }
}
