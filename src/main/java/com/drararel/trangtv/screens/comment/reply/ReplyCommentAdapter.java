/*
 * Shows each reply in a list as author, text, relative time and a like checkbox, and handles
 * liking from the row. The adapter reads and changes the list object it is given, so that list is
 * shared with whoever built the adapter. A like click goes through LikeCommentClickListener. On
 * success the adapter updates the comment's like count and state itself, passes the comment to the
 * view's onCommentPosted and redraws every row.
 */
package com.drararel.trangtv.screens.comment.reply;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.LikeUnlikeDTO;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.TimeUtils;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.comment.action.LikeCommentClickListener;

import java.util.List;

/**
 * Adapter listing the replies of a comment.
 */
public class ReplyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the constructor receives, so items added to it elsewhere appear after a
     * notify call.
     */
    private List<Comment> comments;
    /**
     * Sent with each like request and can be replaced through setContentId.
     */
    private String contentId;
    private ReplyCommentView view;

    private BaseActivity activity;

    public ReplyCommentAdapter(BaseActivity activity, ReplyCommentView view, String contentId, List<Comment> comments) {
        this.contentId = contentId;
        this.comments = comments;
        this.activity = activity;
        this.view = view;
        Logger.verbose("mContentIdmContentId " + this.contentId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reply, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // CommentViewHolder is the only holder onCreateViewHolder builds, so this cast holds for
        // every row.
        bindComment((CommentViewHolder) holder, position);
    }

    private void bindComment(final CommentViewHolder holder, final int position) {
        final Comment comment = getComment(position);

        // A null element is skipped, so the recycled row keeps whatever text and click listener it
        // showed before.
        if (comment != null) {
            // A null msisdn shows the literal text Unknown.
            if (comment.getMsisdn() == null) {
                holder.msisdn.setText("Unknown");
            } else {
                holder.msisdn.setText(comment.getMsisdn());
            }
            holder.content.setText(comment.getComment());
            CharSequence timeAgo = TimeUtils.getTimeAgo(activity, comment.getCreatedAt());
            holder.time.setText(timeAgo);

            // The checked state, count text and text color are set on every bind because holders
            // are reused for other comments.
            holder.likeCheckBox.setChecked(comment.isLike());
            holder.likeCheckBox.setText(String.valueOf(comment.getLikeCount()));
            if (comment.isLike()) {
                holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.main_orange_orion));
            } else {
                holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.hint_color));
            }

            // Each bind creates a new listener that replaces the previous comment's one, so a
            // click acts on the comment now shown; contentId is captured as it stands at this
            // bind.
            holder.likeCheckBox.setOnClickListener(new LikeCommentClickListener(activity, comment.getType(),
                    comment.getId(), contentId, new LikeCommentClickListener.LikeCommentCallback() {
                @Override
                public void onSuccess(LikeUnlikeDTO response) {
                    boolean isLike = response.isLike() == 1;
                    // Worked example: a count of 3 becomes 4 when the response says liked and 2
                    // when it says not liked. A count of 0 with a not-liked response gives -1,
                    // which is clamped to 0.
                    int count = comment.getLikeCount() + (isLike ? 1 : -1);
                    if (count < 0) count = 0;
                    comment.setLikeCount(count);
                    comment.setLike(isLike);
                    // Reports the updated comment to the view the adapter was built with.
                    view.onCommentPosted(comment);
                    // Redraws every row so the checkbox color and count reflect the new state.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    DialogUtils.showMessage(activity, errorMessage);
                }

                @Override
                public void onLoginCancelled() {
                    // A CheckBox flips its own checked state before the click listener runs, so
                    // flipping it back undoes the toggle when the login is abandoned.
                    holder.likeCheckBox.setChecked(!holder.likeCheckBox.isChecked());
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return comments != null && comments.size() != 0 ? comments.size() : 0;
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    /**
     * Only affects listeners created at later binds, because rows already bound keep the id they
     * captured.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * A view holder for comments.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;

        TextView msisdn;

        TextView content;

        TextView time;

        CheckBox likeCheckBox;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.comment_avatar_iv);
            msisdn = (TextView) itemView.findViewById(R.id.comment_msisdn_tv);
            content = (TextView) itemView.findViewById(R.id.comment_content_tv);
            time = (TextView) itemView.findViewById(R.id.comment_time_tv);
            likeCheckBox = (CheckBox) itemView.findViewById(R.id.comment_like_cb);
        }
    }

}
