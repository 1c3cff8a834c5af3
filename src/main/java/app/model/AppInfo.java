package app.model;

import android.graphics.Bitmap;

/**
 * A phone contact with the operator and state of its number. Text fields start empty and the icon
 * starts null.
 */
public class AppInfo {
	public String id = "", name = "", number = "", operatorName = "",
			stateName = "";
	public Bitmap icon = null;
}
