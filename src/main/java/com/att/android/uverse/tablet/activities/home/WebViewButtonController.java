/*
 * Wires a home-screen tout button, and the optional large image beside it, to open the button's
 * data string when tapped. setup labels the button with the tout name and attaches one shared
 * listener to both views. On click, data starting with the market: scheme is handed to the system
 * as an ACTION_VIEW intent, with a toast and log entry if no app can handle it; any other data is
 * opened inside WebViewActivity.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.activities.WebViewActivity;
import com.att.android.uverse.util.Log;

/**
 * Controller for handling when a url link should be opened in the WebView.
 */
public class WebViewButtonController extends BaseSpecialButtonController {
    private static final String TAG = "WebViewButtonController";
    private static final String MARKET_URL_PREFIX = "market:";

    private Context context;
    private Button button;
    private ImageView bigImage;
    private ToutButton toutButton;

    public WebViewButtonController(Context context, Button button, ImageView bigImage, ToutButton toutButton) {
        this.context = context;
        this.button = button;
        this.toutButton = toutButton;
        this.bigImage = bigImage;
    }

    @Override
    public void setup() {
        button.setText(toutButton.getName());
        button.setOnClickListener(buttonClick);
        if (null != bigImage) {
            bigImage.setOnClickListener(buttonClick);
        }
    }

    private View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performOnClick(v);
            final String data = toutButton.getData();
            if ( data.indexOf(MARKET_URL_PREFIX) == 0 ) {
                try {
                    Uri uri = Uri.parse(data);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "Could not find an app to launch this", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Could not find an app to launch this: " + data, anfe);
                }
            } else {
                // An explicit intent to the in-app WebViewActivity, with the raw data string
                // passed under the WebViewURL extra key.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WebViewURL", data);
                context.startActivity(intent);
            }
        }
    };
}
