package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrozo.hrv.R;

/**
 * The recycler_recommend_list layout file's view binding. This binding class provides references to
 * all views in the layout file.
 */
public final class RecyclerRecommendListBinding implements ViewBinding {

    /**
     * Same object as cardView, because the card itself is the layout root.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The CardView instance
     */
    @NonNull
    public final CardView cardView;

    /**
     * The RoundedImageView instance
     */
    @NonNull
    public final RoundedImageView rivPush;

    /**
     * Constructor for RecyclerRecommendListBinding
     * @param rootView The root view
     * @param cardView The CardView
     * @param rivPush The RoundedImageView
     */
    private RecyclerRecommendListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
                                         @NonNull RoundedImageView rivPush) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.rivPush = rivPush;
    }

    /**
     * Get the root view
     * @return The root view
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout file and bind the views
     * @param inflater The LayoutInflater instance
     * @return The RecyclerRecommendListBinding instance
     */
    @NonNull
    public static RecyclerRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout file and bind the views
     * @param inflater The LayoutInflater instance
     * @param parent The parent view
     * @param attachToParent Whether or not to attach the inflated view to the parent view
     * @return The RecyclerRecommendListBinding instance
     */
    @NonNull
    public static RecyclerRecommendListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing the parent only supplies LayoutParams. Attaching is done below so that inflate
        // returns the card rather than the parent.
        View root = inflater.inflate(R.layout.recycler_recommend_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views
     * @param rootView The root view
     * @return The RecyclerRecommendListBinding instance
     */
    @NonNull
    public static RecyclerRecommendListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The card is the root, so it needs no lookup and cannot be reported missing. A root
            // of any other type throws ClassCastException here, not the NullPointerException
            // below.
            CardView cardView = (CardView) rootView;

            id = R.id.riv_push;
            RoundedImageView rivPush = ViewBindings.findChildViewById(rootView, id);
            if (rivPush == null) {
                break missingId;
            }

            return new RecyclerRecommendListBinding((CardView) rootView, cardView, rivPush);
        }
        // rivPush is the only lookup that can break out, so this message always names riv_push.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
