package com.selvelor.owxv3.api.dataxs;

import com.selvelor.owxv3.SQLDatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Manage database and obtain instances of Objects of the {@link com.selvelor.owxv3.api.dataxs.Owxurls} class.
 *
 */
public class OwxurlsManager extends SQLDatabaseManager
{
	// constants for every table column name,
    //  order is assumed in queries,
    //  don't change the values or order!!
	protected static final String tableNamebase = "owxurls"; 

	
	/** Primary Key Field: */
	public static final int ROWID = 0;

	public static final int SRCTBL = 1;

	public static final int SRCROWID = 2;

	public static final int FNAME = 3;

	public static final int URL = 4;

	/** Constructor. */
	public OwxurlsManager()
	{
		tableID = tableNamebase;
		initialize();
	}

	/** Constructor. */
	public OwxurlsManager( String tableNamespace )
	{
		this.tableNamespace = tableNamespace;
		if (tableNamespace != null && tableNamespace.length() > 0)
			tableID = tableNamebase+tableNamespace;
		else
			tableID = tableNamebase;
		initialize();
	}

	/** Setup */
	protected void initialize()
	{
		ALL_FIELDS =
			 "\"rowid\","
			+"\"srctbl\","
			+"\"srcrowid\","
			+"\"fname\","
			+"\"url\"";
		
		// field names list used when putting columns in the 
		// "select" clause of queries
		//
		S2J_FIELD_NAMES = new String[] {
			tableID+".\"rowid\"",
			tableID+".\"srctbl\"",
			tableID+".\"srcrowid\"",
			tableID+".\"fname\"",
			tableID+".\"url\""
		};

	}

	/**
	 * Returns an instance of Object class {@link com.selvelor.owxv3.api.dataxs.Owxurls}
	 *  that has field values loaded from the database
	 *	based on primary key.
	 *  Returns null if no record found.
	 */
	public Owxurls loadByKey( int _rowid) throws SQLException
	{
		Connection _conn = null;
		try 
		{
			_conn = openConnection();
			Owxurls _val = loadByKey( _rowid, _conn);
			closeConnection( _conn );
			return _val;
		}
		catch( SQLException e ) 
		{
			// always close the connection 
			if (_conn != null) 
			{
				try { closeConnection( _conn ); }
				catch (SQLException e2) {}
			}
			throw e;
		}
	}

	/**
	 * Returns an instance of Object class {@link com.selvelor.owxv3.api.dataxs.Owxurls}
	 *  that has field values loaded from the database
	 *	based on primary key.
	 *  Returns null if no record found.
	 *	Use the Connection supplied.
	 */
	public Owxurls loadByKey( int _rowid, Connection _conn) throws SQLException
	{
		PreparedStatement _pstmt = null;

		try 
		{
			_pstmt = _conn.prepareStatement(
				"SELECT "+ALL_FIELDS
				+" FROM "+tableID
				+" WHERE \"rowid\"=?");

			_pstmt.setLong(1,_rowid);

			Owxurls[] _list = loadByPreparedStatement( _pstmt);
			_pstmt.close();

			if (_list.length < 1) return null;
			return _list[0];
		}

		catch( SQLException e ) 
		{
			// always close the statement 
			if (_pstmt != null) 
			{
				try {_pstmt.close();}
				catch (SQLException e2) {}
			}
			throw e;
		}
	}

	/** Does a query and returns all rows in the table */
	public Owxurls[] loadAll() throws SQLException
	{
		Connection _conn = null;
		try 
		{
			_conn = openConnection();
			Owxurls[] _list = loadAll(_conn);
			closeConnection( _conn );
			return _list;
		}
		catch( SQLException e ) 
		{
			// always close the connection 
			if (_conn != null) 
			{
				try { closeConnection( _conn ); }
				catch (SQLException e2) {}
			}
			throw e;
		}
	}

	/** Return a list that contains ALL rows in a table */
	public Owxurls[] loadAll( Connection _conn) throws SQLException
	{
		PreparedStatement _pstmt = null;

		try 
		{
			_pstmt = _conn.prepareStatement(
				"SELECT "+ALL_FIELDS
				+" FROM "+tableID);

			Owxurls[] _list = loadByPreparedStatement( _pstmt);
			_pstmt.close();
			return _list;
		}

		catch( SQLException e ) 
		{
			// always close the statement 
			if (_pstmt != null) 
			{
				try {_pstmt.close();}
				catch (SQLException e2) {}
			}
			throw e;
		}
	}

	/** General loadByPreparedStatement call */
	public Owxurls[] loadByPreparedStatement( PreparedStatement pstmt) throws SQLException
	{
		return loadByPreparedStatement( pstmt, null, 0 );
	}

	/** General loadByPreparedStatement call */
	public Owxurls[] loadByPreparedStatement( PreparedStatement pstmt, int maxRows) throws SQLException
	{
		return loadByPreparedStatement( pstmt, null, maxRows );
	}

	/** General loadByPreparedStatement call */
	public Owxurls[] loadByPreparedStatement( PreparedStatement pstmt, int[] fieldList) throws SQLException
	{
		return loadByPreparedStatement( pstmt, fieldList, 0 );
	}

	/** General loadByPreparedStatement call */
	public Owxurls[] loadByPreparedStatement( PreparedStatement pstmt, int[] fieldList,
		int maxRows) throws SQLException
	{
		ResultSet rs = null;

		try 
		{
			// fetch the results, save in an array of Owxurls objects
			rs = pstmt.executeQuery();
			Vector v = new Vector(); 
			while (rs.next() && (maxRows == 0 || v.size() < maxRows))
			{
				if (fieldList == null)
					v.addElement( decodeRow( rs ));
				else
					v.addElement( decodeRow( rs,fieldList ));
			}
			rs.close();

			// create an array of objects
			Owxurls[] list = new Owxurls[v.size()];
			v.copyInto( list );
			return list;
		}

		catch( SQLException e )
		{
			// always close the result set
			if (rs != null)
			{
				try {rs.close();}
				catch (Exception e2) {}
			}
			throw e;
		}
	}


	/** Does a query and returns all rows in the table that satisfy the where clause */
	public Owxurls[] loadByWhere(String where) throws SQLException
	{
		return loadByWhere(where, (int[]) null, 0, (String) null);
	}

	/** Does a query and returns the first x rows in the table that satisfy the where clause */
	public Owxurls[] loadByWhere(String where, int maxRows) throws SQLException
	{
		return loadByWhere(where, (int[]) null, maxRows, (String) null);
	}

	/** Does a query and returns the first x rows of the table specified in the order specified
	 * that satisfy the clause */
	public Owxurls[] loadByWhere(String where, String orderby, int maxRows) throws SQLException
	{
		return loadByWhere(where, (int[]) null, maxRows, orderby);
	}

	/** Does a query and returns all rows in the table that satisfy the where clause */
	public Owxurls[] loadByWhere(String where, int[] fieldList) throws SQLException
	{
		return loadByWhere(where, fieldList, 0, (String) null);
	}

	/** Does a query and returns the first x rows of the table specified in the order specified
	 * that satisfy the clause */
	public Owxurls[] loadByWhere(String where, int[] fieldList, int maxRows,
		String orderby) throws SQLException
	{
		Connection conn = null;

		try
		{
			conn = openConnection();
			Owxurls[] _list = loadByWhere(where, conn, fieldList, maxRows, orderby);
			closeConnection(conn);
			return _list;
		}
		catch (SQLException e)
		{
			if (conn != null)
			{
				try { closeConnection(conn); }
				catch (Exception e2) {}
			}
			throw e;
		}
	}

	/** Does a query and returns all rows in the table that satisfy the where clause */
	public Owxurls[] loadByWhere(String where, Connection conn) throws SQLException
	{
		return loadByWhere(where,conn,(int[]) null, 0, (String) null);
	}

	/** Does a query and returns all rows in the table that satisfy the where clause */
	public Owxurls[] loadByWhere(String where, Connection conn, int[] fieldList) throws SQLException
	{
		return loadByWhere(where,conn,fieldList, 0, (String) null);
	}

	/** Does a query and returns the first x rows of the table specified in the order specified
	 * that satisfy the clause */
	public Owxurls[] loadByWhere(String where, Connection conn,
		int[] fieldList, int maxRows, String orderby) throws SQLException
	{
		// form the sql query
		String sql = null;
		
		if (fieldList != null)
		{
			StringBuffer buff = new StringBuffer(128);
			buff.append("select ");
			
			for ( int i=0; i<fieldList.length; i++ )
			{
				if ( i != 0 ) buff.append(",");
				buff.append(S2J_FIELD_NAMES[fieldList[i]]);
			}
			
			buff.append(" from ".concat(tableID).concat(" ") );
			buff.append(" where ".concat("(").concat(where).concat(")") );
			if (orderby != null) buff.append(" order by ".concat(orderby) );
			
			sql = buff.toString();
		}
		else 
		{
			sql = "select "+ALL_FIELDS+" from "+tableID+" where ".concat("(").concat(where).concat(")");
			if (orderby != null) sql = sql.concat(" order by ".concat(orderby) );
		}

		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			// create statement and execute it
			stmt = conn.createStatement();
			rs = stmt.executeQuery( sql );

			// for every row returned, create an Owxurls object and add it to the vector
			Vector v = new Vector();
			while (rs.next() && (maxRows == 0 || v.size() < maxRows))
			{
				if (fieldList == null)
					v.addElement( decodeRow( rs ));
				else
					v.addElement( decodeRow( rs, fieldList ));
			}

			rs.close();
			stmt.close();

			// create array of Owxurls objects
			Owxurls[] _list = new Owxurls[v.size()];
			v.copyInto( _list );
			return _list;
		}
		catch( SQLException e )
		{
			// always close the result set
			if (rs != null)
			{
				try {rs.close();}
				catch (Exception e2) {}
			}
			// always close the stmt 
			if (stmt != null)
			{
				try {stmt.close();}
				catch (Exception e2) {}
			}
			throw e;
		}

	}

	/** Delete rows from the table with the primary key specified */
	public int deleteByKey( int _rowid) throws SQLException
	{
		Connection _conn = null;
		try 
		{
			_conn = openConnection();
			int _rows = deleteByKey( _rowid, _conn);
			closeConnection( _conn );
			return _rows;
		}
		catch( SQLException e ) 
		{
			//always close the connection 
			if (_conn != null) 
			{
				try { closeConnection( _conn ); }
				catch (Exception e2) {}
			}
			throw e;
		}
	}

	/** Delete rows from the table with the primary key specified.
	 *	Use the Connection supplied.
	 */
	public int deleteByKey( int _rowid, Connection _conn) throws SQLException
	{
		PreparedStatement _pstmt = null;
		try 
		{
			_pstmt = _conn.prepareStatement(
				"DELETE from "+tableID
				+" WHERE \"rowid\"=?");

			_pstmt.setLong(1,_rowid);

			int _rows = _pstmt.executeUpdate();
			_pstmt.close();
			return _rows;
		}
		catch( SQLException e ) 
		{
			// always close the statement 
			if (_pstmt != null) 
			{
				try {_pstmt.close();}
				catch (Exception e2) {}
			}
			throw e;
		}
	}

	/** Save a row to the table */
	public void save(Owxurls obj) throws SQLException
	{
		if (!obj.isModifiedS2J()) return;

		Connection _conn = null;
		try 
		{
			_conn = openConnection();
			save( obj, _conn );
			closeConnection( _conn );
		}
		catch( SQLException e ) 
		{
			//always close the connection 
			if (_conn != null) 
			{
				try { closeConnection( _conn ); }
				catch (Exception e2) {}
			}
			throw e;
		}
  	}

	/** Save a row to the table.
	 *	Use the Connection supplied.
	 */
    public void save(Owxurls obj, Connection _conn) throws SQLException
	{
		PreparedStatement _pstmt = null;

		try 
		{	
			if (obj.isNew())
			{ // new
				int _dirtyCount = 0;

				StringBuffer _sql = new StringBuffer("INSERT into ".concat(tableID).concat(" (") );

				if ( obj.rowidIsModifiedS2j() )
				{
					_sql.append("\"rowid\"").append(",");
					_dirtyCount += 1;
				}

				if ( obj.srctblIsModifiedS2j() )
				{
					_sql.append("\"srctbl\"").append(",");
					_dirtyCount += 1;
				}

				if ( obj.srcrowidIsModifiedS2j() )
				{
					_sql.append("\"srcrowid\"").append(",");
					_dirtyCount += 1;
				}

				if ( obj.fnameIsModifiedS2j() )
				{
					_sql.append("\"fname\"").append(",");
					_dirtyCount += 1;
				}

				if ( obj.urlIsModifiedS2j() )
				{
					_sql.append("\"url\"").append(",");
					_dirtyCount += 1;
				}

				// strip off last comma ','
				_sql.setLength(_sql.length()-1);

				_sql.append(") values (");
				for (int i=0;i<_dirtyCount;++i)
					_sql.append("?,");

				// strip off last comma ','
				_sql.setLength(_sql.length()-1);
				_sql.append(")");

				_pstmt = _conn.prepareStatement( _sql.toString() );

				_dirtyCount = 0; // reset count

				if ( obj.rowidIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setLong(_dirtyCount,obj.getRowid());
				}

				if ( obj.srctblIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getSrctbl());
				}

				if ( obj.srcrowidIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setLong(_dirtyCount,obj.getSrcrowid());
				}

				if ( obj.fnameIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getFname());
				}

				if ( obj.urlIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getUrl());
				}

				_pstmt.executeUpdate();
				_pstmt.close();

				// get an id
				// the sequence gives the key only when the insert did not name one
				if (!obj.rowidIsModifiedS2j()) {
					_pstmt = _conn.prepareStatement( "SELECT currval('"+tableID+"_ROWID_seq')");

					ResultSet _rs = _pstmt.executeQuery();

					if (_rs.next())
					{
						obj.setRowid( _rs.getInt(1) );
					}
					_rs.close();
				}

				obj.setIsNew(false);
				obj.resetIsModifiedS2J();
			}

			else
			{  // update

				StringBuffer _sql = new StringBuffer("UPDATE ".concat(tableID).concat(" SET ") );

				if ( obj.rowidIsModifiedS2j() )
					_sql.append("\"rowid\"").append("=?,");
				if ( obj.srctblIsModifiedS2j() )
					_sql.append("\"srctbl\"").append("=?,");
				if ( obj.srcrowidIsModifiedS2j() )
					_sql.append("\"srcrowid\"").append("=?,");
				if ( obj.fnameIsModifiedS2j() )
					_sql.append("\"fname\"").append("=?,");
				if ( obj.urlIsModifiedS2j() )
					_sql.append("\"url\"").append("=?,");

				// strip off last comma ','
				_sql.setLength(_sql.length()-1);

				_sql.append(" WHERE ");

				_sql.append("\"rowid\"=?");

				// create preparedstatement and execute
				_pstmt = _conn.prepareStatement(_sql.toString());

				int _dirtyCount = 0;

				if ( obj.rowidIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setLong(_dirtyCount,obj.getRowid());
				}

				if ( obj.srctblIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getSrctbl());
				}

				if ( obj.srcrowidIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setLong(_dirtyCount,obj.getSrcrowid());
				}

				if ( obj.fnameIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getFname());
				}

				if ( obj.urlIsModifiedS2j() )
				{
					_dirtyCount += 1;
					_pstmt.setString(_dirtyCount,obj.getUrl());
				}

				// where "rowid"=?
				_dirtyCount += 1;
				_pstmt.setLong(_dirtyCount,obj.getRowid());
				_pstmt.executeUpdate();

				obj.resetIsModifiedS2J();
			}

			_pstmt.close();
		}

		catch( SQLException e ) 
		{
			// always close the statement
			if (_pstmt != null ) 
			{
				try { _pstmt.close(); }
				catch( Exception e2) {}
			}	
			throw e;
		}
	}

	/** private method that creates the Object and assigned values to it from the result set */
	private Owxurls decodeRow( ResultSet rs ) throws SQLException
	{
		Owxurls obj = new Owxurls();

		obj.setRowid( rs.getInt(1) );

		obj.setSrctbl( rs.getString(2) );

		obj.setSrcrowid( rs.getInt(3) );

		obj.setFname( rs.getString(4) );

		obj.setUrl( rs.getString(5) );

		obj.setIsNew(false);
		obj.resetIsModifiedS2J();
		return obj;
	}

	/** private method that creates the Object and assigned values to it from the result set for the fields in the field list */
	private Owxurls decodeRow( ResultSet rs, int[] fieldList ) throws SQLException
	{
		Owxurls obj = new Owxurls();

		int pos = 0;
		for (int i=0; i<fieldList.length; i++ )
		{
			switch ( fieldList[i] )
			{
			case ROWID:
				pos += 1;
				obj.setRowid( rs.getInt(pos) );
				break;
			case SRCTBL:
				pos += 1;
				obj.setSrctbl( rs.getString(pos) );
				break;
			case SRCROWID:
				pos += 1;
				obj.setSrcrowid( rs.getInt(pos) );
				break;
			case FNAME:
				pos += 1;
				obj.setFname( rs.getString(pos) );
				break;
			case URL:
				pos += 1;
				obj.setUrl( rs.getString(pos) );
				break;
			}
		}

		obj.setIsNew(false);
		obj.resetIsModifiedS2J();
		return obj;
	}

}
