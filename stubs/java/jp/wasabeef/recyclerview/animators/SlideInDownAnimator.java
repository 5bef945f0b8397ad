// Stand-in for recyclerview-animators (jp.wasabeef.recyclerview.animators): the item animator the app sets;
// items are added, removed and moved with the default RecyclerView animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class SlideInDownAnimator extends DefaultItemAnimator {
}
