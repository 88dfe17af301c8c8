package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * owxfiles table manager class 
 */
 
public class OwxfilesManager extends SQLDatabaseManager
{
	// constants for sql building
	protected static final String tableNamebase = "owxfiles";

	// fields names
	public static final int	ROWID		= 0;
	/**
	 * These values index S2J_FIELD_NAMES and select cases in decodeRow, so they must follow the
	 * column order of ALL_FIELDS.
	 */
	public static final int	URL			= 1;
	public static final int	CATEGORY	= 2;
	public static final int	USAGECTR	= 3;
	public static final int	FTYPE		= 4;
	public static final int	FSIZE		= 5;
	public static final int	FINFO		= 6;
	
	// default constructor uses table owxfiles
	public OwxfilesManager()
	{
		super();
		tableID = tableNamebase;
		initialize();
	}

	// constructor with a table namespace appended to the table name
	public OwxfilesManager(String _tableNamespace)
	{
		super();
		tableNamespace = _tableNamespace;

		// A null or empty namespace falls back to the base name. Otherwise the namespace is
		// appended directly, e.g. "_x" gives "owxfiles_x".
		if((null == tableNamespace) || (tableNamespace.length() <= 0)) {
			tableID = tableNamebase;
		} else {
			tableID = tableNamebase + tableNamespace;
		}
		initialize();
	}
	
	// defining super class table edition
	protected void initialize()
	{
		 // The order here fixes result columns 1..7 as read by decodeRow(rs). Reordering one
		 // requires reordering the other.
		 ALL_FIELDS =
		 	"\"rowid\"" + ","
		 	+ "\"url\"" + ","
		 	+ "\"category\"" + ","
		 	+ "\"usagectr\"" + ","
		 	+ "\"ftype\"" + ","
		 	+ "\"fsize\"" + ","
		 	+ "\"finfo\"";
		 	
		// This is indexed by the field constants and qualified with tableID, so the table name
		// must be set before initialize runs.
		S2J_FIELD_NAMES = new String[] {
			tableID + ".\"rowid\"",
			tableID + ".\"url\"",
			tableID + ".\"category\"",
			tableID + ".\"usagectr\"",
			tableID + ".\"ftype\"",
			tableID + ".\"fsize\"",
			tableID + ".\"finfo\""
		};
		 
	}

	// Load one Owxfiles object from a database using its rowid unique key
	public Owxfiles loadByKey(int _rowid)
			throws java.sql.SQLException
	{
		Connection _conn = null;
		try {
			_conn = openConnection();
			Owxfiles _val = loadByKey(_rowid, _conn);
			closeConnection(_conn);
			return _val;
		}
		catch (java.sql.SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); } catch(java.sql.SQLException _ee) { /* ignore */ }
			}
			// The close error is swallowed so that the original SQLException is the one rethrown.
			throw e;
		}
	}

	// Load one Owxfiles object from a database using its rowid unique key
	public Owxfiles loadByKey(int _rowid, Connection _conn)
			throws java.sql.SQLException
	{
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement(
				"SELECT " +	ALL_FIELDS + " FROM " + tableID + 
				" WHERE \"rowid\"=?");
			_pstmt.setLong(1,_rowid);
			Owxfiles[] _list = loadByPreparedStatement(_pstmt);
			_pstmt.close();
			// No matching row gives null, not an exception.
			if (_list.length < 1) {
				return null;
			}
			return _list[0];
		}
		catch (java.sql.SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); } catch(java.sql.SQLException _ee) { /* ignore */ }
			}
			throw e;
		}
	}

	// Load all records of Owxfiles in the database
	public Owxfiles[] loadAll()
			throws java.sql.SQLException
	{
		Connection _conn = null;
		try {
			_conn = openConnection();
			Owxfiles[] _list = loadAll(_conn);
			closeConnection(_conn);
			return _list;
		}
		catch (java.sql.SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); } catch(java.sql.SQLException _ee) { /* ignore */ }
			}
			throw e;
		}
	}

	// Load all records of Owxfiles in the database
	public Owxfiles[] loadAll(Connection _conn)
			throws java.sql.SQLException
	{
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement(
				"SELECT " +	ALL_FIELDS + " FROM " + tableID );
			Owxfiles[] _list = loadByPreparedStatement(_pstmt);
			_pstmt.close();
			return _list;
		}
		catch (java.sql.SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); } catch(java.sql.SQLException _ee) { /* ignore */ }
			}
			throw e;
		}
	}

	// Load an array of Owxfiles objects given a PreparedStatement.
	// The caller is responsible for releasing the connection used by the
	// PreparedStatement
	public Owxfiles[] loadByPreparedStatement(PreparedStatement pstmt)
			throws java.sql.SQLException
	{
		return loadByPreparedStatement(pstmt, null, 0);
	}

	// Load an array of Owxfiles objects given a PreparedStatement.
	// The caller is responsible for releasing the connection used by the
	// PreparedStatement
	public Owxfiles[] loadByPreparedStatement(
			PreparedStatement pstmt, int maxRows)
			throws java.sql.SQLException
	{
		return loadByPreparedStatement(pstmt, null, maxRows);
	}

	// Load an array of Owxfiles objects given a PreparedStatement.
	// The caller is responsible for releasing the connection used by the
	// PreparedStatement
	public Owxfiles[] loadByPreparedStatement(
			PreparedStatement pstmt, int[] fieldList)
			throws java.sql.SQLException
	{
		return loadByPreparedStatement(pstmt, fieldList, 0);
	}

	// Load an array of Owxfiles objects given a PreparedStatement.
	// The caller is responsible for releasing the connection used by the
	// PreparedStatement
	public Owxfiles[] loadByPreparedStatement(
			PreparedStatement pstmt, int[] fieldList, int maxRows)
			throws java.sql.SQLException
	{
		ResultSet rs = null;
		try {
			rs = pstmt.executeQuery();
			Vector v = new Vector();
			// A maxRows of 0 means no limit. The loop stops once maxRows objects are collected,
			// e.g. 2 rows for maxRows=2.
			while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
				if (fieldList == null) {
					v.addElement(decodeRow(rs));
				} else {
					v.addElement(decodeRow(rs, fieldList));
				}
			}
			rs.close();
	
			Owxfiles[] list = new Owxfiles[v.size()];
			v.copyInto(list);
			return list;
		}
		catch (java.sql.SQLException e) {
			if (rs != null) {
				try { rs.close(); } catch(Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// Load an array of Owxfiles objects given an sql where clause
	public Owxfiles[] loadByWhere(String where)
			throws java.sql.SQLException
	{
		return loadByWhere(where, (int[]) null, 0, (String) null);
	}

	// Load an array of Owxfiles objects given an sql where clause
	// The upper bound is limited by maxRows parameter
	public Owxfiles[] loadByWhere( String where, int maxRows)
			throws java.sql.SQLException
	{
		return loadByWhere(where, (int[]) null, maxRows, (String) null);
	}
	
	// Load an array of Owxfiles objects given an sql where clause.
	// The result is sorted by orderby parameter.
	// The upper bound is limited by maxRows parameter.
	public Owxfiles[] loadByWhere(
			String where, String orderby, int maxRows)
			throws java.sql.SQLException
	{
		return loadByWhere(where, (int[]) null, maxRows, orderby);
	}

	// Load an array of Owxfiles objects given an sql where clause
	public Owxfiles[] loadByWhere(String where, int[] fieldList)
			throws java.sql.SQLException
	{
		return loadByWhere(where, fieldList, 0, (String) null);
	}

	// Load an array of Owxfiles objects given an sql where clause, 
	// an array specifying the subset of fields that should be loaded,
	// and a maximum number of records to get.
	// The result is sorted by orderby parameter.
	public Owxfiles[] loadByWhere(
			String where, int[] fieldList, int maxRows, String orderby)
			throws java.sql.SQLException
	{
		Connection conn = null;
		try {
			conn = openConnection();
			Owxfiles[] _list = loadByWhere(where, conn, fieldList, maxRows, orderby);
			closeConnection(conn);
			return _list;
		}
		catch (java.sql.SQLException e) {
			if (conn != null) {
				try { closeConnection(conn); } catch(Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// Load an array of Owxfiles objects given an sql where clause.
	public Owxfiles[] loadByWhere(
			String where, Connection conn)
			throws java.sql.SQLException
	{
		return loadByWhere(where, conn, (int[]) null, 0, (String) null);
	}

	// Load an array of Owxfiles objects given an sql where clause and
	// an array specifying the subset of fields that should be loaded.
	public Owxfiles[] loadByWhere(
			String where, Connection conn, int[] fieldList)
			throws java.sql.SQLException
	{
		return loadByWhere(where, conn, fieldList, 0, (String) null);
	}

	// Load an array of Owxfiles objects given an sql where clause. No more
	// than maxRows objects will be loaded.	The result is sorted by orderby parameter.
	public Owxfiles[] loadByWhere(
			String where, Connection conn, int[] fieldList, int maxRows, String orderby)
			throws java.sql.SQLException
	{
		String sql = null;
		if (fieldList != null) {
			StringBuffer buff = new StringBuffer(128);
			buff.append("select ");
			for (int i=0; i < fieldList.length; i++) {
				if (i != 0) buff.append(",");
				// Each fieldList entry must be one of the field constants. Any other value throws
				// ArrayIndexOutOfBoundsException before any SQL is sent. The selected columns
				// follow fieldList order, which decodeRow(rs, fieldList) relies on.
				buff.append(S2J_FIELD_NAMES[fieldList[i]]);
			}
			buff.append(
				" from " + tableID + " " );
			// The where text is inserted verbatim inside parentheses, so any OR it contains stays
			// grouped before the order by.
			buff.append(" where (" +  where + ")");
			if (orderby != null) {
				buff.append(" order by " + orderby);
			}
			sql = buff.toString();
		} else {
			sql = 
				"select " + ALL_FIELDS +
				" from " + tableID + 
				" where (" +  where + ")";
			if (orderby != null) {
				sql += " order by " + orderby;
			}
		}

		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			Vector v = new Vector();
			// A maxRows of 0 means no limit. Otherwise at most maxRows rows are decoded.
			while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
				if (fieldList == null) {
					v.addElement(decodeRow(rs));
				} else {
					v.addElement(decodeRow(rs, fieldList));
				}
			}
			rs.close();
			stmt.close();
	
			Owxfiles[] _list = new Owxfiles[v.size()];
			v.copyInto(_list);
			return _list;
		}
		catch (SQLException e) {
			if (rs != null) {
				try { rs.close(); } catch(Exception _ex) { /* ignore */}
			}
			if (stmt != null) {
				try { stmt.close(); } catch(Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// delete the Owxfiles object with the given rowid key
	// @returns the total number of records deleted in the database
	public int deleteByKey(int _rowid)
			throws java.sql.SQLException
	{
		Connection _conn = null;
		try {
			_conn = openConnection();
			int _rows = deleteByKey(_rowid, _conn);
			closeConnection(_conn);
			return _rows;
		}
		catch (java.sql.SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); } catch(Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// delete the Owxfiles object with the given rowid key
	// @returns the total number of records deleted in the database
	public int deleteByKey(int _rowid, Connection _conn)
			throws java.sql.SQLException
	{
		PreparedStatement _pstmt = null;
		try {
			_pstmt = _conn.prepareStatement(
				"DELETE from " + tableID + " WHERE \"rowid\"=?");
			_pstmt.setLong(1,_rowid);
			int _rows = _pstmt.executeUpdate();
			_pstmt.close();
			return _rows;
		}
		catch (java.sql.SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); } catch (Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// save Owxfiles object into database
	public void save(Owxfiles obj)
			throws java.sql.SQLException
	{
		// With nothing modified, this returns without opening a connection.
		if (!obj.isModifiedS2J()) {
			return;
		}
		Connection _conn = null;
		try {
			_conn = openConnection();
			save(obj, _conn);
			closeConnection(_conn);
		}
		catch (java.sql.SQLException e) {
			if (_conn != null) {
				try { closeConnection(_conn); } catch(Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// save Owxfiles object into database
	public void save(Owxfiles obj, Connection _conn)
			throws java.sql.SQLException
	{
		PreparedStatement _pstmt = null;
		try {
			// Does not exist yet => insert
			if (obj.isNew()) {
				int _dirtyCount = 0;
				StringBuffer _sql
						= new StringBuffer(
							"INSERT into " + tableID + " (");
				// Only modified columns are listed, so unset columns get their database defaults,
				// including rowid from its sequence.
				if(obj.rowidIsModifiedS2j()) {
					_sql.append("\"rowid\"").append(",");
					_dirtyCount++;
				}
				if(obj.urlIsModifiedS2j()) {
					_sql.append("\"url\"").append(",");
					_dirtyCount++;
				}
				if(obj.categoryIsModifiedS2j()) {
					_sql.append("\"category\"").append(",");
					_dirtyCount++;
				}
				if(obj.usagectrIsModifiedS2j()) {
					_sql.append("\"usagectr\"").append(",");
					_dirtyCount++;
				}
				if(obj.ftypeIsModifiedS2j()) {
					_sql.append("\"ftype\"").append(",");
					_dirtyCount++;
				}
				if(obj.fsizeIsModifiedS2j()) {
					_sql.append("\"fsize\"").append(",");
					_dirtyCount++;
				}
				if(obj.finfoIsModifiedS2j()) {
					_sql.append("\"finfo\"").append(",");
					_dirtyCount++;
				}

				// This drops the trailing comma. With no modified fields it drops the "(" instead
				// and the SQL fails. save(obj) returns early in that case.
				_sql.setLength(_sql.length()-1);
				_sql.append(") values (");
				for (int i=0; i < _dirtyCount; i++) {
					_sql.append("?,");
				}
				_sql.setLength(_sql.length()-1);
				_sql.append(")");
				_pstmt = _conn.prepareStatement(_sql.toString());
				// The second pass must test the flags in the same order as the column list so that
				// parameter indexes line up. For example, if url and fsize are modified, the
				// columns are (url,fsize) and the parameters are 1 and 2.
				_dirtyCount = 0;
				if(obj.rowidIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getRowid());
				}
				if(obj.urlIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getUrl());
				}
				if(obj.categoryIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getCategory());
				}
				if(obj.usagectrIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getUsagectr());
				}
				if(obj.ftypeIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getFtype());
				}
				if(obj.fsizeIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getFsize());
				}
				if(obj.finfoIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getFinfo());
				}
				_pstmt.executeUpdate();
				_pstmt.close();

				// get automatically generated id
				// the sequence gives the key only when the insert did not name one
				if (!obj.rowidIsModifiedS2j()) {
					_pstmt = _conn.prepareStatement(
						"SELECT currval('"+ tableID +"_ROWID_seq')");
					ResultSet _rs = _pstmt.executeQuery();
					if (_rs.next()) {
						// setRowid marks rowid as modified, which the reset below clears.
						obj.setRowid(_rs.getInt(1));
					}
					_rs.close();
				}
				obj.setIsNew(false);
				// This must follow setRowid, because setRowid marks rowid as modified again.
				obj.resetIsModifiedS2J();
			}
			// Already exists => update
			else {
				StringBuffer _sql
					= new StringBuffer(
							"UPDATE " + tableID + " SET ");

				if(obj.rowidIsModifiedS2j()) {
					_sql.append("\"rowid\"").append("=?,");
				}
				if(obj.urlIsModifiedS2j()) {
					_sql.append("\"url\"").append("=?,");
				}
				if(obj.categoryIsModifiedS2j()) {
					_sql.append("\"category\"").append("=?,");
				}
				if(obj.usagectrIsModifiedS2j()) {
					_sql.append("\"usagectr\"").append("=?,");
				}
				if(obj.ftypeIsModifiedS2j()) {
					_sql.append("\"ftype\"").append("=?,");
				}
				if(obj.fsizeIsModifiedS2j()) {
					_sql.append("\"fsize\"").append("=?,");
				}
				if(obj.finfoIsModifiedS2j()) {
					_sql.append("\"finfo\"").append("=?,");
				}


				// At least one field must be modified. Otherwise this cuts the space after SET and
				// the statement is not valid SQL. save(obj) checks this before calling here.
				_sql.setLength(_sql.length()-1);
				_sql.append(" WHERE ");
				_sql.append("\"rowid\"=?");

				_pstmt = _conn.prepareStatement(_sql.toString());
				int _dirtyCount = 0;
				if(obj.rowidIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getRowid());
				}
				if(obj.urlIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getUrl());
				}
				if(obj.categoryIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getCategory());
				}
				if(obj.usagectrIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getUsagectr());
				}
				if(obj.ftypeIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getFtype());
				}
				if(obj.fsizeIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setLong(_dirtyCount, obj.getFsize());
				}
				if(obj.finfoIsModifiedS2j()) {
					_dirtyCount++;
					_pstmt.setString(_dirtyCount, obj.getFinfo());
				}

				// The key is always the last parameter, at modified count plus one. With two
				// modified fields, rowid is parameter 3. If rowid itself was modified, this binds
				// the new value set on obj.
				_dirtyCount++;
				_pstmt.setLong(_dirtyCount, obj.getRowid());
				_pstmt.executeUpdate();
				obj.resetIsModifiedS2J();
			}
			// In the insert branch this closes the currval statement, which by then is the one
			// held in _pstmt (or the insert again, when it named its key).
			_pstmt.close();
		}
		catch (java.sql.SQLException e) {
			if (_pstmt != null) {
				try { _pstmt.close(); } catch (Exception _ex) { /* ignore */}
			}
			throw e;
		}
	}

	// Decode record values
	private Owxfiles decodeRow(ResultSet rs)
			throws java.sql.SQLException
	{
		Owxfiles obj = new Owxfiles();
		// getInt returns 0 for SQL NULL, so a null rowid, usagectr or fsize loads as 0.
		obj.setRowid(rs.getInt(1));
		obj.setUrl(rs.getString(2));
		obj.setCategory(rs.getString(3));
		obj.setUsagectr(rs.getInt(4));
		obj.setFtype(rs.getString(5));
		obj.setFsize(rs.getInt(6));
		obj.setFinfo(rs.getString(7));

		// The object is marked as already stored, so a later save updates it instead of inserting
		// it.
		obj.setIsNew(false);
		// The setters above set every modified flag, and this clears them all.
		obj.resetIsModifiedS2J();
		return obj;
	}
	// Decode record values depending a the specified subset of attributes
	private Owxfiles decodeRow(ResultSet rs, int[] fieldList)
			throws java.sql.SQLException
	{
		Owxfiles obj = new Owxfiles();
		int pos = 0;
		// pos advances only on a matched field, so result column positions follow fieldList order.
		// A duplicate entry reads the next column and sets the same field again.
		for(int i=0; i<fieldList.length; i++) {
			switch(fieldList[i]) {

				case ROWID:
					pos++;	
					obj.setRowid(rs.getInt(pos)); 
					break;
				case URL:
					pos++;	
					obj.setUrl(rs.getString(pos)); 
					break;
				case CATEGORY:
					pos++;	
					obj.setCategory(rs.getString(pos)); 
					break;
				case USAGECTR:
					pos++;	
					obj.setUsagectr(rs.getInt(pos)); 
					break;
				case FTYPE:
					pos++;	
					obj.setFtype(rs.getString(pos)); 
					break;
				case FSIZE:
					pos++;	
					obj.setFsize(rs.getInt(pos)); 
					break;
				case FINFO:
					pos++;	
					obj.setFinfo(rs.getString(pos)); 
					break;

			}
		}
		obj.setIsNew(false);
		obj.resetIsModifiedS2J();
		return obj;
	}
}
