/*
 * Exercises BaseService and SqlMapDao against the database set up by applicationContext.xml, one
 * behaviour per test: inserts with generated keys, updates with row counts, deletes by key or by
 * score bound, list and single reads, a stored procedure, error-message keys, transactions,
 * batches and how failures surface. Each test starts from an empty table because clear runs first.
 * The helpers build student maps and read counts and scores back through the service.
 */
package com.dt.jxhd.commons;

import static org.junit.Assert.*;

import com.dt.jxhd.commons.dao.Dao;
import com.dt.jxhd.commons.dao.SqlMapDao;
import com.dt.jxhd.commons.service.BaseService;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class BackEndTest {

	/**
	 * The context is static, so one Spring container serves every test; JUnit builds a new
	 * instance per test method, and the two instance fields fetch the same beans from it each
	 * time.
	 */
	static ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
	BaseService service = (BaseService) context.getBean("baseService");
	SqlMapDao dao = (SqlMapDao) context.getBean("dao");

	@Before
	public void clear() {
		// Deleting below Integer.MAX_VALUE removes every row with a smaller score, so counts in
		// each test start at zero.
		dao.deleteByExample(Dao.SQL_DELETE_BY_EXAMPLE, Example.minScore(Integer.MAX_VALUE));
	}

	/**
	 * Builds the parameter map the SQL statements read; a null value (id on insert, name on
	 * update) is still put in the map.
	 */
	Map<String, Object> student(Object id, String name, Object score) {
		Map<String, Object> student = new HashMap<String, Object>();
		student.put("id", id);
		student.put("name", name);
		student.put("score", score);
		return student;
	}

	Object add(String name, int score) {
		return service.insertBySqlAndReturn(Dao.SQL_INSERT, student(null, name, score));
	}

	Object count() {
		return service.getSingleData(Dao.SQL_GET_COUNT, null);
	}

	/**
	 * Result maps use upper-case column names, hence "SCORE" here and "NAME" below.
	 */
	Object score(Object id) {
		return ((Map) service.getSingleData(Dao.SQL_SELECT_BY_KEY, id)).get("SCORE");
	}

	@Test
	public void insert() {
		service.insertBySql(Dao.SQL_INSERT, student(null, "ann", 40));
		assertEquals(1, count());
	}

	@Test
	public void insertReturnsTheGeneratedKey() {
		// ann is added first so bob's key is not the first one issued, and reading 70 back by that
		// key shows it names bob's row.
		add("ann", 40);
		assertEquals(70, score(add("bob", 70)));
	}

	@Test
	public void update() {
		Object id = add("ann", 40);
		service.updateBySql(Dao.SQL_UPDATE_BY_KEY, student(id, null, 50));
		assertEquals(50, score(id));
	}

	@Test
	public void updateReturnsTheRowCount() {
		Object id = add("ann", 40);
		assertEquals(1, service.updateBySqlAndReturn(Dao.SQL_UPDATE_BY_KEY, student(id, null, 60)));
		assertEquals(60, score(id));
	}

	@Test
	public void deleteByKey() {
		Object id = add("ann", 40);
		service.deleteBySql(Dao.SQL_DELETE_BY_KEY, id);
		assertNull(service.getSingleData(Dao.SQL_SELECT_BY_KEY, id));
	}

	@Test
	public void readListAndSingleValue() {
		add("ann", 40);
		add("bob", 70);
		// With ann at 40 and bob at 70, a minimum of 50 keeps only bob.
		assertEquals(1, service.getListData(Dao.SQL_SELECT_BY_EXAMPLE, Example.minScore(50)).size());
		assertEquals(2, count());
	}

	@Test
	public void selectAndDeleteByExample() {
		add("ann", 40);
		add("bob", 70);
		// A bound of 60 deletes ann (40) and keeps bob (70); the select with a minimum of 0 then
		// lists what is left.
		dao.deleteByExample(Dao.SQL_DELETE_BY_EXAMPLE, Example.minScore(60));
		List rows = dao.selectByExample(Dao.SQL_SELECT_BY_EXAMPLE, Example.minScore(0));
		assertEquals(1, rows.size());
		assertEquals("bob", ((Map) rows.get(0)).get("NAME"));
	}

	@Test
	public void callProcedure() {
		Object id = add("ann", 40);
		service.callProcedure("addScore", Collections.singletonMap("delta", 5));
		assertEquals(45, score(id));
	}

	@Test
	public void errorMessageKey() {
		// The key is the prefix plus the code as a string, so null gives "error.database.null".
		assertEquals("error.database.42", service.getErrorMsg(42));
		assertEquals("error.database.null", service.getErrorMsg(null));
	}

	@Test
	public void connectionOfTheCurrentTransaction() throws Exception {
		SqlMapClient client = dao.getSqlMapClient();
		client.startTransaction();
		try {
			assertTrue(dao.getConnection().createStatement().executeQuery("select count(*) from student").next());
		} finally {
			// The test only reads, so the transaction is ended without a commit.
			client.endTransaction();
		}
	}

	@Test
	public void writeAfterBeginBatchIsCarriedOut() throws Exception {
		// beginBatch called outside a transaction does not hold back the insert that follows: the
		// count sees it at once.
		dao.beginBatch();
		add("ann", 40);
		assertEquals(1, count());
		SqlMapClient client = dao.getSqlMapClient();
		client.startTransaction();
		try {
			dao.beginBatch();
			client.insert(Dao.SQL_INSERT, student(null, "bob", 70));
			// Inside the transaction the insert is queued until executeBatch, which reports one
			// batched statement.
			assertEquals(1, client.executeBatch());
			client.commitTransaction();
		} finally {
			client.endTransaction();
		}
		assertEquals(2, count());
	}

	@Test
	public void failedWritesAreLoggedNotThrown() {
		StringWriter log = new StringWriter();
		Logger.getLogger(BaseService.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		Object id = add("ann", 40);
		// A second "ann" breaks a unique constraint; instead of throwing, the call returns a bare
		// Object and the cause goes to the BaseService log.
		assertEquals(Object.class, add("ann", 50).getClass());
		assertTrue(log.toString().contains("unique constraint"));
		// A non-numeric score on update likewise comes back as a bare Object.
		assertEquals(Object.class, service.updateBySqlAndReturn(Dao.SQL_UPDATE_BY_KEY, student(id, null, "x")).getClass());
	}

	@Test(expected = RuntimeException.class)
	public void failedReadReachesTheCaller() {
		// Reads are not handled like writes: an unknown statement id raises a RuntimeException to
		// the caller.
		service.getSingleData("noSuchStatement", null);
	}
}
