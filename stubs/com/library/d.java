// Stand-in for PopupView's item listener (not served on a registry), by its obfuscated name:
// a(position, index, item) when an item is chosen; position and index are both the chosen item's index.
package com.library;

public interface d {
    void a(int position, int index, String item);
}
