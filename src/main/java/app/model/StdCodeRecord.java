/*
 * City and STD code pair from the city and code lookups, shown by StdCodeAdapter.
 */
package app.model;

public class StdCodeRecord
{
    public String city = "";
    public int sortIndex = 0;
    public String stdCode = "";
}
