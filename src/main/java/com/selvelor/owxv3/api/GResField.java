/*
 * Holds one field's name, type and value, keeping number, text and date values in separate slots
 * and choosing which to show by type. The number slot with the text slot together make up a price,
 * where the text is the currency and the number is the amount. getValue builds the display string
 * and returns "" for a missing value or an unknown type, while getPriceValue gives a price in a
 * fixed currency-space-number form.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * GResField contains information about fields.
 * .
 * @see GlobalResources
 */
public class GResField 
{

  /**
   * Public and not final, so a change affects getPriceValue for every instance.
   */
  public static String DEFAULT_SPACER = " ";
  protected int fieldType = 0;
  protected String name = "";
  protected Double numberValue=null;
  protected String textValue=null;
  protected Date dateValue=null;
  
  
  public GResField ()
  {
  }
  
  public void setFieldType( int ft )
  {
    fieldType = ft;
  }
  
  public int getFieldType()
  {
    return fieldType;
  }
  
  public void setName( String n )
  {
    name=n;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setNumberValue ( Double d )
  {
    numberValue=d;
  }
  
  public void setNumberValue ( double d)
  {
    numberValue=new Double(d);
  }
  
  public Double getNumberValue()
  {
    return numberValue;
  }
  
  
  public void setTextValue ( String text )
  {
    textValue=text;
  }
  
  public String getTextValue()
  {
    return textValue;
  }
  
  public void setDateValue ( Date d )
  {
    dateValue=d;
  }
  
  public Date getDateValue()
  {
    return dateValue;
  }
  
  public String getPriceValue()
  {
    if (textValue==null || numberValue==null)
        return "";
    // Always uses Double.toString, so an amount of 12 shows as "EUR 12.0", while getValue shows
    // "EUR 12".
    return new StringBuffer(textValue).append(DEFAULT_SPACER).append(numberValue).toString();
  }
  
  public String getValue()
  {
    int type = getFieldType();
    if (type == Constants.FIELDTYPE_NUMBER)
    {
      if (numberValue==null)
        return "";
      double number = numberValue.doubleValue();
      // intValue truncates, so a whole number such as 12.0 prints as "12" and 12.5 prints as
      // "12.5"; values past the int range, such as 3e9, differ from their truncation and print as
      // "3.0E9".
      double whole = numberValue.intValue();
      if (number-whole==0)
        return Integer.toString(numberValue.intValue());
      else
        return numberValue.toString();
    }
    else if (type == Constants.FIELDTYPE_TEXT)
    {
      if (textValue==null)
        return "";
      return textValue;
    }
    else if (type == Constants.FIELDTYPE_DATE)
    {
      if (dateValue==null)
        return "";
       // Same pattern and default-locale instance as FieldsSelector.initField uses to parse date
       // defaults.
       SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateInstance();
       df.applyPattern(Constants.DEFAULT_DATEPATTERN);
      return df.format(dateValue);
    }
    else if (type == Constants.FIELDTYPE_PRICE)
    {
      // A price needs both parts, otherwise it shows as "".
      if (numberValue==null || textValue== null)
        return "";
      double number = numberValue.doubleValue();
      double whole = numberValue.intValue();
      if (number-whole==0)
        return new StringBuffer().append(textValue).append(" ").append(Integer.toString(numberValue.intValue())).toString();
      else
        return new StringBuffer().append(textValue).append(" ").append(numberValue.toString()).toString();
    }
    else
      return "";
  }


}
