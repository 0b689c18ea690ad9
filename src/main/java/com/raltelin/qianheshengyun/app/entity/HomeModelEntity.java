/*
 * Holds the data for one home-page column: display settings, start, end and system times, a
 * show-more link, share text and several nested item lists, nearly all as strings. Plain getters
 * and setters store and return the values without copying or checking them. The only derived value
 * is the row type, which getRowType works out on each call by matching columnType against codes
 * built from the number of BaseModelEntity.EmployeeRowTypes constants, so changing columnType
 * changes the row type. The class is Serializable with a fixed serialVersionUID, and
 * HomeTopThreeColumnEntity extends it.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.qianheshengyun.app.entity.responseentity.HomeRecommend;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeModelEntity extends BaseModelEntity implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes Java reject
	 * them with InvalidClassException.
	 */
	private static final long serialVersionUID = 7034009756784389078L;
	/**
	 * Most String fields start as the empty string, so their getters return "" rather than null
	 * until set; fields declared without an initializer, such as numLan, tagType and the share
	 * fields, start null.
	 */
	private String showName = "";
	private String columnsPerRow = "";
	private String hasEdgeDistance = "";
	private String startTime = ""; // 活动开始时间
	/**
	 * Public and also reached through getShowmoreLinkvalue and setShowmoreLinkvalue, so direct
	 * writes and setter calls change the same value.
	 */
	public String showmoreLinkvalue = "";
	private String showmoreTitle = "";
	/**
	 * Drives getRowType; the empty default matches no generated code, so a new entity reports row
	 * type 0.
	 */
	private String columnType = "";
	private String columnTypeName = "";
	private String columnName = "";// 专栏名字
	private String isShowmore = "";
	private String numLan;// 判断商品是否到货提醒
	private String endTime = "";
	// 传过来的值 1 连接 2 不是连接
	public String showmoreLinktype = "";
	private String sysTime = "";// 返回 的时间
	/**
	 * This list, rightTwoProductForContent, homePageMaybeLoveEntitys and homeRecommendList start
	 * empty, so callers can iterate without a null check until a setter passes null;
	 * buyerShowList, beforeTowProduct and the other lists start null.
	 */
	private List<HomeRowContentEntity> contentList = new ArrayList<HomeRowContentEntity>();// 数据列表
	private List<HomeRowContentEntity> rightTwoProductForContent = new ArrayList<HomeRowContentEntity>();

	private List<HomePageMaybeLoveEntity> homePageMaybeLoveEntitys = new ArrayList<HomePageMaybeLoveEntity>();//猜你喜欢列表
	private List<String> buyerShowAvatarList;//买家秀头像列表
	private String buyerShowIcon;//买家秀icon
	private List<BuyerShowEntity> buyerShowList;//买家秀列表
	private String total_integral;
	private String tagType;
	private String isRemind;//0表示可以点击，1表示不可以点击
	private String canEvaluateMainpic;//评价图片
	private String noticeMessage;//提醒的消息
	private List<BeforeTwoContentEntity> beforeTowProduct;//在前两后七上面的数据
	private List<BeforeTwoProductForContent> beforeTwoProductForContent;//前两条里面小条目数据
	private String activityPnm;
	private String ygActivityName;
	private String isShare = "";
	private String shareTitle;
	private String shareLink;
	private String sharePic;
	private String shareContent;
	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int intervalSecond;
    /**
     * Starts as "1", unlike the other strings, which start empty or null.
     */
    public String isDisplayAfterLogin = "1";
    public String recBarName;//tab名

	/**
	 * Reads recommendColumnList, which is declared further down; Java allows fields after the
	 * methods that use them.
	 */
	public List<RecommendTitleEntity> getRecommendColumnList() {
		return recommendColumnList;
	}

	public void setRecommendColumnList(List<RecommendTitleEntity> recommendColumnList) {
		this.recommendColumnList = recommendColumnList;
	}

	public String getColumnNameColor() {
		return columnNameColor;
	}

	public void setColumnNameColor(String columnNameColor) {
		this.columnNameColor = columnNameColor;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}
	/**
	 * Public and null until set, whether through setColumnBgpic or by direct assignment.
	 */
	public PicInfo columnBgpic;
	private int state;        //是否显示商品下架  0:显示    1:不显示
	private String futureProgram = "";   //未来节目单

	/**
	 * columnID, categoryCode, columnNameColor and recommendColumnList have no initializers and
	 * stay null until their setters run.
	 */
	private String columnID;
	private String categoryCode;
	private String columnNameColor;//团购折扣变颜色
	private List<RecommendTitleEntity> recommendColumnList;//团购折扣商品列表

	private List<HomeRecommend> homeRecommendList = new ArrayList<HomeRecommend>();//币券服务 商品列表

	public String getFutureProgram() {
		return futureProgram;
	}

	public void setFutureProgram(String futureProgram) {
		this.futureProgram = futureProgram;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getSharePic() {
		return sharePic;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getNumLan() {
		return numLan;
	}

	public void setNumLan(String numLan) {
		this.numLan = numLan;
	}

    /**
     * Not stored: each call recomputes the value from the current columnType, so there is no
     * cached row type to keep in step.
     */
    @Override
    public int getRowType() {
        return changeModelTypeToNumber();
    }

    public List<HomePageMaybeLoveEntity> getHomePageMaybeLoveEntitys() {
		return homePageMaybeLoveEntitys;
	}

	public void setHomePageMaybeLoveEntitys(List<HomePageMaybeLoveEntity> homePageMaybeLoveEntitys) {
		this.homePageMaybeLoveEntitys = homePageMaybeLoveEntitys;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public void setShowmoreLinkvalue(String showmoreLinkvalue) {
		this.showmoreLinkvalue = showmoreLinkvalue;
	}

	public String getShowmoreTitle() {
		return showmoreTitle;
	}

	public void setShowmoreTitle(String showmoreTitle) {
		this.showmoreTitle = showmoreTitle;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getIsShowmore() {
		return isShowmore;
	}

	public void setIsShowmore(String isShowmore) {
		this.isShowmore = isShowmore;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShowmoreLinktype() {
		return showmoreLinktype;
	}

	public void setShowmoreLinktype(String showmoreLinktype) {
		this.showmoreLinktype = showmoreLinktype;
	}

	/**
	 * Returns the list itself, so adding to or clearing it changes this entity; setContentList
	 * keeps the passed reference, and passing null replaces the empty default with null.
	 */
	public List<HomeRowContentEntity> getContentList() {
		return contentList;
	}

	public void setContentList(List<HomeRowContentEntity> contentList) {
		this.contentList = contentList;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getHasEdgeDistance() {
		return hasEdgeDistance;
	}

	public String getColumnsPerRow() {
		return columnsPerRow;
	}

	public void setHasEdgeDistance(String hasEdgeDistance) {
		this.hasEdgeDistance = hasEdgeDistance;
	}

	public void setColumnsPerRow(String columnsPerRow) {
		this.columnsPerRow = columnsPerRow;
	}

	public PicInfo getColumnBgpic() {
		return columnBgpic;
	}

	public void setColumnBgpic(PicInfo columnBgpic) {
		this.columnBgpic = columnBgpic;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	/**
	 * Adds nothing: every default comes from the field initializers above.
	 */
	public HomeModelEntity() {
	}

	/**
	 * Maps columnType to a zero-based index: for each i from 1 up to one less than the number of
	 * EmployeeRowTypes constants, it builds the string "44974716000" followed by 10000 + i and, on
	 * an exact match, takes i - 1.
	 */
	private int changeModelTypeToNumber() {
		int count = 0;
		// The loop does not stop on a match, but each i yields a distinct string, so at most one i
		// can match; with n constants the results range from 0 to n - 2.
		for (int i = 1; i < BaseModelEntity.EmployeeRowTypes.values().length; i++) {
			// For example, i = 3 builds "4497471600010003"; if columnType equals it, count becomes
			// 2. equals is called on the built string, so a null columnType simply fails to match.
			if (("44974716000" + (10000 + i)).equals(columnType)) {
				count = i - 1;

			}

		}
		// Returns 0 when nothing matches, including for a null or empty columnType, which is the
		// same value the i = 1 code yields.
		return count;
	}

	public int getIntervalSecond() {
		return intervalSecond;
	}

	public void setIntervalSecond(int intervalSecond) {
		this.intervalSecond = intervalSecond;
	}
	
	/**
	 * Accepts null, which replaces the "1" default.
	 */
	public void setIsDisplayAfterLogin(String isDisplayAfterLogin) {
		this.isDisplayAfterLogin = isDisplayAfterLogin;
	}
	
	public String getIsDisplayAfterLogin() {
		return isDisplayAfterLogin;
	}

	public List<HomeRecommend> getHomeRecommendList() {
		return homeRecommendList;
	}

	public void setHomeRecommendList(List<HomeRecommend> homeRecommendList) {
		this.homeRecommendList = homeRecommendList;
	}

	public String getActivityPnm() {
		return activityPnm;
	}

	public void setActivityPnm(String activityPnm) {
		this.activityPnm = activityPnm;
	}

	public String getYgActivityName() {
		return ygActivityName;
	}

	public void setYgActivityName(String ygActivityName) {
		this.ygActivityName = ygActivityName;
	}

	public List<BeforeTwoProductForContent> getBeforeTwoProductForContent() {
		return beforeTwoProductForContent;
	}

	public void setBeforeTwoProductForContent(List<BeforeTwoProductForContent> beforeTwoProductForContent) {
		this.beforeTwoProductForContent = beforeTwoProductForContent;
	}

	public void setColumnTypeName(String columnTypeName) {
		this.columnTypeName = columnTypeName;
	}
	
	public String getColumnTypeName() {
		return columnTypeName;
	}

	public List<BeforeTwoContentEntity> getBeforeTowProduct() {
		return beforeTowProduct;
	}

	public void setBeforeTowProduct(List<BeforeTwoContentEntity> beforeTowProduct) {
		this.beforeTowProduct = beforeTowProduct;
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public void setNoticeMessage(String noticeMessage) {
		this.noticeMessage = noticeMessage;
	}

	public String getTotal_integral() {
		return total_integral;
	}

	public void setTotal_integral(String total_integral) {
		this.total_integral = total_integral;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public String getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}

	public String getCanEvaluateMainpic() {
		return canEvaluateMainpic;
	}

	public void setCanEvaluateMainpic(String canEvaluateMainpic) {
		this.canEvaluateMainpic = canEvaluateMainpic;
	}

	/**
	 * Returns null until setBuyerShowAvatarList is called, since this list has no initializer.
	 */
	public List<String> getBuyerShowAvatarList() {
		return buyerShowAvatarList;
	}

	public void setBuyerShowAvatarList(List<String> buyerShowAvatarList) {
		this.buyerShowAvatarList = buyerShowAvatarList;
	}

	public String getBuyerShowIcon() {
		return buyerShowIcon;
	}

	public void setBuyerShowIcon(String buyerShowIcon) {
		this.buyerShowIcon = buyerShowIcon;
	}

	public List<BuyerShowEntity> getBuyerShowList() {
		return buyerShowList;
	}

	public void setBuyerShowList(List<BuyerShowEntity> buyerShowList) {
		this.buyerShowList = buyerShowList;
	}

	/**
	 * Returns the live list, empty by default, so changes made through it are seen by this entity.
	 */
	public List<HomeRowContentEntity> getRightTwoProductForContent() {
		return rightTwoProductForContent;
	}

	public void setRightTwoProductForContent(List<HomeRowContentEntity> rightTwoProductForContent) {
		this.rightTwoProductForContent = rightTwoProductForContent;
	}

	/**
	 * Prints each list through its elements' own toString, so the output grows with the lists;
	 * null fields and lists print as "null".
	 */
	@Override
	public String toString() {
		return "HomeModelEntity{" +
				"showName='" + showName + '\'' +
				", columnsPerRow='" + columnsPerRow + '\'' +
				", hasEdgeDistance='" + hasEdgeDistance + '\'' +
				", startTime='" + startTime + '\'' +
				", showmoreLinkvalue='" + showmoreLinkvalue + '\'' +
				", showmoreTitle='" + showmoreTitle + '\'' +
				", columnType='" + columnType + '\'' +
				", columnTypeName='" + columnTypeName + '\'' +
				", columnName='" + columnName + '\'' +
				", isShowmore='" + isShowmore + '\'' +
				", numLan='" + numLan + '\'' +
				", endTime='" + endTime + '\'' +
				", showmoreLinktype='" + showmoreLinktype + '\'' +
				", sysTime='" + sysTime + '\'' +
				", contentList=" + contentList +
				", rightTwoProductForContent=" + rightTwoProductForContent +
				", homePageMaybeLoveEntitys=" + homePageMaybeLoveEntitys +
				", buyerShowAvatarList=" + buyerShowAvatarList +
				", buyerShowIcon='" + buyerShowIcon + '\'' +
				", buyerShowList=" + buyerShowList +
				", total_integral='" + total_integral + '\'' +
				", tagType='" + tagType + '\'' +
				", isRemind='" + isRemind + '\'' +
				", canEvaluateMainpic='" + canEvaluateMainpic + '\'' +
				", noticeMessage='" + noticeMessage + '\'' +
				", beforeTowProduct=" + beforeTowProduct +
				", beforeTwoProductForContent=" + beforeTwoProductForContent +
				", activityPnm='" + activityPnm + '\'' +
				", ygActivityName='" + ygActivityName + '\'' +
				", isShare='" + isShare + '\'' +
				", shareTitle='" + shareTitle + '\'' +
				", shareLink='" + shareLink + '\'' +
				", sharePic='" + sharePic + '\'' +
				", shareContent='" + shareContent + '\'' +
				", intervalSecond=" + intervalSecond +
				", recBarName='" + recBarName + '\'' +
				", columnBgpic=" + columnBgpic +
				", state=" + state +
				", futureProgram='" + futureProgram + '\'' +
				", columnID='" + columnID + '\'' +
				", categoryCode='" + categoryCode + '\'' +
				", columnNameColor='" + columnNameColor + '\'' +
				", recommendColumnList=" + recommendColumnList +
				", homeRecommendList=" + homeRecommendList +
				'}';
	}
}
