/*
 * Presents a dialog with a text field and a small set of remote-control buttons, and forwards what
 * the user does to the set-top box chosen by the injected UVERemoteConnector. Each typed character
 * becomes a character command, each deletion a back command, and each button a fixed RemoteKey.
 * All three input paths meet in the sendCommandToBox overloads, which wrap the input in a
 * uveRemoteButtonCommand and send it only when a box is present and associated. The fields holding
 * the buttons and the text field are set in onCreateView and must exist before the listeners and
 * onResume can use them.
 */
package com.att.android.uverse.tablet.remote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.util.Log;
import com.att.uve.RemoteKey;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveException;
import com.att.uve.uveRemoteButtonCommand;
import com.google.inject.Inject;

/**
 * Dialog fragment that acts as a keyboard and partial remote; it is dismissed by the Done action,
 * the back action of the text field, or the exit-to-TV button.
 */
public class RemoteDvrKeyboardDialogFragment extends UverseDialogFragment {
    private static final String TAG = "RemoteDvrKeyboardDialogFragment";

    /**
     * Supplies the current set-top box each time a command is sent, so a change of box between key
     * presses is picked up.
     */
    @Inject
    private UVERemoteConnector remoteConnector;

    /**
     * Custom edit text whose text changes and delete/back actions are turned into box commands.
     */
    private RemoteKeyboardEditText remoteKeyboardEditText;

    // Remote buttons
    private ImageButton backImageButton;
    private Button appsButton;
    private Button exitToTButton;
    private Button menuButton;
    private ImageButton channelUpImageButton;
    private ImageButton channelDownImageButton;
    private ImageView centerUpImageView;
    private ImageView centerRightImageView;
    private ImageView centerLeftImageView;
    private ImageView centerDownImageView;
    private Button centerOKButton;

    // character value for back/delete
    private static final RemoteKey DELETE_CHAR = RemoteKey.back;

    public static RemoteDvrKeyboardDialogFragment newInstance() {
        RemoteDvrKeyboardDialogFragment f = new RemoteDvrKeyboardDialogFragment();
        // An empty argument bundle is attached so getArguments() does not return null later.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the light Holo dialog theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        // Touching outside does not close the dialog, so stray taps on the dimmed area do not end
        // a typing session.
        dialog.setCanceledOnTouchOutside(false);

        // A dim amount of 1.0 darkens everything behind the dialog fully.
        window.setDimAmount(1.0f);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the dialog supplies the window the view is placed in.
        View v = inflater.inflate(R.layout.remote_dvr_keyboard_dialog_fragment, null);
        remoteKeyboardEditText = (RemoteKeyboardEditText) v.findViewById(R.id.remote_keyboard_dialog_fragment_input_text);
        // Handles delete and back actions coming from the custom edit text.
        remoteKeyboardEditText.setOnActionListener(backListener);
        // Turns each edit of the field into character or delete commands; see textWatcher.
        remoteKeyboardEditText.addTextChangedListener(textWatcher);
        remoteKeyboardEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action closes the dialog; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    RemoteDvrKeyboardDialogFragment.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Initialize the remote buttons
        // Button Press Listeners
        backImageButton = (ImageButton) v.findViewById(R.id.remote_control_button_back);
        // The buttons all share remoteButtonClick, which tells them apart by comparing the clicked
        // view with these fields.
        backImageButton.setOnClickListener(remoteButtonClick);

        appsButton = (Button) v.findViewById(R.id.remote_control_button_apps);
        appsButton.setOnClickListener(remoteButtonClick);

        exitToTButton = (Button) v.findViewById(R.id.remote_control_button_exit_to_tv);
        exitToTButton.setOnClickListener(remoteButtonClick);

        menuButton = (Button) v.findViewById(R.id.remote_control_button_menu);
        menuButton.setOnClickListener(remoteButtonClick);

        channelUpImageButton = (ImageButton) v.findViewById(R.id.remote_control_button_channel_plus);
        channelUpImageButton.setOnClickListener(remoteButtonClick);

        channelDownImageButton = (ImageButton) v.findViewById(R.id.remote_control_button_channel_minus);
        channelDownImageButton.setOnClickListener(remoteButtonClick);

        centerUpImageView = (ImageView) v.findViewById(R.id.remote_control_button_center_up);
        centerUpImageView.setOnClickListener(remoteButtonClick);

        centerRightImageView = (ImageView) v.findViewById((R.id.remote_control_button_center_right));
        centerRightImageView.setOnClickListener(remoteButtonClick);

        centerLeftImageView = (ImageView) v.findViewById(R.id.remote_control_button_center_left);
        centerLeftImageView.setOnClickListener(remoteButtonClick);

        centerDownImageView = (ImageView) v.findViewById(R.id.remote_control_button_center_down);
        centerDownImageView.setOnClickListener(remoteButtonClick);

        centerOKButton = (Button) v.findViewById(R.id.remote_control_button_center_ok);
        centerOKButton.setOnClickListener(remoteButtonClick);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is requested only when the view exists and the fragment is still attached
        // to an activity.
        if (remoteKeyboardEditText != null && getActivity() != null && !isDetached()) {
            remoteKeyboardEditText.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the delayed task because the fragment may be detached
                    // during the 100 ms delay.
                    if (getActivity() == null) {
                        return;
                    }
                    remoteKeyboardEditText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT asks for the soft keyboard without forcing it; the field is
                    // focused first so the keyboard targets it.
                    inputManager.showSoftInput(remoteKeyboardEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100L);
        }
    }

    // Method for sending the commands to the box.
    private void sendCommandToBox(char character) {
        Log.d(TAG, "Sending character to box: " + character);
        // Sends a single typed character, for example 'a', as one button command.
        sendCommandToBox(new uveRemoteButtonCommand(character));
    }

    private void sendCommandToBox(RemoteKey key) {
        Log.d(TAG, "Sending command to box " + key);
        sendCommandToBox(new uveRemoteButtonCommand(key));
    }

    private void sendCommandToBox(uveBaseCommand command) {
        // The box is looked up on every call, so there is no cached reference here.
        ISetTopBox setTopBox = remoteConnector.getCurrentSTB();
        // Commands are dropped, with only a log line, when there is no box or the box is not
        // associated.
        if (setTopBox != null && setTopBox.isAssociated()) {
            Log.i(TAG, "Sending command to " + setTopBox);
            try {
                setTopBox.sendCommand(command);
            } catch (uveException e) {
                // Send failures are logged and swallowed, so a failed key press does not interrupt
                // typing.
                Log.e(TAG, "Unable to send command to the STB", e);
            }
        } else {
            Log.e(TAG, "Tried to send command but setTopBox was null");
        }
    }

    // Remote Button Click Listener
    private View.OnClickListener remoteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by identity, so each button must have been assigned in
            // onCreateView before it is clicked.
            if (v == backImageButton) {
                sendCommandToBox(RemoteKey.back);
            } else if (v == exitToTButton) {
                sendCommandToBox(RemoteKey.exit);
                // Exit is sent to the box first and then the dialog closes, since the user is
                // returning to TV.
                dismiss();
            } else if (v == menuButton) {
                sendCommandToBox(RemoteKey.menu);
            } else if (v == channelUpImageButton) {
                sendCommandToBox(RemoteKey.channelup);
            } else if (v == channelDownImageButton) {
                sendCommandToBox(RemoteKey.channeldown);
            } else if (v == centerUpImageView) {
                sendCommandToBox(RemoteKey.up);
            } else if (v == centerRightImageView) {
                sendCommandToBox(RemoteKey.right);
            } else if (v == centerLeftImageView) {
                sendCommandToBox(RemoteKey.left);
            } else if (v == centerDownImageView) {
                sendCommandToBox(RemoteKey.down);
            } else if (v == centerOKButton) {
                sendCommandToBox(RemoteKey.select);
            } else if (v == appsButton) {
                // The apps button is sent to the box as the blue key.
                sendCommandToBox(RemoteKey.blue);
            }
        } // end onClick method
    }; // end onClickListener

    private RemoteKeyboardEditText.OnActionListener backListener = new RemoteKeyboardEditText.OnActionListener() {

        @Override
        public boolean onDeleteAction() {
            // Returning true marks the delete action as handled here.
            sendCommandToBox(DELETE_CHAR);
            return true;
        }

        @Override
        public boolean onBackAction() {
            // dismiss the dialog
            dismiss();
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "onTextChanged start: " + start + " before: " + before + " count: " + count + " text: " + s);
            boolean added = false;
            boolean deleted = false;
            // if the text changed and the number of characters that were added > number deleted
            if (count - before > 0) {
                added = true;
            }

            // if the text changed and the number of characters that were deleted > number added
            if (before - count > 0) {
                deleted = true;
            }

            if (added) {
                // use index of last character and send to remote as a char
                int index = start + count - 1;
                Log.d(TAG, "onTextChanged sending char " + s.charAt(index));
                sendCommandToBox(s.charAt(index));
            } else if (deleted) {
                Log.d(TAG, "onTextChanged sending back command");
                // One back command is sent per change event, however many characters the event
                // removed.
                sendCommandToBox(DELETE_CHAR);
            }
        }
    };
}
