package com.like;

/** Stand-in for the like-button library's listener: told when a tap flips the heart. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
