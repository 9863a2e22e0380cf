/*
 * Implements Dao on Spring's iBATIS support by handing each statement name and parameter to the
 * SqlMapClientTemplate. A SqlMapClient must therefore be set on this DAO before any call.
 * getConnection and beginBatch skip the template and reach the underlying SqlMapClient directly.
 */
package com.dt.jxhd.commons.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class SqlMapDao extends SqlMapClientDaoSupport implements Dao
{

	public Connection getConnection() throws Exception
	{
		return this.getSqlMapClientTemplate().getSqlMapClient()
				.getCurrentConnection();
	}
	
	public Object  insertBySqlAndReturn(String sql,Object map)
	{
		// In iBATIS, insert returns the key produced by a selectKey element in the mapped
		// statement, or null when there is none.
		return this.getSqlMapClientTemplate().insert(sql,
				map);
	} 
	
	public void  insertBySql(String sql,Object map)
	{
		this.getSqlMapClientTemplate().insert(sql,
				map);
	}
	

	public void deleteBySql(String sql,Object key)    
	{
		this.getSqlMapClientTemplate().delete(sql, key);
	}
	

	public void updateBySql(String sql,Object map)     
	{
		this.getSqlMapClientTemplate().update(sql, map);
	}

    public Object updateBySqlAndReturn(String sql, Object param) {
		 // The template returns the affected row count as an int, which is autoboxed to Integer
		 // here.
		 return this.getSqlMapClientTemplate().update(sql,
				 param);
    }
	 public Object queryForObject(String sql, Object param)
	  {
		 
		  return this.getSqlMapClientTemplate().queryForObject(sql, param);
	  }
	  

	  public List queryForList(String sql, Object param)
	  {
		  return this.getSqlMapClientTemplate().queryForList(
				sql, param);
	  }

	@Override
	public void deleteByExample(String sql, Object map) {
		// Behaves the same as deleteBySql; the deleted-row count is discarded.
		this.getSqlMapClientTemplate().delete(sql, map);
	}

	@Override
	public List selectByExample(String sql, Object map) {
		return  this.getSqlMapClientTemplate().queryForList(sql, map);
	}
	
	public void callProcedure(String sql, Object map)
	  {    
		 
		  // The procedure runs as a query and its result is discarded. Anything the statement
		  // writes into the parameter object stays visible to the caller.
		  this.getSqlMapClientTemplate().queryForObject(sql, map);
		 
	  }

	/**
	 * Starts a batch on this thread's SqlMapClient session, the one getConnection reads; statements
	 * run on that client join it until executeBatch or the commit runs it.
	 */
	public void beginBatch(){		
		try {
			getSqlMapClientTemplate().getSqlMapClient().startBatch();
		} catch (SQLException e) {
			// Converts the checked SQLException into Spring's unchecked DataAccessException, so
			// callers need no SQLException handling.
			throw getSqlMapClientTemplate().getExceptionTranslator().translate("beginBatch", null, e);
		}
	}

}
