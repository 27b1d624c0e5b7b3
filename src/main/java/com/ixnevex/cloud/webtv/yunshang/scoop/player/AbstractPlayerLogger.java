/*
 * Gives each method it overrides from f an empty body, so every call with a tag and message
 * arguments does nothing. Being abstract, it lets a subclass override only the methods it needs
 * and keep the empty behaviour for the rest.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.player;

import com.shuyu.gsyvideoplayer.b.f;

public abstract class AbstractPlayerLogger implements f {
    /**
     * Each override from a through u has this same form: tag and msg are accepted and discarded,
     * and the method returns at once.
     */
    @Override
    public void a(String tag, Object... msg) {

    }

    @Override
    public void b(String tag, Object... msg) {

    }

    @Override
    public void c(String tag, Object... msg) {

    }

    @Override
    public void d(String tag, Object... msg) {

    }

    @Override
    public void e(String tag, Object... msg) {

    }

    @Override
    public void f(String tag, Object... msg) {

    }

    @Override
    public void g(String tag, Object... msg) {

    }

    @Override
    public void h(String tag, Object... msg) {

    }

    @Override
    public void i(String tag, Object... msg) {

    }

    @Override
    public void j(String tag, Object... msg) {

    }

    @Override
    public void k(String tag, Object... msg) {

    }

    @Override
    public void l(String tag, Object... msg) {

    }

    @Override
    public void m(String tag, Object... msg) {

    }

    @Override
    public void n(String tag, Object... msg) {

    }

    @Override
    public void o(String tag, Object... msg) {

    }

    @Override
    public void p(String tag, Object... msg) {

    }

    @Override
    public void q(String tag, Object... msg) {

    }

    @Override
    public void r(String tag, Object... msg) {

    }

    @Override
    public void s(String tag, Object... msg) {

    }

    @Override
    public void t(String tag, Object... msg) {

    }

    /**
     * A subclass that replaces any of these must keep the String tag and Object varargs signature,
     * or it adds an overload instead of overriding.
     */
    @Override
    public void u(String tag, Object... msg) {

    }

}
