/*
 * Loads the search setup of one vmodule from the XML config, then runs database searches on that
 * setup and turns the matches into result objects. The constructor reads the config into three
 * things: a viewer table and a formatter-bean table, both keyed by searched vmodule id, and a flat
 * list of SearchProperty entries, one for each configured condition. loadSearchResults walks that
 * list in config order and runs one parameterized SELECT for each entry that has input. It turns
 * the integer keys it gets back into SearchResultObject instances. Entries with no group give
 * results at once. Entries that share a group are narrowed to the keys every one of their queries
 * returned. All queries in one call share a single connection from the vmodule's datasource.
 */
package com.selvelor.owxv3.modules.searcher;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.BusinessObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sql.DataSource;

/**
 * This object is the base-class for a specific searchobject. The config
 * consists of table-descriptions (tables to search in and the fields to
 * search in) and conditions.
 */
public class SearchObject extends BusinessObject {
	/** virtual modules involved in this query */
	protected Vector vmodules = null;
	/**
	 * SearchProperty entries in the order they were read: searched vmodules in config order, then
	 * each vmodule's conditions in order. loadSearchResults runs them in this order.
	 */
	protected Vector searchconfig = null;
	/**
	 * Maps a searched vmodule id to its configured viewer string; each result of that vmodule
	 * copies it.
	 */
	protected Hashtable viewers = null;
	/**
	 * Maps a searched vmodule id to its formatter bean class name, or to "" when none is
	 * configured; getFormatterBean reads it.
	 */
	protected Hashtable formatterbeans = null;
	/**
	 * The default of 10 is replaced in the constructor by the maxrows property; only getRowCount
	 * reads it.
	 */
	protected int rowcount = 10;

	public SearchObject(VModule vm, Locale locale) {
		super(vm, locale);
		XMLConfigManager cm = XMLConfigManager.getInstance();
		searchconfig = new Vector();
		viewers = new Hashtable();
		vmodules = new Vector();
		formatterbeans = new Hashtable();
		String[] searchedVModules = null;
		String[] conditions = null;
		String s=null;
		rowcount = cm.getIntegerByTree(
				"virtualhost/vmodules/vmodule?name="+vm.getIdentification()+"/"+
				"properties/property?name=maxrows","value");
		// Set vmodules to search into
		searchedVModules = cm.getStringArrayByTree(
			"virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ "/"+
			"properties/property?name=vmodules", "items");
		int i = 0;
		int j = 0;
		VModuleManager vmm = VModuleManager.getInstance();
		// Every listed name goes into vmodules, but only names that resolve to a known VModule get
		// a viewer, a formatter and search conditions; unknown names are only logged.
		for (i = 0; i < searchedVModules.length; i++) {
			vmodules.add(searchedVModules[i]);
			VModule searchedVm = vmm.getVModule(searchedVModules[i]);
			if (searchedVm != null) {
				s=cm.getPropertyByTree(
					"virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+"/"+"properties/property?name=vmodules/"+
					"property?name="+searchedVModules[i]+"/property?name=viewer","value");
				viewers.put(searchedVModules[i],s);
				s =cm.getPropertyByTree(
					"virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ "/"+
					"properties/property?name=vmodules/property?name="+searchedVModules[i]+"/property?name="+
					"formatterbean", 
					"value");
				// "" is stored instead of null because Hashtable rejects null values;
				// getFormatterBean treats "" as no bean configured.
				if (s==null){
					formatterbeans.put(searchedVModules[i],"");
				}else{
				    formatterbeans.put(searchedVModules[i],s);
				}	
				// Each condition name selects the subtree property?value=<name>, and the fields of
				// one SearchProperty are read from it.
				conditions=cm.getStringArrayByTree(
					"virtualhost/vmodules/"+
					"vmodule?name="+ vm.getIdentification()+ 
					"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
					"/property?name=conditionlist", "value");
				String urlkey=null,url=null,vmurl=null;
				for (j=0;j<conditions.length;j++) {
					SearchProperty sp = new SearchProperty();
					sp.setVModule(searchedVModules[i]);
					sp.setTable(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=table",
						"value"));
					sp.setTableFields(cm.getStringArrayByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=fields",
						"value"));
					sp.setTableKey(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=key",
						"value"));
					sp.setLocaleKey(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=localefield",
						"value"));
					sp.setCondition(cm.getStringArrayByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=condition",
						"value"));
					// Names the key in the searchInput table whose value this entry searches for.
					sp.setInput(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=input",
						"value"));
					// Entries with the same group are intersected by key in loadSearchResults
					// instead of each adding results.
					sp.setGroup(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=group",
						"value"));
					sp.setCompare(cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=compare",
						"value"));
					
					// This value is a path into the config tree, not the link itself; it is
					// resolved to the target URL below.
					url = cm.getPropertyByTree(
						"virtualhost/vmodules/"+
						"vmodule?name="+ vm.getIdentification()+ 
						"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
						"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=url",
						"value");
						
					if (url!=null){
						vmurl = cm.getPropertyByTree(url,"value");
						if (vmurl == null){
							LoggingManager.log(
								"Unkown property:"+ url+" for vmodule: "+searchedVModules[i]+
								" !!!",this);
							sp.setURL("");
						}else {
							urlkey = cm.getPropertyByTree(
								"virtualhost/vmodules/"+
								"vmodule?name="+ vm.getIdentification()+ 
								"/properties/property?name=vmodules/property?name="+searchedVModules[i]+
								"/property?name=conditionlist/property?value="+conditions[j]+"/property?name=urlkey",
								"value");
					
							// A non-blank urlkey is added as a query-string part, e.g. vmurl
							// "view.jsp?a=1" with urlkey "k=1" gives "view.jsp?a=1&k=1", and
							// "view.jsp" gives "view.jsp?k=1". indexOf > 0 treats a "?" at
							// position 0 as absent.
							if (urlkey != null && urlkey.trim().length() > 0) {
								if (vmurl.indexOf("?") > 0)
									vmurl += "&";
								else
									vmurl += "?";
		
					vmurl += urlkey;
							}

							sp.setURL(vmurl);
						}
					}else{
						LoggingManager.log(
								"Property "+searchedVModules[i]+"."+conditions[j]+"."+"url"+" not specified !!!",this);
						// An empty URL instead of null keeps a string in place for
						// SearchResultObject.getURL, which calls indexOf on it.
						sp.setURL("");
					}
					
					searchconfig.add(sp);
				}
			}else{
				LoggingManager.log(
						"Unknown vmodule: "+searchedVModules[i]+" specified to search in"+
						" !!!",this);
			}
		}
	}
	/**
	 * Creates an instance of the configured formatter bean class, falling back
	 * to a plain SearchResultObject if none is configured or it cannot be created.
	 */
	protected SearchResultObject getFormatterBean(String vmid,String beanclassname){
		// Null or "" means no bean is configured. A class that can't be loaded or created, or
		// isn't a SearchResultObject, lands in the catch. Each of these cases returns a plain
		// SearchResultObject.
		if (beanclassname==null){
			return new SearchResultObject();
		}
		if (beanclassname.equals("")){
		    return new SearchResultObject();
		}
		SearchResultObject sro=null;
		try{
			Class classObj = Class.forName(beanclassname);
			if (classObj==null){
				return new SearchResultObject();
			}
			// newInstance needs an accessible no-argument constructor; a failed cast is caught
			// below like any other failure.
			sro = (SearchResultObject)classObj.newInstance();
		}catch(Exception e){
			return new SearchResultObject();
		}
		if (sro!=null){
			return sro;
		}
		return new SearchResultObject();
	}
  /** 
   * This method executes the search and returns a vector of SearchResults.
   *  You can get Format- or Viewer-Information from this objects.
   *  @return Vector of SearchResultObject
   */
  public Vector loadSearchResults(Hashtable searchInput, String op){
	  String operator;
	  // Only AND (case-insensitive) gives AND; any other value joins the field comparisons with
	  // OR.
	  if (op.equalsIgnoreCase(SearchConstants.AND_OPERATOR)) {
		  operator=SearchConstants.AND_OPERATOR;
	  }else{
		  operator=SearchConstants.OR_OPERATOR;
	  }
	  Vector ret = new Vector();
	  //Result-Table maps all matching ids to table description:
	  Hashtable results = new Hashtable();
	  Vector partialResults=null;
	  // Database-handling:
	  ResultSet rs = null;
	  PreparedStatement stmt = null;
	  Connection conn = null;
	  DataSource ds = null;
	  // If no connection can be obtained, the empty result vector is returned and no query runs.
	  try {
		  ds = vmodule.getDatasource();
		  conn = ds.getConnection();
	  }catch(Exception e) {
		  e.printStackTrace();
		  return ret;
	  }		 
	  // seek through defined vmodules !
	  SearchProperty sp = null;
	  StringBuffer query = new StringBuffer();
	  String[] fieldlist=null;
	  StringTokenizer st=null;
	  String input=null;
	  String compare=null;
	  String[] condition=null;
	  try {
		  Vector params = new Vector();
		  int i=0;
		  int j=0;
		  int key=0;
		  for (i=0;i<searchconfig.size();i++){
			  sp = (SearchProperty)searchconfig.get(i);
			  input = (String)searchInput.get(sp.getInput());
			  // Skip if there's no search-input, or an empty one for an already filled group
			  if (input == null || (input.equals("")&&sp.getGroup()!=null&&results.get(sp.getGroup())!=null)) {
					continue;
			  }
			  //Start building SQL-Select:
			  query.setLength(0);
			  params.removeAllElements();
			  // Builds "select distinct KEY from TABLE where COND AND ... [LOCALEFIELD=? AND]
			  // (comparisons)". Parameters are added to params in the same order as their ? marks.
			  query.append("select distinct ");
			  query.append(sp.getTableKey());
			  query.append(" from ");
			  query.append(sp.getTable());
			  query.append(" where ");
			  condition=sp.getCondition();
			  if (condition!=null){
				  for (j=0;j<condition.length;j++){
						query.append(condition[j]);
						query.append(" AND ");
				  }
			  }
			  //Append language-specifications:
			  if (sp.getLocaleKey()!=null)
			  {	query.append(sp.getLocaleKey());
				query.append("=? AND ");
				// Bound as the first parameter, e.g. a German locale binds "de_DE".
				params.addElement(locale.toString());
			  }
			  query.append("(");
			  fieldlist=sp.getTableFields();
			  // Each field gets one comparison for every whitespace token of the input. Fields
			  // {title,body}, input "red car", LIKE and OR give "lower(title) LIKE ? OR
			  // lower(title) LIKE ? OR lower(body) LIKE ? OR lower(body) LIKE ?", with params
			  // "%red%","%car%","%red%","%car%".
			  for (j=0;j<fieldlist.length;j++){
				  if (!input.trim().equals("")){
					  st = new StringTokenizer(input);
					  while (st.hasMoreTokens()){
						  compare=sp.getCompare();
						  // A missing compare, or one that matches no known constant, falls
						  // through to the case-insensitive substring LIKE.
						  if (compare == null) {
							  compare = SearchConstants.LIKE;
						  }
						  // append field; the search token is bound as a parameter
						  if (compare.equalsIgnoreCase(SearchConstants.EQUAL)) {
							  query.append(fieldlist[j]);
							  query.append("=?");
						      params.addElement(st.nextToken());
						  } else if (compare.equalsIgnoreCase(SearchConstants.GREATERTHANEQUAL)){
							  query.append(fieldlist[j]);
							  query.append(">=?");
						      params.addElement(st.nextToken());
						  } else if (compare.equalsIgnoreCase(SearchConstants.LESSTHANEQUAL)){ 
							  query.append(fieldlist[j]);
							  query.append("<=?");
						      params.addElement(st.nextToken());
						  } else if (compare.equalsIgnoreCase(SearchConstants.LESSTHAN)) {
							  query.append(fieldlist[j]);
							  query.append("<?");
						      params.addElement(st.nextToken());
						  } else if (compare.equalsIgnoreCase(SearchConstants.GREATERTHAN)) {
							  query.append(fieldlist[j]);
							  query.append(">?");
						      params.addElement(st.nextToken());
						  } else if (compare.equalsIgnoreCase(SearchConstants.LIKE)) {
							  query.append("lower(");
							  query.append(fieldlist[j]);
							  query.append(") LIKE ?");
						      // Lower-casing both sides and wrapping the token in % makes this a
						      // case-insensitive substring match.
						      params.addElement("%" + st.nextToken().toLowerCase() + "%");
						  }else {
							  query.append("lower(");
							  query.append(fieldlist[j]);
							  query.append(") LIKE ?");
						      params.addElement("%" + st.nextToken().toLowerCase() + "%");
							  
						  }
						  // append operator
						  query.append(" ");
						  query.append(operator);
						  query.append(" ");
					  }
				  }else {
					  // An empty or blank input adds 1=1 for each field, so only the conditions and
					  // the locale filter remain.
					  query.append(" 1=1 ");
					  query.append(operator);
					  query.append(" ");
				  }	
			  }
			  // Cuts the last operator and its trailing space. The space before it stays ahead of
			  // the closing parenthesis, so the last comparison is not joined to a dangling
			  // operator.
			  query.setLength(query.length()-(operator.length()+1));
			  query.append(")");
			  LoggingManager.log("Executing:"+
			  	query.toString(),this);
			  stmt=conn.prepareStatement(query.toString());
			  for (int p=0;p<params.size();p++){
				  stmt.setString(p+1,(String)params.elementAt(p));
			  }
			  // Each entry uses its own statement, which is closed before the next entry is built.
			  rs=stmt.executeQuery();
			  partialResults = new Vector();
			  while (rs.next()){
				  // The first column, the table key, is read as an int, so keys must be numeric.
				  key=rs.getInt(1);
				  partialResults.addElement(new Integer(key));
			  }	
			  rs.close();
			  stmt.close();
			  stmt=null;
			  // Ungrouped entries add one result for each key, in query order; the same key found
			  // by two entries gives two results.
			  if (sp.getGroup()==null){
			  	for (j=0;j<partialResults.size();j++){
				  SearchResultObject sro = getFormatterBean(
				  	sp.getVModule(),(String)formatterbeans.get(sp.getVModule()));
					sro.setLocale(locale);
				  sro.setVModule(sp.getVModule());
				  sro.setKey(((Integer)partialResults.elementAt(j)).intValue());
				  sro.setURL(sp.getURL());
				  sro.setViewer((String)viewers.get(sp.getVModule()));
				  ret.add(sro);
		      }
		    }else	{
				// The first entry of a group stores maps of key, vmodule and url. Each later entry
				// keeps only the stored maps whose key it also returned, e.g. {1,2,3} then {2,4,3}
				// leaves {2,3}. Survivors keep the first entry's vmodule and url.
				Vector old = (Vector)results.get(sp.getGroup());
				Vector merged = new Vector();
				if (old == null) {
					Vector v=new Vector();
					
					for (j=0;j<partialResults.size(); j++){
						Hashtable h=new Hashtable();
						h.put("key",partialResults.elementAt(j));
						h.put("vmodule",sp.getVModule());
						h.put("url",sp.getURL());
						v.addElement(h);
						
					}
					results.put(sp.getGroup(),v);
				} else {
					for (j=0;j<old.size();j++) {
						Hashtable h = (Hashtable)old.elementAt(j);
						if (partialResults.contains(h.get("key"))) {
							merged.addElement(h);
						}
					}
					results.put(sp.getGroup(),merged);
				}
		    }
		  }
		  // Close Connections:
		  conn.close();
		  // Resolve object for grouped (i.e. merged) results:
		  Enumeration enumeration = results.keys();
		  while (enumeration.hasMoreElements()) {
			String g = (String) enumeration.nextElement();
			Vector v = (Vector)results.get(g);
			for (j=0;j<v.size();j++){
				Hashtable h = (Hashtable)v.elementAt(j);
				SearchResultObject sro = getFormatterBean((String)h.get("vmodule"),
				(String)formatterbeans.get((String)h.get("vmodule")));
				sro.setLocale(locale);
				sro.setVModule((String)h.get("vmodule"));
				sro.setKey(((Integer)h.get("key")).intValue());
				sro.setURL((String)h.get("url"));
				sro.setViewer((String)viewers.get((String)h.get("vmodule")));
				ret.add(sro);
			}
			
		}
	  }catch(Exception e){
		  // On any failure, open resources are closed quietly and ret is still returned, possibly
		  // holding results added before the failure.
		  if (rs != null){
		   	try {
				rs.close();
			}catch (Exception e2){
				// do nothing
			}
		  }
		  if (stmt != null) {
			try {
			   	stmt.close();
			}catch (Exception e2){
				// do nothing
			}
		  }	
		  try {
		  	// Checked because the failure may come after the connection was already closed above.
		  	if (!conn.isClosed()){
		  		conn.close();
		  	}
		  }catch (Exception e3) {
		  	// do nothing;
		  }	
		  LoggingManager.log("Error while searching!"+
		  	" Error:"+e);
		  e.printStackTrace();
	  }	
	  return ret;
  }

	/**
	 * @return the configured maximum number of rows
	 */
	public int getRowCount() {
		return rowcount;
	}

}
