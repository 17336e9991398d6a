/*
 * Robolectric tests that build a FragmentActivity holding a title, a TabLayout and a ViewPager,
 * let CustomTabLayoutFactory.setupTabLayout fill them with the companion tabs, and then drive each
 * tab's fragment with clicks, swipes and touch events. The activity, title, tabs and pager fields
 * are shared by the helpers, so hostTabs must run before showTab in any test that uses them.
 * settle advances the main looper after each UI step so that posted work has run before the
 * assertions. The remaining tests exercise the receiver store in Utility, channel JSON,
 * pairing-code decoding and the request and response interceptors without any UI.
 */
package com.zentedex.tabsamplelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;


import org.apache.http.HttpException;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanionTabsTest {

    /**
     * Writes value in base 25 with 'A' for 0 up to 'Y' for 24, most significant digit first, to
     * build pairing codes. The do-while makes 0 come out as "A" rather than an empty string. For
     * example, 26 gives 26 % 25 = 1, so 'B', then 26 / 25 = 1, so another 'B', and the result is
     * "BB".
     */
    private static String base25(long value) {
        StringBuilder sb = new StringBuilder();
        do {
            sb.insert(0, (char) ('A' + value % 25));
            value /= 25;
        } while (value > 0);
        return sb.toString();
    }

    /**
     * Set by hostTabs, so each test that calls it gets a fresh activity and fresh views.
     */
    private FragmentActivity activity;
    private TextView title;
    private TabLayout tabs;
    private ViewPager pager;

    /** Hosts the tabs the way the companion screen does: title, tab strip and pager. */
    private void hostTabs(Channel... channels) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        // The tab strip gets a MaterialComponents theme wrapper because Material widgets check the
        // theme of the context they are built with.
        tabs = new TabLayout(new ContextThemeWrapper(activity, com.normevik.R.style.Theme_MaterialComponents_Light_NoActionBar));
        pager = new ViewPager(activity);
        // Fragment pager adapters attach their pages to the container by its id, so the pager
        // needs one before the tabs are set up.
        pager.setId(View.generateViewId());
        root.addView(title);
        root.addView(tabs);
        // Zero height with weight 1 lets the pager take whatever height the title and tab strip
        // leave.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);
        CustomTabLayoutFactory.setupTabLayout(activity, tabs, pager, activity.getSupportFragmentManager(), title,
                channels);
        // Runs the posted fragment transactions so the first pages exist before the test looks for
        // them.
        settle();
    }

    private static void settle() {
        // Moves the paused main looper's clock on by 100 ms and runs every task due by then,
        // including ones posted with a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Shows the tab and returns its fragment, whose view the fragment inflated itself. */
    private <T extends Fragment> T showTab(int position, Class<T> type) {
        // false skips the scroll animation, so the page change completes within one settle. The
        // loop then returns the first fragment of the type whose view has been created, because
        // the manager can also hold fragments whose views are not built yet.
        pager.setCurrentItem(position, false);
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static AlertDialog latestDialog() {
        // Returns the AlertDialog most recently created in the test, which is how the dialogs
        // opened by clicks are reached.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void remoteTabBindsEveryKeyAndLeadsAnUnpairedUserToTheCodeEntry() {
        hostTabs();
        // Even with no channels, four tabs are built and the title starts out as the ADD_COMPANION
        // text.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Channels", tabs.getTabAt(2).getText().toString());
        assertEquals(CustomTabLayoutFactory.ADD_COMPANION, title.getText().toString());

        View remote = showTab(0, FirstTabFragment.class).requireView();
        int[] keys = {R.id.remote_control_button_record, R.id.remote_control_button_on_demand,
                R.id.remote_control_button_rewind, R.id.remote_control_button_fast_forward,
                R.id.remote_control_button_stop, R.id.remote_control_button_pause, R.id.remote_control_button_play,
                R.id.remote_control_button_replay, R.id.remote_control_button_forward,
                R.id.remote_control_button_search, R.id.remote_control_button_recordings,
                R.id.remote_control_button_info, R.id.remote_control_button_guide, R.id.remote_control_button_last,
                R.id.remote_control_button_settings, R.id.remote_control_button_apps,
                R.id.remote_control_button_back, R.id.remote_control_button_exit_to_tv,
                R.id.remote_control_button_center_up, R.id.remote_control_button_center_down,
                R.id.remote_control_button_center_right, R.id.remote_control_button_center_left,
                R.id.remote_control_button_center_ok, R.id.remote_control_button_menu,
                R.id.remote_control_button_channel_plus, R.id.remote_control_button_channel_minus,
                R.id.remote_control_button_cc, R.id.remote_control_button_secaudio};
        // Every key in the list must have a click listener bound by the remote tab.
        for (int key : keys) {
            assertTrue(remote.findViewById(key).hasOnClickListeners());
        }

        // a key with no receiver set up offers the setup, then the chooser, then "add": scan or type
        remote.findViewById(R.id.remote_control_button_guide).performClick();
        // The key's command name is recorded in the static command field even though no receiver
        // is set up yet.
        assertEquals("guide", FirstTabFragment.command);
        // Accepting the setup prompt opens the dialog that lists receivers.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(FirstTabFragment.addingSTBScreenDialog.isShowing());
        // Position 0 is the "add new receiver" entry, as the receiver-list test below shows, and
        // choosing it offers a choice between scanning and typing a code.
        FirstTabFragment.performListViewSelecetedItemOperation(FirstTabFragment.items.get(0), 0);
        assertTrue(FirstTabFragment.methodToChooseEnterDialog.isShowing());
        // The negative button chooses typing, which opens the code-entry dialog.
        FirstTabFragment.methodToChooseEnterDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        EditText code = FirstTabFragment.pairingSTBScreenDialog.findViewById(R.id.editText);
        // A code containing a space is not a valid pairing code, so submitting it only shows the
        // toast asserted below.
        code.setText("12 34");
        FirstTabFragment.pairingSTBScreenDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Invalied QR Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAReceiverBelowOneSwipedAwayChoosesIt() {
        hostTabs();
        showTab(0, FirstTabFragment.class);
        // Receivers are stored as "usn%name" strings; only Box A also gets a pairing record.
        Utility.storeKeyAndValues("usnA%Box A");
        Utility.storeKeyAndValues("usnB%Box B");
        Utility.storePairingObject("usnA%Box A", "0f8fad5b-d9cb-469f-a165-70867728950e", "1234ABCD1234ABCD", "Box A", "127.0.0.1");
        // Clicking the title opens the receiver list dialog.
        title.performClick();
        settle();
        RecyclerView rows = FirstTabFragment.recyclerView;
        // Rows are the add entry at 0, Box A at 1 and Box B at 2. Box B's view is kept because
        // after the removal it moves up one position.
        View boxB = rows.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(boxB.isShown() && boxB.getHeight() > 0);
        // Calling onSwiped directly removes Box A without playing a drag gesture through
        // ItemTouchHelper.
        new FirstTabFragment.SwipeToDeleteCallback(FirstTabFragment.adapter)
                .onSwiped(rows.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        settle();

        // Clicking the moved Box B row must choose Box B and close the dialog, so the row's click
        // has to use its current position, not the one it had when bound.
        boxB.performClick();
        assertEquals(Arrays.asList("Add new receiver....", "usnB%Box B"), FirstTabFragment.items);
        assertFalse(FirstTabFragment.addingSTBScreenDialog.isShowing());
    }

    @Test
    public void aReceiverSavedAfterARemovalKeepsTheOthers() {
        // Utility stores receivers through this context, so it must be set before any store or
        // remove call.
        Utility.cxt = RuntimeEnvironment.getApplication();
        Utility.storeKeyAndValues("usnA%Box A");
        Utility.storeKeyAndValues("usnB%Box B");
        Utility.removeKeyAndValues("usnA%Box A");
        Utility.storeKeyAndValues("usnC%Box C");
        // After a removal, saving another receiver keeps the remaining entries in the order they
        // were saved.
        assertEquals(Arrays.asList("usnB%Box B", "usnC%Box C"), Utility.getValues(Utility.cxt));
    }

    @Test
    public void channelTabIsRestoredAfterTheProcessWasKilled() {
        hostTabs(new Channel("http://127.0.0.1:9/news.png", "News", "101"));
        showTab(2, ThirdTabFragment.class);
        Bundle state = new Bundle();
        // Saves the activity's state as the system would before the process is killed.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);

        // The new activity is built from the saved Bundle alone, without setupTabLayout, so the
        // channel fragment must be recreatable by the fragment manager.
        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        assertTrue(restored.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThirdTabFragment));
    }

    @Test
    public void failedPairingToastShowsItsMessage() {
        hostTabs();
        // Marks the last companion request as failed so the task reports a pairing failure.
        CompanionCommand.httpSucc = false;
        // onPostExecute is called directly on the main thread, so no background work runs.
        new PairSTBAsyncTask(activity).onPostExecute(null);

        // The toast uses a custom view, so its text is read from that view's TextView.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.customToastText);
        assertEquals(activity.getString(R.string.unableto_pair), text.getText().toString());
        assertTrue(text.getText().length() > 0);
        // the player SDK's checked-in string id resolves too
        assertEquals("sodium", activity.getString(com.evrinor.android.R.string.jna_library_appname));
    }

    @Test
    public void keypadTabSendsTheKeyOfEachButton() {
        hostTabs();
        SecondTabFragment keypad = showTab(1, SecondTabFragment.class);
        View view = keypad.requireView();

        ((TextView) view.findViewById(R.id.five)).performClick();
        // command is an instance field of the keypad fragment, holding the last key sent.
        assertEquals("5", keypad.command);
        ((ImageButton) view.findViewById(R.id.remote_control_button_channel_plus)).performClick();
        assertEquals("channelup", keypad.command);
        ((Button) view.findViewById(R.id.remote_control_button_last)).performClick();
        assertEquals("recent", keypad.command);
        view.findViewById(R.id.backremotebutton).performClick();
        assertEquals("clear", keypad.command);
    }

    @Test
    public void channelTabListsTheChannelsGiven() {
        hostTabs(new Channel("http://127.0.0.1:9/news.png", "News", "101"), new Channel("http://127.0.0.1:9/film.png", "Film", "202"));
        RecyclerView list = showTab(2, ThirdTabFragment.class).requireView().findViewById(R.id.recyclerView);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("News", ((TextView) first.findViewById(R.id.channelName)).getText().toString());
        assertEquals("101", ((TextView) first.findViewById(R.id.channelNumber)).getText().toString());
        assertTrue(first.findViewById(R.id.channelImage) instanceof ImageView);
    }

    @Test
    public void gestureTabTurnsATapIntoSelectAndItsButtonTogglesTheHint() {
        hostTabs();
        FourthTabFragment gestures = showTab(3, FourthTabFragment.class);
        View view = gestures.requireView();
        View area = view.findViewById(R.id.touchable_area);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap, which the gesture tab turns into
        // the select command.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals("select", gestures.command);

        ImageView hint = view.findViewById(R.id.disableImage);
        TextView hintText = view.findViewById(R.id.disableText);
        ((ImageButton) view.findViewById(R.id.disableButton)).performClick();
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertEquals(View.INVISIBLE, hintText.getVisibility());
        view.findViewById(R.id.disableButton).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.VISIBLE, hintText.getVisibility());
    }

    @Test
    public void channelsRoundTripThroughJsonAndBadJsonKeepsWhatWasRead() {
        List<Channel> channels = Arrays.asList(new Channel("img1", "One", "1"), new Channel("img2", "Two", "2"));
        // The round trip relies on Channel equality, so equal fields must give equal objects.
        assertEquals(channels, ChannelUtils.listFromJson(ChannelUtils.listToJson(channels)));

        String partly = "[{\"imageUrl\":\"i\",\"channelName\":\"A\",\"channelNumber\":\"7\"},{\"channelName\":\"no image\"}]";
        // The second object, which lacks imageUrl and channelNumber, is left out while the first
        // one is still returned.
        assertEquals(Arrays.asList(new Channel("i", "A", "7")), ChannelUtils.listFromJson(partly));
        assertTrue(ChannelUtils.listFromJson("not json").isEmpty());
        // tapping a channel does nothing while no box is paired
        FirstTabFragment.companion = null;
        // With companion null there is no paired box, so tune returns false instead of sending.
        assertEquals(false, ChannelAdapter.tune(channels.get(0)));
    }

    @Test
    public void pairingCodeGivesBoxAddressPortAndKey() {
        // The address goes in the high bits and the port in the low 16 bits. 0x7F000001 shifted
        // left by 16 is 0x7F0000010000, and OR with 8080 (0x1F90) gives 0x7F0000011F90.
        long ipAndPort = (0x7F000001L << 16) | 8080;
        // "z" separates the address-and-port number from the key number, each written with base25.
        Pairing.PairInfo info = Pairing.DecodeInput(base25(ipAndPort) + "z" + base25(0x1234ABCDL));
        assertEquals(new InetSocketAddress("127.0.0.1", 8080), info.targetIPAddr);
        assertEquals("1234ABCD", CompanionUtils.bytesToHexString(info.companionKey, 4));
        // The 4-byte key value comes back as an 8-byte key made of the same 4 bytes twice.
        assertArrayEquals(CompanionUtils.hexStringToBytes("1234ABCD1234ABCD"), info.companionKey);

        // Without the separator, decoding gives a PairInfo with both fields null instead of
        // throwing.
        Pairing.PairInfo bad = Pairing.DecodeInput("NOSEPARATOR");
        assertEquals(null, bad.targetIPAddr);
        assertEquals(null, bad.companionKey);
    }

    @Test
    public void requestsAreSignedAndEncodedAndSignedResponsesDecoded() throws Exception {
        Pairing pairing = new Pairing(CompanionUtils.GuidStringToBytes("0f8fad5b-d9cb-469f-a165-70867728950e"),
                CompanionUtils.hexStringToBytes("1234ABCD1234ABCD"), new InetSocketAddress("127.0.0.1", 8080), 1, true, "NapaStb");
        BasicHttpContext context = new BasicHttpContext();
        // Both interceptors look up the pairing under the "Pairing" context attribute.
        context.setAttribute("Pairing", pairing);

        HttpPost post = new HttpPost(pairing.getURI());
        post.setEntity(new StringEntity("op=hello"));
        EntityEnclosingRequestWrapper request = new EntityEnclosingRequestWrapper(post);
        new RequestEncryption().process(request, context);

        String uri = request.getURI().toString();
        // The rewritten URI carries a 32-digit hex hash, the tablet's GUID and a zero-padded
        // eight-digit sequence, which is 3 for this request from a pairing built with 1.
        assertTrue(uri, uri.matches("/companion\\?hash=[0-9A-F]{32}&cid=0f8fad5b-d9cb-469f-a165-70867728950e&seq=00000003&enc=1"));
        byte[] sent = EntityUtils.toByteArray(request.getEntity());
        assertNotEquals("op=hello", new String(sent, "UTF-8"));
        assertEquals("x-mediaroom-companion-encoding", request.getFirstHeader("Content-Encoding").getValue());

        // the box answers with a body encoded the same way and signed for its sequence
        byte[] answer = pairing.getEncoder().Encode(new java.io.ByteArrayInputStream("<response/>".getBytes("UTF-8")), 11);
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        ByteArrayEntity entity = new ByteArrayEntity(answer);
        entity.setContentEncoding("x-mediaroom-companion-encoding");
        response.setEntity(entity);
        // The header carries the pairing's signature for 9 and the encoded length, written as 16
        // bytes of hex.
        response.setHeader("x-mediaroom-companion-signature", CompanionUtils.bytesToHexString(pairing.getSignature(9, answer.length), 16));
        new ResponseDecryption().process(response, context);
        assertEquals("<response/>", EntityUtils.toString(response.getEntity()));
        // After a response is accepted, the pairing's sequence reads 11.
        assertEquals(11, pairing.getSequence());

        BasicHttpResponse forged = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        forged.setEntity(entity);
        // Only the length argument differs by one, so the signature no longer matches and process
        // must throw HttpException.
        forged.setHeader("x-mediaroom-companion-signature", CompanionUtils.bytesToHexString(pairing.getSignature(9, answer.length + 1), 16));
        try {
            new ResponseDecryption().process(forged, context);
            fail("a response with a wrong signature must be refused");
        } catch (HttpException expected) {
        }
    }
}
