/*
 * Declares the data-access operations that services call, each taking a mapped statement name and
 * a parameter object. It also defines shared statement-name constants.
 */
package com.dt.jxhd.commons.dao;

import java.util.List;

public interface Dao {

    /**
     * These are names of mapped statements, passed as the sql argument of the methods below rather
     * than as SQL text.
     */
    public final static String SQL_INSERT="abatorgenerated_insert";
    public final static String SQL_UPDATE_BY_KEY="abatorgenerated_updateByPrimaryKey";
    public final static String SQL_SELECT_BY_KEY="abatorgenerated_selectByPrimaryKey";
    public final static String SQL_DELETE_BY_KEY="abatorgenerated_deleteByPrimaryKey";
    public final static String SQL_GET_COUNT="getCount";
    public final static String SQL_SELECT_BY_EXAMPLE="abatorgenerated_selectByExample";
    public final static String SQL_DELETE_BY_EXAMPLE="abatorgenerated_deleteByExample";
    public void insertBySql(String sql,Object map);
    public void deleteBySql(String sql,Object key);
    public void updateBySql(String sql,Object map);
    public List selectByExample(String sql,Object obj);
    public void deleteByExample(String sql,Object obj);
    public Object queryForObject(String sql, Object param);
    public List queryForList(String sql, Object param);
    public void callProcedure(String sql, Object param);
    /**
     * The returned value is whatever the implementation's insert yields, not the parameter object.
     */
    public Object insertBySqlAndReturn(String sql,Object map);
    public Object updateBySqlAndReturn(String sql, Object param);
}
