/*
 * Gives the player library an implementation of f whose 21 methods, a through u, all have empty
 * bodies, so any call on it returns at once with no output and no side effects. It stores and
 * forwards nothing, so one instance can be shared and needs no setup or call order.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.shuyu.gsyvideoplayer.b.f;

/**
 * Player callback that ignores every event.
 */
public class SilentPlayerLogger implements f {

    /**
     * The message and args are ignored, even when null or empty; the same holds for each override
     * below.
     */
    @Override
    public void a(String message, Object... args) {

    }

    @Override
    public void b(String message, Object... args) {

    }

    @Override
    public void c(String message, Object... args) {

    }

    @Override
    public void d(String message, Object... args) {

    }

    @Override
    public void e(String message, Object... args) {

    }

    @Override
    public void f(String message, Object... args) {

    }

    @Override
    public void g(String message, Object... args) {

    }

    @Override
    public void h(String message, Object... args) {

    }

    @Override
    public void i(String message, Object... args) {

    }

    @Override
    public void j(String message, Object... args) {

    }

    @Override
    public void k(String message, Object... args) {

    }

    @Override
    public void l(String message, Object... args) {

    }

    @Override
    public void m(String message, Object... args) {

    }

    @Override
    public void n(String message, Object... args) {

    }

    @Override
    public void o(String message, Object... args) {

    }

    @Override
    public void p(String message, Object... args) {

    }

    @Override
    public void q(String message, Object... args) {

    }

    @Override
    public void r(String message, Object... args) {

    }

    @Override
    public void s(String message, Object... args) {

    }

    @Override
    public void t(String message, Object... args) {

    }

    @Override
    public void u(String message, Object... args) {

    }
}
