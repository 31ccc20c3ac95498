/*
 * An EditText whose typeface comes from the fontName and fontVariant attributes declared in the
 * CTextView styleable. Every constructor calls applyFontAttrs after the superclass is set up. The
 * one-argument constructor passes null, so a view built in code keeps its default typeface.
 */
package com.drararel.trangtv.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.utils.FontLoader;
import com.drararel.trangtv.commons.utils.StringUtils;

public class CEditText extends EditText
{

    public CEditText(Context context)
    {
        super(context);
        applyFontAttrs(null);
    }

    public CEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFontAttrs(attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyFontAttrs(attrs);
    }

    public void applyFontAttrs(AttributeSet attrSet)
    {
        if (attrSet != null)
        {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrSet,
                            R.styleable.CTextView);
            String fontName = a.getString(R.styleable.CTextView_fontName);
            String fontStyle = a.getString(R.styleable.CTextView_fontVariant);

            // Without fontName nothing changes, even if fontVariant is set.
            if (fontName != null)
            {
                if (!StringUtils.isEmpty(fontStyle))
                {
                    // The variant is joined with a hyphen, so fontName "Sans" and fontVariant
                    // "Bold" ask FontLoader for "Sans-Bold" with the ttf extension.
                    fontName += "-" + fontStyle;
                }
                Typeface typeface =
                        FontLoader.getTypeface(getContext(), fontName, "ttf");
                setTypeface(typeface);
            }

            a.recycle();
        }
    }

}
