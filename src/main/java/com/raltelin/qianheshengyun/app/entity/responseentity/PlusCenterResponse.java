package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PlusCenterResponse extends BaseResponse implements Serializable {
	public PlusCenterResponse.PlusMemberInfo memberInfo;
	public PlusCenterResponse.PlusInfo plusInfo;

	/**
	 * Static nested types let Gson build memberInfo and plusInfo without a PlusCenterResponse
	 * instance; each holds the keys of its own JSON object.
	 */
	public static class PlusMemberInfo implements Serializable {
		public String avatar;
		/**
		 * Reads 0 when absent, the same as a sent 0.
		 */
		public int privilegeflag;
		public String nickName;
		public String expireDate;
		public String saveMoney;

		public String getAvatar() {
			return avatar;
		}

		public int getPrivilegeflag() {
			return privilegeflag;
		}

		public String getNickName() {
			return nickName;
		}

		public String getExpireDate() {
			return expireDate;
		}

		public String getSaveMoney() {
			return saveMoney;
		}
	}

	public static class PlusInfo implements Serializable {
		public String sellPrice;
		public String showPrice;
		public String privilegeDesc;
		public String plusSkuCode;
		public String plusProductCode;
		public String plusName;
		/**
		 * Element type comes from this field's generic signature, so Gson builds PlusPrivilege
		 * objects; a null or absent key leaves the list null.
		 */
		public List<PlusPrivilege> plusPrivilageInfos;

		public String getSellPrice() {
			return sellPrice;
		}

		public String getShowPrice() {
			return showPrice;
		}

		public String getPrivilegeDesc() {
			return privilegeDesc;
		}

		public String getPlusSkuCode() {
			return plusSkuCode;
		}

		public String getPlusProductCode() {
			return plusProductCode;
		}

		public String getPlusName() {
			return plusName;
		}

		public List<PlusPrivilege> getPlusPrivilageInfos() {
			return plusPrivilageInfos;
		}
	}

	public static class PlusPrivilege implements Serializable {
		public String privilegeUrl;
		public String privilegeName;
		/**
		 * Same key name as in PlusInfo, but read from each privilege object, not from plusInfo.
		 */
		public String privilegeDesc;
		public String privilegeType;
		public String privilegeValue;

		public String getPrivilegeUrl() {
			return privilegeUrl;
		}

		public String getPrivilegeName() {
			return privilegeName;
		}

		public String getPrivilegeDesc() {
			return privilegeDesc;
		}

		public String getPrivilegeType() {
			return privilegeType;
		}

		public String getPrivilegeValue() {
			return privilegeValue;
		}
	}
}
