/*
 * Drives a remote-control screen: each key button maps through an enum to a command string, which
 * performRequiredAction sends as a 'companion/remotekey' payload to the first Ready companion,
 * then blocks on a shared static latch and reads Utility.isCommandExecuted. Saved receivers appear
 * as 'id%name' strings after a fixed 'Add new receiver....' entry in a swipe-enabled picker
 * dialog. Picking one rebuilds a Companion from stored pairing data and tests it; on failure an
 * SSDP notify is sent and a receive follows three seconds later. New receivers come from a QR scan
 * or a typed code. Most state is static, so static helpers work only after onCreateView sets cxt
 * and items.
 */
package com.zentedex.tabsamplelibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstTabFragment extends Fragment {
    /**
     * Holds the last QR scan contents; the launcher callback sets it just before calling
     * onBarcodeScanned.
     */
    public static String scannedTextCode;
    /**
     * command holds the key string of the last pressed button and is reused by performSTBTestCheck
     * as its probe command, so it is null until a button is pressed; deviceName starts empty and
     * stays so if no Bluetooth adapter exists.
     */
    public static String command, deviceName = "";
    Pairing pairing;
    /**
     * Must equal the code checked in onRequestPermissionsResult, or a grant would not trigger the
     * name lookup.
     */
    private static final int BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE = 5;
    /**
     * The current companion, reset to null on each onCreateView and after the connected receiver
     * is removed; its companions() result is what the send and test loops walk.
     */
    public static Companion companion = null;
    /**
     * The hosting activity, set in onCreateView; every static dialog and toast uses it, and
     * enterPairThroughTextBox casts it to Activity.
     */
    public static Context cxt;
    public static AlertDialog initialScreenDialog, methodToChooseEnterDialog, addingSTBScreenDialog, pairingSTBScreenDialog;

    /**
     * Replaced each time the picker dialog is built; the swipe callback calls it for rows it
     * keeps.
     */
    public static CustomAdapter adapter;
    private Map<Integer, ButtonAction> buttonActions;
    private LogcatToFileTask1 logcatToFileTask;
    /**
     * Shared with the code that counts it down; each send stores a new count-1 latch here, so a
     * wait always refers to the latest send.
     */
    public static ResettableCountDownLatch latch;
    /**
     * Shared list of picker rows: index 0 is the 'Add new receiver....' entry, then saved entries
     * in 'id%name' form, e.g. 'abc%Den'. Adapters hold this same list object, so removals there
     * change it here.
     */
    public static List<String> items;
    public static RecyclerView recyclerView;
    /**
     * Milliseconds between sending the multicast notify and starting the receive.
     */
    private static final int THREAD2_DELAY_AFTER_THREAD1 = 3000;
    /**
     * Bound to the main looper, so the delayed multicast receive runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Exact match against whole entries, so a bare id 'abc' does not match a saved 'abc%Den'.
     */
    public static boolean checkIfItIsAlreadyPaired(String targetId) {
        return items.contains(targetId);
    }
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set in onCreateView so the static addReceiver can reach this fragment's barcode launcher.
     */
    private static FirstTabFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so instance fields such as
        // the launcher survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logcatToFileTask != null) {
            logcatToFileTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, since a single permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchAndPrintDeviceName();
            }
        }
    }

    /**
     * Permits all thread-policy operations, such as network or disk work on the main thread, where
     * the blocking send loops run when called from button clicks; VM policy violations are only
     * logged.
     */
    private void disableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().build());
    }

    private void checkAndRequestBluetoothPermissions() {
        // If BLUETOOTH_CONNECT is missing, the name lookup waits for onRequestPermissionsResult;
        // otherwise it runs at once.
        if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                    BLUETOOTH_CONNECT_PERMISSION_REQUEST_CODE);
        } else {
            fetchAndPrintDeviceName();
        }
    }

    private void fetchAndPrintDeviceName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; deviceName then keeps its previous
        // value.
        if (bluetoothAdapter != null) {
            deviceName = bluetoothAdapter.getName();
            if (deviceName == null) {
                // Falls back to the hardware model name when the adapter reports none.
                deviceName = Build.MODEL;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Static state is set first: cxt is needed by the permission check and every dialog, and
        // companion and the current receiver are cleared so no stale pairing is used.
        cxt = getActivity();
        companion = null;
        Utility.currentStb = null;
        disableStrictMode();
        checkAndRequestBluetoothPermissions();
        View view = inflater.inflate(R.layout.sample, container, false);

        // A new list is created on each view creation; the rest of the class reads it through the
        // static field.
        items = new ArrayList<>();
        addExistingReceivers();
        // More than one entry means at least one saved receiver besides the add entry, e.g. ['Add
        // new receiver....', 'abc%Den'] has size 2 and opens the picker.
        if(items.size()>1){
            showDefaultReceiverAlert("Select an Item");
            // With a null id no targetId equals it, so every companion is set Tentative until one
            // is chosen.
            makeOtherUnselectedSTBSInOperative(null);
        }
        initializeButtonActions();

        // One listener serves all buttons, looking up the action by view id; ids without a mapped
        // action are ignored.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonAction action = buttonActions.get(v.getId());
                if (action != null) {
                    handleButtonAction(action);
                }
            }
        };

        // Each id here must exist in R.layout.sample and is also mapped in
        // initializeButtonActions.
        int[] buttonIds = {
                R.id.remote_control_button_record, R.id.remote_control_button_on_demand,
                R.id.remote_control_button_rewind, R.id.remote_control_button_fast_forward,
                R.id.remote_control_button_stop, R.id.remote_control_button_pause,
                R.id.remote_control_button_play, R.id.remote_control_button_replay,
                R.id.remote_control_button_forward, R.id.remote_control_button_search,
                R.id.remote_control_button_recordings,
                R.id.remote_control_button_info, R.id.remote_control_button_guide,
                R.id.remote_control_button_last, R.id.remote_control_button_settings,
                R.id.remote_control_button_apps, R.id.remote_control_button_back,
                R.id.remote_control_button_exit_to_tv, R.id.remote_control_button_center_up,
                R.id.remote_control_button_center_down, R.id.remote_control_button_center_right,
                R.id.remote_control_button_center_left, R.id.remote_control_button_center_ok,
                R.id.remote_control_button_menu,
                R.id.remote_control_button_channel_plus, R.id.remote_control_button_channel_minus,
                R.id.remote_control_button_cc, R.id.remote_control_button_secaudio
        };

        for (int buttonId : buttonIds) {
            view.findViewById(buttonId).setOnClickListener(listener);
        }

        instance=this;

        // Tapping the tab label reloads the list from storage and reopens the picker; after
        // addExistingReceivers the list holds at least the add entry, so the size check always
        // passes.
        CustomTabLayoutFactory.customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExistingReceivers();
                if(items.size()>=1){
                    showDefaultReceiverAlert("Select an Item");
                }
            }
        });

        return view;
    }

    /**
     * Rebuilds the stored pairing of the current receiver under its 'usn%name' key with the
     * address learned from multicast, then retests it. Utility.currentStb must be non-null; a null
     * result from the update leaves the companion unchanged.
     */
    public static void rePairSTBWithUpdatedIP(String updatedIpAddressFromMulticast, String targetId, String testTargetId) {
        Pairing pairing1 = Utility.updatePairingObjectFromMulticast(
                Utility.currentStb.usn + "%"+  Utility.currentStb.name,
                Utility.currentStb.name, updatedIpAddressFromMulticast);
        if (pairing1!= null){
            pairing1.setReadyState(Pairing.ReadyState.Tentative);
            companion = new Companion(pairing1);
            performSTBTestCheck(targetId);
        }
    }

    /**
     * Rebuilds items in place rather than replacing the list, so adapters holding it see the new
     * contents; the add entry always comes first.
     */
    public void addExistingReceivers() {
        items.clear();
        items.add("Add new receiver....");
        for (String item : Utility.getValues(getActivity())) {
            items.add(item);
        }
    }

    /**
     * Loads the pairing saved under the selected entry, makes it the current companion and tests
     * it; with nothing saved under that entry, nothing changes.
     */
    public static void pairIfItHasAlreadySavedSTBData (String targetId) {
        Pairing pairing = Utility.retrievePairingObject(cxt, targetId);
        if(pairing!= null){
            pairing.setReadyState(Pairing.ReadyState.Tentative);
            companion = new Companion(pairing);
            Utility.initializeUtilityMembers();
            performSTBTestCheck(targetId);
        }
    }

    /**
     * Sends the last pressed key command to the companion whose pairing targetId equals the id
     * part of targetId, blocking until the result is recorded. Success labels the tab with the
     * receiver name and stops; failure marks the pairing Tentative and starts multicast discovery.
     * Companions with other ids are skipped.
     */
    public static void performSTBTestCheck(String targetId){
        // The loop variable shadows the static field; FirstTabFragment.companion below means the
        // static one.
        for(Companion companion:companion.companions()) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("command", "companion/remotekey");
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, so callers need no try block.
                throw new RuntimeException(e);
            }

            // Takes the part before the first '%': 'abc%Den' gives 'abc', and 'abc' with no '%'
            // stays 'abc'.
            String[] splitTargetId = targetId.split("%");
            String Id = targetId;

            if (splitTargetId.length > 1) {
                Id = splitTargetId[0];
            }

            if(!companion.getPairing().targetId.equals(Id)){
                continue;
            }

            latch = new ResettableCountDownLatch(1);
            companion.sendRemoteKeyCommand(null, payload, command);

            try
            {
                // A new latch with count 1 is stored in the static field before sending, so this
                // call stays here until that latch is counted down; Utility.isCommandExecuted is
                // read only after it returns.
                latch.await();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // Success ends the loop, so at most one matching companion is tested per call.
            if(Utility.isCommandExecuted) {
                CustomTabLayoutFactory.customTextView.setText(Utility.currentStb.name);
                break;
            }
            else if(!Utility.isCommandExecuted){
                FirstTabFragment.companion.getPairing().setReadyState(Pairing.ReadyState.Tentative);
                Toast.makeText(cxt,"Unable to Connect device, Performing multicast to find device in network", Toast.LENGTH_SHORT).show();
                // The notify goes out now and the receive is scheduled three seconds later on the
                // main thread, so listening starts only after the announcement call and the delay.
                SSDPMulticast.notifyMulticast(cxt);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SSDPMulticast.receiveMulticast(cxt);
                    }
                }, THREAD2_DELAY_AFTER_THREAD1);
            }
        }
    }

    /**
     * Marks every companion whose pairing targetId differs from the id part of targetId as
     * Tentative, in both its pairing and its own state, leaving only the match untouched. A null
     * targetId matches none, so all are marked.
     */
    public static void makeOtherUnselectedSTBSInOperative(String targetId) {
        String Id = targetId;
        if (targetId != null) {
            String[] splitTargetId = targetId.split("%");
            if (splitTargetId.length > 1) {
                Id = splitTargetId[0];
            }
        }

        for (Companion companion : companion.companions()) {
            if (!companion.getPairing().targetId.equals(Id)) {
                companion.getPairing().setReadyState(Pairing.ReadyState.Tentative);
                companion.setReadyState(Companion.ReadyState.Tentative);
            }
        }
    }

    /**
     * Maps each button view id to its action; an id missing here makes its button do nothing,
     * since the click listener looks up by view id.
     */
    private void initializeButtonActions() {
        buttonActions = new HashMap<>();
        buttonActions.put(R.id.remote_control_button_record, ButtonAction.RECORD);
        buttonActions.put(R.id.remote_control_button_on_demand, ButtonAction.ON_DEMAND);
        buttonActions.put(R.id.remote_control_button_rewind, ButtonAction.FAST_REWIND);
        buttonActions.put(R.id.remote_control_button_fast_forward, ButtonAction.FAST_FORWARD);
        buttonActions.put(R.id.remote_control_button_stop, ButtonAction.STOP);
        buttonActions.put(R.id.remote_control_button_pause, ButtonAction.PAUSE);
        buttonActions.put(R.id.remote_control_button_play, ButtonAction.PLAY);
        buttonActions.put(R.id.remote_control_button_replay, ButtonAction.REPLAY);
        buttonActions.put(R.id.remote_control_button_forward, ButtonAction.FORWARD);
        buttonActions.put(R.id.remote_control_button_search, ButtonAction.SEARCH);
        buttonActions.put(R.id.remote_control_button_recordings, ButtonAction.RECORDINGS);
        buttonActions.put(R.id.remote_control_button_info, ButtonAction.INFO);
        buttonActions.put(R.id.remote_control_button_guide, ButtonAction.GUIDE);
        buttonActions.put(R.id.remote_control_button_last, ButtonAction.LAST);
        buttonActions.put(R.id.remote_control_button_settings, ButtonAction.SETTINGS);
        buttonActions.put(R.id.remote_control_button_apps, ButtonAction.APPS);
        buttonActions.put(R.id.remote_control_button_back, ButtonAction.BACK);
        buttonActions.put(R.id.remote_control_button_exit_to_tv, ButtonAction.EXIT_TO_TV);
        buttonActions.put(R.id.remote_control_button_center_up, ButtonAction.CENTER_UP);
        buttonActions.put(R.id.remote_control_button_center_down, ButtonAction.CENTER_DOWN);
        buttonActions.put(R.id.remote_control_button_center_right, ButtonAction.CENTER_RIGHT);
        buttonActions.put(R.id.remote_control_button_center_left, ButtonAction.CENTER_LEFT);
        buttonActions.put(R.id.remote_control_button_center_ok, ButtonAction.CENTER_OK);
        buttonActions.put(R.id.remote_control_button_menu, ButtonAction.MENU);
        buttonActions.put(R.id.remote_control_button_channel_plus, ButtonAction.CHANNEL_PLUS);
        buttonActions.put(R.id.remote_control_button_channel_minus, ButtonAction.CHANNEL_MINUS);
        buttonActions.put(R.id.remote_control_button_cc, ButtonAction.CC);
        buttonActions.put(R.id.remote_control_button_secaudio, ButtonAction.SEC_AUDIO);
    }

    private void handleButtonAction(ButtonAction action) {
        // The command is stored statically before sending, so a later test check resends this same
        // key.
        command = action.getCommand();
        performRequiredAction(command);

    }
    /**
     * Sends command to the first companion in Ready state and waits on the latch for its result.
     * Failure shows a toast and marks the current pairing Tentative; success marks all others
     * Tentative. Afterwards a dialog may open: with no saved receivers and no ready companion, the
     * setup prompt; otherwise the picker when the companion is not ready and there are at most
     * five companions, or when there is none.
     */
    public static void performRequiredAction(String command) {
        // Without an active connected network only a toast is shown and nothing is sent.
        if(isNetworkAvailable(cxt)) {
            for (Companion companion : companion.companions()) {
                if (companion.getReadyState() != Companion.ReadyState.Ready) {
                    continue;
                }

                JSONObject payload = new JSONObject();
                try {
                    payload.put("command", "companion/remotekey");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                latch = new ResettableCountDownLatch(1);
                companion.sendRemoteKeyCommand(null, payload, command);

                try {
                    latch.await();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!Utility.isCommandExecuted) {
                    Toast.makeText(cxt, "Unable to execute command, make sure both STB and Remote in same network ", Toast.LENGTH_SHORT).show();
                    FirstTabFragment.companion.getPairing().setReadyState(Pairing.ReadyState.Tentative);
                    break;
                }

                else if (Utility.isCommandExecuted) {
                    // Uses the current receiver's usn as the id to keep, so all other companions
                    // drop to Tentative.
                    makeOtherUnselectedSTBSInOperative(Utility.currentStb.usn);
                    break;
                }
            }

            // Size 1 or less means only the add entry, i.e. no saved receivers.
            if(FirstTabFragment.items.size()<=1){
                if((FirstTabFragment.companion==null) || (FirstTabFragment.companion!=null && FirstTabFragment.companion.getPairing().getReadyState()!=Pairing.ReadyState.Ready)){
                    showAlertDialog();
                }
            }
            else if((FirstTabFragment.companion!=null && FirstTabFragment.companion.getPairing().getReadyState()!=Pairing.ReadyState.Ready) && companion.companions().size()<=5){
                showDefaultReceiverAlert("Select an Item");
            }
            else if(FirstTabFragment.items.size()>=1 && FirstTabFragment.companion == null){
                showDefaultReceiverAlert("Select an Item");
            }
        }
        else{
            Toast.makeText(cxt,"Please connect to a Local Area Network(Lan)",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yes leads straight into the picker, where the add entry starts pairing; No just closes the
     * prompt.
     */
    private static void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Manage U-verse Receivers");
        builder.setMessage("No U-verse receivers are set up yet. Would you like to set up a receiver now?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDefaultReceiverAlert("Select an Item");
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        initialScreenDialog = builder.create();
        initialScreenDialog.show();
    }

    /**
     * Builds a fresh adapter and RecyclerView over the shared items list on each call, with
     * swipe-to-delete attached, and stores the dialog in addingSTBScreenDialog so selection
     * handlers can dismiss it; cxt must already be set.
     */
    public static void showDefaultReceiverAlert(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(cxt);
        builder1.setTitle(message);
        adapter = new CustomAdapter(cxt,items);
        recyclerView = new RecyclerView(cxt);
        // Gives the programmatically created list a unique view id.
        recyclerView.setId(View.generateViewId());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new SwipeToDeleteCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        builder1.setView(recyclerView);
        builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        addingSTBScreenDialog = builder1.create();
        // A row click either just closes the dialog, when it names the receiver already connected
        // and ready, or hands off to performListViewSelecetedItemOperation.
        adapter.setOnItemClickListener(new CustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String selectedItem, int pos) {
                boolean isItSameAsUsedTargetId = false;
                String Id = items.get(pos);
                if (Id != null && Utility.currentStb != null) {
                    String[] splitTargetId = Id.split("%");
                    if (splitTargetId.length > 1 && splitTargetId[0].equals(Utility.currentStb.usn)) {
                        isItSameAsUsedTargetId = true;
                    }
                }

                // This assignment overrides the split check above: with a current receiver the
                // flag is true when the row contains its usn, e.g. 'abc%Den' with usn 'abc'; with
                // none it stays false.
                if(Utility.currentStb!= null){
                    isItSameAsUsedTargetId = Utility.currentStb!= null && (items.get(pos).contains(Utility.currentStb.usn));
                }
                if(companion!=null) {
                    // Reselecting the connected, Ready receiver only closes the picker instead of
                    // pairing it again.
                    if ((companion == null || companion.getPairing().getReadyState() == Pairing.ReadyState.Ready) && isItSameAsUsedTargetId){
                        addingSTBScreenDialog.dismiss();
                    }
                    else {
                        performListViewSelecetedItemOperation(selectedItem, pos);
                    }
                }
                else {
                    performListViewSelecetedItemOperation(selectedItem, pos);
                }
            }
        });
        addingSTBScreenDialog.show();
    }

    /**
     * True only when an active network exists and reports connected; a missing ConnectivityManager
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    /**
     * Checks the Wi-Fi network alone, regardless of which network is active.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    /**
     * Checks the mobile network alone, regardless of which network is active.
     */
    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return networkInfo != null && networkInfo.isConnected();
        }

        return false;
    }

    /**
     * Dispatches a picker choice: the add entry starts adding a receiver, any other entry pairs
     * from saved data. The picker is dismissed in every case.
     */
    public static void performListViewSelecetedItemOperation(String selectedItem, int pos) {
        System.out.println("rpoola selectedItem: "+selectedItem);
        // Must match the text added by addExistingReceivers exactly.
        if(selectedItem.equals("Add new receiver....")) {
            // Size counts the add entry, so fewer than five means at most three saved; with four
            // saved the size is 5 and adding is refused, capping saved receivers at four.
            if(items.size() < 5){
                if(isNetworkAvailable(cxt)) {
                addReceiver();
                }
                else{
                    Toast.makeText(cxt,"Please connect to a Local Area Network(LAN)",Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(cxt,"We can't pair more than four STBs.Please remove any existing STB to proceed further",Toast.LENGTH_SHORT).show();
        }
        else {
            pairIfItHasAlreadySavedSTBData(selectedItem);
        }
        addingSTBScreenDialog.dismiss();
    }

    /**
     * Asks how to enter the code: Yes launches the QR scanner through the fragment instance's
     * launcher, No closes the picker and opens an empty entry box. The dialog is kept in
     * methodToChooseEnterDialog, which the entry box later dismisses.
     */
    public static void addReceiver() {
        View dialogView = LayoutInflater.from(cxt).inflate(R.layout.custom_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setView(dialogView);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                instance.barcodeLauncher.launch(new ScanOptions());
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                addingSTBScreenDialog.dismiss();
                enterPairThroughTextBox(null);
            }
        });
        methodToChooseEnterDialog = builder.create();
        methodToChooseEnterDialog.show();
    }
    /**
     * Called from the scan result callback; the scanned text prefills the entry box so the user
     * confirms it before pairing.
     */
    public static void onBarcodeScanned(String result) {
        enterPairThroughTextBox(result);
        addingSTBScreenDialog.dismiss();
    }

    /**
     * Shows a code entry box, prefilled when scanResult is non-null. Yes normalizes the text and,
     * if it passes the check, decodes it, resets Utility members and starts PairSTBAsyncTask. Both
     * buttons dismiss methodToChooseEnterDialog, which addReceiver creates on each path that leads
     * here.
     */
    public static void enterPairThroughTextBox(String scanResult) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cxt);
        alertDialogBuilder.setTitle("enter a pairing code");
        // The cast needs cxt to be an Activity, as set from getActivity.
        LayoutInflater inflater = ((Activity) cxt).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.edit_text_dialog, null);
        alertDialogBuilder.setView(dialogView);
        EditText editText = dialogView.findViewById(R.id.editText);
        if(scanResult != null) {
            editText.setText(scanResult);
        }

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String userInput = editText.getText().toString();
                // Removes all whitespace and uppercases, e.g. 'ab cd' becomes 'ABCD'.
                String formattedInput = userInput.replaceAll("\\s", "").toUpperCase();

                // After normalizing no whitespace or lowercase 's' remains, so the group cannot
                // match and only a non-empty run of ASCII letters passes: 'ABCD' matches, 'AB12'
                // and an empty string do not.
                if (formattedInput.matches("^[a-zA-Z]+(\\\\s+[a-zA-Z]+)*$")) {
                    Utility.Decode(formattedInput, cxt);
                    Utility.initializeUtilityMembers();
                    // Pairing runs as an async task, so the click handler returns at once.
                    new PairSTBAsyncTask(cxt).execute();
                    methodToChooseEnterDialog.dismiss();
                } else {
                    Toast.makeText(cxt, "Invalied QR Code", Toast.LENGTH_SHORT).show();
                    methodToChooseEnterDialog.dismiss();
                }
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                methodToChooseEnterDialog.dismiss();
            }
        });

        pairingSTBScreenDialog = alertDialogBuilder.create();
        pairingSTBScreenDialog.show();
    }

    /**
     * Maps each button to the key string sent in the remotekey request; SETTINGS and MENU both
     * send 'menu'.
     */
    private enum ButtonAction {
        RECORD("record"),
        ON_DEMAND("vod"),
        FAST_FORWARD("ffwd"),
        FAST_REWIND("rwd"),
        REPLAY("skipback"),
        FORWARD("skipfwd"),
        STOP("stop"),
        PAUSE("pause"),
        PLAY("play"),
        SEARCH("search"),
        RECORDINGS("recordedtv"),
        KEYBOARD("red"),
        INFO("info"),
        GUIDE("guide"),
        LAST("recent"),
        SETTINGS("menu"),
        APPS("app6"),
        BACK("back"),
        EXIT_TO_TV("exit"),
        CENTER_UP("up"),
        CENTER_DOWN("down"),
        CENTER_RIGHT("right"),
        CENTER_LEFT("left"),
        CENTER_OK("select"),
        MENU("menu"),
        CHANNEL_PLUS("channelup"),
        CHANNEL_MINUS("channeldown"),
        CC("togglecc"),
        SEC_AUDIO("altaudio");

        private final String command;

        ButtonAction(String command) {
            this.command = command;
        }

        public String getCommand() {
            return command;
        }
    }

    /**
     * Lists picker rows from the list it is given, which is the shared static items list, showing
     * each entry's name part. Row clicks go to the listener set by setOnItemClickListener, and
     * removeItem handles deletion.
     */
    public static class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        public List<String> items;
        public Context context;
        public OnItemClickListener onItemClickListener; // Define the listener

        public CustomAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }
        /**
         * Removes the row only when its id part equals the current receiver's usn; other rows are
         * left as they are. Utility.currentStb must be non-null here.
         */
        public void removeItem(int position) {
            String Id = items.get(position);
            if (Id != null) {
                String[] splitTargetId = Id.split("%");
                if (splitTargetId.length > 1) {
                    Id = splitTargetId[0];
                }
            }
            else{
                Id = "";
            }
            if (Id.equals(Utility.currentStb.usn)) {
                // The unpair command is sent first, while the companion still exists, since it is
                // cleared and nulled right after.
                performRequiredAction("unpair");
                Utility.removeKeyAndValues(items.get(position));
                companion.removeCompanion(items.get(position));
                companion.clearCompanions();
                companion = null;
                // The list entry is removed only after the storage and companion removals that
                // read it, then the adapter is notified so the row animates out.
                items.remove(position);
                CustomTabLayoutFactory.customTextView.setText("Add Companion");
                notifyItemRemoved(position);
            }
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Shows the part after the first '%', e.g. 'abc%Den' shows 'Den'; the add entry has no
            // '%' and shows as is.
            String item = items.get(position);
            String[] substrings = item.split("%");
            if (substrings.length > 1) {
                holder.textView.setText(substrings[1]);
            } else {
                holder.textView.setText(item);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        // The position is read at click time, so the listener reports the row's
                        // current index.
                        onItemClickListener.onItemClick(item, currentPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(android.R.id.text1);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        // Create an interface to handle item click events
        interface OnItemClickListener {
            void onItemClick(String selectedItem, int position);
        }
    }

    /**
     * Reads the user-set device name from global settings, returning 'Unknown Device' when unset;
     * needs cxt.
     */
    public static String getDeviceName() {
        String deviceName = Settings.Global.getString(cxt.getContentResolver(), Settings.Global.DEVICE_NAME);
        if (deviceName == null) {
            deviceName = "Unknown Device";
        }
        return deviceName;
    }

    /**
     * Turns a left or right swipe into removal of the connected receiver's row; swipes on any
     * other row are undone.
     */
    static class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
        private CustomAdapter mAdapter;
        public SwipeToDeleteCallback(CustomAdapter adapter) {
            // Allow swipe to the left or to the right
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            mAdapter = adapter;
        }
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            // No dragging support
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            // Handle swipe to delete
            int position = holder.getAdapterPosition();
            // Reads the static items list, which the adapter also holds, at the swiped position.
            String Id = items.get(position);
            if(Id!= null) {
                String[] splitTargetId = Id.split("%");
                if (splitTargetId.length > 1) {
                    Id = splitTargetId[0];
                }
            }else {
                Id = "";
            }

            // Only the connected receiver can be removed this way; with no current receiver no row
            // qualifies.
            if ((Utility.currentStb!=null) && (Id.equals(Utility.currentStb.usn))) {
                mAdapter.removeItem(position);
            }
            else {
                // Rebinding the row resets its swiped-away view, putting it back in place.
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }
        }
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires. Null contents means the scan was cancelled or camera permission was
     * missing; otherwise the text goes to onBarcodeScanned.
     */
    final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    Intent originalIntent = result.getOriginalIntent();
                    if (originalIntent == null) {
                        Log.d("MainActivity", "Cancelled scan");
                        Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
                    } else if (originalIntent.hasExtra(Intents.Scan.MISSING_CAMERA_PERMISSION)) {
                        Log.d("MainActivity", "Cancelled scan due to missing camera permission");
                        Toast.makeText(getActivity(), "Cancelled due to missing camera permission", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.d("MainActivity", "Scanned");

                    Toast.makeText(getActivity(), "Scannedo: " + result.getContents(), Toast.LENGTH_LONG).show();
                    scannedTextCode = result.getContents();
                    onBarcodeScanned(scannedTextCode);

                }
            });

    public static void showToast(String message) {
    }
}
