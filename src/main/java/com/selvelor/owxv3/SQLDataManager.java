/*
 * Reads per-table SQL create statements from the XML configuration and later runs them for each
 * table the database does not yet have. Either initialize stores a DataSource and calls process,
 * which fills sqlTables from a vmodule's entries (falling back to the base module for a virtual
 * vmodule) or from the global resource. Namespaced tables get an identifier appended to both their
 * key and every occurrence of their name in the statements, so the key equals the real table name.
 * prepareData then checks each key through the database metadata and runs the missing tables'
 * statements on one connection. The namespaced field is shared state that is reset for each table
 * during process.
 */
package com.selvelor.owxv3;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sql.DataSource;

public class SQLDataManager extends PropertiesDataManager {

	protected static final String PROPERTY_DATATYPE = "data.type";
	protected static final String PROPERTY_TYPE_NAMESPACED = "namespaced";
	protected static final String PROPERTY_TYPE_DIRECT = "direct";
	
	protected static final String PROPERTY_SQLSETTINGS = "data.sql.settings";
	protected static final String PROPERTY_SQLTABLES = "data.sql.tables";
	protected static final String PROPERTY_SQLTABLE = "data.sql.table.";
	protected static final String PROPERTY_SQLTABLE_CREATE = ".createstmt";
	protected static final String PROPERTY_SQLTABLE_STATEMENT = ".statement";

	/**
	 * Maps a table key (name, plus vmodule identification or prefix when namespaced) to a Vector
	 * of create statements; a repeated key replaces the earlier Vector.
	 */
	protected Hashtable sqlTables = new Hashtable();
	protected String settings = null;

	/**
	 * Maps table name plus vmodule identification to that identification, filled for every vmodule
	 * table whether namespaced or not; returned by getTableNames.
	 */
	protected Hashtable vmoduleTables = new Hashtable();

	/**
	 * Only meaningful inside the per-table loops of process, where it is set before the table's
	 * statements are read and then decides both the rewriting and the key.
	 */
	protected boolean namespaced = false;

	protected DataSource ds = null;

	/**
	 * The prefix becomes the namespace for namespaced global tables, because vmodule stays null
	 * and parseAndPrefixTablestatement falls back to propPrefix.
	 */
	public boolean initialize(String prefix, DataSource ds) {
		LoggingManager.log("SQLDataManager initialise!, prefix=" + prefix, this);
		
		this.ds = ds;		
		propPrefix = prefix;
		process();
		return true;
	}

/**
 * Initialises the vmodule, takes its datasource and processes its tables.
 * Always returns true.
 */
	 public boolean initialize(VModule m) {
		LoggingManager.log("SQLDataManager.initialise, vm=" + m.getIdentification(), this);
		// Runs first because it sets the vmodule field, which the next line dereferences and which
		// parseAndPrefixTablestatement reads while process rewrites statements.
		if(super.initialize(m) == false) {
			LoggingManager.log("super.initialise failed!", this);
		} 
		ds = vmodule.getDatasource();
		process(m);
		return true;
	}
	
/**
 * Processes the tables of the global resource.
 */
	 public void process() {

		process(null);
	}

	 /**
	  * A null vm reads the global resource; otherwise the vmodule's own configuration. Results
	  * accumulate in sqlTables and vmoduleTables across calls.
	  */
	 public void process(VModule vm) {
		LoggingManager.log("SQLDataManager.process(),vm=" + vm, this);
		
		XMLConfigManager xmlc = XMLConfigManager.getInstance();
		
		Vector tableStatements = new Vector();


		int tableCount = 0, stmtCount = 0;


		// tables of the given vmodule
		if(vm != null) {
			LoggingManager.log("Processing in SQLDataManager() with vm=" + vm, this);
			
			String tablesprop = xmlc.getPropertyByTree("virtualhost/vmodules/vmodule?name=" + vm.getIdentification() + "/properties/property?name=tables","value");
			LoggingManager.log("Tables are :" + tablesprop, this);
			
			// a virtual vmodule has tables that are common to the base vmodule
			if(tablesprop == null && vm.isVirtual()) {
				tablesprop = xmlc.getPropertyByTree("virtualhost/vmodules/vmodule?name=" + vm.getBaseModule() + "/properties/property?name=tables","value");
				LoggingManager.log("Tables are (from basemodule):" + tablesprop, this);
			}
			
			// no tables defined at either the vmodule or the basemodule
			if(tablesprop == null) {
				// An empty list yields no tokens, so no tables are added but the summary line is
				// still logged with zero counts.
				tablesprop = "";
			}

			// StringTokenizer does not trim, so "a, b" yields "a" and " b" with its leading space
			// kept in the later lookups.
			StringTokenizer st = new StringTokenizer(tablesprop,",");
			
			while(st.hasMoreTokens()) {

				String tableName = st.nextToken();
				String type = xmlc.getPropertyByTree(("virtualhost/vmodules/vmodule?name=" + vm.getIdentification()) + "/table?name=" + tableName,"type");
				// A fresh Vector per table, so each sqlTables entry owns its own list.
				tableStatements = new Vector();
				namespaced = false;

				// a virtual vmodule has tables that are common to the base vmodule
				if(type == null && vm.isVirtual()) {
					type = xmlc.getPropertyByTree("virtualhost/vmodules/vmodule?name=" + vm.getBaseModule() + "/table?name=" + tableName,"type");
					LoggingManager.log("Got table type from base module " + type, this);
				}

				
				
				// Case-insensitive match; null, "direct" or any other value leaves the table
				// unprefixed.
				if(type != null && type.compareToIgnoreCase(PROPERTY_TYPE_NAMESPACED) == 0) {
					namespaced = true;
				}
				
				LoggingManager.log("Table is namespaced", this);

				
				
				//now we go down another level >>from the vmodule nodeset
				String statements = xmlc.getPropertyByTree(("virtualhost/vmodules/vmodule?name=" + vm.getIdentification()) + "/table?name=" + tableName,"statements");
				
				// a virtual vmodule has tables that are common to the base vmodule
				if(statements == null && vm.isVirtual()) {
					statements = xmlc.getPropertyByTree("virtualhost/vmodules/vmodule?name=" + vm.getBaseModule() + "/table?name=" + tableName,"statements");
					LoggingManager.log("Got statements from base module!", this);
				}
				
				
				LoggingManager.log("statements=" + statements, this);
				if(statements == null) {
					statements = "";
				}

				StringTokenizer stt = new StringTokenizer(statements,",");

				while(stt.hasMoreTokens()) {
					String stok = stt.nextToken();
					String createStmt = xmlc.getPropertyByTree(("virtualhost/vmodules/vmodule?name=" + vm.getIdentification()) + "/table?name=" + tableName + "/statement?name=" + stok,"");

					// a virtual vmodule has tables that are common to the base vmodule
					if(createStmt == null && vm.isVirtual()) {
					createStmt = xmlc.getPropertyByTree("virtualhost/vmodules/vmodule?name=" + vm.getBaseModule() + "/table?name=" + tableName + "/statement?name=" + stok,"");
					LoggingManager.log("Got create statement from base module!", this);
					}
					
					LoggingManager.log("Statement=" + createStmt, this);
					// Missing or empty statements are not stored but are still counted in
					// stmtCount.
					if(createStmt != null && createStmt.length() > 0) {
						if(namespaced) {
							createStmt = parseAndPrefixTablestatement(createStmt,tableName);
						}
						tableStatements.add(createStmt);
					}
					stmtCount++;
				}

				// For table "cz_studies" and vmodule "m1", a namespaced key is "cz_studiesm1", the
				// same name the rewritten statement creates, so prepareData's metadata lookup
				// finds it; otherwise the key is just "cz_studies".
				sqlTables.put(tableName + (namespaced ? vm.getIdentification() : ""),tableStatements);
				tableCount++;


				if(vm != null ) {
					// Key always carries the vmodule identification, even for a table that is not
					// namespaced.
					vmoduleTables.put(tableName + vm.getIdentification(), vm.getIdentification());
					LoggingManager.log("Putting " + tableName + vm.getIdentification() + " for vmodule " + vm.getIdentification(), this);
				}

			}

			LoggingManager.log("Found " + tableCount +
					" tables and " + stmtCount + " statements", this);

		}
		else // tables of the global resource
		{
			LoggingManager.log("Processing in SQLDataManager() with vm=null", this);
			
			String tablesprop = xmlc.getPropertyByTree("virtualhost/global_resource/property?name=tables","value");
			LoggingManager.log("Tables are :" + tablesprop, this);
			if(tablesprop != null && tablesprop.length() > 0) {
				
				StringTokenizer st = new StringTokenizer(tablesprop,",");
				
				while(st.hasMoreTokens()) {

					String tableName = st.nextToken();
					
					String type = xmlc.getPropertyByTree("virtualhost/global_resource/table?name=" + tableName,"type");
					tableStatements = new Vector();
					namespaced = false;
					if(type != null && type.compareToIgnoreCase(PROPERTY_TYPE_NAMESPACED) == 0) {
						namespaced = true;
					}
					
					LoggingManager.log("Table is namespaced", this);

					
					String statements = xmlc.getPropertyByTree("virtualhost/global_resource/table?name=" + tableName,"statements");
					LoggingManager.log("statements=" + statements, this);
					if(statements == null) {
						statements = "";
					}

					StringTokenizer stt = new StringTokenizer(statements,",");

					while(stt.hasMoreTokens()) {
						String createStmt = xmlc.getPropertyByTree("virtualhost/global_resource/table?name=" + tableName + "/statement?name=" + stt.nextToken(),"");
						LoggingManager.log("Statement=" + createStmt, this);
						if(createStmt != null && createStmt.length() > 0) {
							if(namespaced) {
								createStmt = parseAndPrefixTablestatement(createStmt,tableName);
							}
							tableStatements.add(createStmt);
						}
						stmtCount++;
					}

					// Namespaced global keys use propPrefix, matching what
					// parseAndPrefixTablestatement appends while vmodule is null.
					sqlTables.put(tableName + (namespaced ? propPrefix : ""),tableStatements);
					tableCount++;

				}

				LoggingManager.log("Found " + tableCount +
						" tables and " + stmtCount + " statements", this);
			}
			else {
				LoggingManager.log("Failed to find property data.sql.tables", this);

			}

		}


	}

	
/**
 * Given an home-grown table identifier, e.g. "cz_studies", and a SQL statement, e.g.
 * 		"CREATE TABLE IF NOT EXISTS cz_studies (person_id INTEGER, course_id INTEGER, year VARCHAR(5), PRIMARY KEY ('person_id', 'course_id'))", 
 * we search for all occurrences of the table identifier ("cz_studies") and
 * append the vmoduleId:
 * 		"CREATE TABLE IF NOT EXISTS cz_studies<vmoduleId> (person_id INTEGER, course_id INTEGER, year VARCHAR(5), PRIMARY KEY ('person_id', 'course_id'))"
 *
 */
	protected String parseAndPrefixTablestatement(String stmt, String tableName) {
		// Appends the vmodule identification when a vmodule was set, else the prefix, so it must
		// agree with the suffix process uses in the sqlTables key.
		String vmid = (vmodule != null) ? vmodule.getIdentification() : propPrefix;

		int spos = 0, epos;
		// The match is case-sensitive and not bounded by word, so "cz_studies_old" also becomes
		// "cz_studiesm1_old"; the search resumes right after the matched name.
		while((spos = stmt.indexOf(tableName, spos)) != -1) {
			epos = spos + tableName.length();
			stmt = stmt.substring(0,epos) + vmid + stmt.substring(epos);
			spos = epos;
		}

		return stmt;
	}

	 public boolean prepareData() {
		LoggingManager.log("in SQLDataManager.prepareData()", this);
		// Called first, as the base class requires; its result is what this method finally returns
		// when the connection succeeds.
		boolean retval = super.prepareData();


		int retcount;
		String table;

		Connection con = null;
		DatabaseMetaData dbmd = null;
		try {
			con = ds.getConnection();
			dbmd = con.getMetaData();

			// The settings SQL runs once, before any table is checked.
			if(settings != null && settings.length() > 0) {
				Statement stmt = con.createStatement();
				retcount = stmt.executeUpdate(settings);
				stmt.close();
				LoggingManager.log("ExecuteUpdated SQL settings. Return value: " + retcount,
						this);
			}

		} catch(SQLException se) {
			LoggingManager.log("Cannot get connection to database or its metadata. " +
					se.getMessage(),this);
			// Without a connection or metadata no table can be checked, so it gives up before the
			// table loop.
			if(con != null) try { con.close(); } catch(SQLException e) {}
			return false;
		}



		Vector tableStmts;

		Enumeration tablenames = sqlTables.keys();
		while(tablenames.hasMoreElements()) {
			table = (String)tablenames.nextElement();
			tableStmts = (Vector)sqlTables.get(table);

			// Starts as true so that a failing lookup leaves the table untouched.
			boolean exist = true;
			// The key is the name the create statements give the table, the namespace appended.
			String strstmt;

			try {
				// The key is passed as a JDBC name pattern, where "_" and "%" act as wildcards, so
				// a key can match a different existing table.
				ResultSet rs = dbmd.getTables(null, null, table, null);
				exist = rs.next();

			} catch(SQLException e) {

				// The table is then assumed to exist and is left alone.
				LoggingManager.log("SQLException while checking if table " + table + " exists.", this);
			}

			if(exist == false) {
				// The table is missing, so run its create statements.
				Iterator stmts = tableStmts.iterator();
				// Numbers statements from 1 in the log, counting empty ones too.
				int count = 0;

				while(stmts.hasNext()) {
					count++;
					strstmt = (String)stmts.next();

					try {
						if(strstmt != null && strstmt.length() > 0) {
							Statement stmt = con.createStatement();
							retcount = stmt.executeUpdate(strstmt);
							stmt.close();
							LoggingManager.log("ExecuteUpdated SQL statement #" +
									count + ". Return value: " + retcount, this);
						}
						else {
							LoggingManager.log("Missing SQL statement #" + count, this);
						}
					} catch(SQLException se) {
						// A failing statement is logged and the remaining statements still run.
						LoggingManager.log("SQLException while preparing table " +
								table + "   " + se.getMessage() + "(Stmt: " + strstmt + ")", this);
					}
				}
			}
			else {
				LoggingManager.log("Table " + table + " exists. Doing nothing.", this);
			}
		}
		try {
			// a commit fails on a connection that commits by itself, and would keep it from the pool
			if (!con.getAutoCommit())
				con.commit();
			con.close();
		} catch(SQLException se) {
			LoggingManager.log("SQLException while closing connection to database.   " + se.getMessage(), this);
		}

		// Per-table failures are only logged; they do not change the returned value.
		return retval;
	}



	 public void setProperty(String property, String value) {
		super.setProperty(property,value);
	}


	 public void saveProperties() {
		super.saveProperties();
	}

	 public Hashtable getTableNames() 
	{
		// Returns the field itself, so callers see entries added by later process calls.
		return vmoduleTables;
	}
}
