/*
 * Adds to File the platform an executable targets, e.g. "Android 2.1".
 */
package pfc;

public class ExecutableFile extends File {

	private String platform;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
