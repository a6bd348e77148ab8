/*
 * Three choices for what tapping an item does: show content, open the link in the app, or open it
 * in a browser.
 */
package com.mivorio.dev184849.app330001;

public enum ItemClickAction {
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER;

}
