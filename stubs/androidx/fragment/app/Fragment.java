// Stand-in for AndroidX's androidx.fragment.app.Fragment (AAR only): a piece of UI hosted by a
// FragmentActivity; its FragmentManager calls the lifecycle methods in order.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    ViewGroup container;
    String tag;
    boolean detached;
    private Bundle arguments;
    private View view;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final String getTag() {
        return tag;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /**
     * Walks one state at a time toward target, always passing a null saved state; unlike AndroidX,
     * this stub has no onAttach or onDetach step around onCreate and onDestroy, and it does not
     * throw SuperNotCalledException when an override skips its super call.
     */
    void moveTo(int target) {
        while (state < target) {
            if (state == INITIALIZING) {
                onCreate(null);
                state = CREATED;
            } else if (state == CREATED) {
                view = onCreateView(LayoutInflater.from(host), container, null);
                if (view != null) {
                    if (container != null && view.getParent() == null) container.addView(view);
                    onViewCreated(view, null);
                }
                state = VIEW_CREATED;
            } else if (state == VIEW_CREATED) {
                onStart();
                state = STARTED;
            } else {
                onResume();
                state = RESUMED;
            }
        }
        while (state > target) {
            if (state == RESUMED) {
                onPause();
                state = STARTED;
            } else if (state == STARTED) {
                onStop();
                state = VIEW_CREATED;
            } else if (state == VIEW_CREATED) {
                onDestroyView();
                if (view != null && container != null) container.removeView(view);
                view = null;
                state = CREATED;
            } else {
                onDestroy();
                host = null;
                state = INITIALIZING;
            }
        }
    }
}
