/*
 * Wires a home-page tout button that opens the search screen with the tout's data as the query.
 * The constructor only stores the views and the tout, so nothing is clickable until setup() runs.
 * setup() sets the button label from the tout name and attaches one shared listener to the button
 * and, when it exists, to the large image. A click runs the inherited performOnClick, then starts
 * SearchActivity with an ACTION_SEARCH intent.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.activities.search.SearchActivity;

public class SearchEPGButtonController extends BaseSpecialButtonController
{
  private Context         context;

  private Button          button;

  private ImageView       bigImage;
  
  private ToutButton      toutButton;

  /**
   * One listener instance serves both the button and the big image, so both taps behave the same
   * way.
   */
  private View.OnClickListener buttonClick = new View.OnClickListener()
                                      {
                                        
                                        @Override
                                        public void onClick(View view) {
                                          performOnClick(view);
                                          
                                          // The intent names SearchActivity explicitly while still
                                          // carrying the search action, and uses Uri.EMPTY as its
                                          // data.
                                          Intent searchChannelsIntent = new Intent(
                                                                                   Intent.ACTION_SEARCH,
                                                                                   Uri.EMPTY,
                                                                                   context,
                                                                                   SearchActivity.class);
                                          // The tout's data string is passed under the "query"
                                          // extra key.
                                          searchChannelsIntent.putExtra("query", toutButton.getData());
                                          context.startActivity(searchChannelsIntent);
                                        }

                                      };

  public SearchEPGButtonController(Context context,
                                   Button button,
                                   ImageView bigImage,
                                   ToutButton toutButton) {
    this.context = context;
    this.button = button;
    this.bigImage = bigImage;
    this.toutButton = toutButton;
  }

  @Override
  public void setup() {
    button.setText(toutButton.getName());
    button.setOnClickListener(buttonClick);

    // The big image is optional; when it is null, only the button responds to taps.
    if (bigImage != null) {
      bigImage.setOnClickListener(buttonClick);
    }
  }

}
