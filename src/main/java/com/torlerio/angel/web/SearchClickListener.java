/*
 * Shows a search-bar popup over the mall page; tapping its search text hands the typed query and
 * the popup to SearchSubmitClickListener.
 */
package com.torlerio.angel.web;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class SearchClickListener implements View.OnClickListener {

    final MallFragment fragment;

    SearchClickListener( MallFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.fragment_mall__searchbar,null);
        // The final true makes the popup focusable, so its text field can take keyboard input.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with outside-touchable, a touch outside
        // the popup dismisses it.
        window.setBackgroundDrawable( new BitmapDrawable() );
        window.setOutsideTouchable(true);
        TextView textView = (TextView)layout.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_search);
        EditText editView = (EditText)layout.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_edit);
        textView.setOnClickListener(new SearchSubmitClickListener(this,editView, window));
        // getViewRect of the root view gives the position, so the popup's top-left corner sits on
        // the root view's top-left corner.
        Rect r = CommonUtils.getViewRect(fragment.rootView);
        window.showAtLocation(fragment.rootView, Gravity.TOP | Gravity.LEFT, r.left, r.top );
    }
}
