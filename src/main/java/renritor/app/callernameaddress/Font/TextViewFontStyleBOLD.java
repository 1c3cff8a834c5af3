/*
 * Gives this text view the Lato-Regular asset typeface and asks for bold style when it is built
 * from layout attributes.
 */
package renritor.app.callernameaddress.Font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewFontStyleBOLD extends AppCompatTextView {

    public TextViewFontStyleBOLD(Context context, AttributeSet attrs){
        super(context, attrs);
        applyBoldFont();
    }

    private void applyBoldFont() {
        Context context = getContext();
        Typeface myfont = Typeface.createFromAsset(context.getAssets(),"Lato-Regular.ttf");
        // The asset has no bold face of its own, so passing BOLD makes TextView synthesize the
        // bold weight.
        setTypeface(myfont, Typeface.BOLD);
    }
}
