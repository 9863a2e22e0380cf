/*
 * Forwards every call to the injected Dao, so setDao must run first. Insert, update, delete and
 * procedure calls catch any exception and only log its message. Callers never see those failures,
 * while the two read methods let exceptions propagate.
 */
package com.dt.jxhd.commons.service;

import com.dt.jxhd.commons.dao.Dao;

import java.util.List;

import org.apache.log4j.Logger;

public class BaseService implements IService {

	private static Logger log = Logger.getLogger(BaseService.class);

	private Dao dao;

	public void setDao(Dao dao) {
		this.dao = dao;
	}

	public void insertBySql(String sql, Object obj) {
		try {
			dao.insertBySql(sql, obj);
		} catch (Exception e) {
			// Only the message is logged and nothing is rethrown, so a caller cannot tell a failed
			// insert from a successful one.
			log.error(e.getMessage());
		}

	}
    
    public Object insertBySqlAndReturn(String sql,Object obj)
    {	Object obj_temp=new Object();
    	try {
    		obj_temp=dao.insertBySqlAndReturn(sql, obj );
    	} catch (Exception e) {
    		log.error(e.getMessage());
    	}
    	
         return obj_temp;
    }
     
	public void updateBySql(String sql, Object obj) {
		try {
			dao.updateBySql(sql, obj);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}
     
    public Object updateBySqlAndReturn(String sql, Object obj) {
    	
    	// As in insertBySqlAndReturn, a failure returns the placeholder Object rather than a row
    	// count.
    	Object obj_temp=new Object();
    	try {
    		obj_temp=dao.updateBySqlAndReturn(sql, obj);
    	} catch (Exception e) {
    		log.error(e.getMessage());
    	}
    	return obj_temp;
    }

	public void deleteBySql(String sql, Object obj) {
		try {
			dao.deleteBySql(sql, obj);
		} catch (Exception e) {
			log.error(e.getMessage());
		}

	}

	public List getListData(String sql, Object obj) {		
		return dao.queryForList(sql, obj);
	}
	public Object getSingleData(String sql, Object obj) {
		return dao.queryForObject(sql, obj);
	}

	public String getErrorMsg(Object obj) {
		// For example, getErrorMsg(42) gives "error.database.42", and a null argument gives
		// "error.database.null".
		return "error.database." + obj;
	}
	
	public void callProcedure(String sql, Object obj) {
		try {
			dao.callProcedure(sql, obj);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		
	}

}
