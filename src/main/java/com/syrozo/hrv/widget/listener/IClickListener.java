package com.syrozo.hrv.widget.listener;

import android.view.View;

/**
 * Click listener whose subclasses handle {@link #onIClick(View)}.
 */
public abstract class IClickListener implements View.OnClickListener {

    public abstract void onIClick(View v);

    @Override
    public void onClick(View v) {
        onIClick(v);
    }
}
