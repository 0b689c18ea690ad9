/*
 * Shows a full-screen popup of live-room tasks and sends a finish request when the user taps a
 * sign-in task or a watch-time task. Taps from TaskListAdapter are routed by task type and watch
 * type codes. finishTask posts the room id, the task code and the seconds watched since nowTime;
 * on result code 1 it marks the tapped row done, closes the popup and shows a TaskFinishDialog
 * with the prize. hasRequestFinished and the two stored row positions are the state shared between
 * the tap handler and the request callback. notifyData refreshes rows only while the popup is
 * showing.
 */
package com.tencent.qcloud.xiaozhibo.audience;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.adapter.TaskListAdapter;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskFinishRequest;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskFinishResponse;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskListItemBean;
import com.tencent.qcloud.xiaozhibo.view.TaskFinishDialog;

import java.util.List;

public class TaskListPopWindow {

    private Context mContext;
    private View view;
    private PopupWindow popWindow;
    private List<TaskListItemBean> mDataList;
    TaskListAdapter adapter;
    /**
     * Stored here, but the dismiss listener in init uses the callback parameter, which the
     * constructor passes as this same object.
     */
    private final Callback simpleCallback;
    private static final String TAG = "TaskListPopWindow";
    /**
     * Row index of the last tapped sign-in task; the success callback uses it to mark that row
     * signed.
     */
    private int selectQianDaoPosition;
    private final String liveRoomId;
    /**
     * False from the start of finishTask until its success or failure callback; taps skip
     * finishTask while it is false, so a second tap during a request sends nothing.
     */
    boolean hasRequestFinished = true;
    /**
     * Row index of the watch-time task that sent the last finish request; read by the success
     * callback.
     */
    private int getWatchTimePosition;
    /**
     * Start time handed in by the caller; finishTask subtracts it from System.currentTimeMillis,
     * so it must use the same millisecond clock.
     */
    private long mNowTime;


    public interface Callback {
        void success(boolean successble);
    }

    public TaskListPopWindow(final Context context, List<TaskListItemBean> dataList, String liveRoomId, long nowTime, Callback simpleCallback) {
        mContext = context;
        mDataList = dataList;
        this.liveRoomId = liveRoomId;
        mNowTime = nowTime;
        this.simpleCallback = simpleCallback;
        this.init(context, dataList, simpleCallback);
    }

    /**
     * 初始化控件
     */
    public void init(Context context, List<TaskListItemBean> mDataList, Callback simpleCallback) {
        this.mDataList  = mDataList;
        view = LayoutInflater.from(context).inflate(R.layout.task_list_popwindow, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ImageView iv_close_img = (ImageView) view.findViewById(R.id.iv_close);

        // Closing through the icon still runs the dismiss listener set below.
        iv_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The later setItemViewCacheSize(10) replaces this value; the pool keeps up to 10 recycled
        // views of view type 1.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        pool.setMaxRecycledViews(1, 10);
        recyclerView.setItemViewCacheSize(10);





        adapter = new TaskListAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);


        popWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.update();
        // Any dismissal, including the one in finishTask after a task succeeds, reports true.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                simpleCallback.success(true);
            }
        });


        // viewId is used directly as an index into mDataList, so the adapter has to pass the row
        // position.
        adapter.setOnViewItemClickListener(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int viewId) {

//                任务类型 449748780001签到 449748780003观看时长

                TaskListItemBean taskListItemBean = mDataList.get(viewId);

                if (taskListItemBean != null) {

                    String taskType = taskListItemBean.getTaskType();
                    // A sign-in row sends a request only when its signStatus is 0 and no finish
                    // request is pending; once the row is set to 1, taps on it do nothing.
                    if ("449748780001".equals(taskType)) {

                        selectQianDaoPosition = viewId;
                        if (taskListItemBean.getSignStatus() == 0&&hasRequestFinished) {
                            String taskCode = taskListItemBean.getTaskCode();

                            finishTask(taskCode, true);

                        }
                    } else if ("449748780003".equals(taskType)) {
                        //观看时长 任务

                        String watchType = taskListItemBean.getWatchType();

                        // Watch type 449748790002 sends a finish request; after success the row's
                        // watch type becomes 449748790003, which matches neither branch here, so
                        // later taps do nothing. Watch type 449748790001 only closes the popup.
                        if ("449748790002".equals(watchType)) {

                            getWatchTimePosition = viewId;
                            if (hasRequestFinished) {

                                String taskCode = taskListItemBean.getTaskCode();
                                finishTask(taskCode, false);
                            }
                        } else if ("449748790001".equals(watchType)) {
                            //继续观看
                            popWindow.dismiss();
                        }



                    }

                }

            }


        });
    }

    public void finishTask(String taskCode, boolean isQianDao) {
        // Cleared before the request is built so taps arriving in the meantime skip finishTask.
        hasRequestFinished = false;

        HttpHelper httpHelper = new HttpHelper(mContext);

        TaskFinishRequest request = new TaskFinishRequest();
        request.setLiveRoomId(liveRoomId);
        request.setTaskCode(taskCode);
        long now = System.currentTimeMillis();

        // Whole seconds since mNowTime, truncated: with mNowTime 1,000,000 and now 1,125,500, the
        // difference is 125,500 ms, sent as 125.
        long watchSeconds = (now - mNowTime) / 1000;
        request.setUserWatchTimes((int) watchSeconds);

        // The API name is used both to build the request parameters and as the suffix of the ERP
        // URL.
        RequestParams requestForErp = JYHttpHandler.getRequest(mContext,
                request, "com_cmall_familyhas_api_ApiForLiveRoomFinishTask");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForLiveRoomFinishTask", requestForErp,
                TaskFinishResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String actions, HttpContext context) {
                        super.onHttpRequestSuccess(actions, context);
                        // Reset before the response is checked, so a null or rejected response
                        // still allows new taps.
                        hasRequestFinished = true;
                        TaskFinishResponse object = (TaskFinishResponse) context.getResponseObject();
                        if (object != null) {

                            int resultCode = object.getResultCode();

                            if (resultCode == 1) {


                                // For sign-in, the row changes only when the server also returns
                                // signStatus 1; for watch time, the row changes on any result code
                                // 1.
                                if (isQianDao) {
                                    int signStatus = object.getSignStatus();
                                    if(signStatus==1){
                                        mDataList.get(selectQianDaoPosition).setSignStatus(1);
                                    }

                                } else {
                                    mDataList.get(getWatchTimePosition).setWatchType("449748790003");
                                }

                                // Dismissing here fires the dismiss listener, so the callback runs
                                // before the prize dialog appears.
                                if (popWindow != null) {
                                    popWindow.dismiss();
                                }


                                String prizeType = object.getPrizeType();
                                String prizeValue = object.getPrizeValue();

                                TaskFinishDialog finishDialog = new TaskFinishDialog(mContext, prizeType, prizeValue);
                                finishDialog.show();
                                // Window attributes are changed after show(); the width is the
                                // screen width minus 60dp, so a 1080px screen gives 900px if 60dp
                                // converts to 180px.
                                WindowManager.LayoutParams params = finishDialog.getWindow().getAttributes();
                                params.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(mContext, 60);
                                finishDialog.getWindow().setAttributes(params);
                                finishDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                                finishDialog.getWindow().setGravity(Gravity.CENTER);




                                // Refreshes the rows for the updated item; the popup has already
                                // been dismissed at this point.
                                adapter.notifyDataSetChanged();



                            } else {
                                // Any result code other than 1 shows a toast, while a null
                                // response shows nothing.
                                ToastUtils.showLong(mContext, "网络错误");
                            }
                        }

                    }

                    @Override
                    public void onHttpRequestFailed(String actions, HttpContext context) {
                        super.onHttpRequestFailed(actions, context);
                        // An HTTP failure only clears the pending flag; the row and the popup stay
                        // as they were.
                        hasRequestFinished = true;
                    }

                });
    }

    /**
     * 弹窗显示
     *
     * @param parent 参考view
     */
    public void show(View parent) {
        // Centered in the window that holds parent; parent only supplies the window token.
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popWindow.setFocusable(true);//设置可以获取焦点
    }

    public void notifyData(List<TaskListItemBean> taskListItemBeanList) {
        // Does nothing while the popup is hidden, so data arriving then is not copied into
        // mDataList.
        if (popWindow.isShowing()) {
            // The identity check matters here: clearing the list and then adding all of the same
            // object would leave it empty.
            if (mDataList != taskListItemBeanList) {
                mDataList.clear();
                mDataList.addAll(taskListItemBeanList);
            }
            Log.e(TAG, "notifyData: "+mDataList.size() );
            // The adapter keeps the list it was built with, so the new items are copied into that
            // list and rows and taps read the same items.
            adapter.notifyDataSetChanged();
        }

    }

    public void dismiss(){
        // Sets popWindow to null after dismissing, so a repeated call does nothing; finishTask's
        // success path checks for null for the same reason.
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }


}
