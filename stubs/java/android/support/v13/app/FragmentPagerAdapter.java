// Stand-in for the support library's v13 fragment pager adapter: android.app.Fragment pages over
// support-v4 r7's PagerAdapter, kept in the FragmentManager with fragment transactions.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for the page at this position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction transaction = transaction();
        Fragment fragment = getItem(position);
        String tag = tag(container.getId(), position);
        // A fragment left under this tag that the adapter no longer answers for this page.
        Fragment stale = fragmentManager.findFragmentByTag(tag);
        if (stale != null && stale != fragment) {
            transaction.remove(stale);
        }
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Detach a page the adapter still answers with, so it comes back as it was; remove one it
        // has replaced.
        if (position < getCount() && getItem(position) == fragment) {
            transaction().detach(fragment);
        } else {
            transaction().remove(fragment);
        }
        if (fragment == primaryItem) {
            primaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            try {
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException nested) {
                // A pager inside a page that is being added: the running execution takes this
                // transaction up when it ends.
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    private static String tag(int containerId, int position) {
        return "android:switcher:" + containerId + ":" + position;
    }
}
