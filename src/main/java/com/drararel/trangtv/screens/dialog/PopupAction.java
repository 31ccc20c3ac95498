/*
 * One row of a CustomPopup: a label taken from a string resource, an optional color resource and
 * the work that execute does when the row is tapped.
 */
package com.drararel.trangtv.screens.dialog;

import com.drararel.trangtv.R;

public abstract class PopupAction {
	private CustomPopup popup;
	private String text;
	private int textResId;
	private int colorResId = 0;   // title color
	private int iconResId;

	public PopupAction(CustomPopup popup, int textResId, int colorResId) {
		this.popup = popup;
		// Both constructors leave text null, so PopupActionAdapter falls back to textResId.
		this.text = null;
		this.textResId = textResId;
		this.colorResId = colorResId;
	}

    /**
     * A color id of 0 makes PopupActionAdapter use its default popup_text color.
     */
    public PopupAction(CustomPopup popup, int textResId) {
        this(popup, textResId, 0);
    }

	public abstract void execute();

	public String getText() {
		return text;
	}

	public int getTextResId() {
		return textResId;
	}

	public int getColorResId() {
		return colorResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	/**
	 * The Cancel row does nothing itself; tapping it only leads to CustomPopup's dismiss.
	 */
	public static PopupAction createCancel(CustomPopup popup, int colorId){
		return new PopupAction(popup, R.string.cancel, colorId) {
			@Override
			public void execute() {
			}
		};
	}
}
