/*
 * City and STD code pair from getAllStdCodes; sortIndex starts at 0.
 */
package app.model;

public class StdCodeEntry
{
    public String city = "";
    public int sortIndex = 0;
    public String stdCode = "";
}
