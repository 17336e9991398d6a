/*
 * Menu row that opens WebViewActivity, passing the page address and the resolved title as the
 * "URL" and "Title" extras.
 */
package com.att.android.uverse.activities.more;

import android.content.Context;
import android.content.Intent;

public class MenuItemWebPage extends MenuItemIntent
{
	public static final long serialVersionUID = 1L;
	public String title;
	public String url;
	
	public MenuItemWebPage(Context c, int titleId, String url) {
		super(c, titleId, WebViewActivity.class);
		title = c.getResources().getString(titleId);
		this.url = url;
	}
	@Override
	protected void configureIntent(Intent i) {
		// Keeps any extras the parent adds.
		super.configureIntent(i);
		i.putExtra("URL", url);
		i.putExtra("Title", title);
	}
}
