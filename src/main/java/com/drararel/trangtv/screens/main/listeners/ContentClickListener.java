/*
 * Handles a click on a content item. When the network is available, it optionally pops the back
 * stack, then opens the item's link if it has one, and otherwise routes by the item's type. VOD
 * and any other unlisted type open paired top and bottom players that share one argument bundle.
 * Topics and categories open a BundleFragment of VOD content for the item. The routing steps cast
 * the context to BaseActivity and MainActivity.
 */
package com.drararel.trangtv.screens.main.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;
import com.drararel.trangtv.commons.utils.StringUtils;
import com.drararel.trangtv.screens.floatplay.BottomPlayerVideo;
import com.drararel.trangtv.screens.floatplay.TopPlayerVideo;
import com.drararel.trangtv.screens.list.BundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class ContentClickListener implements View.OnClickListener {

  private Context          context;
  private CommonItem       item;
  private BoxContent.Type  boxType;
  /**
   * When true, each click first pops the activity's fragment back stack.
   */
  private boolean          popBackStack     = false;

  public ContentClickListener(Context context, CommonItem content,
      BoxContent.Type boxType) {
    this.context = context;
    this.item = content;
    this.boxType = boxType;
  }

  public ContentClickListener(Context context, CommonItem content,
      BoxContent.Type boxType, boolean isPopBackStatck) {
    this.context = context;
    this.item = content;
    this.boxType = boxType;
    this.popBackStack = isPopBackStatck;
  }

  @Override
  public void onClick(View v) {
    // Without network the click does nothing at all.
    if (NetworkUtils.isNetworkAvailable((BaseActivity) context)) {
      if (popBackStack) {
        ((BaseActivity) context).getSupportFragmentManager().popBackStack();
      }
      // A non-empty link takes precedence over the item's type. A null item goes on to
      // openContent, which shows the error message.
      String link = item == null ? null : item.getLink();
      if (StringUtils.isEmpty(link)) {
        openContent();
      } else {
        StringUtils.openLink(context, link);
      }
    }
  }

  /**
   * A null item or type shows an error message, and only when the context is a BaseActivity;
   * otherwise nothing happens.
   */
  private void openContent() {
    if (item == null || item.getType() == null) {
      if (context instanceof BaseActivity) {
        DialogUtils.showMessage((BaseActivity) context, R.string.msg_content_err);
      }
    } else {
      // Argument keys read by both player fragments.
      Bundle bundle = new Bundle();
      bundle.putString("id", item.getId());
      bundle.putString("title", item.getName());
      bundle.putString("cover_image_url", item.getCoverImage());
      bundle.putString("tvshow_id", item.getTvShowId());

      // Banner items are addressed by their item id, which overwrites the id put above.
      if (boxType == BoxContent.Type.BANNER) {
        bundle.putString("id", item.getItemId());
      }

      switch (item.getType()) {
      case VOD:
        openPlayer(context, bundle);
        break;

      // Topics and categories both open the same VOD list keyed by the item id.
      case TOPIC:
        ((MainActivity) context).showCommonFragment(BundleFragment
            .newInstance(BoxContent.Type.VOD, item.getItemId(), item.getName()));

        break;

      case CATEGORY:
        ((MainActivity) context).showCommonFragment(BundleFragment
            .newInstance(BoxContent.Type.VOD, item.getItemId(), item.getName()));
        break;

      default:
        openPlayer(context, bundle);
        break;
      }
    }
  }

  /**
   * Links the top player to the bottom one and gives both the same bundle before the activity
   * shows them together.
   */
  private void openPlayer(Context context, Bundle bundle) {
    TopPlayerVideo topPlayerVideo = TopPlayerVideo.newInstance();
    BottomPlayerVideo bottomPlayerVideo = BottomPlayerVideo.newInstance();
    topPlayerVideo.setBottomPlayer(bottomPlayerVideo);
    topPlayerVideo.setArguments(bundle);
    bottomPlayerVideo.setArguments(bundle);
    ((MainActivity) context).showPlayer(topPlayerVideo, bottomPlayerVideo);
  }
}
