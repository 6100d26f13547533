/*
 * Wraps one existing view in a RecyclerView adapter: the list holds one item, or none when the
 * view is null, and every created holder wraps that same view instance.
 */
package com.peldetro.rivalchess.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SingleViewAdapter extends RecyclerView.Adapter<SingleViewAdapter.ViewHolder> {
    private View view;

    public SingleViewAdapter(View view)
    {
        this.view = view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public int getItemCount() {
        // A null view gives an empty list, so no holder is requested for a null view.
        return view != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        return new ViewHolder(view);
    }
}
