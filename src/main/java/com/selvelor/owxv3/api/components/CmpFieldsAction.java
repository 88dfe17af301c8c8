/*
 * Processes a submitted fields form. The component is opened, with the others in its container
 * closed, and an optional locale switch is applied; only a save action goes on to walk the request
 * parameters. Each parameter that names a known field and has a non-empty value is validated by a
 * FieldValidator, converted by field type when valid and written to the FieldsSelector, while an
 * invalid value only records an error message on the bean. An empty value either records an error
 * or clears the stored field, depending on whether the field definition allows empty.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.api.FieldValidator;
import com.selvelor.owxv3.api.FieldsSelector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.MessageResources;

public class CmpFieldsAction extends ComponentAction
{
    /**
     * Empty Constructor.
     */
    public CmpFieldsAction()
    {
        super();
    }

    /**
     * Dispatches the processed component to the processing method of the respective component.
     * Dispatch method for the Fields Component
     * Check if a field was changed and update the data
     *
     * @param request   the servlet request
     * @param cbean             the component to process
     */
    public void dispatchComponent(HttpServletRequest request,
                                  ComponentBean cbean)
    {
        Enumeration         e;
        CmpFieldsBean       cfbean;
        FieldsSelector      fs;
        String              action,switchLocale,fieldValue,fieldName;
        Double              number;
        Date                date;

        cfbean=(CmpFieldsBean)cbean;

        //if not open, close all other components and open this one
        if(!cfbean.getOpen())
        {
            // This runs before the action check, so even a request without a save action leaves
            // this component as the one open in its container.
            cfbean.getContainer().closeAllComponents();
            cfbean.setOpen(true);
        }

        // The switch is applied before saving, so multi-language text fields stored in this
        // request go to the newly active locale.
        switchLocale=request.getParameter(ComponentConstants.HTTPGET_PARAM_FIELDSWITCHLOCALE);
        if(switchLocale!=null)
        {
            cfbean.switchLocale(switchLocale);
        }

        action=request.getParameter(ComponentConstants.HTTPGET_PARAM_FIELDACTION);
        // With no action, or any action other than save, the method ends here after the open and
        // locale steps; nothing is validated or stored.
        if(action==null||action.equals(ComponentConstants.COMPONENT_ACTION_SAVE)==false)
        {
            return;
        }

        //clear all error msgs
        cfbean.clearFieldErrorMsgs();

        //init some internal variables
        boolean             valid;
        FieldValidator      fv;
        MessageResources    mr;
        int                 fieldType;

        //init some variables
        number=null;
        fieldType=-1;

        //specifiy resources
        mr=this.getResources();
        fv=new FieldValidator(cfbean.getCurrLocale(),mr);

        fs=cfbean.getFieldsSelector();


        //generate Fields
        valid=false;
        fieldValue=null;
        // Every request parameter is visited, not just field values; getFieldType returns -1 for
        // names with no field definition, which keeps them out of validation.
        e=request.getParameterNames();
        while(e.hasMoreElements())
        {
            fieldName=(String)e.nextElement();
            fieldValue=request.getParameter(fieldName);

            fieldType=cfbean.getFieldType(fieldName);
            // Only known fields with non-empty values are validated; empty values bypass the
            // validator and are handled by the empty checks below.
            if((fieldType!=-1)&&(fieldValue.equals("")==false))
            {
                valid=fv.validate(fieldType,fieldValue);
                if(valid==true)
                {
                    //set modified value (always a String)
                    fieldValue=fv.getModifiedValue();

                    // get the value modifed by the FieldValidator
                    // and store it according to the field type
                    if(fieldType==Constants.FIELDTYPE_NUMBER)
                    {
                        // The validator hands back a String, so the number is parsed from it with
                        // new Double before being stored.
                        number=new Double(fieldValue);
                        fs.setField(fieldName,number,fieldType);
                    }
                    else if(fieldType==Constants.FIELDTYPE_TEXT)
                    {
                        if(cfbean.isMultiLanguage(fieldName)==true)
                        {
                            fs.setLocalizedField(fieldName,fieldValue,cfbean.getActiveLocale());
                        }
                        else
                        {
                            fs.setField(fieldName,fieldValue,fieldType);
                        }
                    }
                    else if(fieldType==Constants.FIELDTYPE_PRICE)
                    {
                        // The modified price is split on whitespace: the first token is the
                        // currency and the second is parsed as the amount, so "CHF 12.50" stores
                        // currency CHF and amount 12.5.
                        StringTokenizer st=new StringTokenizer(fieldValue);
                        String currency=st.nextToken();
                        Double price=new Double(st.nextToken());
                        fs.setField(fieldName,price,currency,fieldType);
                    }
                    else if(fieldType==Constants.FIELDTYPE_DATE)
                    {
                        //create date format
                        SimpleDateFormat df= (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT,
                                                                                          cfbean.getActiveLocale());
                        //apply fixed pattern
                        df.applyPattern(Constants.DEFAULT_DATEPATTERN);
                        // The value is parsed with the fixed default pattern, not the locale's
                        // short pattern; a ParseException is swallowed, and the stored date is
                        // left unchanged.
                        try
                        {
                            date=df.parse(fieldValue);
                            fs.setField(fieldName,date,fieldType);
                        }
                        catch(ParseException pe)
                        {
                            //should not occur !
                        }
                    }
                }
                else
                {
                    // Invalid text values record no message; for every type the continue below
                    // skips both storing and the empty checks.
                    if(fieldType==Constants.FIELDTYPE_NUMBER)
                    {
                        cfbean.setFieldErrorMsg(fieldName,ComponentConstants.CMP_FIELDS_ERRORMSG_INVALIDNUMBER);
                    }
                    else if(fieldType==Constants.FIELDTYPE_PRICE)
                    {
                        cfbean.setFieldErrorMsg(fieldName,ComponentConstants.CMP_FIELDS_ERRORMSG_INVALIDPRICE);
                    }
                    else if(fieldType==Constants.FIELDTYPE_DATE)
                    {
                        cfbean.setFieldErrorMsg(fieldName,ComponentConstants.CMP_FIELDS_ERRORMSG_INVALIDDATE);
                    }

                    // don't do anything else. If we set empty values
                    // we will lose the entered data.
                    continue;
                }
            }

            // Valid non-empty values reach this point after being stored and match neither branch.
            // An empty value for a field that forbids empty only records the error, so the stored
            // value stays.
            if(fieldValue.equals("")&&(cfbean.isEmptyAllowed(fieldName)==false))
            {
                cfbean.setFieldErrorMsg(fieldName,ComponentConstants.CMP_FIELDS_ERRORMSG_EMPTY);
            }
            else if(fieldValue.equals(""))
            {
                // An allowed empty value clears the field by storing null for its type: number,
                // text (in the active locale when multi-language), price (currency and amount) or
                // date.
                if((fieldType==Constants.FIELDTYPE_NUMBER))
                {
                    number=null;
                    fs.setField(fieldName,number,fieldType);
                }
                else if(fieldType==Constants.FIELDTYPE_TEXT)
                {
                    if(cfbean.isMultiLanguage(fieldName)==true)
                    {
                        fs.setLocalizedField(fieldName,null,cfbean.getActiveLocale());
                    }
                    else
                    {
                        fs.setField(fieldName,null,fieldType);
                    }
                }
                else if(fieldType==Constants.FIELDTYPE_PRICE)
                {
                    //either this or set two null fields
                    fs.setField(fieldName,null,null,fieldType);
                }
                else if(fieldType==Constants.FIELDTYPE_DATE)
                {
                    fs.setField(fieldName,null,fieldType);
                }
            }
        } // end while e.hasMoreElements()
    }
}
