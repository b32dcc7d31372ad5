// Stand-in for the support library's simple page-change listener (ViewPager.SimpleOnPageChangeListener of support-v4 r7).
package android.support.v4.view;

public class cq implements ViewPager.OnPageChangeListener {

    /** The page at this position was selected. */
    public void a(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        a(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
