/*
 * Reads and writes the start_stop integer in the private "service" preferences; the getter returns
 * -1 when nothing is stored, and the setter commits synchronously.
 */
package renritor.app.callernameaddress.test.blocker;

import android.content.Context;
import android.content.SharedPreferences;

public class ServicePrefs 
{

	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;

	
	public ServicePrefs(Context context)
	{
		preferences = context.getSharedPreferences("service", Context.MODE_PRIVATE);
	}
	
	public int getStartStop()
	{
		return preferences.getInt("start_stop", -1);
	}
	
	public void setStartStop(int startStop)
	{
		editor = preferences.edit();
		editor.putInt("start_stop", startStop);
		editor.commit();
	}

	
}
