package com.solrotix.androidplayersdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.solrotix.androidplayersdk.datamanager.EPEvents;
import com.solrotix.androidplayersdk.datamanager.EPPlaybackManager;
import com.solrotix.androidplayersdk.datamanager.EPSport;
import com.solrotix.androidplayersdk.objects.EPChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample screen of the player SDK: pick a channel or a sport and an event type, list its events,
 * load more, and start or release a playback session. Its listeners are the MainActivity$N
 * classes beside it.
 */
public class MainActivity extends Activity {
    static final String[] EVENT_TYPES = {"Live", "Upcoming", "Replay"};

    List<EPEvents> eventList = new ArrayList<EPEvents>();
    List<EPSport> sportList;
    List<EPChannels> channelList;
    EPSport epSport;
    EPChannels channel;
    int channelPosition;
    int eventPosition;
    int sportPosition;
    int sportEventPosition;
    String[] channelNameArray;
    String[] sportsNameArray;
    String[] sportId;
    ArrayAdapter<String> channelAdapter;
    ArrayAdapter<String> sportAdapter;
    String token;
    EPPlaybackManager manager;

    Spinner channelSpinner;
    Spinner channelEventTypeSpinner;
    Spinner sportSpinner;
    Spinner sportEventTypeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new EPPlaybackManager(new MainActivity$13(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        channelSpinner = new Spinner(this);
        channelSpinner.setOnItemSelectedListener(new MainActivity$1(this));
        channelEventTypeSpinner = eventTypeSpinner();
        channelEventTypeSpinner.setOnItemSelectedListener(new MainActivity$2(this));
        sportSpinner = new Spinner(this);
        sportSpinner.setOnItemSelectedListener(new MainActivity$6(this));
        sportEventTypeSpinner = eventTypeSpinner();
        sportEventTypeSpinner.setOnItemSelectedListener(new MainActivity$8(this));

        root.addView(button("Get channels", new MainActivity$3(this, channelSpinner)));
        root.addView(channelSpinner);
        root.addView(channelEventTypeSpinner);
        root.addView(button("Get channel events", new MainActivity$5(this)));
        root.addView(button("Load more channel events", new MainActivity$4(this)));
        root.addView(button("Get sports", new MainActivity$7(this, sportSpinner)));
        root.addView(sportSpinner);
        root.addView(sportEventTypeSpinner);
        root.addView(button("Get sport events", new MainActivity$9(this)));
        root.addView(button("Load more sport events", new MainActivity$10(this)));
        root.addView(button("Get live events", new MainActivity$11(this)));
        root.addView(button("Play", new MainActivity$15(this)));
        // A lambda, not an anonymous class, so no class file clashes with the MainActivity$N listeners.
        root.addView(button("Update token", v -> new Thread(new MainActivity$12(this)).start()));
        root.addView(button("Release session", new MainActivity$14(this)));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    private Spinner eventTypeSpinner() {
        Spinner spinner = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, EVENT_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    private Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
