/*
 * Callback for a tapped list item, with its view, item and position.
 */
package com.obvarel.commonlib.base;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, T item, int position);
}
