/*
 * Runs one companion command, named at construction, against the companion that
 * Companion.companionOfSTB returns for Utility.usn. It reads arguments from _params and builds a
 * JSON reply in _cmdReturn. Commands handed to an asynchronous Companion call pass this object as
 * the callback and null out _cmdReturn, so the end of run() sends nothing more; all others return
 * _cmdReturn through ReturnFromMainThread. The pairing and at-home commands go through pairAllSTB,
 * which may rebuild the companion list from Utility settings (preProcessPairList,
 * extractPairInfoFromParamsArray), pings each tentative companion on its own thread and waits for
 * the first ping to finish. httpSucc and onPairingReceivedCallback are static, so they are shared
 * by every instance.
 */
package com.zentedex.tabsamplelibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanionCommand implements Runnable, IBridgeCallAsyncReturn {
    static final String ronId = "bc15d2b7-b6d1-42e7-a382-878275fa1585";
    static final String theaterId = "bc15d2b7-b6d1-42e7-a382-878275fa1585";
    private static final String TAG = "Companion/Bridge";

    private static final int DEFAULT_COMPANION_ENCODING = 1;
    static String targetId = theaterId;
    /**
     * Set by pairAllSTB to the success flag as it stands when the first ping thread finishes.
     */
    public static boolean httpSucc;
    public static final String CMD_isAtHome = "isAtHome";
    private static final String SUCCESS_KEY = "success";
    /**
     * Callback name stored by the onPairingReceivedCallback command; because it is static, ping
     * threads started by a later pair command on another instance use it.
     */
    private static String onPairingReceivedCallback = null;
    /**
     * Argument object read by getStringValueFromParams; it starts empty, and any key absent from
     * it makes that lookup return null.
     */
    private JSONObject _params = new JSONObject();
    /**
     * Reply object; it is set to null once an asynchronous call owns the reply.
     */
    private JSONObject _cmdReturn = new JSONObject();
    private String _cmd;
    private Companion _companion = null;
    /**
     * Mode for optional arguments: when one is missing, the lookup logs at info level only.
     */
    private final String error_ignore = "ignore";

    /**
     * Records who started a ping round, which decides whether the list is rebuilt, which
     * companions are pinged and whether an at-home reply is sent.
     */
    public enum PairCallType {
        PairFromBridge, AtHomeFromBridge, AtHomeFromPlayer
    }

    ;

    /**
     * Bound to the main looper, so JSCallback runs on the UI thread even when it is called from a
     * ping thread.
     */
    Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    public CompanionCommand(String command) {
        _cmd = command;
    }

    /**
     * Formats the call as cbFunction('data') and posts it to the UI thread, where it is only
     * logged.
     */
    public void JSCallback(final String cbFunction, final String data) {

        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, cbFunction + "(" + "'" + data + "'" + ")");
            }
        });

    }

    @Override
    public void run() {
        // Looked up fresh on every run; when it is null, commands that need a companion do nothing
        // and the empty reply is returned at the end.
        _companion = Companion.companionOfSTB(Utility.usn);
        if (_cmd.equals("onEvent")) {
            if (_companion != null) {
                String callback = getStringValueFromParams("callback", "error");
                _companion.registerEvent(callback);
                setReturnSuccess(_cmdReturn, true);
            }
        } else if (_cmd.equals("pair") || _cmd.equals("unpair")) {

            /** Do the processing of pairing */

            pairAllSTB(PairCallType.PairFromBridge);

            _cmdReturn = null; // Not returned below.

        } else if (_cmd.equals(CMD_isAtHome)) {

            pairAllSTB(PairCallType.AtHomeFromBridge);
            _cmdReturn = null;  // Not returned below; pairAllSTB() returns the at-home result.

        } else if (_cmd.equals("stbList")) {
            ArrayList<JSONObject> stbList;

            try {
                stbList = getReadySTBList();
                _cmdReturn.put("list", new JSONArray(stbList));
                _cmdReturn.put(SUCCESS_KEY, true);

            } catch (JSONException e) {
                Log.e(TAG, "companion/stbList: encountering exception when composing the JSON return object", e);
                // Rethrowing means run() never reaches the final return for this command.
                throw new RuntimeException(e);
            }
        } else if (_cmd.equals("open")) {
            if (_companion != null) {
                if (_companion.getReadyState() != Companion.ReadyState.Ready)
                    Log.w(TAG, "Companion " + _companion.getTargetName() + " is not in Ready state.");

                String title = getStringValueFromParams("title", "warning");
                // The title is optional; an empty string stands in so the params map never holds a
                // null title.
                if (title == null) title = "";
                String assetId = getStringValueFromParams("assetId", "error");
                String itemId = getStringValueFromParams("itemId", "error");
                // assetId and itemId are required; if either is missing, no play request is sent
                // and the empty _cmdReturn is returned at the end.
                if (assetId != null && itemId != null) {
                    String profileId = getStringValueFromParams("profileId", "warning");
                    HashMap<String, String> params;

                    params = new HashMap<String, String>();
                    params.put("title", title);
                    params.put("assetId", assetId);
                    params.put("itemId", itemId);
                    params.put("seriesId", getStringValueFromParams("seriesId", error_ignore));
                    if (profileId != null)
                        params.put("profileId", profileId);

                    try {
                        // playOn receives this object as callback and _cmdReturn to fill; if it
                        // throws a RuntimeException, the failure is returned at once. Either way
                        // _cmdReturn is nulled afterwards.
                        _companion.playOn(_cmd, this, _cmdReturn, params);
                    } catch (RuntimeException e) {
                        setReturnSuccess(_cmdReturn, false);
                        ReturnFromMainThread(_cmdReturn.toString());
                    }
                    _cmdReturn = null;
                }
            }
        } else if (_cmd.equals("tune")) {
            if (_companion != null) {

                HashMap<String, String> params;

                String profileId = getStringValueFromParams("profileId", "warning");
                params = new HashMap<String, String>();
                // Unlike profileId, these keys are put even when their value is missing, so the
                // map can hold null values.
                params.put("channel", getStringValueFromParams("channel", "warning"));
                params.put("mediaDescriptor", getStringValueFromParams("mediaDescriptor", "warning"));
                ;
                params.put("startTime", getStringValueFromParams("startTime", "warning"));
                params.put("catchupDetails", getStringValueFromParams("catchupDetails", error_ignore));
                params.put("type", getStringValueFromParams("type", error_ignore));

                if (profileId != null)
                    params.put("profileId", profileId);

                try {
                    _companion.playOn(_cmd, this, _cmdReturn, params);
                } catch (RuntimeException e) {
                    setReturnSuccess(_cmdReturn, false);
                    ReturnFromMainThread(_cmdReturn.toString());
                }
                _cmdReturn = null;
            }
        } else if (_cmd.equals("remotekey")) {
            if (_companion != null) {
                String key = getStringValueFromParams("key", "error");
                if (key != null) {
                    _companion.sendRemoteKeyCommand(this, _cmdReturn, key);
                    _cmdReturn = null;
                }
            }
        } else if (_cmd.equals("getState")) {
            if (_companion != null) {
                _companion.getState(this, _cmdReturn, _params);
                _cmdReturn = null;
            }
        } else if (_cmd.equals("seek")) {
            if (_companion != null) {
                // Example: "120" sends a seek to 120; "-5" and "abc" only log errors. In the
                // failure cases _cmdReturn stays set and the empty object is returned.
                int pos = -1;
                boolean parsed = true;
                String position = getStringValueFromParams("position", "error");
                if (position != null) {
                    try {
                        pos = Integer.parseInt(position);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "companion/seek syntax error: parameter \"position\" should be an integer");
                        parsed = false;
                    }

                    if (parsed) {
                        if (pos < 0) {
                            Log.e(TAG, "companion/seek syntax error: parameter \"position\" should be a non-negative integer");
                        } else {
                            _companion.sendSeekCommand(this, _cmdReturn, pos);
                            _cmdReturn = null;
                        }
                    }
                }
            }
        } else if (_cmd.equals("onPairingReceivedCallback")) {
            // Null when the argument is missing, which stops pairAllSTB from sending pairing
            // notifications.
            CompanionCommand.onPairingReceivedCallback = getStringValueFromParams("callback", error_ignore);
            setReturnSuccess(_cmdReturn, true);
        } else if (_cmd.equals("setCC")) {
            if (_companion != null) {
                String val = getStringValueFromParams("enabled", error_ignore);
                // Only the exact string "true" enables subtitles; "TRUE", "1" or a missing value
                // disable them.
                boolean enabled = (val == null) ? false : val.equals("true");
                _companion.sendSubtitlesCommand(this, _cmdReturn, enabled);
                _cmdReturn = null;
            }
        }

        // Reached by commands that did not hand off their reply, for example {"success":true}
        // after onEvent, or {} when no companion was found.
        if (_cmdReturn != null)
            ReturnFromMainThread(_cmdReturn.toString());
    }

    /**
     * Starts one ping thread per selected tentative companion and blocks until the first of them
     * finishes. Success for a pair call notifies the stored JS callback; for at-home calls, the
     * first success sets isUserAtHome in the reply, which is returned only when the bridge asked.
     */
    public void pairAllSTB(final PairCallType atHomeOfPair) {

        // Bridge calls rebuild the list from the current settings; player calls re-test every
        // known companion.
        if (atHomeOfPair == PairCallType.PairFromBridge
                || atHomeOfPair == PairCallType.AtHomeFromBridge) {
            preProcessPairList();
        } else {
            // Only bridge calls rebuild the pair list. Otherwise, set all
            // companions to be Tentative and see which one can return success when pinging.
            for (Companion comp : Companion.companions())
                comp.setReadyState(Companion.ReadyState.Tentative);
        }
        // Holds on to the reply object before run() nulls the field, so ping threads can still
        // fill it.
        final JSONObject cbData = _cmdReturn;

        /* Get all the STB's that shall do the pinging. */
        List<Companion> tentativeStbs = new ArrayList<>();

        final PairCallType pairCallType = atHomeOfPair;

        // Collect tentative STB for atHome process
        for (Companion comp : Companion.companions()) {
            if (comp.getReadyState() == Companion.ReadyState.Tentative) {
                // Pairing pings every tentative companion; at-home checks skip companions whose
                // pairing is not in home.
                if (pairCallType == PairCallType.PairFromBridge
                        || comp.getPairing().getIsInHome()) {  /* At-home checks only accept
                 in-home companions */
                    tentativeStbs.add(comp);
                }
            }
        }


        // One-element arrays let the anonymous threads change shared flags; they are written only
        // inside the synchronized block.
        final boolean[] foundDevice = {false};
        // A single slot that any successful ping thread sets.
        final boolean[] httpSuccResult = new boolean[1];
        // latch counts every ping thread. latch_result is released by the first thread to leave
        // its synchronized block, whether its ping succeeded or failed. With no companions its
        // count is 0, so the wait returns at once and httpSucc becomes false.
        final CountDownLatch latch = new CountDownLatch(tentativeStbs.size());
        // Nothing to wait for when there is no STB to ping
        final CountDownLatch latch_result = new CountDownLatch(tentativeStbs.isEmpty() ? 0 : 1);

        for (Companion comp : tentativeStbs) {
            new Thread(new Runnable() {
                Companion c = comp;

                @Override
                public void run() {
                    // The device name is stripped to letters, digits, '_' and '-', so "Living Room
                    // #2" is sent as "LivingRoom2".
                    final boolean succ = c.pingSTB("op=" + _cmd + "&key=" + Utility.key + "&name=" + FirstTabFragment.getDeviceName().replaceAll("[^a-zA-Z0-9_-]", ""));

                    // Locking on the command instance serialises the flag updates and the single
                    // at-home reply.
                    synchronized (CompanionCommand.this) {
                        try {
                            if (succ) {
                                httpSuccResult[0] = true;

                                System.out.println("rpoola data: " + cbData.toString());
                                System.out.println("rpoola ready stb list data: " + getReadySTBList());

                                if (pairCallType == PairCallType.PairFromBridge) {
                                    if (onPairingReceivedCallback != null) {
                                        JSCallback(onPairingReceivedCallback, new JSONArray(getReadySTBList()).toString());
                                    }
                                } else {
                                    // pairCallType is one of: atHomeFromBridge or atHomeFromPlayer
                                    // If already handled, do nothing.
                                    if (!foundDevice[0]) {
                                        // Set before replying, so later successful pings skip the
                                        // reply and it is sent at most once.
                                        foundDevice[0] = true;

                                        // Only a bridge-started check returns a reply; a
                                        // player-started one only logs.
                                        boolean toReturn = (pairCallType == PairCallType.AtHomeFromBridge);
                                        if (toReturn) {
                                            Log.d(TAG, "Test at-home due to bridge: " + cbData.toString());
                                            cbData.put("isUserAtHome", true);
                                            setReturnSuccess(cbData, true);

                                            String cb = cbData.toString();
                                            ReturnFromThread(cb);
                                        } else {
                                            Log.d(TAG, "Test at-home due to player: we are At Home");
                                        }
                                    }
                                }

                                FirstTabFragment.makeOtherUnselectedSTBSInOperative(Utility.currentStb.usn);

                            }
                        } catch (Exception e) {
                            Log.w(TAG, "JSONException: " + e.getMessage());
                        } finally {
                            // Counted down in finally so an exception here cannot leave pairAllSTB
                            // waiting on this thread.
                            latch_result.countDown();
                        }
                    }
                    latch.countDown();

                    Log.v(TAG, "HTTP " + (succ ? "succeeds" : "fails") + " when pinging " + c.getTargetId());
                    Log.v(TAG, "rpoola : " + c.getReadyState());
                }
            }).start();
        }

        // await result
        try {
            // Blocks the calling thread until the first ping thread completes.
            latch_result.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A snapshot: successes recorded after the first thread finishes do not change httpSucc.
        httpSucc = httpSuccResult[0];

        // wait for threads to finish
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();

                    if (pairCallType != PairCallType.PairFromBridge
                            && !foundDevice[0]) {
                        if (pairCallType == PairCallType.AtHomeFromBridge) {
                            Log.d(TAG, "Pairing test at-home due to bridge failed");
                        } else {
                            Log.d(TAG, "Pairing test at-home due to player failed");
                        }
                    }
                } catch (InterruptedException error) {
                    Log.e(TAG, "Thread Interrupted: " + error.getMessage());
                    Log.d(TAG, "Pairing test at-home due to " + pairCallType.name() + " threw exception");
                    if (pairCallType != PairCallType.PairFromBridge
                            && !foundDevice[0]) {
                    }
                } catch (Exception e) {
                    Log.e(TAG, "JSON Error: " + e.getMessage());
                }
            }
        }).start();

        // The list is discarded; the call only logs each companion's state.
        getReadySTBList();
    }

    @Override
    public void ReturnFromMainThread(String result) {

    }

    @Override
    public void ReturnFromThread(String result) {

    }

    private class InHomeFailHandler {
        PairCallType atHomeFrom;
        JSONObject retJSON;

        InHomeFailHandler(PairCallType atHomeOrigin, JSONObject cmdRet) {
            atHomeFrom = atHomeOrigin;
            retJSON = cmdRet;
        }
    }

    /**
     * Returns {"Id","name"} objects for Ready companions only; a JSONException stops the loop and
     * returns the entries built so far.
     */
    private ArrayList<JSONObject> getReadySTBList() {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        try {
            for (Companion c : Companion.companions()) {
                Log.v(TAG, "stbList: " + c.getTargetId() + " is in state "
                        + c.getReadyState());

                if (c.getReadyState() != Companion.ReadyState.Ready)
                    continue;

                JSONObject obj = new JSONObject();
                Pairing p = c.getPairing();

                obj.put("Id", p.getTargetId());
                obj.put("name", p.getTargetName());
                list.add(obj);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Exception while creating STBList: " + e.getMessage());
        }

        return list;
    }

    /**
     * Builds the pair info of the current STB and rebuilds the companion list from it.
     */
    private void preProcessPairList() {
        Pairing.PairInfo[] pairInfos = extractPairInfoFromParamsArray();
        // If any entry is null (its address could not be resolved), the method returns and the
        // companion list is left untouched.
        if (pairInfos == null) return;
        for (int i = 0; i < pairInfos.length; i++)
            if (pairInfos[i] == null) return;

        // Iterate through current paired STBs and look each one up in the pair list.
        List<Companion> atHomeList = new ArrayList<>();
        for (Companion comp : Companion.companions()) {
            String targetId = comp.getTargetId();
            // A companion counts as matched only when both its target id and its device key equal
            // a pair entry; an unmatched one is set Tentative.
            byte[] compKey = comp._httpImpl.getPairing().getDeviceKey();
            int i;

            for (i = 0; i < pairInfos.length; i++)
                if (pairInfos[i].targetId.equals(targetId)
                        && Arrays.equals(pairInfos[i].companionKey, compKey)) {
                    break;
                }

            if (i < pairInfos.length) {
                atHomeList.add(comp);
            } else {
                comp.setReadyState(Companion.ReadyState.Tentative);
            }
        }

        // Clear all and re-add the pairs
        Companion.clearCompanions();
        for (Pairing.PairInfo pi : pairInfos) {
            Companion comp = Companion.companionOfSTB(pi.targetId);
            if (comp == null) {
                Pairing pairing = Pairing.createPairing(pi);
                if (pairing != null) {
                    pairing.setReadyState(Pairing.ReadyState.Tentative);
                    comp = new Companion(pairing);
                } else {
                    Log.e(TAG, "companion/pair: fails to create Pairing from PairingInfo.");
                }
            }
        }
    }

    /**
     * Populates the PairInfo objects from the current STB settings.
     * An entry is null if the STB address can't be resolved.
     */
    private Pairing.PairInfo[] extractPairInfoFromParamsArray() {
        // Holds one entry, built from the current Utility fields.
        Pairing.PairInfo[] piList = new Pairing.PairInfo[1];
        for (int i = 0; i < piList.length; i++) {
            piList[i] = new Pairing.PairInfo();

            // Set IP first -- the only checked value.
            String remoteIP = Utility.ipAddress;
            try {
                // A failed name lookup nulls this entry, which makes preProcessPairList return
                // early.
                piList[i].targetIPAddr = new InetSocketAddress(InetAddress.getByName(remoteIP), 53208);
            } catch (UnknownHostException e) {
                Log.e(TAG, "companion/pair: " + e.getMessage());
                piList[i] = null;
                continue;
            }
            // The hex key is doubled before decoding: "0a1b" becomes "0a1b0a1b", which gives four
            // bytes.
            piList[i].companionKey = CompanionUtils.hexStringToBytes(Utility.key + Utility.key);
            piList[i].targetName = Utility.name;
            piList[i].targetId = Utility.usn;
            piList[i].tabletId = Utility.cid;
            piList[i].isInHome = Utility.isInHome;
            piList[i].deviceType = Utility.deviceType;
            piList[i].encoding = Utility.encode;
            // Any encoding other than 1, 98 or 99 is replaced by DEFAULT_COMPANION_ENCODING; for
            // example 5 becomes 1.
            if ((piList[i].encoding != 1) && (piList[i].encoding != 98)
                    && (piList[i].encoding != 99)) {
                piList[i].encoding = DEFAULT_COMPANION_ENCODING;
                Log.w(TAG, "companion/pair: \"enc\" should be one of 1, 98, or 99. Assuming "
                        + Integer.toString(piList[i].encoding) + " instead of "
                        + Integer.toString(piList[i].encoding));
            }
        }

        return piList;
    }

    /**
     * Returns null when the key is missing. mode only picks the log level, and an unrecognised
     * mode logs nothing.
     */
    private String getStringValueFromParams(String key, String mode) {
        String ret = null;

        try {
            ret = _params.getString(key);
        } catch (JSONException e) {
            if (mode.equals("ignore")) {
                Log.i(TAG, "companion/" + _cmd + ": argument " + key + " is null or missing from the parameters.");
            } else if (mode.equals("error")) {
                Log.e(TAG, "companion/" + _cmd + ": argument " + key + " is missing from the parameters.");
            } else if (mode.equals("warning")) {
                Log.w(TAG, "companion/" + _cmd + ": argument " + key + " is missing from the parameters.");
            }
        }
        return ret;
    }

    /**
     * Turns a JSONException into a RuntimeException, so callers need no checked handling.
     */
    private static void setReturnSuccess(JSONObject cmdReturn, boolean success) {
        try {
            cmdReturn.put(SUCCESS_KEY, success);
        } catch (JSONException e) {
            Log.e(TAG, "Caught exception when adding success key to JSONObject: " + e.toString());
            throw new RuntimeException(e);
        }
    }
}
