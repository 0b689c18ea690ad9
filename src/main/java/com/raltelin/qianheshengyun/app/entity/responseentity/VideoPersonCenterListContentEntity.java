/*
 * Describes one video in a user's video list: owner details, title, picture and video URLs, review
 * status and reason, counts, frame size, follow and like flags, ad settings and a list of linked
 * goods. Every field is private with a plain getter and setter. Counts and flags are all strings,
 * while width and height are ints. The class is Serializable without a declared serialVersionUID,
 * so Java derives one from the class shape, and adding or removing members changes it.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.qianheshengyun.app.module.videorecord.bean.LinkGoodsSelectBean;

import java.io.Serializable;
import java.util.List;

public class VideoPersonCenterListContentEntity implements Serializable{
    /**
     * Kept apart from memberCode; this class neither links nor checks the two.
     */
    private String uid;
    private String shareUrl;//分享出去的地址
    /**
     * Like praiseNum, commentNum and scanNum, a count kept as a String, so numeric use needs
     * parsing and must allow null or non-digit text.
     */
    private String shareNum;
    private String status;//0待审核，1审核不通过,2审核通过
    private String approvalContent;//视频未过审的原因
    /**
     * Stored as raw text; no date parsing happens in this class.
     */
    private String createTime;
    private String videoCode;//视频的编号
    private String videoTitle;//标题
    private String praiseNum;//点赞的数量
    private String commentNum;//评论的数量
    private String videoPic;//图片地址
    private String videoUrl;//视频地址
    private String nickName;//昵称
    private String headPic;//头像地址
    private String memberCode;//用户的编号
    private String scanNum;//浏览的数量
    private String isPraise;//是否点赞，1表示点赞
    private String isCare;//是否关注该用户，0,表示没有，1表示关注
    /**
     * Frame size as ints; both read 0 when never set.
     */
    private int width;
    private int height;
    private String isAd;//是否添加了广告，有则按照广告内容走，无则按照普通逻辑走
    private String adLinkType;  //广告链接类型：0：无， 链接类型：1：PLM H5, 2:时尚家居, 3:品类,4:品牌, 5:商品
    /**
     * Plain strings that this class never validates or derives from other fields.
     */
    private String adLinkUrl;
    private String adPic;

    public String getIsAd() {
        return isAd;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public String getAdLinkType() {
        return adLinkType;
    }

    public void setAdLinkType(String adLinkType) {
        this.adLinkType = adLinkType;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public String getAdPic() {
        return adPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits to it change this object.
     */
    public List<LinkGoodsSelectBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<LinkGoodsSelectBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * Holds LinkGoodsSelectBean entries and stays null until set; declaring it below its accessors
     * does not change how it behaves.
     */
    private List<LinkGoodsSelectBean> infoList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getApprovalContent() {
        return approvalContent;
    }

    public void setApprovalContent(String approvalContent) {
        this.approvalContent = approvalContent;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string; the status codes in the field comment are not enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIsCare() {
        return isCare;
    }

    public void setIsCare(String isCare) {
        this.isCare = isCare;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
