package com.zentedex.tabsamplelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import androidx.fragment.app.FragmentActivity;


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

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanionTabsTest {

    private static String base25(long value) {
        StringBuilder sb = new StringBuilder();
        do {
            sb.insert(0, (char) ('A' + value % 25));
            value /= 25;
        } while (value > 0);
        return sb.toString();
    }

    @Test
    public void tabScreenIsBuiltWithAddCompanionTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.view.ContextThemeWrapper themed = new android.view.ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents);
        com.google.android.material.tabs.TabLayout tabs = new com.google.android.material.tabs.TabLayout(themed);
        androidx.viewpager.widget.ViewPager pager = new androidx.viewpager.widget.ViewPager(themed);
        android.widget.TextView title = new android.widget.TextView(themed);
        Utility.currentStb = null;

        CustomTabLayoutFactory.setupTabLayout(activity, tabs, pager, activity.getSupportFragmentManager(), title,
                new Channel[] {new Channel("http://127.0.0.1/logo.png", "News", "101")});

        assertEquals("Add Companion", title.getText().toString());
        assertEquals(title, CustomTabLayoutFactory.customTextView);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Channels", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void tabPagesAreTheFourCompanionTabsWithTheChannels() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Channel> channels = Arrays.asList(new Channel("http://127.0.0.1/logo.png", "News", "101"));
        CustomTabLayoutFactory.TabsAdapter adapter =
                new CustomTabLayoutFactory.TabsAdapter(activity.getSupportFragmentManager(), channels);

        assertEquals(4, adapter.getCount());
        assertEquals("Channels", adapter.getPageTitle(2).toString());
        assertTrue(adapter.getItem(0) instanceof FirstTabFragment);
        assertTrue(adapter.getItem(1) instanceof SecondTabFragment);
        ThirdTabFragment channelTab = (ThirdTabFragment) adapter.getItem(2);
        assertEquals(channels, channelTab.channels);
        assertTrue(adapter.getItem(3) instanceof FourthTabFragment);
    }

    @Test
    public void channelsRoundTripThroughJsonAndBadJsonKeepsWhatWasRead() {
        List<Channel> channels = Arrays.asList(new Channel("img1", "One", "1"), new Channel("img2", "Two", "2"));
        assertEquals(channels, ChannelUtils.listFromJson(ChannelUtils.listToJson(channels)));

        String partly = "[{\"imageUrl\":\"i\",\"channelName\":\"A\",\"channelNumber\":\"7\"},{\"channelName\":\"no image\"}]";
        assertEquals(Arrays.asList(new Channel("i", "A", "7")), ChannelUtils.listFromJson(partly));
        assertTrue(ChannelUtils.listFromJson("not json").isEmpty());
        // tapping a channel does nothing while no box is paired
        FirstTabFragment.companion = null;
        assertEquals(false, ChannelAdapter.tune(channels.get(0)));
    }

    @Test
    public void pairingCodeGivesBoxAddressPortAndKey() {
        long ipAndPort = (0x7F000001L << 16) | 8080;
        Pairing.PairInfo info = Pairing.DecodeInput(base25(ipAndPort) + "z" + base25(0x1234ABCDL));
        assertEquals(new InetSocketAddress("127.0.0.1", 8080), info.targetIPAddr);
        assertEquals("1234ABCD", CompanionUtils.bytesToHexString(info.companionKey, 4));
        assertArrayEquals(CompanionUtils.hexStringToBytes("1234ABCD1234ABCD"), info.companionKey);

        Pairing.PairInfo bad = Pairing.DecodeInput("NOSEPARATOR");
        assertEquals(null, bad.targetIPAddr);
        assertEquals(null, bad.companionKey);
    }

    @Test
    public void requestsAreSignedAndEncodedAndSignedResponsesDecoded() throws Exception {
        Pairing pairing = new Pairing(CompanionUtils.GuidStringToBytes("0f8fad5b-d9cb-469f-a165-70867728950e"),
                CompanionUtils.hexStringToBytes("1234ABCD1234ABCD"), new InetSocketAddress("127.0.0.1", 8080), 1, true, "NapaStb");
        BasicHttpContext context = new BasicHttpContext();
        context.setAttribute("Pairing", pairing);

        HttpPost post = new HttpPost(pairing.getURI());
        post.setEntity(new StringEntity("op=hello"));
        EntityEnclosingRequestWrapper request = new EntityEnclosingRequestWrapper(post);
        new RequestEncryption().process(request, context);

        String uri = request.getURI().toString();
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
        response.setHeader("x-mediaroom-companion-signature", CompanionUtils.bytesToHexString(pairing.getSignature(9, answer.length), 16));
        new ResponseDecryption().process(response, context);
        assertEquals("<response/>", EntityUtils.toString(response.getEntity()));
        assertEquals(11, pairing.getSequence());

        BasicHttpResponse forged = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        forged.setEntity(entity);
        forged.setHeader("x-mediaroom-companion-signature", CompanionUtils.bytesToHexString(pairing.getSignature(9, answer.length + 1), 16));
        try {
            new ResponseDecryption().process(forged, context);
            fail("a response with a wrong signature must be refused");
        } catch (HttpException expected) {
        }
    }
}
