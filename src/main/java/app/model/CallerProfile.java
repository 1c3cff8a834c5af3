package app.model;

import android.graphics.Bitmap;

/**
 * Caller details. Strings start empty and bitmaps start null.
 */
public class CallerProfile {
	public String name = "";
	public String address = "";
	public String phone = "";

	public Bitmap photo = null;
	public Bitmap thumbnail = null;

	public String city = "";
	public String region = "";
	public String country = "";

	public String notes = "";
}
