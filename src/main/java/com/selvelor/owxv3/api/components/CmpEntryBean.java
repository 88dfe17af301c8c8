package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.LoggingManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * This bean provides functionality to :<br>
 * - Switch entrydate display on/off (switches the <code>Entrydate</code> component on/off)<br>
 * - Switch the flag for timed publication of web content objects<br>
 * - Get/set the flag field status<br>
 * - Get/set the entrydate<br>
 * - Get/set the showFrom-date<br>
 * - Get/set the showFromTime<br>
 * - Get/set the showUntilDate<br>
 * - Get/set the showUntilTime<br>
 * - Handle all exceptions when dealing with dates.<br>
 */
public class CmpEntryBean extends ComponentBean
{
    /**
     * Switches the <code>Entrydate</code> component on/off.
     */
    protected boolean   flagEntryDte;

    /**
     * Switches the <code>TimedPublication</code> component on/off.
     */
    protected boolean   flagTimedPub;

    /**
     * The contents entry date.
     */
    protected String    entryDte;

    /**
     * The date the contents display has to begin.
     */
    protected String    showFromDate;

    /**
     * The time the contents display has to begin.
     */
    protected String    showFromTime;

    /**
     * The date the contents display has to end.
     */
    protected String    showUntilDate;

    /**
     * The time the contents display has to end.
     */
    protected String    showUntilTime;

    /**
     * Gets the flag if a <code>Entrydate</code> component is used.
     *
     * @return flag if a <code>Entrydate</code> component is used
     */
    public boolean getFlagEntryDte()
    {
        return flagEntryDte;
    }

    /**
     * Set the flag if a <code>Entrydate</code> is to be used.
     *
     * @param flag the flag
     */
    public void setFlagEntryDte(boolean flag)
    {
        this.flagEntryDte=flag;
    }

    /**
     * Gets the flag if the <code>TimedPublication</code>
     * component is to be used.
     *
     * @return flag if the <code>TimedPublication</code>
     * component is to be used.
     */
    public boolean getFlagTimedPub()
    {
        return flagTimedPub;
    }

    /**
     * Set the flag if the <code>TimedPublication</code>
     * component is to be used..
     *
     * @param tpub the flag
     */
    public void setFlagTimedPub(boolean tpub)
    {
        this.flagTimedPub=tpub;
    }

    /**
     * Gets the entry date attribute of the Entry object
     *
     * @return The entryDate value
     */
    public String getEntryDte()
    {
        return entryDte;
    }

    /**
     * Sets the entryDate attribute of the Entry object
     *
     * @param dte The new entryDate value
     */
    public void setEntryDte(String dte)
    {
        this.entryDte=dte;
    }

    public String getShowFromDate()
    {
        return this.showFromDate;
    }

    public void setShowFromDate(String dte)
    {
        this.showFromDate=dte;
    }

    public String getShowFromTime()
    {
        return showFromTime;
    }

    public void setShowFromTime(String tme)
    {
        this.showFromTime=tme;
    }

    public String getShowUntilDate()
    {
        return showUntilDate;
    }

    public void setShowUntilDate(String dte)
    {
        this.showUntilDate=dte;
    }

    public String getShowUntilTime()
    {
        return showUntilTime;
    }

    public void setShowUntilTime(String tme)
    {
        this.showUntilTime=tme;
    }

    /**
     * Gets the date/time the contents display has to begin.
     * Without a date the timed publication flag is cleared.
     *
     * @return the begin date/time, or <code>null</code>
     */
    public Date getShowFrom()
    {
        // Trimming writes back into the fields, so after this call the getters return trimmed
        // strings and possibly a filled-in default time.
        if(showFromDate!=null)
        {
            showFromDate=showFromDate.trim();
        }
        if(showFromTime!=null)
        {
            showFromTime=showFromTime.trim();
        }
        if((showFromDate==null)||(showFromDate.length()==0))
        {
            // Side effect: a missing or blank start date switches timed publication off, even if
            // the form set the flag.
            flagTimedPub=false;
            return null;
        }
        else
        {
            if((showFromTime==null)||(showFromTime.length()==0))
            {
                // An empty start time defaults to midnight. It is written in the current locale's
                // short time style so that the concatenation below matches the pattern that
                // getDateObj parses.
                showFromTime=this.getLocalizedTime("00:00");
            }

            // Yields null if the combined text does not parse in the short date/time style of
            // currLocale.
            return getDateObj(showFromDate+" "+showFromTime);
        }
    }

    /**
     * Gets the date/time the contents display has to end.
     *
     * @return the end date/time, or <code>null</code>
     */
    public Date getShowUntil()
    {
        if(showUntilDate!=null)
        {
            showUntilDate=showUntilDate.trim();
        }
        if(showUntilTime!=null)
        {
            showUntilTime=showUntilTime.trim();
        }
        if((showUntilDate==null)||(showUntilDate.length()==0))
        {
            // Unlike getShowFrom, a missing end date leaves flagTimedPub unchanged.
            return null;
        }
        else
        {
            if((showUntilTime==null)||(showUntilTime.length()==0))
            {
                // An empty end time defaults to 23:59, so the content stays visible through the
                // last minute of that day.
                showUntilTime=this.getLocalizedTime("23:59");
            }

            return getDateObj(showUntilDate+" "+showUntilTime);
        }
    }

    /**
     * takes a String representation of a time in de_CH locale
     * and gives it back in the actual locale.
     */
    protected String getLocalizedTime(String s)
    {
        // The input is always read as a de_CH short time, e.g. "23:59". If it does not parse, the
        // input is returned unchanged.
        DateFormat df=DateFormat.getTimeInstance(DateFormat.SHORT,
                                                 new Locale("de","CH"));
        Date c=null;
        try
        {
            c=df.parse(s);
        }
        catch(ParseException e)
        {
            return s;
        }

        df=DateFormat.getTimeInstance(DateFormat.SHORT, currLocale);

        return df.format(c);
    }

    /**
     * returns a Date-Object from a String
     */
    protected Date getDateObj(String s)
    {
        DateFormat  df=null;
        Date        dval=null;

            // Expects date and time in the SHORT style of currLocale. A parse failure is logged
            // and yields null rather than an exception.
            df=DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                      DateFormat.SHORT,
                                                      currLocale);
        try
        {
            dval=df.parse(s);
        }
        catch(ParseException e)
        {
            LoggingManager.log("ParseException while trying to convert. "+e.getMessage(),this);
        }
        return dval;
    }

    /**
     * Resets all properties to their default values.
     *
     * @param mapping The mapping used to select this instance.
     * @param request The servlet request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Only the two flags are reset. Because Struts calls reset before populating, an unchecked
        // checkbox arrives as false. The date and time strings keep their previous values.
        super.reset(mapping,request);
        this.flagEntryDte=false;
        this.flagTimedPub=false;
    }



}
