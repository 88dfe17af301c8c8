/*
 * Mutable holder for two objects, either of which may be null; LocaleManager returns one carrying
 * the language and country parts.
 */
package com.selvelor.owxv3;

public class PairOfObjects
{
    protected Object one = null;
    protected Object two = null;

    public PairOfObjects()
    {
    }

    
    public PairOfObjects(Object pOne, Object pTwo)
    {
        this.setObjects(pOne, pTwo);
    }

    
    public void setObjectOne(Object pOne)
    {
        one = pOne;
    }
    
    public void setObjectTwo(Object pTwo)
    {
        two = pTwo;
    }

    
    public void setObjects(Object pOne, Object pTwo)
    {
        one = pOne;
        two = pTwo;
    }

    public Object getObjectOne()
    {
        return one;
    }

    
    public Object getObjectTwo()
    {
        return two;
    }

    
    public void reset()
    {
        one = null;
        two = null;
    }
    
    
    /**
     * True only when both slots are set, so a pair that LocaleManager left empty for a malformed
     * locale reports false.
     */
    public boolean isValid()
    {
        if ((one == null) || (two == null))
            return false;
        else
            return true;    
    }

    
}
