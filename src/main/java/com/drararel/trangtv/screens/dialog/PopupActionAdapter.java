/*
 * List adapter that draws each PopupAction as a popup_button row with a label, an optional icon
 * and a text color. Rows are reused through convertView, so each branch below sets every property
 * again instead of relying on the freshly inflated defaults.
 */
package com.drararel.trangtv.screens.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.trangtv.R;

import java.util.List;

public class PopupActionAdapter extends ArrayAdapter<PopupAction>
{

	public PopupActionAdapter(Context context, int textViewResourceId, List<PopupAction> objects)
	{
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated only when the list offers none to reuse.
		if (convertView == null)
			convertView = View.inflate(getContext(), R.layout.popup_button, null);

		PopupAction item = this.getItem(position);

		TextView tvData = (TextView) convertView.findViewById(R.id.tvTitleDialogButton);
		// Literal text takes precedence over a resource id; an id of 0 or less gives an empty
		// label, which also clears text left over from a reused row.
		if (item.getText() != null)
			tvData.setText(getItem(position).getText());
		else if (item.getTextResId() > 0)
			tvData.setText(item.getTextResId());
		else
			tvData.setText("");

        ImageView icon = (ImageView) convertView.findViewById(R.id.tvTitleDialogIcon);
        // Visibility is set in both branches, so a reused row never keeps the previous item's
        // icon.
        if (item.getIconResId() > 0) {
            icon.setImageResource(item.getIconResId());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
		// A color id of 0, as the two-argument PopupAction constructor sets, selects the
		// popup_text color.
		if (item.getColorResId() > 0)
			tvData.setTextColor(this.getContext().getResources().getColor(item.getColorResId()));
		else
			tvData.setTextColor(this.getContext().getResources()
					.getColor(R.color.popup_text));

		return convertView;
	}
}
