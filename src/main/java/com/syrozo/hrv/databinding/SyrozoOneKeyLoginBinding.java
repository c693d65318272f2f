/*
 * Turns the syrozo_one_key_login layout into typed view references. Either inflate creates the
 * view tree and hands it to bind, or a caller passes an existing tree straight to bind. bind looks
 * up each required child by id in a fixed order. It builds the object only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

/**
 * Binding for the syrozo_one_key_login layout. It holds the root FrameLayout and seven required
 * child views. All of them are found once in bind and never reassigned.
 */
public final class SyrozoOneKeyLoginBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns this same instance on each
     * call.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button oneClickLoginButton;

    @NonNull
    public final TextView otherLoginOptions;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final CheckBox privacyAgreementCheckbox;

    @NonNull
    public final TextView privacyAgreementText;

    @NonNull
    public final TextView verifyPrompt;

    // Private constructor for SyrozoOneKeyLoginBinding
    private SyrozoOneKeyLoginBinding(@NonNull FrameLayout rootView,
                                    @NonNull ImageView closeButton,
                                    @NonNull Button oneClickLoginButton,
                                    @NonNull TextView otherLoginOptions,
                                    @NonNull TextView phoneNumber,
                                    @NonNull CheckBox privacyAgreementCheckbox,
                                    @NonNull TextView privacyAgreementText,
                                    @NonNull TextView verifyPrompt) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.oneClickLoginButton = oneClickLoginButton;
        this.otherLoginOptions = otherLoginOptions;
        this.phoneNumber = phoneNumber;
        this.privacyAgreementCheckbox = privacyAgreementCheckbox;
        this.privacyAgreementText = privacyAgreementText;
        this.verifyPrompt = verifyPrompt;
    }

    // Get the root view of the binding
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    // Inflate the binding with a layout inflater
    @NonNull
    public static SyrozoOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // never attached.
        return inflate(inflater, null, false);
    }

    // Inflate the binding with a layout inflater, custom root parent, and attach to root flag
    @NonNull
    public static SyrozoOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The flag is fixed to false here, so the parent is used only to build the root's layout
        // params and the inflater returns the inflated root rather than the parent. Attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.syrozo_one_key_login, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same lookups as a direct bind call, so inflate and bind fail the same way on a
        // layout that lacks a required id.
        return bind(root);
    }

    // Bind the binding to a view
    @NonNull
    public static SyrozoOneKeyLoginBinding bind(@NonNull View rootView) {
        // Find and bind the child views of the root view
        int id;
        // id is reassigned before each lookup, so when a break leaves the labeled block it still
        // holds the id that came back null. For example, if phone_number is absent, the three
        // earlier lookups succeed and the exception names phone_number.
        missingId:
        {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.one_click_login_button;
            Button oneClickLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (oneClickLoginButton == null) {
                break missingId;
            }

            id = R.id.other_login_options;
            TextView otherLoginOptions = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginOptions == null) {
                break missingId;
            }

            id = R.id.phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.privacy_agreement_checkbox;
            CheckBox privacyAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreementCheckbox == null) {
                break missingId;
            }

            id = R.id.privacy_agreement_text;
            TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreementText == null) {
                break missingId;
            }

            id = R.id.verify_prompt;
            TextView verifyPrompt = ViewBindings.findChildViewById(rootView, id);
            if (verifyPrompt == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // FrameLayout; this cast is reached only after all child lookups pass.
            return new SyrozoOneKeyLoginBinding((FrameLayout) rootView, closeButton,
                    oneClickLoginButton, otherLoginOptions, phoneNumber, privacyAgreementCheckbox,
                    privacyAgreementText, verifyPrompt);
        }

        // If a view is missing, throw an exception to indicate that the bind process failed
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int id into its full package:type/entry name for the message,
        // so callers get an exception instead of a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
