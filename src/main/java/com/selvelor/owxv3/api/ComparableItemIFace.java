package com.selvelor.owxv3.api;

/**
 * A ComparableItemIFace.
 */
public interface ComparableItemIFace
{
  /**
   * Returns whether this object equals to another one.
   * @param id the id of the other object
   * @return true or false
   */
  public boolean equals(int id);

}
