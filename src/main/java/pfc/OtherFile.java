/*
 * Adds a free-form format label to File, e.g. "PDF1.7" or "HTML5".
 */
package pfc;

public class OtherFile extends File {

	private String format;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
