// Stand-in for AndroidX's androidx.fragment.app.FragmentManager (AAR only): keeps the fragments added
// to one activity and brings each to the activity's state (create, view, start, resume and back down).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    /**
     * Adding, detaching and attaching act at once through package-private calls, where AndroidX
     * makes these changes through a FragmentTransaction that runs after commit.
     */
    void add(Fragment f, ViewGroup container, String tag) {
        f.manager = this;
        f.host = host;
        f.container = container;
        f.tag = tag;
        f.detached = false;
        fragments.add(f);
        f.moveTo(hostState);
    }

    void detach(Fragment f) {
        f.detached = true;
        f.moveTo(Math.min(hostState, Fragment.CREATED));
    }

    void attach(Fragment f) {
        f.detached = false;
        f.moveTo(hostState);
    }

    void moveHostTo(int state) {
        hostState = state;
        for (Fragment f : new ArrayList<>(fragments)) {
            f.moveTo(f.detached ? Math.min(state, Fragment.CREATED) : state);
        }
        if (state == Fragment.INITIALIZING) fragments.clear();
    }
}
