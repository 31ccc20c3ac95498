/*
 * The thread starts collapsed, and tapping the show-all row switches it to expanded. Each comment
 * row shows the author, the text, the relative time and the like state. Its like checkbox sends
 * the like through LikeCommentClickListener, and the answer updates the Comment in the list and
 * redraws that row. The list is shared with the caller, and single mode is recomputed from its
 * size on every item count.
 */
package com.drararel.trangtv.screens.comment;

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
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.TimeUtils;
import com.drararel.trangtv.screens.comment.action.LikeCommentClickListener;

import java.util.List;

/**
 * Shows a comment thread in one of three modes. A single comment is shown expanded. With several
 * comments, the collapsed mode shows two rows: a "show all" row at position 0, then the first
 * comment. The expanded mode shows every comment.
 */
public class SubCommentAdapter extends RecyclerView.Adapter {
    /**
     * Cached from the list size; refreshed in the constructor and on each getItemCount, and read
     * by the create, bind and view-type methods.
     */
    private boolean singleComment;
    /**
     * Only setCollapsed changes it; inside this class it is only ever set to false, by the
     * show-all tap.
     */
    private boolean collapsed = true; //comments collapsed or not
    /**
     * Passed, with each comment's id, to every like request.
     */
    private String contentId;
    private BaseActivity activity;
    /**
     * The caller's list, held by reference: Comment objects in it are updated in place on a like,
     * and size changes show up on the next getItemCount.
     */
    private List<Comment> comments;
    private ShowAllListener showAllListener;


    /**
     * Starts collapsed, so a list of several comments first shows the show-all row and one
     * comment.
     */
    public SubCommentAdapter(BaseActivity activity, String contentId, List<Comment> comments) {
        this.contentId = contentId;
        this.comments = comments;
        this.activity = activity;

        // singleComment must be set before RecyclerView first asks for the item count or creates
        // holders.
        refreshSingleState();
    }

    /**
     * True only for a non-null list of exactly one comment. A null or empty list gives false.
     */
    private void refreshSingleState() {
        singleComment = comments != null && comments.size() == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder viewHolder;
        //single comment
        if (singleComment) {
            // false keeps the view unattached, because RecyclerView adds it to the parent itself.
            View view = inflater.inflate(R.layout.item_sub_comment_expand, parent, false);
            viewHolder = new CommentViewHolder(view);
        }
        //multi comments
        else if (collapsed) {
            //collapse
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_sub_comment_show_all, parent, false);
                viewHolder = new ShowAllViewHolder(view);
            } else {
                // Type 2: the compact layout for the first comment, under the show-all row.
                View view = inflater.inflate(R.layout.item_sub_comment_collapse, parent, false);
                viewHolder = new CommentViewHolder(view);
            }
        } else {
            //expand
            View view = inflater.inflate(R.layout.item_sub_comment_expand, parent, false);
            viewHolder = new CommentViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both casts rely on getItemViewType and onCreateViewHolder reading the same state, so
        // type 1 always gets a ShowAllViewHolder, and types 0 and 2 a CommentViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindShowAll((ShowAllViewHolder) holder, position);
                break;
            default:
                bindComment((CommentViewHolder) holder, position);
        }
    }

    /**
     * Runs only for position 0 in collapsed mode, so position here is always 0.
     */
    private void bindShowAll(ShowAllViewHolder holder, final int position) {
        // The count excludes the comment already visible. For example, 5 comments show 4.
        holder.showAllText.setText(String.format(activity.getString(R.string.cmt_show_all), comments.size() - 1));
        // A fresh listener on each bind replaces the one left from the holder's previous use.
        holder.showAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collapsed must change before notifying, since getItemCount and getItemViewType
                // read it. The full refresh is needed because the count goes from 2 to
                // comments.size().
                SubCommentAdapter.this.setCollapsed(false);
                notifyItemChanged(position);
                notifyDataSetChanged();
                if (showAllListener != null) {
                    showAllListener.onShowAll();
                }
            }
        });
    }

    private void bindComment(final CommentViewHolder holder, final int position) {
        final Comment comment;
        // In single and collapsed modes the only comment row is the first comment. In collapsed
        // mode that row sits at position 1, so position cannot index the list.
        if (singleComment) {
            comment = comments.get(0);
        } else if (collapsed) {
            comment = comments.get(0);
        } else {
            // Expanded rows map one to one onto the list; position 3 shows comments.get(3).
            comment = comments.get(position);
        }
        // A null entry leaves the holder showing whatever it was last bound with.
        if (comment != null) {
            // A null msisdn shows the literal "Unknown".
            if (comment.getMsisdn() == null) {
                holder.titleText.setText("Unknown");
            } else {
                holder.titleText.setText(comment.getMsisdn());
            }
            holder.contentText.setText(comment.getComment());
            // A date that does not parse comes back as the raw string, so the row still shows
            // something.
            CharSequence timeAgo = TimeUtils.getTimeAgo(activity, comment.getCreatedAt());
            holder.timeText.setText(timeAgo);
            // This comes before the new click listener, and setChecked fires no click, so binding
            // never sends a like.
            holder.likeCheckBox.setChecked(comment.isLike());

            // Liked comments draw the count in main_orange_orion, and others in hint_color.
            if (comment.isLike()) { //change color
                holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.main_orange_orion));
            } else {
                holder.likeCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.hint_color));
            }
            // The checkbox's text is the like count, for example "4".
            holder.likeCheckBox.setText(String.valueOf(comment.getLikeCount()));
            // The callback captures this comment and the position it was bound at.
            holder.likeCheckBox.setOnClickListener(new LikeCommentClickListener(activity, comment.getType(), comment.getId(), contentId, new LikeCommentClickListener.LikeCommentCallback() {
                @Override
                public void onSuccess(LikeUnlikeDTO response) {
                    // The response carries an int flag: 1 means liked, any other value means
                    // unliked.
                    boolean isLike = response.isLike() == 1;
                    int count = comment.getLikeCount();
                    // The count is adjusted locally rather than reloaded. For example, 3 plus a
                    // like gives 4, and 0 plus an unlike stays at 0.
                    count += isLike ? 1 : -1;
                    if (count < 0) {
                        count = 0;
                    }
                    // Both fields change on the shared Comment, so the new state survives
                    // rebinding and scrolling.
                    comment.setLikeCount(count);
                    comment.setLike(isLike);
                    // Rebinding the row redraws the checkbox, its colour and the count from the
                    // updated comment.
                    notifyItemChanged(position);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                   // The server's message is shown as a short toast.
                   DialogUtils.showMessage(activity, errorMessage);
                }

                @Override
                public void onLoginCancelled() {
                    // The checkbox has already toggled itself on click. Flipping it back undoes
                    // that when login is cancelled or the request fails, since onError is followed
                    // by onLoginCancelled.
                    holder.likeCheckBox.setChecked(!holder.likeCheckBox.isChecked());
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call so size changes in the shared list are picked up.
        refreshSingleState();
        // A null or empty list gives 0 rows and one comment gives 1. Five comments give 2 rows
        // collapsed and 5 expanded.
        return singleComment ? 1 : (comments == null || comments.size() == 0 ? 0 : collapsed ? 2 : comments.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 in collapsed mode with several comments is the show-all row. The
        // collapsed comment row has a type of its own (2), so that RecyclerView does not reuse its
        // holder for an expanded row.
        return !singleComment && collapsed ? (position == 0 ? 1 : 2) : 0;
    }




    /**
     * Only sets the flag; the caller has to notify the adapter.
     */
    public void setCollapsed(boolean collapse) {
        this.collapsed = collapse;
    }

    /**
     * Both comment layouts, collapsed and expanded, must contain these four ids, or the fields
     * stay null and binding fails.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView titleText;
        TextView timeText;
        CheckBox likeCheckBox;

        public CommentViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.sub_comment_title_tv);
            contentText = (TextView) itemView.findViewById(R.id.sub_comment_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.sub_comment_time_tv);
            likeCheckBox = (CheckBox) itemView.findViewById(R.id.sub_comment_like_cb);
        }
    }

    private class ShowAllViewHolder extends RecyclerView.ViewHolder {
        TextView showAllText;

        public ShowAllViewHolder(View itemView) {
            super(itemView);
            showAllText = (TextView) itemView.findViewById(R.id.sub_comment_show_all_tv);
        }
    }

    /**
     * Called after the adapter has switched to expanded mode and refreshed.
     */
    public interface ShowAllListener {
        void onShowAll();
    }
}
