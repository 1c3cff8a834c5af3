package app.model;

/**
 * One row of the number-prefix table: operator and state of a four-digit prefix. Strings start
 * empty.
 */
public class ContactRecord
{
    public int prefix;
    public String operatorName = "";
    public String stateName = "";
    public int iconValue;
    public String latitude = "";
    public String language = "";
}
