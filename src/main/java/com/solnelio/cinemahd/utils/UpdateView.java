package com.solnelio.cinemahd.utils;

/**
 * Callback taking a loading flag and the position it refers to.
 */
public interface UpdateView {
    public void UpdateUI(boolean isLoading, int position);
}
