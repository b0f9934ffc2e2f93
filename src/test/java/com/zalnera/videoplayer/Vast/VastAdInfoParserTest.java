package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VastAdInfoParserTest {

    private static final String EXTENSION =
            "<CreativeExtensions><CreativeExtension>"
            + "<PositionId>300001</PositionId><Mute>true</Mute><ThirdPartyCreative>false</ThirdPartyCreative>"
            + "<SDKextension>ext</SDKextension><Owner>2</Owner><Ui>1</Ui><IgnoreAdvert>5</IgnoreAdvert>"
            + "<IgnoreDuration>true</IgnoreDuration><SDKmonitor>admaster</SDKmonitor><IsOralAd>1</IsOralAd>"
            + "<NoAdReturnNoticeUrl>http://n.test/none</NoAdReturnNoticeUrl>"
            + "<Macros><Macro><Name>[TS]</Name><Value>__TS__</Value></Macro>"
            + "<Macro><Name></Name><Value>dropped</Value></Macro></Macros>"
            + "</CreativeExtension></CreativeExtensions>";

    private static final String VAST = "<VAST version=\"3.0\">"
            + "<Ad id=\"a1\"><InLine><AdSystem>Sys</AdSystem><AdTitle>Title one</AdTitle>"
            + "<Impression><![CDATA[http://i.test/1]]></Impression><Impression> </Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear>" + EXTENSION
            + "<Duration>00:00:15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://t.test/start</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:05\">http://t.test/5s</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://c.test/land</ClickThrough>"
            + "<ClickTracking>http://c.test/track</ClickTracking></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile id=\"m1\" delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" maintainAspectRatio=\"true\">http://v.test/a.mp4</MediaFile>"
            + "<MediaFile id=\"m2\" delivery=\"progressive\" type=\"image/gif\" width=\"1\" height=\"1\">http://v.test/a.gif</MediaFile>"
            + "</MediaFiles></Linear></Creative>"
            + "<Creative sequence=\"2\"><NonLinearAds>"
            + "<TrackingEvents><Tracking event=\"creativeView\">http://t.test/view</Tracking></TrackingEvents>"
            + "<NonLinear width=\"300\" height=\"250\" minSuggestedDuration=\"00:00:10\">"
            + "<StaticResource creativeType=\"image/png\">http://v.test/b.png</StaticResource>"
            + "<NonLinearClickTracking>http://c.test/nl</NonLinearClickTracking>"
            + "</NonLinear></NonLinearAds></Creative></Creatives>"
            + "</InLine></Ad>"
            + "<Ad id=\"w1\"><Wrapper><AdSystem>Up</AdSystem><VASTAdTagURI>http://w.test/vast</VASTAdTagURI>"
            + "<Impression>http://i.test/w</Impression>"
            + "<Extensions><Extension><BackupAdList>"
            + "<Ad id=\"b1\"><InLine><AdSystem>Backup</AdSystem></InLine></Ad>"
            + "</BackupAdList></Extension></Extensions>"
            + "</Wrapper></Ad>"
            + "</VAST>";

    @Test
    public void inLineAdIsReadWithItsCreatives() {
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(VAST).parse();

        assertEquals(2, ads.size());
        VastAdInfo ad = ads.get(0);
        assertEquals("a1", ad.getId());
        assertEquals(AdOrder.INLINE_FIRST, ad.getOrder());
        InLine inLine = ad.getInLine();
        assertEquals("Sys", inLine.getAdSystem());
        assertEquals("Title one", inLine.getAdTitle());
        assertEquals(1, inLine.getImpressions().size());
        assertEquals("http://i.test/1", inLine.getImpressions().get(0));
        assertNull(inLine.getExtensions());

        assertEquals(2, inLine.getCreatives().size());
        assertEquals("1", inLine.getCreatives().get(0).getSequence());
        Linear linear = inLine.getCreatives().get(0).getLinear();
        assertEquals("00:00:15", linear.getDuration());
        assertEquals(2, linear.getTrackingEvents().size());
        assertEquals("progress", linear.getTrackingEvents().get(1).getEvent());
        assertEquals("00:00:05", linear.getTrackingEvents().get(1).getOffset());
        assertEquals("http://t.test/5s", linear.getTrackingEvents().get(1).getTracking());
        assertEquals("http://c.test/land", linear.getVideoClicks().get(0).getClickThroughUrl());
        assertEquals("http://c.test/track", linear.getClickTrackings().get(0).getClickTrackingUrl());

        // only png, jpeg and mp4 files are kept
        assertEquals(1, linear.getMediaFiles().size());
        Linear.MediaFile file = linear.getMediaFiles().get(0);
        assertEquals("m1", file.getId());
        assertEquals(640, file.getWidth());
        assertEquals(360, file.getHeight());
        assertTrue(file.isMaintainAspectRatio());
        assertEquals("http://v.test/a.mp4", file.getUrl());
    }

    @Test
    public void creativeExtensionFlagsAndMacrosAreRead() {
        Linear linear = new VastAdInfoParser(VAST).parse().get(0).getInLine().getCreatives().get(0).getLinear();

        Linear.CreativeExtension extension = linear.getCreativeExtensions().get(0);
        assertEquals("300001", extension.getPositionId());
        assertTrue(extension.isMute());
        assertFalse(extension.isThirdPartyCreative());
        assertEquals(2, extension.getOwner());
        assertEquals(5, extension.getIgnoreAdvert());
        assertTrue(extension.isIgnoreDuration());
        assertTrue(extension.isOraAd());
        assertEquals("admaster", extension.getSdkMonitor());
        assertEquals("http://n.test/none", extension.getNoAdReturnNoticeUrl());
        assertNull(extension.getWrapperFillNoticeUrl());
        // a macro without a name is dropped; regex characters in names are escaped
        assertEquals(1, extension.getMacros().size());
        assertEquals("\\[TS\\]", extension.getMacros().get(0).name);
        assertEquals("__TS__", extension.getMacros().get(0).value);
    }

    @Test
    public void nonLinearCreativeBecomesOneMediaFile() {
        Linear linear = new VastAdInfoParser(VAST).parse().get(0).getInLine().getCreatives().get(1).getLinear();

        assertEquals("00:00:10", linear.getDuration());
        assertEquals(1, linear.getMediaFiles().size());
        assertEquals("image/png", linear.getMediaFiles().get(0).getType());
        assertEquals(300, linear.getMediaFiles().get(0).getWidth());
        assertEquals("http://v.test/b.png", linear.getMediaFiles().get(0).getUrl());
        assertEquals("http://c.test/nl", linear.getClickTrackings().get(0).getClickTrackingUrl());
        assertEquals("http://t.test/view", linear.getTrackingEvents().get(0).getTracking());
    }

    @Test
    public void wrapperAdCarriesItsBackupAds() {
        VastAdInfo ad = new VastAdInfoParser(VAST).parse().get(1);

        assertEquals(AdOrder.WRAPPER_FIRST, ad.getOrder());
        assertNull(ad.getInLine());
        Linear.Wrapper wrapper = ad.getWrapper();
        assertEquals("Up", wrapper.getAdSystem());
        assertEquals("http://w.test/vast", wrapper.getVastAdTagUri());
        assertEquals("http://i.test/w", wrapper.getImpressions().get(0));
        assertTrue(wrapper.getCreatives().isEmpty());
        ArrayList<VastAdInfo> backups = wrapper.getExtensions().get(0).getBackupAdList();
        assertEquals(1, backups.size());
        assertEquals("b1", backups.get(0).getId());
        assertEquals("Backup", backups.get(0).getInLine().getAdSystem());
    }

    @Test
    public void noAdOrBrokenXmlGivesNull() {
        assertNull(new VastAdInfoParser("<VAST version=\"3.0\"></VAST>").parse());
        assertNull(new VastAdInfoParser("<VAST><Ad id=\"x\">").parse());
    }
}
