/*
 * Video-file subtype of File that adds container, audio and video codecs, bitrate details and
 * pixel dimensions as plain properties. Controller.query places instances of exactly this class
 * into its video list, which the page reads.
 */
package pfc;

public class VideoFile extends File {

	private String mediaContainer;
	private String audioCodec;
	private String videoCodec;
	/**
	 * The bitrate number and its type are separate properties, so each can be set and read on its
	 * own.
	 */
	private long bitrate;
	private String bitrateType;
	private long resolutionWidth;
	private long resolutionHeight;

	public String getMediaContainer() {
		return mediaContainer;
	}

	public void setMediaContainer(String mediaContainer) {
		this.mediaContainer = mediaContainer;
	}

	public String getAudioCodec() {
		return audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public String getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public long getBitrate() {
		return bitrate;
	}

	public void setBitrate(long bitrate) {
		this.bitrate = bitrate;
	}

	public String getBitrateType() {
		return bitrateType;
	}

	public void setBitrateType(String bitrateType) {
		this.bitrateType = bitrateType;
	}

	public long getResolutionWidth() {
		return resolutionWidth;
	}

	public void setResolutionWidth(long resolutionWidth) {
		this.resolutionWidth = resolutionWidth;
	}

	public long getResolutionHeight() {
		return resolutionHeight;
	}

	public void setResolutionHeight(long resolutionHeight) {
		this.resolutionHeight = resolutionHeight;
	}
}
