package com.dalsaza.libs.core.dao.common;

import java.io.Serializable;
import java.util.List;

/**
 * Generic CRUD contract for one entity type M.
 */
public interface DAO<M> { 
	/**
	 * 数据的增  
	 * @param t
	 * @return
	 */
	long insert(M t); 
	/**
	 * 数据的删
	 * @param serializable
	 * @return
	 */
	int delete(Serializable serializable); 
	/**
	 * 数据的改
	 * @param t
	 * @return
	 */
	int update(M t); 
	/**
	 * 查找全部  
	 * @return
	 */
	List<M> findAll(); 
	/**
	 * 操作查找所有满足条件的信息
	 * @param condition
	 * @param conditionArgs
	 * @param orderBy
	 * @return
	 */
	public List<M> findByCondition(String condition,String[] conditionArgs,String orderBy); 
}
