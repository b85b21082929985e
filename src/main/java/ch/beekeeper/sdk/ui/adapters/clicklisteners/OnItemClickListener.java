/*
 * A callback that is given the item a click refers to, typed by T.
 */
package ch.beekeeper.sdk.ui.adapters.clicklisteners;

public interface OnItemClickListener<T> {
    void onItemClicked(T item);
}
