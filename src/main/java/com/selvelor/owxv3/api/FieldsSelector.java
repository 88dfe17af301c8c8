/*
 * Holds one record's typed fields and per-locale fields in two name-keyed tables, and moves them
 * to and from GlobalResources. Callers either load both tables with loadFields or fill them with
 * initField, initLocalizedField, setField and setLocalizedField, then write them back with
 * saveFields. availLocales, built from the locale strings given to the constructor, decides which
 * locales get default values and is exposed through getLocales and setLocales. getLinkedFields
 * flattens both tables into name and value pairs for display.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * FieldsSelector contains the fields which are linked
 * to the item or friend site.
 */
public class FieldsSelector 
{   
  /**
   * Maps each field name to its GResField.
   */
  protected Hashtable fields;
  /**
   * Maps each field name to its GResLocalizedField.
   */
  protected Hashtable localizedFields;
  /**
   * Same length as the constructor's array, with a null slot for each locale string that
   * LocaleManager could not split into language and country.
   */
  protected Locale[] availLocales=null;

  public FieldsSelector(String[] locales)
  {
    fields = new Hashtable();
    localizedFields = new Hashtable();
    availLocales = new Locale[locales.length];
    for(int i=0;i<locales.length;i++)
    {
      PairOfObjects po = LocaleManager.stripLocaleString(locales[i]);

      if (po!=null && po.isValid())
      {
        availLocales[i] = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
      }
    }
  }

  public void loadFields ( GlobalResources gres, String tableId, int rowId ) throws SQLException
  {
    // Replaces both tables with what the store returns, dropping anything set earlier.
    fields = gres.loadFields(tableId,rowId);
    localizedFields = gres.loadLocalizedFields(tableId,rowId);

  }


  public void saveFields ( GlobalResources gres, String tableId, int rowId ) throws SQLException
  {
    String key = null;
    GResField grf = null;
    
    // Every entry is written on every save, whether or not it changed, and Hashtable enumeration
    // gives no fixed order.
    Enumeration fieldKeys = fields.keys();
    while (fieldKeys.hasMoreElements())
    {
      key = (String)fieldKeys.nextElement();
      grf = (GResField)fields.get(key);
      gres.saveField(tableId,rowId,grf);
    }
    
    GResLocalizedField grlf = null;
    
    Enumeration localizedKeys = localizedFields.keys();
    while (localizedKeys.hasMoreElements())
    {
      key = (String)localizedKeys.nextElement();
      grlf = (GResLocalizedField)localizedFields.get(key);
      gres.saveLocalizedField(tableId,rowId,grlf);
    }
  }


  public void setField( String fieldName, Object value, int type )
  {
      setField( fieldName, value, null, type );
  }

  public void setField( String fieldName, Object value, Object textPart, int type )
  {
    try
    {
      // An existing field keeps its stored type, and the type argument only applies when the field
      // is created here.
      GResField grf = (GResField)fields.get( fieldName );
      if (grf==null)
      {
        grf = new GResField();
        grf.setName( fieldName );
        grf.setFieldType( type );
      }

      if (grf.getFieldType()==Constants.FIELDTYPE_NUMBER)
        grf.setNumberValue( (Double)value );
      else if (grf.getFieldType()==Constants.FIELDTYPE_TEXT)
        grf.setTextValue( (String)value );
      else if (grf.getFieldType()==Constants.FIELDTYPE_DATE)
        grf.setDateValue( (Date)value );
      else if (grf.getFieldType()==Constants.FIELDTYPE_PRICE)
      {
        // Prices keep the amount as the number and the currency as the text part.
        grf.setNumberValue( (Double)value );
        grf.setTextValue( (String)textPart );
      }
      fields.put(fieldName,grf);
    }
    catch (ClassCastException e)
    {
      // When the value does not match the field's type, the put above is skipped, so a new field
      // is not added and an existing one keeps any part set before the failure.
      LoggingManager.log( (new StringBuffer()).append("Class cast error:").append(e).toString(), this );
    }
  }


  public void initField (FieldDefinition fd)
  {
    // Existing values win, so initialising again never resets a field that was already set or
    // loaded.
    if (fields.containsKey(fd.getName()))
      return;
    GResField grf = new GResField();
    grf.setName( fd.getName() );
    grf.setFieldType( fd.getType() );
    try
    {
        if (fd.getType()==Constants.FIELDTYPE_NUMBER)
        {
          // An empty default leaves the number null, and a non-numeric default throws, which is
          // logged and leaves the field out of the table.
          if (!fd.getDefaultVal(null).equals(""))
            grf.setNumberValue( new Double(fd.getDefaultVal(null)) );
        }
        else if (fd.getType()==Constants.FIELDTYPE_TEXT)
          grf.setTextValue( fd.getDefaultVal(null) );
        else if (fd.getType()==Constants.FIELDTYPE_DATE)
        {
          String s=fd.getDefaultVal(null);
          if (!s.equals(""))
          {
            // Uses the default-locale instance and the same pattern as GResField.getValue, so
            // dates round-trip between the two.
            SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateInstance();
            df.applyPattern(Constants.DEFAULT_DATEPATTERN);
            grf.setDateValue( df.parse(s) );
          }
        }
        else if (fd.getType()==Constants.FIELDTYPE_PRICE)
        {
          StringTokenizer t = new StringTokenizer(fd.getDefaultVal(null));
          // A price default must read "currency amount", such as "EUR 12.50"; any other token
          // count gives a field with no value.
          if (t.countTokens()==2)
          {
              String currency = t.nextToken();
              String price = t.nextToken();
              grf.setNumberValue(new Double(price));
              grf.setTextValue(currency);
          }
        }
        fields.put(fd.getName(),grf);
    }
    catch (Exception e)
    {
      LoggingManager.log( (new StringBuffer()).append("Error while initializing field:").append(e).toString(), this );
    }
  }


  public void initLocalizedField (FieldDefinition fd)
  {
    if (localizedFields.containsKey(fd.getName()))
      return;
    GResLocalizedField grlf = new GResLocalizedField();
    grlf.setName( fd.getName() );

    // Null locale slots are skipped, and each default is looked up by the locale's string form,
    // such as "de_DE".
    for(int i=0;i<availLocales.length;i++)
      if (availLocales[i]!=null)
        grlf.setValue(fd.getDefaultVal(availLocales[i].toString()),availLocales[i]);

    localizedFields.put(fd.getName(),grlf);
  }


  public void setLocalizedField(String fieldName, String fieldValue, Locale locale)
  {
    GResLocalizedField grlf = (GResLocalizedField)localizedFields.get(fieldName);
    if (grlf==null)
    {
      grlf=new GResLocalizedField();
      grlf.setName(fieldName);
    }
    grlf.setValue(fieldValue,locale);
    localizedFields.put(fieldName,grlf);
  }


  public GResField getField ( String fieldname )
  {
    return (GResField)fields.get(fieldname);
  }
  
  
  public GResLocalizedField getLocalizedField ( String fieldname )
  {
    return (GResLocalizedField)localizedFields.get(fieldname);
  }
  
  
  public Locale[] getLocales()
  {
    return availLocales;
  }

  public void setLocales( Locale[] locales )
  {
    availLocales = locales;
  }
  
  
  /**
   * Typed fields come first and then localized ones, each as a name paired with its display
   * string, with localized values read for userLocale.
   */
  public Vector getLinkedFields(Locale userLocale)
  {
    Vector ret = new Vector();
   
    String key = null;
    GResField grf = null;
    
    Enumeration fieldKeys = fields.keys();
    while (fieldKeys.hasMoreElements())
    {
      key = (String)fieldKeys.nextElement();
      grf = (GResField)fields.get(key);
      PairOfObjects po = new PairOfObjects();
      po.setObjectOne(grf.getName());
      po.setObjectTwo(grf.getValue());
      ret.addElement(po);
    }
    
    GResLocalizedField grlf = null;
    
    Enumeration localizedKeys = localizedFields.keys();
    while (localizedKeys.hasMoreElements())
    {
      key = (String)localizedKeys.nextElement();
      grlf = (GResLocalizedField)localizedFields.get(key);
      PairOfObjects po = new PairOfObjects();
      po.setObjectOne(grlf.getName());
      po.setObjectTwo(grlf.getValue(userLocale));
      ret.addElement(po);
    }
    
    return ret;
  }
}
