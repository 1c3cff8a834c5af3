/*
 * Pairs an activity reference with two public object lists that start empty; nothing in the class
 * reads or changes the lists.
 */
package renritor.app.callernameaddress;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityHolder {

    Activity activity;
    public ArrayList<Object> items = new ArrayList<Object>();
    public ArrayList<Object> selectedItems = new ArrayList<Object>();

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
