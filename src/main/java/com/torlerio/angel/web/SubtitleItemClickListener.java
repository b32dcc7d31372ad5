package com.torlerio.angel.web;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.torlerio.angel.util.UserDataStore;

class SubtitleItemClickListener implements AdapterView.OnItemClickListener {

    final SubtitleClickListener owner;
    private final ListPopupWindow lpw;

    SubtitleItemClickListener(SubtitleClickListener owner, ListPopupWindow lpw) {
        this.owner = owner;
        this.lpw = lpw;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped row's index picks the subtitle that fills @subtitle in the page's subtitle
        // link, after the user placeholders are filled in. Labels and subtitles are index-aligned,
        // so with labels [A, B] and subtitles [a, b], tapping row 1 puts "b" in place of
        // @subtitle.
        String url = owner.fragment.subtitleLink
                .replaceAll("[@]loginkey", MallFragment.loginKeyFor(owner.fragment.subtitleLink) )
                .replaceAll("[@]area", UserDataStore.peekInstance().getArea() )
                .replaceAll("[@]longitude", UserDataStore.peekInstance().getLongitude() )
                .replaceAll("[@]latitude", UserDataStore.peekInstance().getLatitude() )
                .replaceAll("[@]subtitle", (String)owner.fragment.subtitles.get(position) );
        lpw.dismiss();
        // Only currentUrl records the subtitle page; loadedUrl keeps the last URL that
        // loadCurrentTab loaded.
        owner.fragment.currentUrl = url;
        owner.fragment.webView.loadUrl( url );
    }
}
