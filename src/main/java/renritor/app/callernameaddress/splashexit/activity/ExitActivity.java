/*
 * Cross-promotion screen of the splash/exit template: while resumed it gets connectivity changes
 * from NetworkChangeReceiver (see BaseActivity).
 */
package renritor.app.callernameaddress.splashexit.activity;

public class ExitActivity extends BaseActivity
{
}
