/*
 * Feeds a RecyclerView with top-level comments plus an optional trailing load-more row. Each
 * comment row shows the msisdn, the text, a relative time and a like box, and holds a nested list
 * of replies driven by SubCommentAdapter. Like taps go through LikeCommentClickListener, and its
 * server response updates both the cached comment and the box. Reply taps go through
 * ReplyClickListener with this adapter as the CommentAddedListener, and the tapped row is recorded
 * so onCommentAdded can redraw it. hasMore is set from the size of the first batch, and it decides
 * whether the footer row exists and whether appendComments accepts pages.
 */
package com.drararel.trangtv.screens.comment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.TimeUtils;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.comment.action.LikeCommentClickListener;
import com.drararel.trangtv.screens.comment.action.ReplyClickListener;
import com.drararel.trangtv.screens.comment.reply.CommentAddedListener;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentAddedListener {

    /**
     * Same list object the caller passed in, so pages added by appendComments also grow the
     * caller's list. Null is allowed and makes the adapter empty.
     */
    private List<Comment> comments;
    private BaseActivity activity;
    private String contentId;
    /**
     * True while another page may exist. While true it adds one trailing footer row and lets
     * appendComments accept pages. Once false, nothing here sets it back to true.
     */
    private boolean hasMore = true;
    private SubCommentAdapter.ShowAllListener showAllListener;
    /**
     * Row whose reply button was tapped last, or -1 before any tap. onCommentAdded refreshes only
     * this row.
     */
    private int clickedPosition = -1;

    public CommentAdapter(BaseActivity activity, List<Comment> comments, String contentId, SubCommentAdapter.ShowAllListener onShowAllListener) {
        this.comments = comments;
        this.activity = activity;
        this.contentId = contentId;
        this.showAllListener = onShowAllListener;

        // A first batch under 100 entries is taken as complete. For example, 40 comments give
        // hasMore false and 40 rows, while exactly 100 keep hasMore true and give 101 rows.
        if (this.comments == null || this.comments.size() < 100) {
            hasMore = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 1 is the load-more footer; every other type, including 0, inflates a comment
        // row.
        switch (viewType) {
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                holder = new CommentViewHolder(view);
                break;

            case 1:
                View moreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_view, parent, false);
                holder = new LoadMoreViewHolder(moreView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindCommentViewHolder((CommentViewHolder) holder, position);
                break;
            case 1:
                showLoadMore();
                break;
        }
    }

    private void showLoadMore() {

    }

    /**
     * Rebinds every part of a recycled row from the comment at position, replacing the like and
     * reply listeners set on earlier binds.
     */
    private void bindCommentViewHolder(final CommentViewHolder holder, final int position) {
        final Comment comment = getComment(position);
        holder.msisdnView.setText(comment.getMsisdn());
        holder.contentView.setText(comment.getComment());
        CharSequence timeAgo = TimeUtils.getTimeAgo(activity, comment.getCreatedAt());
        holder.timeView.setText(timeAgo);

        holder.likeCheckBox.setChecked(comment.isLike());
        holder.likeCheckBox.setText(String.valueOf(comment.getLikeCount()));
        // A liked comment shows its count in the orange color and any other comment in the hint
        // color; the success callback below applies the same rule.
        if (comment.isLike()) {
            holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.main_orange_orion));
        } else {
            holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.hint_color));
        }
        holder.likeCheckBox.setOnClickListener(new LikeCommentClickListener(activity, comment.getType(), comment.getId(), contentId, new LikeCommentClickListener.LikeCommentCallback() {
            @Override
            public void onSuccess(LikeUnlikeDTO response) {
                // The server reply decides the new state, and the count moves by one from the
                // cached value instead of being reloaded. For example, a count of 0 with an unlike
                // reply gives -1, which is clamped to 0.
                boolean isLike = (response.isLike() == 1);
                int count = comment.getLikeCount() + (isLike ? 1 : -1);
                if (count < 0) {
                    count = 0;
                }
                comment.setLikeCount(count);
                comment.setLike(isLike);
                holder.likeCheckBox.setChecked(isLike);
                holder.likeCheckBox.setText(String.valueOf(count));
                if (comment.isLike()) {
                    holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.main_orange_orion));
                } else {
                    holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.hint_color));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                DialogUtils.showMessage(activity, error);
            }

            @Override
            public void onLoginCancelled() {
                // Clicking a CheckBox toggles it before the click listener runs, so flipping it
                // again undoes that toggle when no like was posted. LikeCommentClickListener also
                // calls this after a failed request.
                holder.likeCheckBox.setChecked(!holder.likeCheckBox.isChecked());
            }
        }));

        holder.replyView.setVisibility(View.VISIBLE);
        holder.replyView.setOnClickListener(new ReplyClickListener(activity, comment.getType(), contentId, comment.getId(), comment.getComments(), CommentAdapter.this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Recorded after the reply screen is requested, so that onCommentAdded can redraw
                // this row once a reply is reported.
                clickedPosition = position;
            }
        });

        // A comment with no replies gets an empty list, so the nested adapter always receives a
        // list.
        List<Comment> comments = comment.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }

        // The nested reply list gets a fresh layout manager with auto-measure on and no fixed
        // size, so its height follows the replies inside the outer row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setAutoMeasureEnabled(true);
        holder.repliesView.setLayoutManager(layoutManager);

        holder.repliesView.setHasFixedSize(false);
        holder.repliesView.addOnScrollListener(new HideOnScrollListener(activity) {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow(boolean isTop) {

            }
        });

        holder.repliesView.setLayoutManager(layoutManager);

        // A new nested adapter is made on each bind. It shares the comment's own reply list,
        // unless that list was null.
        SubCommentAdapter subCommentAdapter = new SubCommentAdapter(activity, contentId, comments);
        holder.repliesView.setAdapter(subCommentAdapter);
        subCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Gives zero rows for a null or empty list; otherwise one row per comment, plus the footer
        // while hasMore is true.
        return (comments == null || comments.size() == 0) ? 0 : (hasMore ? comments.size() + 1 : comments.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, and only while hasMore is true. With 100 comments,
        // position 100 is type 1.
        return (hasMore && position >= getItemCount() - 1) ? 1 : 0;
    }

    public Comment getComment(int position) {
        // Valid only for comment rows; the footer position is one past the end of the list and
        // would throw.
        return comments.get(position);
    }

    /**
     * Ignored once hasMore is false. A null or empty page ends paging and drops the footer; any
     * other page is appended and all rows are redrawn.
     */
    public void appendComments(List<Comment> moreComments) {
        if (hasMore) {
            if (moreComments == null || moreComments.size() == 0) {
                hasMore = false;
                notifyDataSetChanged();
            } else {
                comments.addAll(moreComments);
                notifyDataSetChanged();
            }
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Looks up the row views once, so each rebind only has to set their contents.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        CheckBox likeCheckBox;
        CircleImageView avatarView;
        RecyclerView repliesView;
        TextView timeView, msisdnView, contentView, replyView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.comment_avatar_iv);
            msisdnView = (TextView) itemView.findViewById(R.id.comment_msisdn_tv);
            contentView = (TextView) itemView.findViewById(R.id.comment_content_tv);
            timeView = (TextView) itemView.findViewById(R.id.comment_time_tv);
            likeCheckBox = (CheckBox) itemView.findViewById(R.id.comment_like_cb);

            replyView = (TextView) itemView.findViewById(R.id.comment_reply_tv);
            repliesView = (RecyclerView) itemView.findViewById(R.id.comment_replies_rv);
        }
    }

    /**
     * Holder for the footer row; it keeps no views of its own.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public void onCommentAdded(Comment comment) {
        if (clickedPosition >= 0) {
            notifyItemChanged(clickedPosition);
        }
    }
}
