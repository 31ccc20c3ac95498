/*
 * Fetches a channel's boxes for a scope and path and hands them to the view. loadChannel calls
 * view.onEmpty when there is no network. Otherwise it enqueues an authorized request.
 * channelCallback keeps the non-empty boxes, records the newsfeed box's size, fills a single
 * lazily created adapter and passes it to showChannel. The boxes list, the adapter and
 * newsfeedCount are state shared by both callbacks: moreCallback appends one newsfeed box to the
 * same list and adapter and adds to the count. Errors from either callback go to view.showError.
 */
package com.drararel.trangtv.screens.main.channel;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.adapters.HomeChannelAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelPresenterImpl extends BasePresenter<HomeChannelView>
    implements HomeChannelPresenter {
  /**
   * Created once by getAdapter and reused afterwards, so the view receives the same instance on
   * every reload.
   */
  private HomeChannelAdapter     adapter;

  /**
   * Item count of the newsfeed box. It is reset by loadChannel, set by a full load, and added to
   * by moreCallback.
   */
  private int                    newsfeedCount      = 0;

  /**
   * List backing the adapter: a full load replaces its contents, and moreCallback appends to it.
   */
  private List<BoxContent>       boxes              = new ArrayList<>();

  private boolean                appending          = false;

  public HomeChannelPresenterImpl(HomeChannelView view) {
    super(view);
  }

  @Override
  public void loadChannel(String scope, String path) {
    // Reset before the network check, so an earlier channel's count does not survive a reload,
    // even when offline.
    newsfeedCount = 0;
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      view.onEmpty();
    } else {
      appending = false;
      if (newsfeedCount == 0) {
        requestChannel(scope, path);
      } else {
        requestChannel(scope, path);
      }
    }
  }

  private void requestChannel(String scope, String path) {
    // The request runs asynchronously through enqueue; its result arrives in channelCallback.
    String header = UserPrefs.getAuthorizationHeader(getActivity());
    ApiClient.getService().getHomeChannel(header, scope, path)
        .enqueue(channelCallback);
  }

  private ApiCallback<List<BoxContent>> channelCallback = new ApiCallback<List<BoxContent>>() {
                                                          @Override
                                                          public void onError(
                                                              String errorCode,
                                                              String errorMessage) {
                                                            view.showError(
                                                                errorCode,
                                                                errorMessage);
                                                          }

                                                          @Override
                                                          public void onSuccess(
                                                              List<BoxContent> data) {
                                                            // Each successful load replaces all boxes, keeping
                                                            // only non-empty ones. The count loop below walks
                                                            // these, so a box without contents is not counted.
                                                            boxes.clear();
                                                            boxes
                                                                .addAll(BoxContent
                                                                    .removeEmptyBoxes(data));

                                                            // The newsfeed box's content size becomes the count.
                                                            // For example, a newsfeed box with 12 items gives
                                                            // newsfeedCount 12. If several boxes are newsfeeds,
                                                            // the last one wins.
                                                            for (BoxContent box : boxes) {
                                                              if (box.getType() == BoxContent.Type.NEWSFEED) {
                                                                newsfeedCount = box
                                                                    .getContents()
                                                                    .size();
                                                              }
                                                            }

                                                            // Loading is hidden before the adapter receives the
                                                            // new boxes and is handed to the view.
                                                            view.hideLoading();
                                                            getAdapter()
                                                                .setBoxes(boxes);
                                                            view.showChannel(getAdapter());
                                                          }
                                                        };

  /**
   * Handles a single newsfeed box: it appends the box to the shared list and adapter and decides
   * whether more pages remain.
   */
  private ApiCallback<BoxContent>       moreCallback = new ApiCallback<BoxContent>() {

                                                       @Override
                                                       public void onError(
                                                           String errorCode,
                                                           String errorMessage) {
                                                         view.showError(
                                                             errorCode,
                                                             errorMessage);
                                                       }

                                                       @Override
                                                       public void onSuccess(
                                                           BoxContent data) {
                                                         view.hideLoading();
                                                         final BoxContent newsfeed = data;

                                                         if (null != newsfeed
                                                             && null != newsfeed
                                                                 .getContents()) {
                                                           final int dataSize = newsfeed
                                                               .getContents()
                                                               .size();
                                                           // Fewer than 18 items is treated as the last page. A
                                                           // page of 12 hides the load-more indicator, while a
                                                           // page of 18 leaves it shown.
                                                           if (dataSize < 18) {
                                                             view.hideLoadMore();
                                                           }

                                                           boxes.add(newsfeed);
                                                           // The adapter reads the shared boxes list, so
                                                           // notifying it is enough to show the appended box.
                                                           adapter.notifyDataSetChanged();

                                                           // The size is added only while appending or when
                                                           // there is no count yet. With a count of 0 and a
                                                           // page of 12, the count becomes 12. With a count of
                                                           // 12 and appending false, it stays at 12.
                                                           if (appending
                                                               || newsfeedCount == 0) {
                                                             newsfeedCount += dataSize;
                                                           }
                                                         } else {
                                                           // A null box or null contents shows an "updating"
                                                           // notice and stops load-more.
                                                           view.showUpdating();
                                                           view.hideLoadMore();
                                                         }

                                                       }
                                                     };

  /**
   * Creates the adapter on first use with the presenter's activity, then returns that same
   * instance.
   */
  private HomeChannelAdapter getAdapter() {
    if (null == adapter) {
      adapter = new HomeChannelAdapter(getActivity());
    }
    return adapter;
  }

}
