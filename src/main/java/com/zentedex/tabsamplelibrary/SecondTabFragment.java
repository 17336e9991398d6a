/*
 * Remote-control keypad screen. onCreateView inflates the layout, builds a map from each button's
 * view id to its ButtonAction, then gives all sixteen buttons one shared click listener. On a
 * click, the listener looks up the clicked view's id in that map and passes the action's command
 * string to FirstTabFragment.performRequiredAction. The map is built before the listeners are
 * attached, because any click reads it.
 */
package com.zentedex.tabsamplelibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class SecondTabFragment extends Fragment {
    /**
     * Holds the command string of the most recent click, set in handleButtonAction just before it
     * is forwarded.
     */
    String command;
    private TextView five;
    private TextView four;
    private TextView nine;
    private TextView one;
    private TextView seven;
    private TextView six;
    private TextView two;
    private TextView three;
    private TextView zero;
    private TextView eight;
    private ImageButton channelMinus;
    private Button last;
    /**
     * Typed as View rather than a button, so the layout may use any view type for this id.
     */
    private View back;
    private TextView ok;
    private ImageButton channelPlus;
    private Button exitFromRemote;

    /**
     * Keyed by layout view id. Filled once per onCreateView, and read by the shared listener on
     * every click.
     */
    private Map<Integer, ButtonAction> buttonActions;

    /**
     * Each constant pairs a layout id with the command sent for it, so adding a button means
     * adding a constant here and a findViewById/setOnClickListener pair below.
     */
    private enum ButtonAction {
        ONE(R.id.one, "1"),
        TWO(R.id.two, "2"),
        THREE(R.id.three, "3"),
        FOUR(R.id.four, "4"),
        FIVE(R.id.five, "5"),
        SIX(R.id.six, "6"),
        SEVEN(R.id.seven, "7"),
        EIGHT(R.id.eight, "8"),
        NINE(R.id.nine, "9"),
        ZERO(R.id.zero, "0"),
        BACK(R.id.backremotebutton, "clear"),
        OK(R.id.okremotebutton, "select"),
        EXIT(R.id.remote_control_button_exit_to_tv_remote, "exit"),
        CHANNEL_PLUS(R.id.remote_control_button_channel_plus, "channelup"),
        CHANNEL_MINUS(R.id.remote_control_button_channel_minus, "channeldown"),
        LAST(R.id.remote_control_button_last, "recent");

        private final int buttonId;
        private final String command;

        ButtonAction(int id, String cmd) {
            this.buttonId = id;
            this.command = cmd;
        }

        public int getButtonId() {
            return buttonId;
        }

        public String getCommand() {
            return command;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_tab, container, false);

        // Initialize button actions
        initializeButtonActions();

        // Set click listeners
        setButtonClickListeners(view);

        return view;
    }

    /**
     * Builds the map from ButtonAction.values(). If two constants shared a view id, HashMap.put
     * would keep only the later one, so each id must appear once.
     */
    private void initializeButtonActions() {
        buttonActions = new HashMap<>();
        for (ButtonAction action : ButtonAction.values()) {
            buttonActions.put(action.getButtonId(), action);
        }
    }

    /**
     * Every id looked up here must exist in fragment_second_tab. Otherwise findViewById returns
     * null and the matching setOnClickListener call throws NullPointerException.
     */
    private void setButtonClickListeners(View view) {
        // Create shared click listener
        View.OnClickListener sharedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns null for any view id that has no ButtonAction. Such clicks are ignored
                // rather than sending a command.
                ButtonAction action = buttonActions.get(v.getId());
                if (action != null) {
                    handleButtonAction(action);
                }
            }
        };

        // Initialize views
        channelPlus = view.findViewById(R.id.remote_control_button_channel_plus);
        channelMinus = view.findViewById(R.id.remote_control_button_channel_minus);
        exitFromRemote = view.findViewById(R.id.remote_control_button_exit_to_tv_remote);
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        five = view.findViewById(R.id.five);
        six = view.findViewById(R.id.six);
        seven = view.findViewById(R.id.seven);
        eight = view.findViewById(R.id.eight);
        nine = view.findViewById(R.id.nine);
        zero = view.findViewById(R.id.zero);
         back = view.findViewById(R.id.backremotebutton);
         ok = view.findViewById(R.id.okremotebutton);
        last = view.findViewById(R.id.remote_control_button_last);

        // Set listeners
        channelPlus.setOnClickListener(sharedClickListener);
        channelMinus.setOnClickListener(sharedClickListener);
        exitFromRemote.setOnClickListener(sharedClickListener);
        one.setOnClickListener(sharedClickListener);
        two.setOnClickListener(sharedClickListener);
        three.setOnClickListener(sharedClickListener);
        four.setOnClickListener(sharedClickListener);
        five.setOnClickListener(sharedClickListener);
        six.setOnClickListener(sharedClickListener);
        seven.setOnClickListener(sharedClickListener);
        eight.setOnClickListener(sharedClickListener);
        nine.setOnClickListener(sharedClickListener);
        zero.setOnClickListener(sharedClickListener);
        back.setOnClickListener(sharedClickListener);
        ok.setOnClickListener(sharedClickListener);
        last.setOnClickListener(sharedClickListener);
    }

    /**
     * For example, tapping the view with id remote_control_button_channel_plus sets command to
     * "channelup" and forwards that string.
     */
    private void handleButtonAction(ButtonAction action) {
        command = action.getCommand();
        FirstTabFragment.performRequiredAction(command);
    }
}
