/*
 * Runs each service and DAO operation once in sequence and prints its result: it inserts the
 * students given as arguments, counts them, runs the addScore procedure, sets the first student to
 * 100, deletes scores below 60, deletes the first student by key, prints an error key and opens a
 * batch and a transaction. The key of the first insert is carried through to the update and the
 * key delete.
 */
package com.dt.jxhd.commons;

import com.dt.jxhd.commons.dao.Dao;
import com.dt.jxhd.commons.dao.SqlMapDao;
import com.dt.jxhd.commons.service.BaseService;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The caller's part: wires SqlMapDao and BaseService through applicationContext.xml to an
 * in-memory HSQLDB and runs every job. Each argument is an item name=score.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		BaseService service = (BaseService) context.getBean("baseService");
		SqlMapDao dao = (SqlMapDao) context.getBean("dao");
		Object firstId = null;
		for (String arg : args) {
			// The limit of 2 keeps everything after the first "=" in the score, so "ann=4=0" fails
			// in Integer.valueOf; an argument with no "=" has no item[1].
			String[] item = arg.split("=", 2);
			Map<String, Object> student = new HashMap<String, Object>();
			student.put("name", item[0]);
			student.put("score", Integer.valueOf(item[1]));
			Object id = service.insertBySqlAndReturn(Dao.SQL_INSERT, student);
			System.out.println("insert " + item[0] + ": " + id);
			// Keeps only the first key; with no arguments firstId stays null and is passed as is
			// to the update and deletes.
			if (firstId == null) {
				firstId = id;
			}
		}
		Object count = service.getSingleData(Dao.SQL_GET_COUNT, null);
		System.out.println("count: " + count);
		service.callProcedure("addScore", Collections.singletonMap("delta", 5));
		// Integer.MIN_VALUE as the minimum lets every row through, so this lists the whole table.
		System.out.println("after add_score(5): " + service.getListData(Dao.SQL_SELECT_BY_EXAMPLE, minScore(Integer.MIN_VALUE)));
		Map<String, Object> update = new HashMap<String, Object>();
		update.put("id", firstId);
		update.put("score", 100);
		System.out.println("update " + firstId + " to 100, rows: " + service.updateBySqlAndReturn(Dao.SQL_UPDATE_BY_KEY, update));
		// The first student now scores 100, so this delete leaves it and only the key delete below
		// removes it.
		dao.deleteByExample(Dao.SQL_DELETE_BY_EXAMPLE, minScore(60));
		System.out.println("after delete below 60: " + dao.selectByExample(Dao.SQL_SELECT_BY_EXAMPLE, minScore(Integer.MIN_VALUE)));
		service.deleteBySql(Dao.SQL_DELETE_BY_KEY, firstId);
		System.out.println("after delete of " + firstId + ": " + service.getSingleData(Dao.SQL_SELECT_BY_KEY, firstId));
		// The count object is used as the code, so three inserts give "error.database.3".
		System.out.println("error key: " + service.getErrorMsg(count));
		dao.beginBatch();
		System.out.println("batch begun");
		SqlMapClient client = dao.getSqlMapClient();
		client.startTransaction();
		try {
			System.out.println("transaction connection: " + (dao.getConnection() != null));
		} finally {
			client.endTransaction();
		}
		// Closes the context only after the last step has used its beans.
		context.close();
	}

	static Map<String, Object> minScore(int minScore) {
		return Collections.<String, Object>singletonMap("minScore", minScore);
	}
}
