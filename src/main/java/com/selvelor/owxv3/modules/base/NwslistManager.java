/*
 * Maps rows of the nwslist table, or of the table named by appending a namespace to it, to Nwslist
 * objects and back. Load methods build a SELECT, run it and turn each result row into an object
 * through decodeRow, reading either all ten columns in a fixed order or only the columns named by
 * a field list. Save writes only the fields the object reports as modified: INSERT for a new
 * object, UPDATE by rowid otherwise, then clears the modified marks. Most operations come as a
 * wrapper that opens and closes its own connection and a form that uses the caller's connection
 * without closing it. initialize must run after tableID is set, because the qualified column names
 * embed it.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * tableID, tableNamespace, ALL_FIELDS and S2J_FIELD_NAMES are not declared here, so they come from
 * SQLDatabaseManager, which also supplies openConnection and closeConnection.
 */
public class NwslistManager extends SQLDatabaseManager {
    // base of the table name, the namespace is appended to it
    protected static final String tableNamebase="nwslist";

    /**
     * These indices serve both as positions in S2J_FIELD_NAMES and as case labels in decodeRow(rs,
     * fieldList), so their order must match initialize; each value plus one is also that column's
     * position in ALL_FIELDS, e.g. ENTRYDTE 7 is column 8.
     */
    public static final int ROWID = 0;
    public static final int FLAGVISIBLE = 1;
    public static final int FLAGENTRYDTE = 2;
    public static final int FLAGTIMEDPUB = 3;
    public static final int FLAGFILES = 4;
    public static final int FLAGPICTURES = 5;
    public static final int FLAGLINKS = 6;
    public static final int ENTRYDTE = 7;
    public static final int SHOWFROM = 8;
    public static final int SHOWUNTIL = 9;

    /**
     * tableNamespace is left untouched here, and tableID is always plain "nwslist".
     */
    public NwslistManager() {
        tableID=tableNamebase; // can be overwritten
        initialize();
    }
    
    public NwslistManager(String tableNamespace) {
        this.tableNamespace=tableNamespace;
        // A namespace "abc" gives tableID "nwslistabc"; null or an empty string falls back to the
        // base name.
        if(tableNamespace!=null && tableNamespace.length()>0) tableID = tableNamebase+tableNamespace;
        else tableID=tableNamebase; // can be overwritten
        // Called last, since both column lists are built from the tableID chosen above.
        initialize();
    }

    protected void initialize() {
        // Unqualified quoted column names; decodeRow(rs) reads by position, so this order is
        // binding.
        ALL_FIELDS = ""+
            "\"rowid\","+
            "\"flagvisible\","+
            "\"flagentrydte\","+
            "\"flagtimedpub\","+
            "\"flagfiles\","+
            "\"flagpictures\","+
            "\"flaglinks\","+
            "\"entrydte\","+
            "\"showfrom\","+
            "\"showuntil\""+"";

        // Table-qualified names indexed by the constants above, used only when a caller passes a
        // field list.
        S2J_FIELD_NAMES = new String[]{
            tableID+".\"rowid\"",
            tableID+".\"flagvisible\"",
            tableID+".\"flagentrydte\"",
            tableID+".\"flagtimedpub\"",
            tableID+".\"flagfiles\"",
            tableID+".\"flagpictures\"",
            tableID+".\"flaglinks\"",
            tableID+".\"entrydte\"",
            tableID+".\"showfrom\"",
            tableID+".\"showuntil\""
        };
    }

    // LOAD methods

    public Nwslist loadByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Nwslist _val = loadByKey(_rowid,_conn);
            closeConnection(_conn);
            return _val;
        } catch(SQLException e) {
            // The connection is closed before rethrowing, and any failure from closing is
            // discarded so the original SQLException is what the caller sees.
            if(_conn!=null) try { closeConnection(_conn); } catch(SQLException ee) {}
            throw e;
        }
    }
    
    /**
     * The caller owns the connection; it is used but never closed here.
     */
    public Nwslist loadByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT "+ALL_FIELDS+" FROM "+tableID+" WHERE \"rowid\"=?");
            // The int key is widened to a long for the parameter.
            _pstmt.setLong(1,_rowid);
            Nwslist[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            // No matching row gives null; if several rows match, only the first returned is used.
            if(_list.length<1) return null;
            return _list[0];
        } catch(SQLException e) {
            if(_pstmt!=null) try { _pstmt.close(); } catch(SQLException ee) { }
            throw e;
        }
    }

    public Nwslist[] loadAll() throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Nwslist[] _list = loadAll(_conn);
            closeConnection(_conn);
            return _list;
        } catch(SQLException e) {
            if(_conn!=null) try { closeConnection(_conn); } catch(SQLException ee) {}
            throw e;
        }
    }

    /**
     * No ORDER BY is added, so the row order is whatever the database returns.
     */
    public Nwslist[] loadAll(Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT "+ALL_FIELDS+" FROM "+tableID);
            Nwslist[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            return _list;
        } catch(SQLException e) {
            if(_pstmt!=null) try { _pstmt.close(); } catch(SQLException ee) { }
            throw e;
        }
    }
    
    /**
     * The caller prepares and binds the statement and must close it; only the result set is closed
     * here.
     */
    public Nwslist[] loadByPreparedStatement(PreparedStatement pstmt) throws SQLException {
        return loadByPreparedStatement(pstmt,null,0);
    }

    public Nwslist[] loadByPreparedStatement(PreparedStatement pstmt,int maxRows) throws SQLException {
        return loadByPreparedStatement(pstmt,null,maxRows);
    }

    public Nwslist[] loadByPreparedStatement(PreparedStatement pstmt,int[] fieldList) throws SQLException {
        return loadByPreparedStatement(pstmt,fieldList,0);
    }

    /**
     * A field list must match the statement's select columns position by position, since
     * decodeRow(rs, fieldList) reads columns 1, 2, … in list order.
     */
    public Nwslist[] loadByPreparedStatement(PreparedStatement pstmt,int[] fieldList,int maxRows) throws SQLException {
        ResultSet rs=null;
        try {
            rs = pstmt.executeQuery();
            Vector<Nwslist> v = new Vector<Nwslist>();
            // maxRows 0 means no limit; with maxRows 2 and five rows, rows one and two are kept
            // and the third pass ends the loop because the size check fails.
            while(rs.next() && (maxRows==0 || v.size()<maxRows) ) {
                if(fieldList==null) v.addElement(decodeRow(rs));
                else v.addElement(decodeRow(rs,fieldList));
            }
            rs.close();
            // An empty result yields a zero-length array, never null.
            Nwslist[] list = new Nwslist[v.size()];
            v.copyInto(list);
            return list;
        } catch(SQLException e) {
            if(rs!=null) try { rs.close(); } catch(Exception ee) {}
            throw e;
        }
    }

    /**
     * The where text is placed into the SQL as given, so it must be a complete SQL condition.
     */
    public Nwslist[] loadByWhere(String where) throws SQLException {
        return loadByWhere(where,(int[])null,0,null); // null indicates all fields
    }

    public Nwslist[] loadByWhere(String where, int maxRows) throws SQLException {
        return loadByWhere(where,(int[])null,maxRows,null); // null indicates all fields
    }

    public Nwslist[] loadByWhere(String where, String orderby, int maxRows) throws SQLException {
        return loadByWhere(where,(int[])null,maxRows,orderby); // null indicates all fields
    }

    public Nwslist[] loadByWhere(String where, int[] fieldList) throws SQLException {
        return loadByWhere(where,fieldList,0,null);
    }

    public Nwslist[] loadByWhere(String where, int[] fieldList, int maxRows, String orderby) throws SQLException {
        Connection conn=null;
        try {
            conn = openConnection();
            Nwslist[] _list = loadByWhere(where,conn,fieldList,maxRows,orderby);
            closeConnection(conn);
            return _list;
        } catch(SQLException e) {
            if(conn!=null) try { closeConnection(conn); } catch(Exception ee) {}
            throw e;
        }
    }

    public Nwslist[] loadByWhere(String where, Connection conn) throws SQLException {
        return loadByWhere(where,conn,(int[])null,0,null);
    }

    public Nwslist[] loadByWhere(String where, Connection conn, int[] fieldList) throws SQLException {
        return loadByWhere(where,conn,fieldList,0,null);
    }

    /**
     * With a field list, fieldList {ROWID, SHOWFROM} builds select
     * nwslist."rowid",nwslist."showfrom" from nwslist  where (cond), and decoding puts column 1
     * into rowid and column 2 into showfrom.
     */
    public Nwslist[] loadByWhere(String where, Connection conn, int[] fieldList, int maxRows, String orderby) throws SQLException {
        String sql=null;
        if(fieldList!=null) {
            StringBuffer buff = new StringBuffer(128);
            buff.append("select ");
            for(int i=0; i<fieldList.length; i++) {
                if(i!=0) buff.append(",");
                // An index outside 0 to 9 throws ArrayIndexOutOfBoundsException here, before any
                // SQL runs.
                buff.append(S2J_FIELD_NAMES[fieldList[i]]);
            }
            buff.append(" from "+tableID+" ");
            // The condition is wrapped in parentheses; orderby, when given, is appended as raw
            // text.
            buff.append(" where ("+where+")");
            if(orderby!=null) buff.append(" order by "+orderby);
            sql = buff.toString();
        } else {
            sql = "select "+ALL_FIELDS+" from "+tableID+" where ("+where+")";
            if(orderby!=null) sql+=" order by "+orderby;
        }

        Statement stmt=null;
        ResultSet rs=null;
        try {
            // A plain Statement is used because the whole query, conditions included, is already
            // text.
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            Vector<Nwslist> v = new Vector<Nwslist>();
            while(rs.next() && (maxRows==0 || v.size()<maxRows) ) {
                if(fieldList==null) v.addElement(decodeRow(rs));
                else v.addElement(decodeRow(rs,fieldList));
            }
            rs.close();
            stmt.close();
            Nwslist[] _list = new Nwslist[v.size()];
            v.copyInto(_list);
            return _list;
        } catch(SQLException e) {
            // Both result set and statement are closed on failure, ignoring errors from closing.
            if(rs!=null) try { rs.close(); } catch(Exception ee) {}
            if(stmt!=null) try { stmt.close(); } catch(Exception ee) {}
            throw e;
        }
    }
    
    // DELETE methods

    public int deleteByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try{
            _conn = openConnection();
            int _rows = deleteByKey(_rowid,_conn);
            closeConnection(_conn);
            return _rows;
        } catch(SQLException e) {
            if(_conn!=null) try { closeConnection(_conn); } catch(Exception ee) {}
            throw e;
        }
    }
    
    /**
     * Returns the number of rows removed, which is 0 when no row has that rowid.
     */
    public int deleteByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("DELETE from "+tableID+" WHERE \"rowid\"=?");
            _pstmt.setLong(1,_rowid);
            int _rows = _pstmt.executeUpdate();
            _pstmt.close();
            return _rows;
        } catch(SQLException e) {
            if(_pstmt!=null) try { _pstmt.close(); } catch(Exception ee) {}
            throw e;
        }
    }

    // SAVE methods

    public void save(Nwslist obj) throws SQLException {
        // When nothing is marked modified, this returns at once without opening a connection;
        // save(obj, conn) has no such check.
        if(!obj.isModifiedS2J()) return;
        Connection _conn = null;
        try {
            _conn = openConnection();
            save(obj,_conn);
            closeConnection(_conn);
        } catch(SQLException e) {
            if(_conn!=null) try { closeConnection(_conn); } catch(Exception ee) {}
            throw e;
        }
    }

    public void save(Nwslist obj, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            // isNew picks INSERT; loaded objects have it cleared by decodeRow, so they take the
            // UPDATE branch.
            if(obj.isNew()) {
                // INSERT
                int _dirtyCount=0;
                StringBuffer _sql = new StringBuffer("INSERT into "+tableID+" (");
                // Each modified field adds its column and a comma and bumps the count that sizes
                // the placeholder list.
                if(obj.rowidIsModifiedS2j())        { _sql.append("\"rowid\"").append(","); _dirtyCount++; }
                if(obj.flagvisibleIsModifiedS2j())  { _sql.append("\"flagvisible\"").append(","); _dirtyCount++; }
                if(obj.flagentrydteIsModifiedS2j()) { _sql.append("\"flagentrydte\"").append(","); _dirtyCount++; }
                if(obj.flagtimedpubIsModifiedS2j()) { _sql.append("\"flagtimedpub\"").append(","); _dirtyCount++; }
                if(obj.flagfilesIsModifiedS2j())    { _sql.append("\"flagfiles\"").append(","); _dirtyCount++; }
                if(obj.flagpicturesIsModifiedS2j()) { _sql.append("\"flagpictures\"").append(","); _dirtyCount++; }
                if(obj.flaglinksIsModifiedS2j())    { _sql.append("\"flaglinks\"").append(","); _dirtyCount++; }
                if(obj.entrydteIsModifiedS2j())     { _sql.append("\"entrydte\"").append(","); _dirtyCount++; }
                if(obj.showfromIsModifiedS2j())     { _sql.append("\"showfrom\"").append(","); _dirtyCount++; }
                if(obj.showuntilIsModifiedS2j())    { _sql.append("\"showuntil\"").append(","); _dirtyCount++; }
                // With no modified field this cuts the opening parenthesis instead, but that text
                // is replaced by the DEFAULT VALUES form below.
                _sql.setLength(_sql.length()-1); // nip off the trailing comma
                _sql.append(") values (");
                // One placeholder per listed column, e.g. three modified fields give values
                // (?,?,?).
                for(int i=0; i<_dirtyCount; i++) _sql.append("?,");
                _sql.setLength(_sql.length()-1); // nip off the trailing comma
                _sql.append(")");
                // with no column set, every column takes its default
                if(_dirtyCount==0) _sql = new StringBuffer("INSERT into "+tableID+" DEFAULT VALUES");
                _pstmt = _conn.prepareStatement(_sql.toString());

                // The counter restarts so binding walks the fields in the same order as the column
                // list; the pre-increment makes indices 1-based, e.g. flagvisible and showfrom
                // modified bind at 1 and 2.
                _dirtyCount=0;
                if(obj.rowidIsModifiedS2j())        { _pstmt.setLong(++_dirtyCount, obj.getRowid()); }
                if(obj.flagvisibleIsModifiedS2j())  { _pstmt.setBoolean(++_dirtyCount, obj.getFlagvisible()); }
                if(obj.flagentrydteIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagentrydte()); }
                if(obj.flagtimedpubIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagtimedpub()); }
                if(obj.flagfilesIsModifiedS2j())    { _pstmt.setBoolean(++_dirtyCount, obj.getFlagfiles()); }
                if(obj.flagpicturesIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagpictures()); }
                if(obj.flaglinksIsModifiedS2j())    { _pstmt.setBoolean(++_dirtyCount, obj.getFlaglinks()); }
                if(obj.entrydteIsModifiedS2j())     {
                    // A null date is bound as SQL NULL typed as TIMESTAMP; otherwise the date's
                    // milliseconds become a Timestamp.
                    if(obj.getEntrydte()==null)     { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getEntrydte().getTime())); }
                }
                if(obj.showfromIsModifiedS2j())     {
                    if(obj.getShowfrom()==null)     { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getShowfrom().getTime())); }
                }
                if(obj.showuntilIsModifiedS2j())    {
                    if(obj.getShowuntil()==null)    { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getShowuntil().getTime())); }
                }

                _pstmt.executeUpdate();

                // read back the generated rowid from the table's sequence
                _pstmt.close();
                // the sequence gives the key only when the insert did not name one
                if (!obj.rowidIsModifiedS2j()) {
                    // currval on the sequence named tableID plus "_ROWID_seq", e.g.
                    // nwslistabc_ROWID_seq, returns the value this session last drew from it, so
                    // it must run on the same connection right after the insert.
                    _pstmt = _conn.prepareStatement("SELECT currval('"+tableID+"_ROWID_seq')");
                    ResultSet _rs=_pstmt.executeQuery();
                    // If the query returns no row, the object keeps its previous rowid.
                    if(_rs.next()) obj.setRowid(_rs.getInt(1));
                    _rs.close();
                }

                // Clearing isNew makes the next save issue an UPDATE for this row.
                obj.setIsNew(false);
                obj.resetIsModifiedS2J();
            } else {
                // UPDATE
                StringBuffer _sql = new StringBuffer("UPDATE "+tableID+" SET ");
                // The SET list holds only modified fields, and rowid itself may be among them.
                if(obj.rowidIsModifiedS2j())        { _sql.append("\"rowid\"").append("=?,"); }
                if(obj.flagvisibleIsModifiedS2j())  { _sql.append("\"flagvisible\"").append("=?,"); }
                if(obj.flagentrydteIsModifiedS2j()) { _sql.append("\"flagentrydte\"").append("=?,"); }
                if(obj.flagtimedpubIsModifiedS2j()) { _sql.append("\"flagtimedpub\"").append("=?,"); }
                if(obj.flagfilesIsModifiedS2j())    { _sql.append("\"flagfiles\"").append("=?,"); }
                if(obj.flagpicturesIsModifiedS2j()) { _sql.append("\"flagpictures\"").append("=?,"); }
                if(obj.flaglinksIsModifiedS2j())    { _sql.append("\"flaglinks\"").append("=?,"); }
                if(obj.entrydteIsModifiedS2j())     { _sql.append("\"entrydte\"").append("=?,"); }
                if(obj.showfromIsModifiedS2j())     { _sql.append("\"showfrom\"").append("=?,"); }
                if(obj.showuntilIsModifiedS2j())    { _sql.append("\"showuntil\"").append("=?,"); }
                _sql.setLength(_sql.length()-1); // nip off the trailing comma
                _sql.append(" WHERE ");
                _sql.append("\"rowid\"=?");
                
                _pstmt = _conn.prepareStatement(_sql.toString());

                int _dirtyCount=0;
                if(obj.rowidIsModifiedS2j())        { _pstmt.setLong(++_dirtyCount, obj.getRowid()); }
                if(obj.flagvisibleIsModifiedS2j())  { _pstmt.setBoolean(++_dirtyCount, obj.getFlagvisible()); }
                if(obj.flagentrydteIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagentrydte()); }
                if(obj.flagtimedpubIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagtimedpub()); }
                if(obj.flagfilesIsModifiedS2j())    { _pstmt.setBoolean(++_dirtyCount, obj.getFlagfiles()); }
                if(obj.flagpicturesIsModifiedS2j()) { _pstmt.setBoolean(++_dirtyCount, obj.getFlagpictures()); }
                if(obj.flaglinksIsModifiedS2j())    { _pstmt.setBoolean(++_dirtyCount, obj.getFlaglinks()); }
                if(obj.entrydteIsModifiedS2j())     {
                    if(obj.getEntrydte()==null)     { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getEntrydte().getTime())); }
                }
                if(obj.showfromIsModifiedS2j())     {
                    if(obj.getShowfrom()==null)     { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getShowfrom().getTime())); }
                }
                if(obj.showuntilIsModifiedS2j())    {
                    if(obj.getShowuntil()==null)    { _pstmt.setNull(++_dirtyCount, Types.TIMESTAMP); }
                    else                            { _pstmt.setTimestamp(++_dirtyCount, new java.sql.Timestamp(obj.getShowuntil().getTime())); }
                }

                // The rowid for the WHERE clause binds after all SET values, e.g. two SET fields
                // put it at index 3; it is read from the object's current rowid.
                _pstmt.setLong(++_dirtyCount, obj.getRowid());
                // The affected-row count is not examined, so the modified marks are cleared even
                // when no row matched.
                _pstmt.executeUpdate();

                obj.resetIsModifiedS2J();
            }
            // One close serves both branches; in the insert branch it closes the currval
            // statement, or the already closed insert statement when rowid was supplied, which
            // JDBC treats as a no-op.
            _pstmt.close();
        } catch(SQLException e) {
            if(_pstmt!=null) try { _pstmt.close(); } catch(Exception ee) {}
            throw e;
        }
    }

    /**
     * Full decode reads columns 1 to 10 in ALL_FIELDS order, so it fits only queries that select
     * exactly ALL_FIELDS.
     */
    private Nwslist decodeRow(ResultSet rs) throws SQLException {
        Nwslist obj = new Nwslist();
            obj.setRowid(rs.getInt(1));
            obj.setFlagvisible(rs.getBoolean(2));
            obj.setFlagentrydte(rs.getBoolean(3));
            obj.setFlagtimedpub(rs.getBoolean(4));
            obj.setFlagfiles(rs.getBoolean(5));
            obj.setFlagpictures(rs.getBoolean(6));
            obj.setFlaglinks(rs.getBoolean(7));
            // For SQL NULL, JDBC gives null from getTimestamp, false from getBoolean and 0 from
            // getInt.
            obj.setEntrydte(rs.getTimestamp(8));
            obj.setShowfrom(rs.getTimestamp(9));
            obj.setShowuntil(rs.getTimestamp(10));
        // isNew is cleared and the modified marks reset after the setters, so the result reflects
        // the stored row rather than pending changes.
        obj.setIsNew(false);
        obj.resetIsModifiedS2J();
        return obj;
    }

    /**
     * pos advances only for recognised indices, so fieldList {SHOWUNTIL, ROWID} reads column 1
     * into showuntil and column 2 into rowid, and fields not listed keep whatever a new Nwslist
     * holds.
     */
    private Nwslist decodeRow(ResultSet rs, int[] fieldList) throws SQLException {
        Nwslist obj = new Nwslist();
        int pos=0;
        for(int i=0; i<fieldList.length; i++) {
            switch(fieldList[i]) {
                case ROWID:
                    pos++; obj.setRowid(rs.getInt(pos));
                    break;
                case FLAGVISIBLE:
                    pos++; obj.setFlagvisible(rs.getBoolean(pos));
                    break;
                case FLAGENTRYDTE:
                    pos++; obj.setFlagentrydte(rs.getBoolean(pos));
                    break;
                case FLAGTIMEDPUB:
                    pos++; obj.setFlagtimedpub(rs.getBoolean(pos));
                    break;
                case FLAGFILES:
                    pos++; obj.setFlagfiles(rs.getBoolean(pos));
                    break;
                case FLAGPICTURES:
                    pos++; obj.setFlagpictures(rs.getBoolean(pos));
                    break;
                case FLAGLINKS:
                    pos++; obj.setFlaglinks(rs.getBoolean(pos));
                    break;
                case ENTRYDTE:
                    pos++; obj.setEntrydte(rs.getTimestamp(pos));
                    break;
                case SHOWFROM:
                    pos++; obj.setShowfrom(rs.getTimestamp(pos));
                    break;
                case SHOWUNTIL:
                    pos++; obj.setShowuntil(rs.getTimestamp(pos));
                    break;
                // An unknown index consumes no column, so later listed fields shift onto the
                // columns it would have used.
                default:
                    break;
            }
        }
        obj.setIsNew(false);
        obj.resetIsModifiedS2J();
        return obj;
    }
}
