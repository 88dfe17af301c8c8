/*
 * Reads, inserts, updates and deletes rows of the owxfields table, or of a namespaced copy whose
 * name is fixed in the constructor, through JDBC on top of SQLDatabaseManager. Each public load,
 * delete and save method comes in a pair: the variant without a Connection opens one, hands it to
 * the variant that takes it, and closes it on success or failure. Loads turn result rows into
 * Owxfields objects through decodeRow, either all eight columns in fixed order or a subset named
 * by the column-number constants. Saving builds its INSERT or UPDATE from the object's per-column
 * ...IsModifiedS2j() checks, so only columns reported as modified are written.
 */
package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Timestamp;
import java.sql.Types;

/** 
 * OwxfieldsManager
 *
 * This class is used to find, load, create and save rows in the 
 * owxfields table. 
 *
 */
public class OwxfieldsManager extends SQLDatabaseManager {

  /**
   * Base table name "owxfields" this manager instance loads objects from.
   */
  protected static final java.lang.String tableNamebase = "owxfields";

  // definition of the column numbers
  public static final int ROWID = 0;
  /**
   * Each constant is both an index into S2J_FIELD_NAMES and a fieldList entry for partial loads;
   * decodeRow(rs) reads the column at position constant+1, which matches the order of ALL_FIELDS.
   */
  public static final int SRCTBL = 1;
  public static final int SRCROWID = 2;
  public static final int FNAME = 3;
  public static final int TEXTVAL = 4;
  public static final int NUMBERVAL = 5;
  public static final int DATEVAL = 6;
  public static final int TYPE = 7;

  /**
   * tableID must be set before initialize(), because initialize prefixes every qualified column
   * name with it.
   */
  public OwxfieldsManager() {
  	tableID = tableNamebase;
	initialize();
  }

  /**
   * Creates a manager whose table name is tableNamebase followed by
   * tableNamespace, if tableNamespace is not empty.
   */
  public OwxfieldsManager(java.lang.String tableNamespace) {

	// A null or empty namespace falls back to the bare name; otherwise it is appended directly, so
	// _a gives owxfields_a.
	this.tableNamespace = tableNamespace;
	if ((tableNamespace != null) && (tableNamespace.length() > 0)) 
		  tableID = tableNamebase + tableNamespace;
	else
		  tableID = tableNamebase;
	initialize();
  }

  protected void initialize() {

	// This column order fixes the result-set positions that decodeRow(rs) reads, from 1 for rowid
	// through 8 for type.
	ALL_FIELDS = "\"rowid\",\"srctbl\",\"srcrowid\",\"fname\",\"textval\",\"numberval\",\"dateval\",\"type\"";
   
	// Qualified names indexed by the column constants and used only when a fieldList selects a
	// subset; they are built from tableID, so they follow the namespace.
	S2J_FIELD_NAMES = new String[] {
      tableID + ".\"rowid\"",
      tableID + ".\"srctbl\"",
      tableID + ".\"srcrowid\"",
      tableID + ".\"fname\"",
      tableID + ".\"textval\"",
      tableID + ".\"numberval\"",
      tableID + ".\"dateval\"",
      tableID + ".\"type\""
    };
  }

  /**
   * Load a owxfields using the ROWID key fields
   * @param _rowid Primary Key column
   */
  public Owxfields loadByKey(
        int _rowid
        )
        throws java.sql.SQLException {
  	java.sql.Connection _conn = null;
  	try {
  	  // The connection is closed on both paths; an error raised while closing after an
  	  // SQLException is swallowed so that the original exception reaches the caller.
  	  _conn = openConnection();
	  Owxfields _val = loadByKey(
	    _rowid
	     , _conn );
	  closeConnection(_conn);
	  return _val;
  	}
  	catch (java.sql.SQLException e) {
  	  if (_conn != null) try { closeConnection(_conn); } catch (java.sql.SQLException e2) {};
	  throw e;
  	}

  }

  /**
   * Load a owxfields using the ROWID key fields
   * @param _rowid Primary Key column
   * @param _conn SQL Connection to be used
   */
  public Owxfields loadByKey(
        int _rowid
         ,java.sql.Connection _conn)
        throws java.sql.SQLException {

	Owxfields _list[];
  	java.sql.PreparedStatement _pstmt = null;
  	try {
  		// Returns null when no row matches and the first row when several do; the int key is bound
  		// with setLong.
  		_pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID	
      + " WHERE \"rowid\"=?" );  		
      		_pstmt.setLong(1,_rowid);
	  // loadByPreparedStatement closes the result set but not the statement, so the statement is
	  // closed here.
	  _list = loadByPreparedStatement(_pstmt);
	  _pstmt.close();
	  if (_list.length < 1) {
  		return null;	  }
  	}
  	catch (java.sql.SQLException e) {
  	  if (_pstmt != null) try { _pstmt.close(); } catch (java.sql.SQLException e2) {};
	  throw e;
  	}
  

	return _list[0];
  }

  /**
   * Load All Owxfields Objects from the Table
   * @return An array of Owxfields Objects
   */
  public Owxfields[] loadAll()
        throws java.sql.SQLException {
  	java.sql.Connection _conn = null;
  	try {
  	  _conn = openConnection();
	  Owxfields[] _list = loadAll(_conn);
	  closeConnection(_conn);
	  return _list;
  	}
  	catch (java.sql.SQLException e) {
  	  if (_conn != null) try { closeConnection(_conn); } catch (java.sql.SQLException e2) {};
	  throw e;
  	}

  }

  /**
   * Load All Owxfields Objects from the Table
   * @param _conn SQL Connection to be used
   * @return An array of Owxfields Objects
   */
  public Owxfields[] loadAll(java.sql.Connection _conn)
        throws java.sql.SQLException {

  	java.sql.PreparedStatement _pstmt = null;
  	try {
  		// Selects every row with no ORDER BY, so the order of the returned array is whatever the
  		// database delivers.
  		_pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID);  		
  	  	Owxfields[] _list = loadByPreparedStatement(_pstmt);
	  	_pstmt.close();
	  	return _list;
  	}
  	catch (java.sql.SQLException e) {
  	  if (_pstmt != null) try { _pstmt.close(); } catch (java.sql.SQLException e2) {};
	  throw e;
  	}
  }

  public Owxfields[] loadByPreparedStatement(java.sql.PreparedStatement pstmt)
        throws java.sql.SQLException {
    // maxRows 0 means no limit and a null fieldList means all eight columns, the defaults the full
    // overload checks for.
    return loadByPreparedStatement(pstmt, null, 0);
  }

  public Owxfields[] loadByPreparedStatement(java.sql.PreparedStatement pstmt, int maxRows)
        throws java.sql.SQLException {
    return loadByPreparedStatement(pstmt, null, maxRows);
  }

  public Owxfields[] loadByPreparedStatement(java.sql.PreparedStatement pstmt, int fieldList[])
        throws java.sql.SQLException {
    return loadByPreparedStatement(pstmt, fieldList, 0);
  }

  /**
   * Runs the caller's statement and decodes rows until maxRows is reached: with maxRows 2 and five
   * matching rows, the third rs.next() finds two elements stored and breaks, returning two. The
   * statement stays open and belongs to the caller; when fieldList is given, the statement must
   * select exactly those columns in that order, because decodeRow reads them by position.
   */
  public Owxfields[] loadByPreparedStatement(java.sql.PreparedStatement pstmt, int fieldList[], int maxRows)
        throws java.sql.SQLException {

	java.sql.ResultSet rs = null;
  	try {
	  rs = pstmt.executeQuery();
	  java.util.Vector v = new java.util.Vector();
	  while (rs.next())
	  {
		if (maxRows == 0 || v.size() < maxRows)
		{
			if (fieldList == null)
				v.addElement(decodeRow(rs));
			else
				v.addElement(decodeRow(rs, fieldList));
		}
		else
			break;
	  }
	  rs.close();
	  // An empty result gives a zero-length array, never null.
	  Owxfields[] list =  new Owxfields[v.size()];
	  v.copyInto(list);
	  return list;
  	}
  	catch (java.sql.SQLException e) {
  	  if (rs != null) try { rs.close(); } catch (Exception e2) {};
	  throw e;
  	}

  }

  public Owxfields[] loadByWhere(
        String where)
        throws java.sql.SQLException {
    // Every shorter loadByWhere overload ends in the Connection-taking version, using null
    // fieldList, 0 maxRows or null orderby as defaults.
    return loadByWhere(where, (int[]) null, 0, (String) null);
  }

  public Owxfields[] loadByWhere(
        String where,
        int maxRows)
        throws java.sql.SQLException {
    return loadByWhere(where, (int[]) null, maxRows, (String) null);
  }

  public Owxfields[] loadByWhere(
        String where,
        String orderby,
        int maxRows)
        throws java.sql.SQLException {
    return loadByWhere(where, (int[]) null, maxRows, orderby);
  }

  public Owxfields[] loadByWhere(
        String where,
        int fieldList[])
        throws java.sql.SQLException {
    return loadByWhere(where, fieldList, 0, (String) null);
  }

  public Owxfields[] loadByWhere(
        String where,
        int fieldList[], 
        int maxRows,
        String orderby)
        throws java.sql.SQLException {

	java.sql.Connection conn = null;
	try {
		conn = openConnection();
		Owxfields[] _list = loadByWhere(
			where,
			conn,
			fieldList,
			maxRows,
			orderby
		);
		closeConnection(conn);
		return _list;		
	} catch (java.sql.SQLException e) {
		if (conn != null) try { closeConnection(conn); } catch (Exception e2) {};
		throw e;
	}
  }

  /** 
   * Load a list of Owxfields using a where clause. All fields are
   * loaded in the database order.
   *
   * @param String where : where clause for the select
   * @param Connection conn SQL Connection to be used
   * @return an array of Owxfields
   */
  public Owxfields[] loadByWhere(
        String where,
        java.sql.Connection conn)
        throws java.sql.SQLException	{

    return loadByWhere(where, conn, (int[]) null, 0, (String) null);
  }

  public Owxfields[] loadByWhere(
        String where,
        java.sql.Connection conn,
        int fieldList[])
        throws java.sql.SQLException	{

    return loadByWhere(where, conn, fieldList, 0, (String) null);
  }

  public Owxfields[] loadByWhere(
        String where,
        java.sql.Connection conn,
        int fieldList[], 
        int maxRows,
        String orderby)
        throws java.sql.SQLException	{

	String sql = null;
	
	// With a fieldList, the select names the qualified columns in the caller's order, so {3, 0}
	// selects fname and then rowid; an entry outside 0 to 7 throws ArrayIndexOutOfBoundsException
	// here, before any query runs.
	if (fieldList != null)
	{
		StringBuffer buff = new StringBuffer(128);
		buff.append("select ");
		for (int i = 0; i < fieldList.length; i++)
		{
			if (i != 0)
				buff.append(",");
			buff.append(S2J_FIELD_NAMES[fieldList[i]]);		
		}
		buff.append(" from " + tableID + " ");
		// The where text is wrapped in parentheses exactly as given, and orderby is appended as
		// given, so both must already be valid SQL for this table.
		buff.append(" where (" + where + ")");
		if (orderby != null)
			buff.append(" order by " + orderby);
		sql = buff.toString();
	}
	else
	{
		sql = "select " + ALL_FIELDS + " from " + tableID + " where (" + where + ")";
		if (orderby != null)
			sql = sql + " order by " + orderby;
	}

	java.sql.Statement stmt = null;
  	java.sql.ResultSet rs = null;
  	try
	{
		stmt = conn.createStatement();
		rs = stmt.executeQuery(sql);
	 	java.util.Vector v = new java.util.Vector();
	 	while (rs.next())
		{
			// maxRows works as in loadByPreparedStatement; the break leaves the remaining rows
			// unread.
			if (maxRows == 0 || v.size() < maxRows)
			{
				if (fieldList == null)
					v.addElement(decodeRow(rs));
				else
					v.addElement(decodeRow(rs, fieldList));
			}
			else
				break;
	  	}
	  	// The result set is closed before its statement; on failure both are closed quietly and
	  	// the first SQLException is rethrown.
	  	rs.close();
	  	stmt.close();

	  	Owxfields[] _list = new Owxfields[v.size()];
      v.copyInto(_list);
	  	return _list;
  	}
  	catch (java.sql.SQLException e) {
  	  if (rs != null) try { rs.close(); } catch (Exception e2) {};
  	  if (stmt != null) try { stmt.close(); } catch (Exception e2) {};
	  throw e;
  	}

 }

  /**
   * Delete Owxfields using the Primary Key
   *
   */
  public int deleteByKey(
        int _rowid)
        throws java.sql.SQLException {
	java.sql.Connection _conn = null;
	try {
  	  _conn = openConnection();
	  int _rows = deleteByKey(
		 _rowid, _conn);
	  closeConnection(_conn);
	  return _rows;
	} catch (java.sql.SQLException e) {
  	  if (_conn != null) try { closeConnection(_conn); } catch (Exception e2) {};
	  throw e;

	}

  }

  /**
   * Delete Owxfields using the Primary Key
   * @param java.sql.Connection conn
   *
   */
  public int deleteByKey(
        int _rowid
        ,java.sql.Connection _conn)
        throws java.sql.SQLException {

  	java.sql.PreparedStatement _pstmt = null;
  	try {
		// Returns the number of deleted rows, which is 0 when the key is absent.
		_pstmt = _conn.prepareStatement("DELETE from " + tableID + 	
			 " WHERE \"rowid\"=?" );
		_pstmt.setLong(1,_rowid);
  		int _rows = _pstmt.executeUpdate();
  		_pstmt.close();
  		return _rows;
	}
  	catch (java.sql.SQLException e) {
  	  if (_pstmt != null) try { _pstmt.close(); } catch (Exception e2) {};
	  throw e;
  	}
  }

  /**
   * Save all the data in obj to the database. 
   * 
   */
  public void save(Owxfields obj) throws java.sql.SQLException {

 	// check if anything really needs to be done
	if (!obj.isModifiedS2J())
	  return;

	// Because of the early return above, no connection is opened for an unchanged object; the
	// Connection overload makes no such check.
	java.sql.Connection _conn = null;
	try
	{
		_conn = openConnection();
		save(obj, _conn);
		closeConnection(_conn);
	}
  	catch (java.sql.SQLException e) {
  	  if (_conn != null) try { closeConnection(_conn); } catch (Exception e2) {};
	  throw e;
  	}

  }



  /**
   * Save all the data in obj to the database. When the 
   * object is new (insert) then the generated keys values will be set
   * to obj.
   * @param java.sql.Connection
   */
  public void save(Owxfields obj, java.sql.Connection _conn) throws java.sql.SQLException {

  		java.sql.PreparedStatement _pstmt = null;
		try {

		// isNew() picks between INSERT and UPDATE; decodeRow marks every loaded object as not new.
		if (obj.isNew())
		{
			int _dirtyCount = 0;
			// The column list and the placeholders come from the same flags in the same order:
			// with only srctbl and fname changed this yields INSERT into owxfields
			// ("srctbl","fname") values (?,?).
			StringBuffer _sql = new StringBuffer("INSERT into " + tableID + " (");	
			if (obj.rowidIsModifiedS2j())
			{
				_sql.append("\"rowid\"").append(",");
				_dirtyCount++;
			}
			if (obj.srctblIsModifiedS2j())
			{
				_sql.append("\"srctbl\"").append(",");
				_dirtyCount++;
			}
			if (obj.srcrowidIsModifiedS2j())
			{
				_sql.append("\"srcrowid\"").append(",");
				_dirtyCount++;
			}
			if (obj.fnameIsModifiedS2j())
			{
				_sql.append("\"fname\"").append(",");
				_dirtyCount++;
			}
			if (obj.textvalIsModifiedS2j())
			{
				_sql.append("\"textval\"").append(",");
				_dirtyCount++;
			}
			if (obj.numbervalIsModifiedS2j())
			{
				_sql.append("\"numberval\"").append(",");
				_dirtyCount++;
			}
			if (obj.datevalIsModifiedS2j())
			{
				_sql.append("\"dateval\"").append(",");
				_dirtyCount++;
			}
			if (obj.typeIsModifiedS2j())
			{
				_sql.append("\"type\"").append(",");
				_dirtyCount++;
			}
			// Drops the comma after the last column; the same trim below removes the comma after
			// the last question mark.
			_sql.setLength(_sql.length()-1); // remove the last comma
			_sql.append(") values (");
			for (int i = 0; i < _dirtyCount; i++)
				_sql.append("?,");
			_sql.setLength(_sql.length()-1);
			_sql.append(")");
			_pstmt = _conn.prepareStatement(_sql.toString());

			// The counter restarts so the binding pass numbers parameters in exactly the order the
			// column list was written; in the example above srctbl binds at 1 and fname at 2.
			_dirtyCount = 0;
			if (obj.rowidIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setLong(_dirtyCount, obj.getRowid());
			}
			if (obj.srctblIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setString(_dirtyCount, obj.getSrctbl());
			}
			if (obj.srcrowidIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setLong(_dirtyCount, obj.getSrcrowid());
			}
			if (obj.fnameIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setString(_dirtyCount, obj.getFname());
			}
			if (obj.textvalIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setString(_dirtyCount, obj.getTextval());
			}
			if (obj.numbervalIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setDouble(_dirtyCount, obj.getNumberval());
			}
			if (obj.datevalIsModifiedS2j())
			{
				// A null date is sent as an SQL NULL of type TIMESTAMP; otherwise its millisecond
				// time becomes a java.sql.Timestamp.
				if (obj.getDateval() == null)
				{
				    _dirtyCount++;
				    _pstmt.setNull(_dirtyCount, Types.TIMESTAMP);
				}
				else
				{
				    _dirtyCount++;
				    _pstmt.setTimestamp(_dirtyCount, new Timestamp(obj.getDateval().getTime()));
				}
			}
			if (obj.typeIsModifiedS2j())
			{
				_dirtyCount++;
				_pstmt.setLong(_dirtyCount, obj.getType());
			}
			_pstmt.executeUpdate();
			_pstmt.close();

			// set the generated key's fields
			// the sequence gives the key only when the insert did not name one
			if (!obj.rowidIsModifiedS2j()) {
				// The key is read back with currval on the sequence tableID_ROWID_seq, for example
				// owxfields_ROWID_seq; currval reports the value last taken in this session, so
				// this must run on the same connection after the insert.
				_pstmt = _conn.prepareStatement("SELECT currval('" + tableID + "_" + "ROWID" + "_seq')");
				java.sql.ResultSet _rs = _pstmt.executeQuery();
				// If the query returns no row, rowid keeps the value it had before.
				if (_rs.next())
				{
					obj.setRowid(_rs.getInt(1));
				}
				_rs.close();
			}
			// Marking the object not new sends its next save to the UPDATE branch; the reset comes
			// after setRowid, so any flag that setRowid sets is cleared too.
			obj.setIsNew(false);
			obj.resetIsModifiedS2J();
		}
		else
		{
			// SET lists only the changed columns, bound in the same order below, and the key is
			// bound last for the WHERE.
			StringBuffer _sql = new StringBuffer("UPDATE " + tableID + " SET ");
			if (obj.rowidIsModifiedS2j())
				_sql.append("\"rowid\"").append("=?,");
			if (obj.srctblIsModifiedS2j())
				_sql.append("\"srctbl\"").append("=?,");
			if (obj.srcrowidIsModifiedS2j())
				_sql.append("\"srcrowid\"").append("=?,");
			if (obj.fnameIsModifiedS2j())
				_sql.append("\"fname\"").append("=?,");
			if (obj.textvalIsModifiedS2j())
				_sql.append("\"textval\"").append("=?,");
			if (obj.numbervalIsModifiedS2j())
				_sql.append("\"numberval\"").append("=?,");
			if (obj.datevalIsModifiedS2j())
				_sql.append("\"dateval\"").append("=?,");
			if (obj.typeIsModifiedS2j())
				_sql.append("\"type\"").append("=?,");
			_sql.setLength(_sql.length()-1); // remove the last comma
			_sql.append(" WHERE ");
			_sql.append("\"rowid\"").append("=?");
			_pstmt = _conn.prepareStatement(_sql.toString());

			int _dirtyCount = 0;
			if (obj.rowidIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setLong(_dirtyCount, obj.getRowid());
			}
			if (obj.srctblIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setString(_dirtyCount, obj.getSrctbl());
			}
			if (obj.srcrowidIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setLong(_dirtyCount, obj.getSrcrowid());
			}
			if (obj.fnameIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setString(_dirtyCount, obj.getFname());
			}
			if (obj.textvalIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setString(_dirtyCount, obj.getTextval());
			}
			if (obj.numbervalIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setDouble(_dirtyCount, obj.getNumberval());
			}
			if (obj.datevalIsModifiedS2j())
			{
				if (obj.getDateval() == null)
				{
				    _dirtyCount++;
				    _pstmt.setNull(_dirtyCount, Types.TIMESTAMP);
				}
				else
				{
				    _dirtyCount++;
				    _pstmt.setTimestamp(_dirtyCount, new Timestamp(obj.getDateval().getTime()));
				}
			}
			if (obj.typeIsModifiedS2j())
			{
			    _dirtyCount++;
			    _pstmt.setLong(_dirtyCount, obj.getType());
			}

			// add condition in WHERE clause
			_dirtyCount++;
			// The WHERE value comes from getRowid(), so when rowid itself was changed, the new
			// value is also the one matched.
			_pstmt.setLong(_dirtyCount, obj.getRowid());
			_pstmt.executeUpdate();
			// Flags are cleared once the UPDATE has run; isNew() is left as it was.
			obj.resetIsModifiedS2J();
		}
		// Closes whichever statement is open last: the currval query after an insert (or the
		// insert itself, already closed, when it named its key), or the UPDATE.
		_pstmt.close();

		} catch (java.sql.SQLException e) {

		  if (_pstmt != null) try { _pstmt.close(); } catch (Exception e2) {};
		  throw e;
		}

  }

  /**
   * Reads all eight columns by position in ALL_FIELDS order, so it fits only statements that
   * select every column in that order.
   */
  private Owxfields decodeRow(java.sql.ResultSet rs) throws java.sql.SQLException {
	Owxfields obj = new Owxfields();
    obj.setRowid(rs.getInt(1));
    obj.setSrctbl(rs.getString(2));
    obj.setSrcrowid(rs.getInt(3));
    obj.setFname(rs.getString(4));
    obj.setTextval(rs.getString(5));
    obj.setNumberval(rs.getDouble(6));
    obj.setDateval(rs.getTimestamp(7));
    obj.setType(rs.getInt(8));
	// After the setters, isNew is set false and the flags are cleared, the state that save treats
	// as an existing row.
	obj.setIsNew(false);
	obj.resetIsModifiedS2J();
	return obj;
  }

  private Owxfields decodeRow(java.sql.ResultSet rs, int fieldList[]) throws java.sql.SQLException {
	Owxfields obj = new Owxfields();
	// pos counts only recognized entries, so the n-th listed column is read from result position
	// n; {3, 0} reads fname at 1 and rowid at 2. An unknown entry is skipped without advancing
	// pos.
	int pos = 0;		
	for (int i = 0; i < fieldList.length; i++)
	{	
		switch (fieldList[i])
		{
	      case 0: // ROWID
		    pos++;
		    obj.setRowid(rs.getInt(pos));
		    break;
	    case 1: // SRCTBL
		    pos++;
		    obj.setSrctbl(rs.getString(pos));
		    break;
	    case 2: // SRCROWID
		    pos++;
		    obj.setSrcrowid(rs.getInt(pos));
		    break;
	    case 3: // FNAME
		    pos++;
		    obj.setFname(rs.getString(pos));
		    break;
	    case 4: // TEXTVAL
		    pos++;
		    obj.setTextval(rs.getString(pos));
		    break;
	    case 5: // NUMBERVAL
		    pos++;
		    obj.setNumberval(rs.getDouble(pos));
		    break;
	    case 6: // DATEVAL
		    pos++;
		    obj.setDateval(rs.getTimestamp(pos));
		    break;
	    case 7: // TYPE
		    pos++;
		    obj.setType(rs.getInt(pos));
		    break;
      default:
				break;			
		}
	}
	obj.setIsNew(false);
	obj.resetIsModifiedS2J();
	return obj;
  }
}
