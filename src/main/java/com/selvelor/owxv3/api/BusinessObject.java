package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * BusinessObject is responsible for basic data operations.
 */
public class BusinessObject
{
  /** The Virtual Module, this object belongs to. */
  protected VModule     vmodule     = null;

  /** The locale. */
  protected Locale      locale      = null;


  /**
   * Creates a new BusinessObject.
   */
  protected BusinessObject()
  {
  }

  /**
   * Creates a new BusinessObject.
   * @param vm the Virtual Module
   * @param lcle the Locale
   */
  public BusinessObject(VModule vm, Locale lcle)
  {
    vmodule = vm;
    locale = lcle;
  }


  /**
   * This method formats a date using a locale.
   * @param dte the original date
   * @return a nice looking string
   */
  public String getLocaleFormattedDate(Date dte)
  {
    // A null date gives null rather than an empty string.
    if (dte == null) return null;

    // A new DateFormat is made per call because DateFormat instances are not thread-safe.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, this.locale);
    return df.format(dte);
  }

  /**
   * This method formats a time value using a locale.
   * @param time the original time
   * @return a nice looking string
   */
  public String getLocaleFormattedTime(Date time)
  {
    if (time == null) return null;

    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, this.locale);
    return df.format(time);
  }


  /**
   * Parses a locale SHORT date and SHORT time joined by one space. A null or empty date gives
   * null, and so does text that fails to parse (it is logged).
   */
  public Date getDateFromStrings(String dateValue, String timeValue)
  {
    Date dval = null;

    if (dateValue != null && dateValue.length() > 0)
    {
      // attacht time data (if null, current locale time is used)
      if (timeValue == null)
      {
        // The current time is formatted in the same SHORT style so the joined string still matches
        // the parse pattern.
        timeValue = this.getLocaleFormattedTime(new Date());
      }
      // get the date in the right format
      String dt = dateValue + " " + timeValue;
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, this.locale);
      try
      {
        dval = df.parse(dt);
      }
      catch (ParseException e)
      {
        // error in parsing, the date stays null
        LoggingManager.log("ParseException while trying to convert. " + e.getMessage(), this);
      }

    }
    return dval;
  }

}
