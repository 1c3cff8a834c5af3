package app.model;

import android.graphics.Bitmap;

/**
 * App details. Text fields start empty and the icon starts null.
 */
public class AppInfo {
	public String title = "", packageName = "", version = "", category = "",
			summary = "";
	public Bitmap icon = null;
}
