/*
 * Checks a typed field value and, for prices, rewrites it into one canonical "currency amount"
 * string. The constructor reads a default currency and up to four comma-separated currency lists
 * from the message resources for the user's locale. validate dispatches on the field type and
 * first copies the raw input into modifiedValue, so getModifiedValue returns the input unchanged
 * unless validatePrice succeeds and overwrites it. Each call of validate replaces the previous
 * modifiedValue, so it must be read before the next call.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.api.components.ComponentConstants;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.struts.util.MessageResources;

/**
 * FieldValidator checks the values of number, text, date and price
 * fields and normalizes price values.
 */
public class FieldValidator 
{

  /**
   * Used only by validateDate, which applies it together with the fixed default date pattern.
   */
  protected Locale locale;
  /**
   * Output of the last validate call, read through getModifiedValue.
   */
  protected String modifiedValue;
  protected String defaultCurrency=null;
  /**
   * Each list holds trimmed spellings of one currency, and element 0 is the form written into
   * normalized prices; it stays null when its message is missing or empty.
   */
  protected Vector currencyList1=null;
  protected Vector currencyList2=null;
  protected Vector currencyList3=null;
  protected Vector currencyList4=null;

  public FieldValidator ( Locale userLocale, MessageResources messages )
  {
      locale = userLocale;
      // Used as the currency when a price is given as a bare number with no currency token.
      defaultCurrency=messages.getMessage(userLocale,ComponentConstants.CMP_FIELDS_CURRENCY_DEFAULT);

      StringTokenizer t = null;

      String s = messages.getMessage(userLocale,ComponentConstants.CMP_FIELDS_CURRENCY_1);
      if (s!=null && !s.equals(""))
      {
        t = new StringTokenizer(s,",");
        // Tokens are trimmed, so a message such as "EUR, €" yields the entries "EUR" and "€".
        currencyList1 = new Vector(t.countTokens());
        while (t.hasMoreTokens())
          currencyList1.add( t.nextToken().trim() );
      }

      s = messages.getMessage(userLocale,ComponentConstants.CMP_FIELDS_CURRENCY_2);
      if (s!=null && !s.equals(""))
      {
        t = new StringTokenizer(s,",");
        currencyList2 = new Vector(t.countTokens());
        while (t.hasMoreTokens())
          currencyList2.add( t.nextToken().trim() );
      }

      s = messages.getMessage(userLocale,ComponentConstants.CMP_FIELDS_CURRENCY_3);
      if (s!=null && !s.equals(""))
      {
        t = new StringTokenizer(s,",");
        currencyList3 = new Vector(t.countTokens());
        while (t.hasMoreTokens())
          currencyList3.add( t.nextToken().trim() );
      }

      s = messages.getMessage(userLocale,ComponentConstants.CMP_FIELDS_CURRENCY_4);
      if (s!=null && !s.equals(""))
      {
        t = new StringTokenizer(s,",");
        currencyList4 = new Vector(t.countTokens());
        while (t.hasMoreTokens())
          currencyList4.add( t.nextToken().trim() );
      }
  }

  public boolean validate ( int fieldType, String fieldValue )
  {
    // Set before dispatch so that failed or non-price validations leave the caller's value as the
    // modified value.
    modifiedValue = fieldValue;
    if (fieldType==Constants.FIELDTYPE_NUMBER)
      return validateNumber( fieldValue );
    else if (fieldType==Constants.FIELDTYPE_TEXT)
      return validateText( fieldValue );
    else if (fieldType==Constants.FIELDTYPE_PRICE)
      return validatePrice( fieldValue );
    else if (fieldType==Constants.FIELDTYPE_DATE)
      return validateDate( fieldValue );
    else
      return true;
  }


  public boolean validateNumber ( String value )
  {
    try
    {
      // Only the parse outcome matters; the parsed number is discarded.
      Double.parseDouble(value);
      return true;
    }
    catch (NumberFormatException nfe)
    {
      return false;
    }
  }


  public boolean validateText ( String value )
  {
    // Any text is accepted.
    return true;
  }


  public boolean validatePrice ( String value )
  {
     // Splits on whitespace, and only the first two tokens are looked at, so any third token is
     // ignored.
     StringTokenizer t = new StringTokenizer(value);
     if(!t.hasMoreTokens()) //Stop when no tokens were found.
       return false;

     String token1 = t.nextToken();
     String token2 = null;

     if (t.hasMoreTokens())
        token2 = t.nextToken();

     Double number = null;
     String numberpart = null;

     // The ".-" suffix form is turned into two zero decimals before parsing, for example "12.-"
     // becomes "12.00".
     if (token1.endsWith(".-"))
     {
       numberpart = new StringBuffer().append(token1.substring(0,token1.length()-2)).append(".00").toString();
     }
     else
     {
       numberpart = token1;
     }

     try
     {
       number = new Double(numberpart);
       if (number.doubleValue()<= 0) //reject zero or negative price
         return false;
     }
     catch (NumberFormatException e)
     {
     }

     // A number of null means the first token did not parse, so it must be a currency followed by
     // an amount, as in "EUR 12.50".
     if(number==null) // the first part is not a number, so this must be the currency
     {
        String valid = validateCurrency(token1);
        if (valid==null)
          return false;
        else
        {
          if (token2==null) //after currency we must have a number
            return false;
          else
          {
            if (token2.endsWith(".-"))
              numberpart=new StringBuffer().append(token2.substring(0,token2.length()-2)).append(".00").toString();
            else
              numberpart=token2;

            try
            {
              number=new Double(numberpart);
              if (number.doubleValue()<=0)
                return false;
            }
            catch (NumberFormatException nfe)
            {
              return false;
            }
            // Going through BigDecimal expands exponent forms from Double.toString, for example
            // "1.0E7" becomes "10000000", which has no dot and is kept whole.
            numberpart=new BigDecimal(number.toString()).toPlainString();
            // Cuts the fraction to two digits without rounding: "12.345" has its dot at 2, which
            // is below 6-3=3, so the result is "12.34"; "12.0" is kept as it is.
            if (numberpart.indexOf('.')>0 && (numberpart.indexOf('.')<(numberpart.length()-3)) )
              modifiedValue = new StringBuffer().append(valid).append(" ").append(numberpart.substring(0,numberpart.indexOf('.')+3)).toString();
            else
              modifiedValue = new StringBuffer().append(valid).append(" ").append(numberpart).toString();
          }
        }
     }
     else // valid number found
     {
        //the current token may be a currency
        if (token2==null) // if no other token were found, the currency mus be the default currency
        {
          // A lone positive number gets the default currency, for example "7.5" becomes "<default>
          // 7.5".
          numberpart=new BigDecimal(number.toString()).toPlainString();
          if (numberpart.indexOf('.')>0 && (numberpart.indexOf('.')<(numberpart.length()-3)) )
              modifiedValue = new StringBuffer().append(defaultCurrency).append(" ").append(numberpart.substring(0,numberpart.indexOf('.')+3)).toString();
            else
              modifiedValue = new StringBuffer().append(defaultCurrency).append(" ").append(numberpart).toString();
        }
        else // otherwise the second token must be the currency
        {
          // In the "amount currency" order, such as "12 EUR", the output is still written currency
          // first.
          String valid = validateCurrency(token2);
          if (valid==null)
            return false;
          else
          {
            numberpart=new BigDecimal(number.toString()).toPlainString();
            if (numberpart.indexOf('.')>0 && (numberpart.indexOf('.')<(numberpart.length()-3)) )
              modifiedValue = new StringBuffer().append(valid).append(" ").append(numberpart.substring(0,numberpart.indexOf('.')+3)).toString();
            else
              modifiedValue = new StringBuffer().append(valid).append(" ").append(numberpart).toString();
          }
        }
     }
     return true;
  }

  // returns the first entry of the currency list containing the value, or null
  public String validateCurrency( String value )
  {
     // Lists are searched in order 1 to 4 with exact, case-sensitive matching, and the first list
     // that holds the value gives the canonical spelling.
     if (currencyList1!=null && currencyList1.contains(value))
        return (String)currencyList1.elementAt(0);
     if (currencyList2!=null && currencyList2.contains(value))
        return (String)currencyList2.elementAt(0);
     if (currencyList3!=null && currencyList3.contains(value))
        return (String)currencyList3.elementAt(0);
     if (currencyList4!=null && currencyList4.contains(value))
        return (String)currencyList4.elementAt(0);

    return null;
  }


  public boolean validateDate ( String value )
  {
    // The pattern applied next replaces the short style, so the locale only affects the date
    // symbols that are parsed.
    SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT,locale);
    df.applyPattern(Constants.DEFAULT_DATEPATTERN);
    try
    {
      // parse(String) reads from the start of the text, so only a leading part has to match the
      // pattern.
      df.parse(value);
      return true;  
    }
    catch (ParseException pe)
    {
      return false;
    }    
  }
  
  public String getModifiedValue()
  {
      return modifiedValue;
  }

}
