/*
 * Drives one paired set-top box over HTTP and tracks whether it answers. A static map, keyed by
 * target id, holds every Companion; each constructor registers itself there, and a later instance
 * with the same id replaces the earlier one. Commands (hello, open, tune, remote key, seek,
 * subtitles, state) are built as form-style request strings and sent by AsyncTasks, which block on
 * the HTTP call in doInBackground and hand the caller's JSON, with a success flag added, back to
 * an IBridgeCallAsyncReturn on the main thread. For state events, sendListenCommand starts a
 * CompanionListen UDP listener and registers it with the box. Incoming datagrams reach the shared
 * main-looper MsgHandler prefixed with a target id, which is used to route them to
 * handleSTBListenEvent on the matching instance. Ready state moves from Tentative through
 * WaitingReply to Ready or NotReady as hello and command replies arrive.
 */
package com.zentedex.tabsamplelibrary;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * set command to be collected by Bridge command e.g. Open, Tune, Remote Key, Seek
 * set listen command to start listening thread
 */
public class Companion {

    private static final String TAG = "Companion/STB";
    /**
     * Written by constructors that pingSTB runs on a background thread and read from the main
     * thread, so a concurrent map is used; a second Companion for the same target id overwrites
     * the first entry.
     */
    private static Map<String, Companion> _companions = new ConcurrentHashMap<String, Companion>();
    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread; one handler serves
     * every Companion and routes by the target id that prefixes each message.
     */
    private static MsgHandler _msgHandler = new MsgHandler(Looper.getMainLooper());
    /**
     * Separator between the target id and the payload in handler messages; target ids must contain
     * no space, because extractCompanion splits at the first one.
     */
    private static final char spaceChar = ' ';
    /**
     * Sent as the event filter in the listen request and stripped from the front of each NTS
     * header before the event name is compared.
     */
    private static final String LISTEN_EVENT_NAMESPACE = "urn:microsoft:mediaroom:event:media:state:";
    /**
     * Replaced in pingSTB with one built from the pairing rebuilt from the hello reply, so later
     * commands from this instance use that pairing.
     */
    public HttpCompanion _httpImpl;
    private CompanionListen _companionListen = null;
    /**
     * Time and expiration of the last listen request the box accepted with status 204;
     * sendListenCommand uses them to skip requests that would not extend the current registration.
     */
    private Date _lastTimeListenSent = null;
    private int _lastListenExpirationSeconds = 0;
    /**
     * Port of the local UDP listener; -1 means none, and Msg_UdpSocketClosed sets it back to -1.
     */
    private int _udpPort = -1;
    /**
     * Name of the event callback set by registerEvent; null means no callback is registered.
     */
    private String _onEventCallback = null;
    /**
     * Volatile because background tasks write it while readyCompanions reads it on another thread.
     */
    private volatile ReadyState _readyState;

    private static final String NapaDeviceTypeName = "NapaSTB";
    /**
     * Prefix for every open or tune request sent to a device whose type matches
     * NapaDeviceTypeName; the target URL that follows is URL-encoded for DVR, catchup and VOD but
     * not for channel tunes.
     */
    private static final String NapaOperationCommand = "op=open&url=";
    private static final String NapaTargetCommand = "target:tv:";

    /**
     * Filled by the catchup branch of sendTuneCommandToNapaStb and read only through
     * getCatchupParamValue; it stays null until that branch runs.
     */
    private HashMap<String, String> catchupParams;

    /**
     * Key under which every SendAsyncTask records whether its command worked.
     */
    private static final String SUCCESS_KEY = "success";
    /**
     * create a Companion object and register it by its target id
     */
    public Companion(Pairing pairing) {
        _httpImpl = new HttpCompanion(pairing);
        _readyState = ReadyState.Tentative;
        // Registration happens last, so the new instance immediately replaces any Companion
        // already stored under the same target id.
        _companions.put(_httpImpl.getPairing().getTargetId(), this);
    }

    public static Companion companionOfSTB(String targetId) {
        // Returns null when no Companion is registered for the id, which MsgHandler treats as a
        // message to drop.
        return _companions.get(targetId);
    }

    public static Collection<Companion> companions() {
        // A live view of the map: iteration sees concurrent additions or removals without
        // throwing.
        return _companions.values();
    }

    public static Collection<Companion> readyCompanions() {
        // Builds a new list, so callers get a snapshot of the instances that were Ready while the
        // loop ran.
        ArrayList<Companion> companions = new ArrayList<Companion>();
        for (Companion companion : companions()) {
            if (companion.getReadyState() == ReadyState.Ready) {
                companions.add(companion);
            }
        }
        return companions;
    }

    public static void clearCompanions(){
        try{
            _companions.clear();
        }catch (Exception e){
            Log.e(TAG, "Companion.removeCompanion() throws " + e.getMessage());
        }
    }

    public static Companion removeCompanion(String targetId) {
        try{
            // Returns the removed Companion, or null when the id was not registered.
            return _companions.remove(targetId);
        }catch (Exception e){
            Log.e(TAG, "Companion.removeCompanion() throws " + e.getMessage());
            return null;
        }
    }

    public Pairing getPairing() {
        return _httpImpl.getPairing();
    }

    public ReadyState getReadyState() {
        return _readyState;
    }

    public String getTargetName() {
        return getPairing().getTargetName();
    }

    public String getTargetId() {
        return getPairing().getTargetId();
    }
    public void setReadyState(ReadyState readyState) {
        _readyState = readyState;
    }

    /**
     * Receives the playback position in seconds, or -1 when it could not be read or parsed.
     */
    interface GetSeekPositionCallback {
        void currentPosition(int position);
    }

    public void getSeekPositionAsync(GetSeekPositionCallback callback) {
        // The callback is invoked unconditionally on the main thread, so it must not be null.
        new GetSeekPositionAsyncTask(callback).execute();
    }

    public void seekPositionAsync(int seekSeconds) {
        // Fire-and-forget: the HTTP status is only logged and nothing is returned to the caller.
        new SeekPositionAsyncTask(seekSeconds).execute();
    }





    /**
     * base async task sending a command to the STB
     */

    private abstract class SendAsyncTask extends AsyncTask<JSONObject, Void, String> {
        /**
         * May be null, as playOn passes for its power-on and exit keys; onPostExecute then
         * delivers no result.
         */
        protected IBridgeCallAsyncReturn _returner;
        protected String _command;

        public SendAsyncTask(IBridgeCallAsyncReturn returner, String command) {
            _returner = returner;
            _command = command;
        }

        /**
         * Runs on the main thread after doInBackground, so the returner can touch the UI.
         */
        @Override
        protected void onPostExecute(String result) {
            if (_returner != null) {
                _returner.ReturnFromMainThread(result);
            }
        }

        /**
         * Mutates the caller's JSON object in place; JSONException only arises from invalid keys
         * or values, so it is rethrown unchecked.
         */
        protected void setSuccessKey(JSONObject json, boolean success) {
            try {
                json.put(SUCCESS_KEY, success);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private class SendHelloAsyncTask extends SendAsyncTask {

        public SendHelloAsyncTask(IBridgeCallAsyncReturn returner, String command) {
            super(returner, command);
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            // The first execute argument is the JSON object that is annotated and returned, so at
            // least one must be passed.
            JSONObject json = params[0];
            // Blocks this background thread for the whole hello exchange, including rebuilding the
            // pairing.
            boolean success = pingSTB(_command);
            setSuccessKey(json, success);
            return json.toString();
        }
    }

    private class SendSimpleCommandAsyncTask extends SendAsyncTask {
        static final int TIMEOUT_MS = 3000;
        Handler handler = new Handler(Looper.getMainLooper());

        public SendSimpleCommandAsyncTask(IBridgeCallAsyncReturn returner, String command) {
            super(returner, command);
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            Log.i(TAG, "Sending command to STB: " + _command);
            Integer status = sendRequestWaitStatusCode(_command);
            // Only HTTP 204 counts as success; a null status from a failed request, or e.g. 200,
            // yields false.
            boolean success = (status != null) && (status == 204);
            JSONObject json = params[0];
            setSuccessKey(json, success);
            // Stores the outcome of the most recent simple command in a global flag shared by
            // every Companion.
            Utility.isCommandExecuted = success;

            if (Utility.isCommandExecuted) {
                // A 204 proves the box answers, so both the pairing and this Companion are marked
                // Ready.
                getPairing().setReadyState(Pairing.ReadyState.Ready);
                setReadyState(ReadyState.Ready);
            }
            // Counted down after every command that gets this far, whether it succeeded or not, so
            // a waiter on the latch is released either way.
            FirstTabFragment.latch.countDown();
            return json.toString();
        }
    }

    private class SendListenAsyncTask extends AsyncTask<Void, Void, Integer> {

        private int _expirationSeconds;
        private String _command;

        public SendListenAsyncTask(String command, int expirationSeconds) {
            _expirationSeconds = expirationSeconds;
            _command = command;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Log.i(TAG, "Sending command to STB: " + _command);
            // Returns null on a connection or protocol failure; onPostExecute reads that as
            // failure.
            return sendRequestWaitStatusCode(_command);
        }

        @Override
        protected void onPostExecute(Integer status) {
            // The listen time is stored only on 204, so a failed listen never causes a later
            // sendListenCommand to be skipped.
            boolean success = status != null && status == 204;
            if(success){
                _lastTimeListenSent = new Date(System.currentTimeMillis());
                _lastListenExpirationSeconds = _expirationSeconds;
            }
        }
    }

    public void sendHelloCommand(IBridgeCallAsyncReturn returner, JSONObject params){
        new SendHelloAsyncTask(returner, "op=hello").execute(params);
    }

    public void sendOpenCommand(IBridgeCallAsyncReturn returner, JSONObject params, String url, String profileId) {
        // The url is appended as given, so callers must URL-encode it first, as playOn does;
        // profileId is appended unencoded.
        String request = "op=open&url=" + url;
        if (profileId != null) {
            request = request + "&profileId=" + profileId;
        }
        new SendOpenAsyncTask(returner, request).execute(params);
    }

    /**
     * Every open and tune request goes through this task, so a listen registration is in place
     * before the box starts playing.
     */
    private class SendOpenAsyncTask extends SendSimpleCommandAsyncTask {
        private boolean _success = false;

        public SendOpenAsyncTask(IBridgeCallAsyncReturn returner, String command) {
            super(returner, command);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before the request, asking for state events for
            // 1200 seconds.
            sendListenCommand(1200);
        }

        @Override
        protected void onPostExecute(String result) {
            // The superclass delivers the result to the returner first.
            super.onPostExecute(result);
            if (!_success) {
                // cancel listen
                sendListenCommand(0);
            }
        }
    }

    public void sendTuneChannelCommand(IBridgeCallAsyncReturn returner, JSONObject params, int channel, String profileId) {
        // Channel 5 with no profile gives "op=tune&s=5&type=channel".
        String request = "op=tune&s=" + Integer.toString(channel) + "&type=channel";
        if (profileId != null) {
            request = request + "&profileId=" + profileId;
        }
        new SendOpenAsyncTask(returner, request).execute(params);
    }

    public void sendTuneRecordingCommand(IBridgeCallAsyncReturn returner, JSONObject params, String mediaDescriptor, long startTime, String profileId) {
        // Descriptor "abc" and startTime 30 give "tune:mediadescriptor=abc#t30", which is encoded
        // whole to "tune%3Amediadescriptor%3Dabc%23t30" so its ':', '=' and '#' do not break the
        // form body.
        String request = "tune:mediadescriptor=" + mediaDescriptor + "#t" + startTime;
        try {
            request = "op=tune&s=" + URLEncoder.encode(request, "UTF-8") + "&type=url";
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "unsupported encoding for tune Url: " + request);
            // UTF-8 must be supported on every Java platform, so this branch is not expected; if
            // taken, no task runs and the returner is never called.
            return;
        }
        if (profileId != null) {
            request = request + "&profileId=" + profileId;
        }
        new SendOpenAsyncTask(returner, request).execute(params);
    }

    public void sendListenCommand(int expirationSeconds) {
        // The listener is created lazily and kept for the life of this Companion.
        if (_companionListen == null) {
            _companionListen = new CompanionListen(this);
        }
        if (!_companionListen.isListening()) {
            // Starting a fresh listener clears the last listen time, so the expiration check below
            // cannot skip the first registration for the new port.
            _udpPort = _companionListen.start();
            _lastTimeListenSent = null;
        }
        // start returns a positive port on success; zero or less means there is no socket to
        // receive events.
        if (_udpPort <= 0) {
            Log.e(TAG, "failed to start the listening thread with a UDP socket.");
            return;
        }
        // Skips the request when it would end before the current registration does: after a
        // 1200-second listen sent at 0 s, a request for 1200 s at 100 s (ending at 1300 s) is
        // sent, while one for 0 s at 100 s is not. The product is int arithmetic, so expirations
        // above 2147483 seconds overflow.
        if (_lastTimeListenSent != null &&
                (System.currentTimeMillis() + expirationSeconds * 1000 < _lastTimeListenSent.getTime() + _lastListenExpirationSeconds*1000)){
            return;
        }
        // Without a local address the box has nowhere to send events, so nothing is requested.
        if (_companionListen.getUdpAddress() == null) {
            Log.w(TAG, "sendListenCommand: cannot get the ip address");
            return;
        }

        String request = "op=listen&ip=" + _companionListen.getUdpAddress()
                + "&event=" + LISTEN_EVENT_NAMESPACE + "&exp=" + Integer.toString(expirationSeconds);
        new SendListenAsyncTask(request, expirationSeconds).execute();
    }

    /**
     * "unpair" maps to op=unpair; any key containing "tune" uses the text after its first ':' as
     * the service, e.g. "tune:7" becomes "op=tune&s=7", and a tune key with no ':' throws
     * ArrayIndexOutOfBoundsException on the caller's thread; anything else is sent unencoded as a
     * remote key, and a null key is sent as "null".
     */
    public void sendRemoteKeyCommand(IBridgeCallAsyncReturn returner, JSONObject params, String key) {
        String request;
        if (key != null &&  key.equals("unpair")) {
            request = "op=unpair";  //no URL encoding for this operation
        }
        else if (key != null && key.contains("tune") ) {
            request = "op=tune&s=" + key.split(":")[1];
        }
        else {
            request = "op=remotekey&key=" + key;
        }
        new SendSimpleCommandAsyncTask(returner, request).execute(params);
    }

    public void sendSeekCommand(IBridgeCallAsyncReturn returner, JSONObject params, int seekSeconds) {

        // 90 seconds gives "#90", encoded to "%2390", so the request is
        // "op=tune&type=url&s=%2390".
        String request = "#" + Integer.toString(seekSeconds);
        try {
            request = URLEncoder.encode(request, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "URL Encoding on " + request + " throws : " + e.toString());
            throw new RuntimeException();
        }
        request = "op=tune&type=url&s=" + request;
        new SendSimpleCommandAsyncTask(returner, request).execute(params);
    }

    public void sendSubtitlesCommand(IBridgeCallAsyncReturn returner, JSONObject params, boolean on) {
        String option;
        if (on) {
            // "[cc1]" is encoded to "%5Bcc1%5D" and "[off]" to "%5Boff%5D" before being sent.
            option = "[cc1]";
        } else {
            option = "[off]";
        }

        Log.e(TAG, "Sending subtitle option to ["+option+"]");
        try {
            option = URLEncoder.encode(option, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Sending subtitle option to "+option+ " throws : " + e.toString());
            throw new RuntimeException();
        }

        String request = "op=subtitles&option=" + option;
        new SendSimpleCommandAsyncTask(returner, request).execute(params);
    }

    /**
     * ping STB with hello
     * @return true if call returns successfully, false otherwise
     */
    boolean pingSTB(String request) {
        // Blocking hello exchange, run from SendHelloAsyncTask; success is true only when a reply
        // was received and the pairing was rebuilt from it without an exception.
        boolean success = false;
        Pairing pairing = getPairing();
        boolean reachable = false;
        try {
            // Set before the network call, so readers see the box as pending while the request is
            // in flight.
            setReadyState(ReadyState.WaitingReply);

            Log.v(TAG, "start pinging with hello " + pairing.getTargetId());
            StringEntity entity = new StringEntity(request);
            // The code treats a null parser as no reply and a non-null one as the box's XML
            // answer.
            XmlPullParser parser = HttpCompanion.SendWithXmlResponse(entity, pairing);
            if (parser != null) {
                CompanionUtils.BytesToGuidString(pairing.getTabletId());

                reachable = true;
                // Tags are cleared before the pairing is rebuilt from the reply.
                pairing.setSTBTags("");
                // The pairing is rebuilt from the hello response. The new Companion registers
                // itself under its target id, replacing the map entry for that id, so it is set
                // Ready here, as this instance is below.
                pairing = Pairing.createPairing(getPairing(), parser);
                // Repoints this instance at the rebuilt pairing; the Companion created next uses
                // the same pairing.
                _httpImpl = new HttpCompanion(pairing);

                Companion readyCompanion = new Companion(pairing);
                readyCompanion.setReadyState(ReadyState.Ready);
                // The UI fragment is given the newly registered Ready instance rather than this
                // one.
                FirstTabFragment.companion = readyCompanion;
                success = true;
            } else {
                Log.w(TAG, "hello http call receives no response (" + pairing.getTargetId() + ")");
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "hello http protocol error (" + pairing.getTargetId() + "): " + e.getMessage());
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "hello http connection timed out error (" + pairing.getTargetId() + "): " + e.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "hello http socket timed out error (" + pairing.getTargetId() + "): " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "hello http connection error (" + pairing.getTargetId() + "): " + e.getMessage());
        } catch (XmlPullParserException e) {
            Log.e(TAG, "hello http response xml error (" + pairing.getTargetId() + "): " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "other exception (" + pairing.getTargetId() + "): " + e.getMessage());
        }
        // reachable is set once a reply arrives, so an exception thrown afterwards, e.g. by
        // createPairing, still ends in Ready while pingSTB returns false.
        if (reachable) {
            setReadyState(ReadyState.Ready);
        } else {
            setReadyState(ReadyState.NotReady);
        }
        return success;
    }

    /**
     * Takes two execute arguments: the JSON to fill and return, and a JSON object whose keys
     * choose which state paths to query. One thread runs per recognised key, and their answers are
     * merged into the shared _props map.
     */
    private class GetStateAsyncTask extends SendAsyncTask {
        /**
         * Shared by the worker threads, so every write happens inside synchronized(_props).
         */
        Map<String, String> _props = new HashMap<String, String>();

        public GetStateAsyncTask(IBridgeCallAsyncReturn returner, String command) {
            super(returner, command);
        }

        @Override
        public String doInBackground(JSONObject... params) {
            JSONObject json = params[0];
            // Appended once per task; the task runs only once, so the suffix is not repeated.
            _command += "&source=local://tv";
            ArrayList<Thread> threadList = new ArrayList<>();
            // Keys map to paths: position to seekPosition, assetId to assetId, channel to channel,
            // mediaDescriptor to tuneUrl; any other key is skipped.
            for (Iterator<String> it = params[1].keys(); it.hasNext();) {
                final String command;
                String key = it.next();
                if (key.equals("position")) {
                    command = _command + "&path=seekPosition";
                } else if (key.equals("assetId")) {
                    command = _command + "&path=assetId";
                } else if (key.equals("channel")) {
                    command = _command + "&path=channel";
                } else if (key.equals("mediaDescriptor")) {
                    command = _command + "&path=tuneUrl";
                    Log.d("TAG", "command " + command);
                } else {
                    continue;
                }
                // Each path is fetched with its own HTTP request on its own thread, so the queries
                // run in parallel.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                    	StringEntity entity = new StringEntity(command);
                    	XmlPullParser parser = HttpCompanion.SendWithXmlResponse(entity, getPairing());
                        if (parser != null) {
                            while (true) {
                                int event = parser.next();
                                if (event == XmlPullParser.END_DOCUMENT) {
                                    break;
                                }
                                // Only item elements carrying both a name and a value attribute
                                // are stored; other tags and incomplete items are ignored.
                                if (event == XmlPullParser.START_TAG) {
                                    String tagName = parser.getName();
                                    int nattr = parser.getAttributeCount();
                                    if (tagName.equals("item")) {
                                        int iNameAttr = -1;
                                        int iValueAttr = -1;
                                        for (int i = 0; i < nattr; ++i) {
                                            if (parser.getAttributeName(i).equals("name")) {
                                                iNameAttr = i;
                                            } else if (parser.getAttributeName(i).equals("value")) {
                                                iValueAttr = i;
                                            }
                                        }

                                        if (iNameAttr >= 0 && iValueAttr >= 0) {
                                            // HashMap is not thread-safe, and several threads may
                                            // store results at once.
                                            synchronized (_props) {
                                                _props.put(parser.getAttributeValue(iNameAttr),
                                                        parser.getAttributeValue(iValueAttr));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        } catch (ClientProtocolException e) {
                            Log.e(TAG, _command + " http protocol error: " + e.getMessage());
                        } catch (IOException e) {
                            Log.e(TAG, _command + " http connection error: " + e.getMessage());
                        } catch (XmlPullParserException e) {
                            Log.e(TAG, _command + " http response xml error: " + e.getMessage());
                        }
                    }
                });
                thread.start();
                threadList.add(thread);
            }
            // Waits for every worker before reading the merged properties; an uncaught runtime
            // exception ends only its own thread, and join still returns.
            for (Thread thread: threadList) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Log.w(TAG, "The thread is interrupted.");
                }
            }
            for (Map.Entry<String, String> entry: _props.entrySet()) {
                if (entry.getKey().equals("seekPosition")) {

                    // Parsed from the right as seconds, minutes and hours: "01:02:03" gives 3,
                    // then 3 + 2*60 = 123, then 123 + 3600 = 3723. A single token such as "45"
                    // gives 45, tokens beyond the third from the right are ignored, and any
                    // non-numeric token gives -1.
                    String[] tokens = entry.getValue().split(":");
                    int seconds = -1;
                    int iToken = tokens.length;
                    int period = 1;
                    while (iToken - period >= 0 && period <= 3) {
                        try {
                            int time;
                            switch (period) {
                                case 1:
                                    seconds = Integer.parseInt(tokens[iToken - period]);
                                    break;

                                case 2:
                                    time = Integer.parseInt(tokens[iToken - period]) * 60;
                                    seconds += time;
                                    break;

                                case 3:
                                    time = Integer.parseInt(tokens[iToken - period]) * 60 * 60;
                                    seconds += time;
                                    break;

                            }
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "seekPosition exception "+ e.toString());
                            seconds = -1;
                            break;
                        }
                        period++;
                    }
                    try {
                        if (seconds >= 0) {

                            // A parsed position is stored as a number; failure stores an empty
                            // string under the same key.
                            json.put("position", seconds);
                        } else {
                            json.put("position", "");
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (entry.getKey().equals("channel")) {
                    int channel = -1;
                    try {
                        // A value that is not a number leaves -1, and any negative channel is
                        // reported as an empty string.
                        channel = Integer.parseInt(entry.getValue());
                    } catch (NumberFormatException e) {
                        ;
                    }
                    try {
                        if (channel >= 0) {
                            json.put("channel", channel);
                        } else {
                            json.put("channel", "");
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (entry.getKey().equals("tuneUrl")){
                    String tuneUrl = entry.getValue();
                    Log.d("TAG", "STB returned is " + tuneUrl);
                    try {
                        // Keeps the text after the last '=', so "tune:mediadescriptor=abc" gives
                        // "abc"; a URL without "mediadescriptor" gives an empty string.
                        if (tuneUrl.contains("mediadescriptor")) {
                            json.put("mediaDescriptor",
                                    tuneUrl.substring(tuneUrl.lastIndexOf('=') + 1));
                        } else {
                            json.put("mediaDescriptor", "");
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    try {
                        // Other names, e.g. assetId, are copied through unchanged.
                        json.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Always reports success, even if some or all requests failed; their keys are then
            // simply absent from the JSON.
            setSuccessKey(json, true);
            return json.toString();
        }
    }

    public void getState(IBridgeCallAsyncReturn returner, JSONObject params, JSONObject returnProps) {
        // The second argument becomes params[1], whose keys select the state paths queried.
        new GetStateAsyncTask(returner, "op=state").execute(params, returnProps);
    }

    /**
     * playType "open" plays on-demand content and "tune" switches to a channel, recording or
     * catchup item; any other value sends only the power-on and exit keys. productionIds supplies
     * the ids by key.
     */
    public void playOn(String playType, IBridgeCallAsyncReturn returner,
                       JSONObject params, Map<String, String> productionIds) {
        JSONObject poweron = new JSONObject();
        try {
            poweron.put("command", "companion/remotekey");
            poweron.put("key", "poweron");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Power-on and exit are sent first with no returner; each also counts down
        // FirstTabFragment.latch, and with AsyncTask's default serial executor they run before the
        // play command.
        sendRemoteKeyCommand(null, poweron, "poweron");
        JSONObject exit = new JSONObject();
        try {
            exit.put("command", "companion/remotekey");
            exit.put("key", "exit");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        sendRemoteKeyCommand(null, exit, "exit");
        if (playType.equals("open")) {
            if(isNapaSTB()){
                sendOpenCommandToNapaSTB(returner, params, productionIds);
            } else{
                // Missing ids are concatenated as "null"; the whole page request is then encoded
                // once and handed to sendOpenCommand, which does not encode it again.
                String request = "page:storage://device/store/cpf/vodv8/vodplayback.xml?title=" +
                        productionIds.get("title") + "&assetId=" + productionIds.get("assetId") + "&itemId=" + productionIds.get("itemId");
                try {
                    request = URLEncoder.encode(request, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "URL Encoding throws on " + request + ": " + e.toString());
                    throw new RuntimeException();
                }
                sendOpenCommand(returner, params, request, productionIds.get("profileId"));
            }
        } else if (playType.equals("tune")) {
            if(isNapaSTB()){
                sendTuneCommandToNapaStb(returner, params, productionIds);
            } else{
                // A channel id takes precedence; without one a media descriptor is required, with
                // an optional startTime that defaults to 0.
                String channelNum = productionIds.get("channel");
                if (channelNum != null) {
                    try {
                        int channel = Integer.parseInt(channelNum);
                        sendTuneChannelCommand(returner, params, channel, productionIds.get("profileId"));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "companion/tune channel " + channelNum + " must be a number");
                        // A non-numeric channel is thrown on the caller's thread after the two
                        // remote keys have already been queued.
                        throw new RuntimeException(e);
                    }
                } else {
                    String mediaDescriptor = productionIds.get("mediaDescriptor");
                    if (mediaDescriptor == null) {
                        Log.e(TAG, "Neither channel nor media descriptor provided.");
                        throw new RuntimeException();
                    }
                    String startTimeStr = productionIds.get("startTime");
                    long startTime = 0;
                    if (startTimeStr != null) {
                        try {
                            startTime = Long.parseLong(startTimeStr);
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "companion/tune startTime " + startTimeStr + " must be a number");
                            throw new RuntimeException(e);
                        }
                    }
                    sendTuneRecordingCommand(returner, params, mediaDescriptor, startTime,
                            productionIds.get("profileId"));
                }
            }
        }
    }

    /**
     * Channel tunes are checked first, then the DVR and catchup asset types; with none of them
     * only an error is logged and the returner is never called.
     */
    private void sendTuneCommandToNapaStb(IBridgeCallAsyncReturn returner, JSONObject params, Map<String, String> productionIds) {
        String channelNum = productionIds.get("channel");
        String assetType = productionIds.get(Param_AssetType);

        if(channelNum != null){
            int channel = 0;
            try {
                channel = Integer.parseInt(channelNum);
            } catch (NumberFormatException e) {
                Log.e(TAG, "sendTuneCommandToNapaStb: companion/tune channel " + channelNum + " must be a number");
                throw new RuntimeException(e);
            }

            // Channel "5" gives the request "op=open&url=target:tv:channel=5", sent without URL
            // encoding.
            String url =  NapaTargetCommand +"channel=" + channel;

            new SendOpenAsyncTask(returner, NapaOperationCommand+url).execute(params);
        } else if (TYPE_DVR.equals(assetType)) {
            String mediaDescriptor = productionIds.get("mediaDescriptor");
            if (mediaDescriptor == null) {
                Log.e(TAG, "sendTuneCommandToNapaStb: Neither channel nor media descriptor provided.");
                throw new RuntimeException();
            }

            // Unlike the channel case, this URL is encoded as a whole before the open prefix is
            // added.
            String url =  NapaTargetCommand +"mediadescriptor=" + mediaDescriptor+"&type=dvr";
            try {
                url = URLEncoder.encode(url, "UTF-8");
                new SendOpenAsyncTask(returner, NapaOperationCommand+url).execute(params);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "sendTuneCommandToNapaStb: unsupported encoding for tune Url: " + url);
            }
        } else if(TYPE_CATCHUP.equals(assetType)){

            String catchupDetailsStr = productionIds.get(Param_CatchupDetails);
            Gson gson = new Gson();
            // Gson returns null for a missing or empty catchupDetails string, and
            // getCatchupParamValue then throws NullPointerException.
            HashMap<String,String> catchupParams = gson.fromJson(catchupDetailsStr, new TypeToken<HashMap<String, String>>() {}.getType());

            this.catchupParams = catchupParams;

            // assetId joins station id, start and end with no separator, so station "S", start
            // "100" and end "200" give assetId=S100200; absent entries appear as "null".
            String url = NapaTargetCommand + "type=catchup&assetId=" + getCatchupParamValue(Param_StationId) + getCatchupParamValue(Param_StartTime) + getCatchupParamValue(Param_EndTime) + "&itemId=" + getCatchupParamValue(Param_itemId)
                    + "&seriesId=" + getCatchupParamValue("seriesId") + "&isAdult=" + getCatchupParamValue(Param_isAdult) + "&itemType=Catchup"
                    + "&showType=" + getCatchupParamValue(Param_ShowType) + "&catchUpStationId=" + getCatchupParamValue(Param_StationId) + "&utcCatchUpStartTime=" + getCatchupParamValue(Param_StartTime);
            try {
                url = URLEncoder.encode(url, "UTF-8");
                new SendOpenAsyncTask(returner, NapaOperationCommand+url).execute(params);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "sendTuneCommandToNapaStb: unsupported encoding for tune Url: " + url);
            }
        } else {
            Log.e(TAG, "sendTuneCommandToNapaStb: Neither channel no. provided nor DVR type asset");
        }

    }

    private String getCatchupParamValue(String paramName) {
        // Valid only after the catchup branch has stored catchupParams.
        return catchupParams.get(paramName);
    }

    private void sendOpenCommandToNapaSTB(IBridgeCallAsyncReturn returner, JSONObject params, Map<String, String> productionIds) {

        String assetId = productionIds.get("assetId");
        String itemId = productionIds.get("itemId");
        String seriesId = productionIds.get("seriesId");

        // assetId "a", itemId "i" and seriesId "s" give
        // "target:tv:assetId=a&itemId=i&seriesId=s&type=vod", encoded whole; absent ids become
        // "null".
        String url =  NapaTargetCommand + "assetId=" + assetId + "&itemId=" + itemId + "&seriesId="+ seriesId + "&type=vod";
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "sendOpenCommandToNapaSTB: URL Encoding throws on " + url + ": " + e.toString());
            throw new RuntimeException();
        }
        new SendOpenAsyncTask(returner, NapaOperationCommand + url).execute(params);
    }

    /**
     * Blocks until the box answers, so it must be called off the main thread, as every caller here
     * does from doInBackground; returns null on protocol or connection failure.
     */
    public Integer sendRequestWaitStatusCode(String command) {
        try {
        	StringEntity entity = new StringEntity(command);
            return HttpCompanion.SendWithStatusResponse(entity, getPairing());
        } catch (ClientProtocolException e) {
            Log.e(TAG, "HTTP request, " + command + " encounters protocol error: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "HTTP request, " + command + " encounters connection error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Single-path version of the state query: it reads just seekPosition and passes the result to
     * the callback instead of JSON.
     */
    private class GetSeekPositionAsyncTask extends AsyncTask<Void, Void, Integer> {
        private GetSeekPositionCallback _callback;

        public GetSeekPositionAsyncTask(GetSeekPositionCallback callback) {
            _callback = callback;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String seekPositionStr = null;
            int seconds = -1;
            Pairing pairing = getPairing();
            try {
            	StringEntity entity = new StringEntity("op=state&source=local://tv&path=seekPosition");
            	XmlPullParser parser = HttpCompanion.SendWithXmlResponse(entity, pairing);
            	
                if (parser != null) {
                    while (true) {
                        int event = parser.next();
                        if (event == XmlPullParser.END_DOCUMENT) {
                            break;
                        }
                        if (event == XmlPullParser.START_TAG) {
                            String tagName = parser.getName();
                            int nattr = parser.getAttributeCount();
                            if (tagName.equals("item")) {
                                int iNameAttr = -1;
                                int iValueAttr = -1;
                                for (int i = 0; i < nattr; ++i) {
                                    if (parser.getAttributeName(i).equals("name")) {
                                        iNameAttr = i;
                                    } else if (parser.getAttributeName(i).equals("value")) {
                                        iValueAttr = i;
                                    }
                                }
                                if (iNameAttr >= 0 && iValueAttr >= 0) {
                                    if (parser.getAttributeValue(iNameAttr).equals("seekPosition")) {
                                        seekPositionStr = parser.getAttributeValue(iValueAttr);
                                        // Leaves the parse loop at the first matching item, so
                                        // later items in the reply are not read.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                Log.e(TAG, "state/seekPosition http protocol error: " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "state/seekPosition http connection error: " + e.getMessage());
            } catch (XmlPullParserException e) {
                Log.e(TAG, "state/seekPosition http response xml error: " + e.getMessage());
            }

            if (seekPositionStr != null) {
                // Same right-to-left conversion as GetStateAsyncTask: "1:00:05" gives 5 + 0 + 3600
                // = 3605; malformed input or no seekPosition item leaves -1.
                String[] tokens = seekPositionStr.split(":", 0);
                int iToken = tokens.length;
                int period = 1;
                while (iToken - period >= 0 && period <= 3) {
                    try {
                        int time;
                        switch(period) {
                            case 1:
                                seconds = Integer.parseInt(tokens[iToken - period]);
                                break;

                            case 2:
                                time = Integer.parseInt(tokens[iToken - period]) * 60;
                                seconds += time;
                                break;

                            case 3:
                                time = Integer.parseInt(tokens[iToken - period]) * 60 * 60;
                                seconds += time;
                                break;
                            }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "seekPosition exception "+ e.toString());
                        seconds = -1;
                        break;
                    }
                    period++;
                }
            }
            return seconds;
        }

        @Override
        protected void onPostExecute(Integer seconds) {
            _callback.currentPosition(seconds);
        }
    }

    private class SeekPositionAsyncTask extends AsyncTask<Void, Void, Void> {
        int _seekSeconds;

        public SeekPositionAsyncTask(int seekSeconds) {
            _seekSeconds = seekSeconds;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same encoding as sendSeekCommand: 90 becomes "op=tune&type=url&s=%2390".
            String request = "#" + Integer.toString(_seekSeconds);
            try {
                request = URLEncoder.encode(request, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "URL Encoding on " + request + " throws : " + e.toString());
                throw new RuntimeException();
            }
            request = "op=tune&type=url&s=" + request;
            // The request is sent while the log message is built; the returned status is only
            // logged.
            Log.i(TAG, "Sending command to STB: " + request + ". Receive status code " + sendRequestWaitStatusCode(request));
            return null;
        }
    }

    /**
     * Each message's obj is a String "targetId payload", as built by buildMsgForCompanion; what is
     * Msg_Udp for a received datagram or Msg_UdpSocketClosed when the socket is gone, and other
     * codes are ignored.
     */
    public static class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            String argument = (String)msg.obj;
            // A one-element array lets extractCompanion return the companion and also hand back
            // the payload with the id removed.
            String [] refArgument = {argument};
            Companion companion = extractCompanion(refArgument);
            if (companion == null) {
                Log.e(TAG, "CompanionListen message missing companion target id");
                return;
            }
            String text = refArgument[0].trim();
            switch (msg.what) {
                case Msg_Udp:
                    companion.handleSTBListenEvent(text);
                    break;

                case Msg_UdpSocketClosed:
                    // With the port at -1, sendListenCommand sends nothing unless it first
                    // restarts a listener that has stopped.
                    companion._udpPort = -1;
                    break;
            }
        }
    }


    public static String buildMsgForCompanion(Companion companion, String text) {
        // Target id "abc" and text "NOTIFY" give "abc NOTIFY".
        return companion.getTargetId() + spaceChar + text;
    }

    private static Companion extractCompanion(String[] textReference) {
        String text = textReference[0];
        int pos = text.indexOf(spaceChar);
        // Returns null when there is no space or the text starts with one, since no target id can
        // be read.
        if (pos <= 0) {
            return null;
        }
        int endOfTargetId = pos;
        int startOfRest = pos + 1;
        String targetId = text.substring(0, endOfTargetId);
        // A message ending at the space, e.g. "abc ", leaves an empty payload.
        if (startOfRest < text.length()) {
            text = text.substring(startOfRest);
        } else {
            text = "";
        }
        textReference[0] = text;
        // Still null when no Companion is registered for the id.
        return companionOfSTB(targetId);
    }

    public static final int Msg_Udp = 0;
    public static final int Msg_UdpSocketClosed = 1;

    public static MsgHandler getMsgHandler() {
        return _msgHandler;
    }

    private void handleSTBListenEvent(String event) {
        // sample
        //NOTIFY * HTTP/1.1\r\n
        //CACHE-CONTROL: max-age=93\r\n
        //CONTENT-ENCODING: utf-16\r\n
        //METHOD: NOTIFY\r\n
        //NTS: urn:microsoft:mediaroom:event:media:state:#location,26283652,240000,1958495871\r\n
        //SERVER: Microsoft-Windows/6.2 UPnP/1.1 Test-Driver/1.0\r\n
        //USN: uuid:93f360d5-90d0-427f-a3e6-62258c6280f5\r\n
        //\r\n

        String usn = null;
        String nts = null;
        String ntsArguments = "";
        // Splitting on runs of CR and LF drops blank lines; a repeated USN or NTS line overrides
        // the earlier one.
        String[] lines = event.split("[\r\n]+");

        for (String line: lines) {
            if (line.startsWith("USN:")) {
                usn = line.substring(4);
            } else if (line.startsWith("NTS:")) {
                nts = line.substring(4);
                // A '#' splits the NTS value into the event name and its arguments. A '#' at
                // position 0 causes no split, and ntsArguments stays empty.
                int pos = nts.indexOf('#');
                if (pos > 0) {
                    ntsArguments = nts.substring(pos + 1);
                    nts = nts.substring(0, pos);
                }
            }
        }
        // Both headers are required, since one identifies the box and the other names the event.
        if (usn == null || nts == null) {
            Log.w(TAG, "Listen event message is incomplete: " + event);
            return;
        }
        // Rejects events meant for another box that reached this instance.
        if (!usn.equals(getTargetId())) {
            Log.w(TAG, "Listen event message contains wrong target id: companion's target id, "
                    + getTargetId() + " vs message's target id, " + usn);
            return;
        }
        // After the namespace is removed, only the event name is left for the "seekbar"
        // comparison; the location event in the sample does not match and is skipped.
        if (nts.startsWith(LISTEN_EVENT_NAMESPACE)) {
            nts =  nts.substring(LISTEN_EVENT_NAMESPACE.length());
        }

        JSONObject seekbar = null;
        JSONObject json = new JSONObject();
        int numOfArgs = 0;
        try {
                    // Only seekbar events that carry arguments are turned into JSON.
                    if (ntsArguments.isEmpty() || !nts.equals("seekbar")) {
                        // skip the message
                    } else {
                        String[] tokens = ntsArguments.split(",");
                        // Four or five comma-separated integers map to speed, position, start, end
                        // and optionally ntpPosition, e.g. "1,500,0,3600" becomes
                        // {"speed":1,"position":500,"start":0,"end":3600}; any other count is
                        // ignored.
                        if (4 <= tokens.length && tokens.length <= 5) {
                            seekbar = new JSONObject();
                            try {
                                for (int i = 0; i < tokens.length; i++) {
                                    String key;
                                    switch (i) {
                                        case 0:
                                            key = "speed";
                                            break;
                                        case 1:
                                            key = "position";
                                            break;
                                        case 2:
                                            key = "start";
                                            break;
                                        case 3:
                                            key = "end";
                                            break;
                                        case 4:
                                            key = "ntpPosition";
                                            break;
                                        default:
                                            key = "unknown";
                                    }
                                    seekbar.put(key, Long.parseLong(tokens[i]));
                                }
                            } catch (NumberFormatException e) {
                                Log.w(TAG, "event seekbar argument format error " + e.toString());
                                seekbar = null;
                            }
                        }
                    }
            if (seekbar != null) {
                // The result has the event name as its key, e.g. {"seekbar":{...}}.
                json.put(nts, seekbar);
                numOfArgs++;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.v(TAG, "Event is " + json.toString() + "num of Args " + numOfArgs);
        // Events that produced no seekbar data are not forwarded.
        if (numOfArgs > 0) {
            onEvent(json);
        }
    }

    public void registerEvent(String javascriptCallback) {
        // A null or empty name clears the callback, so later events are only logged.
        if (javascriptCallback == null || javascriptCallback.isEmpty()) {
            _onEventCallback = null;
        } else {
            _onEventCallback = javascriptCallback;
        }
    }

    /**
     * Without a callback the event is only logged; otherwise the target id is added under "Id" and
     * the call text callback('json') is formatted and logged.
     */
    private void onEvent(JSONObject params) {
        if (_onEventCallback == null) {
            Log.v(TAG, "Attempt to send event: " + params.toString() + "from " + getTargetId() + ".");
        } else {
            try {
                params.put("Id", getTargetId());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            String webCall = _onEventCallback + "('" + params.toString() + "')";
            Log.v(TAG, "Sending event to the web app: " + webCall);
        }
    }

    /**
     * Wraps the message under "error" and passes it through the same event path.
     */
    private void onError(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", msg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        onEvent(json);
    }

    /**
     * Values of the "type" entry in productionIds that pick the DVR or catchup branch of
     * sendTuneCommandToNapaStb.
     */
    static final String TYPE_DVR = "DVR";
    static final String TYPE_CATCHUP = "CATCHUP";
    static final String Param_Channel = "channel";
    /**
     * Keys looked up in productionIds and in the map decoded from the catchupDetails JSON.
     */
    static final String Param_AssetType = "type";
    static final String Param_CatchupDetails = "catchupDetails";
    static final String Param_StationId = "catchUpStationId";
    static final String Param_StartTime = "utcCatchUpStartTime";
    static final String Param_EndTime = "utcCatchUpEndTime";
    static final String Param_itemId = "itemId";
    static final String Param_isAdult = "isAdult";
    static final String Param_ShowType = "showType";
    static final String Param_SeriesId = "seriesId";

    private boolean isNapaSTB(){
        // A null device type would throw NullPointerException on the comparison below.
        String deviceType = getPairing().getDeviceType();
        Log.d(TAG, "getDeviceType() : isNapaSTB: "+ deviceType);
        // Compared ignoring case, so "napastb" also selects the Napa request formats.
        return deviceType.equalsIgnoreCase(NapaDeviceTypeName);
    }

    /**
     * Tentative at construction, WaitingReply during a hello, NotReady when the hello gets no
     * reply, and Ready after a hello reply or a command answered with 204.
     */
    public enum ReadyState {
        Tentative ,
        WaitingReply,
        NotReady,
        Ready
    }
}
