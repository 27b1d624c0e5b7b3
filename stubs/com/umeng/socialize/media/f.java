// Stand-in for UMeng share's web page (UMWeb, not served on a registry), by its obfuscated name:
// b(..) the title, a(text) the description, a(image) the thumbnail.
package com.umeng.socialize.media;

public class f {
    public final String url;
    public String title, description;
    public UMImage thumb;

    public f(String url) {
        this.url = url;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(String description) {
        this.description = description;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
