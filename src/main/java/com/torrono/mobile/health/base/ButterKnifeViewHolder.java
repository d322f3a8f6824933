/*
 * Binds ButterKnife-annotated fields of a RecyclerView holder to views inside its item view when
 * the holder is constructed.
 */
package com.torrono.mobile.health.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ButterKnifeViewHolder extends RecyclerView.ViewHolder {
    public ButterKnifeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
