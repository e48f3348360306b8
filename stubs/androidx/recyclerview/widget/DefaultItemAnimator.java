// Stand-in for AndroidX's androidx.recyclerview.widget.DefaultItemAnimator (AAR only): rows change
// without animation in this stand-in.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
