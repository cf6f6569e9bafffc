/*
 * Image-file subtype of File that adds container, codec and pixel dimensions. Controller.query
 * places instances of exactly this class into its image list.
 */
package pfc;

public class ImageFile extends File {

	private String mediaContainer;
	private String imageCodec;
	/**
	 * Width and height are stored separately, as given through the setters.
	 */
	private long resolutionWidth;
	private long resolutionHeight;
	
	public String getMediaContainer() {
		return mediaContainer;
	}
	public void setMediaContainer(String mediaContainer) {
		this.mediaContainer = mediaContainer;
	}
	public String getImageCodec() {
		return imageCodec;
	}
	public void setImageCodec(String imageCodec) {
		this.imageCodec = imageCodec;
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
