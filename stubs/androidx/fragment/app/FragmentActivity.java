// Stand-in for AndroidX's androidx.fragment.app.FragmentActivity (AAR only): an Activity that owns a
// FragmentManager and moves its fragments through the activity's lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are neither saved nor recreated from savedInstanceState here, whereas
        // AndroidX's FragmentActivity restores its fragments when the activity is recreated.
        fragmentManager.moveHostTo(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveHostTo(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.moveHostTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveHostTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveHostTo(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.moveHostTo(Fragment.INITIALIZING);
        super.onDestroy();
    }
}
