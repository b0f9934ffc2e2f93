/*
 * Turns a VAST ad XML string into a list of VastAdInfo objects using dom4j. parse() reads the text
 * and hands the root to parseAdList, which builds one VastAdInfo per Ad element from either its
 * InLine or its Wrapper branch. Both branches pass their Creatives element to doCreatives, which
 * fills each Linear through the shared helpers parseCreativeExtensions, parseTrackingEvent and
 * parseClickTracking. parseNonLinear adapts a NonLinearAds block to the same Linear shape. A
 * BackupAdList inside an extension is read by calling parseAdList again, so backup ads nest to any
 * depth.
 */
package com.zalnera.videoplayer.Vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo.AdOrder;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.Wrapper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastAdInfoParser {
	/**
	 * Raw XML text given at construction; parse() reads it and never changes it.
	 */
	private String xmlContent;

	public VastAdInfoParser(String xmlContent) {
		this.xmlContent = xmlContent;
	}


	/**
	 * Maps a NonLinearAds element onto a Linear builder, so non-linear ads reuse the linear model.
	 * Tracking events are read from NonLinearAds itself. Everything else comes from its first
	 * NonLinear child only: minSuggestedDuration becomes the duration, and width, height and
	 * StaticResource become a single MediaFile.
	 */
	private void parseNonLinear(Element element,
			Linear.Builder linearBuilder) {
		if (element == null)
			return;
		// Runs before the NonLinear check, so the tracking list is set even when NonLinear is
		// absent.
		parseTrackingEvent(element, linearBuilder);
		Element ereNonLinear = element.element("NonLinear");
		if (ereNonLinear != null) {
			linearBuilder.setDuration(ereNonLinear.attributeValue("minSuggestedDuration"));
			MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();
			mediaFileBuilder.setHeight(ParseUtil.parseInt(ereNonLinear.attributeValue("height")));
			mediaFileBuilder.setWidth(ParseUtil.parseInt(ereNonLinear.attributeValue("width")));
			Element ereStaticResource = ereNonLinear.element("StaticResource");
			if (ereStaticResource != null) {
				mediaFileBuilder.setType(ereStaticResource.attributeValue("creativeType"));
				mediaFileBuilder.setUrl(ereStaticResource.getTextTrim());
			}
			// The media list always holds exactly one entry here, even if StaticResource is
			// missing and the type and url stay unset.
			MediaFile mediaFile = mediaFileBuilder.getMediaFile();
			ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
			mediaFiles.add(mediaFile);
			linearBuilder.setMediaFiles(mediaFiles);
			parseCreativeExtensions(ereNonLinear, linearBuilder);
			// Passing true makes parseClickTracking collect NonLinearClickTracking children rather
			// than ClickTracking ones.
			parseClickTracking(true,ereNonLinear, linearBuilder);
		}
	}
	
	/**
	 * Builds one Creative per Creative child, keeping document order. It returns an empty list
	 * when eleCreatives is null. The creative is appended before its sequence and Linear are set,
	 * and the same get-then-fill order is used for the Linear.
	 */
	public ArrayList<Creative> doCreatives(Element eleCreatives,int advertOrder){
		ArrayList<Creative> arrCreatives = new ArrayList<Creative>();
		if(eleCreatives != null){
			Iterator<Element> iterCreative = eleCreatives.elementIterator("Creative");
			while(iterCreative.hasNext()){
				Element eleCreative = iterCreative.next();
				Creative.Builder creativeBuilder = new Creative.Builder();
				// Each creative is appended even if it has neither Linear nor NonLinearAds, so the
				// list size matches the count of Creative elements.
				arrCreatives.add(creativeBuilder.getCreative());
				creativeBuilder.setSequence(eleCreative.attributeValue("sequence"));
				Element eleLinear = eleCreative.element("Linear");
				if(eleLinear != null){
					Linear.Builder linearBuilder = new Linear.Builder();
					creativeBuilder.setLinear(linearBuilder.getLinear());
					/**
					 * 解析CreativeExtensions信息
					 */
					parseCreativeExtensions(eleLinear, linearBuilder);
					/**
					 * 广告时长
					 */
					linearBuilder.setDuration(eleLinear.elementTextTrim("Duration"));
					/**
					 * 解析TrackingEvent信息
					 */
					parseTrackingEvent(eleLinear,linearBuilder);					
					/**
					 * 解析视频点击信息
					 */
					Element eleMediaFiles = null;
					Element eleVideoClicks = eleLinear.element("VideoClicks");
					if(eleVideoClicks != null){
						ArrayList<Linear.ClickThrough> clickThroughs = new ArrayList<Linear.ClickThrough>();
						Iterator<Element> iterClickThrough = eleVideoClicks.elementIterator("ClickThrough");
						while(iterClickThrough.hasNext()){
							Element eleClickThrough = iterClickThrough.next();
							com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder clickThroughBuilder = new com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
							clickThroughBuilder.setClickThroughUrl(eleClickThrough.getTextTrim());
							clickThroughs.add(clickThroughBuilder.getClickThrough());
						}
						linearBuilder.setVideoClicks(clickThroughs);
						parseClickTracking(false, eleVideoClicks, linearBuilder);
					}else{
						// Without VideoClicks, both click lists are still set to empty lists,
						// matching what the branch above produces for a VideoClicks element with
						// no children.
						linearBuilder.setVideoClicks(new ArrayList<Linear.ClickThrough>());
						linearBuilder.setClickTrackings(new ArrayList<Linear.ClickTracking>());
					}					
					// If MediaFiles is absent, setMediaFiles is never called for this Linear.
					eleMediaFiles = eleLinear.element("MediaFiles");
					if(eleMediaFiles != null){
						ArrayList<MediaFile> arrMediaFile = new ArrayList<MediaFile>();
						Iterator<Element> iterMediaFiles = eleMediaFiles.elementIterator("MediaFile");
						while(iterMediaFiles.hasNext()){
							Element eleMediaFile = iterMediaFiles.next();
							MediaFile.Builder mediaFileBuilder = new MediaFile.Builder();
							mediaFileBuilder.setDelivery(eleMediaFile.attributeValue("delivery"));
							mediaFileBuilder.setHeight(ParseUtil.parseInt(eleMediaFile.attributeValue("height")));
							mediaFileBuilder.setWidth(ParseUtil.parseInt(eleMediaFile.attributeValue("width")));
							mediaFileBuilder.setId(eleMediaFile.attributeValue("id"));
							mediaFileBuilder.setMaintainAspectRatio(ParseUtil.parseBoolean(eleMediaFile.attributeValue("maintainAspectRatio")));
							mediaFileBuilder.setType(eleMediaFile.attributeValue("type"));
							mediaFileBuilder.setUrl(eleMediaFile.getTextTrim());
							MediaFile mediaFile = mediaFileBuilder.getMediaFile();
							// Only files whose type is exactly image/png, video/mp4 or image/jpeg
							// are kept. The match is case-sensitive, so "video/MP4" or a missing
							// type is dropped, and the list can end up empty.
							if(mediaFile.getType() != null && ("image/png".equals(mediaFile.getType())||"video/mp4".equals(mediaFile.getType())||"image/jpeg".equals(mediaFile.getType()))){
								arrMediaFile.add(mediaFile);
							}
						}
						linearBuilder.setMediaFiles(arrMediaFile);
					}
				}
				// When a Creative holds both Linear and NonLinearAds, the Linear built from
				// NonLinearAds replaces the one set above.
				Element eleNonlinearAds = eleCreative.element("NonLinearAds");
				if(eleNonlinearAds != null) {
					Linear.Builder linearBuilder = new Linear.Builder();
					parseNonLinear(eleNonlinearAds, linearBuilder);
					creativeBuilder.setLinear(linearBuilder.getLinear());
				}
			}
		}
		return arrCreatives;
	}

	/**
	 * Parse and processing errors are logged and swallowed, so null is returned both for bad XML
	 * and for a document with no Ad children. Callers must check for null.
	 */
	public ArrayList<VastAdInfo> parse() {
		ArrayList<VastAdInfo> arrVastAdInfo = null;
		try {
			Document document = DocumentHelper.parseText(xmlContent);
			Element root = document.getRootElement();
			arrVastAdInfo = parseAdList(root);
		} catch (DocumentException e) {
			LogUtils.error(e.toString());
		} catch(Exception e) {
			LogUtils.error(e.toString());
		}
		return arrVastAdInfo;
	}
	
	/**
	 * Reads every Ad child of the given element and returns null, not an empty list, when there
	 * are none. It is called on the document root and, recursively, on each BackupAdList element.
	 */
	public ArrayList<VastAdInfo> parseAdList(Element ele_Ads) {
		ArrayList<VastAdInfo> arrVastAdInfo = null;
		Iterator<Element> iter_ele_Ad = ele_Ads.elementIterator("Ad");
		if (!iter_ele_Ad.hasNext())
			return null;
		arrVastAdInfo = new ArrayList<VastAdInfo>();
		while (iter_ele_Ad.hasNext()) {
			Element ele_Ad = iter_ele_Ad.next();
			VastAdInfo.Builder adInfobuilder = new VastAdInfo.Builder();
			// The ad is appended before its id and content are set. An Ad with neither InLine nor
			// Wrapper is still listed, carrying only its id and no order.
			arrVastAdInfo.add(adInfobuilder.getAd());
			adInfobuilder.setId(ele_Ad.attributeValue("id"));
			
			// InLine is checked first, so an Ad that contains both InLine and Wrapper is parsed
			// only as an inline ad.
			if(ele_Ad.element("InLine") != null) {
				//inline 优先
				adInfobuilder.setOrder(AdOrder.INLINE_FIRST);
				/**
				 * inLine优先的广告解析
				 */
				Element ele_InLine = ele_Ad.element("InLine");
				InLine.Builder inlineBuilder = new InLine.Builder();
				adInfobuilder.setInLine(inlineBuilder.getInLine());
				Element ele_AdSystem = ele_InLine.element("AdSystem");
				if (ele_AdSystem != null) {
					inlineBuilder.setAdSystem(ele_AdSystem.getTextTrim());
				}
				Element ele_AdTitle = ele_InLine.element("AdTitle");
				if (ele_AdTitle != null) {
					inlineBuilder.setAdTitle(ele_AdTitle.getTextTrim());
				}
				ArrayList<String> arrImpressions = new ArrayList<String>();
				Iterator<Element> iter_ele_Impression = ele_InLine.elementIterator("Impression");
				while(iter_ele_Impression.hasNext()){
					String impression = iter_ele_Impression.next().getTextTrim();
					// Impression elements with empty text are skipped, so a blank Impression adds
					// no entry.
					if(!TextUtils.isEmpty(impression))
						arrImpressions.add(impression);
				}
				
				inlineBuilder.setImpressions(arrImpressions);
				
				/**
				 * 解析inline Linear creative 信息
				 */
				Element eleCreatives = ele_InLine.element("Creatives");
				ArrayList<Creative> arrCreatives = doCreatives(eleCreatives,AdOrder.INLINE_FIRST);
				inlineBuilder.setCreatives(arrCreatives);
				
				
				Element eleExtensions = ele_InLine.element("Extensions");
				// Exactly one Extension entry is created whenever Extensions exists, even if it
				// has no Extension child. Only the first Extension element is examined.
				if(eleExtensions != null){
					ArrayList<Extension> arrExtension = new ArrayList<Extension>();
					inlineBuilder.setExtensions(arrExtension);
					Extension.Builder extBuilder = new Extension.Builder();
					arrExtension.add(extBuilder.getExtension());
					Element eleExtension = eleExtensions.element("Extension");
					if(eleExtension != null){
						Element eleBackuplist = eleExtension.element("BackupAdList");
						// Recursion: the backup list is read with the same rules, so it is null
						// when BackupAdList has no Ad children.
						if(eleBackuplist != null)
							extBuilder.setBackupAdList(parseAdList(eleBackuplist));
					}
				}
			}else if(ele_Ad.element("Wrapper") != null) {
				//Wrapper 优先
				adInfobuilder.setOrder(AdOrder.WRAPPER_FIRST);
				/**
				 * wrapper优先的广告解析
				 */
				Element ele_wrapper = ele_Ad.element("Wrapper");
				Wrapper.Builder wrapperBuilder = new Wrapper.Builder();
				adInfobuilder.setWrapper(wrapperBuilder.getWrapper());
				// elementTextTrim returns null when the child element is absent, so AdSystem or
				// VASTAdTagURI can be null.
				wrapperBuilder.setAdSystem(ele_wrapper.elementTextTrim("AdSystem"));
				wrapperBuilder.setVastAdTagUri(ele_wrapper.elementTextTrim("VASTAdTagURI"));
				ArrayList<String> arrWImpression = new ArrayList<String>();
				Iterator<Element> iterWImpress = ele_wrapper.elementIterator("Impression");
				while(iterWImpress.hasNext()){
					String strImpress = iterWImpress.next().getTextTrim();
					if(!TextUtils.isEmpty(strImpress))
						arrWImpression.add(strImpress);
				}
				wrapperBuilder.setImpressions(arrWImpression);
				/**
				 * 解析wrapper Linear creative信息
				 */
				Element eleCreatives = ele_wrapper.element("Creatives");
				ArrayList<Creative> arrCreatives = doCreatives(eleCreatives,AdOrder.WRAPPER_FIRST);
				wrapperBuilder.setCreatives(arrCreatives);
				
				Element eleWExtensions = ele_wrapper.element("Extensions");
				// Mirrors the inline extension handling: one entry, with only the first Extension
				// and its BackupAdList read.
				if(eleWExtensions != null){
					ArrayList<Extension> arrExtension = new ArrayList<Extension>();
					wrapperBuilder.setExtensions(arrExtension);
					Extension.Builder inLineExtBuilder = new Extension.Builder();
					arrExtension.add(inLineExtBuilder.getExtension());
					Element eleExtension = eleWExtensions.element("Extension");
					if(eleExtension != null){
						Element eleBackuplist = eleExtension.element("BackupAdList");
						if(eleBackuplist != null)
							inLineExtBuilder.setBackupAdList(parseAdList(eleBackuplist));
					}
				}				
			}
		}
	
		return arrVastAdInfo;
	}
	
	/**
	 * Collects the trimmed text of each matching child as a ClickTracking and always replaces the
	 * builder's click-tracking list, leaving it empty when none match. The element argument must
	 * not be null.
	 */
	protected void parseClickTracking(boolean isNonLinear,Element ereVideoClicks,Linear.Builder linearBuilder){
		ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
		Iterator<Element> iterClickTrackings = ereVideoClicks.elementIterator(isNonLinear?"NonLinearClickTracking":"ClickTracking");
		while(iterClickTrackings.hasNext()){
			Element eleClickTracking = iterClickTrackings.next();
			ClickTracking.Builder clickTrackingBuilder = new ClickTracking.Builder();
			clickTrackingBuilder.setClickTrackingUrl(eleClickTracking.getTextTrim());
			clickTrackings.add(clickTrackingBuilder.getClickTracking());
		}
		linearBuilder.setClickTrackings(clickTrackings);
	}
	
	/**
	 * Reads every CreativeExtension under CreativeExtensions into a list. When that container is
	 * absent, the builder's extension list is left untouched. Null arguments return without doing
	 * anything.
	 */
	protected void parseCreativeExtensions(Element ereLinear,Linear.Builder linearBuilder){
		if(linearBuilder == null || ereLinear == null) return;
		Element ereCreativeExtensions = ereLinear.element("CreativeExtensions"); 
		if(ereCreativeExtensions != null){
			ArrayList<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();
			Iterator<Element> iterCreativeExtensions = ereCreativeExtensions.elementIterator("CreativeExtension");
			while(iterCreativeExtensions.hasNext()){
				Element ereCreativeExtension = iterCreativeExtensions.next();
				CreativeExtension.Builder creativeExtensionBuilder = new CreativeExtension.Builder();
				
				creativeExtensionBuilder.setPositionId(ereCreativeExtension.elementTextTrim("PositionId"));
				// Boolean flags are true only for the exact trimmed text "true". "TRUE", "1" or a
				// missing element all give false.
				if("true".equals(ereCreativeExtension.elementTextTrim("Mute"))){
					creativeExtensionBuilder.setMute(true);	
				}else{
					creativeExtensionBuilder.setMute(false);
				}
				if("true".equals(ereCreativeExtension.elementTextTrim("ThirdPartyCreative"))){
					creativeExtensionBuilder.setThirdPartyCreative(true);
				}else{
					creativeExtensionBuilder.setThirdPartyCreative(false);
				}
				creativeExtensionBuilder.setSdkExtension(ereCreativeExtension.elementTextTrim("SDKextension"));
				// Owner, Ui and IgnoreAdvert go through ParseUtil.parseInt, which takes the raw
				// trimmed text and may be null when the element is missing.
				creativeExtensionBuilder.setOwner(ParseUtil.parseInt(ereCreativeExtension.elementTextTrim("Owner")));
				creativeExtensionBuilder.setUi(ParseUtil.parseInt(ereCreativeExtension.elementTextTrim("Ui")));
				creativeExtensionBuilder.setIgnoreAdvert(ParseUtil.parseInt(ereCreativeExtension.elementTextTrim("IgnoreAdvert")));
				creativeExtensionBuilder.setIgnoreDuration("true".equals(ereCreativeExtension.elementTextTrim("IgnoreDuration"))?true:false);
				creativeExtensionBuilder.setSdkMonitor(ereCreativeExtension.elementTextTrim("SDKmonitor"));
				// Unlike the other flags, IsOralAd counts as true only for the text "1".
				if("1".equals(ereCreativeExtension.elementTextTrim("IsOralAd"))) {
					creativeExtensionBuilder.setIsOraAd(true);
				}else{
					creativeExtensionBuilder.setIsOraAd(false);
				}
				
				String noAdReturnNoticeUrl = ereCreativeExtension.elementTextTrim("NoAdReturnNoticeUrl");
				// Each notice URL is set only when it is non-empty, so a blank element leaves the
				// builder's value unchanged.
				if(!TextUtils.isEmpty(noAdReturnNoticeUrl))
					creativeExtensionBuilder.setNoAdReturnNoticeUrl(noAdReturnNoticeUrl);
				String wrapperFillNoticeUrl = ereCreativeExtension.elementTextTrim("WrapperFillNoticeUrl");
				if(!TextUtils.isEmpty(wrapperFillNoticeUrl))
					creativeExtensionBuilder.setWrapperFillNoticeUrl(wrapperFillNoticeUrl);
				String wrapperBackupNoticeUrl = ereCreativeExtension.elementTextTrim("WrapperBackupNoticeUrl");
				if(!TextUtils.isEmpty(wrapperBackupNoticeUrl))
					creativeExtensionBuilder.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
				ArrayList<Macro> macros = new ArrayList<Macro>();
				// The macro list is attached before it is filled, and a CreativeExtension without
				// Macros still gets an empty list.
				creativeExtensionBuilder.setMacros(macros);
				Element ereMacros = ereCreativeExtension.element("Macros");
				if(ereMacros != null){
					Iterator<Element> iterMacro = ereMacros.elementIterator("Macro");
					if(iterMacro != null){
						while(iterMacro.hasNext()){
							Element ereMacro = iterMacro.next();
							if(ereMacro != null){
								Macro m = new Macro();
								m.name = ereMacro.elementTextTrim("Name");
								m.value = ereMacro.elementTextTrim("Value");
								// escape regex metacharacters in the macro name
								String[] keys = {"\\","$","(",")","*","+",".","[","]","?","^","{","}","|"};
								// Each regex metacharacter in the name gets a backslash prefix, so
								// the name can later be used as a literal pattern. Backslash comes
								// first in keys so the escapes added for later characters are not
								// doubled. For example, "a.b" becomes "a\.b", and "x\$" becomes
								// "x\\" after the first pass and "x\\\$" after the "$" pass. The
								// bound 14 equals the length of keys.
								for(int i = 0;i < 14;i ++){
									String key = keys[i];
									if(m.name != null && m.name.contains(key)){
										m.name = m.name.replace(key, "\\" + key);
									}
								}
								// Macros whose name is null or empty are dropped. Value is kept
								// even when null.
								if(!TextUtils.isEmpty(m.name))
									macros.add(m);
							}
						}
					}
				}
				creativeExtensions.add(creativeExtensionBuilder.getCreativeExtension());
			}
			linearBuilder.setCreativeExtensions(creativeExtensions);
		}

	}
	
	/**
	 * Reads each Tracking child's event and offset attributes and its trimmed URL text. It always
	 * sets a list, which is empty when TrackingEvents is absent, so later code never sees the
	 * tracking list unset after this call.
	 */
	protected void parseTrackingEvent(Element ereLinear,Linear.Builder linearBuilder){
		if(linearBuilder == null || ereLinear == null) return;
		Element eleTrackingEvents = ereLinear.element("TrackingEvents");
		if(eleTrackingEvents != null){
			ArrayList<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
			Iterator<Element> iterTracking = eleTrackingEvents.elementIterator("Tracking");
			while(iterTracking.hasNext()){
				Element eleTracking = iterTracking.next();
				TrackingEvent.Builder trackingEventBuilder = new TrackingEvent.Builder();
				trackingEventBuilder.setEvent(eleTracking.attributeValue("event"));
				trackingEventBuilder.setTracking(eleTracking.getTextTrim());
				trackingEventBuilder.setOffset(eleTracking.attributeValue("offset"));
				trackingEvents.add(trackingEventBuilder.getTrackingEvent());
			}
			linearBuilder.setTrackingEvents(trackingEvents);
		}else{
			linearBuilder.setTrackingEvents(new ArrayList<TrackingEvent>());
		}
	}
}
