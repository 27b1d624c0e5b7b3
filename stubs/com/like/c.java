// Stand-in for the like-button library's listener (not served on a registry), by its obfuscated name:
// a(button) when the button turns liked, b(button) when it turns unliked.
package com.like;

public interface c {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
