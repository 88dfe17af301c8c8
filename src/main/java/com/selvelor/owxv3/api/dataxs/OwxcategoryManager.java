/*
 * Reads, deletes and writes Owxcategory rows in a table whose name is a fixed base plus an
 * optional namespace suffix. Most operations come as a pair: one overload opens and closes its own
 * connection through the inherited openConnection and closeConnection, then delegates to an
 * overload that takes the caller's Connection. Loads turn each result row into an object marked
 * not new with its flags cleared. save inserts new objects or updates existing ones, naming only
 * the columns whose flags are set, and then clears the flags. The column index constants tie
 * fieldList arrays to S2J_FIELD_NAMES and to the partial row decoder.
 */
package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

// Handles saving and loading to/from database
public class OwxcategoryManager extends 
		SQLDatabaseManager {
	/**
	 * Base table name; tableID is this alone or this plus the namespace suffix.
	 */
	protected static final String tableNamebase = "owxcategory";

	/**
	 * Each constant is both an index into S2J_FIELD_NAMES and a case in decodeRow(rs, fieldList),
	 * so their order must match the array built in initialize.
	 */
	public static final int ROWID = 0;
	public static final int ID = 1;
	public static final int OWNER = 2;
	public static final int PARENT = 3;
	public static final int USAGECTR = 4;
	public static final int LEVEL = 5;
	public static final int STATIC = 6;

	public OwxcategoryManager() {
		tableID = tableNamebase;
		initialize();
	}

	public OwxcategoryManager(String tableNamespace) {
		// Example: namespace "_x" gives tableID "owxcategory_x"; null or "" gives "owxcategory".
		this.tableNamespace = tableNamespace;

		if (tableNamespace != null && tableNamespace.length() > 0) {
			tableID = tableNamebase + tableNamespace;
			} else {
			tableID = tableNamebase;
		}
		// Must run after tableID is set, because S2J_FIELD_NAMES embeds tableID as a prefix.
		initialize();
	}

	// initialize
	protected void initialize() {
		// Column order here is the order decodeRow(rs) reads by position 1 to 7.
		ALL_FIELDS = "\"rowid\",\"id\",\"owner\",\"parent\",\"usagectr\",\"level\",\"static\"";
		// Table-qualified column names, indexed by the constants above; used only to build the
		// select list of a field-restricted loadByWhere.
		S2J_FIELD_NAMES = new String[] {  
			tableID + ".\"rowid\"",
			tableID + ".\"id\"",
			tableID + ".\"owner\"",
			tableID + ".\"parent\"",
			tableID + ".\"usagectr\"",
			tableID + ".\"level\"",
			tableID + ".\"static\"",
		 };
	}

	//
	// load methods
	////////////////////////////////////////////

	// load by key
	public Owxcategory loadByKey(int _rowid)
		throws java.sql.SQLException {
		Connection _conn = null;
		try {
			// On an SQLException the connection is closed quietly and the original exception is
			// rethrown; on success it is closed before returning.
			_conn = openConnection();
			Owxcategory _val = loadByKey(_rowid, _conn);
			closeConnection(_conn);
			return _val;
		} catch (SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); }
				catch (SQLException x) { } // ignore
			}
			throw e;
		}
	}
	
	public Owxcategory loadByKey(int _rowid, final Connection _conn)
		throws java.sql.SQLException {
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID + " WHERE \"rowid\"=?");
	
			// The int key is widened to long for the parameter.
			_pstmt.setLong(1, _rowid);
			Owxcategory[] _list = loadByPreparedStatement(_pstmt);
			_pstmt.close();
			
			// No matching row gives null; if several rows match, only the first is returned.
			return (_list.length < 1) ? null : _list[0];
		} catch (SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); }
				catch (SQLException x) { } // ignore
			}
			throw e;
		}
	}
	
	// load all
	public Owxcategory[] loadAll()
		throws java.sql.SQLException {
		Connection _conn = null;
		try {
			_conn = openConnection();
			Owxcategory[] _list = loadAll(_conn);
			closeConnection(_conn);
			return _list;
		} catch (SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); }
				catch (SQLException x) { } // ignore
			}
			throw e;
		}
	}

	public Owxcategory[] loadAll(final Connection _conn)
		throws java.sql.SQLException {
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID);
			Owxcategory[] _list = loadByPreparedStatement(_pstmt);
			_pstmt.close();
			return _list;
		} catch (SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); }
				catch (SQLException x) { } // ignore
			}
			throw e;
		}
	}

	// load list by prepared statement
	public Owxcategory[] loadByPreparedStatement(PreparedStatement pstmt)
		throws java.sql.SQLException {
		// A null fieldList means every column is decoded, and maxRows 0 means no limit.
		return loadByPreparedStatement(pstmt, null, 0);
	}

	public Owxcategory[] loadByPreparedStatement
		(PreparedStatement pstmt, int maxRows)
		throws java.sql.SQLException {
		return loadByPreparedStatement(pstmt, null, maxRows);
	}

	public Owxcategory[] loadByPreparedStatement
		(PreparedStatement pstmt, int[] fieldList)
		throws java.sql.SQLException {
		return loadByPreparedStatement(pstmt, fieldList, 0);
	}

	public Owxcategory[] loadByPreparedStatement
		(PreparedStatement pstmt, int[] fieldList, int maxRows)
		throws java.sql.SQLException {
		ResultSet rs = null;
		try {
			rs = pstmt.executeQuery();
			Vector v = new Vector();
			// rs.next() runs before the limit test, so with maxRows 2 the third pass advances the
			// cursor, finds v.size() is 2 and stops after two rows.
			while (rs.next() &&
				(maxRows == 0 || v.size() < maxRows)) 
				{
				if (fieldList == null) v.addElement(decodeRow(rs));
				else v.addElement(decodeRow(rs, fieldList));
			}
			// Only the ResultSet is closed here; the PreparedStatement stays the caller's to
			// close.
			rs.close();
			// An empty result gives a zero-length array, never null.
			Owxcategory[] list = new Owxcategory[v.size()];
			v.copyInto(list);
			return list;
		} catch (SQLException e) {
			if (rs != null) {
				try { rs.close(); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}

	// load by where clause
	public Owxcategory[] loadByWhere(String where)
		throws java.sql.SQLException {
		// The where text is placed as given inside parentheses in the SQL; no parameters are
		// bound.
		return loadByWhere(where, (int[]) null, 0, (String) null);
	}
	
	public Owxcategory[] loadByWhere(String where, int maxRows)
		throws java.sql.SQLException {
		return loadByWhere(where, (int[]) null, maxRows, (String) null);
	}

	public Owxcategory[] loadByWhere(String where, String orderby, int maxRows)
		throws java.sql.SQLException {
		return loadByWhere(where, (int[]) null, maxRows, orderby);
	}

	public Owxcategory[] loadByWhere(String where, int[] fieldList)
		throws java.sql.SQLException {
		return loadByWhere(where, fieldList, 0, (String) null);
	}

	public Owxcategory[] loadByWhere(String where, int[] fieldList, int maxRows, String orderby)
		throws java.sql.SQLException {
		Connection conn = null;
		try {
			conn = openConnection();
			Owxcategory[] _list = loadByWhere(where, conn, fieldList, maxRows, orderby);
			closeConnection(conn);
			return _list;
		} catch (SQLException e) {
			if (conn != null) {
				try { closeConnection(conn); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}
	
	public Owxcategory[] loadByWhere
		(String where, final Connection conn)
		throws java.sql.SQLException {
		return loadByWhere(where, conn, (int[]) null, 0, (String) null);
	}
	
	public Owxcategory[] loadByWhere
		(String where, final Connection conn, final int[] fieldList)
		throws java.sql.SQLException {
		return loadByWhere(where, conn, fieldList, 0, (String) null);
	}
	
	public Owxcategory[] loadByWhere
		(String where, final Connection conn,
		final int[] fieldList, final int maxRows, final String orderby)
		throws java.sql.SQLException {
		String sql = null;
		// With a fieldList the select list follows fieldList order, which is the order
		// decodeRow(rs, fieldList) reads back. Example: {ID, LEVEL} gives select
		// owxcategory."id",owxcategory."level" from owxcategory  where (...). An index outside 0
		// to 6 throws ArrayIndexOutOfBoundsException here.
		if (fieldList != null) {
			final StringBuffer buff = new StringBuffer(128);
			buff.append("select ");
			for (int i = 0; i < fieldList.length; i++) {
				if (i != 0) buff.append(",");
				buff.append(S2J_FIELD_NAMES[fieldList[i]]);
			}
			buff.append(" from " + tableID + " ");
			// finish setting the query where clause
			buff.append(" where (" + where + ")");
			// A null orderby adds no ordering clause.
			if (orderby != null) buff.append(" order by " + orderby);
			sql = buff.toString();
		} else {
			sql = "select " + ALL_FIELDS + " from " + tableID +
				" where (" + where + ")";
			if (orderby != null) sql = sql + " order by " + orderby;
		}

		Statement stmt = null;
		ResultSet rs = null;
		try {
			// A plain Statement is used because the SQL text is already complete with no
			// placeholders.
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			Vector v = new Vector();
			while (rs.next() &&
				(maxRows == 0 || v.size() < maxRows)) {
				if (fieldList == null) v.addElement(decodeRow(rs));
				else v.addElement(decodeRow(rs, fieldList));
			}
			rs.close();
			stmt.close();
			Owxcategory[] _list = new Owxcategory[v.size()];
			v.copyInto(_list);
			return _list;
		} catch (SQLException e) {
			if (rs != null) {
				try { rs.close(); }
				catch (Exception x) { } // ignore
			}
			if (stmt != null) {
				try { stmt.close(); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}

	//
	// delete methods
	///////////////////////////////////////

	// delete by key
	public int deleteByKey(int _rowid)
		throws java.sql.SQLException {
		Connection _conn = null;
		try {
			_conn = openConnection();
			// Returns the number of rows the delete affected, which is 0 when no row has that key.
			int _rows = deleteByKey(_rowid, _conn);
			closeConnection(_conn);
			return _rows;
		} catch (SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}
	
	public int deleteByKey(int _rowid, final Connection _conn)
		throws java.sql.SQLException {
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement("DELETE from " + tableID + " WHERE \"rowid\"=?");
	
			_pstmt.setLong(1, _rowid);
			int _rows = _pstmt.executeUpdate();
			_pstmt.close();
			
			return _rows;
		} catch (SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}
	
	//
	// save methods
	///////////////////////////////////////

	public void save(Owxcategory obj)
		throws java.sql.SQLException {
		// An object with no flags set returns at once, without opening a connection.
		if (obj.isModifiedS2J() == false) return;
		Connection _conn = null;
		try {
			_conn = openConnection();
			save(obj, _conn);
			closeConnection(_conn);
		} catch (SQLException e) {
			if (_conn != null) {
			try { closeConnection(_conn); }
			catch (Exception x) { } // ignore
		  }
		  throw e;
		}
	}

	public void save(Owxcategory obj, final Connection _conn)
		throws java.sql.SQLException {
		int _dirtyCount;
		PreparedStatement _pstmt = null;
		try {
			// isNew picks INSERT; otherwise an UPDATE keyed on rowid is built.
			if (obj.isNew()) {
				// insert
				_dirtyCount = 0;
				// Each flagged column appends its quoted name and a comma; _dirtyCount counts how
				// many.
				final StringBuffer _sql = new StringBuffer("INSERT into " + tableID + " (");

				if (obj.rowidIsModifiedS2j()) {
					_sql.append("\"rowid\"").append(",");
					_dirtyCount++;
				}

				if (obj.idIsModifiedS2j()) {
					_sql.append("\"id\"").append(",");
					_dirtyCount++;
				}

				if (obj.ownerIsModifiedS2j()) {
					_sql.append("\"owner\"").append(",");
					_dirtyCount++;
				}

				if (obj.parentIsModifiedS2j()) {
					_sql.append("\"parent\"").append(",");
					_dirtyCount++;
				}

				if (obj.usagectrIsModifiedS2j()) {
					_sql.append("\"usagectr\"").append(",");
					_dirtyCount++;
				}

				if (obj.levelIsModifiedS2j()) {
					_sql.append("\"level\"").append(",");
					_dirtyCount++;
				}

				if (obj.staticIsModifiedS2j()) {
					_sql.append("\"static\"").append(",");
					_dirtyCount++;
				}

				// Drops the trailing comma after the last column name.
				_sql.setLength(_sql.length() - 1);
				_sql.append(")").append(" values (");
				// One placeholder per flagged column. Example: id and owner set gives INSERT into
				// owxcategory ("id","owner") values (?,?).
				for (int i = 0; i < _dirtyCount; i++) {
					_sql.append("?,");
				}
				_sql.setLength(_sql.length() - 1);
				_sql.append("" + ")");
				_pstmt = _conn.prepareStatement(_sql.toString());
				// The counter restarts and now serves as the 1-based parameter index; the binds
				// below must test the flags in the same order as the column list above.
				_dirtyCount = 0;

				if (obj.rowidIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getRowid());
				}

				if (obj.idIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getId());
				}

				if (obj.ownerIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getOwner());
				}

				if (obj.parentIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getParent());
				}

				if (obj.usagectrIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getUsagectr());
				}

				if (obj.levelIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getLevel());
				}

				if (obj.staticIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getStatic());
				}

				_pstmt.executeUpdate();
				_pstmt.close();
				
				
				// the sequence gives the key only when the insert did not name one
				if (!obj.rowidIsModifiedS2j()) {
					// currval returns the value this session last drew from the named sequence, so
					// it has to run on the same connection right after the insert.
					_pstmt = _conn.prepareStatement("SELECT currval('" + tableID + "_ROWID_seq')");
					final ResultSet _rs = _pstmt.executeQuery();
					if (_rs.next()) {
						// setRowid raises the rowid flag here, but the reset below clears it
						// again.
						obj.setRowid(_rs.getInt(1));
					}
					_rs.close();
				}
				
				// Marking the object not new makes its next save take the update path.
				obj.setIsNew(false);
				obj.resetIsModifiedS2J();
			} else {
				// update
				final StringBuffer _sql = new StringBuffer("UPDATE " + tableID + " SET ");

				if (obj.rowidIsModifiedS2j()) {
					_sql.append("\"rowid\"").append("=?,");
				}

				if (obj.idIsModifiedS2j()) {
					_sql.append("\"id\"").append("=?,");
				}

				if (obj.ownerIsModifiedS2j()) {
					_sql.append("\"owner\"").append("=?,");
				}

				if (obj.parentIsModifiedS2j()) {
					_sql.append("\"parent\"").append("=?,");
				}

				if (obj.usagectrIsModifiedS2j()) {
					_sql.append("\"usagectr\"").append("=?,");
				}

				if (obj.levelIsModifiedS2j()) {
					_sql.append("\"level\"").append("=?,");
				}

				if (obj.staticIsModifiedS2j()) {
					_sql.append("\"static\"").append("=?,");
				}

				// Drops the trailing comma after the last assignment.
				_sql.setLength(_sql.length() - 1);
				_sql.append(" WHERE ");
				_sql.append("\"rowid\"=?");
				_pstmt = _conn.prepareStatement(_sql.toString());
				_dirtyCount = 0;

				if (obj.rowidIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getRowid());
				}

				if (obj.idIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getId());
				}

				if (obj.ownerIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getOwner());
				}

				if (obj.parentIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getParent());
				}

				if (obj.usagectrIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getUsagectr());
				}

				if (obj.levelIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getLevel());
				}

				if (obj.staticIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getStatic());
				}

				// The key binds to the parameter after the last SET value. Example: only level set
				// gives UPDATE owxcategory SET "level"=? WHERE "rowid"=?, with level at 1 and
				// rowid at 2. The value used is getRowid() at save time, so after setRowid it is
				// the newly assigned key.
				_dirtyCount++;
				_pstmt.setLong(_dirtyCount, obj.getRowid());
				_pstmt.executeUpdate();
				
				// isNew stays false; only the flags are cleared.
				obj.resetIsModifiedS2J();
			}
			// Closes the last statement assigned to _pstmt. On the insert path that is the currval
			// query or the insert statement that was already closed.
			_pstmt.close();
		} catch (SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); }
				catch (Exception x) { } // ignore
			}
			throw e;
		}
	}

	//
	// private methods
	/////////////////////////////

	private Owxcategory decodeRow
	  (final ResultSet rs)
	  throws java.sql.SQLException {
		// Reads the seven columns by position in ALL_FIELDS order. getInt gives 0 for an SQL NULL.
		// The closing reset clears the flags the setters raised, so a freshly loaded object saves
		// nothing until it is changed.
		int pos = 0;
		final Owxcategory obj = new Owxcategory();

		obj.setRowid(rs.getInt(++pos));

		obj.setId(rs.getString(++pos));

		obj.setOwner(rs.getString(++pos));

		obj.setParent(rs.getInt(++pos));

		obj.setUsagectr(rs.getInt(++pos));

		obj.setLevel(rs.getInt(++pos));

		obj.setStatic(rs.getInt(++pos));

		obj.setIsNew(false);
		obj.resetIsModifiedS2J();
		return obj;
	}

	private Owxcategory decodeRow
	  (final ResultSet rs, final int[] fieldList)
	  throws java.sql.SQLException {
		// pos advances once per listed field, so result column i+1 holds fieldList[i]. Fields not
		// listed keep their defaults, 0 or null, and a code matching no case is skipped without
		// advancing pos.
		int pos = 0;
		final Owxcategory obj = new Owxcategory();

		for (int i = 0; i < fieldList.length; i++) {
			switch(fieldList[i]) {
				case OwxcategoryManager.ROWID:
					obj.setRowid(rs.getInt(++pos));
					break;

				case OwxcategoryManager.ID:
					obj.setId(rs.getString(++pos));
					break;

				case OwxcategoryManager.OWNER:
					obj.setOwner(rs.getString(++pos));
					break;

				case OwxcategoryManager.PARENT:
					obj.setParent(rs.getInt(++pos));
					break;

				case OwxcategoryManager.USAGECTR:
					obj.setUsagectr(rs.getInt(++pos));
					break;

				case OwxcategoryManager.LEVEL:
					obj.setLevel(rs.getInt(++pos));
					break;

				case OwxcategoryManager.STATIC:
					obj.setStatic(rs.getInt(++pos));
					break;

			}
		}

		// As in the full decoder, the object counts as stored and unmodified.
		obj.setIsNew(false);
		obj.resetIsModifiedS2J();
		return obj;
	}

}
