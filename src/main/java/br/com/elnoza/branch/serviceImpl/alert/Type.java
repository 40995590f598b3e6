package br.com.elnoza.branch.serviceImpl.alert;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Type-safe enumeration with exactly two instances, ERROR and INFO; the private constructor and
 * readResolve keep that true.
 */
public final class Type implements Serializable
{
  private static final int VALUE_INT_UM = 1;

private static final long serialVersionUID = 1L;

  public static final int ERROR_TYPE = 0;

  /**
   * ERROR and INFO must be declared before memberTable, because init() reads them during static
   * initialization; moved after it, both would be stored as null.
   */
  public static final Type ERROR = new Type(ERROR_TYPE, "error");

  public static final int INFO_TYPE = 1;

  public static final Type INFO = new Type(INFO_TYPE, "info");

  /**
   * Initialize a singleton Hashtable with the Type objects.
   */
  private static Hashtable<String, Type> memberTable = init();

  // The integer value corresponding to the type.
  private int typeInt = -1;

  // The type's String form.
  private String stringValue = null;

  private Type(int newType, String value)
  {
    this.typeInt = newType;
    this.stringValue = value;
  }


  /**
   * Obtains an Enumeration for all of the Type objects.
   * 
   * @return All of the objects accessible by valueOf().
   */
  public static Enumeration<Type> enumerate()
  {
    return memberTable.elements();
  }


  /**
   * Returns the integer value for this type.
   * 
   * @return The integer value of the Type object.
   */
  public int getType()
  {
    return this.typeInt;
  }


  /**
   * The keys must match the stringValue of each constant, or readResolve and valueOf will throw
   * for that instance.
   */
  private static Hashtable<String, Type> init()
  {
    String strError = "error";
    String strInfo = "info";

    Hashtable<String, Type> members = new Hashtable<String, Type>();

    members.put(strError, ERROR);
    members.put(strInfo, INFO);
    return members;
  }


  /**
   * Deserialization creates a new object; swapping it for the registered instance lets callers
   * compare Type values with ==.
   */
  private Object readResolve()
  {
    return valueOf(this.stringValue);
  }


  /**
   * Return a String describing this object.
   * 
   * @return a String describing this object.
   */
  @Override
  public String toString()
  {
    return this.stringValue;
  }


  /**
   * Finds the Type object with the associated value. If the name specified is
   * invalid, then an IllegalArgumentException is thrown.
   * 
   * @param string
   *          The string name assigned to a specific Type object.
   * @return The Type object assigned to the name.
   * @exception IllegalArgumentException
   *              Is thrown if there is no Type registered with the given
   *              name.
   */
  public static Type valueOf(String string)
  {
    // Both a null name and an unregistered name end in the same IllegalArgumentException, with the
    // message quoting the name, e.g. "'null' is not a valid Type".
    Type obj = null;

    if ( string != null )
    {
      obj = memberTable.get(string);
    }

    if ( obj == null )
    {
      String err = new StringBuilder("'").append(string).append("' is not a valid Type").toString();
      throw new IllegalArgumentException(err);
    }

    return obj;
  }


}
