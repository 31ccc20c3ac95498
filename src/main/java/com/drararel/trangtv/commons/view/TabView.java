/*
 * A vertical tab made of an icon above a label, inflated from layout_bottom_item and filled from
 * the tabIcon, tabText and tabSelected attributes. setSelected keeps its own flag, tints both
 * children yellow when selected and white otherwise, and passes the state to the icon. The
 * constructor only passes the initial state to the icon, without tinting.
 */
package com.drararel.trangtv.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.trangtv.R;

public class TabView extends LinearLayout {

    private ImageView icon;

    private TextView label;

    private boolean selected = false;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabView,
                0, 0);

        selected = a.getBoolean(R.styleable.TabView_tabSelected, false);

        Drawable drawable = a.getDrawable(R.styleable.TabView_tabIcon);
        String text = a.getString(R.styleable.TabView_tabText);

        a.recycle();

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The getChildAt casts below assume the inflated icon and label become this layout's
        // children 0 and 1.
        inflater.inflate(R.layout.layout_bottom_item, this, true);

        icon = (ImageView) getChildAt(0);
        icon.setImageDrawable(drawable);
        icon.setSelected(selected);

        label = (TextView) getChildAt(1);
        label.setText(text);
    }

    @Override
    public boolean isSelected() {
        // Returns this class's own flag; setSelected does not call super, so View's own selected
        // state is not changed by it.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (this.selected)
        {
            label.setTextColor(Color.parseColor("#ffde00"));
            icon.setColorFilter(Color.parseColor("#ffde00"));
        } else {
            label.setTextColor(Color.parseColor("#FFFFFF"));
            icon.setColorFilter(Color.parseColor("#FFFFFF"));
        }
        icon.setSelected(this.selected);
    }
}
