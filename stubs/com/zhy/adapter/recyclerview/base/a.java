// Stand-in for hongyang's base-adapter item delegate (not served on a registry), the obfuscated name:
// a() the item layout, a(item, position) whether the delegate draws the item, a(holder, item, position) binds it.
package com.zhy.adapter.recyclerview.base;

public interface a<T> {
    int a();

    boolean a(T item, int position);

    void a(ViewHolder holder, T item, int position);
}
