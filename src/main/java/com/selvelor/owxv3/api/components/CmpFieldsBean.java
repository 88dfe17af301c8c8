package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.api.FieldDefinition;
import com.selvelor.owxv3.api.FieldsSelector;
import com.selvelor.owxv3.api.GResField;
import com.selvelor.owxv3.api.GResLocalizedField;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Holds the field definitions of a content object together with their display order. It also
 * tracks the locale being edited and per-field error messages.
 */
public class CmpFieldsBean extends ComponentBean
{
    /**
     * The name of the title field as defined by the
     * <code>FieldDefinition</code>.
     */
    protected String            titleFieldName=null;

    /**
     * The locale that is currently active.
     */
    protected Locale            activeLocale=null;

    /**
     * Reference to a <code>FieldsSelector</code> instance
     */
    protected FieldsSelector    fieldsSel=null;

    /**
     * Holds all possible definitions of fields
     */
    protected Hashtable         fieldDefList=null;

    /**
     * Holds error msgs for fields (current session)
     */
    protected Hashtable         fieldErrorMsgs=null;

    /**
     * Holds the order of the fields
     */
    protected Vector            fieldOrder;

    /**
     * The label for all fields (those that do not have a wysiwyg editor)
     * It is used as combobox label.
     */
    protected Hashtable         simpleFieldLabel;

    /**
     * The field containing currently selected field.
     */
    protected String            currentField;

    /**
     * Number of fields without a wysiwyg editor
     */
    protected int               simpleFieldCount;

    /**
     * The constructor leaves fieldsSel null. setFieldsSelector must be called before any
     * definition is added or any value is read.
     */
    public CmpFieldsBean()
    {
        fieldDefList=new Hashtable();
        fieldOrder= new Vector();
        fieldErrorMsgs=new Hashtable();

        // nothing is added in here, we increment when
        // adding the field definitions.
        simpleFieldCount=0;
    }


    /**
     * Adds a field definition.
     * @param fd FieldDefinition
     */
    public void addFieldDefinition(FieldDefinition fd)
    {
        // Definitions are keyed by name. Adding the same name again replaces the definition, but
        // still re-initialises the selector field and counts the field again.
        fieldDefList.put(fd.getName(),fd);

        // Non-wysiwyg fields are counted so that the combo lists get one joined "all" entry for
        // them.
        if(fd.getWysiwyg()==false)
        {
            //: attention: fd.getWysiwyg==true means that this field can have
            // a wysiwyg field
            simpleFieldCount++;
        }

        // init field on the fields selector
        if(fd.getMultiLanguage())
        {
            // Uses fieldsSel without a null check, so setFieldsSelector must have been called
            // first.
            fieldsSel.initLocalizedField(fd);
        }
        else
        {
            fieldsSel.initField(fd);
        }


        //keep field order as they are added
        if(fieldOrder.contains(fd.getName())==false)
        {
            // A name keeps the position it got when first added, so re-adding it does not change
            // the order.
            fieldOrder.addElement(fd.getName());
        }
    }

    /**
     * Gets the Locale that is currently active.
     * @return Locale, The locale object that is to be used
     */
    public Locale getActiveLocale()
    {
        return activeLocale;
    }

    /**
     * Sets the Locale that is active.
     * @param al Locale, The new activeLocale
     */
    public void setActiveLocale(Locale al)
    {
        activeLocale=al;
    }

    /**
     * Gets the name of the title field (identifying name).
     * @return String, The name of the field containing the title information
     */
    public String getTitleFieldName()
    {
        return titleFieldName;
    }

    /**
     * Sets the name of the title field (identifying name).
     * @param s String, The name of the title field.
     */
    public void setTitleFieldName(String s)
    {
        titleFieldName=s;
    }

    /**
     * Gets the name of the current field (identifying name).
     * @return String The name of the field
     */
    public String getCurrentField()
    {
        return currentField;
    }

    /**
     * Set the current field.
     *
     * @param s String, The name of the field to set
     */
    public void setCurrentField(String s)
    {
        currentField=s;
    }


    /**
     * Set the simple field labels.
     *
     * @param h Hashtable, The labels of the simple fields by locale.
     */
    public void setSimpleFieldLabel(Hashtable h)
    {
        simpleFieldLabel=h;
    }

    /**
     * Returns the field order of the fields.
     *
     * @return Vector with the order of the fields
     */
    public Vector getFieldOrder()
    {
        return fieldOrder;
    }

    /**
     * Resets all properties to their default values.
     *
     * @param mapping The mapping used to select this instance.
     * @param request The servlet request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        super.reset(mapping,request);
    }

    /**
     * Gets the Fields Selector.
     *
     * @return      FieldsSelector instance that is connected to this bean
     *              but not neccesarrily initialized
     */
    public FieldsSelector getFieldsSelector()
    {
        return fieldsSel;
    }

    /**
     * Set the FieldsSelector instance
     *
     * @param   fs  the <code>FieldsSelector</code> instance, initialized with the
     *              requested data.
     */
    public void setFieldsSelector(FieldsSelector fs)
    {
        // Setting a selector also resets the active locale to the session locale, discarding any
        // earlier locale switch.
        fieldsSel=fs;
        //set the active locale to the current session locale
        this.setActiveLocale(this.getCurrLocale());
    }



    /**
     * Sets the active locale for this Fields bean
     * @param switchToLocale String with th elocale
     */
    public void switchLocale(String switchToLocale)
    {
        if (switchToLocale!=null)
        {
            // Compares case-insensitively against Locale.toString(), e.g. "de_CH" matches "DE_ch".
            // Switching to the locale already active does nothing. The active locale must already
            // be set here.
            if (!getActiveLocale().toString().equalsIgnoreCase(switchToLocale))
            {
                PairOfObjects po = LocaleManager.stripLocaleString(switchToLocale);
                // A string that stripLocaleString rejects (null or an invalid pair) leaves the
                // active locale unchanged.
                if (po!=null && po.isValid())
                {
                    setActiveLocale((new Locale((String)po.getObjectOne(),(String)po.getObjectTwo())));
                }
            }
        }
        else
        {
            LoggingManager.log("Failed to switch locale, because parameter was NULL!",
                               this);
        }
    }

    /**
     * Get the string for a specified field, returns appropriate string
     * depending on the field type
     *
     * @param   fieldname   the id of the field
     * @return      String  the string value of the field
     */
    public String getFieldValue(String fieldname)
    {
        // Reads in the locale being edited, which may differ from the session locale.
        return getFieldValue(fieldname,activeLocale);
    }

    /**
     * Get the string value for a specified field and a specified locale.
     *
     * @param   fieldname   the id of the field
     * @param   l           the locale
     * @return      String  the string value of the field
     */
    public String getFieldValue(String fieldname, Locale l)
    {
        FieldDefinition fd;
        GResLocalizedField localizedField;
        GResField       field;
        Date            date;
        Double          number;
        SimpleDateFormat df;

        fd=(FieldDefinition)fieldDefList.get(fieldname);
        if(fd==null)
        {
            LoggingManager.log("Unknown field name:"+fieldname+" !",this);
            // An unknown name yields "" rather than null, after logging.
            return "";
        }
        if (fd.getMultiLanguage())
        {
            localizedField = fieldsSel.getLocalizedField(fieldname);
            // When no value is stored, the definition's default for the locale string (e.g.
            // "de_CH") is returned.
            if(localizedField==null)
            {
                //if missing object return default
                return fd.getDefaultVal(l.toString());
            }
            String s = localizedField.getValue(l);
            if (s ==null)
            {
                //if there is no definition for the specified field return default
                return fd.getDefaultVal(l.toString());
            }
            return s;
        }
        else
        {
            // we have to go for the generic field value
            field=fieldsSel.getField(fieldname);

            if(field==null)
            {
                //if missing object return default
                return fd.getDefaultVal(l.toString());
            }
            else
            {
                if(field.getFieldType()==Constants.FIELDTYPE_NUMBER)
                {
                    number=field.getNumberValue();
                    if(number==null)
                    {
                        return "";
                    }
                    else
                    {
                        // Uses Double.toString, e.g. 12 gives "12.0" and 10000000 gives "1.0E7".
                        return number.toString();
                    }
                }
                else if(field.getFieldType()==Constants.FIELDTYPE_TEXT)
                {
                    return field.getTextValue();
                }
                else if(field.getFieldType()==Constants.FIELDTYPE_DATE)
                {
                    date=field.getDateValue();
                    if(date==null)
                    {
                        return "";
                    }
                    else
                    {
                        //create date format
                        df= (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT,
                                                                                          activeLocale);
                        //apply fixed pattern
                        df.applyPattern(Constants.DEFAULT_DATEPATTERN);
                        return df.format(date);
                    }
                }
                else if(field.getFieldType()==Constants.FIELDTYPE_PRICE)
                {
                    return field.getPriceValue();
                }
            }
        }
        // Reached for an unrecognised field type.
        return "";
    }

    /**
     *
     * Return the label for a given field name.
     * @param fieldname String
     * @return String
     */
    public String getFieldLabel(String fieldname)
    {
        FieldDefinition fd;

        fd=(FieldDefinition)fieldDefList.get(fieldname);
        if(fd==null)
        {
            LoggingManager.log("Unknown field name:"+fieldname+" !",this);
            return "";
        }
        // Labels use the session locale, not the active editing locale.
        return fd.getLabel(this.getCurrLocale().toString());
    }

    /**
     * Return the field error txt for a specified field
     *
     * @param   fieldname   the id of the field
     * @return  String      the error message
     */
    public String getFieldErrorMsg(String fieldname)
    {
        String  s;

        // Holds whatever setFieldErrorMsg stored. CmpFieldsAction stores message resource keys,
        // not display text.
        s=(String)fieldErrorMsgs.get(fieldname);
        if(s==null)
        {
            return "";
        }
        else
        {
            return s;
        }
    }

    /**
     * Sets an error message for a specified field
     *
     * @param   fieldname   the name of the field the message is related to
     * @param   errorMsg    the errormsg
     */
    public void setFieldErrorMsg(String fieldname, String errorMsg)
    {
        fieldErrorMsgs.put(fieldname,errorMsg);
    }

    /**
     * Clear error msgs for the current session dropping old error messages.
     */
    public void clearFieldErrorMsgs()
    {
        // Called at the start of each save, so messages only reflect the latest submit.
        fieldErrorMsgs.clear();
    }

    /**
     * Return the type of a specified field
     *
     * @param   fieldname   the id of the field
     * @return  int             see <code>FieldDefinition</code> for details, -1 if unknown
     */
    public int getFieldType(String fieldname)
    {
        FieldDefinition fd;

        fd=(FieldDefinition)fieldDefList.get(fieldname);
        if(fd==null)
        {
            // -1 marks a name without a definition. CmpFieldsAction uses it to pass over request
            // parameters that are not fields.
            return -1;
        }
        else
        {
            return fd.getType();
        }
    }

    /**
     * Gets the status a field was defined in the field definition.
     *
     * @param   fieldName       the name of the field.
     * @return                  <code>true</code> if a field is a wysiwyg field
     *                          <code>false</code> if it is not or if the field is unknown
     */
    public boolean isWysiwyg(String fieldName)
    {
        FieldDefinition fd;

        fd=(FieldDefinition)fieldDefList.get(fieldName);
        if(fd==null)
        {
            return false;
        }
        else
        {
            return fd.getWysiwyg();
        }
    }


    /**
     * Can the field get empty at submit ?
     *
     * @param   fieldName   the field-ID
     * @return                      <code>true</code> if empty is allowed,
     *                              <code>false</code> if not or if field is unknown
     */
    public boolean isEmptyAllowed(String fieldName)
    {
        FieldDefinition fd;

        fd=(FieldDefinition)fieldDefList.get(fieldName);
        if(fd==null)
        {
            // Unknown names count as not allowing an empty value.
            return false;
        }
        else
        {
            return fd.getEmpty();
        }
    }

    /**
     * For the current set field definition, can a field be stored in different Locales ?
     *
     * @param   fieldName   the field-ID
     * @return                      <code>true</code> if a field can be stored multiple Locales
     *                                      (Locale-independent).
     *                                      <code>false</code> if field is unknown or not stored multiple
     */
    public boolean isMultiLanguage(String fieldName)
    {
        FieldDefinition fd;

        fd=(FieldDefinition)fieldDefList.get(fieldName);
        if(fd==null)
        {
            return false;
        }
        else
        {
            return fd.getMultiLanguage();
        }
    }

    /**
     * Returns the value of the TitleField.
     */
    public String getTitleValue()
    {
        String s;

        // Uses the session locale. "No title" appears only when getFieldValue yields null; an
        // unknown title field gives "" instead.
        s=this.getFieldValue(titleFieldName,this.getCurrLocale());
        if(s==null)
        {
            return "No title";
        }
        else
        {
            return s;
        }
    }

    //used in html tags to get Labels and Values
    //of all wysiwyg and of the 'simple' field

    /**
     * Returns a vector with all labels which have a wysiwyg editor
     * and an entry for the 'simple fields' label.
     *
     * @return                      <code>Vector</code> with Strings representing the
     *                              Labels for each field
     */
    public Vector getComboLabels()
    {
        Vector              ret;
        FieldDefinition     fd;

        ret=new Vector();
        fd=null;

        //'join' simple fields
        if(simpleFieldCount>0)
        {
            // All simple fields share one entry, labelled for the session locale.
            // setSimpleFieldLabel must have been called once any non-wysiwyg field exists.
            ret.addElement(simpleFieldLabel.get(this.getCurrLocale().toString()));
        }

        if(fieldOrder!=null)
        {
            for(int i=0;i<fieldOrder.size();i++)
            {
                // Every name in fieldOrder was added together with its definition, so this lookup
                // finds one.
                fd=(FieldDefinition)this.fieldDefList.get(fieldOrder.elementAt(i));

                if(fd.getWysiwyg())
                {
                    ret.addElement(fd.getLabel(this.getCurrLocale().toString()));
                }

            }
            return ret;
        }

        return ret;
    }

    /**
     * Returns the names of each field with wysiwyg editors
     * and "all" for the 'simple fields'.
     *
     * @return                      <code>Vector</code> with Strings representing
     *                              the combo values
     */
    public Vector getComboValues()
    {
        Vector              ret;
        FieldDefinition     fd;

        ret=new Vector();
        fd=null;

        //'join' simple fields
        if(simpleFieldCount>0)
        {
            // The "all" entry sits at the same index as the simple-field label in getComboLabels,
            // so the two lists line up entry by entry.
            ret.addElement("all");
        }

        if(fieldOrder!=null)
        {
            // Uses the same order and wysiwyg filter as getComboLabels to keep values and labels
            // paired.
            for(int i=0;i<fieldOrder.size();i++)
            {
                fd=(FieldDefinition)this.fieldDefList.get(fieldOrder.elementAt(i));

                if(fd.getWysiwyg())
                {
                    ret.addElement(fd.getName());
                }
            }
            return ret;
        }

        return ret;
    }

}
