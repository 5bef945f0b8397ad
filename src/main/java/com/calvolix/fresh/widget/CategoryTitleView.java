/*
 * Compound view that inflates a title layout into itself and shows text read from the first
 * attribute of its CategoryTitleView styleable; setTitle can replace that text later.
 */
package com.calvolix.fresh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolix.fresh.R;

public class CategoryTitleView extends LinearLayout {

    private TextView mTitle;

    public CategoryTitleView(Context context) {
        this(context, null);
    }

    public CategoryTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // All constructors end here, so the layout and title are set up however the view is
        // created.
        init(attrs);
    }

    private void init(AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_category_title, this);
        // Index 0 is the first attribute declared in the styleable, and the array is recycled as
        // soon as it is read, so it must not be used after that.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CategoryTitleView);
        String title = array.getString(0);
        array.recycle();

        mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setText(title);
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }
}
