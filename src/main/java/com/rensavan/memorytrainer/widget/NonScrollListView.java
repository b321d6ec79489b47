package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view without scroll - takes the whole space 
 */
public class NonScrollListView extends ListView {

	  public NonScrollListView(Context context, AttributeSet attrs,
	            int defStyle)
	    {
	        super(context, attrs, defStyle);
	    }

	    public NonScrollListView(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	    }

	    public NonScrollListView(Context context)
	    {
	        super(context);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	    {
	        int heightSpec;

	        // The two leftmost bits in the height measure spec have
	        // a special meaning, hence we can't use them to describe height.
	        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                MeasureSpec.AT_MOST);

	        // Under AT_MOST, ListView measures every item and takes their total height, so all
	        // rows show and the list itself never scrolls.
	        super.onMeasure(widthMeasureSpec, heightSpec);
	    }
	}
