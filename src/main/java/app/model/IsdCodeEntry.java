/*
 * Country and ISD code pair from getAllIsdCodes; maxLength starts at 0.
 */
package app.model;

public class IsdCodeEntry
{
    public String country = "";
    public String isdCode = "";
    public int maxLength = 0;
}
