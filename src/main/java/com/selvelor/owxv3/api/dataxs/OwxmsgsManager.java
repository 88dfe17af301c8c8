/*
 * Maps rows of the owxmsgs table, or of that name with a namespace appended, to Owxmsgs objects
 * and writes them back. Most operations come as a pair. One overload opens a connection, hands it
 * to the Connection-taking overload and closes it afterwards, closing it on failure too before
 * rethrowing. Every read decodes rows by column position, either all six columns or a subset
 * picked by the index constants, and returns objects marked as loaded with their change flags
 * cleared. Writes list only the columns the object reports as modified, and choose INSERT or
 * UPDATE from the object's new flag.
 */
package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * tableID, tableNamespace, ALL_FIELDS and S2J_FIELD_NAMES are inherited from SQLDatabaseManager
 * and set per instance by the constructors and initialize, so initialize must run after tableID is
 * known.
 */
public class OwxmsgsManager extends SQLDatabaseManager {
    /**
     * The namespace is appended with no separator, so a namespace of "_x" gives table owxmsgs_x.
     */
    protected static final String tableNamebase = "owxmsgs";
    /**
     * Column codes used in fieldList arrays; each value indexes S2J_FIELD_NAMES and selects a case
     * in decodeRow, so the numbering must follow the column order of ALL_FIELDS.
     */
    public static final int ROWID = 0;
    public static final int SRCTBL = 1;
    public static final int SRCROWID = 2;
    public static final int FNAME = 3;
    public static final int LOCALEKEY = 4;
    public static final int MSG = 5;

    public OwxmsgsManager() {
        tableID = tableNamebase;
        initialize();
    }

    public OwxmsgsManager(String tableNamespace) {
        this.tableNamespace = tableNamespace;
        // A null or empty namespace falls back to the bare base name.
        if((tableNamespace==null) || (tableNamespace.length()<=0)) {
            tableID = tableNamebase;
        }
        else {
            tableID = tableNamebase + tableNamespace;
        }
        initialize();
    }

    /**
     * ALL_FIELDS is unqualified and feeds the full-row queries, while S2J_FIELD_NAMES prefixes
     * each column with tableID for the field-list query in loadByWhere.
     */
    protected void initialize() {
        ALL_FIELDS = "\"rowid\",\"srctbl\",\"srcrowid\",\"fname\",\"localekey\",\"msg\"";
        S2J_FIELD_NAMES = new String[] {
            tableID + ".\"rowid\"", tableID + ".\"srctbl\"", tableID + ".\"srcrowid\"", tableID + ".\"fname\"", tableID + ".\"localekey\"", tableID + ".\"msg\""
        };
    }


    /**
     * Close errors during cleanup are swallowed so the caller sees the original SQLException.
     */
    public Owxmsgs loadByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Owxmsgs _val = loadByKey(_rowid, _conn);
            closeConnection(_conn); _conn = null;
            return _val;
        }
        catch (SQLException _sqlex ) {
            if (_conn != null) {
                try { closeConnection(_conn); } catch( SQLException snex) {}
                _conn = null;
            }
            throw _sqlex;
        }
    }

    /**
     * Returns the first matching row or null when none match; the int key is bound with setLong.
     */
    public Owxmsgs loadByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID + " WHERE \"rowid\"=?"); // NOI18N
            _pstmt.setLong(1, _rowid);
            Owxmsgs[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close(); _pstmt = null;
            if (_list.length < 1)
                return null;
            return _list[0];
        }
        catch (SQLException _sqlex ) {
            if (_pstmt != null) {
                try { _pstmt.close(); } catch( SQLException snex) {}
                _pstmt = null;
            }
            throw _sqlex;
        }
    }

    /**
     * Same open, delegate and close pattern as loadByKey, returning every row of the table.
     */
    public Owxmsgs[] loadAll() throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Owxmsgs[] _list = loadAll(_conn);
            closeConnection(_conn); _conn = null;
            return _list;
        }
        catch (SQLException _sqlex ) {
            if (_conn != null) {
                try { closeConnection(_conn); } catch( SQLException snex) {}
                _conn = null;
            }
            throw _sqlex;
        }
    }

    /**
     * Rows come back in whatever order the database returns them, since no ORDER BY is added.
     */
    public Owxmsgs[] loadAll(Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT " + ALL_FIELDS + " FROM " + tableID); // NOI18N
            Owxmsgs[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close(); _pstmt = null;
            return _list;
        }
        catch (SQLException _sqlex ) {
            if (_pstmt != null) {
                try { _pstmt.close(); } catch( SQLException snex) {}
                _pstmt = null;
            }
            throw _sqlex;
        }
    }

    /**
     * A null fieldList means all six columns are decoded, and maxRows 0 means no row limit.
     */
    public Owxmsgs[] loadByPreparedStatement(PreparedStatement pstmt) throws SQLException {
                return loadByPreparedStatement(pstmt, null, 0);
    }
    public Owxmsgs[] loadByPreparedStatement(PreparedStatement pstmt, int maxRows) throws SQLException {
                return loadByPreparedStatement(pstmt, null, maxRows);
    }
    public Owxmsgs[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList) throws SQLException {
                return loadByPreparedStatement(pstmt, fieldList, 0);
        }

    /**
     * The caller keeps ownership of pstmt; only the ResultSet is closed here. With fieldList
     * given, the query must select exactly those columns in that order, because decodeRow reads
     * them by position.
     */
    public Owxmsgs[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList, int maxRows) throws SQLException {
        ResultSet rs = null;
        try {
            rs = pstmt.executeQuery();
            Vector v = new Vector();
            while(rs.next()) {
                // The cap is checked after next() succeeds, so with maxRows 2 and five matching
                // rows the third next() triggers the break and two objects are returned.
                if ((maxRows != 0) && (v.size() >= maxRows))
                    break;
                if (fieldList == null)
                    v.addElement(decodeRow(rs));
                else
                    v.addElement(decodeRow(rs, fieldList));
            }
            rs.close();
            Owxmsgs[] list = new Owxmsgs[v.size()];
            v.copyInto(list);
            return list;
        }
        catch (SQLException _sqlex ) {
            // On failure the ResultSet is closed quietly and the original exception is rethrown.
            if (rs != null) {
                try { rs.close(); } catch (Exception ignore) {}
            }
            throw _sqlex;
        }
    }

    /**
     * Convenience overloads: a missing fieldList means all columns, a missing maxRows means 0 (no
     * limit) and a missing orderby means no ordering.
     */
    public Owxmsgs[] loadByWhere(String where, int[] fieldList) throws SQLException {
            return loadByWhere(where, fieldList, 0, null);
    }

    public Owxmsgs[] loadByWhere(String where) throws SQLException {
            return loadByWhere(where, (int[])null, 0, null);
    }

    public Owxmsgs[] loadByWhere(String where, int maxRows) throws SQLException {
            return loadByWhere(where, (int[])null, maxRows, null);
    }

    public Owxmsgs[] loadByWhere(String where, String orderby, int maxRows)
        throws SQLException
    {
            return loadByWhere(where, (int[])null, maxRows, orderby);
    }

    /**
     * Opens its own connection for the query and closes it on both success and failure.
     */
    public Owxmsgs[] loadByWhere(String where, int[] fieldList, int maxRows, String orderby)
        throws SQLException
    {
        Connection conn = null;
        Owxmsgs[] _list = null;
        try {
            conn = openConnection();
            _list = loadByWhere(where, conn, fieldList, maxRows, orderby);
            closeConnection(conn); conn = null;
            return _list;
        }
        catch (SQLException _sqlex ) {
            if (conn != null) {
                try { closeConnection(conn); } catch( Exception _snex) {}
                conn = null;
            }
            throw _sqlex;
        }
    }

    public Owxmsgs[] loadByWhere(String where, Connection conn)
        throws SQLException
    {
                return loadByWhere(where, conn, null, 0, null);
        }

    public Owxmsgs[] loadByWhere(String where, Connection conn, int[] fieldList)
        throws SQLException
    {
                return loadByWhere(where, conn, fieldList, 0, null);
        }


    /**
     * where is spliced into the SQL text as given, inside parentheses and without the keyword, and
     * orderby is appended as given when non-null; neither is bound as a parameter.
     */
    public Owxmsgs[] loadByWhere(String where, Connection conn, int[] fieldList, int maxRows, String orderby)
        throws SQLException
    {
        String sql = null;
        // With fieldList {FNAME, MSG} the query becomes select owxmsgs."fname",owxmsgs."msg" from
        // owxmsgs  where (...). A code outside 0 to 5 throws ArrayIndexOutOfBoundsException while
        // the SQL is being built.
        if( fieldList != null) {
            StringBuffer buff = new StringBuffer(128);
            buff.append("select ");
            for( int i=0; i<fieldList.length; i++) {
                if( i != 0) { buff.append(","); }
                buff.append(S2J_FIELD_NAMES[fieldList[i]]);
            }
            buff.append(" from " + tableID + " ");
            buff.append(" where (" + where + ")");
            if (orderby != null) {
                    buff.append(" order by " + orderby);
            }
            sql = buff.toString();
        }
        else {
            sql = "select " + ALL_FIELDS + " from " + tableID + " where (" + where + ")";
            if (orderby != null) {
                    sql = sql + " order by " + orderby;
            }
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            Vector v = new Vector();
            while(rs.next()) {
                // Same row cap as loadByPreparedStatement: rows beyond maxRows are never decoded.
                if ((maxRows != 0) && (v.size() >= maxRows))
                    break;
                if( fieldList == null)
                    v.addElement(decodeRow(rs));
                else
                    v.addElement(decodeRow(rs, fieldList));
            }
            rs.close();
            stmt.close();
            Owxmsgs[] _list = new Owxmsgs[v.size()];
            v.copyInto(_list);
            return _list;
        }
        catch (SQLException _sqlex ) {
                // Both the ResultSet and the Statement created here are closed before rethrowing,
                // because this method owns them.
                if (rs != null) {
                        try { rs.close(); } catch (Exception ignore) {}
                }
                if (stmt != null) {
                        try { stmt.close(); } catch (Exception ignore) {}
                }
                throw _sqlex;
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that key.
     */
    public int deleteByKey(int _rowid) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            int _rows = 0;
            _rows = deleteByKey(_rowid, _conn);
            closeConnection(_conn); _conn = null;
            return _rows;
        }
        catch (SQLException _sqlex ) {
            if (_conn != null) {
                try { closeConnection(_conn); } catch( Exception _snex) {}
                _conn = null;
            }
            throw _sqlex;
        }
    }

    public int deleteByKey(int _rowid, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("DELETE from " + tableID + " WHERE \"rowid\"=?"); // NOI18N
            _pstmt.setLong(1, _rowid);
            int _rows = _pstmt.executeUpdate();
            _pstmt.close(); _pstmt = null;
            return _rows;
        }
        catch (SQLException _sqlex ) {
            if (_pstmt != null) {
                try { _pstmt.close(); } catch( Exception _snex) {}
                _pstmt = null;
            }
            throw _sqlex;
        }
    }

    /**
     * An object with no modified field returns before any connection is opened; the Connection
     * overload has no such check.
     */
    public void save(Owxmsgs obj) throws SQLException {
        if (!obj.isModifiedS2J()) {
            return;
        }
        Connection _conn = null;
        try {
            _conn = openConnection();
            save(obj, _conn);
            closeConnection(_conn); _conn = null;
        }
        catch (SQLException _sqlex ) {
            if (_conn != null) {
                try { closeConnection(_conn); } catch( Exception _snex) {}
                _conn = null;
            }
            throw _sqlex;
        }
    }


    /**
     * isNew picks the branch: new objects are inserted, loaded ones are updated by rowid.
     */
    public void save(Owxmsgs obj, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            if (obj.isNew())  {
                // Counts the listed columns so that one placeholder per column can be appended.
                int _dirtyCount = 0;
                StringBuffer _sql = new StringBuffer("INSERT into " + tableID + " ("); // NOI18N
                if( obj.rowidIsModifiedS2j()) { _sql.append("\"rowid\"").append(","); _dirtyCount++; }
                if( obj.srctblIsModifiedS2j()) { _sql.append("\"srctbl\"").append(","); _dirtyCount++; }
                if( obj.srcrowidIsModifiedS2j()) { _sql.append("\"srcrowid\"").append(","); _dirtyCount++; }
                if( obj.fnameIsModifiedS2j()) { _sql.append("\"fname\"").append(","); _dirtyCount++; }
                if( obj.localekeyIsModifiedS2j()) { _sql.append("\"localekey\"").append(","); _dirtyCount++; }
                if( obj.msgIsModifiedS2j()) { _sql.append("\"msg\"").append(","); _dirtyCount++; }
                // Drops the comma left after the last listed column.
                _sql.setLength(_sql.length() - 1);
                _sql.append(") values ("); // NOI18N
                for (int i=0; i < _dirtyCount; ++i) {
                        _sql.append("?,");
                }
                _sql.setLength(_sql.length() - 1);
                _sql.append(")"); // NOI18N
                _pstmt = _conn.prepareStatement(_sql.toString());
                // The counter restarts and becomes the 1-based parameter index, binding values in
                // the same order the columns were listed. With only srctbl and msg modified, the
                // SQL reads INSERT into owxmsgs ("srctbl","msg") values (?,?) with srctbl at 1 and
                // msg at 2.
                _dirtyCount = 0;
                if( obj.rowidIsModifiedS2j()) { _pstmt.setLong(++_dirtyCount, obj.getRowid()); }
                if( obj.srctblIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getSrctbl()); }
                if( obj.srcrowidIsModifiedS2j()) { _pstmt.setLong(++_dirtyCount, obj.getSrcrowid()); }
                if( obj.fnameIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getFname()); }
                if( obj.localekeyIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getLocalekey()); }
                if( obj.msgIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getMsg()); }
                _pstmt.executeUpdate();
                _pstmt.close();
                // the sequence gives the key only when the insert did not name one
                if (!obj.rowidIsModifiedS2j()) {
                    // currval returns the value the sequence named tableID plus _ROWID_seq last
                    // handed out in this session, so it has to run on the same connection as the
                    // insert.
                    _pstmt = _conn.prepareStatement("SELECT currval('" + tableID + "_ROWID_seq')"); // NOI18N
                    ResultSet _rs = _pstmt.executeQuery();
                    if (_rs.next()) {
                        obj.setRowid(_rs.getInt(1));
                    }
                    _rs.close();
                }
                // Marks the object as stored, so the next save takes the UPDATE branch.
                obj.setIsNew(false);
                obj.resetIsModifiedS2J();
            }
            else {
                // Builds SET entries only for modified columns, each ending in "=?," with the last
                // comma trimmed before WHERE.
                StringBuffer _sql = new StringBuffer("UPDATE " + tableID + " SET "); // NOI18N
                if (obj.rowidIsModifiedS2j()) { _sql.append("\"rowid\"").append("=?,"); } // NOI18N
                if (obj.srctblIsModifiedS2j()) { _sql.append("\"srctbl\"").append("=?,"); } // NOI18N
                if (obj.srcrowidIsModifiedS2j()) { _sql.append("\"srcrowid\"").append("=?,"); } // NOI18N
                if (obj.fnameIsModifiedS2j()) { _sql.append("\"fname\"").append("=?,"); } // NOI18N
                if (obj.localekeyIsModifiedS2j()) { _sql.append("\"localekey\"").append("=?,"); } // NOI18N
                if (obj.msgIsModifiedS2j()) { _sql.append("\"msg\"").append("=?,"); } // NOI18N
                _sql.setLength(_sql.length() - 1);
                _sql.append(" WHERE "); // NOI18N
                _sql.append("\"rowid\"=?"); // NOI18N
                _pstmt = _conn.prepareStatement(_sql.toString());
                int _dirtyCount = 0;
                if( obj.rowidIsModifiedS2j()) { _pstmt.setLong(++_dirtyCount, obj.getRowid()); }
                if( obj.srctblIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getSrctbl()); }
                if( obj.srcrowidIsModifiedS2j()) { _pstmt.setLong(++_dirtyCount, obj.getSrcrowid()); }
                if( obj.fnameIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getFname()); }
                if( obj.localekeyIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getLocalekey()); }
                if( obj.msgIsModifiedS2j()) { _pstmt.setString(++_dirtyCount, obj.getMsg()); }
                // The key is always the final parameter. With only fname modified, fname binds at
                // 1 and rowid at 2.
                _pstmt.setLong(++_dirtyCount, obj.getRowid());
                _pstmt.executeUpdate();
                // The new flag is left unchanged here because the object was already stored.
                obj.resetIsModifiedS2J();
            }
            // Closes the last statement prepared: in the insert branch either the currval query or
            // the already closed insert, and JDBC treats a second close as having no effect.
            _pstmt.close(); _pstmt = null;
        }
        catch (SQLException _sqlex ) {
            if (_pstmt != null) {
                try { _pstmt.close(); } catch( Exception _snex) {}
                _pstmt = null;
            }
            throw _sqlex;
        }
    }

    /**
     * Reads columns 1 to 6 by position in ALL_FIELDS order, then clears whatever change flags the
     * setters raised and marks the object as loaded, so saving it unchanged does nothing.
     */
    private Owxmsgs decodeRow(ResultSet rs)
        throws SQLException
    {
        Owxmsgs obj = new Owxmsgs();
        obj.setRowid( rs.getInt(1));
        obj.setSrctbl( rs.getString(2));
        obj.setSrcrowid( rs.getInt(3));
        obj.setFname( rs.getString(4));
        obj.setLocalekey( rs.getString(5));
        obj.setMsg( rs.getString(6));
        obj.setIsNew(false);
        obj.resetIsModifiedS2J();
        return obj;
    }

    /**
     * pos moves forward only for recognised codes, so result column k is read for fieldList[k-1].
     * An unknown code is skipped without consuming a column, and fields not listed keep the
     * defaults of a fresh Owxmsgs.
     */
    private Owxmsgs decodeRow(ResultSet rs, int[] fieldList) throws SQLException {
        Owxmsgs obj = new Owxmsgs();
        int pos = 0;
        for (int i = 0; i < fieldList.length; i++) {
            switch (fieldList[i]) {
                case ROWID:
                        obj.setRowid( rs.getInt(++pos));
                        break;
                case SRCTBL:
                        obj.setSrctbl( rs.getString(++pos));
                        break;
                case SRCROWID:
                        obj.setSrcrowid( rs.getInt(++pos));
                        break;
                case FNAME:
                        obj.setFname( rs.getString(++pos));
                        break;
                case LOCALEKEY:
                        obj.setLocalekey( rs.getString(++pos));
                        break;
                case MSG:
                        obj.setMsg( rs.getString(++pos));
                        break;
            }
        }
        obj.setIsNew(false);
        obj.resetIsModifiedS2J();
        return obj;
    }

} // end of class OwxmsgsManager
