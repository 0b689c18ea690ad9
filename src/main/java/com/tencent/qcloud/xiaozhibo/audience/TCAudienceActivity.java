package com.tencent.qcloud.xiaozhibo.audience;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.entity.LivePlayingProduct;
import com.tencent.qcloud.xiaozhibo.audience.entity.ProductRequest;
import com.tencent.qcloud.xiaozhibo.audience.entity.ProductResp;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's audience screen: plays the room's stream address ("play_url", or the
 * pull address the room info gave) in the app's video view, shows the room's title and anchor, and
 * opens the room's product list (ApiForGetLiveRoomProdList, page 1) in ProductListPopWindow. The
 * SDK's live player, chat and gifts are not rebuilt; a stream that can't be played is reported.
 */
public class TCAudienceActivity extends Activity {

    /**
     * Protected so a subclass's startStream can set its own url; it exists before startStream
     * runs.
     */
    protected VideoView<?> mVideoView;
    /**
     * Set only once a product list has arrived, cleared by the popup's callback; it stops a second
     * popup opening over the first.
     */
    private boolean productsShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_audience);
        ((TextView) findViewById(R.id.tv_room_title)).setText(getIntent().getStringExtra("room_title"));
        ((TextView) findViewById(R.id.tv_pusher_nick)).setText(getIntent().getStringExtra("pusher_nick"));
        String cover = getIntent().getStringExtra("cover_pic");
        // A null or empty cover leaves the layout's own image in place.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(this).load(cover).into((ImageView) findViewById(R.id.iv_cover));
        }
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProducts(v);
            }
        });
        // Index 0 puts the video beneath the container's other children, so they draw over it.
        mVideoView = new VideoView<>(this);
        ((ViewGroup) findViewById(R.id.video_container)).addView(mVideoView, 0);
        // The listener is set before startStream, so an error that happens at once is still
        // reported.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_ERROR) {
                    ToastUtils.showToast(TCAudienceActivity.this, getString(R.string.live_play_failed));
                }
            }
        });
        // Called last, once the view and listener exist; subclasses override it to choose what to
        // play.
        startStream();
    }

    /** Plays the live pull address, else the room's recorded file. */
    protected void startStream() {
        String pullUrl = TCUserMgr.getInstance().getPullUrl();
        // The pull address in the shared TCUserMgr wins; only when it is null or empty does the
        // intent's "play_url" play.
        mVideoView.setUrl(TextUtils.isEmpty(pullUrl) ? getIntent().getStringExtra("play_url") : pullUrl);
        mVideoView.start();
    }

    /** Fetches the first page of the room's products and shows them over the room. */
    private void loadProducts(final View anchor) {
        if (productsShowing) {
            return;
        }
        ProductRequest request = new ProductRequest();
        request.setPage(1);
        // The room id comes from the shared TCUserMgr and is null if none was set.
        request.setLiveRoomId(TCUserMgr.getInstance().getLiveRoomId());
        RequestParams params = JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiForGetLiveRoomProdList");
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetLiveRoomProdList", params,
                ProductResp.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                        super.onHttpRequestSuccess(url, httpContext);
                        ProductResp resp = (ProductResp) httpContext.getResponseObject();
                        // No popup is shown for an empty response or on a screen that is closing.
                        if (resp == null || isFinishing()) {
                            return;
                        }
                        // Any result code other than 1 shows the server's message instead of the
                        // list.
                        if (resp.getResultCode() != 1) {
                            ToastUtils.showToast(TCAudienceActivity.this, resp.getResultMessage());
                            return;
                        }
                        List<LivePlayingProduct> list = new ArrayList<>();
                        // A null list becomes an empty one, so the popup still opens.
                        if (resp.getLiveProdList() != null) {
                            list.addAll(resp.getLiveProdList());
                        }
                        productsShowing = true;
                        new ProductListPopWindow(TCAudienceActivity.this, list, new ProductListPopWindow.Callback() {
                            @Override
                            public void success(boolean successble) {
                                // Cleared whatever the boolean says, so the button works again
                                // after the popup closes.
                                productsShowing = false;
                            }
                        }).show(anchor);
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext httpContext) {
                        super.onHttpRequestFailed(url, httpContext);
                        ToastUtils.showToast(TCAudienceActivity.this, getString(R.string.live_goods_failed));
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        mVideoView.release();
        super.onDestroy();
    }
}
