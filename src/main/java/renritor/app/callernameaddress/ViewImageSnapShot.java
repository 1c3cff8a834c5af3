/*
 * Shows, in a window without a title bar, an image decoded from a file path passed in the
 * launching intent.
 */
package renritor.app.callernameaddress;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class ViewImageSnapShot extends Activity {
    ImageView snapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the status bar visible even though the title bar is removed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.view_image_snap);
        snapView = (ImageView)findViewById(R.id.imageView);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the view stays empty. A path that fails to decode yields a null bitmap,
        // which leaves the image blank.
        if(bundle != null)
        {
            // "pos" holds the path of the image file to show
            snapView.setImageBitmap(BitmapFactory.decodeFile(bundle.getString("pos")));

        }

    }
}
