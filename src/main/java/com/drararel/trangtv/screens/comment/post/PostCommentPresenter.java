package com.drararel.trangtv.screens.comment.post;

import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.Presenter;

/**
 * loadContent must run before postComment, which posts against the stored content id.
 */
public interface PostCommentPresenter extends Presenter {
    void loadContent(CommonItem.Type type, String id);
    void postComment(String comment);
}
