package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrozo.hrv.R;

/**
 * A view binding for the recycler_person_list layout file.
 */
public final class RecyclerPersonListBinding implements ViewBinding {

    /** The root view of the layout. */
    @NonNull
    private final RelativeLayout rootView;

    /** The head imageView for the person list item. */
    @NonNull
    public final RoundedImageView rivHead;

    /**
     * Constructs a new instance of RecyclerPersonListBinding.
     *
     * @param rootView The root view of the layout.
     * @param rivHead The head imageView for the person list item.
     */
    private RecyclerPersonListBinding(@NonNull RelativeLayout rootView,
                                      @NonNull RoundedImageView rivHead) {
        this.rootView = rootView;
        this.rivHead = rivHead;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of RecyclerPersonListBinding from a given layout inflater.
     *
     * @param inflater The layout inflater to use.
     * @return A new instance of RecyclerPersonListBinding.
     */
    @NonNull
    public static RecyclerPersonListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build LayoutParams from, so the root's
        // layout_ attributes are dropped until whoever adds it supplies its own.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of RecyclerPersonListBinding from a given layout inflater and parent view group.
     *
     * @param inflater The layout inflater to use.
     * @param parent The parent view group.
     * @param attachToParent Whether to attach the new view to the parent view group.
     * @return A new instance of RecyclerPersonListBinding.
     */
    @NonNull
    public static RecyclerPersonListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed only so the root gets matching LayoutParams. Attaching inside
        // inflate would make it return the parent rather than the layout root, so the root is
        // added by hand below instead.
        View root = inflater.inflate(R.layout.recycler_person_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to a new instance of RecyclerPersonListBinding.
     *
     * @param rootView The root view to bind.
     * @return A new instance of RecyclerPersonListBinding.
     */
    @NonNull
    public static RecyclerPersonListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.riv_head;
            RoundedImageView rivHead = ViewBindings.findChildViewById(rootView, id);
            if (rivHead == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, for example when bind
            // is handed the root of a different layout.
            return new RecyclerPersonListBinding((RelativeLayout) rootView, rivHead);
        }
        // id still holds the lookup that failed, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
