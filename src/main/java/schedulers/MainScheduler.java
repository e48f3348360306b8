package schedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** RxJava 1 scheduler that runs its work on the Android main looper. */
public class MainScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
