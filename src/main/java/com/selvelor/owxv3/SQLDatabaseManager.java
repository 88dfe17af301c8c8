/*
 * Holds a DataSource for opening and closing JDBC connections, plus descriptive fields for one
 * table: its identifier, namespace and field lists.
 */
package com.selvelor.owxv3;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import javax.sql.DataSource;

public class SQLDatabaseManager {

	private static final String SQL_QUOTE = "'";
	
	private DataSource ds = null;

	/**
	 * Returns null instead of throwing when setDataSource was never called, so callers must check
	 * the result.
	 */
	public Connection openConnection() throws SQLException {

		if(ds != null) {
			return ds.getConnection();
		} 
		else {
			LoggingManager.log("Datasource is not initialized! (Table: " + tableID,this);
			return null;
		}
	}

	public void closeConnection(Connection conn) throws SQLException {
		// Accepts null, so the result of openConnection can be passed back unchecked.
		if(conn != null)
			conn.close();
	}

	// Not implemented: logs that it was called and returns null.
	public String dateToString(Date date){
		LoggingManager.log("################################################################ IS USED ANYWAY", this);
		return null;
	}

	// General information about the table this class works for

	protected String tableNamespace = null;
	protected String tableID = null;
	protected String ALL_FIELDS = null;
	protected String[] S2J_FIELD_NAMES = null;

	public String getTableID() {
		return tableID;
	}

	public String getNamespace() {
		return tableNamespace;
	}

	public boolean isNamespacing() {
		// True as soon as any namespace is set.
		return (tableNamespace != null);
	}


	
	// > Database connection source

	public void setDataSource(DataSource dsource) {
		ds = dsource;
	}

}
