package app.model;

import android.graphics.Bitmap;

/**
 * One call-log row. Strings start empty and bitmaps start null.
 */
public class CallerProfile {
	public String callDate = "";
	public String duration = "";
	public String callType = "";

	public Bitmap callTypeIcon = null;
	public Bitmap thumbnail = null;

	public String contactName = "";
	public String number = "";
	public String operatorName = "";

	public String stateName = "";
}
