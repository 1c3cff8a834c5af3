package renritor.app.callernameaddress.splashexit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	@SuppressLint("WrongConstant")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT)
		{
			// The two leftmost bits in the height measure spec have
			// a special meaning, hence we can't use them to describe height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>
							2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
