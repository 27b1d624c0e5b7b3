// Stand-in for GSYVideoPlayer's player log interface (not served on a registry), by its obfuscated name:
// one method per log message kind, each (tag, args).
package com.shuyu.gsyvideoplayer.b;

public interface f {
    void a(String tag, Object... msg);

    void b(String tag, Object... msg);

    void c(String tag, Object... msg);

    void d(String tag, Object... msg);

    void e(String tag, Object... msg);

    void f(String tag, Object... msg);

    void g(String tag, Object... msg);

    void h(String tag, Object... msg);

    void i(String tag, Object... msg);

    void j(String tag, Object... msg);

    void k(String tag, Object... msg);

    void l(String tag, Object... msg);

    void m(String tag, Object... msg);

    void n(String tag, Object... msg);

    void o(String tag, Object... msg);

    void p(String tag, Object... msg);

    void q(String tag, Object... msg);

    void r(String tag, Object... msg);

    void s(String tag, Object... msg);

    void t(String tag, Object... msg);

    void u(String tag, Object... msg);
}
