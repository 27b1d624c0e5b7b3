// Stand-in for hongyang's base-adapter ItemViewDelegate (not served on a registry): the real names,
// each an alias of the obfuscated one in `a`, so an implementer may write either set.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> extends a<T> {
    default int getItemViewLayoutId() {
        return a();
    }

    default boolean isForViewType(T item, int position) {
        return a(item, position);
    }

    default void convert(ViewHolder holder, T item, int position) {
        a(holder, item, position);
    }

    @Override
    default int a() {
        return getItemViewLayoutId();
    }

    @Override
    default boolean a(T item, int position) {
        return isForViewType(item, position);
    }

    @Override
    default void a(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }
}
