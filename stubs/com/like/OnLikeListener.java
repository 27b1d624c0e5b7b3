// Stand-in for the like-button library's OnLikeListener (not served on a registry): liked/unLiked,
// aliases of `c`'s a/b, so an implementer may write either pair.
package com.like;

public interface OnLikeListener extends c {
    default void liked(LikeButton likeButton) {
    }

    default void unLiked(LikeButton likeButton) {
    }

    @Override
    default void a(LikeButton likeButton) {
        liked(likeButton);
    }

    @Override
    default void b(LikeButton likeButton) {
        unLiked(likeButton);
    }
}
