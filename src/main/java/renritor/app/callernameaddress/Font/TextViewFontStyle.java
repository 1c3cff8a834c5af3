/*
 * Gives this text view the Lato-Regular typeface from the app's assets as soon as it is built from
 * layout attributes.
 */
package renritor.app.callernameaddress.Font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewFontStyle extends AppCompatTextView {

    public TextViewFontStyle(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        Context context = getContext();
        // The font is loaded from assets again for each view created; nothing here caches it.
        Typeface myfont = Typeface.createFromAsset(context.getAssets(),"Lato-Regular.ttf");
        setTypeface(myfont);
    }
}
