/*
 * Country and ISD code pair returned by the country and code lookups.
 */
package app.model;

public class IsdCodeRecord
{
    public String country = "";
    public String isdCode = "";
    public int maxLength = 0;
}
