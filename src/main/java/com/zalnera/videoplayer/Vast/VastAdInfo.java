/*
 * Holds one parsed VAST ad as a tree. The ad has an inline body or a wrapper, each with impression
 * URLs, creatives and extensions, and each creative holds a linear part with media files, clicks,
 * tracking events and creative extensions. Every class keeps its fields private and has a nested
 * Builder that creates the object up front and writes those fields; outer classes expose only a
 * few getters. An Extension can hold backup ads that are themselves VastAdInfo objects, so the
 * tree can nest whole ads inside one another.
 */
package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

/**
 * One ad of a VAST answer, built by VastAdInfoParser. Each Builder fills the object that its
 * getter hands out, so an object may be added to its parent before its fields are set.
 */
public class VastAdInfo {
	/**
	 * id and order are written only through Builder; order has no getter in this class.
	 */
	private String id;
	private int order;
	/**
	 * inLine and wrapper both start null and stay null unless the matching Builder setter runs, so
	 * callers of getInLine and getWrapper must check for null.
	 */
	private InLine inLine;
	/**
	 * Wrapper is declared inside Linear, so its full name runs through InLine.Creative.Linear,
	 * even though it sits beside inLine at the ad level.
	 */
	private InLine.Creative.Linear.Wrapper wrapper;

	public String getId() {
		return id;
	}

	public InLine getInLine() {
		return inLine;
	}

	public InLine.Creative.Linear.Wrapper getWrapper() {
		return wrapper;
	}

	/**
	 * The two codes, 1 and 2, are plain ints, and nothing here checks that an ad's order takes one
	 * of them.
	 */
	public static class AdOrder {
		public static final int INLINE_FIRST = 1;
		public static final int WRAPPER_FIRST = 2;
	}

	public static class Builder {
		/**
		 * One Builder makes exactly one ad, so building another ad needs a new Builder, since
		 * reusing this one overwrites the same object.
		 */
		private final VastAdInfo ad = new VastAdInfo();

		public VastAdInfo getAd() {
			return ad;
		}

		public void setId(String id) {
			ad.id = id;
		}

		public void setOrder(int order) {
			ad.order = order;
		}

		/**
		 * Setting the inline body does not clear a wrapper set earlier, so one ad can hold both.
		 */
		public void setInLine(InLine inLine) {
			ad.inLine = inLine;
		}

		public void setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
			ad.wrapper = wrapper;
		}
	}

	/**
	 * The ad's full body; adTitle is stored but has no getter here.
	 */
	public static class InLine {
		private String adSystem;
		private String adTitle;
		/**
		 * The list fields start null, so each list getter returns null until its setter has run,
		 * not an empty list.
		 */
		private ArrayList<String> impressions;
		private ArrayList<Creative> creatives;
		/**
		 * Uses Linear.Extension, the type whose only field is a list of backup ads.
		 */
		private ArrayList<Creative.Linear.Extension> extensions;

		public String getAdSystem() {
			return adSystem;
		}

		public ArrayList<String> getImpressions() {
			return impressions;
		}

		public ArrayList<Creative> getCreatives() {
			return creatives;
		}

		public ArrayList<Creative.Linear.Extension> getExtensions() {
			return extensions;
		}

		public static class Builder {
			private final InLine inLine = new InLine();

			public InLine getInLine() {
				return inLine;
			}

			public void setAdSystem(String adSystem) {
				inLine.adSystem = adSystem;
			}

			public void setAdTitle(String adTitle) {
				inLine.adTitle = adTitle;
			}

			/**
			 * The list is stored by reference, so later changes to the passed list show in the
			 * InLine.
			 */
			public void setImpressions(ArrayList<String> impressions) {
				inLine.impressions = impressions;
			}

			public void setCreatives(ArrayList<Creative> creatives) {
				inLine.creatives = creatives;
			}

			public void setExtensions(ArrayList<Creative.Linear.Extension> extensions) {
				inLine.extensions = extensions;
			}
		}

		/**
		 * sequence is stored as a string, and only linear has a getter.
		 */
		public static class Creative {
			private String sequence;
			private Linear linear;

			public Linear getLinear() {
				return linear;
			}

			public static class Builder {
				private final Creative creative = new Creative();

				public Creative getCreative() {
					return creative;
				}

				public void setSequence(String sequence) {
					creative.sequence = sequence;
				}

				public void setLinear(Linear linear) {
					creative.linear = linear;
				}
			}

			/**
			 * None of Linear's fields has a getter in this class; they are written only through
			 * Linear.Builder.
			 */
			public static class Linear {
				/**
				 * The duration is kept as the raw string and is not parsed into a number.
				 */
				private String duration;
				private ArrayList<MediaFile> mediaFiles;
				/**
				 * videoClicks holds ClickThrough entries and clickTrackings holds ClickTracking
				 * entries; the two lists are filled separately.
				 */
				private ArrayList<ClickThrough> videoClicks;
				private ArrayList<ClickTracking> clickTrackings;
				private ArrayList<CreativeExtension> creativeExtensions;
				private ArrayList<TrackingEvent> trackingEvents;

				public static class Builder {
					private final Linear linear = new Linear();

					public Linear getLinear() {
						return linear;
					}

					public void setDuration(String duration) {
						linear.duration = duration;
					}

					public void setMediaFiles(ArrayList<MediaFile> mediaFiles) {
						linear.mediaFiles = mediaFiles;
					}

					public void setVideoClicks(ArrayList<ClickThrough> videoClicks) {
						linear.videoClicks = videoClicks;
					}

					public void setClickTrackings(ArrayList<ClickTracking> clickTrackings) {
						linear.clickTrackings = clickTrackings;
					}

					public void setCreativeExtensions(ArrayList<CreativeExtension> creativeExtensions) {
						linear.creativeExtensions = creativeExtensions;
					}

					public void setTrackingEvents(ArrayList<TrackingEvent> trackingEvents) {
						linear.trackingEvents = trackingEvents;
					}
				}

				/**
				 * Holds one URL, which can be set only through its Builder.
				 */
				public static class ClickThrough {
					private String clickThroughUrl;

					public static class Builder {
						private final ClickThrough clickThrough = new ClickThrough();

						public ClickThrough getClickThrough() {
							return clickThrough;
						}

						public void setClickThroughUrl(String clickThroughUrl) {
							clickThrough.clickThroughUrl = clickThroughUrl;
						}
					}
				}

				public static class ClickTracking {
					private String clickTrackingUrl;

					public static class Builder {
						private final ClickTracking clickTracking = new ClickTracking();

						public ClickTracking getClickTracking() {
							return clickTracking;
						}

						public void setClickTrackingUrl(String clickTrackingUrl) {
							clickTracking.clickTrackingUrl = clickTrackingUrl;
						}
					}
				}

				/**
				 * Describes one media file of the creative; only id and type have getters.
				 */
				public static class MediaFile {
					private String delivery;
					/**
					 * width and height stay 0 and maintainAspectRatio stays false until their
					 * setters run.
					 */
					private int width;
					private int height;
					private String id;
					private boolean maintainAspectRatio;
					private String type;
					private String url;

					public String getId() {
						return id;
					}

					public String getType() {
						return type;
					}

					public static class Builder {
						private final MediaFile mediaFile = new MediaFile();

						public MediaFile getMediaFile() {
							return mediaFile;
						}

						public void setDelivery(String delivery) {
							mediaFile.delivery = delivery;
						}

						/**
						 * The value is stored as given; for example, setWidth(1280) and
						 * setHeight(720) keep those pixel counts, and zero or negative values are
						 * not rejected.
						 */
						public void setWidth(int width) {
							mediaFile.width = width;
						}

						public void setHeight(int height) {
							mediaFile.height = height;
						}

						public void setId(String id) {
							mediaFile.id = id;
						}

						public void setMaintainAspectRatio(boolean maintainAspectRatio) {
							mediaFile.maintainAspectRatio = maintainAspectRatio;
						}

						public void setType(String type) {
							mediaFile.type = type;
						}

						public void setUrl(String url) {
							mediaFile.url = url;
						}
					}
				}

				/**
				 * event, tracking and offset are all kept as raw strings, with no check of the
				 * event name or the offset format.
				 */
				public static class TrackingEvent {
					private String event;
					private String tracking;
					private String offset;

					public static class Builder {
						private final TrackingEvent trackingEvent = new TrackingEvent();

						public TrackingEvent getTrackingEvent() {
							return trackingEvent;
						}

						public void setEvent(String event) {
							trackingEvent.event = event;
						}

						public void setTracking(String tracking) {
							trackingEvent.tracking = tracking;
						}

						public void setOffset(String offset) {
							trackingEvent.offset = offset;
						}
					}
				}

				/**
				 * Holds per-creative extension settings; the booleans start false, the ints 0 and
				 * the strings and macros null until set, and only isOraAd has a getter.
				 */
				public static class CreativeExtension {
					private String positionId;
					private boolean mute;
					private boolean thirdPartyCreative;
					private String sdkExtension;
					private int owner;
					private int ui;
					private int ignoreAdvert;
					private boolean ignoreDuration;
					private String sdkMonitor;
					private boolean isOraAd;
					private String noAdReturnNoticeUrl;
					private String wrapperFillNoticeUrl;
					private String wrapperBackupNoticeUrl;
					private ArrayList<Macro> macros;

					/**
					 * The getter shares the field's name isOraAd, while the setter is named
					 * setIsOraAd.
					 */
					public boolean isOraAd() {
						return isOraAd;
					}

					/**
					 * A name and value pair with public fields and no Builder, unlike the other
					 * classes here.
					 */
					public static class Macro {
						public String name;
						public String value;
					}

					public static class Builder {
						private final CreativeExtension extension = new CreativeExtension();

						public CreativeExtension getCreativeExtension() {
							return extension;
						}

						public void setPositionId(String positionId) {
							extension.positionId = positionId;
						}

						public void setMute(boolean mute) {
							extension.mute = mute;
						}

						public void setThirdPartyCreative(boolean thirdPartyCreative) {
							extension.thirdPartyCreative = thirdPartyCreative;
						}

						public void setSdkExtension(String sdkExtension) {
							extension.sdkExtension = sdkExtension;
						}

						public void setOwner(int owner) {
							extension.owner = owner;
						}

						public void setUi(int ui) {
							extension.ui = ui;
						}

						public void setIgnoreAdvert(int ignoreAdvert) {
							extension.ignoreAdvert = ignoreAdvert;
						}

						public void setIgnoreDuration(boolean ignoreDuration) {
							extension.ignoreDuration = ignoreDuration;
						}

						public void setSdkMonitor(String sdkMonitor) {
							extension.sdkMonitor = sdkMonitor;
						}

						public void setIsOraAd(boolean isOraAd) {
							extension.isOraAd = isOraAd;
						}

						public void setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
							extension.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
						}

						public void setWrapperFillNoticeUrl(String wrapperFillNoticeUrl) {
							extension.wrapperFillNoticeUrl = wrapperFillNoticeUrl;
						}

						public void setWrapperBackupNoticeUrl(String wrapperBackupNoticeUrl) {
							extension.wrapperBackupNoticeUrl = wrapperBackupNoticeUrl;
						}

						public void setMacros(ArrayList<Macro> macros) {
							extension.macros = macros;
						}
					}
				}

				public static class Extension {
					/**
					 * The backup ads are whole VastAdInfo objects, so code that walks the tree
					 * must be ready to find ads nested inside ads.
					 */
					private ArrayList<VastAdInfo> backupAdList;

					public static class Builder {
						private final Extension extension = new Extension();

						public Extension getExtension() {
							return extension;
						}

						public void setBackupAdList(ArrayList<VastAdInfo> backupAdList) {
							extension.backupAdList = backupAdList;
						}
					}
				}

				/**
				 * Carries vastAdTagUri with its own impressions, creatives and extensions;
				 * vastAdTagUri has no getter here.
				 */
				public static class Wrapper {
					private String adSystem;
					private String vastAdTagUri;
					private ArrayList<String> impressions;
					private ArrayList<Creative> creatives;
					/**
					 * Uses the same Extension type as InLine, so backup ads can hang under a
					 * wrapper too.
					 */
					private ArrayList<Extension> extensions;

					public String getAdSystem() {
						return adSystem;
					}

					public ArrayList<String> getImpressions() {
						return impressions;
					}

					public ArrayList<Creative> getCreatives() {
						return creatives;
					}

					public ArrayList<Extension> getExtensions() {
						return extensions;
					}

					public static class Builder {
						/**
						 * Like the other Builders, it makes its Wrapper at construction and every
						 * setter writes into that one object.
						 */
						private final Wrapper wrapper = new Wrapper();

						public Wrapper getWrapper() {
							return wrapper;
						}

						public void setAdSystem(String adSystem) {
							wrapper.adSystem = adSystem;
						}

						public void setVastAdTagUri(String vastAdTagUri) {
							wrapper.vastAdTagUri = vastAdTagUri;
						}

						public void setImpressions(ArrayList<String> impressions) {
							wrapper.impressions = impressions;
						}

						public void setCreatives(ArrayList<Creative> creatives) {
							wrapper.creatives = creatives;
						}

						public void setExtensions(ArrayList<Extension> extensions) {
							wrapper.extensions = extensions;
						}
					}
				}
			}
		}
	}
}
