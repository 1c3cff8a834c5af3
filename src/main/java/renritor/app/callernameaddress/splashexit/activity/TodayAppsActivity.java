/*
 * Stand-in for a cross-promotion screen of the splash/exit template, which this app does not
 * ship: while resumed it gets connectivity changes from NetworkChangeReceiver (see BaseActivity).
 */
package renritor.app.callernameaddress.splashexit.activity;

public class TodayAppsActivity extends BaseActivity
{
}
