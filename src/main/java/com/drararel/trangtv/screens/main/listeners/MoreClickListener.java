/*
 * Handles a click on a box's "more" control. When the parent type is 1, it opens a BundleFragment
 * for the box's type, id and name in the main activity.
 */
package com.drararel.trangtv.screens.main.listeners;

import android.os.Bundle;
import android.view.View;

import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.screens.list.BundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class MoreClickListener implements View.OnClickListener {

  private BoxContent box;
  private int        frameLayoutId;
  private BaseActivity activity;

  /**
   * Selects what onClick does. Value 1 opens the box's list; 2 and any other value do nothing.
   */
  private int        parentType;

  public MoreClickListener(BaseActivity context, BoxContent box,
      int frameLayoutId, int type) {
    this.activity = context;
    this.box = box;
    this.frameLayoutId = frameLayoutId;
    this.parentType = type;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();

    bundle.putString("path", "more-content");
    bundle.putString("scope", "pages");
    bundle.putString("id", box.getId());
    bundle.putString("title", box.getName());

    // This branch casts the activity to MainActivity, so it needs that host.
    if (parentType == 1) {
      ((MainActivity) activity).showCommonFragment(BundleFragment.newInstance(
          box.getType(), box.getId(), box.getName()));
    } else if (parentType == 2) {
    }
  }
}
