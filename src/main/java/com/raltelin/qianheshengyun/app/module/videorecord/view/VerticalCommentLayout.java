/*
 * Shows a vertical list of reply rows under one parent comment, optionally followed by a "view
 * more" row. addCommentsWithLimit rebuilds every row from a list: it inflates each row and fills
 * it in bindViewData. updateTargetComment rebinds one existing row in place. Click handlers in
 * each row forward item, like and more taps to the CommentItemClickListener, along with the parent
 * entity kept in item and the index kept in position. Children that are removed are offered to a
 * weak object pool through the hierarchy-change listener registered in init.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommnetListContentEntity;

import java.util.List;

/**
 * 为可以滚动设计的评论,包括单条评论，回复评论，查看更多三个样式
 */
public class VerticalCommentLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {

    private CommentItemClickListener onCommentItemClickListener;
    private List<VideoCommnetListContentEntity> mCommentBeans;
    private View moreView;
    /**
     * Receives each child removed from this layout. Its default capacity is 50; beyond that put
     * returns false and the child is not kept.
     */
    private SimpleWeakObjectPool<View> COMMENT_TEXT_POOL;
    private int totalCount=0;
    /**
     * One LayoutParams object shared by every row added through generateMarginLayoutParams.
     */
    private LayoutParams mLayoutParams;
    private int mCommentVerticalSpace;


    public VerticalCommentLayout(Context context) {
        super(context);
        init();
    }
    public VerticalCommentLayout(Context context, AttributeSet moreViewAttrs) {
        super(context, moreViewAttrs);
        init();
    }
    public VerticalCommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }
    /**
     * 评论项点击事件
     * @param onCommentItemClickListener
     */
    public void setOnCommentItemClickListener(CommentItemClickListener onCommentItemClickListener){
        this.onCommentItemClickListener=onCommentItemClickListener;
    }


    /**
     * 设置评论List布局参数
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mCommentVerticalSpace = DensityUtil.dip2px(getContext(), 2);
        COMMENT_TEXT_POOL = new SimpleWeakObjectPool<View>();
        // Registering this view as its own hierarchy listener routes the removals done by
        // removeAllViews through onChildViewRemoved.
        setOnHierarchyChangeListener(this);
    }


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Index reported by the click on the "view more" row. Only setPosition changes it; the
     * position argument of addCommentsWithLimit does not.
     */
    private int position;
    /**
     * Parent comment from the last addCommentsWithLimit call, passed as the last argument of
     * onItemClick.
     */
    private VideoCommnetListContentEntity item;

    /**
     * 对评论列表的控制
     * @param beans           评论实体
     * @param maxLine         最多显示条目
     * @param showChildOrNot  是否全部显示
     */
    public void addCommentsWithLimit(List<VideoCommnetListContentEntity> beans, int maxLine, boolean showChildOrNot, VideoCommnetListContentEntity videoCommnetListContentEntity, int position) {
        // item is replaced before the null check, so a call with null beans still changes it but
        // leaves the existing rows untouched.
        this.item=videoCommnetListContentEntity;
        if (beans == null) {
            return;
        }
        this.mCommentBeans = beans;      //父评论中的子评论

        removeAllViews();       //清空所有评论

        int commentSize = 0;
        int commentCnt = beans.size();
        // Number of rows: the whole list when showChildOrNot is set, otherwise at most maxLine.
        // For example, 5 beans with maxLine 2 give 2 rows, and 1 bean with maxLine 2 gives 1 row.
        if (showChildOrNot || (commentCnt < maxLine)) {
            commentSize = commentCnt;
        } else {
            commentSize = maxLine;
        }
//循环添加评论
        for (int i = 0; i < commentSize; i++) {
            View commentItemView = makeCommentItemView(beans.get(i), i,position);
            LinearLayout.LayoutParams marginLayoutParams = generateMarginLayoutParams(i);
            // addViewInLayout with preventRequestLayout set to true adds each child without asking
            // for a layout pass every time; the single requestLayout at the end covers all of
            // them.
            addViewInLayout(commentItemView, i, marginLayoutParams, true);
        }
        //添加查看更多评论
        if (beans.size() > 0 && !showChildOrNot) {
            // The more row appears only when rows were cut short. With 5 beans and maxLine 2 it
            // goes at index 2; with 2 beans and maxLine 2 the method returns here.
            if (beans.size() <= maxLine) {
                return;
            }
            moreView = makeMoreView(showChildOrNot);
            LinearLayout.LayoutParams marginLayoutParams = generateMarginLayoutParams(commentSize);
            addViewInLayout(moreView, commentSize, marginLayoutParams, true);
        }
        requestLayout();
    }


    /**
     * 更新当前评论
     * @param position
     * @param entity
     */
    public void updateTargetComment(int position, List<VideoCommnetListContentEntity> entity,int firstLevelPosition) {
        // Only the child whose index equals position is rebound, using the bean at that same index
        // of entity, so entity needs at least position+1 items. A position at or past the child
        // count changes nothing.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                View view = getChildAt(i);
                VideoCommnetListContentEntity videoCommnetListContentEntity = entity.get(i);

                if (videoCommnetListContentEntity != null && view != null) {
                    updateCommentData(view, videoCommnetListContentEntity, i,firstLevelPosition);
                    break;
                }
            }
        }
        requestLayout();
    }


    /**
     * 生成评论View
     */
    private View makeCommentItemView(VideoCommnetListContentEntity bean, int position,int firstLevelPosition) {
        return makeContentView(bean, position,firstLevelPosition);
    }

    /**
     * 添加评论Item
     */

    private void addCommentItemView(View commentItemView, VideoCommnetListContentEntity bean, int position,int firstLevelPosition) {
        LayoutParams lp = generateMarginLayoutParams(position);
        addViewInLayout(makeCommentItemView(bean, position,firstLevelPosition), position, lp, true);
    }


    /**
     * 更新评论Item数据
     */
    private void updateCommentData(View commentItemView, VideoCommnetListContentEntity bean, int position,int firstLevelPosition) {
        bindViewData(commentItemView, bean, position,firstLevelPosition);
    }


    private View makeContentView(VideoCommnetListContentEntity bean, int position, int firstLevelPosition) {
        // The row is inflated without a parent, so its LayoutParams come from the caller that adds
        // it.
        View itemView = View.inflate(getContext(), R.layout.item_comment_single__new, null);
        bindViewData(itemView, bean, position,firstLevelPosition);
        return itemView;
    }

    private void bindViewData(View itemView, final VideoCommnetListContentEntity bean, final int position,final int firstLevelPosition) {
        RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        final TextView tv_praise_num= (TextView) itemView.findViewById(R.id.tv_praise_num);

        final TextView tv_comment_item_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
        TextView tv_nickname = (TextView) itemView.findViewById(R.id.tv_username);
        TextView tv_publish_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
        ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        TextView tv_isAuthor=(TextView)itemView.findViewById(R.id.tv_isAuthor);

        tv_nickname.setText(bean.getNickName());
        tv_publish_time.setText(bean.getDateformat());
        ImageLoadManager.getInstance().getFrame().loadImage(getContext(), bean.getAvatar(), iv_head, R.drawable.personal_picture);

//设置点赞状态
        tv_praise_num.setCompoundDrawablesWithIntrinsicBounds("1".equals(bean.getIsPraise())?getContext().getResources().getDrawable(R.drawable.icon_praise_successed):getContext().getResources().getDrawable(R.drawable.icon_praise_comment_default), null, null, null);
        tv_praise_num.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),5));
//设置点赞量
        String loveNum= bean.getPraiseNum();
      try {
            // A count of 0 shows the word 赞 instead of a number. A value that fails to parse,
            // including null, leaves whatever text the TextView already had.
            int num = Integer.parseInt(loveNum);
            if (num == 0) {
                tv_praise_num.setText("赞");
            } else {
                tv_praise_num.setText( num+ "");
            }
        } catch (Exception e) {}

        //是否作者查看
        if("1".equals(bean.getIsAuthor())){
            tv_isAuthor.setVisibility(View.VISIBLE);
        }else{
            tv_isAuthor.setVisibility(View.GONE);
        }
// 分级展示
        //TODO 有点奇怪，为什么要这样判断
      String level=bean.getCommentsLevel();
        // Rows with level "3" show the reply form built by makeReplyCommentSpan, and rows with
        // level "2" show the plain content. Any other level leaves the content TextView unchanged.
        if("3".equals(level)){
            tv_comment_item_content.setText(makeReplyCommentSpan(bean));
        }else if("2".equals(level)){
            tv_comment_item_content.setText(bean.getContent());
        }


//点击回调处理
        rl_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentItemClickListener != null) {
                    onCommentItemClickListener.onItemClick(v, bean, position,item);
                }
            }
        });
//点赞按钮点击，更新数据
        tv_praise_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentItemClickListener != null) {
                    // The praise TextView itself is passed on, so the listener can update the
                    // count and the icon in place.
                    onCommentItemClickListener.onLikeClick(v, bean, position,tv_praise_num,firstLevelPosition);
                }
            }
        });
    }
    //查看更多
    private View makeMoreView(boolean showChildOrNot) {
        final View view = View.inflate(getContext(), R.layout.item_comment_new_more, null);
        LinearLayout ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
        LogUtils.e("makeMoreView", "makeMoreView --------" + showChildOrNot);
        ll_group.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentItemClickListener != null) {
                    onCommentItemClickListener.onMoreClick(v,position);
                }
            }
        });

        // The only caller in this class reaches this line with showChildOrNot false, so the group
        // is shown; true would hide it.
        ll_group.setVisibility(showChildOrNot ? GONE : VISIBLE);
return view;
    }

    private LayoutParams generateMarginLayoutParams(int position) {
        // Created once and then reused, so every row added through this method shares the same
        // object and the same margins.
        if (mLayoutParams == null) {
            mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Rows after the first get 1.2 times the 2dp spacing, cut down to an int; for example, a
        // spacing of 6px gives a top margin of 7px. Position 0 keeps whatever topMargin an earlier
        // call set on the shared object.
        if ((mCommentBeans != null) && (position > 0)) {
            mLayoutParams.topMargin = (int) (mCommentVerticalSpace * 1.2f);
        }
        return mLayoutParams;
    }











    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Called for each child taken out, including every row cleared by removeAllViews in
        // addCommentsWithLimit.
        COMMENT_TEXT_POOL.put(child);
    }

    /**
     * 用SpannableString对象，得到输出一个有颜色的字符串，后两个参数是起始的字符位置，前一个参数是起始颜色
     *
     * @param comment 评论
     * @return 返回字符串
     */
    public SpannableString makeReplyCommentSpan(VideoCommnetListContentEntity comment) {
        // Builds "回复 <nickname>:" followed by the content, then colors grey the characters from
        // index 2 up to 3 plus the nickname length. For example, the nickname "Tom" gives "回复
        // Tom:..." and the span covers indices 2 to 6 exclusive, which is the space and "Tom" but
        // not the colon. A null nickname makes length() throw a NullPointerException.
        String fmt = "回复 %s:";
        String replyStr = String.format(fmt, comment.getPnickName());
        replyStr += comment.getContent();
        SpannableString span = new SpannableString(replyStr);


        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, 2 + 1 + comment.getPnickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }
    /**
     * 评论项点击事件接口
     *
     */
    public interface CommentItemClickListener{
        //评论项点击
        public void onItemClick(View view, VideoCommnetListContentEntity bean, int position, VideoCommnetListContentEntity videoCommnetListContentEntity);
        //更多评论点击
        public void onMoreClick(View view,int position);
        //点赞按钮
        public void onLikeClick(View view, VideoCommnetListContentEntity bean, int position, View tv_praise_num, int firstLevelPosition);
    }




}
