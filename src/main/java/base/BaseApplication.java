/*
 * Application subclass with no overrides, so it behaves just like Application.
 */
package base;

import android.app.Application;

public class BaseApplication extends Application {
}
