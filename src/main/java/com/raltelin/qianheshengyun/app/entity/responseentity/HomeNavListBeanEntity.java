/*
 * Describes one navigation entry: a code, a name, a display position, an icon with its width and
 * height, plus a default flag and remark. Value equality is built from six of these fields. equals
 * and hashCode use the same six, so entries behave consistently as keys in hash-based collections.
 * defaultFlag and remark are carried and accessible but play no part in equality, hashing or
 * toString.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

public class HomeNavListBeanEntity implements Serializable {

    private String defaultFlag;

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    /**
     * No-argument constructor leaves every String null and every int 0, for code that fills fields
     * through setters.
     */
    public HomeNavListBeanEntity() {
    }

    /**
     * Sets the six identity fields in one call; defaultFlag and remark stay null.
     */
    public HomeNavListBeanEntity(String navCode, String navName, int position, String icon, int iconWith, int iconHeight) {
        this.navCode = navCode;
        this.navName = navName;
        this.position = position;
        this.icon = icon;
        this.iconWith = iconWith;
        this.iconHeight = iconHeight;
    }

    /**
     * 栏目编号
     */
    private String navCode;

    /**
     * 栏目名称
     */
    private String navName;

    /**
     * 显示的位置
     */
    private int position;

    private String icon;

    /**
     * 图片尺寸宽度
     */
    private int iconWith;

    /**
     * 图片尺寸高度
     */
    private int iconHeight;

    public String getNavCode() {
        return navCode;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconWith() {
        return iconWith;
    }

    public void setIconWith(int iconWith) {
        this.iconWith = iconWith;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }


    @Override
    public String toString() {
        return "HomeNavListBeanEntity{" +
                "navCode='" + navCode + '\'' +
                ", navName='" + navName + '\'' +
                ", position=" + position +
                ", icon='" + icon + '\'' +
                ", iconWith=" + iconWith +
                ", iconHeight=" + iconHeight +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        HomeNavListBeanEntity that = (HomeNavListBeanEntity) o;

        // Primitive fields are checked first because they are cheap; the three String fields then
        // compare null-safely, with two nulls counting as equal.
        if (position != that.position)
            return false;
        if (iconWith != that.iconWith)
            return false;
        if (iconHeight != that.iconHeight)
            return false;
        if (navCode != null ? !navCode.equals(that.navCode) : that.navCode != null)
            return false;
        if (navName != null ? !navName.equals(that.navName) : that.navName != null)
            return false;
        return icon != null ? icon.equals(that.icon) : that.icon == null;

    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. Example: with all Strings null, position 2 and both sizes 0, the value
        // goes 0, 0, 2, 62, 1922, 59582.
        int result = navCode != null ? navCode.hashCode() : 0;
        result = 31 * result + (navName != null ? navName.hashCode() : 0);
        result = 31 * result + position;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + iconWith;
        result = 31 * result + iconHeight;
        return result;
    }
}
