// Stand-in for GSYVideoPlayer's GSYVideoManager (not served on a registry), by its obfuscated name:
// f() pauses the playing video; these stand-in players never play, so there is nothing to pause.
package com.shuyu.gsyvideoplayer;

public class c_2 {
    public static void f() {
    }
}
