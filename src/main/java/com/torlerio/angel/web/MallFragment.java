/*
 * Hosts one web tab of the app: a web view plus a top bar whose title, subtitle menu and search,
 * favorites and cart buttons are driven by the loaded page. loadCurrentTab picks the tab's URL
 * from the app config, fills in the user placeholders and loads it once per distinct URL. A page's
 * HTML comes back through loadHtml. There, setPageHtml resets every page-derived field, then
 * parseHtml reads the title and the angel.* meta tags into those fields before posting
 * TitleUpdater to the UI thread. The listeners in this package read those package-visible fields
 * directly, so they act on whatever the last parsed page declared.
 */
package com.torlerio.angel.web;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.MainActivity;
import com.torlerio.angel.R;
import com.torlerio.angel.model.ArticleItem;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MallFragment extends Fragment {

    View rootView;
    WebView webView;
    ImageView searchButton;
    TextView titleView;
    RelativeLayout topBar;
    ImageView backButton;
    ImageView favButton;
    ImageView cartButton;

    MainActivity mainActivity;
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private ArticleItem tabItem;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
    private int tabIndex;

    String currentUrl;
    private String loadedUrl;

    int tabType;

    List subtitles;
    List subtitleLabels;

    String subtitleLink;
    boolean searchEnabled;
    String searchLink;
    boolean favEnabled;
    String favLink;
    boolean cartEnabled;
    String cartLink;
    String pageTitle;

    private String pageHtml;
    boolean loading = false;

    /**
     * Needs favLink from the current page's angel.fav.link meta tag. The GET goes on the app-wide
     * Volley queue; ResultDialogCallback takes the response and EmptyResponseListener takes the
     * error.
     */
    final void loadFavorites() {
        RequestQueue requestQueue = AngeiApplication.getRequestQueue();
        String url = favLink.replaceAll("[@]loginkey", loginKeyFor(favLink) );
        requestQueue.add(new StringRequest(Request.Method.GET, url, new ResultDialogCallback( this ), new EmptyResponseListener( this )));
    }

    /** The user's login key for a link on the app's own server; a link a page points elsewhere gets none. */
    static String loginKeyFor( String link ) {
        // Because of the trailing slash, a link whose host only begins with the same text as
        // baseUrl and then goes on with more characters does not count as the app's server.
        return link.startsWith(AppConfig.getInstance().baseUrl + "/") ? UserDataStore.peekInstance().getLoginKey() : "";
    }

    /**
     * Order matters: setPageHtml clears the old page's fields and creates the lists that parseHtml
     * appends to, so it must run first.
     */
    public void loadHtml( String html ) {
        setPageHtml(html);
        parseHtml();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * A type 0 tab picks its config link by tabIndex; types 1 to 4 use the fixed link-list entries
     * 6 to 9.
     */
    public void loadCurrentTab() {
        String url = null;
        switch( tabType ) {
            case 0:
                tabItem = AppConfig.getInstance().getLinkList().get( this.tabIndex );
                url = tabItem.getUrl();
                break;
            case 1:
                tabItem = AppConfig.getInstance().getLinkList().get(6);
                url = tabItem.getUrl();
                break;
            case 2:
                tabItem = AppConfig.getInstance().getLinkList().get(7);
                url = tabItem.getUrl();
                break;
            case 3:
                tabItem = AppConfig.getInstance().getLinkList().get(8);
                url = tabItem.getUrl();
                break;
            case 4:
                tabItem = AppConfig.getInstance().getLinkList().get(9);
                url = tabItem.getUrl();
                break;
        }
        // 注入參數
        currentUrl = url
                .replaceAll("[@]loginkey", UserDataStore.peekInstance().getLoginKey() )
                .replaceAll("[@]area", UserDataStore.peekInstance().getArea() )
                .replaceAll("[@]longitude", UserDataStore.peekInstance().getLongitude() )
                .replaceAll("[@]latitude", UserDataStore.peekInstance().getLatitude() );
        // Tab URLs come from the app config and get the user's login key without the loginKeyFor
        // check that page-declared links go through. A URL equal to the last one loaded is not
        // loaded again, so returning to a tab keeps its page; clearLoadedUrl makes the next call
        // load it again.
        if( loadedUrl==null || !loadedUrl.equals(currentUrl) ) {
            if( currentUrl!=null ) {
                loading = true;
                webView.loadUrl(currentUrl);
                // tag current url
                loadedUrl = currentUrl;
            }
        }
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Loads loadedUrl, not currentUrl, so after a subtitle page the reload goes back to the last
     * URL that loadCurrentTab loaded.
     */
    public void reload() {
        if( webView!=null ) {
            loading = true;
            webView.loadUrl( loadedUrl );
        }
    }

    public void clearLoadedUrl() {
        loadedUrl = null;
    }

    public void parseHtml() {
        // Must run after setPageHtml, because the subtitle lists are created there and parsing
        // only appends to them.
        Document doc = Jsoup.parse( pageHtml );

        Elements titles = doc.select("title");
        if( titles!=null ) {
            Iterator iterator = titles.iterator();
            while( iterator.hasNext() ) {
                Element item = (Element)iterator.next();
                // If there are several title elements, the last one wins.
                pageTitle = item.html();
            }
        }

        Elements metas = doc.select("meta");
        if (metas != null) {
            Iterator iterator = metas.iterator();
            while (iterator.hasNext()) {
                Element item = (Element) iterator.next();
                String name = item.attr("name");
                String value = item.attr("content");
                if (name != null && value != null) {
                    if ("angel.subtitles".equals(name)) {
                        // Entries alternate subtitle and label, keeping the two lists
                        // index-aligned: "a,A,b,B" gives subtitles [a, b] and labels [A, B]. An
                        // odd count leaves a final subtitle without a label.
                        String items[] = value.split(",");
                        for( int i=0; i<items.length; i++) {
                            if( i%2==0 ) { // subtitle
                                subtitles.add( items[i] );
                            } else { // subtitle label
                                subtitleLabels.add( items[i] );
                            }
                        }
                    }
                    if ("angel.subtitle.link".equals(name))
                        subtitleLink = value;
                    // A feature flag is on only for the exact value "yes"; "Yes" or "true" leaves
                    // it off.
                    if ("angel.search".equals(name))
                        searchEnabled = value.equals("yes");
                    if ("angel.search.link".equals(name))
                        searchLink = value;
                    if ("angel.fav".equals(name))
                        favEnabled = value.equals("yes");
                    if ("angel.fav.link".equals(name))
                        favLink = value;
                    if ("angel.cart".equals(name))
                        cartEnabled = value.equals("yes");
                    if ("angel.cart.link".equals(name))
                        cartLink = value;
                }
            }
        }

        // update views
        updateViews();
    }

    public void updateViews() {
        // View changes are posted to the main activity's UI thread, so whoever calls parseHtml
        // need not be on that thread; mainActivity must be set first.
        this.mainActivity.runOnUiThread(new TitleUpdater(this));
    }

    public void setPageHtml( String html ) {
        // Every page-derived field is reset here, so a page that leaves out a meta tag does not
        // inherit the previous page's value.
        this.pageHtml = html;

        // clear data
        subtitles = new ArrayList<>();
        subtitleLabels = new ArrayList<>();
        subtitleLink = null;

        searchEnabled = false;
        searchLink = null;

        favEnabled = false;
        favLink = null;

        cartEnabled = false;
        cartLink = null;

        pageTitle = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views and listeners are wired only on the first call; later calls return the same view,
        // with its web view and loaded page intact.
        if( rootView==null ) {
            // 連結元件
            rootView = inflater.inflate(R.layout.fragment_mall, container, false);
            webView = (WebView) rootView.findViewById( R.id.fragment_mall_webview );
            searchButton = (ImageView)rootView.findViewById(R.id.fragment_mall_imageview_search);
            titleView = (TextView)rootView.findViewById(R.id.fragment_mall_textview_top_title);
            topBar = (RelativeLayout)rootView.findViewById(R.id.fragment_mall_relativeloyout_top);
            backButton = (ImageView)rootView.findViewById(R.id.fragment_mall_imageview_back);
            favButton = (ImageView)rootView.findViewById(R.id.fragment_mall_imageview_fav);
            cartButton = (ImageView)rootView.findViewById(R.id.fragment_mall_imageview_cart);

            // 設定按鈕事件
            titleView.setOnClickListener( new SubtitleClickListener( this ) );
            cartButton.setOnClickListener(new CartClickListener( this ) );
            favButton.setOnClickListener( new FavClickListener( this ) );
            backButton.setOnClickListener( new BackClickListener( this ) );

            // 設定 webview 事件
            webView.setWebChromeClient(new JsChromeClient( this ));
            webView.setWebViewClient(new WebPageClient( this ));
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            HtmlViewerBridge bridge = new HtmlViewerBridge();
            bridge.page = this;
            webView.addJavascriptInterface(bridge, "HtmlViewer"); // 這里的 HtmlViewer 注意要與 js 中的相同

            // 設定搜尋按鈕事件
            searchButton.setOnClickListener(new SearchClickListener( this ));
        }

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Page names combine tab type and tab index, so type 0 at index 2 is timed as "Tab_0_2";
        // onResume starts the same name.
        MobclickAgent.onPageEnd("Tab_" + this.tabType + "_" + this.tabIndex);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("Tab_" + this.tabType + "_" + this.tabIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true); // keep this page marked as visible to the user
    }

}
