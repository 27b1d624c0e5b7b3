// Stand-in for the banner view's holder factory (not served on a registry), by its obfuscated name:
// a() makes a new page holder (an `a`).
package com.qinanyu.bannerview.a;

public interface b {
    Object a();
}
