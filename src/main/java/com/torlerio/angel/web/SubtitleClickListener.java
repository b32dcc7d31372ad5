package com.torlerio.angel.web;

import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

/**
 * Opens a drop-down of the current page's subtitle labels below the mall top bar;
 * SubtitleItemClickListener handles the choice.
 */
class SubtitleClickListener implements View.OnClickListener {
    final MallFragment fragment;
    SubtitleClickListener( MallFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A page without an angel.subtitles meta tag leaves the label list empty, so the tap does
        // nothing.
        if( fragment.subtitleLabels!=null && fragment.subtitleLabels.size()!=0 ) { // has sub-title
            Rect r = CommonUtils.getViewRect(fragment.topBar);
            ListPopupWindow lpw = new ListPopupWindow(fragment.getActivity());
            lpw.setAdapter(new ArrayAdapter<String>(fragment.getActivity(), R.layout.fragment_mall__subtitles_row, fragment.subtitleLabels));
            // The list is as wide as the top bar and anchored to it; because it is modal, it takes
            // touches until it is dismissed.
            lpw.setWidth(r.width());
            lpw.setAnchorView(fragment.topBar);
            lpw.setModal(true);
            lpw.setOnItemClickListener( new SubtitleItemClickListener( this, lpw ) );
            lpw.show();
        }
    }
}
