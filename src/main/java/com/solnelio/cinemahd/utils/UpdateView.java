package com.solnelio.cinemahd.utils;

/**
 * Callback taking whether the list is now empty and the position it refers to.
 */
public interface UpdateView {
    public void UpdateUI(boolean empty, int position);
}
