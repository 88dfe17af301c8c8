/*
 * Reads, deletes and writes rows of the owxflinks link table (columns rowid, srctbl, srcrowid,
 * fname, fileid) and maps each row to an Owxflinks object. Most operations come in pairs: one
 * overload opens its own connection, delegates to the overload taking a Connection, and closes it,
 * while the other uses the caller's connection and closes only the statements it creates. Decoding
 * and saving rely on the per-field modified flags of Owxflinks: loaded objects start clean, and
 * save writes only the columns whose flags are set.
 */
package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class OwxflinksManager extends SQLDatabaseManager
{
   /**
    * Base table name; the namespaced constructor appends its suffix to this to form tableID.
    */
   protected static final String tableNamebase = "owxflinks";
   public OwxflinksManager() {
     super();
     tableID=tableNamebase;
     initialize();
   }
   /**
    * An empty or null namespace falls back to the bare base name; for example "_x" gives tableID
    * "owxflinks_x".
    */
   public OwxflinksManager(String tableNamespace) {
     super();
     this.tableNamespace = tableNamespace;
     if (tableNamespace!=null && tableNamespace.length() > 0) {
       tableID = tableNamebase+tableNamespace;
     } else {
       tableID = tableNamebase;
     }
     // initialize must run after tableID is settled, because the qualified column names it builds
     // embed tableID.
     initialize();
   }
   /**
    * Sets the inherited column lists: ALL_FIELDS in the order decodeRow reads positions 1 to 5,
    * and S2J_FIELD_NAMES qualified by table name and indexed by the constants below.
    */
   protected void initialize() {
     ALL_FIELDS= "\"rowid\",\"srctbl\",\"srcrowid\",\"fname\",\"fileid\"";
     S2J_FIELD_NAMES = new String[] {  tableID+".\"rowid\"",tableID+".\"srctbl\"",tableID+".\"srcrowid\"",tableID+".\"fname\"",tableID+".\"fileid\"" };
   }



   /**
    * Column indexes for fieldList arrays: each is both an index into S2J_FIELD_NAMES and a case in
    * the partial decodeRow.
    */
   public static final int ROWID = 0;
   public static final int SRCTBL = 1;
   public static final int SRCROWID = 2;
   public static final int FNAME = 3;
   public static final int FILEID = 4;
   /**
    * Returns the row whose rowid equals the key, or null when none matches, using a connection it
    * opens and closes itself.
    */
   public Owxflinks loadByKey( int _rowid ) throws SQLException {
     Connection _conn = null;
     try {
       _conn = openConnection();
       Owxflinks _val =  loadByKey( _rowid, _conn );
       closeConnection( _conn );
       return _val;
     } catch ( SQLException e ){
       // On failure the connection is closed quietly so a close error cannot replace the original
       // exception, which is rethrown.
       if ( _conn != null )
         try { closeConnection( _conn ); } catch ( SQLException ee ) {}

       throw e;
     }
   }

   public Owxflinks loadByKey( int _rowid,  Connection _conn ) throws SQLException {

     PreparedStatement _pstmt = null;
     try {
       _pstmt = _conn.prepareStatement("SELECT "+ALL_FIELDS+" FROM "+tableID+" WHERE " + "\"rowid\"=?");
       // The int key is widened to long for the bind.
       _pstmt.setLong( 1, _rowid );
       Owxflinks[] _list = loadByPreparedStatement( _pstmt );
       _pstmt.close();
       // An empty result gives null; otherwise the first decoded row is returned and any further
       // rows are ignored.
       if ( _list.length < 1 ) return null;
       return _list[ 0 ];
     } catch ( SQLException e ){
       if ( _pstmt != null )
         try { _pstmt.close(); } catch ( SQLException ee ) {}

       throw e;
     }
   }

   /**
    * Loads every row of the table with no limit and no ordering clause.
    */
   public Owxflinks[] loadAll() throws SQLException
   {
     Connection _conn = null;
     try {
       _conn = openConnection();
       Owxflinks[] _list =  loadAll( _conn );
       closeConnection( _conn );
       return _list;
     } catch ( SQLException e ){
       if ( _conn != null ){
         try { closeConnection( _conn ); } catch ( SQLException ee ){}
       }
       throw e;
     }
   }

   public Owxflinks[] loadAll( Connection _conn ) throws SQLException
   {

     PreparedStatement _pstmt = null;
     try {
       _pstmt = _conn.prepareStatement("SELECT "+ALL_FIELDS+" FROM "+tableID);
       Owxflinks[] _list = loadByPreparedStatement( _pstmt );
       _pstmt.close();
       return _list;
     } catch ( SQLException e ){
       if ( _pstmt != null )
         try { _pstmt.close(); } catch ( SQLException ee ) {}
       throw e;
     }
   }

   public Owxflinks[] loadByPreparedStatement( PreparedStatement pstmt )  throws SQLException{
     return loadByPreparedStatement(pstmt, null, 0);
   }

   public Owxflinks[] loadByPreparedStatement( PreparedStatement pstmt, int maxRows )  throws SQLException{
     return loadByPreparedStatement(pstmt, null, maxRows);
   }

   public Owxflinks[] loadByPreparedStatement( PreparedStatement pstmt, int[] fieldList )  throws SQLException{
     return loadByPreparedStatement( pstmt, fieldList, 0);
   }

   /**
    * Executes the caller's statement and decodes rows until the result set ends or maxRows rows
    * are collected; maxRows 0 means no limit, so with maxRows 2 and five matching rows two objects
    * come back. A null fieldList decodes all five columns, otherwise only the listed ones. Only
    * the ResultSet is closed here; the statement is left for the caller.
    */
   public Owxflinks[] loadByPreparedStatement( PreparedStatement pstmt, int[] fieldList, int maxRows )  throws SQLException{
     ResultSet rs = null;
     try{
       rs = pstmt.executeQuery();
       Vector v = new Vector();
       // rs.next() is evaluated before the limit check, so the cursor advances once past the last
       // kept row before the loop stops.
       while ( ( rs.next() ) && ( (maxRows==0) || (v.size() < maxRows ) ) ) {
         if(fieldList == null)
           v.addElement( decodeRow( rs ) );
         else
           v.addElement( decodeRow( rs, fieldList ) );
       }
       rs.close();
       Owxflinks[] list = new Owxflinks[ v.size() ];
       v.copyInto(list);
       return list;
     } catch ( SQLException e ) {
       if ( rs != null )  {
         try { rs.close(); } catch ( Exception ee ) {}
       }
       throw e;
     }
   }

   /**
    * The where text is placed inside parentheses after WHERE exactly as given, with no parameter
    * binding.
    */
   public Owxflinks[] loadByWhere(String where)  throws SQLException{
     return loadByWhere(where, (int[])null, 0, (String) null);
   }

   public Owxflinks[] loadByWhere(String where, int maxRows)  throws SQLException{
     return loadByWhere(where, (int[])null, maxRows, (String)null);
   }

   public Owxflinks[] loadByWhere(String where, String  orderby, int maxRows)  throws SQLException{
      return loadByWhere(where, (int[])null, maxRows, orderby);
   }

   public Owxflinks[] loadByWhere(String where, int[] fieldList)  throws SQLException{
     return loadByWhere(where, fieldList, 0, (String) null);
   }

   public Owxflinks[] loadByWhere(String where, int[] fieldList, int maxRows, String orderby )  throws SQLException{
     Connection conn = null;
     try {
       conn = openConnection();
       Owxflinks[] _list =  loadByWhere(where, conn, fieldList, maxRows, orderby);
       closeConnection( conn );
       return _list;
     } catch ( SQLException e ) {
       if ( conn != null )
         try { closeConnection( conn ); } catch ( Exception ee ) {}
       throw e;
     }
   }

   public Owxflinks[] loadByWhere(String where, Connection conn )  throws SQLException{
     return loadByWhere(where, conn, (int[])null, 0, (String) null);
   }

   public Owxflinks[] loadByWhere(String where, Connection conn, int[] fieldList)  throws SQLException{
     return loadByWhere(where, conn, fieldList, 0, (String) null);
   }

   /**
    * Builds the query text, runs it on a plain Statement and decodes rows as
    * loadByPreparedStatement does. With fieldList {FNAME, ROWID}, tableID owxflinks and where
    * "fileid=3" the text is select owxflinks."fname",owxflinks."rowid" from owxflinks  where
    * (fileid=3), and each row is decoded by reading position 1 into fname and 2 into rowid. A
    * non-null orderby is appended after order by.
    */
   public Owxflinks[] loadByWhere(String where, Connection conn, int[] fieldList, int maxRows, String orderby )  throws SQLException{
     String sql = null;

     if(fieldList != null){
       StringBuffer buff = new StringBuffer(128);
       buff.append("select ");
       for(int i=0; i < fieldList.length; i++){
         if(i != 0) buff.append(",");
         buff.append(S2J_FIELD_NAMES[ fieldList[i] ] );
       }
       buff.append(" from "+tableID+" ");
       buff.append(" where ("+where+")");
       if(orderby != null) buff.append(" order by "+orderby);
       sql = buff.toString();
     }else{
       sql = "select "+ALL_FIELDS+" from "+tableID+" where ("+where+")";
       if(orderby != null) sql += " order by "+orderby;
     }
     Statement stmt = null;
     ResultSet rs = null;

     try {
       stmt = conn.createStatement();
       rs = stmt.executeQuery( sql );
       Vector v = new Vector();
       while ( ( rs.next() ) && ( (maxRows==0) || (v.size() < maxRows ) ) ) {
             if(fieldList == null)
               v.addElement( decodeRow( rs ) );
             else
               v.addElement( decodeRow( rs, fieldList ) );
       }
       rs.close();
       // Both the result set and the statement created here are closed before returning; on
       // failure each is closed quietly and the exception rethrown.
       stmt.close();

       Owxflinks[] _list = new Owxflinks[ v.size() ];
       v.copyInto( _list );
       return _list;

     } catch ( SQLException e ) {
       if ( rs != null )  {
         try { rs.close(); } catch ( Exception ee ) {}
       }
       if ( stmt != null )  {
         try { stmt.close(); } catch ( Exception ee ) {}
       }
       throw e;
     }
   }

   /**
    * Returns the affected row count on a connection opened for this call; 0 means no row had that
    * key.
    */
   public int deleteByKey( int _rowid) throws SQLException {
     Connection _conn = null;
     try {
       _conn = openConnection();
       int _rows =  deleteByKey(_rowid, _conn);
       closeConnection( _conn );
       return _rows;
     } catch ( SQLException e ) {
       if ( _conn != null )
         try { closeConnection( _conn ); } catch ( Exception ee ) {}
       throw e;
     }
   }

   public int deleteByKey( int _rowid, Connection _conn) throws SQLException {

     PreparedStatement _pstmt = null;
     try {
       _pstmt = _conn.prepareStatement("DELETE from "+tableID+" WHERE "+"\"rowid\"=?");
       _pstmt.setLong( 1, _rowid );
       int _rows = _pstmt.executeUpdate();
       _pstmt.close();
       return _rows;
     } catch ( SQLException e ) {
       if ( _pstmt != null )
         try { _pstmt.close(); } catch ( Exception ee ) {}
       throw e;
     }
   }

   /**
    * Returns without touching the database when no field is flagged modified, so saving an
    * unchanged loaded object opens no connection.
    */
   public void save(Owxflinks obj) throws SQLException {
     if( !obj.isModifiedS2J() )
       return;
     Connection _conn = null;
     try
     {
       _conn = openConnection();
       save( obj, _conn );
       closeConnection( _conn );
     }
     catch (SQLException e){
       if ( _conn != null )
         try { closeConnection( _conn ); } catch ( Exception ee ) {}
       throw e;
     }
   }

   /**
    * Inserts when obj.isNew() and updates otherwise, in both cases naming only columns whose
    * modified flag is set. The column list and the parameter binding walk the flags in the same
    * order, so placeholder n always receives the value of the nth flagged column.
    */
   public void save(Owxflinks obj, Connection _conn) throws SQLException {

     PreparedStatement _pstmt = null;

     try {
       if ( obj.isNew() ) {

         int _dirtyCount = 0;

         StringBuffer _sql = new StringBuffer("INSERT into "+tableID+" (");

         if ( obj.rowidIsModifiedS2j() ) { _sql.append("\"rowid\"").append(","); _dirtyCount++; }
         if ( obj.srctblIsModifiedS2j() ) { _sql.append("\"srctbl\"").append(","); _dirtyCount++; }
         if ( obj.srcrowidIsModifiedS2j() ) { _sql.append("\"srcrowid\"").append(","); _dirtyCount++; }
         if ( obj.fnameIsModifiedS2j() ) { _sql.append("\"fname\"").append(","); _dirtyCount++; }
         if ( obj.fileidIsModifiedS2j() ) { _sql.append("\"fileid\"").append(","); _dirtyCount++; }
         // Drops the trailing comma; with srctbl and fname flagged the text becomes INSERT into
         // owxflinks ("srctbl","fname") values (?,?).
         _sql.setLength(_sql.length()-1);
         _sql.append(") values (");
         for (int i=0; i < _dirtyCount; i++)
           _sql.append("?,");
         _sql.setLength(_sql.length()-1);
         _sql.append(")");
         _pstmt = _conn.prepareStatement(_sql.toString());
         // Reset so the counter now numbers the placeholders 1, 2, and so on during binding.
         _dirtyCount = 0;

         if ( obj.rowidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getRowid()); }
         if ( obj.srctblIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setString( _dirtyCount, obj.getSrctbl()); }
         if ( obj.srcrowidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getSrcrowid()); }
         if ( obj.fnameIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setString( _dirtyCount, obj.getFname()); }
         if ( obj.fileidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getFileid()); }
         _pstmt.executeUpdate();
         _pstmt.close();

         // read back the rowid assigned by the table's sequence
         // the sequence gives the key only when the insert did not name one
         if (!obj.rowidIsModifiedS2j()) {
             // currval returns the value the named sequence last produced in this session, so this
             // must run on the same connection as the insert.
             _pstmt = _conn.prepareStatement("SELECT currval('"+tableID+"_ROWID_seq')");
             ResultSet _rs = _pstmt.executeQuery();
             if (_rs.next()){
               obj.setRowid( _rs.getInt( 1 ));
             }
             _rs.close();
         }
         // Marking the object stored and clean makes a later save issue an UPDATE containing only
         // fields changed afterwards.
         obj.setIsNew(false);
         obj.resetIsModifiedS2J();

       }else{
         /**** UPDATE ****/
         StringBuffer _sql = new StringBuffer();
         _sql.append("UPDATE " + tableID + " SET ");

         if ( obj.rowidIsModifiedS2j() ) _sql.append("\"rowid\"").append("=?,");
         if ( obj.srctblIsModifiedS2j() ) _sql.append("\"srctbl\"").append("=?,");
         if ( obj.srcrowidIsModifiedS2j() ) _sql.append("\"srcrowid\"").append("=?,");
         if ( obj.fnameIsModifiedS2j() ) _sql.append("\"fname\"").append("=?,");
         if ( obj.fileidIsModifiedS2j() ) _sql.append("\"fileid\"").append("=?,");
         _sql.setLength(_sql.length()-1);
         _sql.append(" WHERE ");
         _sql.append("\"rowid\"=?");
         // With only fname flagged the text is UPDATE owxflinks SET "fname"=? WHERE "rowid"=?,
         // with fname bound at 1 and rowid at 2.
         _pstmt = _conn.prepareStatement(_sql.toString());
         int _dirtyCount = 0;
         if ( obj.rowidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getRowid()); }
         if ( obj.srctblIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setString( _dirtyCount, obj.getSrctbl()); }
         if ( obj.srcrowidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getSrcrowid()); }
         if ( obj.fnameIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setString( _dirtyCount, obj.getFname()); }
         if ( obj.fileidIsModifiedS2j() ) { _dirtyCount++;  _pstmt.setLong( _dirtyCount, obj.getFileid()); }
         // The key for the WHERE clause is always bound last, after every SET value.
         _dirtyCount++; _pstmt.setLong( _dirtyCount, obj.getRowid());
         _pstmt.executeUpdate();
         obj.resetIsModifiedS2J();
      }

      _pstmt.close();
    }
    catch (SQLException e)
    {
      if ( _pstmt != null )
        try { _pstmt.close(); } catch ( Exception ee ) {}
      throw e;
    }
  }

  /**
   * Reads columns by position 1 to 5 in ALL_FIELDS order, then clears the flags the setters raised
   * so the loaded object counts as stored and unmodified.
   */
  private Owxflinks decodeRow( ResultSet rs ) throws SQLException {
    Owxflinks obj = new Owxflinks();

    obj.setRowid(  rs.getInt( 1 ) );
    obj.setSrctbl(  rs.getString( 2 ) );
    obj.setSrcrowid(  rs.getInt( 3 ) );
    obj.setFname(  rs.getString( 4 ) );
    obj.setFileid(  rs.getInt( 5 ) );
    obj.setIsNew(false);
    obj.resetIsModifiedS2J();

    return obj;
  }

  /**
   * Reads columns positionally in fieldList order, pos advancing once per recognised entry; fields
   * not listed keep their defaults (0 or null) on the returned object.
   */
  private Owxflinks decodeRow( ResultSet rs, int[] fieldList ) throws SQLException {
    Owxflinks obj = new Owxflinks();
      int pos=0;
      for(int i=0;i<fieldList.length;i++){
        switch( fieldList[i] ){
          case 0 :
            obj.setRowid(rs.getInt(++pos));
            break;
          case 1 :
            obj.setSrctbl(rs.getString(++pos));
            break;
          case 2 :
            obj.setSrcrowid(rs.getInt(++pos));
            break;
          case 3 :
            obj.setFname(rs.getString(++pos));
            break;
          case 4 :
            obj.setFileid(rs.getInt(++pos));
            break;
        }
      }

      obj.setIsNew(false);
      obj.resetIsModifiedS2J();
    return obj;
  }

}
