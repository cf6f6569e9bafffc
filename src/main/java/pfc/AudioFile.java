/*
 * Adds container, codec and bitrate attributes for audio files to the URL inherited from File.
 */
package pfc;

public class AudioFile extends File {

	private String mediaContainer;
	private String audioCodec;
	/**
	 * A plain number, e.g. 128000 for the tests' MP3 song; it stays 0 until set.
	 */
	private long bitrate;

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

	public long getBitrate() {
		return bitrate;
	}

	public void setBitrate(long bitrate) {
		this.bitrate = bitrate;
	}
}
