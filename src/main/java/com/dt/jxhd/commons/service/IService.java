/*
 * Service contract of statement-name-plus-parameter calls; BaseService implements it and adds
 * methods beyond it.
 */
package com.dt.jxhd.commons.service;

import java.util.List;

public interface IService
{
		public void insertBySql(String sql, Object param);
        public void updateBySql(String sql, Object param);
		public void deleteBySql(String sql, Object param);       
        public List getListData(String sql, Object param);
        public Object getSingleData(String sql, Object param);
        public String getErrorMsg(Object param);

}
