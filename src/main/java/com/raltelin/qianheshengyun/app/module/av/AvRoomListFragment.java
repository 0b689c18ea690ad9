package com.raltelin.qianheshengyun.app.module.av;

import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

/**
 * @description: 直播列表页面
 */

public class AvRoomListFragment extends BaseDialogFragment {
}
