/*
 * Maps rows of the owxcatlinks table, optionally suffixed by a namespace, to Owxcatlinks objects:
 * it loads by key, by a caller-supplied where clause or by a prepared statement, deletes by key,
 * and saves by insert or update. Most operations come in two forms. One opens a connection with
 * openConnection, delegates to the overload that takes a Connection, and closes it; the other
 * works on the caller's connection and leaves it open. Every read ends in a row loop that decodes
 * either all columns in ALL_FIELDS order or only the columns named by a field list of the index
 * constants. The constructors must set tableID before initialize runs, because the qualified
 * column names embed it.
 */
package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class OwxcatlinksManager extends SQLDatabaseManager {

    /**
     * Base table name; the namespace constructor appends its suffix to it.
     */
    protected static final String tableNamebase = "owxcatlinks";

    /**
     * Column indices used in field lists: each is a position in S2J_FIELD_NAMES and, plus one, the
     * column's position when all fields are selected.
     */
    public final static int ROWID = 0;
    public final static int SRCTBL = 1;
    public final static int SRCROWID = 2;
    public final static int FNAME = 3;
    public final static int CATID = 4;

    /**
     * Uses the base table name with no namespace suffix.
     */
    public OwxcatlinksManager() {
    	tableID = tableNamebase;
        initialize();
    }
    /**
     * A non-empty namespace is appended directly, e.g. "_test" gives table "owxcatlinks_test";
     * null or "" keeps "owxcatlinks".
     */
    public OwxcatlinksManager(String tableNamespace) {
    	this.tableNamespace = tableNamespace;
        if (tableNamespace != null && tableNamespace.length() > 0) {
        	tableID = tableNamebase + tableNamespace;
        } else {
        	tableID = tableNamebase;
        }
    	// Must follow the tableID assignment, since initialize bakes tableID into the qualified
    	// column names.
    	this.initialize();
    }
    protected void initialize() {
        // Column order here fixes the positions decodeRow(ResultSet) reads: rowid is 1, srctbl 2,
        // srcrowid 3, fname 4, catid 5.
        ALL_FIELDS = "\"rowid\",\"srctbl\",\"srcrowid\",\"fname\",\"catid\"";
        // Indexed by the ROWID..CATID constants; loadByWhere picks entries from it to build a
        // partial select list.
        S2J_FIELD_NAMES = new String[] {
	        tableID+".\"rowid\"",
    	    tableID+".\"srctbl\"",
    	    tableID+".\"srcrowid\"",
    	    tableID+".\"fname\"",
    	    tableID+".\"catid\"",
        };

    }
    /**
     * Opens its own connection and closes it on success and on SQLException; a failure while
     * closing during cleanup is swallowed so the original exception is the one rethrown.
     */
    public Owxcatlinks loadByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Owxcatlinks _val = loadByKey(_rowid, _conn);
            closeConnection(_conn);
            return _val;
        } catch (SQLException e) {
            if (_conn != null) try {closeConnection(_conn);} catch (SQLException e2) {}
            throw e;
        }
    }
    /**
     * Returns null when no row has this rowid, otherwise the first row the query returns. The
     * caller's connection stays open; only the statement is closed.
     */
    public Owxcatlinks loadByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID + " WHERE \"rowid\"=?");
            _pstmt.setLong(1, _rowid);
            Owxcatlinks[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            if (_list.length<1) return null;
            return _list[0];
        } catch (SQLException e) {
            if (_pstmt != null) try {_pstmt.close();} catch (SQLException e2) {}
            throw e;
        }
    }
    /**
     * Same open, delegate, close pattern as loadByKey; returns an empty array, not null, for an
     * empty table.
     */
    public Owxcatlinks[] loadAll() throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Owxcatlinks _list[] = loadAll(_conn);
            closeConnection(_conn);
            return _list;
        } catch (SQLException e) {
            if (_conn != null) try {closeConnection(_conn);} catch (SQLException e2) {}
            throw e;
        }
    }
    public Owxcatlinks[] loadAll(Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID);
            Owxcatlinks[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            return _list;
        } catch (SQLException e) {
            if (_pstmt != null) try {_pstmt.close();} catch (SQLException e2) {}
            throw e;
        }
    }
    /**
     * maxRows of 0 means no limit, and a null field list means decode every column.
     */
    public Owxcatlinks[] loadByPreparedStatement(PreparedStatement pstmt) throws SQLException {
        return loadByPreparedStatement(pstmt, null, 0);
    }
    public Owxcatlinks[] loadByPreparedStatement(PreparedStatement pstmt, int maxRows) throws SQLException {
        return loadByPreparedStatement(pstmt, null, maxRows);
    }
    public Owxcatlinks[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList) throws SQLException {
        return loadByPreparedStatement(pstmt, fieldList, 0);
    }
    /**
     * Executes the caller's statement but does not close it; only the ResultSet is closed here.
     */
    public Owxcatlinks[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList, int maxRows) throws SQLException {
        ResultSet rs = null;
        try {
            rs = pstmt.executeQuery();
            
            Vector v = new Vector();
            // Stops once maxRows rows are collected; e.g. maxRows 2 over five rows yields two
            // elements. With maxRows 0 the size test is skipped and every row is read.
            while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
                // A field list means the statement selected only those columns, in list order, so
                // the positional decoder must be used.
                if (fieldList == null) {
                    v.addElement(decodeRow(rs));
                } else {
                    v.addElement(decodeRow(rs, fieldList));
                }
            }
            rs.close();
            // The Vector is copied into a typed array sized exactly to the rows read, giving an
            // empty array when nothing matched.
            Owxcatlinks[] list = new Owxcatlinks[v.size()];
            v.copyInto(list);
            return list;
        } catch (SQLException e) {
            if (rs != null) try {rs.close();} catch (Exception e2) {}
            throw e;
        }
    }
    /**
     * These overloads fill in defaults: no field list, no row limit (0) and no order by.
     */
    public Owxcatlinks[] loadByWhere(String where) throws SQLException {
        return loadByWhere(where, (int[])null, 0, (String)null);
    }
    public Owxcatlinks[] loadByWhere(String where, int maxRows) throws SQLException {
        return loadByWhere(where, (int[])null, maxRows, (String)null);
    }
    public Owxcatlinks[] loadByWhere(String where, String orderby, int maxRows) throws SQLException {
        return loadByWhere(where, (int[])null, maxRows, orderby);
    }
    public Owxcatlinks[] loadByWhere(String where, int[] fieldList) throws SQLException {
        return loadByWhere(where, fieldList, 0, (String) null);
    }
    /**
     * Connection-owning form; closes the connection it opened on success and on SQLException.
     */
    public Owxcatlinks[] loadByWhere(String where, int[] fieldList, int maxRows, String orderby) throws SQLException {
        Connection conn = null;
        try {
            conn = openConnection();
            Owxcatlinks[] _list = loadByWhere(where, conn, fieldList, maxRows, orderby);
            closeConnection(conn);
            return _list;
        } catch (SQLException e) {
            if (conn != null) try {closeConnection(conn);} catch (Exception e2) {}
            throw e;
        }
    }
    public Owxcatlinks[] loadByWhere(String where, Connection conn) throws SQLException {
        return loadByWhere(where, conn, (int[]) null, 0, (String) null);
    }
    public Owxcatlinks[] loadByWhere(String where, Connection conn, int[] fieldList) throws SQLException {
        return loadByWhere(where, conn, fieldList, 0, (String) null);
    }
    /**
     * where is placed verbatim inside parentheses and orderby verbatim after "order by", so both
     * must already be valid SQL fragments for this table.
     */
    public Owxcatlinks[] loadByWhere(String where, Connection conn, int[] fieldList, int maxRows, String orderby) throws SQLException {
        String sql = null;
        
        // With a field list, builds a select of the table-qualified names in list order; e.g.
        // {CATID, ROWID} selects owxcatlinks."catid", owxcatlinks."rowid", so catid is column 1
        // and rowid column 2.
        if (fieldList != null) {
            StringBuffer buff = new StringBuffer(128);
            buff.append("select ");
            for (int i=0; i < fieldList.length; i++) {
                if (i != 0) buff.append(",");
                // An index outside 0..4 throws ArrayIndexOutOfBoundsException here, before any
                // statement is created.
                buff.append(S2J_FIELD_NAMES[fieldList[i]]);
            }
            buff.append(" from " + tableID + " ");
            buff.append(" where ("+where+")");
            if (orderby != null) buff.append(" order by " + orderby);
            sql = buff.toString();
        } else {
            // Without a field list the full ALL_FIELDS order is selected, matching
            // decodeRow(ResultSet).
            sql = "select "+ALL_FIELDS+" from " + tableID + " where ("+where+")";
            if (orderby != null) sql += " order by " + orderby;
        }
        
        // The result set and statement are created and closed here; the connection belongs to the
        // caller.
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            
            Vector v = new Vector();
            while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
                if (fieldList == null) {
                    v.addElement(decodeRow(rs));
                } else {
                    v.addElement(decodeRow(rs, fieldList));
                }
            }
            rs.close();
            stmt.close();
            
            Owxcatlinks[] _list = new Owxcatlinks[v.size()];
            v.copyInto(_list);
            return _list;
        } catch (SQLException e) {
            if (rs != null) try {rs.close();} catch (Exception e2) {}
            if (stmt != null) try {stmt.close();} catch (Exception e2) {}
            throw e;
        }
    }
    /**
     * Returns the update count from the delete, 0 when no row had this rowid.
     */
    public int deleteByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            int _rows = deleteByKey(_rowid, _conn);
            closeConnection(_conn);
            return _rows;
        } catch (SQLException e) {
            if (_conn != null) try {closeConnection(_conn);} catch (Exception e2) {}
            throw e;
        }
    }
    public int deleteByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("DELETE from " + tableID + " WHERE \"rowid\"=?");
            _pstmt.setLong(1, _rowid);
            int _rows = _pstmt.executeUpdate();
            _pstmt.close();
            return _rows;
        } catch (SQLException e) {
            if (_pstmt != null) try {_pstmt.close();} catch (Exception e2) {}
            throw e;
        }
    }
    /**
     * Returns without opening a connection when nothing on the object is marked modified.
     */
    public void save(Owxcatlinks obj) throws SQLException {
        if (!obj.isModifiedS2J()) return;
        Connection _conn = null;
        try {
            _conn = openConnection();
            save(obj, _conn);
            closeConnection(_conn);
            return;
        } catch (SQLException e) {
            if (_conn != null) try {closeConnection(_conn);} catch (Exception e2) {}
            throw e;
        }
    }

    /**
     * Writes only columns whose modified flag is set; the same flag checks run twice, once to
     * build the SQL and once to bind values, so parameter indexes line up with the placeholders.
     * This overload does not check isModifiedS2J itself.
     */
    public void save(Owxcatlinks obj, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            // New objects are inserted; others are updated by their rowid.
            if (obj.isNew()) {
                int _dirtyCount = 0;
                
                StringBuffer _sql = new StringBuffer("INSERT into " + tableID + " (");

                // E.g. with only srctbl and catid set, the statement becomes INSERT into
                // owxcatlinks ("srctbl","catid") values (?,?).
                if (obj.rowidIsModifiedS2j()) {
                    _sql.append("\"rowid\"").append(",");
                    _dirtyCount++;
                }
                if (obj.srctblIsModifiedS2j()) {
                    _sql.append("\"srctbl\"").append(",");
                    _dirtyCount++;
                }
                if (obj.srcrowidIsModifiedS2j()) {
                    _sql.append("\"srcrowid\"").append(",");
                    _dirtyCount++;
                }
                if (obj.fnameIsModifiedS2j()) {
                    _sql.append("\"fname\"").append(",");
                    _dirtyCount++;
                }
                if (obj.catidIsModifiedS2j()) {
                    _sql.append("\"catid\"").append(",");
                    _dirtyCount++;
                }
                // Drops the trailing comma left by the last appended column.
                _sql.setLength(_sql.length() - 1);
                _sql.append(") values (");
                for (int i=0; i < _dirtyCount; i++) {
                    _sql.append("?,");
                }
                // Same trim for the comma after the last placeholder.
                _sql.setLength(_sql.length() - 1);
                _sql.append(")");
                _pstmt = _conn.prepareStatement(_sql.toString());
                // Counter restarts so each bound value gets the 1-based index of its placeholder.
                _dirtyCount = 0;
                
                if (obj.rowidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getRowid());
                }
                if (obj.srctblIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setString(_dirtyCount, obj.getSrctbl());
                }
                if (obj.srcrowidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getSrcrowid());
                }
                if (obj.fnameIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setString(_dirtyCount, obj.getFname());
                }
                if (obj.catidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getCatid());
                }
                _pstmt.executeUpdate();
                _pstmt.close();
                // fetch generated keys
                // the sequence gives the key only when the insert did not name one
                if (!obj.rowidIsModifiedS2j()) {
                    // PostgreSQL currval returns the value this session last drew from the named
                    // sequence, so it must run on the same connection right after the insert; the
                    // sequence name is derived from tableID.
                    _pstmt = _conn.prepareStatement("SELECT currval('"+tableID+"_ROWID_seq')");
                    ResultSet _rs = _pstmt.executeQuery();
                    // If no row comes back, rowid keeps its previous value.
                    if (_rs.next()) {
                    obj.setRowid(_rs.getInt(1));
                    }
                    _rs.close();
                }
                // Marking the object not new means its next save issues an UPDATE; the reset below
                // also clears the flag raised by setRowid above.
                obj.setIsNew(false);
                obj.resetIsModifiedS2J();
            } else {
                // E.g. with only fname set: UPDATE owxcatlinks SET "fname"=? WHERE "rowid"=?.
                StringBuffer _sql = new StringBuffer("UPDATE " + tableID + " SET ");
                if (obj.rowidIsModifiedS2j()) {
                    _sql.append("\"rowid\"").append("=?,");
                }
                if (obj.srctblIsModifiedS2j()) {
                    _sql.append("\"srctbl\"").append("=?,");
                }
                if (obj.srcrowidIsModifiedS2j()) {
                    _sql.append("\"srcrowid\"").append("=?,");
                }
                if (obj.fnameIsModifiedS2j()) {
                    _sql.append("\"fname\"").append("=?,");
                }
                if (obj.catidIsModifiedS2j()) {
                    _sql.append("\"catid\"").append("=?,");
                }
                // Removes the trailing comma after the last SET item.
                _sql.setLength(_sql.length() - 1);
                
                _sql.append(" WHERE ");
                _sql.append("\"rowid\"=?");
                _pstmt = _conn.prepareStatement(_sql.toString());
                
                int _dirtyCount = 0;
                if (obj.rowidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getRowid());
                }
                if (obj.srctblIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setString(_dirtyCount, obj.getSrctbl());
                }
                if (obj.srcrowidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getSrcrowid());
                }
                if (obj.fnameIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setString(_dirtyCount, obj.getFname());
                }
                if (obj.catidIsModifiedS2j()) {
                    _dirtyCount++;
                    _pstmt.setLong(_dirtyCount, obj.getCatid());
                }
                // The key is always the last parameter, bound after every SET value; its index is
                // one past the count of modified columns.
                _dirtyCount++;
                _pstmt.setLong(_dirtyCount, obj.getRowid());
                _pstmt.executeUpdate();
                // The object stays not new; only its modified flags are cleared.
                obj.resetIsModifiedS2J();
            }
            // Closes whichever statement was last prepared: the currval query after an insert
            // without a rowid, otherwise the insert or update; closing an already closed JDBC
            // statement has no effect.
            _pstmt.close();
        } catch (SQLException e) {
            if (_pstmt != null) try {_pstmt.close();} catch (Exception e2) {}
            throw e;
        }
    }
    /**
     * Reads columns by position 1 to 5, so the query must select ALL_FIELDS in its declared order.
     * The object is marked not new, so a later save updates it by rowid, and its flags are reset
     * after the setters run.
     */
    private Owxcatlinks decodeRow(ResultSet rs) throws SQLException {
        Owxcatlinks obj = new Owxcatlinks();
        
        obj.setRowid(rs.getInt(1));
        obj.setSrctbl(rs.getString(2));
        obj.setSrcrowid(rs.getInt(3));
        obj.setFname(rs.getString(4));
        obj.setCatid(rs.getInt(5));

        obj.setIsNew(false);
        obj.resetIsModifiedS2J();
        return obj;
    }
    /**
     * pos advances only for recognized indices, so the n-th listed field is read from column n,
     * matching the select list loadByWhere builds from the same list. Unknown indices are skipped,
     * and fields not listed are never set.
     */
    private Owxcatlinks decodeRow(ResultSet rs, int[] fieldList) throws SQLException {
        Owxcatlinks obj = new Owxcatlinks();
        int pos = 0;

        for (int i=0; i < fieldList.length; i++) {
            switch (fieldList[i]) {
                case ROWID:
                	pos++;
                    obj.setRowid(rs.getInt(pos));
                	break;
                case SRCTBL:
                	pos++;
                    obj.setSrctbl(rs.getString(pos));
                	break;
                case SRCROWID:
                	pos++;
                    obj.setSrcrowid(rs.getInt(pos));
                	break;
                case FNAME:
                	pos++;
                    obj.setFname(rs.getString(pos));
                	break;
                case CATID:
                	pos++;
                    obj.setCatid(rs.getInt(pos));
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
