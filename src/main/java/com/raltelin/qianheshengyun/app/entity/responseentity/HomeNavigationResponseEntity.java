/*
 * Carries the navigation setup returned with a base response: a list of navigation items, version
 * strings for navigation and ad navigation, option flags, and two optional banner objects. Every
 * field is public and read or written directly, with no accessors. Both nested bean classes are
 * non-static, so each of their instances is tied to an enclosing instance of this response.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.NewNavigation;

import java.util.List;

public class HomeNavigationResponseEntity extends BaseResponse {

    public List<NewNavigation> navigationList;

    public String navigationVersion;

    public String adNavigationVersion;

    public String option;

    public AdNavigationRBean searchRiAdObj;
    public RedPackageRBean redPackage;
    public String adOption;//1:有值，2:为null

    /**
     * All fields are public; isHas is a boxed Boolean, so it may be null as well as true or false,
     * and unboxing a null throws NullPointerException.
     */
    public class RedPackageRBean {
        /**
         * isHas : true
         * ygActivityName : UAT系统环境上线测试001
         * navigationTyp : 4
         * linkVal : ceshi
         * linkType : 0
         * linkTo : 0
         * navigationName : null
         */

        public Boolean isHas;
        public String ygActivityName;
        public String navigationTyp;
        public String linkVal;
        public String linkType;
        public String linkTo;
        public String navigationName;
        public String showPicURL;
        public String minProgramId;
        public String activityPnm;
    }

    /**
     * Shares most field names with RedPackageRBean but has no activity name, mini program id or
     * activityPnm; isHas here is also a boxed Boolean that may be null.
     */
    public class AdNavigationRBean {
        /**
         * linkVal : 32344
         * linkTo : 1
         * navigationTyp : 0
         * linkType : 3
         * showPicURL : /group1/M00/00/02/qEGGXV4emW6APOPyAAAC3FY1U-Y214.png
         * isHas : true
         */

        public String linkVal;
        public String linkTo;
        public String navigationTyp;
        public String linkType;
        public String navigationName;
        public String showPicURL;
        public Boolean isHas;
    }


}
