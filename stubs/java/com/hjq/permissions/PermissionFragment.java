/** Part of the XXPermissions stand-in (not served here): a fragment without a view that asks Android for permissions on its activity's behalf. */
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {
    private final ActivityResultLauncher<String[]> mLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    private List<String> mAll;
    private List<String> mToAsk;
    private OnPermissionCallback mCallback;

    static void request(FragmentActivity activity, List<String> all, List<String> toAsk, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mAll = all;
        fragment.mToAsk = toAsk;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "xxpermissions-" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Re-created by the system without its request: nothing to report to.
            remove();
            return;
        }
        mLauncher.launch(mToAsk.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result) {
        OnPermissionCallback callback = mCallback;
        FragmentActivity activity = getActivity();
        mCallback = null;
        remove();
        if (callback != null && activity != null) XXPermissions.report(activity, mAll, callback);
    }

    private void remove() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
