/*
 * Generic CRUD over ORMLite. Each method builds a fresh DatabaseHelper, gets the Dao for the
 * entity class, makes one call and closes the helper in finally, so no connection is held between
 * calls. Only SQLException is caught; it is logged and turned into -1, an empty list or false. Any
 * other exception reaches the caller.
 */
package com.neusoft.innovation.bbtv.db;

import com.j256.ormlite.dao.Dao;
import com.neusoft.innovation.bbtv.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据存储相关操作
 */
public class DbOperator {

	/**
	 * 创建数据
	 * @param obj 需要创建的对象(包含类变量注解)
	 * @return > 0 成功,-1 失败
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int create(Object obj) {
		DatabaseHelper helper = new DatabaseHelper();
		try {
			// A null obj throws NullPointerException here, which the catch does not handle.
			Dao dao = helper.getDao(obj.getClass());
			// Returns the number of rows inserted, normally 1, and fills obj's generatedId field,
			// so the same object can later be passed to update or delete.
			return dao.create(obj);
		} catch (SQLException e) {
			Logger.error(e.toString());
		} finally {
			if (helper != null) {
				// queryForAll has already read the whole result into the list, so closing the
				// helper leaves the list usable.
				helper.close();
			}
		}
		return -1;

	}


	/**
	 * 查询数据
	 * @param className 数据类(可以通过.class获得)
	 * @return 详细数据的List
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List queryAll(Class className) {
		DatabaseHelper helper = new DatabaseHelper();
		List infos;
		try {
			Dao<Object, ?> dao = helper.getDao(className);
			infos = dao.queryForAll();
		} catch (SQLException e) {
			Logger.error(e.toString());
			// Falling back to an empty list means a caller cannot tell a failed query from an
			// empty table.
			infos = new ArrayList();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return infos;
	}

	/**
	 * 判断是否存在
	 * @param className 数据类
	 * @param map 查询字段的key和值
	 * @return 是否存在
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean exists(Class className, Map map) {
		DatabaseHelper helper = new DatabaseHelper();
		try {
			Dao<Object, ?> dao = helper.getDao(className);
			// Map keys are column names, and every entry must match by equality. For example,
			// {media_id: "m1"} with FavoriteEntity.class is true when any favorite row has
			// media_id m1.
			List infos = dao.queryForFieldValues(map);
			if (infos.size() > 0){
				return true;
			}
		} catch (SQLException e) {
			Logger.error(e.toString());
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return false;
	}

	/**
	 * 删除一条数据
	 * @param obj 数据
	 * @return > 0 成功,-1 失败
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int delete(Object obj) {
		DatabaseHelper helper = new DatabaseHelper();
		try {
			Dao dao = helper.getDao(obj.getClass());
			// Matches the row by obj's id field, so obj must carry the id set by create or a
			// query. Returns the number of rows removed, which is 0 when none matched.
			return dao.delete(obj);
		} catch (SQLException e) {
			Logger.error(e.toString());
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return -1;
	}

	/**
	 * 根据表中指定字段,查询数据(可以是多个字段)
	 * @param className 数据类(可以通过.class获得)
	 * @param fields 查询字段的key和值
	 * @return 表中符合查询字段的详细数据信息
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List queryByFields(Class className, Map fields) {
		DatabaseHelper helper = new DatabaseHelper();
		List infos;
		try {
			Dao<Object, ?> dao = helper.getDao(className);
			infos = dao.queryForFieldValues(fields);
		} catch (SQLException e) {
			Logger.error(e.toString());
			infos = new ArrayList();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return infos;
	}

	/**
	 * 修改一条数据
	 * @param obj 新数据内容
	 * @return > 0 成功,-1 失败
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int update(Object obj) {
		DatabaseHelper helper = new DatabaseHelper();
		try {
			Dao dao = helper.getDao(obj.getClass());
			// Writes all columns of the row whose id equals obj's id. Returns 0 when no row has
			// that id.
			return dao.update(obj);
		} catch (SQLException e) {
			Logger.error(e.toString());
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return -1;
	}

}
