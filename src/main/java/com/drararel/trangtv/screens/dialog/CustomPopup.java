/*
 * Dialog that shows an optional title, HTML content and a list of tappable actions. Callers set it
 * up first, through setupPopup or the separate setters, then call showDialog. onCreateView reads
 * those fields only when the view is built, so setters called afterwards do not change the shown
 * dialog. Tapping a row runs that row's PopupAction and then dismisses the dialog.
 */
package com.drararel.trangtv.screens.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.drararel.trangtv.R;

import java.util.List;

public class CustomPopup extends DialogFragment {

	private String title;
	private String content;
	private ArrayAdapter adapter;
	@Bind(R.id.lvActionButton)
	ListView mActionButtonLv;
	@Bind(R.id.tvDialogContent)
	TextView mContentTv;
	@Bind(R.id.tvTitleDialog)
	TextView mTitleTv;
	private boolean showTitle = true;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		// Removes the platform title bar and makes the window background transparent, so only the
		// inflated layout's own styling shows.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final View view = inflater.inflate(R.layout.dialog_content_view, container, false);
		ButterKnife.bind(this, view);

		mTitleTv.setText(title);
		// A null content becomes an empty string before it is parsed as HTML; a null title is
		// passed to setText as it is.
		if(content == null)
			content = "";
		mContentTv.setText(Html.fromHtml(content));
		mActionButtonLv.setAdapter(adapter);

		if (!showTitle) {
			mTitleTv.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * The adapter must hold PopupAction items, as setupPopup arranges. The action runs before
	 * dismiss, while the dialog is still shown.
	 */
	@OnItemClick(R.id.lvActionButton)
	void onItemClick(int position) {
		PopupAction popupActionItem = (PopupAction) adapter.getItem(position);
		popupActionItem.execute();
		dismiss();
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setContent(String content){
		this.content = content;
	}

	public void setAdapter(ArrayAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * Every popup shown this way uses the same fixed fragment tag.
	 */
	public void showDialog(FragmentManager fragmentManager)
	{
		show(fragmentManager, "dialogFragment");
	}

    public void setupPopup(Context context, String title, String content, List<PopupAction> list) {
        ArrayAdapter<PopupAction> adapter =
                new PopupActionAdapter(context,
                        android.R.layout.simple_list_item_1,
                        list);
        setAdapter(adapter);
        setTitle(title);
        setContent(content);
    }

	/**
	 * Has effect only if called before onCreateView, which checks the flag once.
	 */
	public void hideTitle() {
		showTitle = false;
	}
}
