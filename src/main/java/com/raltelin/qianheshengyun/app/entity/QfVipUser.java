/*
 * Pairs an overall amount string with a list of Qf records, so one object carries both the total
 * and the per-member entries. toString prints the list through each Qf's own toString.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @描述: 签粉会员
 */
public class QfVipUser implements Serializable {

	private static final long serialVersionUID = -8877959509973493414L;
	
	
	private String allmoney;/*总签粉金额*/
	private List<Qf> qf_list;
	public String getAllmoney() {
		return allmoney;
	}
	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}
	public List<Qf> getQf_list() {
		return qf_list;
	}
	public void setQf_list(List<Qf> qf_list) {
		this.qf_list = qf_list;
	}
	@Override
	public String toString() {
		return "QfVipUser [allmoney=" + allmoney + ", qf_list=" + qf_list + "]";
	}
	
	
}
